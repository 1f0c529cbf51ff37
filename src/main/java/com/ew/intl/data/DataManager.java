/*
 * Keeps one in-memory GlobalData for the SDK, loaded lazily from the preference stored under
 * CORE_DATA, and hands out the InitData and UserData inside it. Reads go through ensureCache,
 * which loads once and then returns the same object, so changes made to it stay in memory until
 * saveCache writes the whole object back. logout drops only the user and saves, while clearData
 * replaces everything with an empty GlobalData and blanks the CORE_DATA and ORDER entries. The
 * core getters, saveCache, clearData and logout synchronize on the instance, and loading, saving
 * and clearing also take the static lock; the short methods near the end only forward to these.
 */
package com.ew.intl.data;

import android.content.Context;

import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.LogUtils;

/**
 * 核心数据管理类
 */
public class DataManager {

    private static final String TAG = LogUtils.makeTag("DataManager");
    private static DataManager instance;
    /**
     * Null until the first loadCache; from then on loading and clearData keep it non-null, and
     * logout only nulls the UserData inside it.
     */
    private GlobalData globalData;

    /**
     * A zero-length array used only as a monitor shared by load, save and clear, so loadCache,
     * which is not synchronized on the instance, cannot run its restore while a save or clear
     * holds this lock.
     */
    private static final byte[] lock = new byte[0];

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

    /**
     * 获取全局核心数据
     * 非特殊情况务必使用其他获取方法包装后的数据
     *
     * @return 全局基础数据
     */
    public synchronized GlobalData getGlobalData() {
        // The Context comes from PrefsUtils; loadCache does not read pContext, so the overloads
        // taking a Context behave the same.
        return getGlobalData(PrefsUtils.getContext());
    }

    public InitData getInitData() {
        return getInitData(PrefsUtils.getContext());
    }

    public UserData getUserData() {
        return getUserData(PrefsUtils.getContext());
    }

    public synchronized GlobalData getGlobalData(Context pContext) {
        return ensureCache(pContext);
    }

    public synchronized InitData getInitData(Context pContext) {
        final GlobalData data = ensureCache(pContext);
        return data.getInitData();
    }

    public synchronized UserData getUserData(Context pContext) {
        final GlobalData data = ensureCache(pContext);
        return data.getUserData();
    }

    /**
     * 注销登录和清空配置数据
     *
     * @param pContext 上下文
     */
    public void clear(Context pContext) {
        clearData(pContext);
    }

    /**
     * 检查用户是否已登录
     */
    public boolean isLoggedIn(Context pContext) {
        // Logged in means a UserData with a non-zero id and a non-empty token; after logout the
        // UserData is null, so this returns false.
        final UserData userData = getUserData(pContext);
        return userData != null
                && userData.getUserId() != 0
                && !StringUtils.isEmpty(userData.getToken());
    }

    private DataManager() {
    }

    /**
     * 保存缓存数据, 加锁, 确保一致性
     */
    public synchronized void saveCache(Context pContext) {
        synchronized (lock) {
            // Writes the in-memory object exactly as it is, including a null UserData after
            // logout.
            PrefsUtils.saveObject(DataConstants.PrefKey.CORE_DATA, globalData);
        }
    }

    private GlobalData ensureCache(Context pContext) {
        loadCache(pContext);
        return globalData;
    }

    /**
     * 加载缓存数据, 支持多次调用,加锁, 确保一致性
     */
    public void loadCache(Context pContext) {
        // The first null test is outside the lock, so once loaded a call takes no lock; the test
        // inside the lock stops a second waiting thread from reloading after the first has
        // finished.
        if (globalData == null) {
            synchronized (lock) {
                // Double Check
                LogUtils.warn(TAG, "checkCache restore");
                if (globalData == null) {
                    try {
                        globalData = PrefsUtils.getObject(
                                DataConstants.PrefKey.CORE_DATA, GlobalData.class);
                    } catch (Exception e) {
                        LogUtils.error(TAG, "checkCache restore error", e);
                    }
                    if (globalData == null) {
                        LogUtils.warn(TAG, "checkCache no data");
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    /**
     * 清空配置和退出登录
     */
    public synchronized void clearData(Context pContext) {
        LogUtils.debug(TAG, "clear");
        synchronized (lock) {
            // The stored copies are blanked and the in-memory globalData is reset as well.
            globalData = new GlobalData();
            // Empty strings are stored rather than removing the keys, so getCachedValue reads ""
            // after a clear.
            PrefsUtils.putString(DataConstants.PrefKey.CORE_DATA, "");
            PrefsUtils.putString(DataConstants.PrefKey.ORDER, "");
        }
    }

    /**
     * 登出, 清除当前登录用户信息并保存缓存
     *
     * @param pContext 应用程序上下文
     */
    public synchronized void logout(Context pContext) {
        // 清除当前登录用户信息
        ensureCache(pContext).setUserData((UserData) null);
        // Clearing went through ensureCache, so the stored data is loaded before UserData is
        // nulled and this save keeps every other field.
        saveCache(pContext);
    }


    // The names the SDK's other parts use for the same data: the app's settings (app id, packet
    // id, sign key, source) are in GlobalData, the server-given urls in InitData, the account in
    // UserData.

    /**
     * The core data as it is stored (Base64 of the serialized GlobalData), or "" before the first save.
     */
    public String getCachedValue() {
        return PrefsUtils.getString(DataConstants.PrefKey.CORE_DATA, "");
    }

    public GlobalData getAppConfig() {
        return getGlobalData();
    }

    public GlobalData getAppConfig(Context pContext) {
        return getGlobalData(pContext);
    }

    public GlobalData getAppInfo() {
        return getGlobalData();
    }

    public GlobalData getSourceInfo() {
        return getGlobalData();
    }

    public GlobalData getConfig(Context pContext) {
        return getGlobalData(pContext);
    }

    public GlobalData getConfigData(Context pContext) {
        return getGlobalData(pContext);
    }

    public GlobalData getInitConfig(Context pContext) {
        return getGlobalData(pContext);
    }

    public InitData getUrlConfig(Context pContext) {
        return getInitData(pContext);
    }

    public UserData getUser() {
        return getUserData();
    }

    public UserData getCurrentUser() {
        return getUserData();
    }

    public UserData getCurrentUser(Context pContext) {
        return getUserData(pContext);
    }

    public UserData getAccount(Context pContext) {
        return getUserData(pContext);
    }

    public String getOpenId() {
        return getUserData().getOpenId();
    }

    public void saveGlobalData(Context pContext) {
        saveCache(pContext);
    }

    public void saveCoreData(Context pContext) {
        saveCache(pContext);
    }

    public void saveData(Context pContext) {
        saveCache(pContext);
    }

    public void loadData(Context pContext) {
        loadCache(pContext);
    }

    /**
     * Forwards to logout, which keeps the rest of the GlobalData; clearCoreData below wipes
     * everything instead.
     */
    public void clearUserData(Context pContext) {
        logout(pContext);
    }

    public GlobalData getConfig() {
        return getGlobalData();
    }

    public void clearCoreData(Context pContext) {
        clear(pContext);
    }

    public boolean hasLoginUser(Context pContext) {
        return isLoggedIn(pContext);
    }

    public GlobalData loadGlobalData(Context pContext) {
        return getGlobalData(pContext);
    }
}
