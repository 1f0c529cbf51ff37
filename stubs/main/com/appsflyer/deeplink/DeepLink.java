// Stand-in for AppsFlyer's DeepLink: the values a deep link carries.
package com.appsflyer.deeplink;

import java.util.HashMap;
import java.util.Map;

public class DeepLink {
    private final Map<String, String> values;

    public DeepLink(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public String getDeepLinkValue() {
        return values.get("deep_link_value");
    }

    public String getStringValue(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "DeepLink" + values;
    }
}
