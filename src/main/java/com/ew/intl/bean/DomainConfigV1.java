/*
 * Version 1 domain config: one map from module key to DomainInfo, shared by all areas. parse
 * builds it from JSON text, and toJson writes it back in the same shape with the items in their
 * parsed order.
 */
package com.ew.intl.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 域名配置第 1 版: 所有区服共用一组模块地址.
 * {"version":1, "subVersion":n, "url":"刷新地址", "items":[DomainInfo...]}
 */
public class DomainConfigV1 extends DomainConfig {
    private static final String KEY_ITEMS = "items";
    private final Map<String, DomainInfo> items;

    public DomainConfigV1(int subType, String url, Map<String, DomainInfo> items) {
        super(1, subType, url);
        this.items = items;
    }

    /**
     * Null when the text is not such a config.
     */
    public static DomainConfigV1 parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // A missing subVersion or url becomes 0 or the empty string. Text that is not a JSON
            // object makes the constructor throw, and parse returns null.
            return new DomainConfigV1(obj.optInt(KEY_SUB_VERSION), obj.optString("url"), parseItems(obj.optJSONArray(KEY_ITEMS)));
        } catch (Exception e) {
            return null;
        }
    }

    public DomainInfo getDomain(String key) {
        return items.get(key);
    }

    @Override
    public boolean isReady() {
        // Always ready, unlike the base class default.
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("version", 1);
            json.put(KEY_SUB_VERSION, subType);
            json.put("url", url);
            JSONArray array = new JSONArray();
            for (DomainInfo info : items.values()) {
                array.put(info.toJson());
            }
            json.put(KEY_ITEMS, array);
        } catch (Exception ignored) {
        }
        return json;
    }
}
