/*
 * Central singleton that sits between the game's calls and the SDK's feature managers. It runs
 * initialization, login, account switching, payment, event fan-out, link opening and
 * customer-service requests, mostly by checking a precondition and then delegating to one manager.
 * Initialization must come first: init stores the listener and activity, applyInitConfig persists
 * the game's settings on a background task, and initSuccess becomes true only after SdkInitializer
 * succeeds, ad init finishes and any platform client has been initialized. Most entry points gate
 * on isInitialized or on a logged-in user and report outcomes to the stored listeners on the main
 * thread. The paying flag, checked and set under payLock, admits one payment at a time and is
 * cleared by every pay outcome, by onDestroy or by a five-second timer.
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
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PrivacyData;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.UserData;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.behaviour.PendingResultRegistry;
import com.ew.intl.cafe.CafeManager;
import com.ew.intl.cuho.UnhandledOrderChecker;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.line.LineManager;
import com.ew.intl.logic.bind.BindFunc;
import com.ew.intl.logic.bubble.BubbleWindowManager;
import com.ew.intl.logic.image.CustomerServiceHeartbeat;
import com.ew.intl.logic.image.CustomerServiceOrder;
import com.ew.intl.logic.image.CustomerServicePage;
import com.ew.intl.logic.image.CustomerServiceReport;
import com.ew.intl.logic.image.ImageHelper;
import com.ew.intl.logic.deeplink.DeepLinkFunc;
import com.ew.intl.logic.login.LoginHandlerFactory;
import com.ew.intl.logic.privacy.PrivacyInitHelper;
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
import com.ew.intl.open.IWPFactory;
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
import com.ew.intl.open.WPClient;
import com.ew.intl.open.WPData;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.ost.OstManager;
import com.ew.intl.rypay.PlatformClientManager;
import com.ew.intl.sm.SXGameManager;
import com.ew.intl.tiktok.TikTokManager;
import com.ew.intl.tt.TtGameManager;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.view.DialogButton;
import com.ew.intl.ui.view.LoadingDialog2;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.SDKDmaDialog;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;

import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.vnbh.VnBhLoginManager;
import com.lorneren.channel.open.ChannelAdListener;
import com.lorneren.open.ErrorInfo;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/*
 * 核心处理
 */
public class CoreManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Built once and shared by every log call in this class, so all output can be filtered under
     * one tag.
     */
    private static final String logTag = LogUtils.buildTag("Core");
    /**
     * Created lazily by getInstance and kept for the life of the process; stays null until the
     * first getInstance call.
     */
    private static CoreManager instance = null;

    // 临时缓存
    private Activity currentActivity;
    /**
     * Set by init on every call, before the null-config check, so even a parameter failure is
     * reported to the new listener. When null, callbackInitSuccess and callbackInitFailed only
     * log.
     */
    private InitListener initListener;
    /**
     * Assigned by login2 only after the isInitialized check passes, so a login attempt made before
     * init neither replaces an earlier listener nor receives later login events. When null, the
     * login callbacks return early, switchAccount in mode 2 does nothing, and
     * callbackSwitchAccountSuccess shows an exit dialog instead.
     */
    private LoginListener loginListener;
    /**
     * Replaced only by a pay call that gets past the duplicate check; it is kept after the payment
     * ends, so a later cancelPay or callbackPayFailed still reaches the last accepted listener.
     */
    private PayListener payListener;
    /**
     * Becomes true only in callbackInitSuccess and can be restored from the main activity's saved
     * state; isInitialized also requires GlobalData to report itself initialized.
     */
    private boolean initSuccess;

    // 角色信息
    private EwGameInfo gameInfo;

    // 支付标识
    private static final byte[] payLock = new byte[0];
    /**
     * Volatile because the timeout task in pay and the pay callbacks read and clear it outside
     * payLock; only the check-and-set at the start of pay runs under the lock.
     */
    private volatile boolean paying = false;

    /**
     * Private so the only instance is the one handed out by getInstance.
     */
    private CoreManager() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static CoreManager getInstance() {
        if (instance == null) {
            synchronized (CoreManager.class) {
                if (instance == null) {
                    instance = new CoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when cached init data has the wp switch off or when com.ew.intl.open.WPFactory
     * cannot be created by reflection; otherwise a new client from that factory. preCharge treats
     * null by answering its callback with 0.
     */
    private WPClient createWpClient() {
        InitData initData = DataManager.getInstance().getInitData(SdkUtils.getContext());
        if (!initData.isWpEnabled()) {
            return null;
        }
        IWPFactory factory = ReflectUtils.createInstance(
                "com.ew.intl.open.WPFactory", IWPFactory.class);
        return factory == null ? null : factory.createClient();
    }

    private Context getAppContext() {
        return SdkUtils.getContext();
    }

    /**
     * These four probes decide which store serves onLoginSuccess and queryProductList2. Both test
     * them in the order Ost, Huawei, Ry, Sx, falling back to Google, so when more than one reports
     * ready the earliest in that order wins.
     */
    private boolean isRyPlatform() {
        return SdkUtils.isRySdkReady();
    }

    private boolean isHuaweiPlatform() {
        return SdkUtils.isHwSdkReady();
    }

    private boolean isOstPlatform() {
        return SdkUtils.isOstSdkReady();
    }

    private boolean isSxPlatform() {
        return SdkUtils.isSxSdkReady();
    }

    /**
     * Runs only from the agreePrivacy completion callback, so the Facebook and TikTok managers are
     * initialized after the privacy flow finishes, not during init.
     */
    private void onPrivacyAgreed() {
        Log.i(logTag, "onPrivacyAgreed");
        FacebookManager.getInstance().init();
        TikTokManager.getInstance().init();
    }

    /**
     * Synchronized like getGameInfo and setGameInfo so every reader and writer of gameInfo uses
     * the same monitor.
     */
    public synchronized void clearGameInfo() {
        gameInfo = null;
    }

    /**
     * Needs no init check, unlike startCustomerServiceMsgHeartbeat, so the heartbeat can be
     * stopped in any state.
     */
    public void stopCustomerServiceMsgHeartbeat() {
        Log.d(logTag, "stopCustomerServiceMsgHeartbeat");
        CustomerServiceHeartbeat.getInstance().stopHeartbeat();
    }

    public void naverGameSorry(Activity activity) {
        Log.d(logTag, "naverGameSorry: activity: " + activity);
        NaverGameManager.getInstance().startSorry(activity);
    }

    public void onBackPressed(Activity activity) {
        LogUtils.verbose(logTag, "onBackPressed");
        AdManager.getInstance().onBackPressed(activity);
    }

    /**
     * Clearing paying here means a pay call made after the host activity is destroyed is not
     * rejected as a duplicate of a payment that can no longer report back.
     */
    public void onDestroy(Activity activity) {
        LogUtils.verbose(logTag, "onDestroy");
        paying = false;
        AdManager.getInstance().onDestroy(activity);
    }

    /**
     * Returns whatever parameters DeepLinkFunc holds at the moment of the call; this class keeps
     * no copy.
     */
    public Map<String, String> getDeeplinkParams() {
        return DeepLinkFunc.getInstance().getParams();
    }

    public void onRestart(Activity activity) {
        LogUtils.verbose(logTag, "onRestart");
        AdManager.getInstance().onRestart(activity);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * Last activity passed to init or login2; callbackLoginFailed, callbackSwitchAccountSuccess
     * and callbackInitSuccess show dialogs or the bubble on it.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void openFacebook2(Activity activity) {
        Log.d(logTag, "openFacebook() called with: activity = [" + activity + "]");
        InitData initData = DataManager.getInstance().getInitData(activity);
        final String url = initData.getFacebookUrl();
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (!url.startsWith("https://www.facebook")) {
            CommonWebActivity.start(activity, null, url, true);
            return;
        }

        // The package lookup and launch are posted to the main thread, so this method returns
        // before the page or app opens.
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getApplicationInfo throws when the package is absent, which lands in the
                    // catch below; a present but disabled app takes the else branch instead.
                    ApplicationInfo info = activity.getPackageManager()
                            .getApplicationInfo("com.facebook.katana", 0);
                    final boolean isFbInstalled = info.enabled;
                    if (isFbInstalled) {
                        LogUtils.verbose(logTag, "gotoFacebookWeb by FacebookApp: %s", url);
                        final String facebookURLV2 = "fb://facewebmodal/f?href=" + url;
                        final Uri uri = Uri.parse(facebookURLV2);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        CommonWebActivity.start(activity, null, url, true);
                    }
                } catch (Exception e) {
                    CommonWebActivity.start(activity, null, url, true);
                }
            }
        });
    }

    /**
     * Of the registered lifecycle callbacks only onActivityCreated and onActivitySaveInstanceState
     * do work; they carry initSuccess across a recreation of the main activity.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * A fresh launch has a null bundle and keeps the current flag; only a recreated main activity
     * restores it, using the same key that onActivitySaveInstanceState writes.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!SdkUtils.isMainActivity(activity)
                || savedInstanceState == null) {
            return;
        }
        // The key is written only while initSuccess is true, so a bundle without it leaves the
        // field as it is instead of forcing it to false.
        if (savedInstanceState.containsKey("CW_IS_INIT_SUCCESS")) {
            this.initSuccess = savedInstanceState.getBoolean("CW_IS_INIT_SUCCESS");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing is saved before init succeeds or for activities other than the main one, so any
        // value stored under this key is true.
        if (!initSuccess || !SdkUtils.isMainActivity(activity)) {
            return;
        }
        outState.putBoolean("CW_IS_INIT_SUCCESS", this.initSuccess);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Needs GlobalData initialized and a non-empty announce URL from init data. The URL is sent as
     * an ACTION_VIEW intent through SdkUtils.startIntent; on failure, only URLs that begin with
     * http are retried with SdkUtils.openUrl, and other schemes are only logged.
     */
    public void openLINE2(Activity activity) {
        Log.d(logTag, "openLINE() called with: activity = [" + activity + "]");

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        if (!globalData.isInitialized()) {
            return;
        }

        final String url = globalData.getInitData().getAnnounceUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            final Uri announceUri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, announceUri);
            SdkUtils.startIntent(activity, intent, true);
        } catch (Exception e) {
            Log.w(logTag, "openLINE err: ", e);
            if (url.startsWith("http") || url.startsWith("https")) {
                SdkUtils.openUrl(activity, url);
            }
        }
    }

    /**
     * Needs GlobalData initialized and a non-empty service URL from init data; the URL is first
     * handed to the Naver app through its naversearchapp link and opened in the in-SDK web page if
     * that throws.
     */
    public void openNaver2(Activity activity) {
        Log.d(logTag, "openNaver() called with: activity = [" + activity + "]");

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        if (!globalData.isInitialized()) {
            return;
        }

        final String url = globalData.getInitData().getServiceUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 先采用Naver APP打开, 失败再用网页打开
        try {
            final Uri uri = Uri.parse("naversearchapp://inappbrowser?url="
                    + URLEncoder.encode(url, "UTF-8")
                    + "&target=new&version=6");
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            SdkUtils.startIntent(activity, intent, true);
        } catch (Exception e) {
            // Any failure from encoding, parsing or starting the intent ends here, with the
            // unencoded URL opened in the web page.
            CommonWebActivity.start(activity, null, url, false);
        }
    }

    /**
     * Both conditions must hold: the in-memory flag set by callbackInitSuccess or restored from
     * saved state, and GlobalData's own initialized state. Login, pay, image picking and the
     * customer-service calls all gate on this.
     */
    public boolean isInitialized() {
        return initSuccess && DataManager.getInstance().getGlobalData(SdkUtils.getContext()).isInitialized();
    }

    /**
     * Opens whatever privacy URL cached init data holds, using the application context and with no
     * init check.
     */
    public void showPrivacy() {
        Log.d(logTag, "showPrivacy");
        final String url = DataManager.getInstance().getInitData(SdkUtils.getContext()).getPrivacyUrl();
        CommonWebActivity.start(SdkUtils.getContext(), null, url, false);
    }

    /**
     * Same as showPrivacy but with the user-agreement URL from init data.
     */
    public void showUserAgreement() {
        Log.d(logTag, "showUserAgreement");
        final String url = DataManager.getInstance().getInitData(SdkUtils.getContext()).getUserAgreementUrl();
        CommonWebActivity.start(SdkUtils.getContext(), null, url, false);
    }

    /**
     * Runs off the caller's thread on TaskExecutor. The game's config is persisted before the
     * domain refresh, and the refresh callback ignores its result and always goes on to
     * showInitPrompt and then initSdk.
     */
    private void initAsync(final Activity activity, final InitConfig config) {
        TaskExecutor.getInstance().execute(() -> {
            applyInitConfig(activity, config);

            DomainConfigManager.getInstance().refreshConfigIfNeeded(result -> {
                showInitPrompt(activity);
                initSdk(activity);
            });
        });
    }

    /**
     * Also used as the retry action of the init error dialog, so it must not depend on anything
     * applyInitConfig would have to redo. Shows the loading dialog when configured, reports the
     * start, and on success continues through ad init to notifyInitData.
     */
    private void initSdk(final Activity activity) {
        SdkConfig conf = SdkConfig.loadConfig(activity);
        if (conf.isShowSdkInitLoading()) {
            LoadingDialog2.getInstance().show(activity);
        }

        BigDataBehaviourManager.getInstance().reportInitStart();
        SdkInitializer.initSdk(activity, new Callback<InitData>() {
            @Override
            public void onError(ExError err) {
                LogUtils.error(logTag, "initSDK: error: " + err);

                // The failure is reported and the loading dialog dismissed before the choice
                // between the error dialog and the failure callback, so both paths leave no dialog
                // spinning.
                BigDataBehaviourManager.getInstance().reportInitFailed(err);
                LoadingDialog2.getInstance().dismiss();

                // Reloads SdkConfig from the application context instead of reusing conf; when the
                // fail dialog is off, the game gets onFailed with the error message and no retry
                // is offered.
                SdkConfig conf = SdkConfig.loadConfig(SdkUtils.getContext());
                if (conf.isShowInitFailDialog()) {
                    showInitErrorDialog(activity, err);
                } else {
                    callbackInitFailed(err.getMsg());
                }
            }

            @Override
            public void onSuccess(InitData initData) {
                LogUtils.verbose(logTag, "initSDK: success");

                // Reports success with whatever PendingResultRegistry.unregister returns for this
                // init data.
                BigDataBehaviourManager.getInstance().reportInitSuccess(
                        PendingResultRegistry.getInstance().unregister(initData));

                DomainConfigManager.getInstance().prefetchConfig(false);
                LoadingDialog2.getInstance().dismiss();

                final GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
                // The third-party login config is stored before success is reported, so it is in
                // place by the time login2 passes its isInitialized check.
                globalData.setThirdLoginConfig(ThirdLoginConfig.buildConfig(initData.getThirdLoginData()));

                // The ad init result is ignored: a rewarded video preload with a default config is
                // requested and notifyInitData runs whatever the ad outcome.
                AdManager.getInstance().init(activity, false, result -> {
                    AdManager.getInstance().loadRewardedVideo(activity, new IyaRewardedAdConfig());
                    notifyInitData(activity, initData);
                });
            }
        });
    }

    /**
     * Host activity onCreate forwarding: ads, the Naver game manager and the Huawei client helper
     * each get the activity.
     */
    public void onCreate(Activity activity) {
        LogUtils.verbose(logTag, "onCreate");
        AdManager.getInstance().onCreate(activity);
        NaverGameManager.getInstance().init(activity);
        HwGameClientHelper.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        LogUtils.verbose(logTag, "onStart");
        AdManager.getInstance().onStart(activity);
    }

    /**
     * Removes the bubble on every stop; onResume reattaches it when bubbles are enabled, so the
     * pair keeps it tied to the visible activity.
     */
    public void onStop(Activity activity) {
        LogUtils.verbose(logTag, "onStop");
        AdManager.getInstance().onStop(activity);
        BubbleWindowManager.getInstance().removeBubbleView();
    }

    public void onPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void openTwitter2(Activity activity) {
        Log.d(logTag, "openTwitter() called with: activity = [" + activity + "]");

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        if (!globalData.isInitialized()) {
            return;
        }

        final String url = globalData.getInitData().getTermsUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            final Uri announceUri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, announceUri);
            SdkUtils.startIntent(activity, intent, true);
        } catch (Exception e) {
            Log.w(logTag, "openTwitter err: ", e);
            if (url.startsWith("http") || url.startsWith("https")) {
                SdkUtils.openUrl(activity, url);
            }
        }
    }

    /**
     * Does nothing without a logged-in user. Mode 2 logs out locally and asks the game to switch
     * through loginListener; any other mode opens the switch screen, behind a warning dialog when
     * third-party login is not enabled for the user.
     */
    public void switchAccount(Activity activity) {
        Log.d(logTag, "switchAccount: ctx: " + activity);

        if (!DataManager.getInstance().hasLoginUser(activity)) {
            return;
        }

        final int clientBizMode = SdkConfig.getInstance().getClientBizMode();
        if (clientBizMode == 2) {
            // In mode 2 a missing login listener stops the switch before logout, so the user stays
            // logged in.
            if (loginListener == null) {
                return;
            }

            // Local state is cleared in order: logout, cached game info, the heartbeat's game
            // info, then a TikTok logout event, all before the game is told to switch.
            DataManager.getInstance().logout(activity);
            setGameInfo((EwGameInfo) null);
            CustomerServiceHeartbeat.getInstance().setGameInfo((EwGameInfo) null);
            TikTokManager.getInstance().trackUserLogout();
            // The lambda reads the loginListener field when it runs on the main thread, not when
            // it is posted.
            SdkUtils.runOnMainThread(() -> loginListener.onSwitchAccount());
        } else {
            final UserData userData = DataManager.getInstance().getUserData(activity);
            final boolean isThirdLoginEnabled = UserManager.isThirdLoginEnabled(userData);
            if (isThirdLoginEnabled) {
                SwitchAccountActivity.start(activity, 2);
            } else {
                String msg = ResourceUtils.getStringRes(activity, "ew_switch_account_warning");
                String positive = ResourceUtils.getStringRes(activity, "ew_continue");
                String negative = ResourceUtils.getStringRes(activity, "ew_cancel");
                // Continue dismisses and opens SwitchAccountActivity with 2, the same call as the
                // third-party branch; cancel and the last listener only dismiss.
                SDKDialog.showDialog(activity,
                        null,
                        msg,
                        positive,
                        (dialog, which) -> {
                            dialog.dismiss();
                            SwitchAccountActivity.start(activity, 2);
                        },
                        negative,
                        (dialog, which) -> dialog.dismiss(),
                        (dialog, which) -> dialog.dismiss());
            }
        }
    }

    public void onPause(Activity activity) {
        LogUtils.verbose(logTag, "onPause");
        AdManager.getInstance().onPause(activity);
    }

    public void logTikTokEvent(String name, Bundle bundle) {
        TikTokManager.getInstance().trackOtherEvent(name, bundle);
    }

    /**
     * True when DataManager holds a logged-in user for the application context; init state is not
     * checked.
     */
    public boolean isLoggedIn() {
        return DataManager.getInstance().hasLoginUser(getAppContext());
    }

    /**
     * AnalyticsManager.dispose runs before the login handler starts, on every login path.
     */
    private void prepareLogin(Activity activity) {
        AnalyticsManager.dispose(activity);
        LoginHandlerFactory.getHandler().login(activity);
    }

    public synchronized EwGameInfo getGameInfo() {
        return this.gameInfo;
    }

    /**
     * Reports whether the WP factory is enabled, as SdkUtils decides.
     */
    public boolean isDebugEnabled() {
        return SdkUtils.isWPFactoryEnabled();
    }

    public void launchNaverGame(Activity activity) {
        Log.d(logTag, "launch NaverGame: activity: " + activity);
        NaverGameManager.getInstance().startHome(activity);
    }

    /**
     * info is only logged; the page shown is the official URL from cached init data.
     */
    public void openOfficialSite(Context ctx, EwGameInfo info) {
        LogUtils.verbose(logTag, "openOfficial() called with: ctx = ["
                + ctx + "], info = [" + info + "]");
        final InitData initData = DataManager.getInstance().getInitData(ctx);
        final String officialUrl = initData.getOfficialUrl();
        CommonWebActivity.start(ctx, null, officialUrl, false);
    }

    /**
     * When the Tt SDK is ready, its tap login runs first and prepareLogin runs in its callback
     * whatever the result; otherwise prepareLogin runs at once.
     */
    private void loginWithTikTokCheck(Activity activity) {
        if (SdkUtils.isTtSdkReady()) {
            TtGameManager.getInstance().startTapLogin(activity, result -> prepareLogin(activity));
        } else {
            prepareLogin(activity);
        }
    }

    /**
     * Returns the log-enabled flag from cached init data.
     */
    public boolean isGameConfigEnabled() {
        final InitData initData = DataManager.getInstance().getInitData(getAppContext());
        return initData.isLogEnabled();
    }

    /**
     * Reattaches the bubble on every resume when enabled, undoing the removal done in onStop.
     */
    public void onResume(Activity activity) {
        LogUtils.verbose(logTag, "onResume");
        AdManager.getInstance().onResume(activity);

        if (SdkConfig.getInstance().isBubbleEnable()) {
            BubbleWindowManager.getInstance().attachToActivity(activity);
        }
    }

    /**
     * Goes through callbackPayCancel, so paying is cleared and the last accepted payListener, if
     * any, gets onCancel on the main thread.
     */
    public void cancelPay() {
        callbackPayCancel(payListener);
    }

    private String getLocalizedString(String aKey) {
        return ResourceUtils.getStringRes(SdkUtils.getContext(), aKey);
    }

    /**
     * Static so it works without the singleton; the numeric channel id from SdkConfig is returned
     * as text, for example 12 becomes "12".
     */
    public static String getChannelId(Context context) {
        return String.valueOf(SdkConfig.loadConfig(context).getChannelId());
    }

    public void logHuaweiEvent(String name, Bundle bundle) {
        HwGameClientHelper.getInstance().onOtherEventWithBundle(getAppContext(), name, bundle);
    }

    /**
     * context is only logged; the Discord URL from init data is opened with the application
     * context.
     */
    public void openDiscord(Context context) {
        Log.d(logTag, "openDiscord: ctx: " + context);
        final InitData initData = DataManager.getInstance().getInitData(SdkUtils.getContext());
        final String discordUrl = initData.getDiscordUrl();
        SdkUtils.openUrl(SdkUtils.getContext(), discordUrl);
    }

    /**
     * Same value showPrivacy opens, read from cached init data with the application context.
     */
    public String getPrivacyUrl() {
        Log.d(logTag, "getPrivacyUrl");
        return DataManager.getInstance().getInitData(SdkUtils.getContext()).getPrivacyUrl();
    }

    public String getUserAgreementUrl() {
        Log.d(logTag, "getUserAgreementUrl");
        return DataManager.getInstance().getInitData(SdkUtils.getContext()).getUserAgreementUrl();
    }

    /**
     * The callback is invoked with null only after the privacy flow completes and the Facebook and
     * TikTok managers are initialized; a null callback is allowed.
     */
    public void agreePrivacy(Activity activity, PrivacyData privacyData, SimpleCallback<Void> callback) {
        PrivacyInitHelper.getInstance().showInitPrivacy(activity, privacyData, result -> {
            onPrivacyAgreed();
            if (callback != null) {
                callback.callback(null);
            }
        });
    }

    public void logFacebookEvent(String name, Bundle bundle) {
        FacebookManager.getInstance().otherEvent(name, bundle);
    }

    public void logFirebaseEvent(String name, Bundle bundle) {
        FirebaseManager.getInstance(SdkUtils.getContext()).logEvent(name, bundle);
    }

    public void logMessage(String msg) {
        Log.d(logTag, "logMessage: msg: " + msg);
        FirebaseManager.getInstance(SdkUtils.getContext()).logMessage(msg);
    }

    /**
     * Sends the same bundle to five trackers, each under its own configured prefix; with an
     * AppsFlyer prefix of "af_", event "level" reaches AppsFlyer as "af_level" while the others
     * get their own prefixes.
     */
    public void logEvent(String name, Bundle bundle) {
        Log.d(logTag, "logEvent: event: " + name + ", params: " + bundle);
        logAppsFlyerEvent(SdkConfig.getInstance().getAppsFlyerEventPrefix() + name, bundle);
        logFirebaseEvent(SdkConfig.getInstance().getFirebaseEventPrefix() + name, bundle);
        logFacebookEvent(SdkConfig.getInstance().getFacebookEventPrefix() + name, bundle);
        logTikTokEvent(SdkConfig.getInstance().getTikTokEventPrefix() + name, bundle);
        logHuaweiEvent(SdkConfig.getInstance().getHuaweiEventPrefix() + name, bundle);
    }

    /**
     * Hands the logged-in user to the ready store's consume-record check, in the order Ost,
     * Huawei, Ry, Sx, then Google; the Google check takes only the context, not the user.
     */
    public void onLoginSuccess(UserData userData) {
        LogUtils.verbose(logTag, "onLoginSuccess openId: " + (userData != null ? userData.getOpenId() : null));
        if (isOstPlatform()) {
            OstManager.getInstance().checkConsumeRecord(userData);
        } else if (isHuaweiPlatform()) {
            HwGameClientHelper.getInstance().checkConsumeRecord(SdkUtils.getContext(), userData);
        } else if (isRyPlatform()) {
            PlatformClientManager.getInstance().checkConsumeRecord(SdkUtils.getContext(), userData);
        } else if (isSxPlatform()) {
            SXGameManager.getInstance().checkConsumeRecord(SdkUtils.getContext(), userData);
        } else {
            GooglePayManager.getInstance().checkConsumeRecord(SdkUtils.getContext());
        }
    }

    public void launchCafe(Context context) {
        Log.d(logTag, "launchCafe: ctx: " + context);
        CafeManager.getInstance().launchCafe(context);
    }

    /**
     * Passes the config's bind type and loading flag to BindFunc.loginAccount with both remaining
     * flags true and no callback.
     */
    public void bind(Activity activity, BindConfig config) {
        BindFunc.loginAccount(activity, config.getBindType(), config.isShowLoading(), true, true, null);
    }

    /**
     * Does nothing when multi-language support is off or the stored language already equals the
     * request; for example stored 3 and requested 3 returns at once. Otherwise the new value is
     * persisted before the locale is applied.
     */
    public void setLanguage(Activity context, int language) {
        if (!SdkUtils.isMultiLanguageSupported(context)) {
            return;
        }
        if (language == SdkUtils.getLanguage(context)) {
            return;
        }

        Log.d(logTag, "setLanguage: language: " + language);
        SdkUtils.setLanguage(context, language);
        LanguageUtils.applyLocale(context, language, false);
    }

    /**
     * Returns the given context untouched when multi-language support is off; otherwise the
     * context returned by LanguageUtils for the stored language.
     */
    public Context attachLocaleContext(Context context) {
        if (!SdkUtils.isMultiLanguageSupported(context)) {
            return context;
        }
        final int language = SdkUtils.getLanguage(context);
        return LanguageUtils.applyLocale(context, language, false);
    }

    /**
     * Shows a rewarded video through AdManager; loadRewardedAd below only preloads through the
     * quiet variant.
     */
    public void showRewardedAd(Activity activity, int adType, String adUnitId,
                               String adSceneTag, ChannelAdListener listener) {
        Log.d(logTag, "showRewardedAd: adType: " + adType + ", adUnitId: " + adUnitId
                + ", adSceneTag: " + adSceneTag);
        AdManager.getInstance().showRewardedVideo(activity, adType, adUnitId, adSceneTag, listener);
    }

    public void logAppsFlyerEvent(String name, Bundle bundle) {
        AppsFlyerManager.getInstance().notifyOtherEvent(name, bundle);
    }

    public void logException(Exception e) {
        Log.d(logTag, "logException: e: " + e);
        FirebaseManager.getInstance(SdkUtils.getContext()).logException(e);
    }

    public void logParams(Map<String, Object> params) {
        Log.d(logTag, "logParams: params: " + params);
        FirebaseManager.getInstance(SdkUtils.getContext()).logParams(params);
    }

    /**
     * Gates on init and then on a logged-in user; each failure becomes a Result with no data, code
     * 0, a false flag, the ew_tips title and a localized message, delivered on the main thread.
     * Only when both pass does UnhandledOrderChecker take over the callback.
     */
    public void checkUnhandledOrders(Activity activity, boolean isRemind, SimpleCallback<Result<Void>> callback) {
        Log.d(logTag, "checkUnhandledOrders: showDialog: " + isRemind);

        if (!isInitialized()) {
            Result<Void> result = new Result<>(null, 0,
                    false, getLocalizedString("ew_tips"), getLocalizedString("ew_error_not_init"));
            callbackResult(callback, result);
            return;
        }
        if (!DataManager.getInstance().hasLoginUser(activity)) {
            Result<Void> result = new Result<>(null, 0,
                    false, getLocalizedString("ew_tips"), getLocalizedString("ew_error_not_login"));
            callbackResult(callback, result);
            return;
        }
        UnhandledOrderChecker.getInstance().checkUnhandledOrder(activity, isRemind, callback);
    }

    /**
     * Stores the listener on BindFunc's shared instance; a later call replaces it.
     */
    public void registerBindListener(BindFunc.BindListener listener) {
        Log.d(logTag, "registerBindListener: listener: " + listener);
        BindFunc.getInstance().setListener(listener);
    }

    /**
     * Same arguments as bind, but sent to BindFunc.bindAccount instead of loginAccount.
     */
    public void bindAccount(Activity activity, BindConfig config) {
        BindFunc.bindAccount(activity, config.getBindType(),
                config.isShowLoading(), true, true, null);
    }

    public void registerDeeplinkHandler(DeepLinkFunc.DeepLinkListener listener) {
        DeepLinkFunc.setListener(listener);
    }

    public void getAppsFlyerData(String aInviteLink, String aReferCode, final Callback2<String> callback2) {
        AppsFlyerManager.getInstance().createInviteDeepLink(aInviteLink, aReferCode, callback2);
    }

    /**
     * Unregistering before registering keeps exactly one lifecycle registration even when init is
     * called again, so saved-state handling does not run twice. A null config is reported and
     * failed through the new listener.
     */
    public void init(Activity activity, InitConfig initConfig, InitListener initListener) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        // Saved for later dialogs and the bubble, which use this activity rather than the one
        // current at callback time.
        this.currentActivity = activity;
        this.initListener = initListener;

        if (initConfig == null) {
            BigDataBehaviourManager.getInstance().reportExceptionStart("EwInit Failed",
                    getLocalizedString("ew_error_param_wrong"));
            callbackInitFailed(getLocalizedString("ew_error_param_wrong"));
            return;
        }
        initAsync(activity, initConfig);
    }

    /**
     * Returns null when no user is logged in; otherwise copies ten bound flags from the stored
     * user and adds the bind types BindFunc reports as enabled.
     */
    public BindInfo getUserBindInfo() {
        Log.d(logTag, "getUserBindInfo");

        if (!DataManager.getInstance().hasLoginUser(SdkUtils.getContext())) {
            return null;
        }

        final UserData userData = DataManager.getInstance().getUserData(SdkUtils.getContext());
        final BindInfo bindInfo = new BindInfo();
        bindInfo.setBoundFacebook(userData.isBoundFacebook());
        bindInfo.setBoundGoogle(userData.isBoundGoogle());
        bindInfo.setBoundTwitter(userData.isBoundTwitter());
        bindInfo.setBoundLINE(userData.isBoundLine());
        bindInfo.setBoundNaver(userData.isBoundNaver());
        bindInfo.setBoundApple(userData.isBoundApple());
        bindInfo.setBoundOneStore(userData.isBoundOneStore());
        bindInfo.setBoundPlatAccount(userData.isBoundPlatAccount());
        bindInfo.setBoundHuaWei(userData.isBoundHuaWei());
        bindInfo.setBoundHonor(userData.isBoundHonor());
        bindInfo.addEnabledTypeList(BindFunc.getEnabledBindTypes());
        return bindInfo;
    }

    /**
     * With the exit dialog enabled the game exit dialog is shown and listener is not called here;
     * otherwise onExit is posted to the main thread.
     */
    public void exit2(Activity activity, ExitListener listener) {
        Log.d(logTag, "exit() called with: ctx = [" + activity + "], listener = [" + listener + "]");

        if (SdkConfig.getInstance().isEnableExitDialog()) {
            ModuleHelper.showGameExitDialog(activity);
        } else {
            callbackExit(listener);
        }
    }

    public void share2(Activity activity, int platform, final int type,
                       String imageUrl, byte[] imageBytes, ShareListener listener) {
        // The byte length is computed only for the log line; null bytes are logged as 0.
        final long imageBytesLen = imageBytes == null ? 0 : imageBytes.length;
        Log.d(logTag, "share() called with: ctx = [" + activity + "], platform = [" + platform
                + "], type = [" + type + "], imageUrl = [" + imageUrl + "]"
                + ", imageBytes.length = [" + imageBytesLen + "], listener = [" + listener + "]");
        ShareHelper.share(activity, platform, type, imageUrl, imageBytes, listener);
    }

    /**
     * With showDialog the review manager decides whether to show anything; without it a review is
     * requested directly and onClickReview is called on both error and success.
     */
    public void gotoReview(Activity activity, boolean showDialog, final EwReviewListener listener) {
        Log.d(logTag, "gotoReview showDialog: " + showDialog);
        if (showDialog) {
            ReviewManager.getInstance().showReviewIfNeeded(activity, listener);
        } else {
            ReviewManager.getInstance().requestReview(activity, new Callback<Void>() {
                @Override
                public void onError(ExError err) {
                    if (listener != null) {
                        listener.onClickReview();
                    }
                }

                @Override
                public void onSuccess(Void aVoid) {
                    if (listener != null) {
                        listener.onClickReview();
                    }
                }
            });
        }
    }

    /**
     * Passes straight through to TranslationManager with no init check.
     */
    public void translate(Context context, TranslationConfig translationConfig, SimpleCallback<TranslationResult> callback) {
        Log.d(logTag, "translate: config: " + translationConfig);
        TranslationManager.translate(context, translationConfig, callback);
    }

    /**
     * Before init this returns without calling the callback, so the caller gets no answer.
     */
    public void selectImage(Activity activity, EwSelectImageConfig config, Callback<EwImageData> callback) {
        Log.d(logTag, "selectImage: config: " + config);
        if (!isInitialized()) {
            return;
        }
        ImageHelper.getInstance().pickImage(activity, config, callback);
    }

    /**
     * Like selectImage, an uninitialized SDK returns without calling the callback.
     */
    public void submitCustomerServiceOrder(EwCustomerServiceOrderConfig config,
                                           Callback<Void> callback) {
        Log.d(logTag, "submitCustomerServiceOrder: config: " + config);
        if (!isInitialized()) {
            return;
        }
        CustomerServiceOrder.getInstance().submitOrder(config, callback);
    }

    /**
     * Same gate as submitCustomerServiceOrder, with the report sent through CustomerServiceReport.
     */
    public void submitCustomerServiceReport(EwCustomerServiceReportConfig config,
                                            Callback<Void> callback) {
        Log.d(logTag, "submitCustomerServiceReport: config: " + config);
        if (!isInitialized()) {
            return;
        }
        CustomerServiceReport.getInstance().submitReport(config, callback);
    }

    /**
     * Sets the heartbeat listener with no init check, so it can be registered before init
     * completes.
     */
    public void registerCustomerServiceMsgCallback(CustomerServiceHeartbeat.HeartbeatListener callback) {
        Log.d(logTag, "registerCustomerServiceMsgCallback: callback: " + callback);
        CustomerServiceHeartbeat.getInstance().setListener(callback);
    }

    /**
     * Before init the heartbeat is not started and nothing is reported.
     */
    public void startCustomerServiceMsgHeartbeat(EwCustomerServiceMsgConfig config) {
        Log.d(logTag, "startCustomerServiceMsgHeartbeat: config: " + config);
        if (!isInitialized()) {
            return;
        }
        CustomerServiceHeartbeat.getInstance().startHeartbeat(config);
    }

    /**
     * A stored packet id wins over the one in the config: stored "" and config "p1" yields "p1",
     * stored "s2" yields "s2" whatever the config holds.
     */
    private String resolvePacketId(Context context, String defaultPacketId) {
        String value = SdkUtils.readPacketId(context);
        if (!StringUtils.isEmpty(value)) {
            return value;
        }
        value = defaultPacketId;
        return value;
    }

    /**
     * Preloads through loadRewardedVideoQuietly with the same arguments showRewardedAd takes.
     */
    public void loadRewardedAd(Activity activity, int adType, String adUnitId,
                               String adSceneTag, ChannelAdListener listener) {
        Log.d(logTag, "loadRewardedAd: adType: " + adType + ", adUnitId: " + adUnitId
                + ", adSceneTag: " + adSceneTag);
        AdManager.getInstance().loadRewardedVideoQuietly(activity, adType, adUnitId, adSceneTag, listener);
    }

    /**
     * Clears persisted core data first so nothing from an earlier init survives, copies the
     * config's values into GlobalData with login disabled, and saves before initSdk reads them.
     * Language, advertising id and limit-ad-tracking are handled after the save.
     */
    private void applyInitConfig(Activity activity, InitConfig initConfig) {
        DataManager.getInstance().clearCoreData(activity);

        final GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        globalData.setChannel(initConfig.getAppId());
        globalData.setGameCode(initConfig.getSignKey());

        // The resolved packet id is stored as the token, so a persisted id overrides the one the
        // game passes.
        String token = resolvePacketId(activity, initConfig.getPacketId());
        globalData.setToken(token);
        globalData.setDebugMode(initConfig.isDebug());
        globalData.setLoginEnabled(false);
        globalData.setAppVersion(String.valueOf(SdkUtils.getLanguage(activity)));

        globalData.setAppKey(initConfig.getBizCenter());
        globalData.setChannelId(initConfig.getGameAreaId());
        globalData.setDeviceId(initConfig.getCpAreaId());
        globalData.setPrivacyData(initConfig.getPrivacyData());
        DataManager.getInstance().saveCoreData(activity);

        // Writes the stored language back through SdkUtils.setLanguage after the core data is
        // saved.
        SdkUtils.setLanguage(activity, SdkUtils.getLanguage(activity));
        SdkUtils.fetchAdId(SdkUtils.getContext());
        SdkUtils.saveLimitAdTracking(activity);
    }

    /**
     * Calls SdkInitializer.initSdkWithTracking with no callback, so nothing waits on its result
     * before initSdk starts.
     */
    private void showInitPrompt(Activity activity) {
        SdkInitializer.initSdkWithTracking(activity, null);
    }

    /**
     * Builds the result first; when a platform game client exists it is initialized with the Ry
     * app and cp ids, and success is reported from its callback whatever its result.
     */
    private void notifyInitData(Activity activity, InitData initData) {
        InitResult res = buildInitResult(initData);
        boolean hasClient = PlatformClientManager.getInstance().hasGameClient();
        if (hasClient) {
            final String rId = SdkConfig.getInstance().getRyAppId();
            final String rCp = SdkConfig.getInstance().getRyCpId();
            PlatformClientManager.getInstance().init(rId, rCp, result -> callbackInitSuccess(res));
        } else {
            callbackInitSuccess(res);
        }
    }

    /**
     * Does nothing without a login listener; onCancel is posted to the main thread.
     */
    public void callbackLoginCancel() {
        Log.w(logTag, "callbackLoginCancel");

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

    /**
     * Sends TikTok a logout then a login, and clears the cached game info. Without a login
     * listener the game cannot be told, so a message dialog is shown whose button exits the app.
     */
    public void callbackSwitchAccountSuccess(final UserData userData) {
        Log.w(logTag, "callbackSwitchAccountSuccess openId: " + userData.getOpenId());

        AnalyticsManager.preload(SdkUtils.getContext());
        TikTokManager.getInstance().trackUserLogout();

        setGameInfo((EwGameInfo) null);
        TikTokManager.getInstance().trackUserLogin();

        if (loginListener == null) {
            SDKDialog.showMessage(currentActivity,
                    ResourceUtils.getStringRes(SdkUtils.getContext(), "ew_switch_account_finish"),
                    ResourceUtils.getStringRes(SdkUtils.getContext(), "ew_exit_game"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppUtils.exitApp(SdkUtils.getContext());
                        }
                    });
        } else {
            // Game info is cleared in the cache, the behaviour manager and the heartbeat so the
            // new account does not inherit the old role.
            clearGameInfo();
            BigDataBehaviourManager.getInstance().setGameInfo((EwGameInfo) null);
            CustomerServiceHeartbeat.getInstance().setGameInfo((EwGameInfo) null);
            // The UserInfo is built inside the delayed task, 500 ms after this call, and the
            // listener field is read then.
            SdkUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    UserInfo userInfo = toUserInfo(userData);
                    loginListener.onSwitchAccountSuccess(userInfo);
                }
            }, 500);
        }
    }

    /**
     * Static and side-effect free: the Firebase token is read at build time and the two URLs are
     * copied from init data.
     */
    private static InitResult buildInitResult(InitData initData) {
        InitResult res = new InitResult();
        FirebaseManager firebaseManager = FirebaseManager.getInstance(SdkUtils.getContext());
        res.setFirebaseToken(firebaseManager.getFirebaseToken());
        res.setPrivacyUrl(initData.getPrivacyUrl());
        res.setUserAgreementUrl(initData.getUserAgreementUrl());
        return res;
    }

    private void showDmaDialogThenCallback(Activity activity, InitResult initResult) {
        SDKDmaDialog.showDmaDialog(activity, result -> callbackInitSuccess(initResult));
    }

    /**
     * Exit dismisses and quits the app; retry dismisses and runs initSdk again without redoing
     * applyInitConfig or the domain refresh.
     */
    private void showInitErrorDialog(Activity activity, ExError err) {
        DialogButton bt1 = new DialogButton(
                ResourceUtils.getStringRes(activity, "ew_exit_game"),
                (dialog, which) -> {
                    dialog.dismiss();
                    AppUtils.exitApp(activity);
                });
        DialogButton bt2 = new DialogButton(
                ResourceUtils.getStringRes(activity, "ew_retry"),
                (dialog, which) -> {
                    dialog.dismiss();
                    initSdk(activity);
                });
        SDKDialog.showButtonDialog(activity, null, err.getMsg(), bt1, bt2, null, null);
    }

    /**
     * Starts AppsFlyer only if it has not started, attaches the bubble to the stored activity when
     * enabled, and then sets initSuccess.
     */
    public void callbackInitSuccess(InitResult initResult) {
        Log.d(logTag, "callbackInitSuccess");

        if (!AppsFlyerManager.getInstance().isStarted()) {
            AppsFlyerManager.getInstance().start();
        } else {
            Log.w(logTag, "AppsFlyer already started");
        }

        if (SdkConfig.getInstance().isBubbleEnable()) {
            BubbleWindowManager.getInstance().attachToActivity(currentActivity);
        }

        // Set before the listener is notified, so isInitialized is already true when the game's
        // onSuccess runs on the main thread.
        initSuccess = true;
        if (initListener == null) {
            return;
        }
        SdkUtils.runOnMainThread(() -> initListener.onSuccess(initResult));
    }

    /**
     * Does not touch initSuccess; a null listener means the message is only logged.
     */
    private void callbackInitFailed(final String message) {
        Log.w(logTag, "callbackInitFailed: " + message);
        if (initListener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initListener.onFailed(message);
            }
        });
    }

    /**
     * The activity is stored even when init has not succeeded; the failure goes to the listener
     * passed in, with the error dialog requested.
     */
    public void login2(Activity activity, LoginListener listener) {
        Log.d(logTag, "login() called with: activity = [" + activity + "]");
        this.currentActivity = activity;

        if (!isInitialized()) {
            BigDataBehaviourManager.getInstance().reportExceptionStart("Init Failed",
                    "SDK is not init success");
            callbackLoginFailed(ResourceUtils.getStringRes(activity, "ew_error_not_init"), true, listener);
            return;
        }

        this.loginListener = listener;
        loginWithTikTokCheck(activity);
    }

    /**
     * Without a login listener the analytics preload and TikTok login event are skipped as well.
     */
    public void callbackLoginSuccess(final UserData userData) {
        Log.d(logTag, "callbackLoginSuccess openId: " + userData.getOpenId());

        if (loginListener == null) {
            return;
        }

        AnalyticsManager.preload(SdkUtils.getContext());
        TikTokManager.getInstance().trackUserLogin();

        final UserInfo userInfo = toUserInfo(userData);
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSuccess(userInfo);
            }
        });
    }

    /**
     * With a dialog requested and the stored activity alive, onFailed runs only after the user
     * dismisses the error dialog, built with code -1; otherwise it is posted to the main thread
     * without a dialog.
     */
    private void callbackLoginFailed(final String message, boolean showDialog, final LoginListener listener) {
        Log.w(logTag, "callbackLoginFailed: " + message);

        if (listener == null) {
            return;
        }

        if (showDialog && SdkUtils.isActivityAlive(currentActivity)) {
            final ExError err = new ExError(-1, message, "c107998");
            SDKDialog.showError(currentActivity, err, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onFailed(message);
                }
            });
        } else {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(message);
                }
            });
        }
    }

    /**
     * Routes to the current login listener, which may be null, in which case nothing happens.
     */
    public void reportLoginFailure(String message, boolean showDialog) {
        callbackLoginFailed(message, showDialog, loginListener);
    }

    /**
     * Routes the query to the ready store in the order Ost, Huawei, Ry, Sx, then Google, as
     * onLoginSuccess does; the callback goes straight to that manager.
     */
    public void queryProductList2(Activity activity, List<String> productIdList,
                                  final SimpleCallback<List<EwSkuDetails>> callback) {
        Log.d(logTag, "doQueryProductList, productIdList: " + productIdList);

        if (this.isOstPlatform()) {
            OstManager.getInstance().querySkuDetails(activity, productIdList, callback);
        } else if (this.isHuaweiPlatform()) {
            HwGameClientHelper.getInstance().queryProductList(activity, productIdList, callback);
        } else if (this.isRyPlatform()) {
            PlatformClientManager.getInstance().queryProductList(activity, productIdList, callback);
        } else if (isSxPlatform()) {
            SXGameManager.getInstance().queryProductList(activity, productIdList, callback);
        } else {
            GooglePayManager.getInstance().queryProductList(activity, productIdList, callback);
        }
    }

    /**
     * The callback receives 2 when init has not succeeded, 0 when no client is available or the
     * role report fails, and otherwise whatever wpClient.doWP gives. A null callback is allowed on
     * every path.
     */
    public void preCharge(final Activity activity, final ZFConfig zfConfig,
                          final SimpleCallback<Integer> callback) {
        Log.d(logTag, "preCZ");

        if (!isInitialized()) {
            if (callback != null) {
                callback.callback(2);
            }
            return;
        }

        final WPClient wpClient = createWpClient();
        if (wpClient != null) {
            Callback<WPData> wpCallback = new Callback<WPData>() {
                @Override
                public void onError(ExError err) {
                    LogUtils.error(logTag, "getWPInfo onError: " + err);
                    if (callback != null) {
                        callback.callback(0);
                    }
                }

                @Override
                public void onSuccess(WPData wpData) {
                    wpClient.doWP(activity, zfConfig, wpData, callback);
                }
            };
            // The WPData returned by the role report is what doWP runs with.
            EwApiClient.reportRoleInfo(SdkUtils.getContext(), zfConfig, wpCallback);
        } else {
            if (callback != null) {
                callback.callback(0);
            }
        }
    }

    /**
     * Checks run in order: init, logged-in user, non-null config; each failure clears paying and
     * reports to the listener passed in, not the stored payListener.
     */
    public void pay(final Activity activity, final ZFConfig zfConfig, final PayListener listener) {
        Log.d(logTag, "zf: config: " + zfConfig);

        if (!isInitialized()) {
            callbackPayFailedWithListener(ResourceUtils.getStringRes(activity, "ew_error_not_init"), listener);
            return;
        }
        if (!DataManager.getInstance().hasLoginUser(activity)) {
            callbackPayFailedWithListener(ResourceUtils.getStringRes(activity, "ew_error_not_login"), listener);
            return;
        }
        if (zfConfig == null) {
            callbackPayFailedWithListener(ResourceUtils.getStringRes(activity, "ew_error_param_wrong"), listener);
            return;
        }

        // The role from the config is cached here and in the behaviour manager before the
        // duplicate check, so a rejected duplicate still updates both.
        setGameInfo(new EwGameInfo(zfConfig.getServerId(), zfConfig.getServerName(),
                zfConfig.getRoleId(), zfConfig.getRoleName()));
        BigDataBehaviourManager.getInstance().setGameInfo(new EwGameInfo(zfConfig.getServerId(),
                zfConfig.getServerName(), zfConfig.getRoleId(), zfConfig.getRoleName()));
        // The test and the set run as one step under payLock, so of two concurrent calls only one
        // sees false and continues; the other is failed with the duplicated-order message.
        synchronized (payLock) {
            if (paying) {
                LogUtils.error(logTag, "getOrder: 正在支付, 请勿重复...");
                BigDataBehaviourManager.getInstance().reportExceptionStart("Pay Failed",
                        "Payment in progress, please do not repeat");
                callbackPayFailedWithListener(ResourceUtils.getStringRes(activity, "ew_error_order_duplicated"), listener);
                return;
            }
            paying = true;
        }

        // 超时后重置支付标识
        TaskExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                if (paying) {
                    paying = false;
                }
            }
        }, 5000L, true);

        // Stored only for accepted payments; callbackPaySuccess, callbackPayFailed and cancelPay
        // report to this listener.
        payListener = listener;
        AnalyticsManager.reportPurchase(activity, zfConfig.getPrice(), zfConfig.getCurrency(),
                zfConfig.getProductId(), zfConfig.getProductName(), zfConfig.getOrder());
        // The handler comes from com.ew.intl.param.PcsFactory by reflection; the order is reported
        // to AnalyticsManager before it is created.
        IPcsFactory factory = ReflectUtils.createInstance(
                "com.ew.intl.param.PcsFactory", IPcsFactory.class);
        IPcsHandler handler = factory == null ? null : factory.getHandler();
        // This throws after paying has been set, so the five-second timer is what clears the flag
        // on this path.
        if (handler == null) {
            throw new RuntimeException("No PcsHandler");
        }
        handler.doPcs(activity, zfConfig);
    }

    /**
     * Blank server or role fields in the config are filled from the cached game info, for example
     * roleId "" with cached "r1" becomes "r1"; with nothing cached, the config's values are cached
     * instead. The config is then passed to the pre-registration reward request.
     */
    public void payWithGoogle(Activity activity, ZFConfig zfConfig, Callback<Void> callback) {
        EwGameInfo gameInfo = getGameInfo();
        if (gameInfo != null) {
            if (TextUtils.isEmpty(zfConfig.getServerId())) {
                zfConfig.setServerId(gameInfo.getServerId());
            }

            if (TextUtils.isEmpty(zfConfig.getServerName())) {
                zfConfig.setServerName(gameInfo.getServerName());
            }

            if (TextUtils.isEmpty(zfConfig.getRoleId())) {
                zfConfig.setRoleId(gameInfo.getRoleId());
            }

            if (TextUtils.isEmpty(zfConfig.getRoleName())) {
                zfConfig.setRoleName(gameInfo.getRoleName());
            }
        } else {
            setGameInfo(new EwGameInfo(zfConfig.getServerId(), zfConfig.getServerName(),
                    zfConfig.getRoleId(), zfConfig.getRoleName()));
        }
        GooglePayManager.getInstance().requestPreRegistrationReward(activity, zfConfig, callback);
    }

    /**
     * Reports to the last accepted payListener and clears paying.
     */
    public void callbackPayFailed(String message) {
        callbackPayFailedWithListener(message, payListener);
    }

    /**
     * Clears paying before the null check, so a success always frees the next payment even with no
     * listener.
     */
    void callbackPaySuccess(final ZFResult payResult) {
        paying = false;
        if (payListener == null) {
            return;
        }

        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                payListener.onSuccess(payResult);
            }
        });
    }

    /**
     * Requires GlobalData initialized, not initSuccess; the game info passed in goes to the page
     * unchanged.
     */
    public void openCustomService2(Context context, final EwGameInfo gameInfo) {
        Log.d(logTag, "openCustomService() called with: ctx = [" + context + "], info = [" + gameInfo + "]");
        final GlobalData globalData = DataManager.getInstance().getGlobalData(SdkUtils.getContext());
        if (!globalData.isInitialized()) {
            return;
        }
        CustomerServicePage.getInstance().open(context, gameInfo);
    }

    /**
     * Returns without feedback when no user is logged in.
     */
    public void go2UserCenter(Context context, EwGameInfo gameInfo) {
        Log.d(logTag, "go2UserCenter() called with: ctx = [" + context + "]");

        if (!DataManager.getInstance().hasLoginUser(context)) {
            return;
        }
        UserCenterActivity.start(context, gameInfo);
    }

    public void startNaverBoard(Activity activity, int boardId) {
        Log.d(logTag, "naverGameStartBoard: activity: " + activity + ", boardId: " + boardId);
        NaverGameManager.getInstance().startBoard(activity, boardId);
    }

    public void startNaverFeed(Activity activity, long feedId, boolean tempFeedId) {
        Log.d(logTag, "naverGameStartFeed: activity: " + activity + ", feedId: " + feedId
                + ", isTempFeedId: " + tempFeedId);
        NaverGameManager.getInstance().startFeed(activity, feedId, tempFeedId);
    }

    /**
     * Runs only with a logged-in user and non-null info. The role goes to three caches, types 0
     * and 1 are uploaded to the server, the type picks one analytics report, and the platform
     * client gets every accepted info.
     */
    public void collectData(Context context, CollectInfo info) {
        Log.d(logTag, "collectData() called with: context = [" + context + "], info = [" + info + "]");
        if (DataManager.getInstance().hasLoginUser(context) && info != null) {
            setGameInfo(info.getGameInfo());
            BigDataBehaviourManager.getInstance().setGameInfo(info.getGameInfo());
            CustomerServiceHeartbeat.getInstance().setGameInfo(info.getGameInfo());
            if (info.getEventType() == 0 || info.getEventType() == 1) {
                UserManager.uploadRoleInfo(context, info, null);
            }
            switch (info.getEventType()) {
                case 0:
                    AnalyticsManager.reportCreateRole(info);
                    break;
                case 1:
                    AnalyticsManager.reportEnterGame(context, info);
                    VnBhLoginManager.trackEvent(4, info.getGameInfo());
                    break;
                case 2:
                    // Type 2 reads the role level from the info's game info, so that info must
                    // carry one.
                    AnalyticsManager.reportLevelUp(context, info.getGameInfo().getRoleLevel());
                    break;
                case 101:
                    AnalyticsManager.reportEvent101(context, info);
                    break;
                case 108:
                    AnalyticsManager.reportEvent108(context, info);
                    break;
                default:
                    break;
            }
            // Runs for every type, including those the switch ignores.
            PlatformClientManager.getInstance().reportCollectInfo(info);
        }
    }

    /**
     * Clears paying whether or not a listener is set; onCancel is posted to the main thread.
     */
    private void callbackPayCancel(PayListener listener) {
        Log.w(logTag, "callbackPayCancel");

        paying = false;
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

    /**
     * Clears paying even with no listener; the failure report and onFail both run on the main
     * thread, report first.
     */
    private void callbackPayFailedWithListener(final String message, final PayListener listener) {
        Log.w(logTag, "callbackPayFailed: msg: " + message);

        paying = false;
        if (listener == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BigDataBehaviourManager.getInstance().reportExceptionStart("Pay Failed", message);
                listener.onFail(message);
            }
        });
    }

    /**
     * Nothing happens for a null listener; onExit is posted to the main thread.
     */
    private void callbackExit(final ExitListener listener) {
        Log.d(logTag, "callbackExit");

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

    /**
     * Handlers are tried in order and stop at the first that claims the result; Line is asked only
     * when Line login is enabled. If none, including ImageHelper, claims it, BindFunc still
     * receives the result and false is returned.
     */
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (FacebookManager.getInstance().activityResult(activity, requestCode, resultCode, data)
                || GoogleManager.getInstance().handleActivityResult(activity, requestCode, resultCode, data)
                || (SdkConfig.getInstance().isEnableLineLogin()
                && LineManager.getInstance().handleActivityResult(activity, requestCode, resultCode, data))
                || HwGameClientHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (ImageHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        BindFunc.onActivityResult2(activity, requestCode, resultCode, data);
        return false;
    }

    /**
     * areaId is always null and firstOpen comes from SdkUtils, not the user; only six of the
     * user's bound flags are copied, fewer than getUserBindInfo copies.
     */
    private UserInfo toUserInfo(UserData userData) {
        UserInfo userInfo = new UserInfo();
        userInfo.setOpenId(userData.getOpenId());
        userInfo.setUsername(userData.getUsername());
        userInfo.setToken(userData.getToken());
        userInfo.setSign(userData.getSign());
        userInfo.setAreaId(null);
        userInfo.setExtra(userData.getExtra());
        userInfo.setAge(userData.getAge());
        userInfo.setTimestamp(userData.getTimestamp());
        userInfo.setFirstOpen(SdkUtils.isFirstOpen(SdkUtils.getContext()));
        userInfo.setNewUser(userData.isNewUser());
        userInfo.setBoundGoogle(userData.isBoundGoogle());
        userInfo.setBoundFacebook(userData.isBoundFacebook());
        userInfo.setBoundTwitter(userData.isBoundTwitter());
        userInfo.setBoundLine(userData.isBoundLine());
        userInfo.setBoundApple(userData.isBoundApple());
        userInfo.setBoundNaver(userData.isBoundNaver());
        return userInfo;
    }

    private void callbackSuccess(final com.lorneren.open.Callback callback, final Void v) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(v);
                }
            });
        }
    }

    private void callbackFail(final com.lorneren.open.Callback callback, final int errorCode, final String msg) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(new ErrorInfo(errorCode, msg));
                }
            });
        }
    }

    private <T> void notifyCallback2Success(final Callback2<T> callback, final T data) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    private <T> void notifyCallback2Error(final Callback2<T> callback, final String msg) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(msg);
                }
            });
        }
    }

    /**
     * A null callback is skipped; otherwise the result is delivered on the main thread.
     */
    private <T> void callbackResult(final SimpleCallback<Result<T>> callback, final Result<T> result) {
        if (callback != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(result);
                }
            });
        }
    }

    /**
     * Passes all six values to the behaviour manager unchanged.
     */
    public void recordBehaviour(String one, String two, String three, String game, String role, String gameCode) {
        BigDataBehaviourManager.getInstance().reportEventLog(one, two, three, game, role, gameCode);
    }

    private String formatString(String fmt, Object... params) {
        return ResourceUtils.getFormattedString(SdkUtils.getContext(), fmt, params);
    }

    /**
     * Synchronized with getGameInfo and clearGameInfo; callers pass null to drop the cached role.
     */
    private synchronized void setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
