/*
 * Opens the customer-service web page for a player's role info and reacts to its closing. Each
 * open overload funnels into the three-argument one, which launches CommonWebActivity with a URL
 * from WebUrlBuilder. When the page closes, an immediate customer-service message check runs and
 * then the caller's callback fires with null.
 */
package com.ew.intl.logic.image;

import android.content.Context;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.WebUrlBuilder;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.util.LogUtils;

public class CustomerServicePage {
    private static final String logTag = LogUtils.buildTag(CustomerServicePage.class.getName());

    private static volatile CustomerServicePage instance;

    public static CustomerServicePage getInstance() {
        if (instance == null) {
            synchronized (CustomerServicePage.class) {
                if (instance == null) {
                    instance = new CustomerServicePage();
                }
            }
        }
        return instance;
    }

    private CustomerServicePage() {
    }

    /**
     * Asks the heartbeat for a one-off message fetch, which only runs while the heartbeat is
     * started and has a listener.
     */
    private void onPageClosed() {
        LogUtils.verbose(logTag, "onCustomerServicePageClosed");
        CustomerServiceHeartbeat.getInstance().checkData();
    }

    public void open(Context context, EwGameInfo info) {
        open(context, info, null);
    }

    /**
     * Uses the game info currently held by SdkManager.
     */
    public void open(Context context, SimpleCallback<Void> callback) {
        open(context, SdkManager.getInstance().getGameInfo(), callback);
    }

    public void open(Context context, EwGameInfo info, SimpleCallback<Void> callback) {
        CommonWebActivity.launch(context, null, WebUrlBuilder.buildUrl(context, info),true, (v) -> {
            onPageClosed();
            if (callback != null) {
                callback.callback(null);
            }
        });
    }
}
