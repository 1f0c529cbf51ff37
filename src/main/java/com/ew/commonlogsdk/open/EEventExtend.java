package com.ew.commonlogsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one event (or the global parameters of an instance), in the order added.
 */
public class EEventExtend {
    private final Map<String, Object> extentMap = new LinkedHashMap<>();

    public void addParam(String key, String value) {
        extentMap.put(key, value);
    }

    public void addParam(String key, long value) {
        extentMap.put(key, value);
    }

    public Map<String, Object> getExtentMap() {
        return extentMap;
    }
}
