/*
 * Validates a purchase through the pay module into ValidateData, then replaces the reported
 * channel product id with the one the request was built with.
 */
package com.ew.intl.api;

import com.ew.intl.open.ValidateData;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

/**
 * request to validate purchase
 *
 */
class ValidateRequest2 extends BaseRequest<ValidateData> {

    private static final String TAG = LogUtils.makeTag(ValidateRequest2.class.getName());

    /**
     * Given at construction and written over the parsed productid in notifySuccess.
     */
    private final String channelProductId;

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public ValidateRequest2(final int retryCount, final String productId) {
        super(retryCount);
        this.channelProductId = productId;
    }

    @Override
    protected ValidateData parseJson(JSONObject jsonObject) throws Exception {
        ValidateData data = new ValidateData();
        // Only a checkresult equal to 1 counts as success.
        data.setSuccess(JsonUtil.getInt(jsonObject,
                "checkresult") == 1);
        // bill and localbill are hundredths divided by 100 with 2 as the last argument; for
        // example, "250" becomes "2.50" when that argument is the scale.
        data.setPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "bill"),
                "100", 2).toString());
        data.setCurrency(JsonUtil.getString(jsonObject, "currency"));
        data.setLocalPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "localbill"),
                "100", 2).toString());
        data.setLocalCurrency(JsonUtil.getString(jsonObject, "localcurrency"));
        data.setSdkOrder(JsonUtil.getString(jsonObject, "ordernum"));
        // notifySuccess overwrites this value from productid, so listeners receive the
        // constructor's id, even when that id is null.
        data.setChannelProductId(JsonUtil.getString(jsonObject, "productid"));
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
    protected void notifySuccess(final ValidateData data) {
        // report the product id this request was created with
        data.setChannelProductId(channelProductId);
        // The replacement happens before super.notifySuccess, so listeners never see the server's
        // productid.
        super.notifySuccess(data);
    }

}
