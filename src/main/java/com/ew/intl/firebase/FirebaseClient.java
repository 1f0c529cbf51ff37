/*
 * Implements IFirebaseClient on top of Firebase Analytics, Crashlytics, Messaging and Auth. Game
 * events such as sign-up, login, role creation, tutorial, level-up, purchases and custom events
 * become Bundles, mostly tagged with OPEN_ID and a local TIME string. Each goes through logEvent,
 * which sends it to Firebase Analytics and then mirrors the same name and parameters as JSON to
 * BDReportHelper. onAppOpen also initialises FirebaseApp and fetches the messaging token, which is
 * cached in memory and persisted through ModuleHelper. Apple sign-in is delegated to AppleHandler,
 * and the Crashlytics methods forward messages, exceptions and custom keys.
 */
package com.ew.intl.firebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.BDReportHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.IFirebaseClient;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseClient implements IFirebaseClient {

    private static final String TAG = Logger.makeLogTag("FirebaseClient");

    private static volatile FirebaseClient instance;
    /**
     * Stays null if getInstance failed in the constructor. logEvent then throws
     * NullPointerException inside its try, so both the Firebase event and the BD mirror are
     * skipped and only a warning is logged.
     */
    private FirebaseAnalytics mFireBaseAnalytics;
    private String firebaseToken = "";
    /**
     * Null until a first successful read in getVersion; after that it acts as a cache.
     */
    private String version;


    private FirebaseClient(Context context) {
        try {
            mFireBaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            Log.w(TAG, "FirebaseClient init failed: ", e);
        }
    }

    /**
     * Only the Context from the first call is used; later callers get the same instance whatever
     * Context they pass.
     */
    public static FirebaseClient getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseClient.class) {
                if (instance == null) {
                    instance = new FirebaseClient(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onAppOpen(Application application) {
        Log.d(TAG, "onAppOpen");

        // Sent with a null bundle, so the BD mirror receives "{}" and empty transaction, value and
        // currency strings.
        logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
        getInstanceId(application);
    }

    @Override
    public void onSignUp(Context context, String accountTypeStr) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onSignUp: ctx: " + context + ", accountTypeStr: " + accountTypeStr);
        }

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        bundle.putString(FirebaseAnalytics.Param.METHOD, accountTypeStr);
        logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    @Override
    public void onLogin(Context context, String accountTypeStr) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onLogin: ctx: " + context + ", accountTypeStr: " + accountTypeStr);
        }

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        bundle.putString(FirebaseAnalytics.Param.METHOD, accountTypeStr);
        logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    @Override
    public void onRoleCreate() {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onRoleCreate");
        }

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        logEvent("gg_role_creation", bundle);
    }

    @Override
    public void onTutorialCompleted(Context context, String content) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onTutorialCompleted content: " + content);
        }

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, content == null ? "" : content);
        logEvent("tutorial_complete", bundle);
    }

    @Override
    public void onPurchaseStart(Context context, String price, String currency, String productId, String productName, String cpOrder, String purchaseTime) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onPurchaseStart: ctx: " + context + ", price: " + price + ", currency: " + currency + ", productId: " + productId + ", productName: " + productName + ", cpOrder: " + cpOrder + ", time: " + purchaseTime);
        }

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        // An item with no name falls back to its id. The price is parsed by stringToDouble, so
        // "4.99" becomes 4.99, while an empty or unparsable price becomes 0. cpOrder is only
        // logged.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productName != null ? productName : productId);
        bundle.putString(FirebaseAnalytics.Param.START_DATE, purchaseTime);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, stringToDouble(price, 0));
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    @Override
    public void onPurchaseSuccess(Context context, String price, String currency, String productId, String productName, String orderSn, String sdkOrder, String time) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onPurchaseSuccess: ctx: " + context + ", price: " + price + ", currency: " + currency + ", productId: " + productId + ", productName: " + productName + ", sdkOrder: " + orderSn + ", thirdOrder: " + sdkOrder + ", time: " + time);
        }

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        // The transaction id is the seventh argument, sdkOrder, which the debug log above labels
        // thirdOrder; orderSn is logged but not sent.
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, sdkOrder);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productName != null ? productName : productId);
        bundle.putString(FirebaseAnalytics.Param.START_DATE, time);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, stringToDouble(price, 0));
        logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }


    /**
     * BigDecimal parsing accepts forms like "1e2" (100.0). It rejects surrounding spaces, so "
     * 4.99" falls back to defaultValue, as null or empty input also does.
     */
    private static double stringToDouble(String num, double defaultValue) {
        if (TextUtils.isEmpty(num)) {
            return defaultValue;
        }

        try {
            BigDecimal bigDecimal = new BigDecimal(num);
            return bigDecimal.doubleValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public void onGetOrderSuccess(Context context, String price, String currency, String orderSn, String productId, String productName, String time) {

    }

    /**
     * Only numeric levels are reported, and the level becomes part of the event name. For example,
     * "12" gives "gg_level_12" and "-3" gives "gg_level_-3", while "abc" or "" sends nothing.
     */
    @Override
    public void onLevelUp(Context context, String levelStr) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onLevelUp: level: " + levelStr);
        }
        if (TextUtils.isEmpty(levelStr)) {
            return;
        }
        try {
            Long.parseLong(levelStr);
        } catch (Exception e) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        logEvent("gg_level_" + levelStr, bundle);
    }

    @Override
    public void onOtherEvent(String event, Bundle bundle) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onOtherEvent: event: " + event + ", bundle: " + bundle);
        }

        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("OPEN_ID", getOpenId());
        bundle.putString("TIME", getCurrentDateStr());
        logEvent(event, bundle);
    }

    @Override
    public void onOtherEvent(Context context, String event) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onOtherEvent: ctx: " + context + ", event: " + event);
        }

        if (TextUtils.isEmpty(event)) {
            return;
        }
        logEvent(event, null);
    }

    private void logEvent(String eventName, Bundle bundle) {
        try {

            mFireBaseAnalytics.logEvent(eventName, bundle);

            // Runs only when the Firebase call did not throw, so a failure there also suppresses
            // the BD report.
            reportLogEventToBD(eventName, bundle);

        } catch (Exception e) {
            Log.w(TAG, "logEvent exception: ", e);
        }
    }

    /**
     * Copies every Bundle entry into JSON, then pulls out transaction id, value and currency as
     * strings, each "" when absent. A double value such as 4.99 comes out as "4.99". If a put
     * throws, the keys copied before it remain and the report is still sent.
     */
    private void reportLogEventToBD(String eventName, Bundle bundle) {
        JSONObject bundleJsonObj = new JSONObject();
        try {

            // A null bundle is reported with no parameters.
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    bundleJsonObj.put(key, bundle.get(key));
                }
            }
        } catch (JSONException e) {

        }
        BDReportHelper.reportChannelLog(eventName, bundleJsonObj.optString(FirebaseAnalytics.Param.TRANSACTION_ID, ""),
                bundleJsonObj.optString(FirebaseAnalytics.Param.VALUE, ""),
                bundleJsonObj.optString(FirebaseAnalytics.Param.CURRENCY, ""),
                bundleJsonObj.toString(), "firebase");

    }

    private void getInstanceId(Application application) {
        try {

            // FirebaseApp must be initialised before FirebaseMessaging.getInstance() can be used;
            // any Throwable from either is only logged.
            FirebaseApp.initializeApp(application);

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener((task -> {
                        try {
                            // getResult throws when the token task failed; that is caught and
                            // logged, and the cached token is left unchanged.
                            String token = task.getResult();
                            Log.d(TAG, "Token: " + token);
                            saveFirebaseToken(token);
                        } catch (Exception e) {
                            Log.w(TAG, "getInstanceId: err: ", e);
                        }
                    }));

        } catch (Throwable e) {
            Log.w(TAG, "getInstanceId: err: " + e);
        }
    }

    @Override
    public String getFirebaseToken() {
        // An empty in-memory token, before or without a successful fetch, falls back to the value
        // stored by ModuleHelper.
        if (TextUtils.isEmpty(firebaseToken)) {
            firebaseToken = ModuleHelper.getFirebaseTokenFromSP();
        }

        return firebaseToken;
    }

    @Override
    public String getVersion() {
        // Scans the APK's zip entries for firebase-analytics.properties and returns the text after
        // the first "=" on its first line. For example, "a=b=c" yields "b". If the entry is
        // missing or empty, indexing [1] throws and the method returns "". The version field then
        // stays null, so the next call scans again.
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        ZipFile zipFile = null;
        try {
            String apkPath = ModuleHelper.getContext().getApplicationInfo().sourceDir;
            StringBuilder versionStr = new StringBuilder();
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                String fileName = zipEntry.getName();
                if (fileName.equals("firebase-analytics.properties")) {
                    long size = zipEntry.getSize();
                    if (size > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                        String line;
                        while ((line = br.readLine()) != null) {
                            versionStr.append(line).append("\n");
                        }
                        br.close();
                    }
                    break;
                }
            }
            version = versionStr.toString().split("\n")[0].split("=")[1];
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    private void saveFirebaseToken(String token) {
        // The in-memory value is updated even when empty, but only a non-empty token is persisted.
        firebaseToken = token;
        if (!TextUtils.isEmpty(token)) {
            ModuleHelper.saveFirebaseToken(token);
        }
    }

    private String getOpenId() {
        return ModuleHelper.getOpenId();
    }

    /**
     * Uses the device's local time zone and default locale; a new formatter is created each call,
     * so nothing is shared between threads.
     */
    private static String getCurrentDateStr() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date());
    }

    @Override
    public void loginApple(Activity activity, Callback<AppleUserData> callback) {
        // The Activity is needed because a new sign-in flow launches Firebase's provider UI from
        // it.
        AppleHandler.getInstance().login(activity, callback);
    }

    @Override
    public void logMessage(String message) {
        // Empty or null messages are ignored rather than sent to Crashlytics.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception e) {
            Log.w(TAG, "logMessage err: ", e);
        }
    }

    @Override
    public void logException(Exception e) {
        if (e == null) {
            return;
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {
            Log.w(TAG, "logException: ", ex);
        }
    }

    @Override
    public void logParams(Map<String, Object> params) {

        // Values are turned into strings with toString. A null value throws NullPointerException,
        // which is caught, so the remaining entries are skipped while keys already set stay set.
        if (params == null || params.isEmpty()) {
            return;
        }

        try {


            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
            Map.Entry<String, Object> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                FirebaseCrashlytics.getInstance().setCustomKey(entry.getKey(), entry.getValue().toString());
            }
        } catch (Exception e) {
            Log.w(TAG, "logParams: ", e);
        }
    }

}
