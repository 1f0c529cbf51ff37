package com.lorneren.ui.view.age;

import android.app.Activity;

import com.lorneren.api.ApiCallback;
import com.lorneren.bean.AgeVerifyData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.data.DataManager;
import com.lorneren.logic.AgeVerifyHelper;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;

/**
 * Waits for a guardian's consent: while the game is in the foreground it asks the server for the
 * user's age status (100013) every few seconds, and once the user counts as allowed ("1") it shows
 * the agreed dialog. Type 1 follows a parent e-mail just sent, type 2 a login whose consent is
 * still pending.
 */
public final class AgeVerifyManager {
    static final long POLL_MILLIS = 5000L;
    private static final AgeVerifyManager INSTANCE = new AgeVerifyManager();

    private Activity activity;
    private ChannelUserInfo userInfo;
    private int type;
    private SimpleCallback<Void> callback;
    private boolean waiting;
    private boolean stopped;
    private boolean scheduled;

    private AgeVerifyManager() {
    }

    public static AgeVerifyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void show(Activity activity, ChannelUserInfo userInfo, int type, SimpleCallback<Void> callback) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.type = type;
        this.callback = callback;
        this.waiting = true;
        schedule();
    }

    public synchronized void onResume() {
        stopped = false;
        schedule();
    }

    public synchronized void onStop() {
        stopped = true;
    }

    /** The user the age flow runs for: the one last shown, else the signed-in SDK user. */
    public synchronized ChannelUserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        ChannelUserInfo info = new ChannelUserInfo();
        InnerUserData userData = DataManager.getInstance().getInnerUserData();
        if (userData != null) {
            info.setOpenId(userData.getOpenId());
            info.setUsername(userData.getUserName());
        }
        return info;
    }

    /** The guardian agreed and the user closed the agreed dialog: the waiting caller goes on. */
    public void onAgreed() {
        SimpleCallback<Void> cb;
        synchronized (this) {
            cb = callback;
            callback = null;
            waiting = false;
        }
        if (cb != null) {
            cb.callback(null);
        }
    }

    private void schedule() {
        if (!waiting || stopped || scheduled) {
            return;
        }
        scheduled = true;
        SdkUtils.runDelayed(this::poll, POLL_MILLIS);
    }

    private void poll() {
        final Activity current;
        synchronized (this) {
            scheduled = false;
            if (!waiting || stopped) {
                return;
            }
            current = activity;
        }
        AgeVerifyHelper.verifyAge(current, getUserInfo(), new ApiCallback<AgeVerifyData>() {
            @Override
            public void onSuccess(AgeVerifyData data) {
                synchronized (AgeVerifyManager.this) {
                    if (!waiting) {
                        return;
                    }
                    if (data == null || !"1".equals(data.getStatus())) {
                        schedule();
                        return;
                    }
                    waiting = false;
                }
                SDKAgeVerifyAgreedDialog.showAgreedDialog(current, null);
            }

            @Override
            public void onError(ErrorInfo error) {
                synchronized (AgeVerifyManager.this) {
                    schedule();
                }
            }
        });
    }
}
