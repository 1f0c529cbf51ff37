/*
 * Wraps an optional Facebook client behind a lazily created singleton. The constructor reads
 * SdkConfig once and, if Facebook is enabled, builds the client through a factory loaded by class
 * name; otherwise the client stays null. Every public method first checks isAvailable. When there
 * is no client, each method either does nothing, returns a default ("" or false), or reports the
 * failure to its callback. When there is a client, each call is passed straight through to it with
 * the same arguments.
 */
package com.ew.intl.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.FacebookUserData;
import com.ew.intl.open.IFacebookClient;
import com.ew.intl.open.IFacebookClientFactory;
import com.ew.intl.open.ShareListener;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;

public class FacebookManager {

    private static final String TAG = LogUtils.buildTag("FacebookManager");

    /**
     * Fully qualified factory name passed to ReflectUtils; the constructor treats a null result
     * from that lookup as a hard failure.
     */
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.FacebookClientFactory";

    private static FacebookManager instance;

    /**
     * The constructor runs only once, so the enable flag read from SdkConfig is fixed after the
     * first call. If the constructor throws, instance stays null and the next call tries again.
     */
    public static FacebookManager getInstance() {
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FacebookManager();
                }
            }
        }
        return instance;
    }

    private static volatile FacebookManager cachedInstance;
    /**
     * Null means Facebook is disabled; being final, availability cannot change for the life of the
     * singleton.
     */
    private final IFacebookClient client;

    private FacebookManager() {
        SdkConfig sdkConfig = SdkConfig.getInstance();
        if (sdkConfig.isEnableFacebook()) {
            // The Facebook module is optional and loaded by class name
            IFacebookClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME,
                    IFacebookClientFactory.class);
            // Facebook is enabled but the factory could not be created, so the RuntimeException
            // propagates out of getInstance instead of leaving a silently disabled manager.
            if (factory == null) {
                throw new RuntimeException("Facebook client create failed");
            }
            client = factory.createClient();
        } else {
            client = null;
        }
    }

    /**
     * Single gate used by every public method; true only when a client was built in the
     * constructor.
     */
    private boolean isAvailable() {
        return client != null;
    }

    public void loginGame(Context context) {
        if (!isAvailable()) {
            return;
        }
        client.onLoginGame(context);
    }

    public void init() {
        if (!isAvailable()) {
            return;
        }
        client.init();
    }

    public void roleCreate() {
        if (!isAvailable()) {
            return;
        }
        client.onRoleCreate();
    }

    public void tutorialCompleted(Context ctx, String content) {
        if (!isAvailable()) {
            return;
        }
        client.onTutorialCompleted(ctx, content);
    }

    public void levelUp(Context ctx, String level) {
        if (!isAvailable()) {
            return;
        }
        client.onLevelUp(ctx, level);
    }

    public void signUp(Context ctx, String accountTypeStr) {
        if (!isAvailable()) {
            return;
        }
        client.onSignUp(ctx, accountTypeStr);
    }

    public String getVersion() {
        if (!isAvailable()) {
            // An empty string stands for "no version" when Facebook is disabled.
            return "";
        }
        return client.getVersion();
    }

    /**
     * When unavailable, the callback gets ExError 10032 synchronously on the calling thread; a
     * null callback is tolerated and the call is simply dropped.
     */
    public void login(Activity activity, boolean skipPrecondition, boolean multiAccount, Callback<FacebookUserData> callback) {
        if (!isAvailable()) {
            if (callback != null) {
                callback.onError(new ExError(10032, "Facebook client is not available"));
            }
            return;
        }
        client.login(activity, skipPrecondition, multiAccount, callback);
    }

    /**
     * Returns false when there is no client; otherwise returns whatever the client reports for
     * this activity result.
     */
    public boolean activityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (!isAvailable()) {
            return false;
        }
        return client.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * Mirrors login's failure path, but reports through ShareListener.onFail with a plain message
     * instead of an error code.
     */
    public void share(Activity activity, int type, String desc, byte[] image, ShareListener callback) {
        if (!isAvailable()) {
            if (callback != null) {
                callback.onFail("Facebook is not available");
            }
            return;
        }
        client.share(activity, type, desc, image, callback);
    }

    public void appOpen(Context context) {
        if (!isAvailable()) {
            return;
        }
        client.onAppOpen(context);
    }

    /**
     * All purchase fields are passed as strings, unparsed, and are left for the client to
     * interpret.
     */
    public void purchaseStart(Context context, String price, String currency, String productId, String productName, String time) {
        if (!isAvailable()) {
            return;
        }
        client.onPurchaseStart(context, price, currency, productId, productName, time);
    }

    public void orderSuccess(Context context, String price, String currency, String orderSn, String productId, String productName, String time) {
        if (!isAvailable()) {
            return;
        }
        client.onGetOrderSuccess(context, price, currency, orderSn, productId, productName, time);
    }

    /**
     * Carries both the SDK order number and the third-party order number, in that order, to the
     * client.
     */
    public void purchaseSuccess(Context context, String price, String currency, String sdkOrder, String thirdOrder, String productId, String productName, String time) {
        if (!isAvailable()) {
            return;
        }
        client.onPurchaseSuccess(context, price, currency, sdkOrder, thirdOrder, productId, productName, time);
    }

    /**
     * Passes the caller's Bundle as is; the client may add to it.
     */
    public void otherEvent(String event, Bundle bundle) {
        if (!isAvailable()) {
            return;
        }
        client.onOtherEvent(event, bundle);
    }

    public void event(Context context, String event) {
        if (!isAvailable()) {
            return;
        }
        client.onEvent(context, event);
    }
}
