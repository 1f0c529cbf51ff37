/*
 * Continues init once setupInitData has saved the init data and the device ID has arrived. It
 * first asks DomainConfigManager to refresh if needed, then fetches server data. The fetch uses a
 * ServerDataCallback that keeps this object plus the activity, game callback, config and API
 * version, so a later retry can rerun validateAndInit with the same inputs.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;

class InitParamCallback implements SimpleCallback<Void> {
    /**
     * Package-visible so ServerDataCallback and InitRetryCallback can reach the core through this
     * object.
     */
    final SdkCore sdkCore;
    final Activity activity;
    final InitCallback callback;
    final InitConfig config;
    final int apiVersion;

    InitParamCallback(SdkCore sdkCore, Activity activity, InitCallback callback, InitConfig config, int apiVersion) {
        this.sdkCore = sdkCore;
        this.activity = activity;
        this.callback = callback;
        this.config = config;
        this.apiVersion = apiVersion;
    }

    @Override
    public void callback(Void v) {
        // The server-data fetch starts only inside the refresh completion, so it always follows
        // the domain refresh step.
        DomainConfigManager.getInstance().refreshIfNeeded(v1 -> {
                    DomainConfigManager.getInstance().fetchServerData(new ServerDataCallback(this, this.activity, this.callback, this.config, this.apiVersion));
                }
        );
    }
}
