/*
 * Static entry point through which the game reaches every SDK feature; each method fetches the
 * SdkManager singleton and forwards its arguments unchanged, so EwSDK keeps no state and any
 * ordering rules live in the manager. Many methods reach manager members with different names, so
 * follow the call rather than the public name when tracing behaviour. Two callback families
 * appear: this package's Callback and SimpleCallback, and same-named types from
 * com.lorneren.open, which are separate and not interchangeable.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.PrivacyData;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.bind.BindFunc;
import com.ew.intl.logic.deeplink.DeepLinkManager;
import com.lorneren.channel.open.ChannelAdListener;

import java.util.List;
import java.util.Map;

public class EwSDK {
    public static void init(Activity activity, InitConfig config, InitListener listener) {
        SdkManager.getInstance().init(activity, config, listener);
    }

    /**
     * The parameter is named activity but accepts any Context.
     */
    public static void collectData(Context activity, CollectInfo collectInfo) {
        SdkManager.getInstance().collectData(activity, collectInfo);
    }

    public static void setLanguage(Activity activity, int language) {
        SdkManager.getInstance().setLanguage(activity, language);
    }

    /**
     * Unlike the other getters, this reads through SdkUtils instead of SdkManager.
     */
    public static int getCurrentLanguage(Context activity) {
        return SdkUtils.getLanguage(activity);
    }

    public static void selectImage(Activity activity, EwSelectImageConfig config, Callback<EwImageData> callback) {
        SdkManager.getInstance().selectImage(activity, config, callback);
    }

    public static void translate(Context activity, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        SdkManager.getInstance().translate(activity, config, callback);
    }

    public static void login(Activity activity, LoginListener listener) {
        SdkManager.getInstance().login(activity, listener);
    }

    public static void openOfficial(Context context, EwGameInfo gameInfo) {
        SdkManager.getInstance().openOfficialCommunity(context, gameInfo);
    }

    /**
     * Forwards to verifyGoogleOrder with requestCode and orderInfo unchanged; the callback is the
     * com.lorneren.open Callback, not this package's.
     */
    public static void openExternalCenter(Activity activity, int requestCode, String orderInfo, com.lorneren.open.Callback<Void> callback) {
        SdkManager.getInstance().verifyGoogleOrder(activity, requestCode, orderInfo, callback);
    }

    /**
     * Reaches startBindingFlow, while bindAccount below reaches startBinding; both take the same
     * BindConfig but land in different manager methods.
     */
    public static void loginThirdPlatform(Activity activity, BindConfig config) {
        SdkManager.getInstance().startBindingFlow(activity, config);
    }

    public static void bindAccount(Activity activity, BindConfig cfg) {
        SdkManager.getInstance().startBinding(activity, cfg);
    }

    /**
     * The boolean comes straight from the manager's isUserTagged.
     */
    public static boolean getBindAccountStatus() {
        return SdkManager.getInstance().isUserTagged();
    }

    public static BindInfo getUserBindInfo() {
        return SdkManager.getInstance().getUserBindInfo();
    }

    public static void openCustomService(Context context, EwGameInfo gameInfo) {
        SdkManager.getInstance().openCustomService(context, gameInfo);
    }

    public static void switchAccount(Activity activity) {
        SdkManager.getInstance().switchAccount(activity);
    }

    public static void go2UserCenter(Context activity, EwGameInfo gameInfo) {
        SdkManager.getInstance().goToUserCenter(activity, gameInfo);
    }

    public static void zf(Activity activity, ZFConfig config, PayListener listener) {
        SdkManager.getInstance().pay(activity, config, listener);
    }

    /**
     * Shares ZFConfig with zf, which reaches pay, but forwards to preCharge and reports an
     * Integer.
     */
    public static void preCZ(Activity activity, ZFConfig config, SimpleCallback<Integer> callback) {
        SdkManager.getInstance().preCharge(activity, config, callback);
    }

    /**
     * Forwards to initGooglePayInfo with the same ZFConfig type the pay calls use.
     */
    public static void requestPreRegistration(Activity activity, ZFConfig config, Callback<Void> callback) {
        SdkManager.getInstance().initGooglePayInfo(activity, config, callback);
    }

    /**
     * Forwards to queryGoogleProducts with the timeout unchanged; the Integer result comes through
     * the com.lorneren.open SimpleCallback.
     */
    public static void isExternalCenterEnabled(Activity activity, int timeout, com.lorneren.open.SimpleCallback<Integer> callback) {
        SdkManager.getInstance().queryGoogleProducts(activity, timeout, callback);
    }

    /**
     * Shows a title/message dialog; the callback gets true for the confirm button and false for
     * cancel or back.
     */
    public static void preInitDialog(Activity activity, String title, String msg, com.lorneren.open.SimpleCallback<Boolean> callback) {
        SdkManager.getInstance().preInitDialog(activity, title, msg, callback);
    }

    /**
     * The map is handed over as is, with no empty or null check here.
     */
    public static void doQueryProductList(Activity activity, Map<String, Integer> map, SimpleCallback<List<EwSkuDetails>> callback) {
        SdkManager.getInstance().queryProducts(activity, map, callback);
    }

    public static void showInitPrivacy(Activity activity, PrivacyData data, SimpleCallback<Void> callback) {
        SdkManager.getInstance().showInitPrivacy(activity, data, callback);
    }

    public static void showPrivacy() {
        SdkManager.getInstance().showPrivacy();
    }

    public static void showUserAgreement() {
        SdkManager.getInstance().showUserAgreement();
    }

    public static void showSubscribe() {
        SdkManager.getInstance().showSubscribe();
    }

    /**
     * The three URL getters return the manager's strings directly, null included.
     */
    public static String getPrivacyUrl() {
        return SdkManager.getInstance().getPrivacyUrl();
    }

    public static String getUserAgreementUrl() {
        return SdkManager.getInstance().getUserAgreementUrl();
    }

    public static String getSubscribeUrl() {
        return SdkManager.getInstance().getSubscribeUrl();
    }

    public static void exit(Activity activity, ExitListener callback) {
        SdkManager.getInstance().exit(activity, callback);
    }

    public static void logEvent(String eventName, Bundle bundle) {
        SdkManager.getInstance().logEvent(eventName, bundle);
    }

    public static void logException(Exception e) {
        SdkManager.getInstance().logException(e);
    }

    public static void logParams(Map<String, Object> params) {
        SdkManager.getInstance().logParams(params);
    }

    /**
     * Answers from the manager's isUserLoggedIn, so the result follows login state.
     */
    public static boolean isEnableEventLog() {
        return SdkManager.getInstance().isUserLoggedIn();
    }

    /**
     * Each vendor-specific log method reaches one matching manager method, while logEvent above
     * reaches the manager's general logEvent.
     */
    public static void logFacebookEvent(String eventName, Bundle bundle) {
        SdkManager.getInstance().logFacebookEvent(eventName, bundle);
    }

    public static void logTikTokEvent(String eventName, Bundle bundle) {
        SdkManager.getInstance().logTikTokEvent(eventName, bundle);
    }

    public static void logFirebaseEvent(String eventName, Bundle bundle) {
        SdkManager.getInstance().logFirebaseEvent(eventName, bundle);
    }

    public static void logAFEvent(String eventName, Bundle bundle) {
        SdkManager.getInstance().logAppsFlyerEvent(eventName, bundle);
    }

    /**
     * Messages go only to logFirebaseMessage.
     */
    public static void logMessage(String msg) {
        SdkManager.getInstance().logFirebaseMessage(msg);
    }

    public static Map<String, String> getDeepLinkParams() {
        return SdkManager.getInstance().getDeeplinkParams();
    }

    /**
     * Forwards to fetchAppsFlyerLink; the String named activity is not an Activity, and the link
     * arrives through Callback2.
     */
    public static void createInvitationDeepLink(String userId, String activity, Callback2<String> callback) {
        SdkManager.getInstance().fetchAppsFlyerLink(userId, activity, callback);
    }

    public static void openFacebook(Activity activity) {
        SdkManager.getInstance().openFacebook(activity);
    }

    public static void openTwitter(Activity activity) {
        SdkManager.getInstance().openTwitter(activity);
    }

    public static void openNaver(Activity activity) {
        SdkManager.getInstance().openNaver(activity);
    }

    /**
     * Opens the Discord page from InitData.
     */
    public static void openDiscord(Activity activity) {
        SdkManager.getInstance().openDiscord(activity);
    }

    public static void openLINE(Activity activity) {
        SdkManager.getInstance().openLine(activity);
    }

    public static void gotoReview(Activity activity, boolean hasGoogleUsr, EwReviewListener listener) {
        SdkManager.getInstance().gotoReview(activity, hasGoogleUsr, listener);
    }

    /**
     * All six arguments, the raw image bytes included, pass unchanged to the manager's share.
     */
    public static void share(Activity activity, int platform, int type, String pathContent, byte[] image, ShareListener listener) {
        SdkManager.getInstance().share(activity, platform, type, pathContent, image, listener);
    }

    /**
     * Load and show take identical arguments and differ only in the manager method they reach.
     */
    public static void loadRewardedAd(Activity activity, int placement, String adId, String tag, ChannelAdListener listener) {
        SdkManager.getInstance().loadRewardedAd(activity, placement, adId, tag, listener);
    }

    public static void showRewardedAd(Activity activity, int placement, String adId, String tag, ChannelAdListener listener) {
        SdkManager.getInstance().showRewardedAd(activity, placement, adId, tag, listener);
    }

    public static void openUrl(Activity activity, String url, boolean showWebTitle, boolean showToolbar, com.lorneren.open.SimpleCallback<Integer> callback) {
        SdkManager.getInstance().openUrl(activity, url, showWebTitle, showToolbar, callback);
    }

    /**
     * autoHandleOrder passes through to checkUnhandledOrders; the outcome arrives wrapped in a
     * Result.
     */
    public static void checkUnhandledOrders(Activity activity, boolean autoHandleOrder, SimpleCallback<Result<Void>> callback) {
        SdkManager.getInstance().checkUnhandledOrders(activity, autoHandleOrder, callback);
    }

    /**
     * Each register method hands one listener to the manager; nothing in this class unregisters
     * them.
     */
    public static void registerDeepLinkListener(DeepLinkManager.DeepLinkListener listener) {
        SdkManager.getInstance().registerDeeplinkHandler(listener);
    }

    public static void registerBindCallback(BindFunc.OnBindListener callback) {
        SdkManager.getInstance().registerBindListener(callback);
    }

    public static void registerCustomerServiceMsgCallback(com.ew.intl.logic.image.CustomerServiceHeartbeat.HeartbeatListener callback) {
        SdkManager.getInstance().registerCustomerServiceListener(callback);
    }

    /**
     * Each lifecycle hook passes the activity to the manager's matching dispatch or same-named
     * method.
     */
    public static void onCreate(Activity activity) {
        SdkManager.getInstance().dispatchCreate(activity);
    }

    public static void onStart(Activity activity) {
        SdkManager.getInstance().dispatchStart(activity);
    }

    public static void onResume(Activity activity) {
        SdkManager.getInstance().dispatchResume(activity);
    }

    public static void onPause(Activity activity) {
        SdkManager.getInstance().dispatchPause(activity);
    }

    public static void onStop(Activity activity) {
        SdkManager.getInstance().dispatchStop(activity);
    }

    public static void onRestart(Activity activity) {
        SdkManager.getInstance().dispatchRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        SdkManager.getInstance().dispatchDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkManager.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Returns handleActivityResult's boolean unchanged to the caller.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return SdkManager.getInstance().handleActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onBackPressed(Activity activity) {
        SdkManager.getInstance().onBackPressed(activity);
    }

    /**
     * The Naver calls reach startNaverBoard, startNaverFeed and showNaverGameSorry respectively.
     */
    public static void naverGameStartBoard(Activity activity, int rankingType) {
        SdkManager.getInstance().startNaverBoard(activity, rankingType);
    }

    public static void naverGameStartFeed(Activity activity, long achivementId, boolean leaderboard) {
        SdkManager.getInstance().startNaverFeed(activity, achivementId, leaderboard);
    }

    public static void naverGameStartSorry(Activity activity) {
        SdkManager.getInstance().showNaverGameSorry(activity);
    }

    public static void launchNaverGame(Activity activity) {
        SdkManager.getInstance().launchNaverGame(activity);
    }

    public static void launchCafe(Context context) {
        SdkManager.getInstance().launchCafe(context);
    }

    /**
     * Start and stop forward to the manager's heartbeat methods; stop reaches the manager even if
     * start was never called.
     */
    public static void startCustomerServiceMsgHeartbeat(EwCustomerServiceMsgConfig config) {
        SdkManager.getInstance().startCustomerServiceHeartbeat(config);
    }

    public static void stopCustomerServiceMsgHeartbeat() {
        SdkManager.getInstance().stopCustomerServiceHeartbeat();
    }

    /**
     * Report and order submissions use this package's Callback, not the com.lorneren.open one
     * that openExternalCenter takes.
     */
    public static void submitCustomerServiceReport(EwCustomerServiceReportConfig config, Callback<Void> callback) {
        SdkManager.getInstance().submitCustomerServiceReport(config, callback);
    }

    public static void submitCustomerServiceOrder(EwCustomerServiceOrderConfig config, Callback<Void> callback) {
        SdkManager.getInstance().submitCustomerServiceOrder(config, callback);
    }
}
