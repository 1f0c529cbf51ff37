/*
 * AdMob backend whose real client is created at runtime through a factory named by string. If the
 * factory is absent, client stays null, and each client-dependent method takes a fallback path.
 * Init and GDPR callbacks are then posted to the main thread, and loads report "no client" to the
 * config's listener. Lifecycle hooks have no effect here.
 */
package com.ew.intl.adm;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.AdProvider;
import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.IAdMobClient;
import com.ew.intl.open.IAdMobClientFactory;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;

public class AdmAdapter implements AdProvider {

    private static final String TAG = LogUtils.buildTag("AdmManager");

    /**
     * Resolved by name through ReflectUtils, so this class holds no compile-time reference to the
     * factory class.
     */
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.AdMobClientFactory";

    private static volatile AdmAdapter instance;

    /**
     * Final and set once in the constructor; client-dependent methods check it through hasClient.
     */
    private final IAdMobClient client;

    private AdmAdapter() {
        IAdMobClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME, IAdMobClientFactory.class);
        // A null factory leaves client null rather than failing construction.
        client = factory != null ? factory.createClient() : null;
    }

    public static AdmAdapter getInstance() {
        if (instance == null) {
            synchronized (AdmAdapter.class) {
                if (instance == null) instance = new AdmAdapter();
            }
        }
        return instance;
    }

    private boolean hasClient() {
        if (client != null) return true;
        return false;
    }

    @Override
    public void onAppCreate(Context app) {

    }

    @Override
    public void init(Activity context, boolean debuggable, SimpleCallback<Void> initCompleted) {
        // Without a client, init still completes, but posted to the main thread rather than
        // synchronously. AdManager's initialized flag is therefore set later.
        if (!hasClient()) {
            notifyCallback(initCompleted);
            return;
        }
        client.init(context, debuggable, initCompleted);
    }

    /**
     * Lifecycle events forwarded by AdManager, here and in the hooks below, end without effect.
     */
    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onStop(Activity context) {

    }

    @Override
    public void showDebugView(Activity context) {
        if (!hasClient()) return;
        client.showDebugView(context);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void loadRewardedVideo(Activity activity, IyaRewardedAdConfig config) {
        if (!hasClient()) {
            // Without a client, the load fails at once with "no client" on the caller's thread. A
            // null config or listener means nobody is told.
            if (config != null && config.getListener() != null) {
                config.getListener().onAdLoadFailed("no client");
            }
            return;
        }
        client.loadRewardedVideo(activity, config);
    }

    @Override
    public void loadInterstitialVideo(Activity activity, IyaInterstitialAdConfig config) {
        if (!hasClient()) {
            if (config != null && config.getListener() != null) {
                config.getListener().onAdLoadFailed("no client");
            }
            return;
        }
        client.loadInterstitialVideo(activity, config);
    }

    @Override
    public void onBackPressed(Activity context) {

    }

    @Override
    public boolean shouldShowGdprEntrance() {
        // No client means no GDPR entry point is offered.
        if (!hasClient()) return false;
        return client.shouldShowGdprEntrance();
    }

    @Override
    public void showGDPRDialog(Activity activity, SimpleCallback<Void> callback) {
        if (!hasClient()) {
            notifyCallback(callback);
            return;
        }
        client.showGDPRDialog(activity, callback);
    }

    /**
     * Posts callback(null) to the main thread through SdkUtils; a null callback is ignored.
     */
    private static void notifyCallback(SimpleCallback<Void> callback) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
        }
    }
}
