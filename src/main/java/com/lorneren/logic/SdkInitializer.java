package com.lorneren.logic;

import android.app.Activity;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelInitResult;
import com.lorneren.data.DataManager;
import com.lorneren.open.ErrorInfo;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitData;

/**
 * SDK initialization handler
 * Handles channel initialization and response processing
 */
public class SdkInitializer extends BaseChannelAccessor {

    /**
     * volatile is what makes the double-checked locking in getInstance hand out only a fully
     * constructed instance.
     */
    private static volatile SdkInitializer instance;

    private SdkInitializer() {
    }

    /**
     * The unlocked null test skips locking after the first call. The second test inside the lock
     * stops two racing threads from both constructing.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Perform complete SDK initialization
     *
     * @param activity Activity context
     * @param initData Server initialization data
     * @param callback Initialization callback
     */
    public void init(Activity activity,
                     InnerInitData initData,
                     InitCallback callback) {

        GlobalData globalData = DataManager.getInstance().getGlobalData();
        // Built before doInit, from the same globalData instance that the success path later
        // passes to buildInitData.
        ChannelInitConfig config = buildChannelConfig(initData, globalData);

        // Both outcomes report to the caller only through callback, and only when it is non-null.
        getChannel().doInit(activity, config, new ChannelInitListener() {
            @Override
            public void onSuccess(ChannelInitResult result) {
                handleInitSuccess(globalData, initData, result, callback);
            }

            @Override
            public void onFailed(String errorMsg) {
                if (callback != null) {
                    // The channel failure carries only a message, so it is reported with code -1.
                    callback.onInitFailed(new ErrorInfo(-1, errorMsg));
                }
            }
        });
    }

    /**
     * Handle successful initialization
     *
     * @param globalData     Client data
     * @param initData       Server initialization data
     * @param result         Channel initialization result
     * @param callback       Initialization callback
     */
    private void handleInitSuccess(GlobalData globalData,
                                   InnerInitData initData,
                                   ChannelInitResult result,
                                   InitCallback callback) {

        // The token is stored and user data saved before onInitSuccess runs, so the caller is
        // notified only after the token is saved.
        String firebaseToken = result.getFirebaseToken();
        DataManager.getInstance().getGlobalData().setFirebaseToken(firebaseToken);
        DataManager.getInstance().saveUserData();

        // Build SDK initialization result
        InitData sdkInitData = buildInitData(globalData, initData, result);

        // Callback success
        if (callback != null) {
            callback.onInitSuccess(sdkInitData);
        }

    }

    /**
     * Build channel initialization configuration
     *
     * @param initData Server initialization data
     * @param globalData    Client data
     * @return Channel configuration object
     */
    private ChannelInitConfig buildChannelConfig(InnerInitData initData,
                                                 GlobalData globalData) {
        ChannelInitConfig config = new ChannelInitConfig();
        config.setAppId(initData.getAppId());
        config.setAppKey(initData.getAppKey());
        config.setMerId(initData.getMerId());
        config.setPacketId(DataManager.getInstance().getSdkConfig(SDKUtils.getContext()).getPacketId());
        config.setExtra(initData.getExtra());
        config.setDebug(DataManager.getInstance().getSdkConfig(SDKUtils.getContext()).isDebug());
        // Area ids default to empty when no area data is set
        if (globalData.getAreaData() != null) {
            config.setGameAreaId(globalData.getAreaData().getGameAreaId());
            config.setCpAreaId(globalData.getAreaData().getCpAreaId());
        } else {
            config.setGameAreaId("");
            config.setCpAreaId("");
        }
        // The region comes from DomainConfigManager.getRegion, which is "" when a V2 domain config
        // is loaded.
        config.setBizCenter(DomainConfigManager.getInstance().getRegion());
        // Set privacy config
        config.setPrivacyConfig(initData.getPrivacyConfig());
        return config;
    }

    /**
     * Build initialization result for SDK caller
     *
     * @param globalData   Client data
     * @param initData     Server initialization data
     * @param result       Channel initialization result
     * @return Initialization data
     */
    private InitData buildInitData(GlobalData globalData,
                                   InnerInitData initData,
                                   ChannelInitResult result) {
        InitData sdkInitData = new InitData();
        sdkInitData.setAppId(globalData.getAppId());
        // The channel id is read from SdkCore when the result is built, not when init started.
        sdkInitData.setChannelId(getChannelName());
        sdkInitData.setGameUrl(initData.getGameUrl());
        // Only the CP area id is exposed to the caller. The game area id goes to the channel
        // config alone.
        if (globalData.getAreaData() != null) {
            sdkInitData.setAreaId(globalData.getAreaData().getCpAreaId());
        } else {
            sdkInitData.setAreaId("");
        }
        // Set privacy related URLs
        sdkInitData.setPrivacyUrl(result.getPrivacyUrl());
        sdkInitData.setUserAgreementUrl(result.getUserAgreementUrl());
        return sdkInitData;
    }
}
