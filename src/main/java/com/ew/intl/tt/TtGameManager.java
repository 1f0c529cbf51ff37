/*
 * Wraps an optional game client behind a lazily created, process-wide singleton, loading the
 * client's factory by reflection from a class name string. The constructor builds the client once.
 * If no factory is found, the client stays null, and each forwarding method logs its arguments and
 * returns without calling the client or the callback. Callers can check hasClient or
 * isClientMissing first.
 */
package com.ew.intl.tt;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.open.ITtGameClient;
import com.ew.intl.open.ITtGameClientFactory;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import com.lorneren.open.Callback;
import com.lorneren.open.SimpleCallback;

/**
 * TT 游戏客户端相关操作管理。
 */
public class TtGameManager {
    private static final String logTag = LogUtils.buildTag(TtGameManager.class.getName());

    /**
     * The factory is looked up by name at runtime, so this class has no compile-time reference to
     * it.
     */
    private static final String factoryClassName = "com.ew.intl.open.TtGameClientFactory";

    /**
     * Volatile lets the double-checked locking below publish a fully constructed instance to other
     * threads.
     */
    private static volatile TtGameManager instance;

    private ITtGameClient client;

    private TtGameManager() {
        // The client is settled here once; a failed lookup is never retried, because the singleton
        // is reused.
        ITtGameClientFactory factory =
                ReflectUtils.newInstance(factoryClassName, ITtGameClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.error(logTag, "no client");
        }
    }

    public static TtGameManager getInstance() {
        if (null == instance) {
            synchronized (TtGameManager.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (null == instance) {
                    instance = new TtGameManager();
                }
            }
        }
        return instance;
    }

    public boolean hasClient() {
        return client != null;
    }

    public boolean isClientMissing() {
        return client == null;
    }

    public void init(Context context, String clientId) {
        LogUtils.verbose(logTag, "init: context: " + context + "; clientId = " + clientId);

        // Without this guard, client.init would throw a NullPointerException when no factory was
        // found.
        if (isClientMissing()) {
            return;
        }
        client.init(context, clientId);
    }

    /**
     * 检查游戏 LICENSE。
     *
     * @param activity 当前代码所运行的 activity context
     * @param callback The callback to receive the verification result
     */
    public void checkLicense(Activity activity, SimpleCallback<Void> callback) {
        LogUtils.verbose(logTag, "checkLicense: activity: " + activity +
                "; callback = " + callback);

        // When no client is present, the callback is not invoked.
        if (isClientMissing()) {
            return;
        }
        client.checkLicense(activity, callback);
    }

    /**
     * 开始快速登录方式。
     *
     * @param activity 当前代码所运行的 activity context
     * @param callback The callback to receive the result for the login request
     */
    public void startTapLogin(Activity activity, Callback<Void> callback) {
        LogUtils.verbose(logTag, "startTapLogin: activity: " + activity +
                "; callback = " + callback);

        if (isClientMissing()) {
            return;
        }
        client.startTapLogin(activity, callback);
    }
}
