package com.ew.intl.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个模块 (init, login, pay, plat, cs, ...) 的服务器地址列表, 按优先顺序.
 * 请求按顺序尝试, 出现域名错误时换下一个.
 */
public class DomainInfo {
    private final String key;
    private final List<String> servers;

    public DomainInfo(String key, List<String> servers) {
        this.key = key;
        this.servers = servers == null ? new ArrayList<String>() : new ArrayList<>(servers);
    }

    /**
     * A copy with its own server list, so reordering it leaves the original alone.
     */
    public DomainInfo(DomainInfo other) {
        this(other.key, other.servers);
    }

    public String getKey() {
        return key;
    }

    public List<String> getServers() {
        return servers;
    }

    /**
     * Reads {"key": "...", "servers": ["http://...", ...]}; null without a key.
     */
    public static DomainInfo fromJson(JSONObject json) {
        if (json == null || json.optString("key", "").isEmpty()) {
            return null;
        }
        List<String> servers = new ArrayList<>();
        JSONArray array = json.optJSONArray("servers");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String server = array.optString(i, "");
                if (!server.isEmpty()) {
                    servers.add(server);
                }
            }
        }
        return new DomainInfo(json.optString("key"), servers);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("servers", new JSONArray(servers));
        } catch (Exception ignored) {
        }
        return json;
    }
}
