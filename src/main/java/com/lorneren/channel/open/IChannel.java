/*
 * Contract that a channel implementation fulfils so SDK code can drive login, payment, sharing,
 * customer service, ads, language, event logging and account binding without knowing the channel.
 * Almost every operation reports back through a callback or listener argument rather than a return
 * value. The exceptions are plain getters and capability checks such as getChannelName,
 * getCurrentZone or hasUserCenter. A set of methods mirrors the Activity lifecycle callbacks, so
 * the host is expected to forward each event with its Activity for the implementation to react to.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorneren.open.AgreementListener;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;
import com.lorneren.openapi.BindCallback;
import com.lorneren.openapi.BindConfig;
import com.lorneren.openapi.CustomerServiceMsgCallback;
import com.lorneren.openapi.CustomerServiceMsgConfig;
import com.lorneren.openapi.CustomerServiceOrderConfig;
import com.lorneren.openapi.CustomerServiceReportConfig;
import com.lorneren.openapi.DeepLinkCallback;
import com.lorneren.openapi.ImageData;
import com.lorneren.openapi.PrivacyConfig;
import com.lorneren.openapi.SelectImageConfig;

import java.util.Map;

public interface IChannel {

    /**
     * Takes a force flag and reports a ResultInfo with no payload, so callers learn only the
     * outcome of the check.
     */
    void checkUnhandledOrders(Activity activity, boolean force, SimpleCallback<ResultInfo<Void>> callback);

    /**
     * The message callback is registered separately from the heartbeat, which start and stop
     * control. Stop takes no arguments, so the implementation holds whatever state start created.
     */
    void registerCustomerServiceMsgCallback(CustomerServiceMsgCallback cb);

    void startCustomerServiceMsgHeartbeat(CustomerServiceMsgConfig cfg);

    void stopCustomerServiceMsgHeartbeat();

    void registerDeepLinkCallback(DeepLinkCallback cb);

    /**
     * Synchronous read of deep link parameters as a string map, alongside
     * registerDeepLinkCallback, which delivers them to a callback instead.
     */
    Map<String, String> getDeepLinkParams();

    /**
     * 获取渠道ID
     */
    int getChannelId(Context context);

    String getChannelName();

    /**
     * 获取渠道的版本 SDK 版本
     */
    String getChannelVersion();

    boolean isCpChannel();

    void submitCustomerServiceOrder(CustomerServiceOrderConfig cfg, Callback<Void> callback);

    void registerBindCallback(BindCallback cb);

    void loginThirdPlatform(Activity activity, BindConfig cfg);

    void doBind(Activity activity, BindConfig cfg);

    void doCollectInfo(final Activity activity, CollectInfo info);

    void doEnterUserCenter(Activity activity, final GameInfo info);

    /**
     * 客服系统
     *
     * @param activity
     * @param info
     */
    void doGetCustomService(Activity activity, GameInfo info);

    void doGetServerInfo(Activity activity, SuperCallback<ServerInfo> callback);

    void doInit(Activity activity, ChannelInitConfig args, ChannelInitListener listener);

    void doLogin(Activity activity, ChannelLoginListener listener);

    /**
     * 查询商品列表
     *
     * @param activity
     * @param productMap 需要查询的商品列表
     * @param callback
     */
    void doQueryProductList(final Activity activity, Map<String, Integer> productMap, ProductQueringListener callback);

    /**
     * SUPER分享
     *
     * @param activity
     * @param config
     * @param listener
     */
    void doShare(Activity activity, final ShareConfig config, ChannelShareListener listener);

    /**
     * 切换用户
     *
     * @param activity
     */
    void doSwitchAccount(Activity activity);

    /**
     * Capability queries that take a Context and answer synchronously, so callers can decide what
     * to show before calling doSwitchAccount or doEnterUserCenter.
     */
    boolean hasSwitchAccount(Context context);

    boolean hasUserCenter(Context context);

    void doExit(Activity activity, ChannelExitListener mOnExitListener);

    void onResume(final Activity activity);

    /**
     * Same parameter shape as the Activity callback: permissions and grantResults are parallel
     * arrays indexed together.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onBackPressed(Activity activity);


    void onRestart(Activity activity);

    /**
     * Unlike the other lifecycle hooks, this one returns a boolean, which the forwarding code
     * receives.
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onCreate(Activity activity);

    void openCommunity(final Activity activity, CommunityInfo info);

    void openOfficial(Activity activity, GameInfo info);

    void openUrl(Activity activity, String url, boolean fullScreen, boolean showTitle, SimpleCallback<Integer> callback);

    void onStart(Activity activity);

    /**
     * pay方法
     *
     * @param activity
     * @param info
     * @param callback
     */
    void doPay(Activity activity, final ChannelPayConfig info, final ChannelPayListener callback);

    boolean enableSuperShare();

    /**
     * Takes the same ChannelPayConfig as doPay but answers with an Integer through a
     * SimpleCallback instead of a ChannelPayListener.
     */
    void preCZ(Activity activity, ChannelPayConfig info, SimpleCallback<Integer> callback);

    /**
     * 预注册
     *
     * @param activity
     * @param info
     * @param callback
     */
    void getPreRegistrationReward(Activity activity, ChannelPayConfig info, SuperCallback<Void> callback);

    void gotoReview(Activity activity, boolean force, ReviewListener listener);

    /**
     * Zone changes report through a callback, while getCurrentZone reads the zone synchronously.
     */
    void switchZone(Activity activity, String zoneId, SuperCallback<Void> callback);

    String getCurrentZone();

    void getCurrentUserBindInfo(Activity activity, SuperCallback<UserBindInfo> cb);

    void openExternalCenter(Activity activity, int type, String priority, Callback<Void> cb);

    /**
     * Uses the same int type as openExternalCenter and answers with an Integer in a callback
     * rather than returning a boolean.
     */
    void isExternalCenterEnabled(Activity activity, int type, SimpleCallback<Integer> cb);

    void bindTwitter(Activity activity, Callback<Void> callback);

    /**
     * 弹出用户协议
     *
     */
    void showUserAgreement();

    /**
     * 弹出隐私条款
     *
     */
    void showPrivacy();

    /**
     * 初始化时弹出隐私政策
     * @param activity
     * @param cfg
     * @param callback
     */
    void showInitPrivacy(Activity activity, PrivacyConfig cfg, SimpleCallback<Void> callback);

    /**
     * 弹出订阅
     *
     */
    void showSubscribe();


    String getUserAgreementUrl();


    String getSubscribeUrl();


    String getPrivacyUrl();


    boolean getBindAccountStatus();


    void showFirstEnterGameAgreement(Activity activity, AgreementListener listener);

    void logEvent(String event, Bundle data);

    void changeLanguage(Activity context, int language);

    /**
     * 渠道处理多语言
     * @param context
     * @return
     */
    boolean supportMultiLanguage(Context context);

    void logException(Exception ex);

    void logMessage(String message);

    void logParams(Map<String, Object> params);

    /**
     * 获取渠道的默认语言
     *
     * @return
     */
    int getDefaultLanguage(Context context);

    /**
     * 提交举报信息
     *
     * @param cfg
     * @param callback
     */
    void submitReportInfo(CustomerServiceReportConfig cfg, Callback<Void> callback);

    /**
     * Takes only a Context, like onAppCreate and launchCafe, so it can be called where no Activity
     * exists.
     */
    boolean changeLanguageOnAppCreate(Context context);

    /**
     * 获取广告信息
     */
    void loadAdVideo(Activity activity);
    /**
     * The overloads differ only by an appId string; playAdVideo follows the same pattern.
     */
    void loadAdVideo(Activity activity, String appId);

    void playAdVideo(Activity activity, PlayAdVideoListener listener);
    void playAdVideo(Activity activity, String appId, PlayAdVideoListener listener);

    /**
     * 渠道翻译
     * @param activity
     * @param config 翻译配置
     * @param callback
     */
    void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback);

    boolean isEnableEventLog();

    /**
     * One logging method per event service, each taking an event name and a Bundle of parameters;
     * isEnableEventLog is a separate synchronous query.
     */
    void logAFEvent(String eventName, Bundle params);
    void logTikTokEvent(String eventName, Bundle params);
    void logFirebaseEvent(String eventName, Bundle params);
    void logFacebookEvent(String eventName, Bundle params);


    /**
     *
     * @param activity
     * @param options 配置选项
     * @param callback
     */
    void selectImage(Activity activity, SelectImageConfig options, Callback<ImageData> callback);

    void setQuestionnaireCallback(SimpleCallback<String> callback);

    /**
     * The Boolean outcome reaches the caller only through the callback.
     */
    void preInitDialog(final Activity activity, final String title, String desc, final SimpleCallback<Boolean> callback);

    void launchCafe(Context context);

    void onAppCreate(Context context);

    /**
     * Loading takes a providers string, while showing takes a single provider; both share adType,
     * appId and one ChannelAdListener type for results.
     */
    void loadRewardedAd(Activity activity, int adType, String appId, String providers, ChannelAdListener listener);
    void showRewardedAd(Activity activity, int adType, String appId, String provider, ChannelAdListener listener);
}
