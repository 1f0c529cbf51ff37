/*
 * Keeps the routing configuration that maps regions and keys to hosts, plus per-host latencies and
 * the current server data. On construction it uses the config cached in preferences, or else the
 * encrypted asset bundled with the app, which is marked built-in. Refreshes run on a worker
 * thread: they download a config from a URL, parse it by its version field, store its JSON under a
 * dev or production preference key, and may reload the active config and clear latencies. Route
 * lookups dispatch on whether the active config is a fallback or a remote one. Five consecutive
 * failed requests remove the cached config.
 */
package com.lorneren.logic;

import android.text.TextUtils;

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SdkApiRequests;
import com.lorneren.bean.FallbackRouteConfig;
import com.lorneren.bean.HostConfig;
import com.lorneren.bean.RemoteRouteConfig;
import com.lorneren.bean.RouteConfig;
import com.lorneren.bean.ServerData;
import com.lorneren.data.DataManager;
import com.lorneren.data.constants.AssetNames;
import com.lorneren.net.RequestUtil;
import com.lorneren.open.Callback;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.FileUtils;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.KeyUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainConfigManager {
    private static final String TAG = SuperLog.prefixTag(DomainConfigManager.class.getName());
    /**
     * Preference keys are picked by isDebugMode, so dev and production configs are cached
     * separately and never overwrite each other.
     */
    private static final String KEY_NAME = "DomainConfig_V2";
    private static final String KEY_NAME_DEV = "DomainConfigDev_V2";
    /**
     * Concurrent because setLatency can be called from any thread; emptied each time a new config
     * becomes active.
     */
    private final Map<String, Integer> latencies;
    private ServerData serverData;
    private RouteConfig config;
    /**
     * Stops refreshConfig from starting a second download while one is running; reset only at the
     * end of finishRefresh.
     */
    private boolean refreshing;
    private volatile int failureCount;
    /**
     * Taken from the config loaded at construction; cleared only after loadRemoteConfig gets a
     * non-null result, so a failed download is retried on the next call.
     */
    private boolean needsUpdate;
    private static volatile DomainConfigManager instance;

    private DomainConfigManager() {
        this.failureCount = 0;
        this.latencies = new ConcurrentHashMap<>();
        // The config must be loaded before the next line reads needsUpdate from it.
        this.config = this.loadConfig();
        this.needsUpdate = this.config.needsUpdate();
    }

    private boolean isDebugMode() {
        return DataManager.getInstance().getLocalConfig(SdkUtils.getContext()).isDevEnvironment();
    }

    private boolean isGlobalRegion() {
        String region = SdkConfigs.getInstance().getRegion().toLowerCase();
        // The region is lowercased above, so "Global" or "GLOBAL" also match.
        return !TextUtils.isEmpty(region) && TextUtils.equals("global", region);
    }

    /**
     * Only the asset config gets the built-in flag; a cached config is returned as parsed.
     */
    private RouteConfig loadConfig() {
        RouteConfig cachedConfig = this.loadCachedConfig();
        if (cachedConfig != null) {
            return cachedConfig;
        }
        RouteConfig defaultConfig = this.loadDefaultConfig();
        defaultConfig.setBuiltIn(true);
        return defaultConfig;
    }

    final RouteConfig loadCachedConfig() {
        return parseConfig(SharedPrefsUtil.getString( this.isDebugMode() ? KEY_NAME_DEV: KEY_NAME));
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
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

    /**
     * Version 1 selects FallbackRouteConfig; any other value, or no version field (optInt default
     * -1), selects RemoteRouteConfig.
     */
    private static RouteConfig parseConfig(String jsonStr) {
        if (JsonUtil.optInt(jsonStr, "version", -1) == 1) {
            return FallbackRouteConfig.parse(jsonStr);
        }
        return RemoteRouteConfig.parse(jsonStr);
    }

    private DomainConfigManager setServerData(ServerData data) {
        this.serverData = data;
        return this;
    }

    /**
     * Fetches server data only in the global region with a non-fallback config; stored data that
     * has a region is reused without a network call.
     */
    public void requestServerData(final Callback<ServerData> callback) {
        if (isGlobalRegion() && (config == null || !config.isFallback())) {
            ServerData serverData = SdkUtils.getServerData();
            if (serverData == null || StringUtils.isEmpty(serverData.getRegion())) {
                SdkApiRequests.fetchServers(SdkUtils.getContext(), new ApiCallback<ServerData>() {
                    @Override
                    public void onSuccess(ServerData result) {
                        // Saved in both places, so later getServerData calls and
                        // SdkUtils see the same result.
                        SdkUtils.saveServerData(result);
                        setServerData(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (callback != null) {
                            callback.onFail(error);
                        }

                    }
                });
            } else {
                this.setServerData(serverData);
                if (callback != null) {
                    callback.onSuccess(serverData);
                }

            }
        } else if (callback != null) {
            // Outside the global region, or with a fallback config, callers get a successful null
            // and must handle it.
            callback.onSuccess(null);
        }

    }

    /**
     * The callback always fires once: at once on the caller's thread when no update is needed,
     * otherwise on the worker after the download, whether it succeeded or not.
     */
    public void refreshConfigIfNeeded(final SimpleCallback<Void> callback) {
        if (!needsUpdate) {
            SuperLog.debug(TAG, "tryRefreshConfigIfNeeded: no need to update first");
            if (callback != null) {
                callback.callback(null);
            }
        } else {
            SuperLog.error(TAG, "tryRefreshConfigIfNeeded: update first");
            ThreadUtils.getInstance().execute(() -> {
                loadRemoteConfig(callback);
            });
        }
    }

    /**
     * The flag is passed on as finishRefresh's clearLatencies.
     */
    public void refreshConfig(boolean trigger) {
        if (!refreshing) {
            refreshing = true;
            ThreadUtils.getInstance().execute(() -> {
                fetchConfig(trigger);
            });
        }
    }

    private void fetchConfig(boolean trigger) {
        // Uses the URL from the bundled asset config rather than the active one, so the asset is
        // decrypted again on every refresh.
        downloadConfig(loadDefaultConfig().getConfigUrl(), (config) -> {
            finishRefresh(trigger, config);
        });
    }

    /**
     * Null results are skipped, so a failed download never erases the cached config.
     */
    private void cacheConfig(RouteConfig config) {
        if (config != null) {
            SharedPrefsUtil.putString(isDebugMode() ? KEY_NAME_DEV : KEY_NAME, config.toJson());
        }
    }

    private void loadRemoteConfig(SimpleCallback callback) {
        // Uses the URL of the active config, which may be the cached one.
        downloadConfig(config.getConfigUrl(), (result) -> {
            onConfigLoaded(callback, result);
        });
    }

    /**
     * The config is re-read from preferences through loadConfig, so the active object is the one
     * parsed from the cached JSON, not latestConfig itself.
     */
    private void onConfigLoaded(SimpleCallback callback, RouteConfig latestConfig) {
        if (latestConfig != null) {
            cacheConfig(latestConfig);
            clearLatencies();
            config = loadConfig();
            needsUpdate = false;
        }

        if (callback != null) {
            callback.callback(null);
        }

    }

    /**
     * Runs synchronously with a 5000 ms download timeout, so it must stay off the main thread. The
     * callback gets null when the download returns no file; otherwise it gets whatever parseConfig
     * makes of the file text.
     */
    private void downloadConfig(String url, SimpleCallback<RouteConfig> callback) {
        File cacheDir = new File(SdkUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "supersdk");
        long startTime = System.currentTimeMillis();
        File file = RequestUtil.downloadFile(url, cacheDir.getAbsolutePath(), 5000);
        long endTime = System.currentTimeMillis();
        String resultStr = null;
        RouteConfig result = null;
        if (file != null) {
            StringBuilder content = FileUtils.readFileByPath(file.getAbsolutePath(), "UTF-8");
            resultStr = content != null ? content.toString() : null;
            result = parseConfig(resultStr);
        }

        if (callback != null) {
            callback.callback(result);
        }

    }

    /**
     * Every non-null config is cached and a ConfigCommitTask is posted to the main thread. Only
     * with clearLatencies set are the latencies cleared and the in-memory config replaced;
     * otherwise the cached copy takes effect on the next loadConfig.
     */
    private void finishRefresh(boolean clearLatencies, RouteConfig latestConfig) {
        if (latestConfig != null) {
            cacheConfig(latestConfig);
            SdkUtils.runOnUiThread(new DomainConfigReporter(this));
            if (clearLatencies) {
                clearLatencies();
                config = loadConfig();
            }
        }

        refreshing = false;
    }

    public void setLatency(String host, int latency) {
        latencies.put(host, latency);
    }

    /**
     * An unmeasured host reads as 0, the same as a 0 ms measurement.
     */
    public int getLatency(String host) {
        Integer value = latencies.get(host);
        return value == null ? 0 : value;
    }

    public HostConfig getRoute(String key) {
        return this.findRoute(this.getRegion(), key);
    }

    public HostConfig resolveRoute(RouteConfig config, String key) {
        return this.findRoute(config, this.resolveRegion(config), key);
    }

    public HostConfig findRoute(RouteConfig config, String region, String key) {
        // Fallback configs ignore the region; the cast relies on isFallback matching the concrete
        // class parseConfig built.
        if (config.isFallback()) {
            return ((FallbackRouteConfig)config).findHost(key);
        } else {
            return ((RemoteRouteConfig)config).findHost(region, key);
        }
    }

    public HostConfig findRoute(String region, String key) {
        return this.findRoute(this.config, region, key);
    }

    public String getRegion() {
        return this.resolveRegion(this.config);
    }

    /**
     * Fallback gives "". In the global region the region comes from server data, which may be a
     * default ServerData when none is stored; otherwise it comes from SDK settings.
     */
    public String resolveRegion(RouteConfig config) {
        if (config.isFallback()) {
            return "";
        } else {
            if(isGlobalRegion()) {
                return getServerData().getRegion();
            }
            return SdkConfigs.getInstance().getRegion();
        }
    }

    public String getApiDomain() {
        ServerData data = this.getServerData();
        return data == null ? "" : data.getApiDomain();
    }

    public String getStaticDomain() {
        ServerData data = this.getServerData();
        return data == null ? "" : data.getStaticDomain();
    }

    /**
     * Lazily copies server data from SdkUtils. When none exists, a new empty ServerData
     * is returned but not stored, so the next call looks again.
     */
    public ServerData getServerData() {
        if (this.serverData == null) {
            this.serverData = SdkUtils.getServerData();
        }

        return this.serverData == null ? new ServerData() : this.serverData;
    }

    private void clearLatencies() {
        this.latencies.clear();
    }

    private RouteConfig loadDefaultConfig() {
        // The dev or production asset is chosen by isDebugMode, then decrypted with the key from
        // KeyUtils.
        byte[] encryptedData = FileUtils.readAsset(SdkUtils.getContext(),  this.isDebugMode() ? AssetNames.DOMAIN_CONFIG_DEV : AssetNames.DOMAIN_CONFIG);
        String jsonStr = CryptoUtils.decrypt(encryptedData,  KeyUtils.getKey("CONFIG_DECRYPT_KEY"), null);
        return parseConfig(jsonStr);
    }

    /**
     * Synchronized so concurrent results don't lose counts. For example, four failures and then a
     * success reset the count to 0, while five failures in a row clear the cache and restart the
     * count. The in-memory config is kept; loadConfig falls back to the asset afterwards.
     */
    public synchronized void onRequestResult(boolean success) {
        if (success) {
            failureCount = 0;
        } else {
            ++failureCount;
            if (failureCount >= 5) {
                clearCachedConfig();
                failureCount = 0;
            }

        }
    }

    /**
     * Removes only the key for the current mode.
     */
    public void clearCachedConfig() {
        SharedPrefsUtil.remove( isDebugMode() ? KEY_NAME_DEV : KEY_NAME);
    }
}
