/*
 * Process-wide map from any object to a pending BehaviourPair, created lazily through a holder
 * class and backed by a ConcurrentHashMap for use across threads. register ignores a null on
 * either side and replaces an earlier pair for the same object.
 */
package com.lorneren.bigdata.behaviour;

import java.util.concurrent.ConcurrentHashMap;

public class BehaviourRegistry {
    private final ConcurrentHashMap<Object,BehaviourPair> pendingEvents;

    public static BehaviourRegistry getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        private static final BehaviourRegistry INSTANCE = new BehaviourRegistry();
    }

    private BehaviourRegistry(){
        this.pendingEvents = new ConcurrentHashMap<>();
    }

    public void register(Object behaviourObj,BehaviourPair behaviourPair){
        if(behaviourObj==null ||behaviourPair==null){
            return;
        }
        this.pendingEvents.put(behaviourObj,behaviourPair);
    }

    public BehaviourPair unregister(Object behaviourObj){
        // Returns null for an unknown object.
        return this.pendingEvents.remove(behaviourObj);
    }


}
