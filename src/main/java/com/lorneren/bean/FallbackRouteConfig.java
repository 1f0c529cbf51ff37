package com.lorneren.bean;

import org.json.JSONObject;

/** A route config of version 1: one host list per key, whatever the region. */
public class FallbackRouteConfig extends RouteConfig {
    private FallbackRouteConfig(JSONObject json) {
        super(json);
    }

    /** Null when the text is not a JSON object. */
    public static FallbackRouteConfig parse(String text) {
        JSONObject json = parseJson(text);
        return json == null ? null : new FallbackRouteConfig(json);
    }

    @Override
    public boolean isFallback() {
        return true;
    }

    public HostConfig findHost(String key) {
        return hostsOf(json.optJSONObject("routes"), key);
    }
}
