package com.lorneren.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A route config: JSON with "version", "configUrl" (where a newer one is downloaded), "update"
 * (true when it should be refreshed before use) and the hosts per route key. Version 1 is a
 * fallback config, {"routes": {key: [hosts]}}; the others hold the routes per region,
 * {"regions": {region: {key: [hosts]}}}.
 */
public abstract class RouteConfig {
    protected final JSONObject json;
    private boolean builtIn;

    protected RouteConfig(JSONObject json) {
        this.json = json;
    }

    public abstract boolean isFallback();

    public boolean needsUpdate() {
        return json.optBoolean("update", false);
    }

    public String getConfigUrl() {
        return json.optString("configUrl", "");
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    public String toJson() {
        return json.toString();
    }

    static JSONObject parseJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    static HostConfig hostsOf(JSONObject routes, String key) {
        JSONArray array = routes == null ? null : routes.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            hosts.add(array.optString(i));
        }
        return new HostConfig(key, hosts);
    }
}
