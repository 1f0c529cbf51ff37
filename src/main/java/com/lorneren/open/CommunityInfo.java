package com.lorneren.open;

import java.util.HashMap;
import java.util.Map;

/** Which community to open, with its extra values. */
public class CommunityInfo {
    private String platform;
    private Map<String, String> extendMap = new HashMap<>();

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Map<String, String> getExtendMap() {
        return extendMap;
    }

    public void setExtendMap(Map<String, String> extendMap) {
        this.extendMap = extendMap;
    }
}
