/*
 * Acknowledgement call in the "login" module that returns no data; parseJson discards the response
 * and returns null, so only success or failure reaches callers.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class LoginAckRequest extends BaseRequest<Void> {

    private static final String TAG = LogUtils.buildTag(LoginAckRequest.class.getName());

    public LoginAckRequest(int code) {
        super(code);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected Void parseJson(JSONObject json) throws Exception {
        return null;
    }

}
