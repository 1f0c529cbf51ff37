/*
 * Process-wide store for the SDK's GlobalData, which bundles init data and user data. A lazily
 * created singleton keeps one cached GlobalData, loaded from shared preferences under the
 * CORE_DATA key on first access, or created empty when nothing is returned. Getters hand out that
 * live object, so edits to it are persisted only when saveGlobalData writes it back. clearStorage
 * blanks the stored entries and drops the cache so the next access reloads.
 */
package com.lorneren.data;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.logic.SdkUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;

public class DataManager {
    private static final String TAG = SuperLog.prefixTag("DataManager");
    private static DataManager instance;
    /**
     * A second monitor for the cached field, taken around load, save and clear; many public
     * methods also synchronize on the instance.
     */
    private static final byte[] lock = new byte[0];
    private GlobalData globalData;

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

    private DataManager() {
    }

    /**
     * The Context-free overloads fall back to SdkUtils.getContext() and otherwise behave like the
     * Context versions below.
     */
    public synchronized GlobalData getGlobalData() {
        return getGlobalData(SdkUtils.getContext());
    }

    public synchronized InnerInitData getInnerInitData() {
        return getInnerInitData(SdkUtils.getContext());
    }

    public synchronized InnerUserData getInnerUserData() {
        return getInnerUserData(SdkUtils.getContext());
    }

    public synchronized GlobalData getGlobalData(Context context) {
        return ensureGlobalData(context);
    }

    public synchronized InnerInitData getInnerInitData(Context context) {
        return ensureGlobalData(context).getInitData();
    }

    public synchronized InnerUserData getInnerUserData(Context context) {
        return ensureGlobalData(context).getUserData();
    }

    public void clearCache(Context context) {
        clearStorage(context);
    }

    public boolean hasGlobalData(Context context) {
        GlobalData data = getGlobalData(context);
        return data != null && data.isValid();
    }

    /**
     * True only when user data exists and its open id is non-empty; isUserLoggedIn relies on this
     * check.
     */
    public boolean hasUserId(Context context) {
        InnerUserData userData = getInnerUserData(context);
        return userData != null && !(StringUtils.isEmpty(userData.getOpenId()));
    }

    public synchronized void saveGlobalData(Context context) {
        synchronized (lock) {
            SharedPrefsUtil.putObject(Constants.PrefKeys.CORE_DATA, globalData);
        }
    }

    private GlobalData ensureGlobalData(Context context) {
        loadGlobalData(context);
        return globalData;
    }

    public void loadGlobalData(Context context) {
        if (globalData == null) {
            synchronized (lock) {
                if (globalData == null) {
                    // Runs at most once per cache lifetime: the second null check inside the lock
                    // stops a racing thread from loading twice.
                    globalData = SharedPrefsUtil.getObject(Constants.PrefKeys.CORE_DATA, GlobalData.class);
                    if (globalData == null) {
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    public synchronized void clearStorage(Context context) {
        synchronized (lock) {
            SharedPrefsUtil.putString(Constants.PrefKeys.CORE_DATA, "");
            SharedPrefsUtil.putString(Constants.PrefKeys.EXTRA, "");
            // Nulling the cache forces the next getter to reload from the now-blanked preference
            // entries.
            globalData = null;
        }
    }

    public boolean isUserLoggedIn() {
        return hasUserId(SdkUtils.getContext());
    }

    public synchronized void saveAllData() {
        saveGlobalData(SdkUtils.getContext());
    }

    public synchronized void clearUser(Context context) {
        GlobalData data = ensureGlobalData(context);
        // Removes only the user part and saves immediately, so init data survives and hasUserId is
        // false afterwards.
        data.setUserData((InnerUserData) null);
        saveGlobalData(context);
    }

    /** The local build settings: a dev build reads the dev route config. */
    public LocalConfig getLocalConfig(Context context) {
        return LocalConfig.INSTANCE;
    }

    /** Local build settings (com.lorneren.AppConfig). */
    public static final class LocalConfig {
        static final LocalConfig INSTANCE = new LocalConfig();

        public boolean isDevEnvironment() {
            return com.lorneren.AppConfig.ENABLE_STAGING;
        }
    }
}
