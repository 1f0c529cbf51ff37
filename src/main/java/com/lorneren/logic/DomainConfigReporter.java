package com.lorneren.logic;

import com.lorneren.bd.behaviour.BehaviourTracker;
import com.lorneren.bd.event.DeviceIdStore;

/**
 * Each listener re-reads the stored config from preferences, so both get what onConfigDownloaded
 * just saved.
 */
class DomainConfigReporter implements Runnable {

    final DomainConfigManager owner;

    DomainConfigReporter(DomainConfigManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        DeviceIdStore.getInstance().onDomainConfigUpdated(owner.loadCachedConfig());
        BehaviourTracker.getInstance().onDomainConfigUpdated(owner.loadCachedConfig());
    }
}
