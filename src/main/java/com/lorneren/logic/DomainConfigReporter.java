/*
 * Runnable that pushes the owner's cached domain config to DeviceIdStore and then initializes
 * BehaviourManager with a BigDataEvent built from it; the cache is loaded separately for each
 * step.
 */
package com.lorneren.logic;

import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bean.BigDataEvent;
import com.lorneren.bd.event.DeviceIdStore;

class DomainConfigReporter implements Runnable {

    final DomainConfigManager owner;

    DomainConfigReporter(DomainConfigManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        DeviceIdStore.getInstance().onDomainConfigUpdated(owner.loadCachedConfig());
        BehaviourManager.getInstance().init(new BigDataEvent(owner.loadCachedConfig()));
    }
}
