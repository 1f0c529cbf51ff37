/*
 * Starts the Unity Ads SDK through one shared instance that the rest of the SDK reaches via
 * IUAdsClient. init hops to the UI thread and reads the game ID. Only when the ID is non-empty
 * does it hand the application context to UnityAds, with this object as the initialization
 * listener. Both listener callbacks only log the outcome.
 */
package com.ew.intl.uads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.open.IUAdsClient;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class UAdsClient implements IUAdsClient, IUnityAdsInitializationListener {
    private static final String TAG = Logger.makeLogTag("UAdsClient");

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static UAdsClient instance;

    private UAdsClient() {

    }

    public static UAdsClient getInstance() {
        if (instance == null) {
            synchronized (UAdsClient.class) {
                if (instance == null) {
                    instance = new UAdsClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(final Context context) {
        Logger.d(TAG, "init");
        ModuleHelper.runOnUiThread(() -> {
            String gameID = ModuleHelper.getUnityGameId();
            if (!TextUtils.isEmpty(gameID)) {
                UnityAds.initialize(context.getApplicationContext(), gameID, false, UAdsClient.this);
            }
        });
    }

    @Override
    public void onInitializationComplete() {
        Log.i(TAG, "UnityAds onInitializationComplete");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        Log.i(TAG, "UnityAds init fail: " + unityAdsInitializationError.name() + ". msg: " + s);
    }
}
