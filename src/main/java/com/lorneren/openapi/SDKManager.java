/*
 * Exposes the ICpFun API through one lazily created, process-wide instance that forwards each call
 * to a backend. Core handles most features, Entrance handles init, login and pay, DeviceInfo and
 * SdkUtils answer a few device and language queries, and GameRouteManager probes routes. Methods
 * that accept the newer callback types wrap them in anonymous adapters of the older callback
 * interfaces the backends take. Each adapter null-checks the caller's callback in every branch, so
 * a null callback still lets the operation run and only drops its outcome. Several lifecycle hooks
 * have empty bodies, and a few deprecated queries return fixed values without reaching any
 * backend.
 */
package com.lorneren.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.logic.Core;
import com.lorneren.logic.GameRouteManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.AppInfo;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayResult;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.JsonUtil;

import java.util.List;
import java.util.Map;

/**
 * Public facade for ICpFun. Most methods first record the call through BehaviourManager (reportApiName) and then
 * delegate to Core, or to Entrance for init, login and pay. Because tracking runs first, the call
 * is recorded even if the delegate throws. The arguments are serialised with JsonUtil before the
 * delegate sees them. exit, getAppAgreementUrl, getUserStatus, onAttachBaseContext, onBackPressed,
 * onNewIntent, reportBDCustomEvent and reportGameInfo skip tracking and only delegate.
 */
public class SDKManager implements ICpFun {
    /**
     * Must stay volatile for the double-checked locking in getInstance; without it, another thread
     * could see a non-null reference to an object whose construction it does not yet observe as
     * finished.
     */
    private static volatile SDKManager instance;

    /**
     * The unlocked first check keeps every call after creation lock-free. The second check inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static SDKManager getInstance() {
        if (instance == null) {
            synchronized (SDKManager.class) {
                if (instance == null) {
                    instance = new SDKManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object; the class holds no fields
     * besides the instance, so all state lives in the backends.
     */
    private SDKManager() {
    }

    @Override
    public void bindAccount(Activity activity, BindConfig bindConfig) {
        // The same bindConfig object that was serialised for tracking is handed to Core unchanged.
        BehaviourManager.getInstance().reportApiName("bindAccount", JsonUtil.toJson(bindConfig));
        Core.getInstance().bindAccount(activity, bindConfig);
    }

    @Override
    @Deprecated
    public boolean changeLanguage(Context context, int languageId) {
        BehaviourManager.getInstance().reportApiName("changeLanguage", JsonUtil.toJson(languageId));
        return Core.getInstance().changeLanguage(context, languageId);
    }

    @Override
    public void changeLanguage(Context context, int languageId, ChangeLanguageCallback callback) {
        BehaviourManager.getInstance().reportApiName("changeLanguage", JsonUtil.toJson(languageId));
        // A true result calls onChangeLanguageSuccess, and false calls onChangeLanguageFailed with
        // ErrorInfo code -100 and an empty message. With a null callback the language change is
        // still attempted and its result is simply discarded.
        if (Core.getInstance().changeLanguage(context, languageId)) {
            if (callback != null) {
                callback.onChangeLanguageSuccess();
            }
        } else if (callback != null) {
            callback.onChangeLanguageFailed(new ErrorInfo(-100, ""));
        }
    }

    @Override
    @Deprecated
    public void checkUnhandledOrders(Activity activity, boolean showLoading, SimpleCallback<ResultInfo<Void>> callback) {
        BehaviourManager.getInstance().reportApiName("checkUnhandledOrders", JsonUtil.toJson(showLoading));
        Core.getInstance().checkUnhandledOrders(activity, showLoading, callback);
    }

    @Override
    public void el(Context context, boolean enabled) {
        BehaviourManager.getInstance().reportApiName("el", JsonUtil.toJson(enabled));
        Core.getInstance().el(context, enabled);
    }

    @Override
    public void enterCommunity(Activity activity, CommunityInfo communityInfo) {
        BehaviourManager.getInstance().reportApiName("enterCommunity", JsonUtil.toJson(communityInfo));
        Core.getInstance().enterCommunity(activity, communityInfo);
    }

    @Override
    public void enterCustomerServices(Activity activity, RoleInfo roleInfo) {
        BehaviourManager.getInstance().reportApiName("enterCustomerServices", JsonUtil.toJson(roleInfo));
        // Core takes a com.lorneren.open.GameInfo, so the caller's RoleInfo is wrapped first. The
        // tracked JSON describes the RoleInfo, not the wrapper Core receives.
        Core.getInstance().enterCustomerServices(activity, new com.lorneren.open.GameInfo(roleInfo));
    }

    @Override
    public void enterOfficialCenter(Activity activity, RoleInfo roleInfo) {
        BehaviourManager.getInstance().reportApiName("enterOfficialCenter", JsonUtil.toJson(roleInfo));
        // Same RoleInfo-to-GameInfo wrapping as enterCustomerServices, again tracking the
        // unwrapped RoleInfo.
        Core.getInstance().enterOfficialCenter(activity, new com.lorneren.open.GameInfo(roleInfo));
    }

    @Override
    public void enterStoreReview(Activity activity, boolean inApp, ReviewListener reviewListener) {
        // Tracks the serialised inApp flag, whereas the two-argument overload below tracks an
        // empty string. The two overloads can therefore be told apart in the tracked data even
        // when both end up passing true.
        BehaviourManager.getInstance().reportApiName("enterStoreReview", JsonUtil.toJson(inApp));
        Core.getInstance().enterStoreReview(activity, inApp, reviewListener);
    }

    @Override
    public void enterStoreReview(Activity activity, ReviewListener reviewListener) {
        // Defaults inApp to true, so calling this overload behaves like enterStoreReview(activity,
        // true, listener) apart from the tracked argument string.
        BehaviourManager.getInstance().reportApiName("enterStoreReview", "");
        Core.getInstance().enterStoreReview(activity, true, reviewListener);
    }

    @Override
    public void enterUserCenter(Activity activity, RoleInfo roleInfo) {
        BehaviourManager.getInstance().reportApiName("enterUserCenter", JsonUtil.toJson(roleInfo));
        // Same RoleInfo-to-GameInfo wrapping as the other two center entry points.
        Core.getInstance().enterUserCenter(activity, new com.lorneren.open.GameInfo(roleInfo));
    }

    @Override
    public void exit(Activity activity, ExitCallback exitCallback) {
        Core.getInstance().exit(activity, exitCallback);
    }

    @Override
    public String getAdId() {
        BehaviourManager.getInstance().reportApiName("getAdId", "");
        return Core.getInstance().getAdId();
    }

    @Override
    @Deprecated
    public String getAndroidId() {
        BehaviourManager.getInstance().reportApiName("getAndroidId", "");
        // Reads the value from DeviceInfo directly rather than through Core.
        return DeviceInfo.getInstance().getAndroidId();
    }

    @Override
    public int getApiVersion() {
        BehaviourManager.getInstance().reportApiName("getApiVersion", "");
        return Core.getInstance().getApiVersion();
    }

    @Override
    public String getAppAgreementUrl(int agreementType) {
        return Core.getInstance().getAppAgreementUrl(agreementType);
    }

    @Override
    @Deprecated
    public String getAppId() {
        BehaviourManager.getInstance().reportApiName("getAppId", "");
        return Core.getInstance().getAppId();
    }

    @Override
    public AppInfo getAppInfo(Context context) {
        BehaviourManager.getInstance().reportApiName("getAppInfo", "");
        return Core.getInstance().getAppInfo(context);
    }

    @Override
    public String getAreaId() {
        BehaviourManager.getInstance().reportApiName("getAreaId", "");
        return Core.getInstance().getAreaId();
    }

    @Override
    public boolean getBindAccountStatus() {
        BehaviourManager.getInstance().reportApiName("getBindAccountStatus", "");
        return Core.getInstance().getBindAccountStatus();
    }

    @Override
    public void getBindInfo(Activity activity, SuperCallback<UserBindInfo> superCallback) {
        BehaviourManager.getInstance().reportApiName("getBindInfo", "");
        Core.getInstance().getBindInfo(activity, superCallback);
    }

    @Override
    @Deprecated
    public String getBiz() {
        BehaviourManager.getInstance().reportApiName("getBiz", "");
        // Like the other deprecated string getters, this still delegates to Core rather than
        // returning a fixed value.
        return Core.getInstance().getBiz();
    }

    @Override
    @Deprecated
    public String getChannelId() {
        BehaviourManager.getInstance().reportApiName("getChannelId", "");
        // Having no caller context, this uses SdkUtils.getContext() instead. It returns Core's
        // value unchanged, so a null from Core stays null, unlike the Context overload near the
        // end of the class.
        return Core.getInstance().getChannelId(SdkUtils.getContext());
    }

    @Override
    public String getCountryCode(Context context) {
        BehaviourManager.getInstance().reportApiName("getCountryCode", "");
        return Core.getInstance().getCountryCode(context);
    }

    @Override
    public int getCurrentLanguage(Context context) {
        BehaviourManager.getInstance().reportApiName("getCurrentLanguage", "");
        // The language is read from SdkUtils, not from Core, even though changeLanguage writes
        // through Core.
        return SdkUtils.getLanguage(context);
    }

    @Override
    public DataInfo getDataInfo() {
        BehaviourManager.getInstance().reportApiName("getDataInfo", "");
        return Core.getInstance().getDataInfo();
    }

    @Override
    public Map<String, String> getDeepLinkParams() {
        BehaviourManager.getInstance().reportApiName("getDeepLinkParams", "");
        return Core.getInstance().getDeepLinkParams();
    }

    @Override
    public String getFirebaseToken() {
        BehaviourManager.getInstance().reportApiName("getFirebaseToken", "");
        return Core.getInstance().getFirebaseToken();
    }

    @Override
    public String getModel() {
        BehaviourManager.getInstance().reportApiName("getModel", "");
        // Device model comes from DeviceInfo, bypassing Core.
        return DeviceInfo.getInstance().getDeviceModel();
    }

    @Override
    @Deprecated
    public String getOAID() {
        BehaviourManager.getInstance().reportApiName("getOAID", "");
        // Returns a fixed empty value after tracking; no backend is consulted.
        return "";
    }

    @Override
    public String getOperatorCode(Activity activity) {
        BehaviourManager.getInstance().reportApiName("getOperatorCode", "");
        return Core.getInstance().getOperatorCode(activity);
    }

    @Override
    @Deprecated
    public String getPacketId() {
        BehaviourManager.getInstance().reportApiName("getPacketId", "");
        return Core.getInstance().getPacketId();
    }

    @Override
    public String getPrivacyUrl() {
        BehaviourManager.getInstance().reportApiName("getPrivacyUrl", "");
        return Core.getInstance().getPrivacyUrl();
    }

    @Override
    public void getProductList(Activity activity, List<String> productIds, QueryProductCallback callback) {
        // The id list is passed to Core as the same List object that was serialised for tracking.
        BehaviourManager.getInstance().reportApiName("getProductList", JsonUtil.toJson(productIds));
        Core.getInstance().getProductList(activity, productIds, callback);
    }

    @Override
    public int getSDKVersionCode() {
        BehaviourManager.getInstance().reportApiName("getSDKVersionCode", "");
        // A hard-coded literal returned without consulting Core. getSdkVersionName returns its own
        // separate literal, so editing one leaves the other unchanged.
        return 564;
    }

    @Override
    @Deprecated
    public String getSdkUniqueId() {
        BehaviourManager.getInstance().reportApiName("getSdkUniqueId", "");
        // Always returns null after tracking, so callers must handle a null id.
        return null;
    }

    @Override
    public String getSdkVersionName() {
        BehaviourManager.getInstance().reportApiName("getSdkVersionName", "");
        // A hard-coded literal independent of the numeric code returned by getSDKVersionCode.
        return "5.6.4";
    }

    @Override
    public String getSubscribeUrl() {
        BehaviourManager.getInstance().reportApiName("getSubscribeUrl", "");
        return Core.getInstance().getSubscribeUrl();
    }

    @Override
    public String getUserAgreementUrl() {
        BehaviourManager.getInstance().reportApiName("getUserAgreementUrl", "");
        return Core.getInstance().getUserAgreementUrl();
    }

    @Override
    public void getUserStatus(Activity activity, Callback<UserStatus> callback) {
        Core.getInstance().getUserStatus(activity, callback);
    }

    @Override
    public void init(Activity activity, InitConfig initConfig, InitCallback initCallback) {
        BehaviourManager.getInstance().reportApiName("init", JsonUtil.toJson(initConfig));
        // Passes the literal 200 as the third argument to Entrance; login and pay pass the same
        // literal.
        Entrance.getInstance().init(activity, initConfig, 200, initCallback);
    }

    @Override
    public void isExternalCenterEnabled(Activity activity, int centerType, SimpleCallback<Boolean> callback) {
        BehaviourManager.getInstance().reportApiName("isExternalCenterEnabled", JsonUtil.toJson(centerType));
        // The centerType int is tracked as JSON and forwarded unchanged, as in openExternalCenter.
        Core.getInstance().isExternalCenterEnabled(activity, centerType, callback);
    }

    @Override
    public boolean isFirstOpen(Context context) {
        BehaviourManager.getInstance().reportApiName("isFirstOpen", "");
        return Core.getInstance().isFirstOpen(context);
    }

    @Override
    public boolean isSwitchAccountSupported(Context context) {
        BehaviourManager.getInstance().reportApiName("isSwitchAccountSupported", "");
        return Core.getInstance().isSwitchAccountSupported(context);
    }

    @Override
    public boolean isUserCenterSupported(Context context) {
        BehaviourManager.getInstance().reportApiName("isUserCenterSupported", "");
        return Core.getInstance().isUserCenterSupported(context);
    }

    @Override
    public void loadRewardedAd(Activity activity, RewardVideoInfo rewardVideoInfo, RewardVideoCallback callback) {
        BehaviourManager.getInstance().reportApiName("loadRewardedAd", JsonUtil.toJson(rewardVideoInfo));
        Core.getInstance().loadRewardedAd(activity, rewardVideoInfo, callback);
    }

    @Override
    public void loadSurveyPage(Activity activity, RoleInfo roleInfo, SurveyCallback callback) {
        BehaviourManager.getInstance().reportApiName("loadSurveyPage", JsonUtil.toJson(roleInfo));
        Core.getInstance().loadSurveyPage(activity, roleInfo, callback);
    }

    @Override
    public void logAppsFlyerEvent(String eventName, Bundle params) {
        // The five event-logging methods share one tracking shape: a JSON object with keys "event"
        // and "params" built by JsonUtil.pairsToJson. The Bundle itself then goes to Core
        // untouched.
        BehaviourManager.getInstance().reportApiName("logAppsFlyerEvent", JsonUtil.pairsToJson("event", eventName, "params", params));
        Core.getInstance().logAppsFlyerEvent(eventName, params);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        // Generic event logging; tracked and forwarded exactly like the other event methods.
        BehaviourManager.getInstance().reportApiName("logEvent", JsonUtil.pairsToJson("event", eventName, "params", params));
        Core.getInstance().logEvent(eventName, params);
    }

    @Override
    public void logException(Exception e) {
        // e.getMessage() is evaluated before Core is reached, so a null e throws a
        // NullPointerException here and Core.logException never runs. Only the message is tracked,
        // not the exception type or stack.
        BehaviourManager.getInstance().reportApiName("logException", JsonUtil.toJson(e.getMessage()));
        Core.getInstance().logException(e);
    }

    @Override
    public void logFacebookEvent(String eventName, Bundle params) {
        BehaviourManager.getInstance().reportApiName("logFacebookEvent", JsonUtil.pairsToJson("event", eventName, "params", params));
        Core.getInstance().logFacebookEvent(eventName, params);
    }

    @Override
    public void logFireBaseEvent(String eventName, Bundle params) {
        BehaviourManager.getInstance().reportApiName("logFireBaseEvent", JsonUtil.pairsToJson("event", eventName, "params", params));
        Core.getInstance().logFireBaseEvent(eventName, params);
    }

    @Override
    public void logMessage(String message) {
        // The message is tracked in full before Core receives it.
        BehaviourManager.getInstance().reportApiName("logMessage", JsonUtil.toJson(message));
        Core.getInstance().logMessage(message);
    }

    @Override
    public void logParams(Map<String, Object> params) {
        // The whole params map is serialised for tracking before Core sees it.
        BehaviourManager.getInstance().reportApiName("logParams", JsonUtil.toJson(params));
        Core.getInstance().logParams(params);
    }

    @Override
    public void logTikTokEvent(String eventName, Bundle params) {
        BehaviourManager.getInstance().reportApiName("logTikTokEvent", JsonUtil.pairsToJson("event", eventName, "params", params));
        Core.getInstance().logTikTokEvent(eventName, params);
    }

    @Override
    @Deprecated
    public void login(Activity activity, LoginCallback loginCallback) {
        // The deprecated overload hands the old-style callback to Entrance directly, with no
        // adapter.
        BehaviourManager.getInstance().reportApiName("login", "");
        Entrance.getInstance().login(activity, 200, loginCallback);
    }

    @Override
    public void login(Activity activity, LoginCallbackV2 loginCallbackV2) {
        BehaviourManager.getInstance().reportApiName("login", "");
        // Adapts LoginCallbackV2 to the LoginCallback that Entrance accepts. Each event maps
        // one-to-one onto the V2 method of the same meaning and carries the same argument.
        Entrance.getInstance().login(activity, 200, new LoginCallback() {
            @Override
            public void onLoginCancel() {
                if (loginCallbackV2 != null) {
                    loginCallbackV2.onLoginCancel();
                }
            }

            @Override
            public void onLoginSuccess(UserData userData) {
                if (loginCallbackV2 != null) {
                    loginCallbackV2.onLoginSuccess(userData);
                }
            }

            @Override
            public void onLogout() {
                if (loginCallbackV2 != null) {
                    loginCallbackV2.onLogout();
                }
            }

            // The older interface declares its failure method as onLoinFailed. @Override ties this
            // adapter to that exact spelling, and it forwards to onLoginFailed on the V2 callback.
            @Override
            public void onLoinFailed(ErrorInfo errorInfo) {
                if (loginCallbackV2 != null) {
                    loginCallbackV2.onLoginFailed(errorInfo);
                }
            }

            @Override
            public void onSwitchAccountSuccess(UserData userData) {
                // Account switches are reported through the same adapter as the initial login, so
                // a V2 callback can receive both events over time.
                if (loginCallbackV2 != null) {
                    loginCallbackV2.onSwitchAccountSuccess(userData);
                }
            }
        });
    }

    @Override
    public void loginThirdPlatform(Activity activity, BindConfig bindConfig) {
        BehaviourManager.getInstance().reportApiName("loginThirdPlatform", JsonUtil.toJson(bindConfig));
        // Uses the same BindConfig type as bindAccount but routes to a different Core method.
        Core.getInstance().loginThirdPlatform(activity, bindConfig);
    }

    @Override
    public void logout(Activity activity) {
        BehaviourManager.getInstance().reportApiName("logout", "");
        Core.getInstance().logout(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Tracks an empty argument string, so requestCode, resultCode and the Intent are not
        // recorded; only Core sees them.
        BehaviourManager.getInstance().reportApiName("onActivityResult", "");
        Core.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onAppCreate(Context context) {
        BehaviourManager.getInstance().reportApiName("onAppCreate", "");
        // Application-level hook taking a Context rather than an Activity; tracked and forwarded
        // like the activity hooks.
        Core.getInstance().onAppCreate(context);
    }

    @Override
    public Context onAttachBaseContext(Context context) {
        // Returns whatever Context Core hands back, so the host must use this return value rather
        // than its own argument.
        return Core.getInstance().onAttachBaseContext(context);
    }

    @Override
    public void onBackPressed(Activity activity) {
        Core.getInstance().onBackPressed(activity);
    }

    /**
     * Empty body: neither tracked nor forwarded, so Core receives no configuration changes through
     * this class.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    /**
     * Lifecycle hooks are forwarded one-to-one. This class enforces no ordering, so Core sees them
     * in exactly the order the host activity calls them.
     */
    @Override
    public void onCreate(Activity activity) {
        BehaviourManager.getInstance().reportApiName("onCreate", "");
        Core.getInstance().onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        BehaviourManager.getInstance().reportApiName("onDestroy", "");
        Core.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Core.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        BehaviourManager.getInstance().reportApiName("onPause", "");
        Core.getInstance().onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the hook name is tracked; the permission and result arrays go to Core alone.
        BehaviourManager.getInstance().reportApiName("onRequestPermissionsResult", "");
        Core.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        BehaviourManager.getInstance().reportApiName("onRestart", "");
        Core.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        BehaviourManager.getInstance().reportApiName("onResume", "");
        Core.getInstance().onResume(activity);
    }

    /**
     * Empty body: the outState Bundle is neither tracked nor filled here.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override

    public void onStart(Activity activity) {
        BehaviourManager.getInstance().reportApiName("onStart", "");
        Core.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        BehaviourManager.getInstance().reportApiName("onStop", "");
        Core.getInstance().onStop(activity);
    }

    /**
     * Empty body: focus changes never reach Core through this class.
     */
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void openExternalCenter(Activity activity, int centerType, Callback<Void> callback) {
        BehaviourManager.getInstance().reportApiName("openExternalCenter", JsonUtil.toJson(centerType));
        Core.getInstance().openExternalCenter(activity, centerType, callback);
    }

    @Override
    public void openUrl(Context context, String url, boolean inApp) {
        // Both the URL and the inApp flag go into the tracking JSON as named pairs before Core
        // opens the URL.
        BehaviourManager.getInstance().reportApiName("openUrl", JsonUtil.pairsToJson("url", url, "inApp", inApp));
        Core.getInstance().openUrl(context, url, inApp);
    }

    @Override
    @Deprecated
    public void pay(Activity activity, OrderInfo orderInfo, PaymentCallback paymentCallback) {
        BehaviourManager.getInstance().reportApiName("pay", JsonUtil.toJson(orderInfo));
        // The deprecated overload passes the old-style PaymentCallback to Entrance directly.
        Entrance.getInstance().pay(activity, orderInfo, 200, paymentCallback);
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PaymentCallbackV2 paymentCallbackV2) {
        BehaviourManager.getInstance().reportApiName("pay", JsonUtil.toJson(orderInfo));
        // Adapts PaymentCallbackV2 to the PaymentCallback that Entrance accepts, null-checking the
        // V2 callback in each branch.
        Entrance.getInstance().pay(activity, orderInfo, 200, new PaymentCallback() {
            @Override
            public void onPaymentCanceled() {
                if (paymentCallbackV2 != null) {
                    paymentCallbackV2.onPaymentCanceled();
                }
            }

            @Override
            public void onPaymentCompleted(PayResult payResult) {
                // The V2 completion method takes no arguments, so the PayResult received here is
                // dropped and never reaches V2 callers.
                if (paymentCallbackV2 != null) {
                    paymentCallbackV2.onPaymentCompleted();
                }
            }

            @Override
            public void onPaymentFailed(ErrorInfo errorInfo) {
                if (paymentCallbackV2 != null) {
                    paymentCallbackV2.onPaymentFailed(errorInfo);
                }
            }
        });
    }

    @Override
    public void registerBindCallback(BindCallback callback) {
        BehaviourManager.getInstance().reportApiName("registerBindCallback", "");
        // The callback object is handed to Core as is; how repeated registrations are treated is
        // up to Core.
        Core.getInstance().registerBindCallback(callback);
    }

    @Override
    public void registerCustomerServiceMsgCallback(CustomerServiceMsgCallback callback) {
        BehaviourManager.getInstance().reportApiName("registerCustomerServiceMsgCallback", "");
        Core.getInstance().registerCustomerServiceMsgCallback(callback);
    }

    @Override
    public void registerDeepLinkCallback(DeepLinkCallback callback) {
        BehaviourManager.getInstance().reportApiName("registerDeepLinkCallback", "");
        Core.getInstance().registerDeepLinkCallback(callback);
    }

    @Override
    public void releaseSDK(Activity activity) {
        // Only tracks the call; no backend is invoked, so nothing is released by this method.
        BehaviourManager.getInstance().reportApiName("releaseSDK", "");
    }

    @Override
    public void reportBDCustomEvent(Context context, String event, Bundle params) {
        // The Bundle overload routes to Core.reportBDCustomBundleEvent, while the Map overload
        // below routes to Core.reportBDCustomEvent.
        Core.getInstance().reportBDCustomBundleEvent(context, event, params);
    }

    @Override
    public void reportBDCustomEvent(Context context, String event, Map<String, Object> params) {
        Core.getInstance().reportBDCustomEvent(context, event, params);
    }

    @Override
    public void reportGameInfo(Activity activity, GameInfo gameInfo) {
        // The caller's GameInfo is wrapped in a CollectInfo before Core sees it.
        Core.getInstance().reportGameInfo(activity, new CollectInfo(gameInfo));
    }

    @Override
    @Deprecated
    public void requestPreRegistrationReward(Activity activity, OrderInfo orderInfo, boolean showLoading, SuperCallback<Void> callback) {
        // Tracks orderInfo and showLoading as named pairs, then hands the SuperCallback to Core
        // directly.
        BehaviourManager.getInstance().reportApiName("requestPreRegistrationReward", JsonUtil.pairsToJson("orderInfo", orderInfo, "showLoading", showLoading));
        Core.getInstance().requestPreRegistrationReward(activity, orderInfo, showLoading, callback);
    }

    @Override
    public void requestPreRegistrationReward(Activity activity, OrderInfo orderInfo, boolean showLoading, PreRegistrationRewardCallback rewardCallback) {
        BehaviourManager.getInstance().reportApiName("requestPreRegistrationReward", JsonUtil.pairsToJson("orderInfo", orderInfo, "showLoading", showLoading));
        // Adapts PreRegistrationRewardCallback to the SuperCallback Core accepts. A failure
        // message becomes ErrorInfo(-100, message), the same code used by changeLanguage and share
        // failures.
        Core.getInstance().requestPreRegistrationReward(activity, orderInfo, showLoading, new SuperCallback<Void>() {
            @Override
            public void onFail(String message) {
                if (rewardCallback != null) {
                    rewardCallback.onRequestPreRegistrationRewardFailed(new ErrorInfo(-100, message));
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                if (rewardCallback != null) {
                    rewardCallback.onRequestPreRegistrationRewardSuccess();
                }
            }
        });
    }

    @Override
    public void selectImage(Activity activity, SelectImageConfig selectImageConfig, Callback<ImageData> callback) {
        // The image config is tracked as JSON and the Callback is passed through unwrapped.
        BehaviourManager.getInstance().reportApiName("selectImage", JsonUtil.toJson(selectImageConfig));
        Core.getInstance().selectImage(activity, selectImageConfig, callback);
    }

    @Override
    @Deprecated
    public void share(Activity activity, com.lorneren.open.ShareConfig shareConfig, ShareListener shareListener) {
        // The deprecated overload already uses the com.lorneren.open ShareConfig and listener
        // types, so both pass straight through.
        BehaviourManager.getInstance().reportApiName("share", JsonUtil.toJson(shareConfig));
        Core.getInstance().share(activity, shareConfig, shareListener);
    }

    @Override
    public void share(Activity activity, ShareConfig shareConfig, ShareCallback shareCallback) {
        BehaviourManager.getInstance().reportApiName("share", JsonUtil.toJson(shareConfig));
        // Converts the caller's openapi ShareConfig into a com.lorneren.open.ShareConfig and
        // adapts ShareCallback to ShareListener. The tracked JSON describes the caller's object,
        // not the converted one.
        Core.getInstance().share(activity, new com.lorneren.open.ShareConfig(shareConfig), new ShareListener() {
            @Override
            public void onCancel() {
                if (shareCallback != null) {
                    shareCallback.onShareCanceled();
                }
            }

            @Override
            public void onFail(String message) {
                if (shareCallback != null) {
                    // A listener failure message becomes ErrorInfo(-100, message) for the newer
                    // callback.
                    shareCallback.onShareFailed(new ErrorInfo(-100, message));
                }
            }

            @Override
            public void onSuccess() {
                if (shareCallback != null) {
                    shareCallback.onShareSuccess();
                }
            }
        });
    }

    @Override
    public void showAppAgreementContent(int agreementType) {
        BehaviourManager.getInstance().reportApiName("showAppAgreementContent", "");
        // Tracks an empty string, so agreementType is not recorded, although Core receives it.
        Core.getInstance().showAppAgreementContent(agreementType);
    }

    @Override
    @Deprecated
    public void showCheckNetworkDialog(Activity activity) {
        // Only tracks the call; no dialog is shown.
        BehaviourManager.getInstance().reportApiName("showCheckNetworkDialog", "");
    }

    @Override
    @Deprecated
    public void showCheckNetworkDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // Only tracks the call; no dialog is shown, and the listener is never invoked.
        BehaviourManager.getInstance().reportApiName("showCheckNetworkDialog", "");
    }

    @Override
    public void showPrivacyContent() {
        BehaviourManager.getInstance().reportApiName("showPrivacyContent", "");
        Core.getInstance().showPrivacyContent();
    }

    @Override
    public void showRewardedAd(Activity activity, RewardVideoInfo rewardVideoInfo, RewardVideoCallback callback) {
        BehaviourManager.getInstance().reportApiName("showRewardedAd", JsonUtil.toJson(rewardVideoInfo));
        Core.getInstance().showRewardedAd(activity, rewardVideoInfo, callback);
    }

    @Override
    public void showSurveyPage(Activity activity, RoleInfo roleInfo) {
        BehaviourManager.getInstance().reportApiName("showSurveyPage", JsonUtil.toJson(roleInfo));
        Core.getInstance().showSurveyPage(activity, roleInfo);
    }

    @Override
    public void showUserAgreementContent() {
        BehaviourManager.getInstance().reportApiName("showUserAgreementContent", "");
        Core.getInstance().showUserAgreementContent();
    }

    @Override
    public void startCustomerServiceMsgHeartbeat(CustomerServiceMsgConfig config) {
        BehaviourManager.getInstance().reportApiName("startCustomerServiceMsgHeartbeat", JsonUtil.toJson(config));
        // The config is forwarded to Core; stopCustomerServiceMsgHeartbeat below is the matching
        // call and takes no arguments.
        Core.getInstance().startCustomerServiceMsgHeartbeat(config);
    }

    @Override
    public void stopCustomerServiceMsgHeartbeat() {
        BehaviourManager.getInstance().reportApiName("stopCustomerServiceMsgHeartbeat", "");
        Core.getInstance().stopCustomerServiceMsgHeartbeat();
    }

    @Override
    public void submitCustomerServiceOrder(CustomerServiceOrderConfig config, Callback<Void> callback) {
        BehaviourManager.getInstance().reportApiName("submitCustomerServiceOrder", JsonUtil.toJson(config));
        // The config is tracked and forwarded, and the Callback is passed to Core unwrapped.
        Core.getInstance().submitCustomerServiceOrder(config, callback);
    }

    @Override
    @Deprecated
    public String getChannelId(Context context) {
        BehaviourManager.getInstance().reportApiName("getChannelId", "");
        // String.valueOf turns a null from Core into the four-character string "null". This
        // overload therefore never returns null, unlike the no-argument getChannelId.
        return String.valueOf(Core.getInstance().getChannelId(context));
    }

    @Override
    public void submitReportInfo(CustomerServiceReportConfig config, Callback<Void> callback) {
        BehaviourManager.getInstance().reportApiName("submitReportInfo", JsonUtil.toJson(config));
        // Same track-then-forward pattern as submitCustomerServiceOrder, with the Callback passed
        // unwrapped.
        Core.getInstance().submitReportInfo(config, callback);
    }

    @Override
    @Deprecated
    public void translate(Activity activity, TranslationConfig translationConfig, Callback<TranslationResult> resultCallback) {
        BehaviourManager.getInstance().reportApiName("translate", JsonUtil.toJson(translationConfig));
        // The SimpleCallback adapter forwards every result, including a null one, to
        // resultCallback.onSuccess. No other method of resultCallback is called here.
        Core.getInstance().translate(activity, translationConfig, new SimpleCallback<TranslationResult>() {
            @Override
            public void callback(TranslationResult result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Probes every game route of the route list and reports each with its latency (-1 when it
     * did not answer).
     */
    public void getGameRoutes(Activity activity, GameRouteListener listener) {
        // Route probing goes to a GameRouteManager static method, with no Core involvement, and
        // this class caches no route results.
        BehaviourManager.getInstance().reportApiName("getGameRoutes", "");
        GameRouteManager.testAllRoutes(activity, listener);
    }

    /**
     * Probes the game routes and reports the first one that answers.
     */
    public void getBestGameRoute(Activity activity, GameRouteListener listener) {
        // Tracked under its own name, separate from getGameRoutes, and it also delegates to a
        // GameRouteManager static method.
        BehaviourManager.getInstance().reportApiName("getBestGameRoute", "");
        GameRouteManager.detectFastestRoute(activity, listener);
    }
}
