// Stand-in for AppsFlyer's AppsFlyerLib: records and logs the events it is given; no app is opened through a deep link here.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Every event so far, as "name {params}". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private String appInviteOneLink;
    private DeepLinkListener deepLinkListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLink = oneLinkId;
    }

    /** The OneLink template that invite links are made on. */
    public String getAppInviteOneLink() {
        return appInviteOneLink;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        // Only the key's length is logged; the conversion listener is kept nowhere, so its
        // callbacks never fire in this stub.
        Log.i(TAG, "init with a dev key of " + (devKey == null ? 0 : devKey.length()) + " characters");
    }

    public void enableTCFDataCollection(boolean enable) {
        Log.i(TAG, "TCF data collection: " + enable);
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        Log.i(TAG, "log level: " + level);
    }

    public void setConsentData(AppsFlyerConsent consent) {
        Log.i(TAG, "consent: " + consent);
    }

    public void setCustomerUserId(String customerUserId) {
        Log.i(TAG, "customer user id: " + customerUserId);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i(TAG, "uninstall token: " + token);
    }

    /** Starts the session; the app was opened without a deep link. */
    public void start(Context context) {
        Log.i(TAG, "start");
        DeepLinkListener listener = deepLinkListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null)));
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String line = eventName + " " + eventValues;
        recorded.add(line);
        Log.i(TAG, "logEvent: " + line);
    }

    /** An id made once per install and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        // Made here from the time and a random number, not by AppsFlyer's own scheme.
        SharedPreferences prefs = context.getSharedPreferences("standin_appsflyer", Context.MODE_PRIVATE);
        synchronized (this) {
            String uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
                prefs.edit().putString("uid", uid).apply();
            }
            return uid;
        }
    }

    public String getSdkVersion() {
        // Always the same fixed text here, unlike AppsFlyer, which reports its SDK version.
        return "stand-in";
    }
}
