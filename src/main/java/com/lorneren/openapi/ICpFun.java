/*
 * Declares the operations a game calls on the SDK: setup and login, payment, sharing, event
 * logging to several analytics services, customer service, ads, surveys, store review,
 * translation, and device or app information. Asynchronous operations report back through the
 * callback or listener passed in, while the getters return their values directly. Android
 * lifecycle events reach the implementation through hooks that take the current Activity, and
 * onAttachBaseContext, per its own note, belongs in Application.attachBaseContext. Several
 * operations come in two overloads that differ only in callback type.
 */
package com.lorneren.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lorneren.open.AppInfo;
import com.lorneren.open.Callback;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;

import java.util.List;
import java.util.Map;

public interface ICpFun {

    /**
     * Completion is reported only through InitCallback; the method itself returns nothing.
     */
    void init(Activity activity, InitConfig config, InitCallback callback);

    void getBindInfo(Activity activity, SuperCallback<UserBindInfo> callback);

    /**
     * 登录
     * @param activity
     * @param callback 登录结果回调
     */
    void login(Activity activity, LoginCallback callback);

    /**
     * Same as the login above but reporting through LoginCallbackV2; Java picks the overload from
     * the callback argument's compile-time type.
     */
    void login(Activity activity, LoginCallbackV2 callback);

    /**
     * Takes no callback, so a caller learns nothing about the result from this method.
     */
    void logout(Activity activity);

    void exit(Activity activity, ExitCallback callback);

    /*
     * 当前SDK的渠道ID
     */
    String getChannelId();

    /*
     * 当前SDK的渠道ID
     */
    String getChannelId(Context context);

    /*
     * 当前SDK的版本号
     */
    String getSdkVersionName();

    /**
     * 当前SDK的代码版本号
     */
    int getSDKVersionCode();

    /**
     * 多语言
     * @param context
     * @param languageType
     */
    boolean changeLanguage(Context context, int languageType);

    /**
     * 异步模式，回调确认修改语言操作结束
     */
    void changeLanguage(Context context, int languageType, ChangeLanguageCallback cb);

    int getCurrentLanguage(Context context);
    /**
     * Takes a Context rather than an Activity, unlike the Activity lifecycle hooks that follow.
     */
    void onAppCreate(Context context);

    /**
     * These hooks mirror the Android Activity callbacks of the same names, taking the Activity
     * first and then that callback's own arguments.
     */
    void onCreate(Activity activity);

    void onResume(Activity activity);

    /**
     * 需要在 Application attachBaseContext 时调用
     */
    Context onAttachBaseContext(Context context);

    void onPause(Activity activity);

    /**
     * requestCode, resultCode and data are the values Activity.onActivityResult receives.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy(Activity activity);

    /**
     * The permissions and grantResults arrays line up by index, as in
     * Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onBackPressed(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onRestart(Activity activity);

    /*
     * 是否用户首次打开游戏
     */
    boolean isFirstOpen(Context context);

    /**
     * 是否显示切换账号按钮
     * @param context
     * @return
     */
    boolean isSwitchAccountSupported(Context context);

    /**
     * 是否显示用户中心按钮
     *
     * @param context
     * @return
     */
    boolean isUserCenterSupported(Context context);
    /**
     * TikTok 打点事件
     * @param eventName
     * @param bundle
     */
    void logTikTokEvent(String eventName, Bundle bundle);
    /**
     * FaceBook 打点事件
     * @param eventName
     * @param bundle
     */
    void logFacebookEvent(String eventName, Bundle bundle);

    /**
     * FireBase 打点事件
     * @param eventName
     * @param bundle
     */
    void logFireBaseEvent(String eventName, Bundle bundle);

    /**
     * AppsFlyer 打点事件
     * @param eventName
     * @param bundle
     */
    void logAppsFlyerEvent(String eventName, Bundle bundle);

    /**
     * Bi 打点事件
     * @param eventName
     * @param bundle
     */
    void logEvent(String eventName, Bundle bundle);

    /**
     * BD 打点事件
     * @param context
     * @param eventName
     * @param paramsBundle
     */
    void reportBDCustomEvent(Context context, String eventName, Bundle paramsBundle);

    /**
     * BD 打点事件
     * @param context
     * @param eventName
     * @param paramsMap
     */
    void reportBDCustomEvent(Context context, String eventName, Map<String,Object> paramsMap);

    /*
     * 支付购买
     */
    void pay(Activity activity, OrderInfo orderInfo, PaymentCallback callback);
    /**
     * Same as pay above but reporting through PaymentCallbackV2. In the share overloads that
     * follow, the unqualified ShareConfig is this package's class, since
     * com.lorneren.open.ShareConfig is not imported and is written out in full.
     */
    void pay(Activity activity, OrderInfo orderInfo, PaymentCallbackV2 callback);

    /*
     * 分享功能
     */
    void share(Activity activity, ShareConfig properties, ShareCallback callback);

    /*
     * 分享功能
     * @param activity
     * @param shareConfig
     */
    void share(Activity activity, com.lorneren.open.ShareConfig shareConfig, ShareListener listener);

    /**
     * 游戏角色数据信息上传
     */
    void reportGameInfo(Activity activity, GameInfo gameInfo);

    /*
     * 进入社群
     * @param activity
     * @param communityInfo
     */
     void enterCommunity(Activity activity, CommunityInfo communityInfo);

    /*
     * 用户中心
     */
    void enterUserCenter(Activity activity, RoleInfo roleInfo);

    /**
     * 检查未处理订单
     */
    void checkUnhandledOrders(Activity activity, boolean flag, SimpleCallback<ResultInfo<Void>> callback);

    DataInfo getDataInfo();

    /**
     * Answers through the callback rather than returning a boolean; the same int type is then
     * passed to openExternalCenter.
     */
    void isExternalCenterEnabled(Activity activity, int type, SimpleCallback<Boolean> callback);

    void openExternalCenter(Activity activity, int type, Callback<Void> callback);

    void selectImage(Activity activity, SelectImageConfig selectImageConfig, Callback<ImageData> callback);

    void el(Context context, boolean flag);

    void logMessage(String message);

    void logException(Exception e);

    /**
     * bindAccount and loginThirdPlatform take no callback of their own; this is the only bind
     * callback the interface accepts.
     */
    void registerBindCallback(BindCallback callback);

    /**
     * bindConfig's bindType is one of the BindConfig constants, for example BindConfig.GOOGLE (2).
     */
    void bindAccount(Activity activity, BindConfig bindConfig);

    void loginThirdPlatform(Activity activity, BindConfig bindConfig);

    /**
     * Synchronous, unlike getBindInfo, which reports through a SuperCallback.
     */
    boolean getBindAccountStatus();

    /**
     * The two overloads differ only in callback type: SuperCallback<Void> here,
     * PreRegistrationRewardCallback in the next.
     */
    void requestPreRegistrationReward(Activity activity, OrderInfo orderInfo, boolean flag, SuperCallback<Void> callback);

    void requestPreRegistrationReward(Activity activity, OrderInfo orderInfo, boolean flag, PreRegistrationRewardCallback callback);
    /**
     * @param activity
     * @param tag
     * @param loadRewardVideoCallback
     */
    void loadRewardedAd(Activity activity, RewardVideoInfo tag, RewardVideoCallback loadRewardVideoCallback);
    void openUrl(Context context, String url, boolean flag);

    /**
     * @param activity
     * @param tag
     * @param playRewardVideoCallback
     */
    void showRewardedAd(Activity activity, RewardVideoInfo tag, RewardVideoCallback playRewardVideoCallback);

    /**
     * 首次的中台问卷接口
     * @param activity
     * @param roleInfo
     * @param callback
     */
    void loadSurveyPage(Activity activity, RoleInfo roleInfo, SurveyCallback callback );

    /**
     * 再次打开中台问卷画面
     * @param activity
     * @param roleInfo
     */
    void showSurveyPage(Activity activity, RoleInfo roleInfo );

    /**
     * 开启客服消息回调与服务
     * @param callback
     */
    void registerCustomerServiceMsgCallback(CustomerServiceMsgCallback callback);
    /**
     * Starting takes the config while stopping takes nothing; messages go to the callback set by
     * registerCustomerServiceMsgCallback.
     */
    void startCustomerServiceMsgHeartbeat(CustomerServiceMsgConfig config);
    void stopCustomerServiceMsgHeartbeat();

    /**
     * 客服中心
     * @param activity
     */
    void enterCustomerServices(Activity activity, RoleInfo roleInfo);

    /**
     * 客服下单上传
     * @param customerServiceOrderConfig 订单数据
     * @param callback 提交结果回调
     */
    void submitCustomerServiceOrder(CustomerServiceOrderConfig customerServiceOrderConfig, Callback<Void> callback);

    /**
     * Reports through Callback<Void>, the same type submitCustomerServiceOrder uses.
     */
    void submitReportInfo(CustomerServiceReportConfig reportConfig, Callback<Void> callback);

    /**
     * 官方活动中心
     * @param activity
     */
    void enterOfficialCenter(Activity activity, RoleInfo roleInfo);

    /**
     * Needs a Context, while the getters after it take no arguments.
     */
    String getCountryCode(Context context);

    String getAreaId();

    String getBiz();

    String getSdkUniqueId();

    int getApiVersion();

    AppInfo getAppInfo(Context context);


    /**
     * The product identifiers go in as plain strings and the results come back through
     * QueryProductCallback.
     */
    void getProductList(Activity activity, List<String> productDetailInfo, QueryProductCallback callback);

    /**
     * Deep-link data can be received through this callback or read later as a map from
     * getDeepLinkParams.
     */
    void registerDeepLinkCallback(DeepLinkCallback callback);

    Map<String, String> getDeepLinkParams();

    String getSubscribeUrl();

    String getAppId();

    void getUserStatus(Activity activity, Callback<UserStatus> callback);

    void logParams(Map<String, Object> extensions);

    /**
     * The overload without the immersive flag; the next one adds it.
     */
    void enterStoreReview(Activity activity, ReviewListener listener);

    /**
     * 主动评分(沉浸式面板)
     * @param activity
     * @param immersive
     * @param listener
     */
    void enterStoreReview(Activity activity, boolean immersive, ReviewListener listener);

    void translate(Activity activity, TranslationConfig queryConfig, Callback<TranslationResult> callback);

    /**
     * These device and identifier getters return their values synchronously, with getOperatorCode
     * alone needing an Activity.
     */
    String getModel();

    String getOperatorCode(Activity activity);

    String getAdId();

    String getAndroidId();

    String getOAID();

    /**
     * Each URL getter pairs with a show method further down; getAppAgreementUrl and
     * showAppAgreementContent both take the same int type.
     */
    String getUserAgreementUrl();

    String getPrivacyUrl();

    String getAppAgreementUrl(int type);

    String getPacketId();

    void showUserAgreementContent();

    void showPrivacyContent();

    void showAppAgreementContent(int type);

    String getFirebaseToken();

    void showCheckNetworkDialog(Activity activity);
    /**
     * Same dialog as above, with a DialogInterface.OnClickListener for its button clicks.
     */
    void showCheckNetworkDialog(Activity activity, DialogInterface.OnClickListener listener);
    /**
     * 释放 SDK
     *
     * @param activity
     */
    void releaseSDK(Activity activity);
}
