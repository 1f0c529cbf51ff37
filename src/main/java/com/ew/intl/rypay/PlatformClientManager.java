/*
 * Wraps an optional game client, loaded by reflection, behind a lazily created singleton so
 * callers can invoke SDK steps without checking whether that client exists. The private
 * constructor tries the factory once; if it is absent, gameClient stays null for the life of the
 * process and the forwarding methods return without calling anything, except queryProductList,
 * which answers with null. createRypClient resolves a separate factory on each call.
 * checkConsumeRecord links the client back to SdkManager, reporting login success with the given
 * user data once the client's callback fires.
 */
package com.ew.intl.rypay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.IRyGameClient;
import com.ew.intl.open.IRyGameClientFactory;
import com.ew.intl.open.IRypClient;
import com.ew.intl.open.IRypClientFactory;
import com.ew.intl.open.RyUserData;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;

import java.util.List;

public class PlatformClientManager {
    private static final String TAG = LogUtils.buildTag(PlatformClientManager.class.getName());
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor has finished assigning gameClient.
     */
    private static volatile PlatformClientManager instance;
    /**
     * Set at most once, in the constructor; null means the factory class could not be
     * instantiated, and nothing later retries.
     */
    private IRyGameClient gameClient;
    private static final String RYP_FACTORY_CLASS = "com.ew.intl.open.RypClientFactory";
    private static final String RY_GAME_FACTORY_CLASS = "com.ew.intl.open.RyGameClientFactory";

    public IRypClient createRypClient() {
        // Nothing is cached: every call reflects the factory again and returns a new client from
        // it, or null when the class is absent.
        IRypClientFactory factory = ReflectUtils.createInstance(RYP_FACTORY_CLASS, IRypClientFactory.class);
        if (factory == null) {
            LogUtils.error(TAG, "no iap client");
            return null;
        }
        return factory.createClient();
    }

    public boolean hasGameClient() {
        return this.gameClient != null;
    }

    public boolean isGameClientMissing() {
        return this.gameClient == null;
    }

    public void setApplication(Application application) {
        LogUtils.verbose(TAG, "setApplication: ");
        if (!this.isGameClientMissing()) {
            this.gameClient.setApplication(application);
        }
    }

    public void init(String entry, String roleId, SimpleCallback<Void> callback) {
        LogUtils.verbose(TAG, "onCreate: appId: ".concat(String.valueOf(entry)));
        if (!this.isGameClientMissing()) {
            this.gameClient.init(entry, roleId, callback);
        }
    }

    public void login(String orderId, String serverParam, Callback<RyUserData> callback) {
        LogUtils.verbose(TAG, "login: appId: " + orderId + "; callback = " + callback);
        if (!this.isGameClientMissing()) {
            this.gameClient.login(orderId, serverParam, callback);
        }
    }

    public void collectRoleInfo(CollectInfo info) {
        // info.toString() runs before the client check, so a null info throws even when no client
        // is present.
        LogUtils.verbose(TAG, "collectRoleInfo: info: " + info.toString());
        if (!this.isGameClientMissing()) {
            this.gameClient.collectRoleInfo(info);
        }
    }

    public void checkConsumeRecord(Context context, final UserData data) {
        LogUtils.verbose(TAG, "checkConsumeRecord");
        if (!this.isGameClientMissing()) {
            // Login success reaches SdkManager only through this client callback, so with no
            // client it is not reported from here.
            this.gameClient.checkConsumeRecord(context, new SimpleCallback<Void>() {
                public void callback(Void result) {
                    LogUtils.verbose(PlatformClientManager.TAG, "checkConsumeRecord: success");
                    SdkManager.getInstance().callbackLoginSuccess(data);
                }
            });
        }
    }

    public void queryProductList(Activity activity, List<String> productIdList, SimpleCallback<List<EwSkuDetails>> callback) {
        LogUtils.verbose(TAG, "queryProductList: activity: " + activity + ", productIdList: " + productIdList + ", callback: " + callback);
        if (!this.isGameClientMissing()) {
            this.gameClient.queryProductList(activity, productIdList, callback);
        } else if (callback != null) {
            // Without a client the callback still fires, with a null list, so callers waiting on
            // it are not left hanging; a null callback is simply skipped.
            callback.callback(null);
        }

    }

    public void doZF(Activity activity, ZFConfig config) {
        LogUtils.verbose(TAG, "doZF: activity: " + activity + "; config = " + config);
        if (!this.isGameClientMissing()) {
            this.gameClient.doZF(activity, config);
        }
    }

    private PlatformClientManager() {
        // The game client is optional and only present when its factory class is on the classpath
        IRyGameClientFactory factory = ReflectUtils.createInstance(RY_GAME_FACTORY_CLASS, IRyGameClientFactory.class);
        if (factory != null) {
            this.gameClient = factory.createClient();
        } else {
            LogUtils.error(TAG, "no client");
        }
    }

    public static PlatformClientManager getInstance() {
        if (instance == null) {
            synchronized(PlatformClientManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the monitor.
                if (instance == null) {
                    instance = new PlatformClientManager();
                }
            }
        }

        return instance;
    }
}
