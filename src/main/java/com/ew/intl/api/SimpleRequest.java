/*
 * A PlatformRequest whose module and path are chosen by the caller and whose response body is
 * discarded.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;
public class SimpleRequest extends PlatformRequest<Void> {

    private static final String TAG = LogUtils.makeTag(SimpleRequest.class.getName());

    private final String module;

    /**
     * getPath returns this value on every call, so one instance always targets the same path.
     */
    private final String path;

    /**
     * constructor
     *
     * @param module the module
     * @param path   the path
     */
    public SimpleRequest(String module, String path) {
        this.module = module;
        this.path = path;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getBodySuffix() {
        return path;
    }

    @Override
    protected String getModule() {
        return module;
    }

    /**
     * The response text is ignored and the Void result is always null.
     */
    @Override
    protected Void parseText(String response) throws Exception {
        return null;
    }
}
