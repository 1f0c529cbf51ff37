/*
 * Sends the game's data events through an event-log reporter that is decided once, when the lazily
 * built singleton is created. The reporter is null when the event-log SDK is unavailable or
 * disabled, or when the app key or secret is empty, and every public method checks for that null.
 * Call init to point the reporter at its log host and start it. A login is kept as a pending
 * online event until onLoginCallback sends it. Role info from onCollectInfo is stored in the
 * reporter, and later heartbeat and level events carry it.
 */
package com.lorneren.bd.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.commonlogsdk.open.EEventExtend;
import com.lorneren.bean.BigDataConfig;
import com.lorneren.bigdata.BaseBigDataSDK;
import com.lorneren.bigdata.BigDataSwitch;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.util.SuperLog;

import java.util.Map;

/**
 * The game's data events (online, level, heartbeat and the game's own events) sent through the
 * event-log SDK under the super event key. Every call is a no-op when the event-log SDK is absent,
 * disabled (ENABLE_EEVENT) or has no key.
 */
public final class EventTracker {
    private static final String TAG = SuperLog.prefixTag("EventTracker");
    /**
     * This field is volatile so that a thread passing the unlocked null check in getInstance sees
     * a fully constructed tracker, not a partly built one.
     */
    private static volatile EventTracker instance;
    /**
     * The reporter is final and fixed at construction, so a config that enables the SDK later has
     * no effect on an instance that already exists.
     */
    private final Reporter reporter;
    /** The online event of the last login, sent once the game has been told. */
    private EEventExtend pendingLogin;

    private EventTracker() {
        Reporter r = null;
        String appKey = SdkConfigs.getInstance().getSuperEventAppKey();
        String appSec = SdkConfigs.getInstance().getSuperEventAppSec();
        if (!BigDataSwitch.getInstance().isSdkAvailable() || !SdkConfigs.getInstance().isEnableBigDataSDK()
                || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSec)) {
            Log.w(TAG, "no class, disabled or no key");
        } else {
            r = new Reporter(new BigDataConfig(appKey, appSec, "101"));
        }
        // The reporter is assigned through a local variable so the final field is written exactly
        // once on both branches.
        reporter = r;
    }

    public static EventTracker getInstance() {
        // This is double-checked locking. The outer check skips the lock once the instance exists,
        // and the inner check stops two threads that both saw null from building two trackers.
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /** Points the event log at the "log" route and starts it. */
    public void init() {
        if (reporter != null) {
            reporter.start();
        }
    }

    /** The SDK's device id (the one the requests send). */
    public String getDid() {
        return DeviceIdStore.getInstance().getDid();
    }

    public void fetchDid(SimpleCallback<String> callback) {
        // The callback runs at once on the caller's thread with the stored or newly made did, so
        // callback must not be null.
        callback.callback(getDid());
    }

    public void onResume() {
        if (reporter != null) {
            reporter.heartbeat();
        }
    }

    public synchronized void onLogin(String openId, boolean isNew, long timestamp) {
        // This shares the lock with onLoginCallback. A second login before the callback replaces
        // the pending event, so only the latest login's online event is sent.
        pendingLogin = reporter == null ? null : reporter.login(openId, isNew, timestamp);
    }

    public synchronized void onLoginCallback() {
        if (reporter != null && pendingLogin != null) {
            reporter.online(pendingLogin);
        }
        // The pending event is cleared even when nothing was sent, so a repeated callback sends
        // the online event at most once per login.
        pendingLogin = null;
    }

    public void onCollectInfo(CollectInfo collectInfo) {
        if (reporter != null && collectInfo != null) {
            reporter.onRole(collectInfo);
        }
    }

    public void trackMapEvent(String name, Map<String, Object> map) {
        if (reporter != null) {
            reporter.custom(name, map, null);
        }
    }

    public void trackBundleEvent(String name, Bundle bundle) {
        if (reporter != null) {
            reporter.custom(name, null, bundle);
        }
    }

    private static final class Reporter extends BaseBigDataSDK {
        Reporter(BigDataConfig config) {
            super(config);
        }

        void start() {
            // When the log payload is empty, setHost is skipped and the event SDK keeps whatever
            // host it already had.
            String host = getLogPayload(null);
            if (!TextUtils.isEmpty(host)) {
                eventSdk.setHost(host);
            }
            eventSdk.init(buildInitConfig());
        }

        void send(String logType, EEventExtend extend) {
            // A null extend is rebuilt from the current gameInfo, so heartbeat and level-up carry
            // the role last stored by onRole. The login extend keeps only its own uid, new and ts
            // params.
            EEventExtend out = extend == null ? buildGameInfoExtend(gameInfo) : extend;
            out.addParam(LOG_TYPE, logType);
            out.addParam(BIZ, bizId);
            eventSdk.customEvent(logType, out);
        }

        void heartbeat() {
            send(HEARTBEAT, null);
        }

        EEventExtend login(String openId, boolean isNew, long timestamp) {
            EEventExtend extend = new EEventExtend();
            extend.addParam(UID, openId);
            // The new-user flag is sent as a long, 1 or 0, not as a boolean.
            extend.addParam(NEW, isNew ? 1L : 0L);
            extend.addParam("ts", timestamp);
            return extend;
        }

        void online(EEventExtend extend) {
            send(ONLINE, extend);
        }

        void onRole(CollectInfo collectInfo) {
            // gameInfo is replaced before sending, so the LEVEL_UP event describes the role just
            // reported.
            gameInfo = collectInfo.getGameInfo();
            send(LEVEL_UP, null);
        }

        void custom(String name, Map<String, Object> map, Bundle bundle) {
            // When both a map and a bundle are given, the bundle is used. These events skip send,
            // so they carry no LOG_TYPE or BIZ param.
            eventSdk.customEvent(name, bundle != null ? bundleToExtend(bundle) : mapToExtend(map));
        }
    }
}
