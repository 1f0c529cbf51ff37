/*
 * Lazily creates one shared manager that forwards product-detail queries to a client. The
 * constructor finds its factory by class name through reflection at run time, rather than linking
 * it at compile time.
 */
package com.ew.intl.ost;

import android.app.Activity;

import com.ew.intl.hw.game.HwManager;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.IOstQueryClient;
import com.ew.intl.open.IOstQueryClientFactory;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;

import java.util.List;

public class OstQueryManager {
    private static final String TAG = LogUtils.buildTag(OstQueryManager.class.getName());
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.OSTHelper";

    private static volatile OstQueryManager instance;
    private IOstQueryClient client;

    /**
     * The volatile field lets callers skip the lock once it is set. The second null check inside
     * the lock keeps two threads from both constructing.
     */
    public static OstQueryManager getInstance() {
        if (instance == null) {
            synchronized (HwManager.class) {
                if (instance == null) {
                    instance = new OstQueryManager();
                }
            }
        }
        return instance;
    }

    private OstQueryManager() {
        IOstQueryClientFactory factory = ReflectUtils.newInstance(FACTORY_CLASS_NAME, IOstQueryClientFactory.class);
        // If the factory can't be created, client stays null and only an error is logged.
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.error(TAG, "no client");
        }
    }

    public void querySkuDetails(
            final Activity activity, final List<String> skuIdsList, final SimpleCallback<List<EwSkuDetails>> callback) {
        // Passes the activity, ids and callback straight to the client; the results arrive through
        // callback.
        client.queryProductList(activity, skuIdsList, callback);
    }
}
