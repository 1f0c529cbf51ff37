/*
 * Checks a payment with the "pay" module. parseJson turns the flat response fields into a
 * ValidateData, with checkresult equal to 1 meaning success. The two bill fields are passed
 * through NumberUtils.divide with "100" and scale 2.
 */
package com.ew.intl.api;

import com.ew.intl.open.ValidateData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.NumberUtils;

import org.json.JSONObject;

class ValidateRequest extends BaseRequest<ValidateData> {

    private static final String logTag2 = com.ew.intl.util.LogUtil.makeTag(ValidateRequest.class.getName());

    public ValidateRequest(int protocolType) {
        super(protocolType);
    }

    @Override
    protected ValidateData parseJson(JSONObject json) throws Exception {
        ValidateData bean = new ValidateData();
        // Any checkresult other than 1, including a missing one, sets success to false; the HTTP
        // call itself still counts as a success.
        bean.setSuccess(JsonUtils.getInt(json, "checkresult") == 1);
        bean.setPrice(NumberUtils.divide(JsonUtils.getString(json, "bill"), "100", 2).toString());
        bean.setCurrency(JsonUtils.getString(json, "currency"));
        bean.setLocalPrice(NumberUtils.divide(JsonUtils.getString(json, "localbill"), "100", 2).toString());
        bean.setLocalCurrency(JsonUtils.getString(json, "localcurrency"));
        bean.setSdkOrder(JsonUtils.getString(json, "ordernum"));
        bean.setChannelProductId(JsonUtils.getString(json, "productid"));
        bean.setCpProductId(JsonUtils.getString(json, "cpproductid"));
        return bean;
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getCryptoKey() {
        // This tag string is what isSessionValid passes to SdkUtils.isEnabled.
        return logTag2;
    }

    @Override
    protected void notifySuccess(ValidateData data) {
        super.notifySuccess(data);
    }
}
