/*
 * A BaseRequest against the login module for calls whose reply carries nothing to keep.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

class VoidLoginRequest extends BaseRequest<Void> {

    private static final String TAG = LogUtils.makeTag(VoidLoginRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public VoidLoginRequest(final int retryCount) {
        super(retryCount);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Void parseJson(final JSONObject json) throws Exception {
        // The JSON is ignored and null is returned for the Void result.
        return null;
    }

}
