/*
 * Holds a Google auth client created through a reflectively loaded factory, using double-checked
 * locking on a volatile instance so construction happens once across threads. If the factory
 * cannot be created, client stays null for good, init and login return without doing anything, and
 * callers can test isAvailable first.
 */
package com.ew.intl.ggauth;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.open.GGAuthInfo;
import com.ew.intl.open.IGGAuthClient;
import com.ew.intl.open.IGGAuthClientFactory;
import com.ew.intl.util.reflect.ReflectUtils;

public class GGAuthManager {

    private final static String FACTORY_CLASS = "com.ew.intl.open.GGAuthClientFactory";
    private static volatile GGAuthManager instance;
    private final IGGAuthClient client;

    private GGAuthManager() {
        IGGAuthClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS, IGGAuthClientFactory.class);

        if (factory != null) {
            client = factory.createClient();
        } else {
            client = null;
        }
    }

    public static GGAuthManager getInstance() {
        if (instance == null) {
            synchronized (GGAuthManager.class) {
                if (instance == null) {
                    instance = new GGAuthManager();
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        return client != null;
    }

    public void init(Context context) {
        if (!isAvailable()) {
            return;
        }
        client.init(context);
    }

    /**
     * When unavailable, the callback is never invoked, so a caller that skips isAvailable may wait
     * forever for a result.
     */
    public void login(Callback<GGAuthInfo> callback) {
        if (!isAvailable()) {
            return;
        }
        client.login(callback);
    }
}
