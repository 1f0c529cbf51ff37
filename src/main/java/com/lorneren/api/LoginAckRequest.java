/*
 * Sends the login acknowledgement on the "login" path and ignores the response body. parseData
 * returns null, so a successful call carries no payload.
 */
package com.lorneren.api;

import com.lorneren.util.SuperLog;

import org.json.JSONObject;

/**
 * 登录接口请求，无返回数据
 */
class LoginAckRequest extends BaseApi<Void> {

    private static final String TAG = SuperLog.prefixTag(LoginAckRequest.class.getName());

    public LoginAckRequest(int id) {
        super(id);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "login";
    }

    @Override
    protected Void parseData(JSONObject data) throws Exception {
        // This is always null, the only value the Void type allows.
        return null;
    }

}
