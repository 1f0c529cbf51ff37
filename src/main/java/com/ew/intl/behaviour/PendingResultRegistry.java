/*
 * Process-wide map from any key to a LoginResult2, held until unregister removes it. The single
 * instance is created on first use by the holder class.
 */
package com.ew.intl.behaviour;

import java.util.concurrent.ConcurrentHashMap;

public class PendingResultRegistry {

    private static class InstanceHolder {
        private static final PendingResultRegistry instance = new PendingResultRegistry();
    }

    public static PendingResultRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private final ConcurrentHashMap<Object, LoginResult2> pending = new ConcurrentHashMap<>();

    private PendingResultRegistry() {
    }

    /**
     * A null key or result is ignored, since ConcurrentHashMap rejects null keys and values.
     */
    public void register(Object key, LoginResult2 result) {
        if (key != null && result != null) {
            pending.put(key, result);
        }
    }

    /**
     * Returns and removes the result, or null if none is held; a null key throws, as
     * ConcurrentHashMap.remove does.
     */
    public LoginResult2 unregister(Object key) {
        return pending.remove(key);
    }
}
