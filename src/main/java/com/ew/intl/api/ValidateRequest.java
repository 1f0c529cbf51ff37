/*
 * Checks a payment with the "pay" module. parseJson turns the flat response fields into a
 * ValidateData, with checkresult equal to 1 meaning success. The two bill fields are passed
 * through DecimalUtils.divide with "100" and scale 2.
 */
package com.ew.intl.api;

import com.ew.intl.open.ValidateData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.DecimalUtils;
import org.json.JSONObject;

class ValidateRequest extends BaseRequest<ValidateData> {

    private static final String logTag2 = com.ew.intl.util.LogUtils.makeTag(ValidateRequest.class.getName());

    public ValidateRequest(int protocolType) {
        super(protocolType);
    }

    @Override
    protected ValidateData parseJson(JSONObject json) throws Exception {
        ValidateData bean = new ValidateData();
        // Any checkresult other than 1, including a missing one, sets success to false; the HTTP
        // call itself still counts as a success.
        bean.setSuccess(JsonUtil.getInt(json, "checkresult") == 1);
        bean.setPrice(DecimalUtils.divide(JsonUtil.getString(json, "bill"), "100", 2).toString());
        bean.setCurrency(JsonUtil.getString(json, "currency"));
        bean.setLocalPrice(DecimalUtils.divide(JsonUtil.getString(json, "localbill"), "100", 2).toString());
        bean.setLocalCurrency(JsonUtil.getString(json, "localcurrency"));
        bean.setSdkOrder(JsonUtil.getString(json, "ordernum"));
        bean.setChannelProductId(JsonUtil.getString(json, "productid"));
        bean.setCpProductId(JsonUtil.getString(json, "cpproductid"));
        return bean;
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getLogTag() {
        // This tag string is what isSessionValid passes to SdkUtils.isEnabled.
        return logTag2;
    }

    @Override
    protected void notifySuccess(ValidateData data) {
        super.notifySuccess(data);
    }
}
