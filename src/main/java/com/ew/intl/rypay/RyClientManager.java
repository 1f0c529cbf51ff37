/*
 * Wraps an IRyGameClient that is loaded once, by reflection, when the lazily created singleton is
 * first requested, and forwards setup, login, role collection, product queries and payment calls
 * to it. If the factory class cannot be instantiated, the client stays null. Every forwarding
 * method then logs and returns without acting, and queryProductList also answers its callback with
 * null. A separate IRypClient is built fresh by reflection on each createIapClient call and is not
 * stored. checkConsumeRecord links the client's consume check back into the SDK by reporting login
 * success for the given user once the check calls back.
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

public class RyClientManager {

    private static final String TAG = LogUtils.makeTag(RyClientManager.class.getName());

    /**
     * Fully qualified class names resolved at runtime through ReflectUtils. A null factory from
     * that lookup is treated as the class being unavailable.
     */
    private static final String RY_GAME_CLIENT_FACTORY = "com.ew.intl.open.RyGameClientFactory";
    private static final String RYP_CLIENT_FACTORY = "com.ew.intl.open.RypClientFactory";

    /**
     * Null whenever the game client factory could not be created. Each forwarding method tests
     * this through isClientMissing before using it.
     */
    private IRyGameClient client;
    /**
     * Volatile so that a thread passing the unlocked null test in getInstance sees a fully
     * constructed manager.
     */
    private volatile static RyClientManager instance;

    private RyClientManager() {
        IRyGameClientFactory factory = ReflectUtils.createInstance(RY_GAME_CLIENT_FACTORY, IRyGameClientFactory.class);
        if (null != factory) {
            client = factory.createClient();
        } else {
            LogUtils.e(TAG, "no client");
        }
    }

    /**
     * Double-checked locking: the unlocked test avoids synchronizing after the first call. The
     * second test inside the lock keeps two racing threads from both constructing the manager and
     * running the reflective lookup twice.
     */
    public static RyClientManager getInstance() {
        if (null == instance) {
            synchronized (RyClientManager.class) {
                if (null == instance) {
                    instance = new RyClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new IRypClient on every call, or null when the factory class cannot be created, so
     * callers have to handle null.
     */
    public IRypClient createIapClient() {
        IRypClientFactory factory = ReflectUtils.createInstance(RYP_CLIENT_FACTORY, IRypClientFactory.class);
        if (null != factory) {
            return factory.createClient();
        } else {
            LogUtils.e(TAG, "no iap client");
            return null;
        }
    }

    public boolean isClientAvailable() {
        return client != null;
    }

    /**
     * Inverse of isClientAvailable, used as the guard in each forwarding method.
     */
    public boolean isClientMissing() { return client == null; }

    /**
     * 设置Application对象
     *
     * @param application Application对象
     */
    public void setApplication(Application application) {
        LogUtils.d(TAG, "setApplication: ");
        if (isClientMissing()) {
            return;
        }

        client.setApplication(application);
    }

    /**
     * 初始化
     */
    public void init(String googleId, String activity, SimpleCallback<Void> callback) {
        LogUtils.d(TAG, "onCreate: " + "appId: " + googleId);

        if (isClientMissing()) {
            return;
        }

        client.init(googleId, activity, callback);
    }

    /**
     * 登录相关接口
     *
     * @param callback 登录回调
     */
    public void login(String googleId, String accessToken, Callback<RyUserData> callback) {
        LogUtils.d(TAG, "login: " + "appId: " + googleId + "; callback = " + callback);
        if (isClientMissing()) {
            return;
        }

        client.login(googleId, accessToken, callback);
    }

    public void collectRoleInfo(CollectInfo info) {
        // info must be non-null, because its toString runs in this log line before the client
        // check.
        LogUtils.d(TAG, "collectRoleInfo: " + "info: " + info.toString());
        if (isClientMissing()) {
            return;
        }

        client.collectRoleInfo(info);
    }

    /**
     * Only userData is used by the callback. When the client is missing, nothing is called and no
     * login success is reported from here.
     */
    public void checkConsumeRecord(Context context, final UserData userData) {
        LogUtils.d(TAG, "checkConsumeRecord");
        if (isClientMissing()) {
            return;
        }
        client.checkConsumeRecord(context, new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                LogUtils.d(TAG, "checkConsumeRecord: success");
                SdkManager.getInstance().callbackLoginSuccess(userData);
            }
        });
    }

    public void queryProductList(Activity activity, List<String> productIdList, SimpleCallback<List<EwSkuDetails>> callback) {
        LogUtils.d(TAG, "queryProductList: " + "activity: " + activity + ", productIdList: " + productIdList + ", callback: " + callback);
        // Unlike the other forwarders, a missing client still answers the callback, with null
        // rather than an empty list, so a caller waiting for products gets a reply.
        if (isClientMissing()) {
            if (null != callback) {
                callback.callback(null);
            }
            return;
        }
        client.queryProductList(activity, productIdList, callback);
    }

    public void doZF(Activity activity, ZFConfig config) {
        LogUtils.d(TAG, "doZF: " + "activity: " + activity+ "; config = " + config);
        if (isClientMissing()) {
            return;
        }
        client.doZF(activity, config);
    }
}
