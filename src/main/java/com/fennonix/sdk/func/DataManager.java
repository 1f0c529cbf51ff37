/*
 * Keeps one GlobalData object in memory, backed by the cache under the core data key. Reads go
 * through loadGlobalData, which restores the object from the cache or creates an empty one, so
 * getGlobalData returns a non-null object. Callers change that object and then call save to write
 * it back. reset overwrites the stored value and drops the in-memory copy, so the next read starts
 * from a fresh GlobalData.
 */
package com.fennonix.sdk.func;

import android.content.Context;

import com.fennonix.sdk.bean.GlobalData;
import com.fennonix.sdk.util.CacheUtil;
import com.fennonix.sdk.util.LogUtil;

public class DataManager {
    private static final String TAG = LogUtil.tag("DataManager");
    private static DataManager instance;

    /**
     * A zero-length array used only as the monitor around loading, saving and clearing the shared
     * object.
     */
    private static final byte[] lock = new byte[0];
    private GlobalData coreData;


    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        clear();
    }

    public GlobalData getGlobalData() {
        return getGlobalDataForContext(SdkHelper.getContext());
    }

    /**
     * The context argument is not read; every caller receives the same shared object.
     */
    public synchronized GlobalData getGlobalDataForContext(final Context ctx) {
        return getOrLoadGlobalData();
    }

    private GlobalData getOrLoadGlobalData() {
        loadGlobalData();
        return coreData;
    }

    public void loadGlobalData() {
        if (coreData == null) {
            synchronized (lock) {
                if (coreData == null) {
                    coreData = CacheUtil.getObject(SdkConstants.StorageKeys.CORE_DATA_KEY, GlobalData.class);
                    if (coreData == null) {
                        coreData = new GlobalData();
                    }
                }
            }
        }
    }

    public synchronized void save() {
        System.currentTimeMillis();
        synchronized (lock) {
            CacheUtil.putObject(SdkConstants.StorageKeys.CORE_DATA_KEY, coreData);
        }
    }

    private synchronized void clear() {
        synchronized (lock) {
            // Overwrites the stored object with an empty string rather than removing the key.
            CacheUtil.putString(SdkConstants.StorageKeys.CORE_DATA_KEY, "");
            coreData = null;
        }
    }

}
