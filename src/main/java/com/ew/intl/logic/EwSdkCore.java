/*
 * Central singleton behind the SDK's public API: it runs startup, login, account switching and
 * payment, and hands lifecycle, analytics, ad, link, share and customer-service calls to dedicated
 * managers. Startup runs in a fixed order: init stores the listener, applyInitConfig runs on a
 * background executor, TaskManager is awaited, init data is requested, ads are set up, the Ry
 * client may be set up, and onInitSuccess finally sets initSuccess and notifies the game. The
 * shared state is the current activity, the init, login and pay listeners, the initSuccess and
 * paying flags and the current game info. Most game-facing calls first check isSdkReady and the
 * login state held by DataManager. Results reach listeners through SdkHelper.runOnMainThread,
 * except where a dialog must be dismissed first or a delay is applied.
 */
package com.ew.intl.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.ad.AdManager;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.behaviour.BehaviourEventFactory;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PrivacyData;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.UserData;
import com.ew.intl.cuho.UnhandledOrderChecker;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.hw.HuaweiManager;
import com.ew.intl.line.LineManager;
import com.ew.intl.logic.bind.BindFunc;
import com.ew.intl.logic.bubble.BubbleManager;
import com.ew.intl.logic.cs.CustomerServiceDispatcher;
import com.ew.intl.logic.cs.CustomerServiceImageManager;
import com.ew.intl.logic.cs.CustomerServiceMsgManager;
import com.ew.intl.logic.cs.CustomerServiceOrderManager;
import com.ew.intl.logic.cs.CustomerServiceReportManager;
import com.ew.intl.logic.deeplink.DeepLinkManager;
import com.ew.intl.logic.login.LoginFlow;
import com.ew.intl.logic.privacy.PrivacyManager;
import com.ew.intl.logic.review.ReviewManager;
import com.ew.intl.naver.NaverManager;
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
import com.ew.intl.risk.RiskManager;
import com.ew.intl.rst.RstManager;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.sm.SXGameManager;
import com.ew.intl.tiktok.TikTokManager;
import com.ew.intl.tp.TPManager;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.view.ButtonSetting;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.SDKDmaDialog;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.ManifestUtils;
import com.ew.intl.util.LanguageUtils;

import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.vk.VkLoginManager;
import com.ew.intl.vnbh.VnBhLoginHandler;
import com.lorneren.channel.open.ChannelAdListener;
import com.lorneren.open.ErrorInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * core logic
 */
public class EwSdkCore implements Application.ActivityLifecycleCallbacks {
    /**
     * Log tag built by LogUtils and shared by every log call in this class.
     */
    private static final String TAG = LogUtils.makeTag("Core");
    /**
     * Zero-length array used only as a monitor in pay, so the check of paying and the setting of
     * it happen as one step between threads.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static EwSdkCore instance;

    /**
     * Last activity handed to init or login2. It hosts login error dialogs, the switch-account
     * dialog, the bubble and the Google consume check in onInitSuccess, and each of those calls
     * replaces it.
     */
    private Activity activity;
    // 是否初始化成功
    private boolean initSuccess;
    /**
     * Replaced on every init call and read by onInitSuccess and onInitFailed. While it is null,
     * init results are dropped and only logged.
     */
    private InitListener initListener;
    /**
     * Set by login2 only after the readiness check passes. Login success, cancel, failure,
     * switch-account and switchAccount's channel-type-2 path all read it.
     */
    private LoginListener loginListener;
    /**
     * Stored by pay only after the duplicate check passes. notifyPayCancel, notifyPayFailed and
     * onPaySuccess all deliver to this field.
     */
    private PayListener payListener;
    /**
     * Volatile because pay, the delayed reset task and the pay callbacks may touch it from
     * different threads. Every pay outcome, handleOnDestroy and the five-second timer set it back
     * to false.
     */
    private volatile boolean paying = false;
    /**
     * Server and role of the current session. It is read and written only through the synchronized
     * accessors, so every access uses this instance's monitor.
     */
    private EwGameInfo gameInfo;

    /**
     * Private so that getInstance is the only way to obtain the core.
     */
    private EwSdkCore() {
    }

    /**
     * Lazy creation with a second null check inside the class lock, so threads racing on the first
     * call still share one instance.
     */
    public static EwSdkCore getInstance() {
        if (instance == null) {
            synchronized (EwSdkCore.class) {
                if (instance == null) {
                    instance = new EwSdkCore();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Lifecycle callbacks fire for every activity in the application, so only the one
        // SdkHelper reports as current is looked at.
        if (!SdkHelper.isCurrentActivity(activity)) {
            return;
        }
        // restore the initSuccess value if possible
        if (savedInstanceState != null && savedInstanceState.containsKey("CW_IS_INIT_SUCCESS")) {
            // Brings back a success flag saved before the activity was recreated. When the key is
            // absent the field keeps its current value, which is false on a newly built instance.
            initSuccess = savedInstanceState.getBoolean("CW_IS_INIT_SUCCESS");
        }
    }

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
        // save the initSuccess value
        if (initSuccess && SdkHelper.isCurrentActivity(activity)) {
            // The flag is written only when it is true, so a saved bundle never holds false. A
            // later restore can therefore only raise the flag, never clear it.
            outState.putBoolean("CW_IS_INIT_SUCCESS", initSuccess);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private Context getAppContext() {
        return SdkHelper.getAppContext();
    }

    private String getLocalizedString(String key) {
        return ResourceUtils.getString(SdkHelper.getAppContext(), key);
    }

    private String localizeFormat(String key, Object... args) {
        return ResourceUtils.getFormattedString(SdkHelper.getAppContext(), key, args);
    }

    /**
     * Static helper that turns SdkConfig's user id into text with String.valueOf, so callers get a
     * String whatever numeric type the id has.
     */
    public static String getUserIdText(Context context) {
        return String.valueOf(SdkConfig.of(context).getUserId());
    }

    /**
     * Reads the cached user data on every call instead of keeping a copy here, so the answer
     * follows the latest login.
     */
    public boolean isFeatureEnabled() {
        return DataManager.getInstance().getUserData(getAppContext()).isFeatureEnabled();
    }

    public boolean isConfigReady() {
        return DataManager.getInstance().getInitData(getAppContext()).isConfigReady();
    }

    /**
     * Both conditions must hold. initSuccess is set in onInitSuccess or restored from saved state,
     * and GlobalData must also report itself initialized. Login, pay, the order check, image
     * selection and the customer-service calls all use this as their gate.
     */
    public boolean isSdkReady() {
        return initSuccess
                && DataManager.getInstance().getGlobalData(SdkHelper.getAppContext()).isInitialized();
    }

    /**
     * Removing this object from the lifecycle callbacks before adding it again keeps repeated init
     * calls from registering it twice, which would make Android deliver every callback twice.
     */
    public void init(final Activity activity, final InitConfig config, InitListener listener) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        this.activity = activity;
        this.initListener = listener;

        // 初始化前必须传递配置
        if (config == null) {
            // A null config is reported to the behaviour tracker and to the listener. By this
            // point the lifecycle callbacks, the activity and the listener have already been
            // stored.
            BigDataBehaviourManager.getInstance().reportFailure("EwInit Failed",
                    ResourceUtils.getString(getAppContext(), "ew_error_param_wrong"));
            onInitFailed(ResourceUtils.getString(getAppContext(), "ew_error_param_wrong"));
            return;
        }

        // Returns at once. The risk init below then runs on the caller's thread while the
        // background init is still going. It only runs when the manifest flag is present and true,
        // since the default is false.
        runInitAsync(activity, config);
        LogUtils.d(TAG, "preInit, CwRiskManager init.");
        // 初始化风控
        if (ManifestUtils.getBoolean(SdkHelper.getAppContext(), "EW_ENABLE_RISK", false)) {
            RiskManager.getInstance().init();
        }
    }

    private void runInitAsync(Activity activity, final InitConfig config) {
        // The heavy config work and the waiting are moved off the caller's thread onto
        // TaskExecutor.
        TaskExecutor.getInstance().execute(() -> doInit(activity, config));
    }

    private void doInit(Activity activity, InitConfig config) {
        // The config is written and saved before TaskManager is awaited, so everything that runs
        // after the await sees the new GlobalData. initSdk then runs on whichever thread
        // TaskManager uses to deliver its result.
        applyInitConfig(activity, config);
        TaskManager.getInstance().await(result -> onTaskReady(activity, result));
    }

    private void onTaskReady(Activity activity, Void result) {
        prepareInit(activity);
        initSdk(activity);
    }

    private void prepareInit(Activity activity) {
        // Called with null as its second argument and runs before initSdk's request on every first
        // init. A retry from the error dialog skips it.
        InitRequester.prepare(activity, null);
    }

    /**
     * 请求 sdk 初始化数据
     */
    private void initSdk(final Activity activity) {
        // Flow of the init request. On error, either the retry dialog appears or the listener gets
        // the failure. On success, the steps are: report the event, clear TaskManager's pending
        // state, hide the loading view, store the third-party login config, start AdManager, and
        // only inside AdManager's callback set up rewarded ads and continue. Init success
        // therefore waits on that ad callback.
        if (SdkConfig.of(activity).isShowInitLoading()) {
            LoadingUtils.getInstance().show(activity);
        }
        BigDataBehaviourManager.getInstance().onInitStart();
        InitRequester.request(activity, new Callback<InitData>() {
            @Override
            public void onError(ExError error) {
                LogUtils.e(TAG, "initSDK: error: " + error);
                BigDataBehaviourManager.getInstance().onInitError(error);
                LoadingUtils.getInstance().hide();
                // When the retry dialog is enabled, onInitFailed is not called. The listener hears
                // nothing until a retry succeeds or the exit button restarts the app.
                if (SdkConfig.of(SdkHelper.getAppContext()).isInitRetryDialogEnabled()) {
                    showInitErrorDialog(activity, error);
                    return;
                }
                onInitFailed(error.getMsg());
            }

            @Override
            public void onSuccess(InitData initData) {
                LogUtils.d(TAG, "initSDK: success");
                BigDataBehaviourManager.getInstance().report(BehaviourEventFactory.getInstance().createInitEvent(initData));
                // Pending is cleared only on success, before any later step, so anything waiting
                // on TaskManager is released even while the ad setup is still running.
                TaskManager.getInstance().setPending(false);
                LoadingUtils.getInstance().hide();
                DataManager.getInstance().getGlobalData(activity)
                        .setThirdLoginConfig(ThirdLoginConfig.parse(initData.getThirdLoginData()));
                AdManager adManager = AdManager.getInstance();
                // Setup continues only in this callback, so onInitDataReady runs after AdManager
                // has finished its init and the rewarded-ad config has been handed over.
                adManager.init(activity, false, result -> {
                    AdManager.getInstance().initRewardedAd(activity, new IyaRewardedAdConfig());
                    onInitDataReady(activity, initData);
                });
            }
        });
    }

    private void onInitDataReady(Activity activity, InitData initData) {
        // The result is built first, so the token and URLs are fixed at this point. When the Ry
        // client is enabled, success is reported only from Ry's init callback, whatever value that
        // callback passes.
        final InitResult result = buildInitResult(initData);
        if (RyClientManager.getInstance().isEnabled()) {
            RyClientManager.getInstance().init(SdkConfig.getInstance().getRyAppId(),
                    SdkConfig.getInstance().getRyAppKey(), o -> onInitResult(result, o));
            return;
        }
        onInitSuccess(result);
    }

    /**
     * Combines the Firebase token with the privacy and user-agreement URLs from the init response.
     * Static because it uses no instance state.
     */
    private static InitResult buildInitResult(InitData initData) {
        InitResult result = new InitResult();
        result.setFirebaseToken(FirebaseManager.getInstance(SdkHelper.getAppContext()).getToken());
        result.setPrivacyUrl(initData.getPrivacyUrl());
        result.setUserAgreementUrl(initData.getUserAgreementUrl());
        return result;
    }

    /**
     * Adapter that lets callbacks expecting a one-argument handler lead into onInitSuccess. The
     * Void argument is ignored.
     */
    private void onInitResult(InitResult result, Void unused) {
        onInitSuccess(result);
    }

    private void showDmaDialog(Activity activity, InitResult result) {
        SDKDmaDialog.showDialog(activity, o -> onInitResult(result, o));
    }

    /**
     * 初始化失败时展示退出/重试对话框
     */
    private void showInitErrorDialog(final Activity activity, ExError error) {
        // The exit button restarts the app. The retry button dismisses the dialog and calls
        // initSdk directly, which skips applyInitConfig and the TaskManager wait and reuses the
        // GlobalData written by the first attempt.
        ButtonSetting exitButton = new ButtonSetting(ResourceUtils.getString(activity, "ew_exit_game"),
                (dialog, which) -> exitGame(activity, dialog, which));
        ButtonSetting retryButton = new ButtonSetting(ResourceUtils.getString(activity, "ew_retry"),
                (dialog, which) -> retryInit(activity, dialog, which));
        SDKDialog.showDialog(activity, null, error.getMsg(), exitButton, retryButton, null, null);
    }

    private void retryInit(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        initSdk(activity);
    }

    /**
     * Static because it needs only the activity it is given. It dismisses before the restart so
     * the dialog is closed before AppUtils.restartApp runs.
     */
    private static void exitGame(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.restartApp(activity);
    }

    /**
     * 初始化 sdk 配置信息
     */
    private void applyInitConfig(Activity activity, InitConfig config) {
        // 清理缓存数据
        DataManager.getInstance().clear(activity);

        // 获取当前的配置信息
        final GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        // 配置信息
        globalData.setAppId(config.getAppId());
        // App id and sign key are copied straight from the caller's config, and no check is made
        // here on either value.
        globalData.setSignKey(config.getSignKey());

        // 渠道号
        String packetId = getPacketId(activity, config.getPacketId());
        // The value here comes from getPacketId, so a channel id stored in the app's assets takes
        // the place of the one in the config.
        globalData.setPacketId(packetId);
        // 调试模式开关
        globalData.setDebug(config.isDebug());

        // Cleared on every init, so a flag left over from an earlier session does not carry into
        // this one. The cache was also wiped above.
        globalData.setLoginVerifyFlag(false);

        // 初始化默认本地语言
        int defaultLanguage = SdkHelper.getLanguage(activity);
        // Stored as the decimal text of the int. For example, language 3 from SdkHelper is stored
        // as "3".
        globalData.setLanguage(String.valueOf(defaultLanguage));

        // Area ids, business center and privacy data are copied as they are. Nothing in this
        // method reads them back.
        final int bizCenter = config.getBizCenter();
        globalData.setBizCenter(bizCenter);
        globalData.setGameAreaId(config.getGameAreaId());
        globalData.setCpAreaId(config.getCpAreaId());
        globalData.setPrivacyData(config.getPrivacyData());

        // Saved only after every field above has been set, so the persisted copy matches this
        // config. The clear at the top of the method guarantees nothing from the previous session
        // is mixed in.
        DataManager.getInstance().saveCache(activity);

        // 保存并更新当前语言
        SdkHelper.setLanguage(activity, defaultLanguage);

        // The ad id is fetched with the application context, and the limit-ad-tracking flag is
        // saved from the activity. Both run on the executor thread that runs this method.
        SdkHelper.fetchAdid(SdkHelper.getAppContext());
        SdkHelper.saveLimitAdTracking(activity);
    }

    /**
     * 优先使用读取到的渠道号, 否则使用配置中的渠道号
     */
    private String getPacketId(Context context, String packetId) {
        // The value read from the assets wins. When it is null or empty, the config's packet id is
        // returned exactly as given, even if that value is also empty or null.
        String logicPacketId = SdkHelper.readPacketIdFromAssets(context);
        if (StringUtils.isEmpty(logicPacketId)) {
            return packetId;
        }
        return logicPacketId;
    }

    //region channel enable/disable status

    private boolean isOstChannel() {
        // These checks decide payment routing. checkConsumeRecord and queryProductList test them
        // in the fixed order OST, Huawei, Ry, SX, RST, use the first that is enabled, and fall
        // back to Google Pay when none is.
        return SdkHelper.isOstEnabled();
    }

    private boolean isHwChannel() {
        return SdkHelper.isHuaweiEnabled();
    }

    private boolean isRyChannel() {
        return SdkHelper.isRyEnabled();
    }

    private boolean isSxChannel() {
        return SdkHelper.isSxClientAvailable();
    }

    private boolean isRstChannel() {
        return SdkHelper.isRstEnabled();
    }

    //endregion

    public void login2(Activity activity, LoginListener loginListener) {
        // The activity is stored before the readiness check so a failure dialog can use it. When
        // not ready, the listener passed in is used directly because the field has not been
        // assigned yet, and the error dialog is requested.
        Log.d(TAG, "login() called with: activity = [" + activity + "]");
        this.activity = activity;

        if (!isSdkReady()) {
            BigDataBehaviourManager.getInstance().reportFailure("Init Failed", "SDK is not init success");
            onLoginFailed(ResourceUtils.getString(activity, "ew_error_not_init"),
                    true, loginListener);
            return;
        }
        // 保存回调
        this.loginListener = loginListener;
        // The outcome comes back later through onLoginSuccess, onLoginCancel or
        // reportLoginFailure, which read the loginListener just stored.
        doLogin(activity);
    }

    //region login

    private void doLogin(Activity activity) {
        startLogin(activity);
    }

    /**
     * The user log in.
     */
    private void startLogin(Activity activity) {
        // The login-start event is recorded before the flow begins, so it is counted even if
        // LoginFlow fails at once.
        CollectEventHelper.onStartLogin(activity);

        LoginFlow.getInstance().start(activity);
    }

    private void notifySwitchAccount() {
        // Reads loginListener without a null check. It is only posted from switchAccount after
        // that check has passed.
        loginListener.onSwitchAccount();
    }

    //endregion

    //region switch account

    public void switchAccount(final Activity activity) {
        // Does nothing when nobody is logged in. For channel type 2 it logs out locally, clears
        // game info and TikTok state, and then posts onSwitchAccount, but only when a
        // loginListener exists. With no listener nothing happens on that path. Other channel types
        // go on to the switch screen.
        Log.d(TAG, "switchAccount: ctx: " + activity);

        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }

        // Channel type 2 never opens the switch screen. The game is simply told the account was
        // dropped and is expected to start a new login.
        if (SdkConfig.getInstance().getChannelType() == 2) {
            if (loginListener != null) {
                // 直接退出当前帐号
                DataManager.getInstance().logout(activity);
                setGameInfo(null);
                CustomerServiceMsgManager.getInstance().setGameInfo((EwGameInfo) null);
                // 信息清空
                TikTokManager.getInstance().onLogout();

                SdkHelper.runOnMainThread(EwSdkCore.this::notifySwitchAccount);
            }
        } else {
            final UserData ud = DataManager.getInstance().getUserData(activity);
            // When the user's login type is not enabled, a warning with continue and cancel
            // buttons is shown first. Only continue opens the switch screen.
            if (!UserManager.isLoginTypeEnabled(ud)) {
                SDKDialog.showDialog(activity, null,
                        ResourceUtils.getString(activity, "ew_switch_account_warning"),
                        ResourceUtils.getString(activity, "ew_continue"),
                        (dialog, which) -> continueSwitchAccount(activity, dialog, which),
                        ResourceUtils.getString(activity, "ew_cancel"),
                        EwSdkCore::dismissDialog, EwSdkCore::closeDialog);
            } else {
                // The argument 2 is passed the same way here and in continueSwitchAccount, so both
                // paths open the same screen mode.
                SwitchAccountActivity.start(activity, 2);
            }
        }
    }

    /**
     * Dismisses the warning before starting the activity, so the dialog does not stay behind the
     * new screen.
     */
    private static void continueSwitchAccount(final Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        SwitchAccountActivity.start(activity, 2);
    }

    /**
     * Used for both the cancel button and the close handler of the switch warning. Neither one
     * does anything beyond dismissing.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //endregion

    public void stopCustomerServiceHeartbeat() {
        Log.d(TAG, "stopCustomerServiceMsgHeartbeat");
        // Only stops the message heartbeat. Any callback registered with
        // registerCustomerServiceMsgCallback stays registered.
        CustomerServiceMsgManager.getInstance().stopHeartbeat();
    }

    public void launchNaverGame(Activity activity) {
        Log.d(TAG, "launch NaverGame: activity: " + activity);
        // The Naver methods below only log and forward the activity and arguments to NaverManager,
        // with no readiness or login check.
        NaverManager.getInstance().launch(activity);
    }

    public void showNaverGameSorry(Activity activity) {
        Log.d(TAG, "naverGameSorry: activity: " + activity);
        NaverManager.getInstance().showSorry(activity);
    }

    public void startNaverGameBoard(Activity activity, int boardId) {
        Log.d(TAG, "naverGameStartBoard: activity: " + activity + ", boardId: " + boardId);
        NaverManager.getInstance().startBoard(activity, boardId);
    }

    public void startNaverGameFeed(Activity activity, long feedId, boolean isTempFeedId) {
        Log.d(TAG, "naverGameStartFeed: activity: " + activity + ", feedId: " + feedId
                + ", isTempFeedId: " + isTempFeedId);
        NaverManager.getInstance().startFeed(activity, feedId, isTempFeedId);
    }

    public Map<String, String> getDeeplinkParams() {
        // Returns whatever map DeepLinkManager holds at the moment of the call.
        return DeepLinkManager.getInstance().getParams();
    }

    /**
     * Must be called from the host activity's onCreate. It forwards to the ad, Naver and Huawei
     * managers in that order, then sets up VK and RST login with the same activity.
     */
    public void dispatchCreate(Activity activity) {
        LogUtils.d(TAG, "onCreate");
        AdManager.getInstance().onCreate(activity);
        NaverManager.getInstance().onCreate(activity);
        HuaweiManager.getInstance().onCreate(activity);
        VkLoginManager.INSTANCE.init(activity);
        RstManager.INSTANCE.init(activity);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPrivacyUrl() {
        Log.d(TAG, "getPrivacyUrl");

        // The URL getters read the init data cached by DataManager, so they return whatever the
        // last init response stored.
        return DataManager.getInstance()
                .getInitData(SdkHelper.getAppContext()).getPrivacyUrl();
    }

    public String getSubscribeUrl() {
        Log.d(TAG, "getSubscribeUrl");

        return DataManager.getInstance()
                .getInitData(SdkHelper.getAppContext()).getSubscribeUrl();
    }

    public String getUserAgreementUrl() {
        Log.d(TAG, "getUserAgreementUrl");

        return DataManager.getInstance()
                .getInitData(SdkHelper.getAppContext()).getUserAgreementUrl();
    }

    /**
     * 打开隐私协议
     */
    public void showPrivacy() {
        Log.d(TAG, "showPrivacy");

        // Opens the in-app web page with the application context rather than an activity, passing
        // null and false for the other two arguments. The subscribe and agreement methods below do
        // the same.
        CommonWebActivity.open(SdkHelper.getAppContext(),
                null,
                DataManager.getInstance()
                        .getInitData(SdkHelper.getAppContext()).getPrivacyUrl(), false);
    }

    /**
     * 打开订阅说明
     */
    public void showSubscribe() {
        Log.d(TAG, "showSubscribe");

        CommonWebActivity.open(SdkHelper.getAppContext(),
                null,
                DataManager.getInstance()
                        .getInitData(SdkHelper.getAppContext()).getSubscribeUrl(), false);
    }

    /**
     * 打开用户协议
     */
    public void showUserAgreement() {
        Log.d(TAG, "showUserAgreement");

        CommonWebActivity.open(SdkHelper.getAppContext(),
                null,
                DataManager.getInstance()
                        .getInitData(SdkHelper.getAppContext()).getUserAgreementUrl(), false);
    }

    /**
     * Forwards the resume to AdManager. Once init has succeeded and the init data enables it, the
     * bubble is shown again. handleOnStop hides it, so the bubble follows the host activity's
     * visibility.
     */
    public void handleOnResume(Activity activity) {
        LogUtils.d(TAG, "onResume");
        AdManager.getInstance().onResume(activity);
        if (initSuccess) {
            InitData initData = DataManager.getInstance().getInitData(SdkHelper.getAppContext());
            if (initData != null && initData.isBubbleEnabled()) {
                BubbleManager.getInstance().show(activity);
            }
        }
    }

    public void handleOnPause(Activity activity) {
        LogUtils.d(TAG, "onPause");
        AdManager.getInstance().onPause(activity);
    }

    public void handleOnStart(Activity activity) {
        LogUtils.d(TAG, "onStart");
        AdManager.getInstance().onStart(activity);
    }

    public void handleOnStop(Activity activity) {
        LogUtils.d(TAG, "onStop");
        AdManager.getInstance().onStop(activity);
        BubbleManager.getInstance().hide();
    }

    public void handleOnRestart(Activity activity) {
        LogUtils.d(TAG, "onRestart");
        AdManager.getInstance().onRestart(activity);
    }

    public void handleOnDestroy(Activity activity) {
        LogUtils.d(TAG, "onDestroy");
        // Clearing the flag here means a payment cut off by the host's destroy does not block the
        // next pay call.
        paying = false;
        AdManager.getInstance().onDestroy(activity);
    }

    public void handleOnBackPressed(Activity activity) {
        LogUtils.d(TAG, "onBackPressed");
        AdManager.getInstance().onBackPressed(activity);
    }


    /**
     * 打开 F 链接
     *
     */
    public void openFacebook2(final Activity activity) {
        Log.d(TAG, "openFacebook() called with: activity = [" + activity + "]");

        String url = DataManager.getInstance().getInitData(activity).getFacebookUrl();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("https://www.facebook")) {
            SdkHelper.openUrl(activity, url);
            return;
        }
        final String facebookUrl = url;
        // The intent is started on the main thread. getApplicationInfo throws when the package is
        // not installed, and the catch turns that case into the browser fallback.
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity.getPackageManager()
                            .getApplicationInfo("com.facebook.katana",
                                    0)
                            .enabled) {
                        LogUtils.d(TAG, "gotoFacebookWeb by FacebookApp: %s", facebookUrl);
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        SdkHelper.openUrl(activity, facebookUrl);
                    }
                } catch (Exception e) {
                    SdkHelper.openUrl(activity, facebookUrl);
                }
            }
        });

    }

    /**
     * 打开Tw 链接
     */
    public void openTwitter2(final Activity activity) {
        Log.d(TAG, "openTwitter() called with: activity = [" + activity + "]");

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);

        // Unlike openFacebook2, this returns early until GlobalData reports itself initialized,
        // and it reads the URL from the init data kept in GlobalData.
        if (!globalData.isInitialized()) {
            return;
        }

        String url = globalData.getInitData().getTwitterUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                // Any exception while parsing or starting the intent is logged. The browser
                // fallback is tried only for http-style URLs; other schemes just stop after the
                // log.
                SdkHelper.startIntent(activity, new Intent(Intent.ACTION_VIEW, uri), true);
            } catch (Exception ex) {
                Log.w(TAG, "openTwitter err: ", ex);
                if (url.startsWith("http") || url.startsWith("https")) {
                    SdkHelper.openUrl(activity, url);
                }
            }
        }
    }

    /**
     * 打开LINE 链接
     */
    public void openLine(Activity activity) {
        Log.d(TAG, "openLINE() called with: activity = [" + activity + "]");

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);

        if (!globalData.isInitialized()) {
            return;
        }

        // Same pattern as openTwitter2: requires initialized GlobalData, sends a VIEW intent for
        // the raw URL, and on failure opens only http-style URLs in the browser.
        String url = globalData.getInitData().getLineUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                SdkHelper.startIntent(activity, new Intent(Intent.ACTION_VIEW, uri), true);
            } catch (Exception ex) {
                Log.w(TAG, "openLINE err: ", ex);
                if (url.startsWith("http") || url.startsWith("https")) {
                    SdkHelper.openUrl(activity, url);
                }
            }
        }
    }

    /**
     * 打开 N 链接
     */
    public void openNaver2(Activity activity) {
        Log.d(TAG, "openNaver() called with: activity = [" + activity + "]");

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);

        if (!globalData.isInitialized()) {
            return;
        }

        String url = globalData.getInitData().getNaverUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse("naversearchapp://inappbrowser?url="
                        + URLEncoder.encode(url, "UTF-8")
                        + "&target=new&version=6");
                SdkHelper.startIntent(activity, new Intent(Intent.ACTION_VIEW, uri), true);
            } catch (Exception e) {
                CommonWebActivity.open(activity, null, url, false);
            }
        }
    }

    /**
     * 打开 D 链接
     */
    public void openDiscord(Context ctx) {
        Log.d(TAG, "openDiscord: ctx: " + ctx);

        // The ctx argument is used only in the log. Both the lookup and the open use the
        // application context, and there is no check of the URL or the init state here.
        String url = DataManager.getInstance().getInitData(SdkHelper.getAppContext()).getDiscordUrl();
        SdkHelper.openUrl(SdkHelper.getAppContext(), url);
    }

    public void openOfficial2(final Context ctx, EwGameInfo info) {
        LogUtils.d(TAG, "openOfficial() called with: ctx = [" + ctx + "], info = [" + info + "]");
        // The game info argument appears only in the log. The page opened is the official URL from
        // the cached init data.
        CommonWebActivity.open(ctx, null,
                DataManager.getInstance()
                        .getInitData(ctx)
                        .getOfficialUrl(), false);
    }

    public void openCustomerService(Context context, EwGameInfo info) {
        Log.d(TAG, "openCustomService() called with: ctx = [" + context + "], info = [" + info + "]");
        // Silently ignored until GlobalData reports itself initialized. The caller gets no
        // callback in that case.
        if (!DataManager.getInstance().getGlobalData(SdkHelper.getAppContext()).isInitialized()) {
            return;
        }

        CustomerServiceDispatcher.getInstance().open(context, info);
    }

    public void go2UserCenter(Context ctx, EwGameInfo info) {
        Log.d(TAG, "go2UserCenter() called with: ctx = [" + ctx + "]");

        // Only logged-in users reach the user center. Otherwise the call returns without any
        // feedback.
        if (!DataManager.getInstance().isLoggedIn(ctx)) {
            return;
        }

        UserCenterActivity.start(ctx, info);
    }

    public void launchCafe(Context ctx) {
        Log.d(TAG, "launchCafe: ctx: " + ctx);
    }

    /**
     * The two notify methods let other SDK classes end a payment through the listener that pay
     * stored.
     */
    public void notifyPayCancel() {
        onPayCancel(payListener);
    }

    public void notifyPayFailed(String msg) {
        onPayFailed(msg, payListener);
    }

    /**
     * paying is cleared before the null check, so the flag resets even when no listener was set.
     * onPaySuccess and onPayFailed do the same.
     */
    private void onPayCancel(final PayListener payListener) {
        Log.w(TAG, "callbackPayCancel");
        paying = false;
        if (payListener == null) {
            return;
        }

        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                payListener.onCancel();
            }
        });
    }

    /**
     * Package-private, so pay handlers in this package report success through it. The result
     * object is passed to the listener unchanged on the main thread.
     */
    void onPaySuccess(final ZFResult params) {
        paying = false;
        if (payListener == null) {
            return;
        }

        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                payListener.onSuccess(params);
            }
        });
    }

    private void onPayFailed(final String msg, final PayListener payListener) {
        Log.w(TAG, "callbackPayFailed: msg: " + msg);
        paying = false;
        if (payListener == null) {
            return;
        }

        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The failure is reported inside the main-thread task, so it is only recorded when
                // a listener exists.
                BigDataBehaviourManager.getInstance().reportFailure("Pay Failed", msg);
                payListener.onFail(msg);
            }
        });

    }

    /**
     * Starts AppsFlyer only if it has not started yet, runs the Google consume check against the
     * stored activity, and shows the bubble if the init data allows. initSuccess is set before the
     * listener check, so the SDK counts as ready even when no listener was given.
     */
    public void onInitSuccess(final InitResult result) {
        Log.d(TAG, "callbackInitSuccess");
        if (!AppsFlyerManager.getInstance().isStarted()) {
            AppsFlyerManager.getInstance().start();
        } else {
            Log.w(TAG, "AppsFlyer already started");
        }
        GooglePayManager.getInstance().checkConsumeRecord(activity);
        InitData initData = DataManager.getInstance().getInitData(SdkHelper.getAppContext());
        if (initData != null && initData.isBubbleEnabled()) {
            BubbleManager.getInstance().show(activity);
        }
        initSuccess = true;
        if (initListener == null) {
            return;
        }

        // The InitResult is built by the caller and passed on as it is. The listener always hears
        // from the main thread.
        SdkHelper.runOnMainThread(() -> notifyInitSuccess(result));
    }

    private void notifyInitSuccess(InitResult result) {
        initListener.onSuccess(result);
    }

    /**
     * The initSuccess flag is left alone, so a failure after an earlier success does not reset it.
     */
    private void onInitFailed(final String msg) {
        Log.w(TAG, "callbackInitFailed: " + msg);
        if (initListener == null) {
            return;
        }

        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initListener.onFailed(msg);
            }
        });
    }

    /**
     * Without a listener it returns before the collect event and the TikTok login are recorded.
     * The UserInfo is built on the calling thread, and only delivery is posted to the main thread.
     */
    public void onLoginSuccess(final UserData userData) {
        Log.d(TAG, "callbackLoginSuccess openId: " + userData.getOpenId());
        if (loginListener == null) {
            return;
        }

        CollectEventHelper.onLogin(SdkHelper.getAppContext());

        TikTokManager.getInstance().onLogin();

        final UserInfo info = buildUserInfo(userData);
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSuccess(info);
            }
        });
    }

    /**
     * 按渠道检查消耗记录
     */
    public void checkConsumeRecord(UserData userData) {
        // Each user's pending purchases are checked only through the first enabled channel, in the
        // order OST, Huawei, Ry, SX, RST. Google Pay is used only when none of them is enabled.
        LogUtils.d(TAG, "onLoginSuccess openId: " + userData.getOpenId());
        if (isOstChannel()) {
            OstManager.getInstance().checkConsumeRecord(userData);
            return;
        }
        if (isHwChannel()) {
            HuaweiManager.getInstance().checkConsumeRecord(SdkHelper.getAppContext(), userData);
            return;
        }
        if (isRyChannel()) {
            RyClientManager.getInstance().checkConsumeRecord(SdkHelper.getAppContext(), userData);
            return;
        }
        if (isSxChannel()) {
            SXGameManager.getInstance().checkConsumeRecord(SdkHelper.getAppContext(), userData);
            return;
        }
        if (isRstChannel()) {
            RstManager.INSTANCE.checkConsumeRecord(SdkHelper.getAppContext(), userData);
            return;
        }
        GooglePayManager.getInstance().checkConsumeRecord(SdkHelper.getAppContext());
    }

    public void onLoginCancel() {
        Log.w(TAG, "callbackLoginCancel");
        if (loginListener == null) {
            return;
        }
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onCancel();
            }
        });
    }

    public void reportLoginFailure(String msg, boolean showDialog) {
        // Lets other SDK classes report failure through the stored loginListener. When that is
        // null the message is only logged.
        onLoginFailed(msg, showDialog, loginListener);
    }

    private void onLoginFailed(final String msg, final boolean showDialog, final LoginListener listener) {
        Log.w(TAG, "callbackLoginFailed: " + msg);
        if (listener == null) {
            return;
        }

        // With showDialog set and a live activity, the listener is told only after the user closes
        // the error dialog, which uses the fixed code -1. Otherwise the failure is posted straight
        // to the main thread.
        if (showDialog && SdkHelper.isActivityAlive(activity)) {
            SDKDialog.showErrorDialog(activity,
                    new ExError(-1, msg, "c107998"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            listener.onFailed(msg);
                        }
                    });
        } else {
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(msg);
                }
            });
        }

    }

    /**
     * 游戏账号切换成功回调
     */
    public void onSwitchAccountSuccess(final UserData userData) {
        // The login event and the TikTok logout and login run whether or not a listener exists.
        // Without a listener the user is offered a single button that restarts the app. With one,
        // game info is cleared in three places and the new user is reported after a delay.
        Log.w(TAG, "callbackSwitchAccountSuccess openId: " + userData.getOpenId());

        CollectEventHelper.onLogin(SdkHelper.getAppContext());

        TikTokManager.getInstance().onLogout();
        setGameInfo(null);
        TikTokManager.getInstance().onLogin();

        if (loginListener == null) {
            SDKDialog.showOneBtnDialog(this.activity,
                    ResourceUtils.getString(SdkHelper.getAppContext(),
                            "ew_switch_account_finish"),
                    ResourceUtils.getString(SdkHelper.getAppContext(),
                            "ew_exit_game"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppUtils.restartApp(SdkHelper.getAppContext());
                        }
                    });
        } else {

            // 相关数据清理
            clearGameInfo();
            // The behaviour tracker and customer-service messages must also drop the old role, or
            // later events would carry the previous account's server and role.
            BigDataBehaviourManager.getInstance().setGameInfo((EwGameInfo) null);
            CustomerServiceMsgManager.getInstance().setGameInfo((EwGameInfo) null);

            // 切换帐号成功回调延迟500毫秒执行
            SdkHelper.runDelayed(new Runnable() {
                @Override
                public void run() {
                    // UserInfo is built inside the delayed task, so values such as isFirstOpen are
                    // read when it runs, not when the switch finished.
                    final UserInfo info = buildUserInfo(userData);
                    loginListener.onSwitchAccountSuccess(info);
                }
            }, 500L);
        }
    }

    /**
     * 构造dk标准的UserInfo
     *
     * @param userData 用户信息
     * @return 构造后的UserInfo
     */
    private UserInfo buildUserInfo(UserData userData) {
        // Copies the user's identity, token and bind flags one by one. The area id is always null,
        // and the first-open flag comes from SdkHelper rather than from the user data.
        UserInfo info = new UserInfo();
        info.setOpenId(userData.getOpenId());
        info.setUsername(userData.getUsername());
        info.setToken(userData.getToken());
        info.setSign(userData.getSign());
        info.setAreaId(null);
        info.setExtra(userData.getExtra());
        info.setAge(userData.getAge());
        info.setTimestamp(userData.getTimestamp());
        info.setFirstOpen(SdkHelper.isFirstOpen(SdkHelper.getAppContext()));
        info.setNewUser(userData.isNewUser());
        info.setBoundGoogle(userData.isBoundGoogle());
        info.setBoundFacebook(userData.isBoundFacebook());
        info.setBoundTwitter(userData.isBoundTwitter());
        info.setBoundLine(userData.isBoundLine());
        info.setBoundApple(userData.isBoundApple());
        info.setBoundNaver(userData.isBoundNaver());
        info.setUserId(userData.getUserId());
        return info;
    }

    //region privacy

    public void requestPrivacyAgreement(Activity ctx, PrivacyData cfg, final SimpleCallback<Void> privacyAgreedListener) {
        // When PrivacyManager reports agreement, Facebook and TikTok are set up first and then the
        // game's listener is called with null. Those two libraries are therefore only started
        // after agreement.
        PrivacyManager.getInstance().request(ctx, cfg, o -> notifyPrivacyAgreed(privacyAgreedListener, o));
    }

    private void handlePrivacyAgreed() {
        Log.i(TAG, "onPrivacyAgreed");

        // facebook始化
        FacebookManager.getInstance().init();

        // TkTok 广告初始化；
        TikTokManager.getInstance().init();
    }

    private void notifyPrivacyAgreed(final SimpleCallback<Void> privacyAgreedListener, Void result) {
        handlePrivacyAgreed();
        if (privacyAgreedListener != null) {
            // The listener is optional. Third-party init still runs when it is null.
            privacyAgreedListener.callback(null);
        }
    }

    //endregion

    public void preCheckPayment(Activity ctx, ZFConfig config, SimpleCallback<Integer> cb) {
        // Only the readiness check affects the answer. The callback gets 2 when the SDK is not
        // ready and 0 otherwise. The activity and config are not read.
        Log.d(TAG, "preCZ");

        if (!isSdkReady()) {
            if (cb != null) {
                cb.callback(2);
            }
            return;
        }

        if (cb != null) {
            cb.callback(0);
        }
    }


    /**
     * 支付接口
     *
     * @param activity activity对象
     */
    public void pay(Activity activity, ZFConfig config, PayListener listener) {
        // Checks run in order: ready, logged in, config present. Game info is then stored both
        // here and, as a separate copy, in the behaviour tracker. Then comes the duplicate guard,
        // the timer, listener storage, the collect event, and finally the payment handler found by
        // reflection.
        Log.d(TAG, "zf: config: " + config);
        if (!isSdkReady()) {
            onPayFailed(ResourceUtils.getString(activity, "ew_error_not_init"), listener);
            return;
        }
        // 检查是否已经登录成功
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            onPayFailed(ResourceUtils.getString(activity, "ew_error_not_login"), listener);
            return;
        }
        if (config == null) {
            onPayFailed(ResourceUtils.getString(activity, "ew_error_param_wrong"),
                    listener);
            return;
        }
        // 设置新的游戏信息
        setGameInfo(new EwGameInfo(config.getServerId(),
                config.getServerName(),
                config.getRoleId(),
                config.getRoleName()));

        BigDataBehaviourManager.getInstance().setGameInfo(
                new EwGameInfo(config.getServerId(),
                        config.getServerName(),
                        config.getRoleId(),
                        config.getRoleName()));

        // The test and the set of paying happen under LOCK, so of two pay calls racing through
        // this block only one sees false and continues.
        synchronized (LOCK) {
            if (paying) {
                LogUtils.e(TAG, "getOrder: 正在支付, 请勿重复...");
                BigDataBehaviourManager.getInstance().reportFailure("Pay Failed",
                        "Payment in progress, please do not repeat");
                onPayFailed(ResourceUtils.getString(activity, "ew_error_order_duplicated"), listener);
                return;
            }
            paying = true;
        }

        // 5 秒后重置该标识
        TaskExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after 5000 ms. Any path that already cleared the flag makes this a no-op.
                if (paying) {
                    paying = false;
                }
            }
        }, 5000L, true);

        this.payListener = listener;

        CollectEventHelper.onPay(activity,
                config.getPrice(),
                config.getCurrency(),
                config.getProductId(),
                config.getProductName(),
                config.getOrder());

        // The factory class is looked up by name at run time. With no factory or handler the
        // method throws RuntimeException, and by then paying is true and the listener is stored,
        // so only the timer or a later pay callback clears the flag.
        IPcsFactory factory =
                ReflectUtils.newInstance("com.ew.intl.param.PcsFactory",
                        IPcsFactory.class);
        IPcsHandler handler = factory == null ? null : factory.getHandler();
        if (handler != null) {
            handler.doPcs(activity, config);
            return;
        }

        throw new RuntimeException("No PcsHandler");
    }

    public void confirmPayment(Activity activity, ZFConfig config, Callback<Void> cb) {
        // Blank server and role fields of the caller's config are filled in place from the stored
        // game info. With no stored info, the config's own values become the game info.
        // Confirmation always goes through GooglePayManager, whatever channel is enabled.
        EwGameInfo gameInfo = getGameInfo();
        if (gameInfo != null) {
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
            setGameInfo(new EwGameInfo(config.getServerId(),
                    config.getServerName(),
                    config.getRoleId(),
                    config.getRoleName()));
        }

        GooglePayManager.getInstance().confirmPayment(activity, config, cb);
    }

    /**
     * 查询商品列表
     */
    public void queryProductList2(Activity activity, Map<String, Integer> productIdMap,
            SimpleCallback<List<EwSkuDetails>> cb) {
        Log.d(TAG, "doQueryProductList, productIdList: " + productIdMap);

        // The map must not be null. Other channels get only its keys as a list, while Google Pay
        // receives the whole map with its integer values.
        final List<String> productIdList = new ArrayList<>(productIdMap.keySet());

        if (isOstChannel()) {
            OstManager.getInstance().queryProductList(activity, productIdList, cb);
            return;
        }

        if (isHwChannel()) {
            HuaweiManager.getInstance().queryProductList(activity, productIdList, cb);
            return;
        }

        if (isRyChannel()) {
            RyClientManager.getInstance().queryProductList(activity, productIdList, cb);
            return;
        }

        if (isSxChannel()) {
            SXGameManager.getInstance().queryProductList(activity, productIdList, cb);
            return;
        }

        if (isRstChannel()) {
            RstManager.INSTANCE.queryProductList(activity, productIdList, cb);
            return;
        }

        GooglePayManager.getInstance().queryProductList(activity, productIdMap, cb);
    }

    /**
     * 检查未完成订单
     */
    public void checkUnhandledOrders(Activity ctx, boolean showDialog, SimpleCallback<Result<Void>> cb) {
        Log.d(TAG, "checkUnhandledOrders: showDialog: " + showDialog);

        // Both early exits return a Result with code 0, false, a localized title and a localized
        // reason, delivered on the main thread through notifyResult.
        if (!isSdkReady()) {
            notifyResult(cb, new Result<Void>(null,
                    0,
                    false,
                    getLocalizedString("ew_tips"),
                    getLocalizedString("ew_error_not_init")));
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(ctx)) {
            notifyResult(cb, new Result<Void>(null,
                    0,
                    false,
                    getLocalizedString("ew_tips"),
                    getLocalizedString("ew_error_not_login")));
            return;
        }

        UnhandledOrderChecker.getInstance().checkUnhandledOrder(ctx, showDialog, cb);
    }

    /**
     * Requires a logged-in user and a non-null info. Game info is then pushed to this class, the
     * behaviour tracker and customer service before any event is dispatched, and the Ry client
     * receives every collected info regardless of its type.
     */
    public void collectData2(final Context ctx, CollectInfo info) {
        Log.d(TAG, "collectData() called with: context = [" + ctx + "], info = [" + info + "]");

        if (!DataManager.getInstance().isLoggedIn(ctx)) {
            return;
        }

        if (info == null) {
            //平台数据为空时不上报
            return;
        }

        setGameInfo(info.getGameInfo());
        BigDataBehaviourManager.getInstance().setGameInfo(info.getGameInfo());
        CustomerServiceMsgManager.getInstance().setGameInfo(info.getGameInfo());

        // Only event types 0 and 1 are also submitted through UserManager, and no result callback
        // is requested.
        if (info.getEventType() == 0
                || info.getEventType() == 1) {

            UserManager.submitCollectInfo(ctx
                    , info, null);
        }

        switch (info.getEventType()) {
            case 0:
                CollectEventHelper.onEnterGame(info);
                break;
            case 1:
                CollectEventHelper.onCreateRole(ctx, info);
                VnBhLoginHandler.reportVisionGameEvent(4, info.getGameInfo());
                break;
            case 2:
                // Type 2 reads the role level from the info's game info. Types not listed in the
                // switch record no helper event.
                CollectEventHelper.onRoleLevelUp(ctx, info.getGameInfo().getRoleLevel());
                break;
            case 101:
                CollectEventHelper.onGuestEvent(ctx, info);
                break;
            case 108:
                CollectEventHelper.onQuitGame(ctx, info);
                break;
        }

        RyClientManager.getInstance().reportCollectInfo(info);
    }

    /**
     * 获取用户绑定信息
     */
    public BindInfo getUserBindInfo() {
        Log.d(TAG, "getUserBindInfo");
        // Returns null when nobody is logged in, so callers must handle null.
        if (!DataManager.getInstance().isLoggedIn(SdkHelper.getAppContext())) {
            return null;
        }

        UserData ud = DataManager.getInstance().getUserData(SdkHelper.getAppContext());
        BindInfo bindInfo = new BindInfo();
        bindInfo.setBoundFacebook(ud.isBoundFacebook());
        bindInfo.setBoundGoogle(ud.isBoundGoogle());
        bindInfo.setBoundTwitter(ud.isBoundTwitter());
        bindInfo.setBoundLINE(ud.isBoundLine());
        bindInfo.setBoundNaver(ud.isBoundNaver());
        bindInfo.setBoundApple(ud.isBoundApple());
        bindInfo.setBoundOneStore(ud.isBoundOneStore());
        bindInfo.setBoundPlatAccount(ud.isBoundPlatAccount());
        bindInfo.setBoundHuaWei(ud.isBoundHuaWei());
        bindInfo.setBoundHonor(ud.isBoundHonor());
        bindInfo.setBoundVk(ud.isBoundVk());
        // The flags come from the cached user data. The list of enabled bind types comes from
        // BindFunc, not from the user.
        bindInfo.addEnabledTypeList(BindFunc.getEnabledTypeList());
        return bindInfo;
    }

    /**
     * 打开相应url
     *
     * @param ctx            上下文对象
     * @param url            需要打开的url
     * @param useTransferWeb 是否使用外链
     */
    public void openUrl2(Activity ctx, String url, boolean joinGetParamState, boolean useTransferWeb,
            com.lorneren.open.SimpleCallback<Integer> ac1) {
        // With useTransferWeb set, the URL goes to TPManager's transfer web along with
        // joinGetParamState. When TPManager is not set up yet, ac1 gets 999 and so must not be
        // null. The plain path ignores both joinGetParamState and ac1.
        if (useTransferWeb) {
            if (TPManager.getInstance().isInited()) {
                TPManager.getInstance().getTransferWeb().openUrl(ctx, joinGetParamState, url, true, ac1);
            } else {
                ac1.callback(999);
            }
        } else {
            SdkHelper.openUrl(ctx, url);
        }
    }

    /**
     * 绑定google
     *
     * @param accLinkKey         accLinkKey
     * @param accountKitCallback cb
     */
    public void linkGoogleAccount(Activity activity, int linkType, String accLinkKey,
            final com.lorneren.open.Callback<Void> accountKitCallback) {
        // Turns the SDK's ExError into the open API's ErrorInfo with the same code and message.
        // Callbacks run on whatever thread GooglePayManager uses.
        GooglePayManager.getInstance().linkAccount(activity, accLinkKey, new Callback<Void>() {
            @Override
            public void onError(final ExError error) {
                accountKitCallback.onFail(new ErrorInfo(error.getCode(), error.getMsg()));
            }

            @Override
            public void onSuccess(Void obj) {
                accountKitCallback.onSuccess(obj);
            }
        });
    }

    public void queryGoogleInfo(Activity activity, int linkType, final com.lorneren.open.SimpleCallback<Integer> cb) {
        GooglePayManager manager = GooglePayManager.getInstance();
        // The outer callback is passed as a method reference, so GooglePayManager calls it
        // directly with its integer result.
        manager.queryGoogleInfo(activity, cb::callback);
    }

    /**
     * handle activity result
     *
     * @return true 表示处理了结果, false 表示未处理.
     */
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each handler gets the result in turn, and the first that consumes it returns true. Line
        // is asked only when enabled in SdkConfig. BindFunc sees any result nobody consumed, but
        // the method still returns false afterwards.
        if (FacebookManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (GoogleManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (SdkConfig.getInstance().isLineEnabled()) {
            if (LineManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
                return true;
            }
        }
        if (HuaweiManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        if (CustomerServiceImageManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }
        BindFunc.onActivityResult(activity, requestCode, resultCode, data);
        return false;
    }

    public void onPermissionsResult(Activity activity, int requestCode
            , String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * 重置游戏信息.
     */
    public synchronized void clearGameInfo() {
        // Synchronized on this instance like setGameInfo and getGameInfo, so a clear cannot
        // interleave with a read.
        gameInfo = null;
    }

    /**
     * 设置游戏信息.
     */
    private synchronized void setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * 获取游戏信息.
     */
    public synchronized EwGameInfo getGameInfo() {
        return gameInfo;
    }

    public void loadRewardedAd(Activity act, int adType, String adUnitId, String adSceneTag, ChannelAdListener listener) {
        Log.d(TAG, "loadRewardedAd: adType: " + adType + ", adUnitId: " + adUnitId + ", adSceneTag: " + adSceneTag);

        // Rewarded ad load and show calls are forwarded to AdManager unchanged, with no readiness
        // check.
        AdManager.getInstance().loadRewardedAd(act, adType, adUnitId, adSceneTag, listener);
    }

    public void showRewardedAd(Activity act, int adType, String adUnitId, String adSceneTag, ChannelAdListener listener) {
        Log.d(TAG, "showRewardedAd: adType: " + adType + ", adUnitId: " + adUnitId + ", adSceneTag: " + adSceneTag);

        AdManager.getInstance().showRewardedAd(act, adType, adUnitId, adSceneTag, listener);
    }

    /**
     * 量化统计接口, 用于打点
     */
    public void logBehaviour(String step, String action, String code, String sid, String param1, String param2) {
        // Forwards all six strings unchanged to the behaviour tracker.
        BigDataBehaviourManager.getInstance().track(step, action, code, sid, param1, param2);
    }


    /**
     * 3rd 事件上报
     */
    public void logFacebookEvent(String eventName, Bundle params) {//统计报表
        FacebookManager.getInstance().logEvent(eventName, params);
    }

    public void logTikTokEvent(String eventName, Bundle params) {//统计报表
        TikTokManager.getInstance().logEvent(eventName, params);
    }

    public void logAppsFlyerEvent(String eventName, Bundle params) {//统计报表
        AppsFlyerManager.getInstance().logEvent(eventName, params);
    }

    public void logFirebaseEvent(String eventName, Bundle params) {//统计报表
        FirebaseManager.getInstance(SdkHelper.getAppContext()).logEvent(eventName, params);
    }

    public void logHuaweiEvent(String eventName, Bundle params) {//统计报表
        HuaweiManager.getInstance().logEvent(getAppContext(), eventName, params);
    }

    public void logEvent(String eventName, Bundle params) {//统计报表
        Log.d(TAG, "logEvent: event: " + eventName + ", params: " + params);

        // One game event fans out to five backends, each name prefixed with that backend's
        // configured prefix. For example, prefix af_ and event level give af_level. The same
        // Bundle instance is handed to every backend.
        logAppsFlyerEvent(SdkConfig.getInstance().getAppsFlyerEventPrefix() + eventName,
                params);

        logFirebaseEvent(SdkConfig.getInstance().getFirebaseEventPrefix() + eventName,
                params);

        logFacebookEvent(SdkConfig.getInstance().getFacebookEventPrefix() + eventName,
                params);

        logTikTokEvent(SdkConfig.getInstance().getTikTokEventPrefix() + eventName,
                params);

        logHuaweiEvent(SdkConfig.getInstance().getHuaweiEventPrefix() + eventName,
                params);
    }

    public void logException(Exception e) {
        Log.d(TAG, "logException: e: " + e);

        // Exceptions and messages go only to Firebase, not to the other analytics backends.
        FirebaseManager.getInstance(SdkHelper.getAppContext()).logException(e);
    }

    public void logFirebaseMessage(String message) {
        Log.d(TAG, "logMessage: msg: " + message);

        FirebaseManager.getInstance(SdkHelper.getAppContext()).logMessage(message);
    }

    public void logParams(Map<String, Object> params) {
        Log.d(TAG, "logParams: params: " + params);

        FirebaseManager.getInstance(SdkHelper.getAppContext()).logParams(params);
    }

    /**
     * 注册深度链接监听
     */
    public void registerDeeplinkListener(DeepLinkManager.DeeplinkListener deepLinkListener) {
        // Registration goes to a static method of DeepLinkManager, not to one of its instances.
        DeepLinkManager.registerListener(deepLinkListener);
    }

    /**
     * request AppsFlyer SDK deep link info
     */
    public void requestAppsFlyerData(String key, String mediaSource, Callback2<String> cb) {
        AppsFlyerManager.getInstance().requestData(key, mediaSource, cb);
    }

    /**
     * 对接绑定账号
     */
    public void registerBindListener(BindFunc.BindListener listener) {
        Log.d(TAG, "registerBindListener: listener: " + listener);

        BindFunc.getInstance().registerListener(listener);
    }

    public void bindAccount(Activity act, BindConfig config) {
        // bindAccount and startBindFlow pass the same arguments, the bind type, the show-loading
        // flag, two true flags and null, to two different BindFunc entry points.
        BindFunc.bind(act,
                config.getBindType(),
                config.isShowLoading(),
                true,
                true,
                null);
    }

    public void startBindFlow(Activity act, BindConfig config) {
        BindFunc.startBind(act,
                config.getBindType(),
                config.isShowLoading(),
                true,
                true,
                null);
    }

    /**
     * 切换语言时，需要游戏主动调的
     */
    public void setLanguage(Activity activity, int language) {
        // Does nothing when multi-language support is off or the language is unchanged. Otherwise
        // it saves the new language and then applies it to the given activity.
        if (!SdkHelper.isMultiLanguageSupported(activity)) {
            return;
        }

        int old = SdkHelper.getLanguage(activity);
        if (language == old) {
            return;
        }

        Log.d(TAG, "setLanguage: language: " + language);

        SdkHelper.setLanguage(activity, language);
        LanguageUtils.applyLanguage(activity, language, false);
    }

    public Context applyLocale(Context context) {
        // Returns the given context untouched when multi-language support is off. Otherwise it
        // returns the context that LanguageUtils builds for the saved language.
        if (!SdkHelper.isMultiLanguageSupported(context)) {
            return context;
        }

        int language = SdkHelper.getLanguage(context);
        return LanguageUtils.applyLanguage(context, language, false);
    }

    public void selectImage(Activity activity, EwSelectImageConfig config, Callback<EwImageData> listener) {
        Log.d(TAG, "selectImage: config: " + config);
        // Before the SDK is ready it returns without calling the listener. The customer-service
        // submit and heartbeat methods below do the same.
        if (!isSdkReady()) {
            return;
        }

        CustomerServiceImageManager.getInstance().selectImage(activity, config, listener);
    }

    /**
     * 文本翻译
     *
     * @param context  context
     * @param config   config
     * @param callback callback
     */
    public void translate(Context context, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        Log.d(TAG, "translate: config: " + config);

        // Forwards straight to TranslateHelper, with no readiness or login check.
        TranslateHelper.translate(context, config, callback);
    }

    public void submitCustomerServiceOrder(EwCustomerServiceOrderConfig config, Callback<Void> listener) {
        Log.d(TAG, "submitCustomerServiceOrder: config: " + config);

        if (!isSdkReady()) {
            return;
        }

        CustomerServiceOrderManager.getInstance().submit(config, listener);
    }

    public void submitCustomerServiceReport(EwCustomerServiceReportConfig config, Callback<Void> listener) {
        Log.d(TAG, "submitCustomerServiceReport: config: " + config);

        if (!isSdkReady()) {
            return;
        }

        CustomerServiceReportManager.getInstance().submit(config, listener);
    }

    public void registerCustomerServiceMsgCallback(CustomerServiceMsgManager.CustomerServiceMsgCallback2 callback) {
        Log.d(TAG, "registerCustomerServiceMsgCallback: callback: " + callback);

        CustomerServiceMsgManager.getInstance().registerCallback(callback);
    }

    public void startCustomerServiceHeartbeat(EwCustomerServiceMsgConfig config) {
        Log.d(TAG, "startCustomerServiceMsgHeartbeat: config: " + config);
        if (!isSdkReady()) {
            return;
        }

        CustomerServiceMsgManager.getInstance().startHeartbeat(config);
    }

    public void gotoReview(Activity ctx, boolean thirdParty, final EwReviewListener listener) {
        Log.d(TAG, "gotoReview showDialog: " + thirdParty);

        // With thirdParty set, the review dialog shows. Otherwise the review flow is launched, and
        // onClickReview fires on both success and error, so the listener cannot tell the two
        // apart.
        if (thirdParty) {
            ReviewManager.getInstance().showReviewDialog(ctx, listener);
        } else {
            ReviewManager.getInstance().launchReview(ctx, new Callback<Void>() {
                @Override
                public void onError(ExError error) {
                    EwReviewListener callback = listener;
                    if (callback != null) {
                        callback.onClickReview();
                    }
                }

                @Override
                public void onSuccess(Void obj) {
                    EwReviewListener callback = listener;
                    if (callback != null) {
                        callback.onClickReview();
                    }
                }
            });
        }
    }

    public void share2(Activity ctx, int platform, int type, String
            imagePath, byte[] imageBytes, ShareListener listener) {
        // The length is used only for the log line. A null byte array is logged as 0, and both
        // image arguments go to ShareDispatcher unchanged.
        long len = imageBytes != null ? imageBytes.length : 0L;
        Log.d(TAG, "share() called with: ctx = [" + ctx + "], platform = [" + platform + "], type = [" + type
                + "], imageUrl = [" + imagePath + "], imageBytes.length = [" + len + "]" +
                ", listener = [" + listener + "]");

        ShareDispatcher.share(ctx, platform, type, imagePath, imageBytes, listener);
    }

    public void exit2(Activity ctx, ExitListener exitListener) {
        Log.d(TAG, "exit() called with: ctx = [" + ctx + "], listener = [" + exitListener + "]");

        // When the exit dialog is enabled, the exit listener is not called here; the dialog shown
        // by ModuleHelper handles the exit.
        if (SdkConfig.getInstance().isExitDialogEnabled()) {
            ModuleHelper.showGameExitDialog(ctx);
        } else {
            onExitCallback(exitListener);
        }

    }

    private void onExitCallback(final ExitListener listener) {
        Log.d(TAG, "callbackExit");
        if (listener == null) {
            return;
        }

        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    /**
     * Each notify helper ignores a null callback and otherwise posts the call to the main thread,
     * so listeners never run on the caller's thread.
     */
    private void notifySuccess(final com.lorneren.open.Callback<Void> accountKitCallback, final Void result) {
        if (accountKitCallback != null) {
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountKitCallback.onSuccess(result);
                }
            });
        }
    }

    private void notifyFailure(final com.lorneren.open.Callback<Void> cb, final int errorCode,
                               final String msg) {
        if (cb != null) {
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cb.onFail(new ErrorInfo(errorCode,
                            msg));
                }
            });
        }
    }

    private <T> void notifyCallback2Success(final Callback2<T> cb, final T result) {
        if (cb != null) {
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(result);
                }
            });
        }
    }

    private <T> void notifyCallback2Error(final Callback2<T> cb, final String msg) {
        if (cb != null) {
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cb.onError(msg);
                }
            });
        }
    }

    /**
     * Used by checkUnhandledOrders to deliver its early-exit results on the main thread.
     */
    private <T> void notifyResult(final SimpleCallback<Result<T>> cb, final Result<T> result) {
        if (cb != null) {
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cb.callback(result);
                }
            });
        }
    }

}
