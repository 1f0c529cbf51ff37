/*
 * Lazily builds one wrapper around an IUAdsClient, whose factory is loaded by reflection. This
 * happens only when SdkConfig holds a Unity game id. A missing id or a missing factory logs a
 * warning and leaves the client null, never throwing. init then forwards the Application only when
 * a client exists.
 */
package com.ew.intl.uads;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.IUAdsClient;
import com.ew.intl.open.IUAdsClientFactory;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;

public class UAdsManager {

    private final static String TAG = LogUtils.makeTag("UManager");

    private static final String factoryClassName = "com.ew.intl.open.UAdsClientFactory";

    private static UAdsManager instance;

    private final IUAdsClient client;

    public static UAdsManager getInstance() {
        if (instance == null) {
            synchronized (UAdsManager.class) {
                if (instance == null) {
                    instance = new UAdsManager();
                }
            }
        }

        return instance;
    }

    private UAdsManager() {
        String unityAppId = SdkConfig.getInstance().getUnityGameId();
        // An empty or null game id stops construction here, so no reflection is attempted.
        if (TextUtils.isEmpty(unityAppId)) {
            Log.w(TAG, "Unity is not enabled");
            client = null;
            return;
        }

        IUAdsClientFactory factory = ReflectUtils.newInstance(factoryClassName, IUAdsClientFactory.class);
        // A factory that cannot be loaded yields a null client rather than an exception, which
        // turns init into a no-op.
        if (factory != null) {
            client = factory.createClient();
        } else {
            client = null;
            Log.w(TAG, "Unity client create failed");
        }
    }

    private boolean isClientReady() {
        return client != null;
    }

    public void init(Application application) {
        if (!isClientReady()) return;
        client.init(application);
    }
}
