/*
 * Retry action that ServerDataCallback hands to handleInitError when loading server data fails. It
 * reruns SdkCore.validateAndInit with the activity, config, API version and game callback kept by
 * that ServerDataCallback, so the whole init chain restarts from parameter validation.
 */
package com.lorneren.logic;

import com.lorneren.open.SimpleCallback;

class InitRetryCallback implements SimpleCallback<Void> {
    final ServerDataCallback serverDataCallback;

    InitRetryCallback(ServerDataCallback serverDataCallback) {
        this.serverDataCallback = serverDataCallback;
    }

    @Override
    public void callback(Void v) {
        // Unlike the retry built by handleInitFailed, which goes back only to fetchAndInit, this
        // path saves the init data again before continuing.
        this.serverDataCallback.initParamCallback.sdkCore.validateAndInit(
                this.serverDataCallback.activity,
                this.serverDataCallback.config,
                this.serverDataCallback.apiVersion,
                this.serverDataCallback.callback
        );
    }
}
