/*
 * Holds one optional cafe client, made through a factory class looked up by name at run time. When
 * that factory can't be made, client stays null and both public methods do nothing. getInstance
 * lazily builds the single shared manager. init hands the client the ids and the video-record flag
 * from SdkConfig, and launchCafe forwards to the client.
 */
package com.ew.intl.cafe;

import android.content.Context;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.ICafeClient;
import com.ew.intl.open.ICafeClientFactory;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;

public class CafeManager {
    private static final String TAG = LogUtils.buildTag(CafeManager.class.getName());

    /**
     * volatile so that, under double-checked locking, a thread that sees a non-null instance also
     * sees its finished construction.
     */
    private volatile static CafeManager instance;
    private final static String factoryClassName = "com.ew.intl.open.CafeClientFactory";
    private ICafeClient client;


    private CafeManager() {
        ICafeClientFactory factory = ReflectUtils.newInstance(factoryClassName, ICafeClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        }
    }

    public static CafeManager getInstance() {
        if (instance == null) {
            synchronized (CafeManager.class) {
                // Checked again inside the lock, so two threads that both passed the first check
                // build only one manager.
                if (instance == null) {
                    instance = new CafeManager();
                }
            }
        }
        return instance;
    }

    private boolean isClientAvailable() {
        return client != null;
    }

    public void launchCafe(Context context) {
        if (isClientAvailable()) {
            client.launchCafe(context);
        }
    }

    /**
     * The ids are read from SdkConfig on every call, and the cafe id goes through DecimalUtils.toInt
     * first.
     */
    public void init(Context context) {
        if (isClientAvailable()) {
            String cafeClientId = SdkConfig.getInstance().getCafeClientId();
            String cafeClientSecret = SdkConfig.getInstance().getCafeClientSecret();
            int cafeId = DecimalUtils.toInt(SdkConfig.getInstance().getCafeId());
            client.init(context, cafeClientId, cafeClientSecret, cafeId);
            client.enableVideoRecord(context, SdkConfig.getInstance().isEnableCafeVideoRecord());
        }
    }
}
