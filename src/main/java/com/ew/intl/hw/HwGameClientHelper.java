package com.ew.intl.hw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.HwUserData;
import com.ew.intl.open.IHwGameClient;
import com.ew.intl.open.IHwGameClientFactory;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;

import java.util.List;

/**
 * Singleton wrapper around an IHwGameClient loaded by class name at run time. When that class
 * cannot be created, every method is a no-op returning false or "". queryProductList is the
 * exception and answers with null.
 */
public class HwGameClientHelper {

    private static final String TAG = LogUtils.buildTag(HwGameClientHelper.class.getName());

    /**
     * Found by reflection, so the build may leave the class out; this name must match the factory
     * class exactly.
     */
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.HwGameClientFactory";

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile HwGameClientHelper instance;

    private IHwGameClient client;

    /**
     * Runs once per process, so a missing factory leaves client null for good; later calls never
     * try to load it again.
     */
    private HwGameClientHelper() {
        IHwGameClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME, IHwGameClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.error(TAG, "no client");
        }
    }

    public boolean isClientReady() {
        return client != null;
    }

    public boolean isClientMissing() {
        return !isClientReady();
    }

    /**
     * The lock is taken only while no instance exists; after that the volatile read alone returns
     * it.
     */
    public static HwGameClientHelper getInstance() {
        if (instance == null) {
            synchronized (HwGameClientHelper.class) {
                if (instance == null) {
                    instance = new HwGameClientHelper();
                }
            }
        }
        return instance;
    }

    public void onRoleCreate(Context context) {
        LogUtils.verbose(TAG, "onRoleCreate: Context: " + context);
        if (isClientMissing()) {
            return;
        }
        client.onRoleCreate(context);
    }

    public boolean isLimitAdTrackingEnabled(Context context) {
        LogUtils.verbose(TAG, "isLimitAdTrackingEnabled: Context: " + context);
        if (isClientMissing()) {
            return false;
        }
        return client.isLimitAdTrackingEnabled(context);
    }

    public void onSignUpEvent(Context context, String accountTypeStr) {
        LogUtils.verbose(TAG, "onSignUpEvent: Context: " + context + "; accountTypeStr = " + accountTypeStr);
        if (isClientMissing()) {
            return;
        }
        client.onSignUpEvent(context, accountTypeStr);
    }

    public void onTutorialCompleteEvent(Context context, String content) {
        LogUtils.verbose(TAG, "onTutorialCompleteEvent: Context: " + context + ", content: " + content);
        if (isClientMissing()) {
            return;
        }
        client.onTutorialCompleteEvent(context, content);
    }

    public void onOtherEvent(Context context, String event) {
        LogUtils.verbose(TAG, "onOtherEvent: Context: " + context + "; event = " + event);
        if (isClientMissing()) {
            return;
        }
        client.onOtherEvent(context, event);
    }

    public void onLoginEvent(Context context) {
        LogUtils.verbose(TAG, "onLoginEvent: Context: " + context);
        if (isClientMissing()) {
            return;
        }
        client.onLoginEvent(context);
    }

    public void init(Application application) {
        LogUtils.verbose(TAG, "init: Application: " + application);
        if (isClientMissing()) {
            return;
        }
        client.init(application);
    }

    public void onCreate(Activity activity) {
        LogUtils.verbose(TAG, "onCreate: activity: " + activity);
        if (isClientMissing()) {
            return;
        }
        client.onCreate(activity);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.verbose(TAG, "onActivityResult: activity: " + activity + "; requestCode = " + requestCode + "; resultCode = " + resultCode);
        if (isClientMissing()) {
            return false;
        }
        return client.onActivityResult(activity, requestCode, resultCode, data);
    }

    public String getOAID(Context context) {
        LogUtils.verbose(TAG, "getOAID: Context: " + context);
        if (isClientMissing()) {
            return "";
        }
        return client.getOAID(context);
    }

    public void checkUpdate(Activity activity, boolean isForceUpdate) {
        LogUtils.verbose(TAG, "checkUpdate: activity: " + activity + "; isForceUpdate = " + isForceUpdate);
        if (isClientMissing()) {
            return;
        }
        client.checkUpdate(activity, isForceUpdate);
    }

    public void login(Activity activity, Callback<HwUserData> callback) {
        LogUtils.verbose(TAG, "login: activity: " + activity + "; callback = " + callback);
        if (isClientMissing()) {
            return;
        }
        client.login(activity, callback);
    }

    /**
     * Login success is reported only after the client finishes checking consume records. When the
     * client is missing it is never reported from here.
     */
    public void checkConsumeRecord(Context context, final UserData userData) {
        LogUtils.verbose(TAG, "checkConsumeRecord: ");
        if (isClientMissing()) {
            return;
        }
        client.checkConsumeRecord(context, new SimpleCallback<Void>() {
            @Override
            public void callback(Void aVoid) {
                SdkManager.getInstance().callbackLoginSuccess(userData);
            }
        });
    }

    public void doZF(Activity activity, ZFConfig config) {
        LogUtils.verbose(TAG, "doZF: activity: " + activity + "; config = " + config);
        if (isClientMissing()) {
            return;
        }
        client.doZF(activity, config);
    }

    public void queryProductList(final Activity activity, final List<String> productIdList, final SimpleCallback<List<EwSkuDetails>> callback) {
        LogUtils.verbose(TAG, "queryProductList: activity: " + activity + ", productIdList: " + productIdList + ", callback: " + callback);
        if (isClientMissing()) {
            // Unlike the other methods, the callback is still answered, with null, so a caller
            // waiting for the list is not left waiting.
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        // The client query always runs on the main thread. Calls from other threads are posted
        // there, so this method may return before the query starts.
        if (AppUtils.isMainThread()) {
            client.queryProductList(activity, productIdList, callback);
        } else {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    client.queryProductList(activity, productIdList, callback);
                }
            });
        }
    }

    public void onLevelUpEvent(Context context, String s) {
        LogUtils.verbose(TAG, "onLevelUpEvent: Context: " + context);
        if (isClientMissing()) {
            return;
        }
        client.onLevelUpEvent(context,  s);
    }

    public void onOtherEventWithBundle(Context context, String str, Bundle bundle ) {
        LogUtils.verbose(TAG, "onOtherEvent: Context: " + context + "; bundle = " + bundle);
        if (isClientMissing()) {
            return;
        }
        client.onOtherEvent(context, str, bundle);
    }

    public void onPurchaseStartEvent(Context context, String appsflyerId, String advertisingId, String externalUid, String productId, String price) {
        LogUtils.verbose(TAG, "onPurchaseStartEvent: Context: " + context);
        if (isClientMissing()) {
            return;
        }
        client.onPurchaseStartEvent(context, appsflyerId, advertisingId, externalUid, productId, price);
    }

    public void onPurchaseSuccessEvent(Context context, String appsflyerId, String advertisingId, String externalUid, String productId, String eventId, String currencyIsoCode, String revenue) {
        LogUtils.verbose(TAG, "onPurchaseSuccessEvent: Context: " + context);
        if (isClientMissing()) {
            return;
        }
        client.onPurchaseSuccessEvent(context, appsflyerId, advertisingId, externalUid, productId, eventId, currencyIsoCode, revenue);
    }
}
