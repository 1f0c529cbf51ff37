package com.ew.intl.logic;

import android.app.Activity;

import com.ew.intl.ad.AdManager;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.util.LogUtils;

/**
 * The answer to SdkManager's init request. An error either offers exit/retry (when the retry
 * dialog is enabled) or fails init; success keeps the third-party login config, starts the ad
 * manager and, once it is ready, lets SdkManager report success.
 */
class InitDataCallback implements Callback<InitData> {
    private final SdkManager manager;
    private final Activity activity;

    InitDataCallback(SdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onError(ExError error) {
        LogUtils.e(SdkManager.TAG, "initSDK: error: " + error);
        BigDataBehaviourManager.getInstance().onInitError(error);
        LoadingUtils.getInstance().hide();
        if (SdkConfig.getInstance().isShowInitFailDialog()) {
            manager.showInitError(activity, error);
            return;
        }
        manager.notifyInitFailed(error.getMsg());
    }

    @Override
    public void onSuccess(InitData initData) {
        LogUtils.d(SdkManager.TAG, "initSDK: success");
        LoadingUtils.getInstance().hide();
        DataManager.getInstance().getGlobalData(activity)
                .setThirdLoginConfig(ThirdLoginConfig.buildConfig(initData.getPluginList()));
        AdManager.getInstance().init(activity, false, result -> {
            AdManager.getInstance().loadRewardedVideo(activity, new IyaRewardedAdConfig());
            manager.initAndNotify(activity, initData);
        });
    }
}
