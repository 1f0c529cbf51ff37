/*
 * Serves as the base for domain configurations. Each holds a type, sub type and url fixed at
 * construction, plus a mutable enabled flag. Subclasses turn themselves into JSON through toJson,
 * which toJsonString wraps. parseItems turns a JSON array of items into DomainInfo objects keyed
 * by DomainInfo.getKey.
 */
package com.ew.intl.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Domain config base. Subclasses supply toJson, and may override isReady, which always returns
 * false here.
 */
public abstract class DomainConfig {

    public static final String ACTION_INIT = "init";
    public static final String ACTION_PLAT = "plat";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_PAY = "pay";
    public static final String ACTION_GET_IP = "get_ip";
    public static final String ACTION_DO_PING = "do_ping";
    public static final String ACTION_AREA = "area";
    public static final String ACTION_VERSION = "version";
    public static final String ACTION_LOG = "log";
    public static final String ACTION_CS = "cs";

    protected static final String KEY_SUB_VERSION = "subVersion";

    protected static final String KEY_CDN = "cdn";

    /**
     * These three are final, so a config's target cannot change after construction; only enabled
     * can.
     */
    protected final int type;
    protected final int subType;
    protected final String url;
    protected boolean enabled = false;

    public DomainConfig(int type, int subType, String url) {
        this.type = type;
        this.subType = subType;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract JSONObject toJson();

    /**
     * A null from toJson becomes empty text, not the string "null".
     */
    public String toJsonString() {
        JSONObject json = toJson();
        return json == null ? "" : json.toString();
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public DomainConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Entries that DomainInfo.fromJson turns into null are skipped, and the array's order is kept.
     * When two entries share a key, the later one replaces the value but the key keeps its first
     * position, as LinkedHashMap does. For example, keys a, b, a give order a, b, holding the
     * second a's info. When CollectionUtils.isNotEmpty rejects the array, an empty map is
     * returned, never null.
     */
    protected static Map<String, DomainInfo> parseItems(JSONArray itemsJson) {
        Map<String, DomainInfo> list = new LinkedHashMap<>();
        if (com.ew.intl.util.CollectionUtils.isNotEmpty(itemsJson)) {
            for (int i = 0; i < itemsJson.length(); i++) {
                JSONObject itemJson = itemsJson.optJSONObject(i);
                DomainInfo item = DomainInfo.fromJson(itemJson);
                if (item != null) {
                    list.put(item.getKey(), item);
                }
            }
        }
        return list;
    }

    public boolean isReady() {
        return false;
    }
}
