/*
 * A request with no result body whose module is the path given at construction; parseJson ignores
 * the response and returns null, so callers learn only success or failure.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

public class GenericRequest extends BaseRequest<Void> {

    private static final String TAG = LogUtils.buildTag(GenericRequest.class.getName());

    private final String path;

    public GenericRequest(int code, String path) {
        super(code);
        this.path = path;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getModule() {
        return path;
    }

    @Override
    protected Void parseJson(JSONObject json) throws Exception {
        return null;
    }

}
