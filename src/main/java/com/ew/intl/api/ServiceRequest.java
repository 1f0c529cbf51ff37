/*
 * A platform request whose API name and path suffix are both supplied by the caller at
 * construction. Its text response is discarded and parsed as null, so only success or failure
 * matters.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

public class ServiceRequest extends PlatformRequest<Void> {

    private static final String TAG = LogUtils.buildTag(ServiceRequest.class.getName());

    private final String path;
    private final String url;

    public ServiceRequest(String path, String url) {
        this.path = path;
        this.url = url;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getApiName() {
        return path;
    }

    @Override
    public String getPathSuffix() {
        return url;
    }

    @Override
    protected Void parseText(String data) throws Exception {
        return null;
    }

}
