package com.lorneren.bean;

import org.json.JSONObject;

/** A route config with host lists per region and key. */
public class RemoteRouteConfig extends RouteConfig {
    private RemoteRouteConfig(JSONObject json) {
        super(json);
    }

    /** Null when the text is not a JSON object. */
    public static RemoteRouteConfig parse(String text) {
        JSONObject json = parseJson(text);
        return json == null ? null : new RemoteRouteConfig(json);
    }

    @Override
    public boolean isFallback() {
        return false;
    }

    public HostConfig findHost(String region, String key) {
        JSONObject regions = json.optJSONObject("regions");
        return hostsOf(regions == null ? null : regions.optJSONObject(region == null ? "" : region), key);
    }
}
