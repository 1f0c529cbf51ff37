package com.lorneren.bd.behaviour;

import com.lorneren.util.SuperLog;

/** Notes each successful API call for the behaviour log. */
public final class BehaviourDataBuilder {
    private static final String TAG = SuperLog.prefixTag("BehaviourData");
    private static final BehaviourDataBuilder INSTANCE = new BehaviourDataBuilder();

    private BehaviourDataBuilder() {
    }

    public static BehaviourDataBuilder getInstance() {
        return INSTANCE;
    }

    public void addEvent(Object data, BehaviourEvent event) {
        SuperLog.debug(TAG, "api ok: %s tid=%s data=%s", event.getUrl(), event.getTid(), data);
    }
}
