/*
 * Defines the request sent to the "login" path and turns its JSON data object into an
 * AgeVerifyData. Error and success delivery pass straight to the base class unchanged.
 */
package com.lorneren.api;

import com.lorneren.bean.AgeVerifyData;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

class AgeVerifyApi extends BaseApi<AgeVerifyData> {

    private static final String TAG = SuperLog.prefixTag(AgeVerifyApi.class.getName());

    public AgeVerifyApi(int prot) {
        super(prot);
    }

    @Override
    protected String getPath() {
        return "login";
    }

    @Override
    protected AgeVerifyData parseData(JSONObject dataJson) throws Exception {
        AgeVerifyData data = new AgeVerifyData();
        data.setOpenId(JsonUtil.getString2(dataJson, "openid"));
        data.setAdult(JsonUtil.getString2(dataJson, "adult"));
        data.setTimestamp(JsonUtil.getLong(dataJson, "timestamp"));
        data.setAgePopupMessage(JsonUtil.getString2(dataJson, "agePopupMessage"));

        return data;
    }

    @Override
    protected void deliverError(ErrorInfo error) {
        super.deliverError(error);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void deliverSuccess(AgeVerifyData data) {
        super.deliverSuccess(data);
    }
}
