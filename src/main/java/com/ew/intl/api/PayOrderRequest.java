/*
 * Parses a "pay" API response into a PayOrder, copying the same check fields as the payment-check
 * parsing: success flag, amounts, currencies, order number and product ids.
 */
package com.ew.intl.api;

import com.ew.intl.bean.PayOrder;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

public class PayOrderRequest extends BaseRequest<PayOrder> {

    private static final String TAG = LogUtils.buildTag(PayOrderRequest.class.getName());

    public PayOrderRequest(int code) {
        super(code);
    }

    @Override
    protected String getApiName() {
        return "pay";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected PayOrder parseResponse(JSONObject json) throws Exception {
        PayOrder data = new PayOrder();
        // Success is set only when checkresult is 1.
        data.setSuccess(JsonUtil.getInt(json, "checkresult") == 1);
        // Amounts come scaled by 100 and are divided back to two decimals, so "250" becomes 2.50;
        // the local bill follows the same rule.
        data.setPrice(DecimalUtils.divide(JsonUtil.getString(json, "bill"), "100", 2).toString());
        data.setCurrency(JsonUtil.getString(json, "currency"));
        data.setLocalPrice(DecimalUtils.divide(JsonUtil.getString(json, "localbill"), "100", 2).toString());
        data.setLocalCurrency(JsonUtil.getString(json, "localcurrency"));
        data.setSdkOrder(JsonUtil.getString(json, "ordernum"));
        data.setProductId(JsonUtil.getString(json, "productid"));
        data.setCpProductId(JsonUtil.getString(json, "cpproductid"));
        data.setThirdOrderNum(JsonUtil.getString(json, "thirdordernum"));
        return data;
    }

}
