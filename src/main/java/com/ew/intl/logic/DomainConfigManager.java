/*
 * Holds the process-wide domain configuration and answers getDomain lookups from it. At
 * construction it takes the config stored in preferences or, failing that, decrypts and parses the
 * bundled file. refreshConfigIfNeeded and prefetchConfig download a newer config on TaskExecutor,
 * save it to preferences, and may reload currentConfig while emptying the integer cache.
 * recordFetchResult drops the stored config after five failures in a row, so the next load falls
 * back to the bundled file. Dev and release modes use separate preference keys, chosen on each
 * access from DataManager's global data.
 */
package com.ew.intl.logic;

import com.ew.intl.bean.DomainConfig;
import com.ew.intl.bean.DomainConfigV1;
import com.ew.intl.bean.DomainConfigV2;
import com.ew.intl.bean.DomainInfo;
import com.ew.intl.data.Constants;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.FileUtil;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.net.RequestUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainConfigManager {
    private static final String LOG_TAG = LogUtils.buildTag(DomainConfigManager.class.getName());

    private static volatile DomainConfigManager instance;
    /**
     * Taken from the loaded config's enabled flag, which the bundled fallback always sets, so a
     * first run with nothing stored asks for one refresh; cleared only after refreshConfigIfNeeded
     * gets a parsed config.
     */
    private boolean needsRefresh;
    private DomainConfig currentConfig;
    /**
     * Keeps prefetchConfig to one download at a time; reset when that download's callback ends,
     * whether or not a config came back.
     */
    private boolean refreshing;
    /**
     * Failed fetches in a row as reported to recordFetchResult; back to 0 on a success or on
     * reaching 5.
     */
    private volatile int failureCount = 0;
    /**
     * Emptied whenever a downloaded config replaces currentConfig; a missing key reads as 0.
     */
    private final Map<String, Integer> cache = new ConcurrentHashMap<String, Integer>();

    private DomainConfigManager() {
        this.currentConfig = loadConfig();
        needsRefresh = currentConfig.isEnabled();
    }

    private DomainConfig readStoredConfig() {
        return parseConfig(PrefsUtils.getString(isDevMode() ? "DomainConfigDev_V2" : "DomainConfig_V2"));
    }

    private DomainConfig getCurrentConfig() {
        return currentConfig;
    }

    public static DomainConfigManager getInstance() {
        if (instance == null) {
            synchronized (DomainConfigManager.class) {
                if (instance == null) {
                    instance = new DomainConfigManager();
                }
            }
        }
        return instance;
    }

    private boolean isDevMode() {
        return DataManager.getInstance().getGlobalData(PrefsUtils.getContext()).isDevEnvironment();
    }

    /**
     * A stored config keeps its own enabled flag, while the bundled one is forced enabled so that
     * the constructor schedules a refresh.
     */
    private DomainConfig loadConfig() {
        DomainConfig stored = readStoredConfig();
        if (stored != null) {
            return stored;
        }
        DomainConfig bundled = loadBundledConfig();
        bundled.setEnabled(true);
        return bundled;
    }

    public void setCachedValue(String key, int value) {
        cache.put(key, value);
    }

    public DomainInfo getDomain(String key) {
        // A config that reports isReady is looked up as V1 by key alone; any other is looked up as
        // V2 by the current area from global data plus the key.
        if (getCurrentConfig().isReady()) {
            return ((DomainConfigV1) currentConfig).getDomain(key);
        }
        return ((DomainConfigV2) currentConfig).getDomain(DataManager.getInstance().getGlobalData().getArea(), key);
    }

    public int getCachedValue(String key) {
        Integer value = this.cache.get(key);
        return value == null ? 0 : value;
    }

    private void clearCache() {
        cache.clear();
    }

    private DomainConfig loadBundledConfig() {
        return parseConfig(
                CryptoUtils.decrypt(
                        FileUtil.readString(PrefsUtils.getContext(), isDevMode() ? Constants.PathUtil.DM_D_CONF_PATH : Constants.PathUtil.DM_CONF_PATH),
                        Md5Utils.md5Short("ewintl123456")));
    }

    /**
     * A null latest config counts as outdated; otherwise only a lower subType does, so 3 against 4
     * gives true and 4 against 4 gives false.
     */
    private boolean isOutdated(DomainConfig current, DomainConfig latest) {
        if (latest == null) {
            return true;
        }
        return current.getSubType() < latest.getSubType();
    }

    public void refreshConfigIfNeeded(final SimpleCallback<Void> callback) {
        // The callback still fires, synchronously on the calling thread, so callers can wait on it
        // either way.
        if (!needsRefresh) {
            LogUtils.verbose(LOG_TAG, "tryRefreshConfigIfNeeded: no need to update first");
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        LogUtils.error(LOG_TAG, "tryRefreshConfigIfNeeded: update first");
        // Uses the URL of the current config. On success the config is saved first and loadConfig
        // re-reads it from preferences; on failure needsRefresh stays true so a later call
        // retries. The callback runs on the executor thread in both cases.
        TaskExecutor.getInstance().execute(() -> downloadConfig(currentConfig.getUrl(), config -> {
            if (config != null) {
                saveConfig(config);
                clearCache();
                currentConfig = loadConfig();
                needsRefresh = false;
            }
            if (callback != null) {
                callback.callback(null);
            }
        }));
    }

    public void prefetchConfig(boolean force) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Downloads from the bundled config's URL, not the current one. The result is always
        // saved, but currentConfig changes only when force is true; otherwise a later loadConfig
        // picks it up.
        TaskExecutor.getInstance().execute(() -> downloadConfig(loadBundledConfig().getUrl(), config -> {
            if (config != null) {
                saveConfig(config);
                if (force) {
                    clearCache();
                    currentConfig = loadConfig();
                }
            }
            refreshing = false;
        }));
    }

    private void downloadConfig(String url, SimpleCallback<DomainConfig> callback) {
        // A failed download or unreadable file leaves the string null, and parseConfig's result
        // for it is what the callback receives.
        File cacheDir = new File(PrefsUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "gamesdk");
        System.currentTimeMillis();
        File downloaded = RequestUtil.download(url, cacheDir.getAbsolutePath(), 5000);
        System.currentTimeMillis();
        DomainConfig result = null;
        if (downloaded != null) {
            String json = null;
            StringBuilder content = FileUtil.readFileContent(downloaded.getAbsolutePath(), "UTF-8");
            if (content != null) {
                json = content.toString();
            }
            result = parseConfig(json);
        }
        if (callback != null) {
            callback.callback(result);
        }
    }

    private void clearStoredConfig() {
        PrefsUtils.remove(isDevMode() ? "DomainConfigDev_V2" : "DomainConfig_V2");
    }

    private static DomainConfig parseConfig(String json) {
        // A version of 1 selects DomainConfigV1; any other value, including a missing field read
        // as -1, selects DomainConfigV2.
        if (JsonUtil.getInt(json, "version", -1) == 1) {
            return DomainConfigV1.parse(json);
        }
        return DomainConfigV2.parse(json);
    }

    private void saveConfig(DomainConfig config) {
        if (config == null) {
            return;
        }
        // V1 and V2 configs share this one key, so readStoredConfig parses whichever was saved
        // last.
        PrefsUtils.putString(isDevMode() ? "DomainConfigDev_V2" : "DomainConfig_V2", config.toJsonString());
    }

    /**
     * Example: four failures then a success leave the count at 0; a fifth failure in a row instead
     * removes the stored config and restarts the count.
     */
    public synchronized void recordFetchResult(boolean success) {
        if (success) {
            failureCount = 0;
        } else {
            failureCount++;
            if (failureCount >= 5) {
                clearStoredConfig();
                failureCount = 0;
            }
        }
    }
}
