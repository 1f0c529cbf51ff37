/*
 * Singleton facade in front of SXManager: each public call logs and delegates to
 * SXManager.getInstance(), which holds the actual client. checkConsumeRecord wraps the caller's
 * user in a callback, so that once SXManager finishes its consume check the SDK is told the login
 * succeeded for that user. When no client is available, SXManager invokes that callback straight
 * away.
 */
package com.ew.intl.sm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.util.LogUtils;

import java.util.List;

public class SXGameManager {

    private static final String TAG = LogUtils.makeTag("SXGameManager");

    /**
     * Volatile for the double-checked locking in getInstance, so a thread skipping the lock never
     * sees a half-built instance.
     */
    private volatile static SXGameManager instance;

    public static SXGameManager getInstance() {
        if (null == instance) {
            synchronized (SXGameManager.class) {
                if (null == instance) {
                    instance = new SXGameManager();
                }
            }
        }
        return instance;
    }

    private SXGameManager() {};

    /**
     * context is not used; only userData is carried into the callback that reports login success.
     */
    public void checkConsumeRecord(Context context, final UserData userData) {
        LogUtils.d(TAG, "checkConsume");

        forwardConsumeCheck(new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                SdkManager.getInstance().callbackLoginSuccess(userData);
            }
        });
    }

    public void doZF(Activity activity, ZFConfig config) {
        LogUtils.d(TAG, "getOrder: " + "activity: " + activity + "; config = " + config);
        SXManager.getInstance().doZF(activity, config);
    }

    public boolean isClientAvailable() {
        return SXManager.getInstance().isClientAvailable();
    }

    private void forwardConsumeCheck(SimpleCallback<Void> callback) {
        SXManager.getInstance().checkConsumeRecord(callback);
    }

    public void init(Application application) {
        LogUtils.d(TAG, "init");
        SXManager.getInstance().init(application);
    }

    public void queryProductList(Activity activity, List<String> productList,
                                 SimpleCallback<List<EwSkuDetails>> callback) {
        LogUtils.d(TAG, "queryProductList: " + "activity: " + activity + ", productIdList: " + productList + ", callback: " + callback);
        SXManager.getInstance().queryProductList(activity, productList, callback);
    }
}
