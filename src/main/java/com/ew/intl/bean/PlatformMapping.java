package com.ew.intl.bean;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Login platform names and their numeric codes, as AnalyticsManager names them (its
 * platformNameOf is the reverse of this map).
 */
public class PlatformMapping {
    private final Map<String, Integer> ids = new LinkedHashMap<>();

    private PlatformMapping() {
    }

    public static PlatformMapping load() {
        PlatformMapping mapping = new PlatformMapping();
        String[] names = {"Google", "GameCenter", "Facebook", "Twitter", "Huawei", "Apple", "LINE", "Naver"};
        for (int i = 0; i < names.length; i++) {
            mapping.ids.put(names[i], i + 1);
        }
        mapping.ids.put("Plat", 100);
        mapping.ids.put("Inheritance", -2);
        return mapping;
    }

    /** Null for a name that has no code. */
    public Integer getId(String name) {
        return ids.get(name);
    }

    public Map<String, Integer> getAll() {
        return Collections.unmodifiableMap(ids);
    }
}
