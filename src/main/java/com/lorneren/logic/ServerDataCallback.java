/*
 * Receives the server-data result during init, after InitParamCallback asked DomainConfigManager
 * for it. On success it copies the manager's server data into GlobalData, saves user data,
 * preloads managers and moves on to fetchAndInit. On failure it reports the error and hands
 * handleInitError an InitRetryCallback, so a retry reruns validateAndInit with the kept activity,
 * config, API version and callback.
 */
package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.ServerData;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.data.DataManager;
import com.lorneren.open.Callback;
import com.lorneren.open.ErrorInfo;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;

class ServerDataCallback implements Callback<ServerData> {
    /**
     * Holds the core, and is also read by InitRetryCallback to reach validateAndInit.
     */
    final InitParamCallback initParamCallback;
    final Activity activity;
    final InitCallback callback;
    final InitConfig config;
    final int apiVersion;

    ServerDataCallback(InitParamCallback initParamCallback, Activity activity, InitCallback callback, InitConfig config, int apiVersion) {
        this.initParamCallback = initParamCallback;
        this.activity = activity;
        this.callback = callback;
        this.config = config;
        this.apiVersion = apiVersion;
    }

    @Override
    public void onFail(ErrorInfo errorInfo) {
        BehaviourManager.getInstance().reportException("requestInitServerData", "Request data failed");
        // Goes to handleInitError rather than handleInitFailed, so the retry restarts from
        // validation instead of fetchAndInit.
        this.initParamCallback.sdkCore.handleInitError(this.activity, this.callback, errorInfo, new InitRetryCallback(this));
    }

    @Override
    public void onSuccess(ServerData serverData) {
        // The value stored is read back from DomainConfigManager; the serverData argument itself
        // is not used.
        DataManager.getInstance().getGlobalData().setServerData(DomainConfigManager.getInstance().getServerData());
        DataManager.getInstance().saveUserData();
        // Preloading starts before fetchAndInit and is not awaited, since initAllManager passes no
        // callback.
        this.initParamCallback.sdkCore.initAllManager(this.activity);
        this.initParamCallback.sdkCore.fetchAndInit(this.activity, this.callback);
    }
}
