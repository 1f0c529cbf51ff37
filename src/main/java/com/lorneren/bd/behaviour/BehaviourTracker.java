package com.lorneren.bd.behaviour;

import com.lorneren.bean.RouteConfig;
import com.lorneren.util.SuperLog;

/** Tracks the SDK's behaviour for the behaviour log. */
public final class BehaviourTracker {
    private static final String TAG = SuperLog.prefixTag("BehaviourTracker");
    private static final BehaviourTracker INSTANCE = new BehaviourTracker();

    private BehaviourTracker() {
    }

    public static BehaviourTracker getInstance() {
        return INSTANCE;
    }

    public void onDomainConfigUpdated(RouteConfig config) {
        SuperLog.debug(TAG, "route config updated: %s", config == null ? null : config.getConfigUrl());
    }
}
