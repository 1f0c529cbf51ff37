/*
 * Thin wrapper over an optional Naver game client. The factory class is loaded by name through
 * reflection when the singleton is first created. Every public call does nothing if no client was
 * created. initClient passes the configured client id, secret and name to the client, and the open
 * methods forward the activity and their arguments.
 */
package com.ew.intl.naver;

import android.app.Activity;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.INaverGameClient;
import com.ew.intl.open.INaverGameClientFactory;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;
public class NaverGameManager {
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.NaverGameClientFactory";
    private static final String TAG = LogUtils.makeTag(NaverGameManager.class.getName());
    private static volatile NaverGameManager instance;
    private INaverGameClient client;

    private NaverGameManager() {
        // If no instance of this class name can be created, the factory is null and client stays
        // null for the life of the singleton.
        INaverGameClientFactory factory = ReflectUtils.newInstance(FACTORY_CLASS_NAME, INaverGameClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.error(TAG, "no client");
        }
    }

    public static NaverGameManager getInstance() {
        if (instance == null) {
            synchronized (NaverGameManager.class) {
                if (instance == null) {
                    instance = new NaverGameManager();
                }
            }
        }
        return instance;
    }

    private boolean isAvailable() {
        return client != null;
    }

    /**
     * Nothing here requires initClient to run before the open methods; they forward to the client
     * either way.
     */
    public void initClient(Activity activity) {
        if (isAvailable()) {
            String clientId = SdkConfig.getInstance().getNaverClientId();
            String clientSecret = SdkConfig.getInstance().getNaverClientSecret();
            String clientName = SdkConfig.getInstance().getNaverLoungeId();
            client.init(activity, clientId, clientSecret, clientName);
        }
    }

    public void openHome(Activity activity) {
        if (isAvailable()) {
            client.startHome(activity);
        }
    }

    public void openBoard(Activity activity, int boardNo) {
        if (isAvailable()) {
            client.startBoard(activity, boardNo);
        }
    }

    public void openFeed(Activity activity, long feedNo, boolean isPopular) {
        if (isAvailable()) {
            client.startFeed(activity, feedNo, isPopular);
        }
    }

    public void openSorry(Activity activity) {
        if (isAvailable()) {
            client.startSorry(activity);
        }
    }
}
