/*
 * Parses a "pay" API check response into Google order validation data: a success flag, amounts
 * converted from hundredths, currencies, product ids and order numbers. It also reports 3 as its
 * maximum retry count and 2 seconds as its retry delay for the base request to use.
 */
package com.ew.intl.api;

import com.ew.intl.open.GoogleOrderValidationData;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class GoogleOrderRequest extends BaseRequest<GoogleOrderValidationData> {

    private static final String TAG = LogUtils.buildTag(GoogleOrderRequest.class.getName());

    public GoogleOrderRequest(int code) {
        super(code);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getApiName() {
        return "pay";
    }

    @Override
    protected int getMaxRetries() {
        return 3;
    }

    @Override
    protected int getRetryDelaySeconds() {
        return 2;
    }

    @Override
    protected GoogleOrderValidationData parseResponse(JSONObject json) throws Exception {
        GoogleOrderValidationData data = new GoogleOrderValidationData();
        // Success is true only when checkresult equals 1; any other value reads as a failed check.
        data.setSuccess(JsonUtil.getInt(json, "checkresult") == 1);
        // Bill amounts arrive multiplied by 100 and are divided back to two decimal places, so a
        // bill of "1299" becomes 12.99; localbill on the next line but one is converted the same
        // way.
        data.setPrice(DecimalUtils.divide(JsonUtil.getString(json, "bill"), "100", 2).toString());
        data.setCurrency(JsonUtil.getString(json, "currency"));
        data.setLocalPrice(DecimalUtils.divide(JsonUtil.getString(json, "localbill"), "100", 2).toString());
        data.setLocalCurrency(JsonUtil.getString(json, "localcurrency"));
        data.setGoogleProductId(JsonUtil.getString(json, "productid"));
        data.setCpProductId(JsonUtil.getString(json, "cpproductid"));
        data.setOrder(JsonUtil.getString(json, "ordernum"));
        data.setGoogleOrder(JsonUtil.getString(json, "googleordernum"));
        return data;
    }

}
