/*
 * Validates a purchase in the pay module and maps the JSON answer to OstValidateData. It converts
 * both prices from hundredths and reports back the product id this request was built with.
 */
package com.ew.intl.api;

import com.ew.intl.open.OstValidateData;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class OrderValidateRequest extends BaseRequest<OstValidateData> {

  private static final String TAG = LogUtils.buildTag(OrderValidateRequest.class.getName());

  private final String productId;

  public OrderValidateRequest(int retryCount, String productId) {
    super(retryCount);
    this.productId = productId;
  }

  @Override
  protected OstValidateData parseJson(JSONObject jsonObject) throws Exception {

    final OstValidateData data = new OstValidateData();
    // Only a checkresult of exactly 1 counts as success; every other value is a failure.
    data.setSuccess(JsonUtil.getInt(jsonObject, "checkresult") == 1);
    // bill and localbill are divided by 100 to two decimals, so a bill of "1999" becomes "19.99".
    data.setPrice(DecimalUtils.divide(JsonUtil.getString(jsonObject, "bill"), "100", 2).toString());
    data.setCurrency(JsonUtil.getString(jsonObject, "currency"));
    data.setLocalPrice(DecimalUtils.divide(JsonUtil.getString(jsonObject, "localbill"), "100", 2).toString());
    data.setLocalCurrency(JsonUtil.getString(jsonObject, "localcurrency"));
    data.setSdkOrder(JsonUtil.getString(jsonObject, "ordernum"));
    data.setOneStoreProductId(JsonUtil.getString(jsonObject, "productid"));
    data.setCpProductId(JsonUtil.getString(jsonObject, "cpproductid"));
    return data;
  }

  @Override
  protected String getModule() {
    return "pay";
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected void notifySuccess(OstValidateData data) {

    // report the product id this request was created with
    data.setOneStoreProductId(productId);
    super.notifySuccess(data);
  }
}
