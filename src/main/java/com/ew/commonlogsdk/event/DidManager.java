/*
 * Process-wide holder of a device id stored in PrefStore under EEvent_DID, plus a timestamp. The
 * id is cached in memory, and an empty string means it is not yet loaded.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.util.PrefStore;

public class DidManager {
    private String did = "";
    private long timestamp = 0;

    private static final class InstanceHolder {
        static final DidManager instance = new DidManager();
    }

    private DidManager() {
    }

    public static DidManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Writes to prefs and clears the cached field so the next read picks up the new id.
     */
    public void saveDid(String did) {
        PrefStore.putString("EEvent_DID", did);
        synchronized (this) {
            this.did = "";
        }
    }

    public synchronized String getDid() {
        // While both the cache and the stored value are empty, each call reads PrefStore again.
        if (this.did.isEmpty())
            this.did = PrefStore.getString("EEvent_DID", "");
        return this.did;
    }
}
