/*
 * Lazily builds one process-wide wrapper that passes analytics and purchase events to an
 * ITikTokClient, whose factory is loaded by reflection from a fixed class name. The constructor
 * reads the TikTok app id from SdkConfig. When the id is empty, the client stays null and every
 * event method returns without doing anything. When an id is set but no factory can be loaded,
 * construction throws instead. Each public method checks isClientReady first, then passes its
 * arguments to the client method of the same name.
 */
package com.ew.intl.tiktok;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.ITikTokClient;
import com.ew.intl.open.ITikTokClientFactory;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;

public class TikTokManager {

    private final static String TAG = LogUtils.makeTag("TikTokManager");

    /**
     * The factory is looked up by this name through ReflectUtils rather than imported, so this
     * class has no compile-time reference to it.
     */
    private static final String factoryClassName = "com.ew.intl.open.TikTokClientFactory";

    /**
     * This is null exactly when no app id is configured. Being final, it is decided once, in the
     * constructor.
     */
    private final ITikTokClient client;

    private static volatile TikTokManager instance;

    /**
     * Double-checked locking on the class lock. Because the field is volatile, other threads see a
     * fully constructed instance once it is assigned.
     */
    public static TikTokManager getInstance() {
        if (instance == null) {
            synchronized (TikTokManager.class) {
                if (instance == null) {
                    instance = new TikTokManager();
                }
            }
        }

        return instance;
    }

    private TikTokManager() {
        String appId = SdkConfig.getInstance().getTikTokAppId();
        // TextUtils.isEmpty is true for both null and "", so either value disables TikTok without
        // touching reflection.
        if (TextUtils.isEmpty(appId)) {
            client = null;
            return;
        }
        ITikTokClientFactory factory = ReflectUtils.newInstance(factoryClassName, ITikTokClientFactory.class);
        if (factory == null) {
            // The exception escapes from getInstance, so instance stays null and the next
            // getInstance call tries construction again.
            throw new RuntimeException("TikTok client create failed");
        } else {
            client = factory.createClient();
        }
    }

    /**
     * Ready only means a client object exists; it does not mean init has been called on it.
     */
    private boolean isClientReady() {
        return client != null;
    }

    public void init() {
        if (!isClientReady()) return;
        client.init();
    }

    public void onAddClick() {
        if (!isClientReady()) return;
        client.onAddClick();
    }

    public void onAddShow() {
        if (!isClientReady()) return;
        client.onAddShow();
    }

    public void onLoginGame() {
        if (!isClientReady()) return;
        client.onLoginGame();
    }

    public void onRoleCreate() {
        if (!isClientReady()) return;
        client.onRoleCreate();
    }

    public void onStoreRate() {
        if (!isClientReady()) return;
        client.onStoreRate();
    }

    public void onUserLoginSuccess() {
        if (!isClientReady()) return;
        // The user id is turned into text with String.valueOf, so a numeric id 12345 reaches the
        // client as "12345", together with the stored username.
        UserData userData = DataManager.getInstance().getUserData(SdkHelper.getAppContext());
        client.onUserLoginSuccess(String.valueOf(userData.getUserId()), userData.getUsername());
    }

    public void onUserLogout() {
        if (!isClientReady()) return;
        client.onUserLogout();
    }

    public void onTutorialCompleted(String tutorialId) {
        if (!isClientReady()) return;
        client.onTutorialCompleted(tutorialId);
    }

    public void onSignUp(String registrationMethod) {
        if (!isClientReady()) return;
        client.onSignUp(registrationMethod);
    }

    public void onPurchaseStart(Context context, String axPaidProductId, String orderId, String currency, String payWay, String pid) {
        if (!isClientReady()) return;
        client.onPurchaseStart(axPaidProductId, orderId, currency, payWay, pid);
    }

    public void onGetOrderSuccess(Context context, String axPaidProductId, String axOrderId, String currency, String amount, String axEventName, String vcCnt) {
        if (!isClientReady()) return;
        client.onGetOrderSuccess(axPaidProductId, axOrderId, currency, amount, axEventName, vcCnt);
    }

    public void onPurchaseSuccess(Context context, String axPaidProductId, String axOrderId, String currency, String paymentInfoAvailable, String amount, String axEventName, String vcCnt) {
        if (!isClientReady()) return;
        client.onPurchaseSuccess(axPaidProductId, axOrderId, currency, paymentInfoAvailable, amount, axEventName, vcCnt);
    }

    public void onLevelUp(String axRoleId, String axRoleLevel) {
        if (!isClientReady()) return;
        client.onLevelUp(axRoleId, axRoleLevel);
    }

    public void onOtherEvent(String axEventName, Bundle bundle) {
        if (!isClientReady()) return;
        client.onOtherEvent(axEventName, bundle);
    }

    public void onEvent(String eventName) {
        if (!isClientReady()) return;
        client.onEvent(eventName);
    }

}
