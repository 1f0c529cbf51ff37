/*
 * Sends a request on the login endpoint and reports only whether the reply's status was success;
 * parseJson returns null, so the success callback always receives null.
 */
package com.lorneren.api;

import com.lorneren.util.SuperLog;

import org.json.JSONObject;

class CollectRequest extends BaseRequest<Void> {
    private static final String TAG = SuperLog.prefixTag(CollectRequest.class.getName());

    public CollectRequest(int protocol) {
        super(protocol);
    }

    @Override
    protected String getEndpoint() {
        return "login";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Void parseJson(JSONObject json) throws Exception {
        return null;
    }
}
