/*
 * Gives callers one lazily created instance whose init, login and pay methods pass their arguments
 * unchanged to the Core singleton.
 */
package com.lorneren.openapi;

import android.app.Activity;

import com.lorneren.logic.Core;

/**
 * SDK入口
 */
public class Entrance {
    /**
     * Volatile lets threads that skip the lock see a fully built instance.
     */
    private volatile static Entrance instance;

    private Entrance() {
    }

    public static Entrance getInstance() {
        if (instance == null) {
            synchronized (Entrance.class) {
                // Checked again inside the lock because two threads may both pass the outer check.
                if (instance == null) {
                    instance = new Entrance();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Activity activity, InitConfig initConfig, int timeout, InitCallback callback) {
        // Timeout and callback go to Core without validation.
        Core.getInstance().init(activity, initConfig, timeout, callback);
    }

    /**
     * 登录
     */
    public void login(Activity activity, int timeout, LoginCallback callback) {
        Core.getInstance().login(activity, timeout, callback);
    }

    /**
     * 支付
     */
    public void pay(Activity activity, OrderInfo orderInfo, int timeout, PaymentCallback callback) {
        Core.getInstance().pay(activity, orderInfo, timeout, callback);
    }
}
