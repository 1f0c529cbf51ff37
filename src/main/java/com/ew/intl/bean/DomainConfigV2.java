/*
 * Version 2 domain config: module maps grouped by area id, parsed from JSON text and written back
 * in the same shape. getDomain picks the named area, or the first area parsed when the id is
 * unknown, then looks up the module key inside it.
 */
package com.ew.intl.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 域名配置第 2 版: 按区域给出模块地址, 第一个区域为默认.
 * {"version":2, "subVersion":n, "url":"刷新地址", "areas":[{"area":"id", "items":[DomainInfo...]}...]}
 */
public class DomainConfigV2 extends DomainConfig {
    private static final String KEY_AREAS = "areas";
    private final Map<String, Map<String, DomainInfo>> areas;

    public DomainConfigV2(int subType, String url, Map<String, Map<String, DomainInfo>> areas) {
        super(2, subType, url);
        this.areas = areas;
    }

    /**
     * Null when the text is not such a config.
     */
    public static DomainConfigV2 parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, Map<String, DomainInfo>> areas = new LinkedHashMap<>();
            JSONArray array = obj.optJSONArray(KEY_AREAS);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject area = array.optJSONObject(i);
                if (area != null) {
                    // An entry without an area name is stored under the empty string. A later
                    // entry with the same name replaces the earlier items but keeps the earlier
                    // position in the LinkedHashMap.
                    areas.put(area.optString("area", ""), parseItems(area.optJSONArray("items")));
                }
            }
            return new DomainConfigV2(obj.optInt(KEY_SUB_VERSION), obj.optString("url"), areas);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key's servers in the given area; an area the config does not name uses the first one.
     */
    public DomainInfo getDomain(String area, String key) {
        // A null area is looked up as the empty string, so it matches an entry stored without a
        // name.
        Map<String, DomainInfo> items = areas.get(area == null ? "" : area);
        if (items == null && !areas.isEmpty()) {
            // Example: with areas parsed as jp then kr, getDomain("us", "login") falls back to the
            // jp map.
            items = areas.values().iterator().next();
        }
        // Null when there are no areas or the chosen area lacks the key. A missing key is not
        // looked for in other areas.
        return items == null ? null : items.get(key);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("version", 2);
            json.put(KEY_SUB_VERSION, subType);
            json.put("url", url);
            JSONArray array = new JSONArray();
            for (Map.Entry<String, Map<String, DomainInfo>> e : areas.entrySet()) {
                JSONArray items = new JSONArray();
                for (DomainInfo info : e.getValue().values()) {
                    items.put(info.toJson());
                }
                array.put(new JSONObject().put("area", e.getKey()).put("items", items));
            }
            json.put(KEY_AREAS, array);
        } catch (Exception ignored) {
        }
        return json;
    }
}
