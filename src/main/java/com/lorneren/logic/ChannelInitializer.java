/*
 * Lazily created singleton that runs the channel's own initialization and turns its result into
 * the InitData handed to the game. init builds a ChannelInitConfig from the init data, saved
 * global data and SDK config, then calls the channel's doInit. On success it stores and persists
 * the returned Firebase token and reports InitData. On failure it reports error code -1 with the
 * channel's message.
 */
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

public class ChannelInitializer extends BaseChannelAccessor {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ChannelInitializer sInstance;

    private ChannelInitializer() {
    }

    public static ChannelInitializer getInstance() {
        if (sInstance == null) {
            synchronized (ChannelInitializer.class) {
                if (sInstance == null) {
                    sInstance = new ChannelInitializer();
                }
            }
        }
        return sInstance;
    }

    /**
     * The GlobalData read here is reused on success to build InitData, while the token is written
     * to the object fetched again from DataManager.
     */
    public void init(final Activity activity, InnerInitData data, InitCallback callback) {
        final GlobalData globalData = DataManager.getInstance().getGlobalData();

        ChannelInitConfig initConfig = buildInitConfig(data, globalData);

        getChannel().doInit(activity, initConfig, new ChannelInitListener() {
            @Override
            public void onSuccess(ChannelInitResult result) {
                onChannelInitSuccess(globalData, data, result, callback);
            }

            @Override
            public void onFailed(String error) {
                // The channel's error string is wrapped with the fixed code -1; a null callback
                // silently drops the failure.
                if (callback != null) {
                    callback.onInitFailed(new ErrorInfo(-1, error));
                }
            }
        });
    }

    private void onChannelInitSuccess(GlobalData globalData, InnerInitData innerInitData,
            ChannelInitResult result, InitCallback callback) {
        // The token is saved before the callback fires, so it is already persisted even if the
        // game's handler throws.
        final String firebaseToken = result.getFirebaseToken();
        DataManager.getInstance().getGlobalData().setFirebaseToken(firebaseToken);
        DataManager.getInstance().saveAllData();

        InitData initData = buildInitData(globalData, innerInitData, result);
        if (callback != null) {
            callback.onInitSuccess(initData);
        }
    }

    private ChannelInitConfig buildInitConfig(InnerInitData data, GlobalData globalData) {
        ChannelInitConfig config = new ChannelInitConfig();

        config.setAppId(data.getAppId());
        config.setAppKey(data.getSignKey());
        config.setMerId(data.getMerId());
        // Packet id and debug flag come from the SDK config for the application context, not from
        // the init data.
        config.setPacketId(DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getPacketId());
        config.setExtra(data.getChannelExtra());
        boolean isDebug = DataManager.getInstance().getGlobalData(SdkUtils.getContext()).isDebug();
        config.setDebug(isDebug);

        // Without saved area info, both area ids are sent as empty strings instead of null.
        if (globalData.getAreaInfo() != null) {
            config.setGameAreaId(globalData.getAreaInfo().getGameAreaId());
            config.setCpAreaId(globalData.getAreaInfo().getCpAreaId());
        } else {
            config.setGameAreaId("");
            config.setCpAreaId("");
        }

        // The business-center value is whatever region DomainConfigManager holds at the time init
        // runs.
        config.setBizCenter(DomainConfigManager.getInstance().getRegion());
        config.setPrivacyConfig(data.getPrivacyConfig());

        return config;
    }

    private InitData buildInitData(GlobalData globalData, InnerInitData innerInitData,
            ChannelInitResult result) {
        InitData initData = new InitData();
        initData.setAppId(globalData.getAppId());
        // The channel id is resolved through Core at the moment InitData is built.
        initData.setChannelId(getChannelId());
        initData.setGameUrl(innerInitData.getGameUrl());

        // The game receives the CP area id, not the game area id, as its area id; it is empty when
        // no area info is saved.
        if (globalData.getAreaInfo() != null) {
            initData.setAreaId(globalData.getAreaInfo().getCpAreaId());
        } else {
            initData.setAreaId("");
        }

        // Privacy and agreement URLs come from the channel's result, while the game URL comes from
        // the init data.
        initData.setPrivacyUrl(result.getPrivacyUrl());
        initData.setUserAgreementUrl(result.getUserAgreementUrl());

        return initData;
    }
}
