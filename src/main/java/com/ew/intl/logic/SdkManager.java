/*
 * Acts as the single entry point between the game and the SDK's login, payment, analytics,
 * customer service and social modules. Initialisation starts in init, which hands initSdk to a
 * worker thread. initSdk writes GlobalData, then DomainConfigManager, enterGame and SdkInitializer run in
 * turn, and callbackInitSuccess finally sets initSucceeded. Together with
 * GlobalData.isInitialized, that flag forms isSdkReady, which gates login, payment and several
 * customer-service calls. Payments share the payInProgress flag, set under payLock and cleared by
 * every pay callback, a 5 s timer or activity destruction. Results for the game's listeners are
 * posted to the main thread through SdkUtils.runOnMainThread.
 */
package com.ew.intl.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.ad.AdManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.logic.bubble.BubbleWindowManager;
import com.ew.intl.logic.image.CustomerServiceHeartbeat;
import com.ew.intl.logic.image.CustomerServiceOrder;
import com.ew.intl.logic.image.CustomerServicePage;
import com.ew.intl.logic.image.CustomerServiceReport;
import com.ew.intl.logic.image.ImageHelper;
import com.ew.intl.logic.login.LoginHandlerFactory;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.tp.TPManager;
import com.ew.intl.util.ActivityUtil;
import com.ew.intl.vk.VkLoginManager;
import com.ew.intl.vnbh.VnBhLoginHandler;
import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PrivacyData;
import com.ew.intl.bean.UserData;
import com.ew.intl.cuho.UnhandledOrderChecker;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.line.LineManager;
import com.ew.intl.logic.bind.BindFunc;
import com.ew.intl.logic.deeplink.DeepLinkManager;
import com.ew.intl.logic.privacy.PrivacyManager;
import com.ew.intl.logic.review.ReviewManager;
import com.ew.intl.naver.NaverGameManager;
import com.ew.intl.open.BindConfig;
import com.ew.intl.open.BindInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.open.Callback2;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.EwCustomerServiceMsgConfig;
import com.ew.intl.open.EwCustomerServiceOrderConfig;
import com.ew.intl.open.EwCustomerServiceReportConfig;
import com.ew.intl.open.EwImageData;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.EwSelectImageConfig;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ExitListener;
import com.ew.intl.open.IPcsFactory;
import com.ew.intl.open.IPcsHandler;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.LoginListener;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.Result;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.open.UserInfo;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.ost.OstManager;
import com.ew.intl.risk.CwRiskManager;
import com.ew.intl.rst.RstManager;
import com.ew.intl.sm.SXGameManager;
import com.ew.intl.tiktok.TikTokManager;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.view.ButtonSetting;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.SDKDmaDialog;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.reflect.ReflectUtils;
import com.lorneren.channel.open.ChannelAdListener;
import com.lorneren.open.ErrorInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The same instance also acts as the Application's activity lifecycle listener, registered in
 * init, so that the init result survives activity recreation through the saved-instance Bundle.
 */
public class SdkManager implements Application.ActivityLifecycleCallbacks {
    static final String TAG = LogUtils.makeTag("Core");
    /**
     * A zero-length array serving only as the monitor for the check-and-set of payInProgress in
     * pay.
     */
    private static final byte[] payLock = new byte[0];
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static SdkManager instance;
    /**
     * Set to true only in callbackInitSuccess, and restored for the main activity in
     * onActivityCreated. It never counts as ready on its own: isSdkReady also requires GlobalData
     * to be initialised.
     */
    private boolean initSucceeded;
    /**
     * 支付进行中标识, 防止重复发起支付
     */
    private volatile boolean payInProgress = false;
    /**
     * The last known server and role. pay, collectData and initGooglePayInfo write it, and
     * switching account clears it. Access goes through the synchronized accessors because writers
     * run on whatever thread the caller uses.
     */
    private EwGameInfo gameInfo;
    /**
     * Replaced by init and login. notifyLoginFailed, handleSwitchAccountSuccess and
     * callbackInitSuccess use it as the host for dialogs and connections, so it may point at an
     * activity that is already finishing.
     */
    private Activity currentActivity;
    /**
     * Set by init before config validation so that notifyInitFailed can still reach it.
     */
    private InitListener initListener;
    /**
     * Replaced only when login passes the readiness check. Every login, cancel, failure and
     * switch-account callback reads this field at delivery time.
     */
    private LoginListener loginListener;
    /**
     * Replaced on each pay that gets past the duplicate guard. failPay, cancelPay and
     * callbackPaySuccess report to whichever listener was stored last.
     */
    private PayListener payListener;

    private SdkManager() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * These channel predicates are tried in a fixed order (OneStore-style Ost, Hw, Ry, Sx, Rst) by
     * queryProducts and dispatchLoginSuccess, and Google Play handles everything else. Only the
     * first enabled channel is used.
     */
    private boolean isRyChannel() {
        return SdkUtils.isRyEnabled();
    }

    private boolean isHwChannel() {
        return SdkUtils.isHwEnabled();
    }

    private boolean isOstChannel() {
        return SdkUtils.isOstEnabled();
    }

    private boolean isRstChannel() {
        return SdkUtils.isRstEnabled();
    }

    private boolean isSxChannel() {
        return SdkUtils.isSxClientAvailable();
    }

    public static String getVersionCode(Context context) {
        // Returns the numeric version code from SdkConfig as a decimal string, for example 42
        // becomes "42".
        return String.valueOf(SdkConfig.from(context).getVersionCode());
    }

    public void openFacebook(Activity activity) {
        Log.d(TAG, "openFacebook() called with: activity = [" + activity + "]");
        // The URL comes from InitData; an empty value makes the method return without opening
        // anything.
        final String fbUrl = DataManager.getInstance().getInitData(activity).getFacebookUrl();
        if (StringUtils.isEmpty((CharSequence) fbUrl)) {
            return;
        }
        // Only web URLs with this prefix try the Facebook app first; any other URL goes straight
        // to SdkUtils.openUrl. The app check runs on the main thread because it may start an
        // activity.
        if (fbUrl.startsWith("https://www.facebook")) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getApplicationInfo throws when the package is not installed, and the
                        // catch below then opens the URL in a browser instead.
                        ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                        if (appInfo.enabled) {
                            LogUtils.log(TAG, "gotoFacebookWeb by FacebookApp: %s", fbUrl);
                            // The web URL is appended to the app's own scheme so the installed app
                            // opens the page inside itself.
                            Uri uri = Uri.parse("fb://facewebmodal/f?href=" + fbUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                        } else {
                            // An installed but disabled app cannot handle the intent, so the plain
                            // URL is opened instead.
                            SdkUtils.openUrl(activity, fbUrl);
                        }
                    } catch (Exception e) {
                        SdkUtils.openUrl(activity, fbUrl);
                    }
                }
            });
        } else {
            SdkUtils.openUrl(activity, fbUrl);
        }
    }

    public void openTwitter(Activity activity) {
        Log.d(TAG, "openTwitter() called with: activity = [" + activity + "]");
        final GlobalData data = DataManager.getInstance().getGlobalData(activity);
        // Does nothing until GlobalData is initialised, because the URL comes from the server
        // config it holds.
        if (data.isInitialized()) {
            final String twitterUrl = data.getConfig().getTwitterUrl();
            if (!TextUtils.isEmpty(twitterUrl)) {

                try {
                    // The configured URL is tried as an ACTION_VIEW intent first, so an app
                    // registered for its scheme can take it.
                    Uri uri = Uri.parse(twitterUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    SdkUtils.startIntent(activity, intent, true);
                } catch (Exception e) {
                    Log.w(TAG, "openTwitter err: ", e);
                    // Only on failure, and only for http(s) URLs, is there a browser fallback;
                    // other schemes are just logged.
                    if (twitterUrl.startsWith("http") || twitterUrl.startsWith("https")) {
                        SdkUtils.openUrl(activity, twitterUrl);
                    }
                }
            }
        }
    }

    public void openLine(Activity activity) {
        Log.d(TAG, "openLINE() called with: activity = [" + activity + "]");
        final GlobalData data = DataManager.getInstance().getGlobalData(activity);
        // Follows the same pattern as openTwitter: a config gate, a direct intent, then an
        // http(s)-only fallback.
        if (data.isInitialized()) {
            final String lineUrl = data.getConfig().getLineUrl();
            if (!TextUtils.isEmpty(lineUrl)) {

                try {
                    Uri uri = Uri.parse(lineUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    SdkUtils.startIntent(activity, intent, true);

                } catch (Exception e) {
                    Log.w(TAG, "openLINE err: ", e);
                    if (lineUrl.startsWith("http") || lineUrl.startsWith("https")) {
                        SdkUtils.openUrl(activity, lineUrl);
                    }
                }
            }
        }
    }

    public void openNaver(Activity activity) {
        Log.d(TAG, "openNaver() called with: activity = [" + activity + "]");
        final GlobalData data = DataManager.getInstance().getGlobalData(activity);
        if (data.isInitialized()) {
            final String cafeUrl = data.getConfig().getNaverCafeUrl();
            if (!TextUtils.isEmpty(cafeUrl)) {
                try {
                    // The cafe URL is URL-encoded as a query parameter of the search app's in-app
                    // browser scheme. encode throws the checked UnsupportedEncodingException,
                    // which the same catch handles.
                    Uri uri = Uri.parse("naversearchapp://inappbrowser?url=" + URLEncoder.encode(cafeUrl, "UTF-8") + "&target=new&version=6");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    SdkUtils.startIntent(activity, intent, true);
                } catch (Exception e) {
                    // When the app route fails, the page opens in the SDK's own web activity
                    // rather than an external browser.
                    CommonWebActivity.launch(activity, null, cafeUrl, false);
                }
            }
        }

    }

    public void openOfficialCommunity(Context ctx, EwGameInfo gameInfo) {
        // gameInfo is only logged. The URL from InitData is opened in CommonWebActivity without
        // any emptiness check.
        LogUtils.log(TAG, "openOfficial() called with: ctx = [" + ctx + "], info = [" + gameInfo + "]");
        String officialUrl = DataManager.getInstance().getInitData(ctx).getOfficialUrl();
        CommonWebActivity.launch(ctx, null, officialUrl, false);
    }

    public void showInitPrivacy(Activity activity, PrivacyData privacyData, SimpleCallback<Void> callback) {
        // Whatever the privacy manager passes back, onPrivacyResult runs: it first lets the ad and
        // tracking modules start, then calls the game's callback with null.
        PrivacyManager.getInstance().showInitPrivacy(activity, privacyData, result -> onPrivacyResult(callback, result));
    }

    /**
     * The Void value is ignored; the callback is optional.
     */
    private void onPrivacyResult(SimpleCallback callback, Void v) {
        handlePrivacyAgreed();
        if (callback != null) {
            callback.callback(null);
        }
    }

    /**
     * Null-safe success notification, posted to the main thread so the game never receives it on a
     * worker thread.
     */
    private void notifyVoidSuccess(com.lorneren.open.Callback callback, final Void v) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(v);
                }
            });
        }
    }

    /**
     * Has no null check of its own. switchAccount checks loginListener before posting this.
     */
    private void notifySwitchAccount() {
        loginListener.onSwitchAccount();
    }

    /**
     * Tells the Facebook and TikTok managers that consent was given. The order between the two is
     * not significant in the code shown.
     */
    private void handlePrivacyAgreed() {
        Log.i(TAG, "onPrivacyAgreed");
        FacebookManager.getInstance().init();
        TikTokManager.getInstance().init();
    }

    public void gotoReview(Activity activity, boolean showDialog, final EwReviewListener listener) {
        Log.d(TAG, "gotoReview showDialog: " + showDialog);
        // With showDialog set, ReviewManager decides whether to show a review prompt and talks to
        // the listener itself.
        if (showDialog) {
            ReviewManager.getInstance().showReviewIfNeeded(activity, listener);
        } else {
            // Without a dialog, both success and error end in onClickReview, so the listener gets
            // exactly one call whatever the outcome.
            ReviewManager.getInstance().requestReview(activity, new Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (listener != null) {
                        listener.onClickReview();
                    }
                }

                @Override
                public void onError(ExError exError) {
                    if (listener != null) {
                        listener.onClickReview();
                    }
                }
            });
        }
    }

    public void showUserAgreement() {
        Log.d(TAG, "showUserAgreement");
        // Uses the application context, so the web activity starts without a caller-supplied
        // activity.
        CommonWebActivity.launch(SdkUtils.getContext(), null, DataManager.getInstance().getInitData(SdkUtils.getContext()).getUserAgreementUrl(), false);
    }

    public void startCustomerServiceHeartbeat(EwCustomerServiceMsgConfig config) {
        Log.d(TAG, "startCustomerServiceMsgHeartbeat: config: " + config);
        // When the SDK is not ready the request is silently dropped. Stopping has no such gate.
        if (!isSdkReady()) {
            return;
        }
        CustomerServiceHeartbeat.getInstance().startHeartbeat(config);
    }

    public void stopCustomerServiceHeartbeat() {
        Log.d(TAG, "stopCustomerServiceMsgHeartbeat");
        CustomerServiceHeartbeat.getInstance().stopHeartbeat();
    }

    public void launchNaverGame(Activity activity) {
        Log.d(TAG, "launch NaverGame: activity: " + activity);
        // The Naver game methods below are direct pass-throughs; the client they use is created in
        // dispatchCreate through initClient.
        NaverGameManager.getInstance().openHome(activity);
    }

    public void showNaverGameSorry(Activity activity) {
        Log.d(TAG, "naverGameSorry: activity: " + activity);
        NaverGameManager.getInstance().openSorry(activity);
    }

    public void startNaverBoard(Activity activity, int boardId) {
        Log.d(TAG, "naverGameStartBoard: activity: " + activity + ", boardId: " + boardId);
        NaverGameManager.getInstance().openBoard(activity, boardId);
    }

    public void startNaverFeed(Activity activity, long feedId, boolean isTempFeedId) {
        Log.d(TAG, "naverGameStartFeed: activity: " + activity + ", feedId: " + feedId + ", isTempFeedId: " + isTempFeedId);
        NaverGameManager.getInstance().openFeed(activity, feedId, isTempFeedId);
    }

    public void launchCafe(Context ctx) {
        Log.d(TAG, "launchCafe: ctx: " + ctx);
    }

    public Map<String, String> getDeeplinkParams() {
        // Returns whatever parameters DeepLinkManager has stored; it does not wait for a pending
        // link.
        return DeepLinkManager.getInstance().getDeepLinkParams();
    }

    /**
     * The host activity must forward its lifecycle calls to these dispatch methods. On create, the
     * ad, Naver, Huawei, VK and Rst modules each receive the activity in this order.
     */
    public void dispatchCreate(Activity ac) {
        LogUtils.log(TAG, "onCreate");
        AdManager.getInstance().onCreate(ac);
        NaverGameManager.getInstance().initClient(ac);
        HwGameClientHelper.getInstance().onCreate(ac);
        VkLoginManager.INSTANCE.init(ac);
        RstManager.INSTANCE.init(ac);
    }

    public void dispatchStart(Activity ac) {
        LogUtils.log(TAG, "onStart");
        AdManager.getInstance().onStart(ac);
    }

    public void dispatchResume(Activity ac) {
        LogUtils.log(TAG, "onResume");
        AdManager.getInstance().onResume(ac);
        // The floating bubble is shown only after init succeeded and only when InitData enables
        // it. dispatchStop hides it again.
        if (initSucceeded) {
            InitData initData = DataManager.getInstance().getInitData(SdkUtils.getContext());
            if (initData != null && SdkConfig.getInstance().isBubbleEnable()) {
                BubbleWindowManager.getInstance().attachToActivity(ac);
            }
        }
    }

    public void dispatchPause(Activity ac) {
        LogUtils.log(TAG, "onPause");
        AdManager.getInstance().onPause(ac);
    }

    public void dispatchStop(Activity ac) {
        LogUtils.log(TAG, "onStop");
        AdManager.getInstance().onStop(ac);
        BubbleWindowManager.getInstance().removeBubbleView();
    }

    public void dispatchDestroy(Activity ac) {
        LogUtils.log(TAG, "onDestroy");
        // Clearing the flag here means a pay that never got a callback cannot block payments in a
        // recreated activity.
        payInProgress = false;
        AdManager.getInstance().onDestroy(ac);
    }

    public void dispatchRestart(Activity ac) {
        LogUtils.log(TAG, "onRestart");
        AdManager.getInstance().onRestart(ac);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onBackPressed(Activity ac) {
        LogUtils.log(TAG, "onBackPressed");
        AdManager.getInstance().onBackPressed(ac);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public Activity getActivity() {
        // Returns the activity last passed to init or login, which may no longer be alive.
        return currentActivity;
    }

    public String getPrivacyUrl() {
        Log.d(TAG, "getPrivacyUrl");
        // The URL comes from InitData loaded during init, via the application context.
        return DataManager.getInstance().getInitData(SdkUtils.getContext()).getPrivacyUrl();
    }

    public String getSubscribeUrl() {
        Log.d(TAG, "getSubscribeUrl");
        return DataManager.getInstance().getInitData(SdkUtils.getContext()).getSubscribeUrl();
    }

    public String getCachedValue() {
        return DataManager.getInstance().getCachedValue();
    }

    public String getUserAgreementUrl() {
        // Returns InitData's user agreement URL, the same page that showUserAgreement opens.
        Log.d(TAG, "getUserAgreementUrl");
        return DataManager.getInstance().getInitData(SdkUtils.getContext()).getUserAgreementUrl();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the main activity restores the flag. The key must match the one written in
        // onActivitySaveInstanceState.
        if (SdkUtils.isMainActivity(activity)) {
            // The containsKey test leaves the current value untouched when the Bundle came from a
            // state where init had not succeeded.
            if (savedInstanceState != null && savedInstanceState.containsKey("CW_IS_INIT_SUCCESS")) {
                initSucceeded = savedInstanceState.getBoolean("CW_IS_INIT_SUCCESS");
            }
        }
    }

    /**
     * These lifecycle events are required by the interface; no work is done for them.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The key is written only when init has succeeded, so restoring never turns a true value
        // back to false.
        if (initSucceeded && SdkUtils.isMainActivity(activity)) {
            outState.putBoolean("CW_IS_INIT_SUCCESS", initSucceeded);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void init(Activity activity, InitConfig config, InitListener listener) {
        // Registers for lifecycle events first, so the save and restore of initSucceeded works for
        // the rest of the app's life.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity.getApplication().registerActivityLifecycleCallbacks(this);

        // The activity and listener are stored before validation so that the null-config failure
        // can still reach initListener.
        currentActivity = activity;
        initListener = listener;

        if (config == null) {
            // A null config is reported both to the behaviour log and to the listener with the
            // same localized message; nothing else is initialised.
            BigDataBehaviourManager.getInstance().reportFailure("EwInit Failed", ResourceUtils.getString(getAppContext(), "ew_error_param_wrong"));
            notifyInitFailed(ResourceUtils.getString(getAppContext(), "ew_error_param_wrong"));
            return;
        }
        runInitTask(activity, config);
    }

    private void runInitTask(Activity activity, InitConfig config) {
        // The rest of init runs on the TaskExecutor pool, so loading stored data and preparing
        // modules do not block the caller's thread.
        TaskExecutor.getInstance().execute(() -> initSdk(activity, config));
    }

    // 调用SDK初始化
    private void initSdk(Activity activity, InitConfig config) {
        // GlobalData must be filled and saved before pre-init starts, because later steps read
        // appId, signKey and packetId from it.
        applyInitConfig(activity, config);

        // PreInitManager reports completion through onPreInitDone, which continues to the server
        // init request.
        DomainConfigManager.getInstance().refreshConfigIfNeeded(v -> onPreInitDone(activity, v));
    }

    private void onPreInitDone(Activity activity, Void v) {
        // Any loading UI from pre-init is dismissed before enterGame decides whether to show its
        // own.
        hideLoadingDialog(activity);
        enterGame(activity);
    }

    private void applyInitConfig(Activity activity, InitConfig config) {
        // Stored data is loaded first, then the fields below overwrite it, and saveData persists
        // the merged object.
        DataManager.getInstance().loadData(activity);

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);

        globalData.setAppId(config.getAppId());
        globalData.setSignKey(config.getSignKey());
        // A packet id read from the local file overrides the one in the config.
        globalData.setPacketId(resolvePacketId(activity, config.getPacketId()));
        globalData.setDebug(config.isDebug());
        // Encryption is always switched off here, whatever was stored before.
        globalData.setEncrypted(false);
        // The language code is stored as its decimal string; for example language 2 is stored as
        // "2".
        globalData.setLanguage(String.valueOf(SdkUtils.getLanguage(activity)));
        globalData.setBizCenter(config.getBizCenter());
        globalData.setGameAreaId(config.getGameAreaId());
        globalData.setCpAreaId(config.getCpAreaId());
        globalData.setPrivacyData(config.getPrivacyData());

        DataManager.getInstance().saveData(activity);

        // Writes back the current language so the stored and applied values agree before any UI is
        // shown.
        SdkUtils.setLanguage(activity, SdkUtils.getLanguage(activity));
        // These calls run on the init worker thread, away from the main thread.
        SdkUtils.fetchAdvertisingId(SdkUtils.getContext());
        SdkUtils.saveLimitAdTracking(activity);
    }

    // 本地文件中的 packetId 优先于配置中的
    private String resolvePacketId(Context ctx, String packetId) {
        // If the file yields "p1" and the config has "p2", "p1" is used. If nothing usable is
        // read, "p2" is returned, and that may itself be null.
        String localPacketId = SdkUtils.readPacketIdFile(ctx);
        if (StringUtils.isEmpty((CharSequence) localPacketId)) {
            return packetId;
        }
        return localPacketId;
    }

    void notifyInitFailed(final String msg) {
        Log.w(TAG, "callbackInitFailed: " + msg);
        // Without a listener the failure is only logged.
        if (initListener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initListener.onFailed(msg);
            }
        });
    }

    public void login(Activity activity, LoginListener listener) {
        Log.d(TAG, "login() called with: activity = [" + activity + "]");
        // Recorded before the readiness check so that the failure dialog in notifyLoginFailed has
        // an activity to attach to.
        currentActivity = activity;
        if (!isSdkReady()) {
            // When the SDK is not ready, the caller's listener gets the failure with a dialog, and
            // the stored loginListener is left unchanged.
            BigDataBehaviourManager.getInstance().reportFailure("Init Failed", "SDK is not init success");
            notifyLoginFailed(ResourceUtils.getString(activity, "ew_error_not_init"), true, listener);
            return;
        }
        // Must be stored before the flow starts, because every later result is delivered through
        // this field.
        loginListener = listener;
        startLoginFlow(activity);
    }

    private void startLoginFlow(Activity activity) {
        prepareLogin(activity);
    }

    private void prepareLogin(Activity activity) {
        // The login-start event is reported before LoginManager begins. Nothing is returned here;
        // the result reaches loginListener through callbackLoginSuccess, callbackLoginCancel or
        // failLogin.
        AnalyticsManager.dispose(activity);
        LoginHandlerFactory.getHandler().login(activity);
    }

    public void switchAccount(final Activity activity) {
        Log.d(TAG, "switchAccount: ctx: " + activity);
        // Does nothing when no user is logged in.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        int loginMode = SdkConfig.getInstance().getLoginMode();
        // In login mode 2 the SDK clears the session itself and asks the game to run login again
        // through onSwitchAccount. With no loginListener it returns before clearing anything.
        if (loginMode == 2) {
            if (loginListener == null) {
                return;
            }
            // User data, stored game info, the customer service role and the TikTok session are
            // all reset before the game is told.
            DataManager.getInstance().clearUserData(activity);
            setGameInfo(null);
            CustomerServiceHeartbeat.getInstance().setGameInfo(null);
            TikTokManager.getInstance().onUserLogout();
            SdkUtils.runOnMainThread(() -> notifySwitchAccount());
        } else {
            // In other modes the switch happens in SwitchAccountActivity. A user with no binding
            // must first confirm a warning dialog.
            if (!UserManager.isLoginTypeEnabled(DataManager.getInstance().getUserData(activity))) {
                SDKDialog.showDialog(activity,
                        null,
                        ResourceUtils.getString(activity, "ew_switch_account_warning"),
                        ResourceUtils.getString(activity, "ew_continue"),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // Continue opens the same screen as the bound path; cancel and the
                            // third handler only dismiss.
                            SwitchAccountActivity.launch(activity, 2);
                        },
                        ResourceUtils.getString(activity, "ew_cancel"),
                        (dialog, which) -> dialog.dismiss(),
                        (dialog, which) -> dialog.dismiss());
            } else {
                SwitchAccountActivity.launch(activity, 2);
            }
        }
    }

    public void startBinding(Activity activity, BindConfig config) {
        // Same arguments as startBindingFlow; the two differ only in calling BindFunc.bindAccount or
        // BindFunc.loginAccount.
        BindFunc.bindAccount(activity, config.getBindType(), config.isShowLoading(), true, true, null);
    }

    public void startBindingFlow(Activity activity, BindConfig config) {
        BindFunc.loginAccount(activity, config.getBindType(), config.isShowLoading(), true, true, null);
    }

    public BindInfo getUserBindInfo() {
        Log.d(TAG, "getUserBindInfo");
        // Returns null when nobody is logged in, so callers must check before reading flags.
        if (!DataManager.getInstance().isLoggedIn(SdkUtils.getContext())) {
            return null;
        }
        UserData user = DataManager.getInstance().getUserData(SdkUtils.getContext());
        BindInfo bindInfo = new BindInfo();
        bindInfo.setBoundFacebook(user.isBoundFacebook());
        bindInfo.setBoundGoogle(user.isBoundGoogle());
        bindInfo.setBoundTwitter(user.isBoundTwitter());
        bindInfo.setBoundLINE(user.isBoundLine());
        bindInfo.setBoundNaver(user.isBoundNaver());
        bindInfo.setBoundApple(user.isBoundApple());
        bindInfo.setBoundOneStore(user.isBoundOneStore());
        bindInfo.setBoundPlatAccount(user.isBoundPlatAccount());
        bindInfo.setBoundHuaWei(user.isBoundHuaWei());
        bindInfo.setBoundHonor(user.isBoundHonor());
        bindInfo.setBoundVk(user.isBoundVk());
        // Besides the eleven bound flags, the result carries the bind types that BindFunc reports
        // as enabled.
        bindInfo.addEnabledTypeList(BindFunc.getEnabledBindTypes());
        return bindInfo;
    }

    public void handleSwitchAccountSuccess(UserData userData) {
        Log.w(TAG, "callbackSwitchAccountSuccess openId: " + userData.getOpenId());
        // Counts as a fresh login for reporting. The TikTok session is closed and reopened so that
        // events attach to the new account.
        AnalyticsManager.preload(SdkUtils.getContext());
        TikTokManager.getInstance().onUserLogout();
        setGameInfo(null);
        TikTokManager.getInstance().onUserLoginSuccess();

        // With no game listener, nobody can reload the game, so the user is offered only a dialog
        // that exits the app.
        if (loginListener == null) {
            SDKDialog.showOneBtnDialog(currentActivity,
                    ResourceUtils.getString(SdkUtils.getContext(), "ew_switch_account_finish"),
                    ResourceUtils.getString(SdkUtils.getContext(), "ew_exit_game"), (dialog, which) -> {
                        dialog.dismiss();
                        ActivityUtil.exitApp(SdkUtils.getContext());
                    });
            return;
        }

        // The stored role is cleared here and in the behaviour and customer service managers, so
        // no module keeps the previous account's role.
        clearGameInfo();

        BigDataBehaviourManager.getInstance().setGameInfo(null);
        CustomerServiceHeartbeat.getInstance().setGameInfo(null);
        CwRiskManager cwRiskManager = CwRiskManager.INSTANCE;
        // The risk SDK is logged out only when it is available.
        if (cwRiskManager.isFennoNixSdkAvailable()) {
            cwRiskManager.logout();
        }
        // Delivery waits 500 ms. loginListener and the UserInfo are read when the runnable fires,
        // not at this call.
        SdkUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = toUserInfo(userData);
                loginListener.onSwitchAccountSuccess(userInfo);
            }
        }, 500L);
    }

    public void goToUserCenter(Context activity, EwGameInfo gameInfo) {
        Log.d(TAG, "go2UserCenter() called with: ctx = [" + activity + "]");
        // Not logged in means nothing opens, with no feedback.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        UserCenterActivity.start(activity, gameInfo);
    }

    public void setLanguage(Activity ac, int language) {
        // Returns early when the app does not support multiple languages or the language is
        // unchanged; for example, current 3 and requested 3 do nothing.
        if (!SdkUtils.isMultiLanguageSupported(ac) || language == SdkUtils.getLanguage(ac)) {
            return;
        }
        Log.d(TAG, "setLanguage: language: " + language);
        // The choice is stored first, then the activity's locale is updated to match it.
        SdkUtils.setLanguage(ac, language);
        LanguageUtils.updateLocale(ac, language, false);
    }

    public Context wrapContextLocale(Context ctx) {
        // Returns ctx itself when multi-language is off, otherwise a context whose locale is the
        // stored language.
        if (!SdkUtils.isMultiLanguageSupported(ctx)) {
            return ctx;
        }
        return LanguageUtils.updateLocale(ctx, SdkUtils.getLanguage(ctx), false);
    }

    public void loadRewardedAd(Activity activity,
                               final int type,
                               final String adUnitId,
                               final String adSceneTag,
                               final ChannelAdListener listener) {
        Log.d(TAG, "loadRewardedAd: adType: " + type + ", adUnitId: " + adUnitId + ", adSceneTag: " + adSceneTag);
        // Both ad calls pass their arguments unchanged to AdManager, which owns loading state and
        // calls the listener.
        AdManager.getInstance().loadRewardedVideoQuietly(activity, type, adUnitId, adSceneTag, listener);
    }

    public void showRewardedAd(Activity activity, int type, String adUnitId,
                               String adSceneTag,
                               final ChannelAdListener listener) {
        Log.d(TAG, "showRewardedAd: adType: " + type + ", adUnitId: " + adUnitId + ", adSceneTag: " + adSceneTag);
        AdManager.getInstance().showRewardedVideo(activity, type, adUnitId, adSceneTag, listener);
    }

    public boolean isUserTagged() {
        // Reads the tag flag from stored UserData, via the application context.
        UserData data = DataManager.getInstance().getUserData(getAppContext());
        return data.isTagged();
    }

    /**
     * The game counts as running while the activity that last called init or login is alive.
     */
    public boolean isGameRunning() {
        return currentActivity != null && !currentActivity.isFinishing();
    }

    /**
     * The Google Play billing country, read from the billing plugin by class name; empty when
     * the plugin is absent or has not learnt it yet.
     */
    public String getGoogleArea() {
        try {
            Object area = ReflectUtils.invokeStatic("com.ew.intl.google.billing.GooglePayClient", "getCountryCode");
            return area == null ? "" : String.valueOf(area);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isSdkReady() {
        // initSucceeded can be restored from a Bundle in a fresh process where GlobalData is not
        // initialised yet. Requiring both stops that state from counting as ready.
        return initSucceeded && DataManager.getInstance().getGlobalData(SdkUtils.getContext()).isInitialized();
    }

    public boolean isUserLoggedIn() {
        // Reads InitData's flag, not DataManager.isLoggedIn, which the other methods here use.
        InitData data = DataManager.getInstance().getInitData(getAppContext());
        return data.isUserLoggedIn();
    }

    public void queryProducts(Activity activity, Map<String, Integer> idMap, SimpleCallback<List<EwSkuDetails>> callback) {
        Log.d(TAG, "doQueryProductList, productIdList: " + idMap);
        // Only the product ids are kept for the non-Google channels. For example, {"gem": 1}
        // becomes ["gem"], while Google Play receives the whole map including the Integer values.
        List<String> idList = new ArrayList<>(idMap.keySet());
        // Checked in the same order as dispatchLoginSuccess, so the channel that queried products
        // is the one notified after login.
        if (isOstChannel()) {
            OstManager.getInstance().querySkuDetails(activity, idList, callback);
        } else if (isHwChannel()) {
            HwGameClientHelper.getInstance().queryProductList(activity, idList, callback);
        } else if (isRyChannel()) {
            RyClientManager.getInstance().queryProductList(activity, idList, callback);
        } else if (isSxChannel()) {
            SXGameManager.getInstance().queryProductList(activity, idList, callback);
        } else if (isRstChannel()) {
            RstManager.INSTANCE.queryProductList(activity, idList, callback);
        } else {
            GooglePayManager.getInstance().queryProductList(activity, idMap, callback);
        }
    }

    public void preCharge(Activity activity, ZFConfig config, SimpleCallback<Integer> callback) {
        Log.d(TAG, "preCZ");
        // Reports 2 to the callback when the SDK is not ready and 0 otherwise. A null callback is
        // skipped in both cases.
        if (!isSdkReady()) {
            if (callback != null) {
                callback.callback(2);
            }
            return;
        }
        if (callback != null) {
            callback.callback(0);
        }
    }

    public void pay(Activity activity, ZFConfig config, PayListener listener) {
        Log.d(TAG, "zf: config: " + config);
        // The checks run in a fixed order (ready, logged in, config non-null), and each reports
        // through callbackPayFailed.
        if (!isSdkReady()) {
            callbackPayFailed(ResourceUtils.getString(activity, "ew_error_not_init"), listener);
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            callbackPayFailed(ResourceUtils.getString(activity, "ew_error_not_login"), listener);
            return;
        }

        if (config == null) {
            callbackPayFailed(ResourceUtils.getString(activity, "ew_error_param_wrong"), listener);
            return;
        }
        // The role from the order is recorded for both this class and BigDataBehaviourManager before the
        // duplicate check, so even a rejected call updates it.
        setGameInfo(new EwGameInfo(config.getServerId(), config.getServerName(), config.getRoleId(), config.getRoleName()));
        BigDataBehaviourManager.getInstance().setGameInfo(new EwGameInfo(config.getServerId(), config.getServerName(), config.getRoleId(), config.getRoleName()));

        // The lock makes test-and-set a single step. With volatile alone, two threads could both
        // read false and both start a payment.
        synchronized (payLock) {
            if (payInProgress) {
                LogUtils.e(TAG, "getOrder: 正在支付, 请勿重复...");
                BigDataBehaviourManager.getInstance().reportFailure("Pay Failed", "Payment in progress, please do not repeat");
                // A second call while a payment is running fails with the duplicate-order message.
                callbackPayFailed(ResourceUtils.getString(activity, "ew_error_order_duplicated"), listener);
                return;
            } else {
                payInProgress = true;
            }
        }
        //5s内未回调支付, 重置支付状态
        TaskExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5000 ms the flag is cleared whichever payment set it, so a slow payment
                // does not block later ones forever.
                if (payInProgress) {
                    payInProgress = false;
                }
            }
        }, 5000L);

        // Replaced only after the guard, so a rejected duplicate does not take over the running
        // payment's callbacks.
        payListener = listener;

        // The pay-start event carries the order's price, currency, product and order id before any
        // channel work begins.
        AnalyticsManager.reportPurchase(activity, config.getPrice(), config.getCurrency(), config.getProductId(), config.getProductName(), config.getOrder());

        // The payment handler is found by reflection on a fixed class name. If the class or its
        // handler is absent, a RuntimeException reaches the caller and payInProgress stays set
        // until the timer or dispatchDestroy clears it.
        IPcsFactory factory = ReflectUtils.createInstance("com.ew.intl.param.PcsFactory", IPcsFactory.class);
        IPcsHandler pcsHandler = factory == null ? null : factory.getHandler();
        if (pcsHandler == null) {
            throw new RuntimeException("No PcsHandler");
        } else {
            pcsHandler.doPcs(activity, config);
        }
    }

    public void initGooglePayInfo(Activity activity, ZFConfig config,
                                  final Callback<Void> callback) {
        // The config is changed in place before GooglePayManager receives it.
        EwGameInfo gameInfo = getGameInfo();
        // 订单中缺少的角色信息用已记录的角色信息补全
        if (gameInfo != null) {
            // For example, an empty server id in the order becomes the stored "s1", while a
            // non-empty one is kept.
            if (TextUtils.isEmpty(config.getServerId())) {
                config.setServerId(gameInfo.getServerId());
            }
            if (TextUtils.isEmpty(config.getServerName())) {
                config.setServerName(gameInfo.getServerName());
            }
            if (TextUtils.isEmpty(config.getRoleId())) {
                config.setRoleId(gameInfo.getRoleId());
            }
            if (TextUtils.isEmpty(config.getRoleName())) {
                config.setRoleName(gameInfo.getRoleName());
            }
        } else {
            // With nothing stored yet, the order's own role becomes the stored game info.
            setGameInfo(new EwGameInfo(config.getServerId(), config.getServerName(), config.getRoleId(), config.getRoleName()));
        }
        GooglePayManager.getInstance().requestPreRegistrationReward(activity, config, callback);
    }

    public void failPay(String message) {
        // Reports to the listener of the most recent pay and clears payInProgress.
        callbackPayFailed(message, payListener);
    }

    public void cancelPay() {
        callbackPayCancel(payListener);
    }

    public void collectData(Context activity, CollectInfo collectInfo) {
        Log.d(TAG, "collectData() called with: context = [" + activity + "], info = [" + collectInfo + "]");
        // Both not being logged in and a null info end the method silently.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }

        if (collectInfo == null) {
            return;
        }

        // The same game info object is shared with this class, BigDataBehaviourManager and
        // CustomerServiceMsgManager.
        setGameInfo(collectInfo.getGameInfo());
        BigDataBehaviourManager.getInstance().setGameInfo(collectInfo.getGameInfo());
        CustomerServiceHeartbeat.getInstance().setGameInfo(collectInfo.getGameInfo());

        // Only event types 0 and 1 upload role info to the server.
        if (collectInfo.getEventType() == 0
                || collectInfo.getEventType() == 1) {
            UserManager.submitCollectInfo(activity, collectInfo, null);
        }

        // Each known type goes to its own reporter, and type 1 also goes to VnbhReporter with code
        // 4. Unknown types skip this switch but still reach the Ry and risk steps below.
        switch (collectInfo.getEventType()) {
            case 0:
                AnalyticsManager.reportSessionEnd(collectInfo);
                break;
            case 1:
                AnalyticsManager.reportInit(activity, collectInfo);
                VnBhLoginHandler.reportVisionGameEvent(4, collectInfo.getGameInfo());
                break;
            case 2:
                AnalyticsManager.reportPlatformId(activity, collectInfo.getGameInfo().getRoleLevel());
                break;
            case 101:
                AnalyticsManager.reportCollect(activity, collectInfo);
                break;
            case 108:
                AnalyticsManager.reportExtra(activity, collectInfo);
                break;
            default:
        }

        // Every event that got this far is passed to RyManager, whatever its type.
        RyClientManager.getInstance().collectRoleInfo(collectInfo);

        // CW收集角色信息
        CwRiskManager cwRiskManager = CwRiskManager.INSTANCE;
        if (cwRiskManager.isFennoNixSdkAvailable()) {
            cwRiskManager.setRoleInfo(collectInfo.getGameInfo());
        }
    }

    public void share(Activity activity, int platform, int type, String linkUrl, byte[] image, ShareListener listener) {
        // The byte length is computed only for the log line; a null image logs as 0.
        long length = image == null ? 0 : image.length;
        Log.d(TAG, "share() called with: ctx = [" + activity + "], platform = [" + platform + "], type = [" + type + "], imageUrl = ["
                + linkUrl + "], imageBytes.length = [" + length + "], listener = [" + listener + "]");
        ShareDispatcher.share(activity, platform, type, linkUrl, image, listener);
    }

    public void exit(Activity activity, ExitListener listener) {
        Log.d(TAG, "exit() called with: ctx = [" + activity + "], listener = [" + listener + "]");
        // When the config enables the exit dialog, ModuleHelper takes over and the listener is not
        // called from here.
        if (SdkConfig.getInstance().isShowExitDialog()) {
            ModuleHelper.showGameExitDialog(activity);
        } else {
            callbackExit(listener);
        }
    }

    void callbackPaySuccess(final ZFResult result) {
        // The flag is cleared before the listener check, so a payment without a listener still
        // releases the guard.
        payInProgress = false;

        if (payListener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                payListener.onSuccess(result);
            }
        });
    }

    public void logException(Exception exception) {
        Log.d(TAG, "logException: e: " + exception);
        // The Firebase methods below obtain FirebaseManager with the application context on each
        // call.
        FirebaseManager.getInstance(SdkUtils.getContext()).logException(exception);
    }

    public void logParams(Map<String, Object> params) {
        Log.d(TAG, "logParams: params: " + params);
        FirebaseManager.getInstance(SdkUtils.getContext()).logParams(params);
    }

    public void logFirebaseEvent(String event, Bundle params) {
        FirebaseManager.getInstance(SdkUtils.getContext()).onOtherEventBundle(event, params);
    }

    public void logFacebookEvent(String event, Bundle params) {
        FacebookManager.getInstance().otherEvent(event, params);
    }

    public void logFirebaseMessage(String message) {
        Log.d(TAG, "logMessage: msg: " + message);
        FirebaseManager.getInstance(SdkUtils.getContext()).logMessage(message);
    }

    public void logAppsFlyerEvent(String event, Bundle params) {
        AppsFlyerManager.getInstance().notifyOtherEvent(event, params);
    }

    public void logHuaweiEvent(String event, Bundle params) {
        HwGameClientHelper.getInstance().onOtherEventWithBundle(getAppContext(), event, params);
    }

    public void logTikTokEvent(String event, Bundle params) {
        TikTokManager.getInstance().onOtherEvent(event, params);
    }


    /**
     * Sends one event to five analytics services, each name prefixed by that service's SdkConfig
     * prefix. For example, with prefix "x_", "buy" is sent as "x_buy"; the same Bundle goes to all
     * of them.
     */
    public void logEvent(String event, Bundle params) {
        Log.d(TAG, "logEvent: event: " + event + ", params: " + params);
        logAppsFlyerEvent(SdkConfig.getInstance().getAppsFlyerPrefix() + event, params);
        logFirebaseEvent(SdkConfig.getInstance().getFirebasePrefix() + event, params);
        logFacebookEvent(SdkConfig.getInstance().getFacebookPrefix() + event, params);
        logTikTokEvent(SdkConfig.getInstance().getTikTokPrefix() + event, params);
        logHuaweiEvent(SdkConfig.getInstance().getHuaweiPrefix() + event, params);
    }

    public void registerBindListener(BindFunc.OnBindListener bindCallBack) {
        Log.d(TAG, "registerBindListener: listener: " + bindCallBack);
        // The listener is registered with BindFunc's instance, not stored here.
        BindFunc.getInstance().setListener(bindCallBack);
    }

    public void registerDeeplinkHandler(DeepLinkManager.DeepLinkListener listener) {
        // The listener is set statically on DeepLinkManager, so it replaces any earlier one.
        DeepLinkManager.setListener(listener);
    }

    public void fetchAppsFlyerLink(String link, String templateId, Callback2<String> callback) {
        // AppsFlyerManager builds the link and reports through callback.
        AppsFlyerManager.getInstance().createInviteDeepLink(link, templateId, callback);
    }

    public void logBehaviourEvent(String eventTag, String name, String value1, String value2, String value3, String value4) {
        BigDataBehaviourManager.getInstance().logEvent(eventTag, name, value1, value2, value3, value4);
    }

    public boolean handleActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Each module is tried in order and the first that claims the result wins, returning true.
        if (FacebookManager.getInstance().activityResult(context, requestCode, resultCode, data)) {
            return true;
        }
        if (GoogleManager.getInstance().handleActivityResult(context, requestCode, resultCode, data)) {
            return true;
        }
        // LINE is asked only when enabled in SdkConfig.
        if (SdkConfig.getInstance().isLineEnabled() && LineManager.getInstance().handleActivityResult(context, requestCode, resultCode, data)) {
            return true;
        }
        if (HwGameClientHelper.getInstance().onActivityResult(context, requestCode, resultCode, data)) {
            return true;
        }
        if (ImageHelper.getInstance().onActivityResult(context, requestCode, resultCode, data)) {
            return true;
        }
        // BindFunc receives every result left unclaimed, and the method returns false even if
        // BindFunc used it.
        BindFunc.onActivityResult2(context, requestCode, resultCode, data);
        return false;
    }

    private Context getAppContext() {
        return SdkUtils.getContext();
    }

    /**
     * Synchronized with setGameInfo and clearGameInfo because writes arrive from game and SDK
     * threads.
     */
    public synchronized EwGameInfo getGameInfo() {
        return gameInfo;
    }

    private synchronized void setGameInfo(EwGameInfo info) {
        gameInfo = info;
    }

    /**
     * Has the same effect as setGameInfo(null) but is public.
     */
    public synchronized void clearGameInfo() {
        gameInfo = null;
    }

    public void showPrivacy() {
        Log.d(TAG, "showPrivacy");
        // Both page openers below use the application context and URLs from InitData.
        CommonWebActivity.launch(SdkUtils.getContext(), null, DataManager.getInstance().getInitData(SdkUtils.getContext()).getPrivacyUrl(), false);
    }

    public void showSubscribe() {
        Log.d(TAG, "showSubscribe");
        CommonWebActivity.launch(SdkUtils.getContext(), null, DataManager.getInstance().getInitData(SdkUtils.getContext()).getSubscribeUrl(), false);
    }

    /**
     * Asks the user before init goes on: confirm answers true, cancel and back answer false.
     */
    public void preInitDialog(Activity activity, String title, String msg, final com.lorneren.open.SimpleCallback<Boolean> callback) {
        SdkUtils.runOnMainThread(() -> SDKDialog.showDialog(activity, title, msg,
                (dialog, which) -> answerPreInit(dialog, callback, false),
                (dialog, which) -> answerPreInit(dialog, callback, true)));
    }

    private static void answerPreInit(DialogInterface dialog, com.lorneren.open.SimpleCallback<Boolean> callback, boolean agreed) {
        dialog.dismiss();
        if (callback != null) {
            callback.callback(agreed);
        }
    }

    public void openDiscord(Context ctx) {
        Log.d(TAG, "openDiscord: ctx: " + ctx);
        // Opens InitData's Discord URL through SdkUtils.openUrl with the application context.
        SdkUtils.openUrl(SdkUtils.getContext(), DataManager.getInstance().getInitData(SdkUtils.getContext()).getDiscordUrl());
    }

    //登录成功后通知当前支付渠道
    public void dispatchLoginSuccess(final UserData userData) {
        LogUtils.log(TAG, "onLoginSuccess openId: " + userData);
        // Only the first enabled channel is told about the login. Google Play just reconnects
        // billing without using userData.
        if (isOstChannel()) {
            OstManager.getInstance().startRecordValidate(userData);
        } else if (isHwChannel()) {
            HwGameClientHelper.getInstance().checkConsumeRecord(SdkUtils.getContext(), userData);
        } else if (isRyChannel()) {
            RyClientManager.getInstance().checkConsumeRecord(SdkUtils.getContext(), userData);
        } else if (isSxChannel()) {
            SXGameManager.getInstance().checkConsumeRecord(SdkUtils.getContext(), userData);
        } else if (isRstChannel()) {
            RstManager.INSTANCE.checkConsume(SdkUtils.getContext(), userData);
        } else {
            GooglePayManager.getInstance().checkOrderRecord(SdkUtils.getContext());
        }
    }

    /**
     * Retrying from the init error dialog re-runs the server init request, not login.
     */
    private void relogin(Activity context, DialogInterface dialog, int which) {
        dialog.dismiss();
        enterGame(context);
    }

    private void enterGame(Activity activity) {
        // The loading view is shown only when SdkConfig asks for it. hideLoadingDialog dismisses
        // it through InitHelper.
        if (SdkConfig.from(activity).isShowInitLoading()) {
            LoadingUtils.getInstance().show(activity);
        }
        BigDataBehaviourManager.getInstance().onInitStart();
        // InitDataCallback keeps this instance and the activity, so the server's answer can reach
        // this class after the request.
        SdkInitializer.initSdk(activity, new InitDataCallback(this, activity));
    }

    /**
     * Builds the result first. When Ry is enabled, success is reported only after Ry's own init
     * callback, whose value is ignored.
     */
    void initAndNotify(Activity activity, InitData data) {
        InitResult initResult = buildInitResult(data);

        if (RyClientManager.getInstance().isClientAvailable()) {
            RyClientManager.getInstance().init(SdkConfig.getInstance().getRyAppId(), SdkConfig.getInstance().getRyAppSecret(), v1 -> {
                callbackInitSuccess(initResult);
            });
        } else {
            callbackInitSuccess(initResult);
        }
    }

    private static InitResult buildInitResult(InitData data) {
        InitResult initResult = new InitResult();
        // Takes the Firebase token available at this moment; it may be null if no token has been
        // fetched yet.
        initResult.setFirebaseToken(FirebaseManager.getInstance(SdkUtils.getContext()).getFirebaseToken());
        initResult.setPrivacyUrl(data.getPrivacyUrl());
        initResult.setUserAgreementUrl(data.getUserAgreementUrl());
        return initResult;
    }

    private void onResultDone(InitResult initResult, Void v) {
        callbackInitSuccess(initResult);
    }

    /**
     * Success is reported only after the DMA dialog returns through onResultDone.
     */
    private void showDmaDialog(Activity activity, InitResult initResult) {
        SDKDmaDialog.showDialog(activity, v -> onResultDone(initResult, v));
    }

    /**
     * Shows the server error message with two choices: exit the app, or retry the init request
     * through relogin.
     */
    void showInitError(final Activity activity, ExError exError) {
        ButtonSetting okButtonSetting = new ButtonSetting(ResourceUtils.getString(activity, "ew_exit_game"), (d, w) -> dismissAndExit(activity, d, w));
        ButtonSetting noButtonSetting = new ButtonSetting(ResourceUtils.getString(activity, "ew_retry"), (d, w) -> relogin(activity, d, w));
        SDKDialog.showDialog(activity, null, exError.getMsg(), okButtonSetting, noButtonSetting, null, null);
    }

    private static void dismissAndExit(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityUtil.exitApp(activity);
    }

    /**
     * Behaves the same as dismissAndExit and is used by the service connection error dialog.
     */
    private static void closeAndExit(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityUtil.exitApp(activity);
    }

    /**
     * The first handler exits the app. The second dismisses the dialog and runs doConnect when one
     * is given.
     */
    private void showServiceError(Activity activity, final Runnable doConnect) {
        SDKDialog.showServiceConnectionErrorDialog(activity, (dialog, which) -> closeAndExit(activity, dialog, which), (dialog, which) -> runOnDialogOk(doConnect, dialog, which));
    }

    private static void runOnDialogOk(Runnable doConnect, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (doConnect != null) {
            doConnect.run();
        }
    }

    public void callbackInitSuccess(final InitResult result) {
        Log.d(TAG, "callbackInitSuccess");
        // AppsFlyer is started only once per process; a second init success just logs a warning.
        if (!AppsFlyerManager.getInstance().isStarted()) {
            AppsFlyerManager.getInstance().start();
        } else {
            Log.w(TAG, "AppsFlyer already started");
        }

        // Google billing is connected here whatever the payment channel, using the activity from
        // init or login.
        GooglePayManager.getInstance().init(currentActivity);

        InitData initData = DataManager.getInstance().getInitData(SdkUtils.getContext());
        if (initData != null && SdkConfig.getInstance().isBubbleEnable()) {
            BubbleWindowManager.getInstance().attachToActivity(currentActivity);
        }
        // The flag is set before the listener check, so readiness does not depend on the game
        // having passed a listener.
        initSucceeded = true;
        if (initListener == null) {
            return;
        }
        SdkUtils.runOnMainThread(() -> notifyInitSuccess(result));
    }

    public void callbackLoginSuccess(final UserData data) {
        Log.d(TAG, "callbackLoginSuccess openId: " + data.getOpenId());
        // With no listener, even the login event and the TikTok login are skipped.
        if (loginListener == null) {
            return;
        }
        AnalyticsManager.preload(SdkUtils.getContext());

        TikTokManager.getInstance().onUserLoginSuccess();

        // UserInfo is built on the calling thread, and only the listener call runs on the main
        // thread.
        final UserInfo userInfo = toUserInfo(data);
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSuccess(userInfo);
            }
        });
    }

    public void callbackLoginCancel() {
        Log.w(TAG, "callbackLoginCancel");
        if (loginListener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onCancel();

            }
        });
    }

    public void failLogin(String failMsg, boolean addDialog) {
        // Reports to the stored loginListener; addDialog decides whether the user sees an error
        // dialog first.
        notifyLoginFailed(failMsg, addDialog, loginListener);
    }

    private void notifyLoginFailed(final String failMsg, boolean addDialog, final LoginListener listener) {
        Log.w(TAG, "callbackLoginFailed: " + failMsg);
        if (listener == null) {
            return;
        }
        // With a dialog and a live activity, the listener is told only after the user taps the
        // button. Otherwise the failure is posted straight to the main thread.
        if (addDialog && SdkUtils.isActivityAlive(currentActivity)) {
            ExError exError = new ExError(-1, failMsg, "c107998");
            SDKDialog.showErrorDialog(currentActivity, exError, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onFailed(failMsg);
                }
            });
        } else {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(failMsg);
                }
            });
        }
    }

    private void callbackPayCancel(final PayListener listener) {
        Log.w(TAG, "callbackPayCancel");
        // Cleared before the null check so a cancel always frees the pay guard.
        payInProgress = false; // Ensure state reset

        if (listener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void callbackPayFailed(final String msg, final PayListener listener) {
        Log.w(TAG, "callbackPayFailed: msg: " + msg);
        // The guard is freed first. The failure is reported to BigDataBehaviourManager inside the
        // main-thread runnable, so with no listener nothing is reported.
        payInProgress = false; // Ensure state reset

        if (listener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BigDataBehaviourManager.getInstance().reportFailure("Pay Failed", msg);
                listener.onFail(msg);
            }
        });
    }

    private void callbackExit(final ExitListener listener) {
        Log.d(TAG, "callbackExit");
        // With no listener the exit is only logged.
        if (listener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    private void hideLoadingDialog(Activity activity) {
        // Passes no callback, so nothing happens after dismissal.
        LoadingUtils.getInstance().hide();
    }

    private String localizedFormat(final String resName, final Object... formatArgs) {
        // Both helpers resolve resources by name against the application context, so they work
        // without an activity.
        return ResourceUtils.getFormattedString(SdkUtils.getContext(), resName, formatArgs);
    }

    private String localizedString(final String resName) {
        return ResourceUtils.getString(SdkUtils.getContext(), resName);
    }

    private void notifyInitSuccess(InitResult result) {
        // Has no null check; callbackInitSuccess checks initListener before posting this.
        initListener.onSuccess(result);
    }

    private UserInfo toUserInfo(UserData data) {
        UserInfo info = new UserInfo();
        info.setOpenId(data.getOpenId());
        info.setUsername(data.getUsername());
        info.setToken(data.getToken());
        info.setSign(data.getSign());
        // The area id is always null here. The first-open flag comes from SdkUtils rather than
        // UserData.
        info.setAreaId(null);
        info.setExtra(data.getExtra());
        info.setAge(data.getAge());
        info.setTimestamp(data.getTimestamp());
        info.setFirstOpen(SdkUtils.isFirstOpen(SdkUtils.getContext()));
        info.setNewUser(data.isNewUser());
        // Only six bind flags are copied; getUserBindInfo exposes more.
        info.setBoundGoogle(data.isBoundGoogle());
        info.setBoundFacebook(data.isBoundFacebook());
        info.setBoundTwitter(data.isBoundTwitter());
        info.setBoundLine(data.isBoundLine());
        info.setBoundApple(data.isBoundApple());
        info.setBoundNaver(data.isBoundNaver());
        info.setUserId(data.getUserId());
        return info;
    }

    public void checkUnhandledOrders(Activity activity, boolean checkFromLogin, final SimpleCallback<Result<Void>> callback) {
        Log.d(TAG, "checkUnhandledOrders: showDialog: " + checkFromLogin);
        // Uses the same readiness and login checks as pay. The failure Result carries code 0,
        // success false, a title and the localized message.
        if (!isSdkReady()) {
            Result<Void> result = new Result<>(null, 0, false, localizedString("ew_tips"), localizedString("ew_error_not_init"));
            notifyResult(callback, result);
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            Result<Void> result = new Result<>(null, 0, false, localizedString("ew_tips"), localizedString("ew_error_not_login"));
            notifyResult(callback, result);
            return;
        }
        // UnhandledOrderChecker reports its outcome to the callback itself.
        UnhandledOrderChecker.getInstance().checkUnhandledOrder(activity, checkFromLogin, callback);
    }

    /**
     * The four notify helpers below share one pattern: skip a null callback, otherwise deliver on
     * the main thread.
     */
    private <T> void notifyResult(SimpleCallback<Result<T>> callback, final Result<T> result) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(result);
                }
            });
        }
    }

    private <T> void notifySuccess(Callback2<T> callback, final T data) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    private <T> void notifyError(Callback2<T> callback, final String errMsg) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errMsg);
                }
            });
        }
    }

    /**
     * Wraps the code and message into an ErrorInfo for the lorneren callback type.
     */
    private void notifyFailure(com.lorneren.open.Callback callback, final int errCode, final String errMsg) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(new ErrorInfo(errCode, errMsg));
                }
            });
        }
    }

    public void submitCustomerServiceOrder(EwCustomerServiceOrderConfig config, Callback<Void> callback) {
        Log.d(TAG, "submitCustomerServiceOrder: config: " + config);
        // When the SDK is not ready the method returns without calling the callback, so the caller
        // gets no answer. The same holds for the report and image methods below.
        if (!isSdkReady()) {
            return;
        }
        CustomerServiceOrder.getInstance().submitOrder(config, callback);
    }

    public void submitCustomerServiceReport(EwCustomerServiceReportConfig config, Callback<Void> callback) {
        Log.d(TAG, "submitCustomerServiceReport: config: " + config);
        if (!isSdkReady()) {
            return;
        }
        CustomerServiceReport.getInstance().submitReport(config, callback);
    }

    public void selectImage(Activity activity, EwSelectImageConfig config, Callback<EwImageData> callback) {
        Log.d(TAG, "selectImage: config: " + config);
        if (!isSdkReady()) {
            return;
        }
        ImageHelper.getInstance().pickImage(activity, config, callback);
    }

    public void translate(Context ctx, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        Log.d(TAG, "translate: config: " + config);
        // Has no readiness check; TranslationHelper handles the request directly.
        TranslationManager.translate(ctx, config, callback);
    }

    public void registerCustomerServiceListener(CustomerServiceHeartbeat.HeartbeatListener callback) {
        Log.d(TAG, "registerCustomerServiceMsgCallback: callback: " + callback);
        CustomerServiceHeartbeat.getInstance().setListener(callback);
    }

    public void openCustomService(Context ctx, EwGameInfo gameInfo) {
        Log.d(TAG, "openCustomService() called with: ctx = [" + ctx + "], info = [" + gameInfo + "]");
        // Checks only that GlobalData is initialised, not initSucceeded.
        if (!DataManager.getInstance().getGlobalData(SdkUtils.getContext()).isInitialized()) {
            return;
        }
        CustomerServicePage.getInstance().open(ctx, gameInfo);
    }

    public void openUrl(Activity activity, final String url, final boolean isFinish, boolean isMain,
                         final com.lorneren.open.SimpleCallback<Integer> callback) {
        // The main path needs TpManager; when it is unavailable the callback gets 999. isFinish
        // reaches only the TpManager handler.
        if (isMain) {
            if (TPManager.getInstance().isAvailable()) {
                TPManager.getInstance().getClient().openUrl(activity, isFinish, url, true, callback);
            } else {
                callback.callback(999);
            }
            return;
        }
        // Outside the main path the URL opens through SdkUtils and the callback is not invoked.
        SdkUtils.openUrl(activity, url);
    }

    public void queryGoogleProducts(Activity activity, int count, final com.lorneren.open.SimpleCallback<Integer> callback) {
        // The method reference adapts the lorneren callback to the type GooglePayManager
        // expects.
        GooglePayManager.getInstance().isExternalCenterEnabled(activity, callback::callback);
    }

    public void verifyGoogleOrder(Activity activity, int count, String orderId, final com.lorneren.open.Callback<Void> callback) {
        // The SDK's ExError is translated into an ErrorInfo with the same code and message.
        GooglePayManager.getInstance().openExternalCenter(activity, orderId, new Callback<Void>() {
            @Override
            public void onSuccess(Void v) {
                callback.onSuccess(v);
            }

            @Override
            public void onError(ExError error) {
                callback.onFail(new ErrorInfo(error.getCode(), error.getMsg()));
            }
        });
    }
}
