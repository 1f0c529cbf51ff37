/*
 * Names a target community by an int platform code and carries extra string values alongside it.
 */
package com.lorneren.open;

import java.util.HashMap;
import java.util.Map;

/** Which community to open, with its extra values. */
public class CommunityInfo {
    private int platform;
    /**
     * Created empty and never replaced, so getExtendMap never returns null. Callers add entries
     * through the live map it returns.
     */
    private Map<String, String> extendMap = new HashMap<>();

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public Map<String, String> getExtendMap() {
        return extendMap;
    }
}
