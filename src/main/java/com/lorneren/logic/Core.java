/*
 * Routes the game's SDK calls through one lazily created Core, which forwards most of them to a
 * channel object built by reflection and runs three flows itself. Init fills GlobalData on a
 * background thread and loads server init data. It then chains privacy terms, an update check,
 * notices, popups and channel init. Login needs a finished init and a matching API version, then
 * runs channel login, server login, age checks and popups. Pay adds a user check, a channel
 * pre-check, a cached product query, a server order and the channel payment. Each flow guards
 * re-entry with in-progress flags that its outcomes clear, three of them also on timers, and
 * results are posted to the game on the UI thread.
 */
package com.lorneren.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorneren.api.SdkApiRequests;
import com.lorneren.api.ApiCallback;
import com.lorneren.bigdata.behaviour.BehaviourRegistry;
import com.lorneren.bigdata.behaviour.BDPayType;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bd.event.EventTracker;
import com.lorneren.bean.HostConfig;
import com.lorneren.bean.GameActionResult;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bean.ProductInfoMap;
import com.lorneren.bean.ShareResult;
import com.lorneren.bean.RoleInfoResult;
import com.lorneren.channel.open.ChannelAdListener;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.IChannel;
import com.lorneren.data.DataManager;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.AppInfo;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.MultiplePermissionsListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayResult;
import com.lorneren.open.PermissionListener;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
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
import com.lorneren.openapi.DataInfo;
import com.lorneren.openapi.DeepLinkCallback;
import com.lorneren.openapi.ExitCallback;
import com.lorneren.openapi.ImageData;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;
import com.lorneren.openapi.InitData;
import com.lorneren.openapi.LoginCallback;
import com.lorneren.openapi.OrderInfo;
import com.lorneren.openapi.PaymentCallback;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.openapi.RewardVideoCallback;
import com.lorneren.openapi.RewardVideoData;
import com.lorneren.openapi.RewardVideoInfo;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.SelectImageConfig;
import com.lorneren.openapi.SurveyCallback;
import com.lorneren.openapi.SurveyData;
import com.lorneren.openapi.UserData;
import com.lorneren.openapi.UserInfo;
import com.lorneren.openapi.UserStatus;
import com.lorneren.ui.activity.CommonWebActivity;
import com.lorneren.ui.view.ButtonInfo;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.ui.view.age.AgeVerifyManager;
import com.lorneren.ui.view.age.SDKAgeVerifyFirstDialog;
import com.lorneren.ui.view.age.SDKAgeVerifyParentDialog;
import com.lorneren.util.AppUtils;
import com.lorneren.util.ParamUtils;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ToastUtil;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;
import com.lorneren.util.reflect.ReflectUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * SDK上行主处理入口
 */
public class Core implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = SuperLog.prefixTag("Core");
    /**
     * 单例
     */
    private static Core instance;

    /**
     * 各方法锁对象
     */
    private static final byte[] initLock = new byte[0]; // 初始化锁
    /**
     * Each lock guards only the check-and-set of its matching flag (init, server login, pay). The
     * flags are cleared later without the lock, by callbacks or timed resets, which is why they
     * are volatile.
     */
    private static final byte[] loginLock = new byte[0]; // 登录锁
    private static final byte[] payLock = new byte[0]; // 支付锁

    /**
     * Product cache keyed by product id, in natural string order. Only queryChannelProducts adds
     * entries and nothing in this class removes them, so a product found once is served from
     * memory on every later query.
     */
    private TreeMap<String, ProductInfo> productCache; // 商品缓存列表

    /**
     * Created on first use by getChannel. Every channel-bound method in this class reaches it
     * through that getter rather than reading this field directly.
     */
    private IChannel channel;

    /**
     * 并发控制变量
     */
    private final AtomicBoolean loginInProgress = new AtomicBoolean(false);
    /**
     * Set under initLock by init. It is cleared by notifyInitSuccess, by handleInitError, or by
     * the 10-second timer started in init, whichever comes first.
     */
    private volatile boolean initInProgress = false;
    /**
     * Guards only the server-side step in doSuperLogin. It is cleared by that request's callbacks,
     * by a 3-second timer and by prepareInitData. The separate loginInProgress flag has no timer
     * and is cleared only by the login notify helpers and the retry button.
     */
    private volatile boolean superLoginInProgress = false;

    /**
     * 状态标记
     */
    private volatile boolean isReady;
    /**
     * True only after notifyInitSuccess. init sets it false before starting, and onActivityCreated
     * may restore it from the main activity's saved state; isInitSuccess also needs init data to
     * count it.
     */
    private volatile boolean initSuccess;
    /**
     * Set under payLock in pay. It is cleared by each outcome of the payment chain and, in any
     * case, by the timer that pay starts 5 seconds after setting it.
     */
    volatile boolean payInProgress = false;

    // 当前关联的Activity实例
    private Activity currentActivity;

    /**
     * Private, so getInstance is the only way to get a Core.
     */
    private Core() {
    }

    /**
     * The channel's id is turned into text; prepareInitData stores this value as the DataInfo
     * channel id, and getChannelId, getClientId and getCpId all return it.
     */
    public String getChannelId2(Context context) {
        return String.valueOf(getChannel().getChannelId(context));
    }

    /**
     * Answered by SdkUtils without the channel, unlike launchCafe2, which asks the channel to act.
     */
    public boolean hasCafe(Context context) {
        return SdkUtils.hasCafe(context);
    }

    public void launchCafe2(Context context) {
        getChannel().launchCafe(context);
    }

    /**
     * On first call ReflectUtils builds the channel from its fully qualified class name and the
     * result is kept. If that yields null a RuntimeException is thrown, so every
     * channel-forwarding method here fails the same way when construction fails.
     */
    public IChannel getChannel() {
        if (channel == null) {
            channel = (IChannel) ReflectUtils.newInstance("com.lorneren.channel.Channel");
            if (channel == null) {
                throw new RuntimeException("ChannelImpl is null");
            }
        }
        return channel;
    }

    /** The channel as its base class: what the requests read of it (the store area). */
    public com.lorneren.channel.BChannel getConfig() {
        return (com.lorneren.channel.BChannel) getChannel();
    }

    @Deprecated
    public String getCurrentZone2() {
        return getChannel().getCurrentZone();
    }

    public DataInfo getDataInfo() {
        return DataManager.getInstance().getGlobalData().getDataInfo();
    }

    public Map<String, String> getDeepLinkParams2() {
        return getChannel().getDeepLinkParams();
    }

    public String getSignKey() {
        return DataManager.getInstance().getGlobalData().getAppKey();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getPacketId() {
        return DataManager.getInstance().getGlobalData().getPacketId();
    }

    public String getPrivacyUrl2() {
        return getChannel().getPrivacyUrl();
    }

    public String getSubscribeUrl2() {
        return getChannel().getSubscribeUrl();
    }

    public String getUserAgreementUrl2() {
        return getChannel().getUserAgreementUrl();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Restores the init flag only for the main activity and only when the bundle carries the
        // key that onActivitySaveInstanceState writes. An activity recreated from saved state
        // therefore keeps its init state; without the key the flag is left as it is.
        if (SdkUtils.isMainActivity(activity) && savedInstanceState != null
                && savedInstanceState.containsKey("SUPER_IS_INIT_SUCCESS")) {
            initSuccess = savedInstanceState.getBoolean("SUPER_IS_INIT_SUCCESS");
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
        // The key is written only after a successful init, so a failed or unfinished init leaves
        // nothing to restore.
        if (initSuccess && SdkUtils.isMainActivity(activity)) {
            outState.putBoolean("SUPER_IS_INIT_SUCCESS", initSuccess);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isInitSuccess() {
        // Both conditions must hold. A flag restored from saved state still fails if
        // DataManager has no init data for the app context.
        return initSuccess && DataManager.getInstance().getInnerInitData(SdkUtils.getAppContext()) != null;
    }

    public void showPrivacy2() {
        getChannel().showPrivacy();
    }

    public void showUserAgreement2() {
        getChannel().showUserAgreement();
    }

    public void stopCustomerServiceMsgHeartbeat2() {
        getChannel().stopCustomerServiceMsgHeartbeat();
    }

    /**
     * Creates the single Core on first call. The second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static Core getInstance() {
        if (instance == null) {
            synchronized (Core.class) {
                if (instance == null) {
                    instance = new Core();
                }
            }
        }
        return instance;
    }

    /**
     * Created lazily on first lookup or insert; the TreeMap keeps ids in sorted order.
     */
    private Map<String, ProductInfo> getProductCache() {
        if (productCache == null) {
            productCache = new TreeMap<>();
        }
        return productCache;
    }

    /**
     * Run by the 10-second timer from init. It only clears the guard, so after that a second init
     * call is accepted even if the first is still working through its chain.
     */
    private void resetInitFlag() {
        if (initInProgress) {
            initInProgress = false;
        }
    }

    /**
     * Records the activity, takes the re-entry guard and hands the work to a ThreadUtils
     * background task. The callback is reached later through notifyInitSuccess or
     * notifyInitFailed, in most paths on the UI thread.
     */
    public void init(Activity activity, InitConfig config, int apiVersion, InitCallback callback) {
        Log.d(TAG, "ApiVer: " + apiVersion);

        // SdkUtils is initialized from the activity only when onAppCreate2 has not already done
        // it, so the steps below that call SdkUtils.getAppContext have a context to use.
        if (SdkUtils.getAppContext() == null && activity != null) {
            SdkUtils.init(activity.getApplicationContext());
        }

        currentActivity = activity;

        // 线程安全的状态检查
        synchronized (initLock) {
            // A second init while one is running is reported and logged, then dropped; the dropped
            // call's callback is never invoked.
            if (initInProgress) {
                BehaviourManager.getInstance().reportException("Init exception", "Initializing, please do not repeat");
                SuperLog.error(TAG, "init: 正在初始化,请勿重复");
                return;
            }
            initInProgress = true;
        }

        // The timed reset lets init be called again after 10 seconds even when the flow never
        // reports back, for example while an error dialog waits for a click.
        SdkUtils.runDelayed(Core.this::resetInitFlag, 10000L);

        // Cleared before the background work starts, so isInitSuccess reports false for the whole
        // run, even if an earlier init had succeeded.
        initSuccess = false;
        ThreadUtils.getInstance().execute(() -> {
            initWithConfig(activity, config, apiVersion, callback);
        });
    }

    private void initWithConfig(Activity activity, InitConfig config, int apiVersion, InitCallback callback) {
        doInit(activity, config, apiVersion, callback);
    }

    private void doInit(Activity activity, InitConfig config, int apiVersion, InitCallback callback) {
        // appId, signKey and packetId must all be non-empty. A null config or any empty value
        // shows an error dialog, and only the dialog's button goes on to notifyInitFailed.
        if (config == null || StringUtils.isAnyEmpty(new CharSequence[]{config.getAppId(), config.getSignKey(), config.getPacketId()})) {
            ErrorInfo error = new ErrorInfo(-100002, ResUtils.getString(activity, "super_error_param_wrong"), "c233149");
            BehaviourManager.getInstance().reportException(String.valueOf(-100002), ResUtils.getString(activity, "super_error_param_wrong"));
            SDKDialog.showErrorDialog(activity, error, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyInitFailed(activity, callback, error);
                }
            });
        } else {
            // An env value of 0 selects debug mode. loadInitData runs only after prepareInitData's
            // device-id fetch calls back.
            prepareInitData(activity, config.getAppId(), config.getSignKey(), config.getPacketId(), config.getEnv() == 0, apiVersion, v -> loadInitData(activity, callback));
        }
    }

    /**
     * 预初始化参数设置
     */
    private void prepareInitData(final Activity activity,
                                 String appId,
                                 String signKey,
                                 String packetId,
                                 boolean isDev,
                                 int apiVersion,
                                 SimpleCallback<Void> callback) {
        // A new init drops any stuck server-login or payment guard so those flows can start again;
        // loginInProgress is not touched here.
        superLoginInProgress = false;
        payInProgress = false;

        // The DataManager cache is cleared before GlobalData is read back and filled with the new
        // values below.
        DataManager.getInstance().clearCache(activity);

        // 配置全局数据
        GlobalData appData = DataManager.getInstance().getGlobalData(activity);
        // The stored ids are what the SdkUtils helpers return for the config values, not the raw
        // values, so the debug logs below print the final form.
        appData.setAppId(SdkUtils.getAppId(appId));
        appData.setSignKey(SdkUtils.getAppKey(signKey));
        appData.setPacketId(SdkUtils.getPacketIdOr(activity, packetId));
        appData.setDebug(isDev);
        appData.setRegion(SdkConfigs.load(activity).getRegion());
        appData.setLanguage(SdkUtils.getLanguage(activity));
        appData.setApiVersion(apiVersion);

        // DataInfo is filled from the GlobalData just written. Its biz field uses the same fixed
        // code that getBizCode returns, and extc is set to an empty string.
        DataInfo dataInfo = DataManager.getInstance().getGlobalData().getDataInfo();
        dataInfo.setAppId(appData.getAppId());
        dataInfo.setChannelId(getChannelId2(SdkUtils.getAppContext()));
        dataInfo.setSc(appData.getPacketId());
        dataInfo.setExtc("");
        dataInfo.setBiz("101");

        // The tracking URL takes the first host of the route named talog. With no such route, or
        // an empty host list, tdUrl keeps whatever value it already had.
        HostConfig channelConfig = DomainConfigManager.getInstance().getRoute("talog");
        if (channelConfig != null) {
            List<String> urls = channelConfig.getHosts();
            if (ParamUtils.isNotEmpty(urls)) {
                dataInfo.setTdUrl(urls.get(0));
            }
        }

        // Saved after both objects are filled. The device id is set on DataInfo only later, when
        // fetchDid answers, which is after this save.
        DataManager.getInstance().saveGlobalData(activity);
        // Writes back the language SdkUtils already reports, so the stored setting and the applied
        // language agree from the start of init.
        SdkUtils.setLanguage(activity, SdkUtils.getLanguage(activity));

        SuperLog.debug(TAG, "final AppId: " + appData.getAppId());
        // 签名密钥不输出到日志
        SuperLog.debug(TAG, "final SignKey: " + (TextUtils.isEmpty(appData.getSignKey()) ? "" : "******"));
        SuperLog.debug(TAG, "final PacketId: " + appData.getPacketId());
        SuperLog.debug(TAG, "final ChannelId: " + getChannelId2(SdkUtils.getAppContext()));
        SuperLog.debug(TAG, "final ApiVer: " + appData.getApiVersion());

        // Debug mode shows a warning toast on the activity.
        if (isDev) {
            ToastUtil.show(activity, "EwWarning: Debug Mode!");
        }

        SdkUtils.loadAdId(activity);

        // Init continues only when EventTracker reports a device id. If fetchDid never calls back,
        // loadInitData is never reached, and only the 10-second timer clears initInProgress.
        EventTracker.getInstance().fetchDid(new SimpleCallback<String>() {
            @Override
            public void callback(String did) {
                dataInfo.setDid(did);
                callback.callback(null);
            }
        });
    }

    /**
     * The same fixed code that prepareInitData writes into DataInfo's biz field; getBiz returns it
     * too.
     */
    public String getBizCode() {
        return "101";
    }

    /**
     * Second link of the chain after server data loads: privacy terms, then this update check,
     * then notices, then type-1 popups, then channel init. Each step starts only when the previous
     * one calls back, so a step that never answers stalls init.
     */
    private void initAfterCheck(Activity activity, InnerInitData data, InitCallback callback) {
        UpdateLogic.getInstance().checkUpdate(activity, v -> initChannelAfterLoad(activity, data, callback));
    }

    /**
     * Runs once UpdateLogic calls back. Notices are shown with the application context rather than
     * the activity.
     */
    private void initChannelAfterLoad(Activity activity, InnerInitData data, InitCallback callback) {
        NoticeManager.getInstance().show(SdkUtils.getAppContext(), v -> initWithSession(activity, data, callback));
    }

    /**
     * Popup type 1 is shown here during init, while completeLogin shows type 2 after login;
     * PopupManager collected both from the init data in loadInitData.
     */
    private void initWithSession(Activity activity, InnerInitData data, InitCallback callback) {
        PopupManager.getInstance().showPopup(activity, 1, v -> initChannel(activity, data, callback));
    }

    /**
     * Last step of init. ChannelInitializer's result goes to the notify helpers, which clear
     * initInProgress and, on success, set initSuccess.
     */
    private void initChannel(Activity activity, InnerInitData data, InitCallback callback) {
        ChannelInitializer.getInstance().init(activity, data, new InitCallback() {
            @Override
            public void onInitSuccess(InitData initData) {
                notifyInitSuccess(callback, initData);
            }

            @Override
            public void onInitFailed(ErrorInfo error) {
                notifyInitFailed(activity, callback, error);
            }
        });
    }

    public boolean isEventLogEnabled() {
        return getChannel().isEnableEventLog();
    }

    public void checkUnhandledOrders2(Activity activity, boolean isIsland, SimpleCallback<ResultInfo<Void>> callback) {
        getChannel().checkUnhandledOrders(activity, isIsland, callback);
    }

    public boolean hasBoundAccount() {
        return getChannel().getBindAccountStatus();
    }

    /**
     * Same as wrapBaseContext with fromApplication set to true, so SdkUtils also records the base
     * context.
     */
    public Context wrapContext(Context baseContext) {
        return wrapBaseContext(baseContext, true);
    }


    public void notifyStart(Activity activity) {
        getChannel().onStart(activity);
    }

    public void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
        getChannel().showFirstEnterGameAgreement(activity, listener);
    }

    public void logTikTokEvent2(String eventName, Bundle bundle) {
        getChannel().logTikTokEvent(eventName, bundle);
    }


    /**
     * Every created activity becomes currentActivity, while notifyResume only takes the main
     * activity.
     */
    public void notifyCreate(Activity activity) {
        Log.d(TAG, "onCreate activity: " + activity);
        currentActivity = activity;
        getChannel().onCreate(activity);
    }

    public void notifyDestroy(Activity activity) {
        getChannel().onDestroy(activity);
    }

    public void notifyRestart(Activity activity) {
        getChannel().onRestart(activity);
    }

    public void logFirebaseEvent2(String name, Bundle bundle) {
        getChannel().logFirebaseEvent(name, bundle);
    }

    public boolean hasUserCenter2(Context context) {
        return getChannel().hasUserCenter(context);
    }

    /**
     * Only the main activity replaces currentActivity on resume, so resuming another activity does
     * not move the switch-account loading dialog or the activity used by switch-account login.
     * AgeVerifyManager gets resume and stop along with the channel.
     */
    public void notifyResume(Activity activity) {
        if (SdkUtils.isMainActivity(activity)) {
            currentActivity = activity;
        }
        getChannel().onResume(activity);
        EventTracker.getInstance().onResume();
        AgeVerifyManager.getInstance().onResume();
    }

    public void notifyPause(Activity activity) {
        getChannel().onPause(activity);
    }

    public void notifyStop(Activity activity) {
        getChannel().onStop(activity);
        AgeVerifyManager.getInstance().onStop();
    }

    public void logFacebookEvent2(String name, Bundle bundle) {
        getChannel().logFacebookEvent(name, bundle);
    }

    public void loadDefaultAdVideo(Activity activity) {
        loadAdVideo2(activity, null);
    }

    /**
     * Returns the region held by DomainConfigManager.
     */
    public String getApiVersionSdkId() {
        return DomainConfigManager.getInstance().getRegion();
    }

    public void openOfficial2(Activity activity, GameInfo gameInfo) {
        getChannel().openOfficial(activity, gameInfo);
    }

    /**
     * 检查是否支持切换账号
     */
    public boolean hasSwitchAccount2(Context context) {
        return getChannel().hasSwitchAccount(context);
    }

    /**
     * 获取当前国家
     */
    public String getLocalCountry(Context context) {
        // The context argument is not used; the country comes from LanguageUtils. getCountryCode
        // and buildAppInfo use the same value.
        return LanguageUtils.getLocalCountry();
    }

    public String getAppVersionName() {
        return DeviceInfo.getInstance().getAppVersionName();
    }

    public void notifyBackPressed(Activity activity) {
        getChannel().onBackPressed(activity);
    }

    /**
     * The value prepareInitData stored from init's apiVersion argument. login and pay compare the
     * caller's version with it and fail on any mismatch.
     */
    public int getApiVersion() {
        return DataManager.getInstance().getGlobalData().getApiVersion();
    }

    /**
     * Application-level setup. SdkUtils gets the application context, tracking starts on a
     * background thread, the crash handler is installed, and Core registers for activity lifecycle
     * callbacks so that the init flag can be saved and restored.
     */
    public void onAppCreate2(Context context) {
        Log.w(TAG, "onAppCreate ctx: " + context);
        SdkUtils.init(context.getApplicationContext());

        // 初始化行为追踪系统
        ThreadUtils.getInstance().execute(() -> {
            EventTracker.getInstance().init();
            // The behaviour log starts on the shipped "log" route; a new route config starts it again.
            BehaviourManager.getInstance().init(null);
            BehaviourManager.getInstance().onAppLaunch();
        });

        // 初始化App级别资源
        CrashHandler.getInstance().install(context);

        // Registration needs an Application object. With any other context type the lifecycle
        // callbacks, and with them the init-flag restore, are skipped.
        if (context.getApplicationContext() instanceof Application) {
            Application app = (Application) context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(this);
        }

        getChannel().onAppCreate(context.getApplicationContext());
        SdkUtils.clearImageCaches(context);
    }

    /**
     * Shows the text as a toast on the application context, while logMessage hands it to the
     * channel.
     */
    protected void logMessage2(String message) {
        ToastUtil.show(SdkUtils.getAppContext(), message);
    }

    /**
     * The activity argument is not used; the URL comes from DeviceInfo.
     */
    public String getUserCenterUrl(Activity activity) {
        return DeviceInfo.getInstance().getUserCenterUrl();
    }

    /**
     * Returns the base context unchanged unless the channel supports several languages and asks to
     * switch language at app creation. In that case the saved language is applied and the
     * resulting context is returned to the caller.
     */
    public Context wrapBaseContext(Context base, boolean fromApplication) {
        Log.w(TAG, "onAttachBaseContext ctx: " + base + ", fromApplication: " + fromApplication);

        Context context = base;

        if (fromApplication) {
            SdkUtils.attachBaseContext(base);
        }

        if (getChannel().supportMultiLanguage(context)) {
            if (getChannel().changeLanguageOnAppCreate(context)) {
                int language = SdkUtils.getLanguage(context);
                context = LanguageUtils.changeLanguage(context, language, false);
            }
        }

        return context;
    }

    /**
     * The state is updated before the null check, so init counts as done even without a callback.
     * The success call itself is posted to the UI thread.
     */
    private void notifyInitSuccess(InitCallback callback, InitData data) {
        initInProgress = false;
        initSuccess = true;

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(data);
            }
        });
    }

    /**
     * The retry offered for any failure is loadInitData, which repeats the server load and every
     * step after it, but not prepareInitData or the config check.
     */
    private void notifyInitFailed(Activity activity, InitCallback callback, ErrorInfo error) {
        handleInitError(activity, callback, error, v -> loadInitData(activity, callback));
    }

    /**
     * When SdkConfigs enables the init-fail dialog, the dialog replaces the callback: onInitFailed
     * is not called, and the user can only exit the app or retry.
     */
    private void handleInitError(Activity activity, InitCallback callback, ErrorInfo error,
                                 SimpleCallback<Void> retryCallback) {
        initInProgress = false;
        if (SdkConfigs.getInstance().isShowInitFailDialog()) {
            showInitErrorDialog(activity, callback, error, retryCallback);
            return;
        }
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(() -> callback.onInitFailed(error));
    }

    private void preloadInitData(Activity activity) {
        InitFlow.loadSettings(activity, null);
    }

    /**
     * On success it dismisses the loading dialog, refreshes the domain config, collects popups
     * from the data and moves on to the privacy step. On error it reports failure, which can loop
     * back here through the retry button.
     */
    private void loadInitData(Activity activity, InitCallback callback) {
        // The loading dialog is shown only when SdkConfigs enables it, but both outcomes call
        // dismiss regardless.
        if (SdkConfigs.load(activity).isShowInitLoading()) {
            LoadingDialog.getInstance().show(activity);
        }

        InitFlow.loadInitData(activity, new ApiCallback<InnerInitData>() {
            @Override
            public void onSuccess(InnerInitData data) {
                LoadingDialog.getInstance().dismiss();
                DomainConfigManager.getInstance().refreshConfig(false);
                PopupManager.getInstance().collectPopups(data);
                showPrivacyForInit(activity, data, callback);
            }

            @Override
            public void onError(ErrorInfo error) {
                LoadingDialog.getInstance().dismiss();
                notifyInitFailed(activity, callback, error);
            }
        });
    }

    /**
     * The exit button ends the app through AppUtils, and the retry button runs retryCallback if
     * one is given. Neither button calls the game's InitCallback.
     */
    private void showInitErrorDialog(Activity activity, InitCallback callback, ErrorInfo error,
                                     SimpleCallback<Void> retryCallback) {
        ButtonInfo exitButton = new ButtonInfo(ResUtils.getString(activity, "super_exit"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtils.exitApp(activity);
                    }
                });
        ButtonInfo retryButton = new ButtonInfo(ResUtils.getString(activity, "super_retry"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (retryCallback != null) {
                            retryCallback.callback(null);
                        }
                    }
                });

        // The error's trace id is overwritten before the message text is built from it.
        error.setTraceId("c202932");
        SDKDialog.showButtonsDialog(activity, null, SDKDialog.buildErrorMessage(error), exitButton, retryButton, null, null);
    }

    /**
     * The channel decides how to present the privacy terms from the init data; the chain resumes
     * only through its callback.
     */
    private void showPrivacyForInit(Activity activity, InnerInitData data, InitCallback callback) {
        getChannel().showInitPrivacy(activity, data.getPrivacyConfig(), v -> initAfterCheck(activity, data, callback));
    }

    /**
     * Checks run in this order: init success, API version, then the re-entry guard. The first two
     * show a dialog and, after its button, fail through notifyLoginFailed without a second error
     * dialog.
     */
    public void login(Activity activity, int apiVersion, LoginCallback callback) {
        SdkUtils.saveMainActivityName(activity);
        currentActivity = activity;

        // SDK未初始化时禁止登录
        if (!isInitSuccess()) {
            BehaviourManager.getInstance().reportException("Login Failed", "SDK not init success");
            ErrorInfo error = new ErrorInfo(-1, ResUtils.getString(activity, "super_error_not_init"), "c454138");
            SDKDialog.showErrorDialog(activity, error, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyLoginFailed(activity, callback, error, false, apiVersion);
                }
            });
            return;
        }
        // Example: a caller passing 2 when init stored 3 gets the dialog "Wrong API Version:
        // current: 2, required: 3".
        if (apiVersion != DataManager.getInstance().getGlobalData().getApiVersion()) {
            BehaviourManager.getInstance().reportException("SuperLogin Failed", "Wrong API Version: current: " + apiVersion + ", required: " + getApiVersion());

            ErrorInfo error = new ErrorInfo(-1, "Wrong API Version: current: " + apiVersion + ", required: " + getApiVersion(), "c468151");
            SDKDialog.showErrorDialog(activity, error, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyLoginFailed(activity, callback, error, false, apiVersion);
                }
            });
            return;
        }

        // A second login while one is running is only logged and reported; its callback is never
        // called.
        if (loginInProgress.get()) {
            Log.w(TAG, "login in progress, please do not repeat");
            BehaviourManager.getInstance().reportException("SuperLogin Failed", "[cp] Login in progress, please do not repeat");
            return;
        }
        // From here the flag stays set until a login notify helper or the retry button clears it.
        loginInProgress.set(true);

        BehaviourManager.getInstance().reportChannelLoginStart();

        // Channel outcomes map as follows. Failure fails with no dialog, and cancel reports
        // onLoginCancel. Success runs the server login, starting a switch reports a logout, and
        // switch success runs the server login in switch mode.
        getChannel().doLogin(activity, new ChannelLoginListener() {
            @Override
            public void onFailed(String error) {
                BehaviourManager.getInstance().reportChannelLoginFailed(-1, error);
                notifyLoginFailed(activity, callback, new ErrorInfo(-1, error), false, apiVersion);
            }

            @Override
            public void onCancel() {
                BehaviourManager.getInstance().reportChannelLoginFailed(-2, "login canceled");
                notifyLoginCancel(callback);
            }

            @Override
            public void onSuccess(ChannelUserInfo channelUserInfo) {
                // Game info is reset on each success or switch, so behaviour reports after this
                // point carry no role from the previous session.
                BehaviourManager.getInstance().setGameInfo((GameInfo) null);
                BehaviourManager.getInstance().reportChannelLoginSuccess(channelUserInfo.getOpenId(), channelUserInfo.getUsername());
                // SDK登录
                doSuperLogin(activity, channelUserInfo, false, callback);
            }

            @Override
            public void onSwitchAccount() {
                BehaviourManager.getInstance().setGameInfo((GameInfo) null);
                notifyLogout(callback);
            }

            @Override
            public void onSwitchAccountSuccess(ChannelUserInfo channelUserInfo) {
                // A completed switch logs in with currentActivity, not with the activity that was
                // passed to login.
                BehaviourManager.getInstance().setGameInfo((GameInfo) null);
                // SDK登录
                doSuperLogin(currentActivity, channelUserInfo, true, callback);
            }

        });
    }

    /**
     * 执行超级登录
     */
    private void doSuperLogin(Activity activity, ChannelUserInfo channelUserInfo, boolean isSwitchAccount, LoginCallback callback) {
        // Only one server login runs at a time. A duplicate returns without any callback, and
        // loginInProgress stays set.
        synchronized (loginLock) {
            if (superLoginInProgress) {
                BehaviourManager.getInstance().reportException("SuperLogin Failed", "Login in progress, please do not repeat");
                SuperLog.error(TAG, "doSuperLogin: 正在登录超级SDK,请勿重复");
                return;
            }
            superLoginInProgress = true;
        }

        // If the server login is still pending after 3 seconds, the guard is cleared and the
        // switch-account loading dialog is dismissed. The request itself keeps running and can
        // still call back.
        SdkUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (superLoginInProgress) {
                    superLoginInProgress = false;
                    updateLoadingDialog(isSwitchAccount);
                }
            }
        }, 3000L);

        // For a switch-account login the loading dialog appears now, because the guard is already
        // true. For a normal login updateLoadingDialog does nothing.
        updateLoadingDialog(isSwitchAccount);
        UserLogic.login(activity, channelUserInfo, new ApiCallback<InnerUserData>() {

            @Override
            public void onSuccess(InnerUserData userData) {
                // 登陆构建
                final UserData data = buildUserData(activity, userData, channelUserInfo);

                // The guard is cleared before the age checks, so the switch loading dialog closes
                // even when a verification dialog follows.
                superLoginInProgress = false;
                updateLoadingDialog(isSwitchAccount);

                // Only new users pass the server timestamp to EventTracker; returning users pass
                // 0.
                if (channelUserInfo.isNewUser()) {
                    EventTracker.getInstance().onLogin(userData.getOpenId(), true, userData.getTimestamp());
                } else {
                    EventTracker.getInstance().onLogin(userData.getOpenId(), false, 0L);
                }

                // Statuses "2" and "3" hand off to verification screens with a null callback and
                // do not reach completeLogin here. Status "4" completes after the first-verify
                // dialog calls back, and any other value completes at once.
                switch (userData.getAgeVerifyStatus()) {
                    case "2":
                        SDKAgeVerifyParentDialog.showDialog(activity, channelUserInfo, null);
                        break;
                    case "3":
                        AgeVerifyManager.getInstance().show(activity, channelUserInfo, 2, null);
                        break;
                    case "4":
                        SDKAgeVerifyFirstDialog.showDialog(activity, channelUserInfo, new SimpleCallback<Void>() {

                            @Override
                            public void callback(Void param) {
                                completeLogin(data);
                            }
                        });
                        break;
                    default:
                        completeLogin(data);
                        break;
                }
            }

            // A switch reports onSwitchAccountSuccess directly. A normal login first shows the
            // type-2 popups and reports success when PopupManager calls back.
            private void completeLogin(UserData data) {
                if (isSwitchAccount) {
                    notifySwitchAccountSuccess(callback, data);
                } else {
                    PopupManager.getInstance().showPopup(activity, 2, v -> notifyLoginSuccess(callback, data));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The guard is cleared and the switch loading dialog closed before the failure is
                // handled.
                superLoginInProgress = false;
                updateLoadingDialog(isSwitchAccount);

                // A server failure during a switch logs the user out. Otherwise the retry dialog
                // may show, with a contact button when the error asks for customer service.
                if (isSwitchAccount) {
                    notifyLogout(callback);
                } else {
                    // The stored API version is passed so that a retry from the dialog passes
                    // login's version check.
                    showLoginErrorDialog(activity, callback, error, true, error.shouldShowCustomService(), DataManager.getInstance().getGlobalData().getApiVersion());
                }
            }
        });
    }

    /**
     * 显示登录失败的重试窗
     */
    private void showLoginErrorDialog(Activity activity, LoginCallback callback, ErrorInfo error,
                                      boolean needShowErrorDialog, boolean showCallCS, int apiVersion) {
        // The dialog appears only when the caller asks for it and SdkConfigs enables login-fail
        // dialogs; otherwise the failure is reported at once.
        if (needShowErrorDialog && SdkConfigs.load(activity).isShowLoginFailDialog()) {

            // With the retry option on, the confirm button reads Retry and a Cancel button that
            // reports failure is added. Without it, the single confirm button reports failure.
            boolean showCancelOfConfirm = SdkConfigs.load(activity).isShowLoginRetryDialog();

            ButtonInfo confirmBtn = new ButtonInfo(ResUtils.getString(activity, showCancelOfConfirm ? "super_retry" : "super_sure"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (showCancelOfConfirm) {
                                // The failed attempt is over: the retry is a new login, not a repeat.
                                loginInProgress.set(false);
                                login(activity, apiVersion, callback);
                            } else {
                                notifyLoginFailed(callback, error);
                            }
                        }
                    });
            ButtonInfo cancelBtn = null;
            if (showCancelOfConfirm) {
                cancelBtn = new ButtonInfo(ResUtils.getString(SdkUtils.getAppContext(), "super_cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyLoginFailed(callback, error);
                            }
                        });
            }
            // The contact button only opens customer service through doGetCustomService2; it sends
            // nothing to the login callback.
            ButtonInfo customBtn = null;
            if (showCallCS) {
                customBtn = new ButtonInfo(ResUtils.getString(SdkUtils.getAppContext(), "super_contact_us"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                doGetCustomService2(activity, null);
                            }
                        });
            }
            error.setTraceId("c213040");
            SDKDialog.showButtonsDialog(activity, null, SDKDialog.buildErrorMessage(error), cancelBtn, confirmBtn, customBtn, cancelBtn);
        } else {
            notifyLoginFailed(callback, error);
        }
    }

    /**
     * 构建用户数据
     */
    private UserData buildUserData(Activity activity, InnerUserData userData, ChannelUserInfo channelUserInfo) {
        // 记录渠道UserId
        GlobalData data2 = DataManager.getInstance().getGlobalData(activity);
        // The channel user id is stored in GlobalData and saved right away, before the result
        // object is built.
        data2.setChannelUserId(channelUserInfo.getUserId());
        DataManager.getInstance().saveGlobalData(activity);

        // Server fields come from InnerUserData, while age, first-open and the binding flags come
        // from the channel user. The area id comes from the saved area info and is empty when
        // there is none.
        final UserData data = new UserData();
        data.setOpenId(userData.getOpenId());
        data.setToken(userData.getToken());
        data.setTimestamp(userData.getTimestamp());
        data.setSign(userData.getSign());
        data.setAreaId(getAreaId());
        data.setUsername(userData.getUserName());
        data.setLoginCountryCode(userData.getLoginCountryCode());
        data.setRegCountryCode(userData.getRegCountryCode());
        data.setAge(channelUserInfo.getAge());
        data.setFirstOpen(channelUserInfo.isFirstOpen());
        data.setBoundGoogle(channelUserInfo.isBoundGoogle());
        data.setBoundFacebook(channelUserInfo.isBoundFacebook());
        data.setBoundTwitter(channelUserInfo.isBoundTwitter());
        data.setBoundLine(channelUserInfo.isBoundLine());
        data.setBoundApple(channelUserInfo.isBoundApple());
        data.setBoundNaver(channelUserInfo.isBoundNaver());
        data.setBoundOneStore(channelUserInfo.isBoundOneStore());
        data.setBoundPlatAccount(channelUserInfo.isBoundPlatAccount());
        UserInfo userInfo = new UserInfo();
        // The channel uid is converted to text with String.valueOf.
        userInfo.setChannelUid(String.valueOf(channelUserInfo.getUserId()));
        data.setUserInfo(userInfo);
        return data;
    }

    /**
     * The guard is cleared even when the callback is null. On the UI thread, EventTracker's
     * login-callback hook runs right before the game's onLoginSuccess.
     */
    private void notifyLoginSuccess(LoginCallback callback, UserData result) {
        loginInProgress.set(false);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().onLoginCallback();
                callback.onLoginSuccess(result);
            }
        });
    }

    /**
     * Goes through showLoginErrorDialog without the contact button. With needShowErrorDialog false
     * it reduces to the two-argument form.
     */
    private void notifyLoginFailed(Activity activity, LoginCallback callback, ErrorInfo error, boolean needShowErrorDialog, int apiVersion) {
        showLoginErrorDialog(activity, callback, error, needShowErrorDialog, false, apiVersion);
    }

    /**
     * The guard is cleared first; the failure call is posted to the UI thread through
     * invokeLoginFailed.
     */
    private void notifyLoginFailed(LoginCallback callback, ErrorInfo error) {
        loginInProgress.set(false);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(() -> invokeLoginFailed(callback, error));
    }

    private static void invokeLoginFailed(LoginCallback callback, ErrorInfo error) {
        callback.onLoinFailed(error);
    }

    /**
     * Clears the stored user through DataManager, then the login guard, and only then posts
     * onLogout to the UI thread.
     */
    private void notifyLogout(LoginCallback callback) {
        DataManager.getInstance().clearUser(SdkUtils.getAppContext());
        loginInProgress.set(false);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLogout();
            }
        });
    }

    private void notifyLoginCancel(LoginCallback callback) {
        loginInProgress.set(false);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCancel();
            }
        });
    }

    private void notifySwitchAccountSuccess(LoginCallback callback, UserData userData) {
        loginInProgress.set(false);

        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSwitchAccountSuccess(userData);
            }
        });
    }

    /**
     * Exit results change no state here; both helpers only post to the UI thread and ignore a null
     * callback.
     */
    private void notifyExitDialog(ExitCallback callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onShowExitDialog();
            }
        });
    }

    private void notifyExit(ExitCallback callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onExitGame();
            }
        });
    }

    /**
     * Acts only in switch-account mode and only when there is a current activity. The dialog
     * follows superLoginInProgress: it is shown while the flag is set and dismissed once the flag
     * is cleared.
     */
    private void updateLoadingDialog(boolean isSwitchAccount) {
        if (isSwitchAccount && currentActivity != null) {
            if (superLoginInProgress) {
                LoadingDialog.getInstance().show(currentActivity);
            } else {
                LoadingDialog.getInstance().dismiss();
            }
        }
    }

    /**
     * Fails with the not-init text before init, and with the wrong-param text when no user is
     * stored; otherwise the channel answers.
     */
    @Deprecated
    public void getServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
        if (!isInitSuccess()) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }

        if (DataManager.getInstance().hasUserId(activity)) {
            getChannel().doGetServerInfo(activity, callback);
            return;
        }
        if (callback != null) {
            callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
        }
    }

    /**
     * Same guards and failure texts as getServerInfo, then the channel switches the zone.
     */
    @Deprecated
    public void switchZone(Activity activity, String zone, SuperCallback<Void> callback) {
        if (!isInitSuccess()) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }

        if (DataManager.getInstance().hasUserId(activity)) {
            getChannel().switchZone(activity, zone, callback);
            return;
        }
        if (callback != null) {
            callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
        }
    }

    /**
     * Ids already in productCache are served from memory, and only the rest go to the server.
     * Example: for ids [a, b] with a cached, the server is asked for [b], and a is placed ahead of
     * the server results in the answer.
     */
    public void queryProductList(final Activity activity, List<String> cpProductIdList,
                                 QueryProductCallback callback) {
        SuperLog.debug(TAG, "doQueryProductList: activity: " + activity + ", cpProductIdList: "
                + cpProductIdList + ", callback: " + callback);
        if (!isInitSuccess()) {
            notifyQueryFailed(callback, new ErrorInfo(-100022, getLocalizedString("super_error_not_init")));
            return;
        }

        // A null or empty list fails. A list containing only empty strings passes this check and,
        // with nothing to request, succeeds with an empty list.
        if (cpProductIdList == null || cpProductIdList.isEmpty()) {
            notifyQueryFailed(callback, new ErrorInfo(-100020, getLocalizedString("super_error_param_wrong")));
            return;
        }
        // currentActivity is updated only after the arguments pass their checks.
        SdkUtils.saveMainActivityName(activity);
        currentActivity = activity;

        // Empty ids are skipped. Ids with no cache entry are collected for the server, while
        // cached products go straight into the answer.
        List<String> needRequestList = new ArrayList<>();
        List<ProductInfo> localProductList = new ArrayList<ProductInfo>();
        for (final String productId : cpProductIdList) {
            if (TextUtils.isEmpty(productId)) {
                continue;
            }
            ProductInfo cached = getProductCache().get(productId);
            if (cached == null) {
                needRequestList.add(productId);
            } else {
                localProductList.add(cached);
            }
        }

        if (ParamUtils.isEmpty(needRequestList)) {
            notifyQuerySuccess(callback, localProductList);
        } else {
            fetchProductPrices(activity, needRequestList, localProductList, callback);
        }
    }

    /**
     * Asks the server about the uncached ids and decides how their prices reach the answer.
     */
    private void fetchProductPrices(Activity activity, List<String> productIdList,
                                    List<ProductInfo> localProductList, QueryProductCallback callback) { // 定义回调接口查询成功后异步取渠道产品列表
        ApiRequests.queryGoods(activity, productIdList, new ApiCallback<Map<String, ProductInfoMap>>() {
            @Override
            public void onError(ErrorInfo error) {
                // On a server error, cached products still count as success when there are any;
                // only with none does the query fail.
                if (ParamUtils.isNotEmpty(localProductList)) {
                    notifyQuerySuccess(callback, localProductList);
                    return;
                }
                notifyQueryFailed(callback, error);
            }

            @Override
            public void onSuccess(Map<String, ProductInfoMap> result) {
                // Unless the channel is a CP channel or the client biz mode is 1 or 2, the store
                // is asked about the ids the server returned. In those modes the server prices are
                // merged in directly.
                if (!getChannel().isCpChannel() && SdkConfigs.getInstance().getClientBizMode() != 1
                        && SdkConfigs.getInstance().getClientBizMode() != 2) {
                    List<String> supportedProductIds = getProductIds(result);
                    queryChannelProducts(activity, supportedProductIds, localProductList, result, callback);
                    return;
                }
                List<ProductInfo> mergedList = mergeProducts(result, localProductList);
                notifyQuerySuccess(callback, mergedList);
            }
        });
    }

    /**
     * Builds a map from each server-known id to its product type, using putPrice, and asks the
     * channel's store for those products.
     */
    private void queryChannelProducts(Activity activity, List<String> productIds, List<ProductInfo> localProductList,
                                      Map<String, ProductInfoMap> result, QueryProductCallback callback) {
        HashMap<String, Integer> productPrices = new HashMap<>();
        productIds.forEach(productId -> putPrice(result, productPrices, productId));
        getChannel().doQueryProductList(activity, productPrices, new ProductQueringListener() {
            @Override
            public void onQueryFinished(List<ProductInfo> channelProducts) {
                // A null store answer falls back. With super products enabled in SdkConfigs, the
                // server prices are merged in; otherwise only the cached products are returned.
                if (channelProducts == null) {
                    if (SdkConfigs.load(activity).isUseSuperProduct()) {
                        List<ProductInfo> mergedList = mergeProducts(result, localProductList);
                        notifyQuerySuccess(callback, mergedList);
                        return;
                    }
                    notifyQuerySuccess(callback, localProductList);
                    return;
                }
                List<ProductInfo> resultList = new ArrayList<>();
                if (localProductList != null) {
                    resultList.addAll(localProductList);
                }
                // Keeps only the store products the server also returned, with the server's price,
                // currency and id; these are cached for later queries and added after the cached
                // ones.
                List<ProductInfo> validProducts = mergeChannelProducts(result, channelProducts);
                if (validProducts != null) {
                    resultList.addAll(validProducts);
                    for (ProductInfo info : validProducts) {
                        getProductCache().put(info.getProductId(), info);
                    }
                }
                notifyQuerySuccess(callback, resultList);
            }
        });
    }

    /**
     * Returns a new list: the cached products plus one ProductInfo per server entry holding only
     * id, price and currency, sorted by product id. Example: cached [c] and server {a, b} give [a,
     * b, c].
     */
    private List<ProductInfo> mergeProducts(Map<String, ProductInfoMap> result, List<ProductInfo> localProductList) {
        List<ProductInfo> mergedList = new ArrayList<ProductInfo>();
        if (localProductList != null) {
            mergedList.addAll(localProductList);
        }

        // 使用流式处理将结果值转换为商品信息列表
        mergedList.addAll(result.values()
                .stream()
                .map(item -> {
                    ProductInfo info = new ProductInfo();
                    info.setProductId(item.getProductId());
                    info.setPrice(item.getPrice());
                    info.setCurrency(item.getCurrency());
                    return info;
                })
                .collect(Collectors.toList()));

        // 按照商品ID排序并返回最终产品列表
        List<ProductInfo> sortedList = mergedList.stream()
                .sorted(Comparator.comparing(ProductInfo::getProductId))
                .collect(Collectors.toList());
        return sortedList;
    }

    /**
     * Only ids present in the server result get an entry. The value is the server's product type
     * (1 in-app, else subscription), as the channel's store query reads it.
     */
    private static void putPrice(Map map, Map productIdPriceMap, String productId) {
        if (map.containsKey(productId)) {
            ProductInfoMap resultItem = (ProductInfoMap) map.get(productId);
            productIdPriceMap.put(productId, resultItem.getType());
        }
    }

    /**
     * Ids come out in the map's iteration order. A null or empty result gives an empty list, which
     * still goes on to the channel query.
     */
    private List<String> getProductIds(Map<String, ProductInfoMap> result) { // 从接口返回的商品价格信息中提取商品ID列表
        List<String> supportedProductIds = new ArrayList<String>();
        if (result == null || result.isEmpty()) {
            return supportedProductIds;
        }

        // 遍历渠道商品的价格结果，构建支持的商品ID列表
        for (Map.Entry<String, ProductInfoMap> priceResult : result.entrySet()) {
            supportedProductIds.add(priceResult.getKey());
        }
        return supportedProductIds;
    }

    /**
     * Changes the given products in place and returns them in their original order. A null or
     * empty list, or a null result, gives an empty list.
     */
    private List<ProductInfo> mergeChannelProducts(Map<String, ProductInfoMap> result, List<ProductInfo> localProductList) {
        List<ProductInfo> mergedList = new ArrayList<ProductInfo>();
        if (localProductList == null || localProductList.isEmpty() || result == null) {
            return mergedList;
        }

        for (ProductInfo product : localProductList) {
            ProductInfoMap productPrice = result.get(product.getProductId());
            if (productPrice != null) {
                product.setPrice(productPrice.getPrice());
                product.setCurrency(productPrice.getCurrency());
                product.setProductId(productPrice.getProductId());
                mergedList.add(product);
            }
        }
        return mergedList;
    }

    /**
     * Query results are posted to the UI thread; a null callback is ignored.
     */
    private void notifyQuerySuccess(QueryProductCallback callback, List<ProductInfo> productList) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onQuerySuccess(productList);
            }
        });
    }

    private void notifyQueryFailed(QueryProductCallback callback, ErrorInfo error) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onQueryFailed(error);
            }
        });
    }

    /**
     * Synchronized on the Core instance, so concurrent pay calls run their checks one at a time.
     * It returns once the channel pre-check has been started, and the remaining steps run from
     * callbacks.
     */
    public synchronized void pay(final Activity activity, OrderInfo orderInfo, int apiVer, PaymentCallback callback) {
        SuperLog.debug(TAG, "pay: activity: " + activity + ", orderInfo: " + orderInfo + ", apiVer: " + apiVer + ", callback: " + callback);

        SdkUtils.saveMainActivityName(activity);
        currentActivity = activity;

        // Checks run in this order: init, stored user, API version, non-null order. Each failure
        // shows an error dialog and fails the callback after the dialog's button, before the pay
        // guard is taken.
        if (!isInitSuccess()) {
            BehaviourManager.getInstance().reportException("SuperPay Failed", "SDK not init success");
            ErrorInfo error = new ErrorInfo(-100022, getLocalizedString("super_error_not_init"), "c825118");
            SDKDialog.showErrorDialog(activity, error, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, callback, error);
                }
            });
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            BehaviourManager.getInstance().reportException("SuperPay Failed", "SDK not login");
            ErrorInfo error = new ErrorInfo(-100023, getLocalizedString("super_error_not_login"), "c838120");
            SDKDialog.showErrorDialog(activity, error, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, callback, error);
                }
            });
            return;
        }

        if (apiVer != DataManager.getInstance().getGlobalData().getApiVersion()) {
            BehaviourManager.getInstance().reportException("Super Failed", "Wrong API Version: current: " + apiVer + ", required: " + getApiVersion());

            ErrorInfo error = new ErrorInfo(-1, "Wrong API Version: current: " + apiVer + ", required: " + getApiVersion(), "c852151");
            SDKDialog.showErrorDialog(activity, error, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, callback, error);
                }
            });
            return;
        }

        if (orderInfo == null) {
            BehaviourManager.getInstance().reportException(String.valueOf(-100020), getLocalizedString("super_pay_failed"));
            ErrorInfo error = new ErrorInfo(-100020, getLocalizedString("super_pay_failed"), "c864119");
            SDKDialog.showErrorDialog(activity, error, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, callback, error);
                }
            });
            return;
        }
        // A second pay while one is running is reported and dropped without calling its callback.
        synchronized (payLock) {
            if (payInProgress) {
                BehaviourManager.getInstance().reportException("SuperPay Failed", "Payment in progress, please do not repeat");
                SuperLog.error(TAG, "pay: 正在支付, 请勿重复...");
                return;
            }
            payInProgress = true;
        }

        // The 5-second reset frees the guard even if the channel or the server never answers.
        SdkUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (payInProgress) {
                    payInProgress = false;
                }
            }
        }, 5000L);

        // An empty amount becomes "0" on the caller's own OrderInfo, so the PayResult built later
        // from it carries "0" too.
        if (TextUtils.isEmpty(orderInfo.getAmount())) {
            orderInfo.setAmount("0");
        }

        // This config is used only for the channel's pre-check. The config for the actual payment
        // is built later in preparePayConfig from the server order.
        final ChannelPayConfig config = new ChannelPayConfig();
        config.setPrice(orderInfo.getAmount());
        config.setProductId(orderInfo.getProductId());
        config.setProductName(orderInfo.getProductName());
        config.setOrder(orderInfo.getOrderNo());
        config.setCurrency(orderInfo.getCurrency());
        config.setExtra(orderInfo.getExtend());
        config.setMark("");
        config.setGameInfo(new GameInfo(orderInfo.getRoleInfo()));

        getChannel().preCZ(activity, config, new SimpleCallback<Integer>() {
            @Override
            public void callback(Integer result) {
                // A pre-check result of 0 continues to the product query. A result of 1 stops and
                // reports a cancel only when SdkConfigs enables the pre-check callback. Any other
                // value stops and reports a cancel.
                switch (result) {
                    case 0:
                        queryProductAndPay(activity, orderInfo, callback);
                        break;
                    case 1:
                        payInProgress = false;
                        if (SdkConfigs.load(activity).isEnablePreCZCallback()) {
                            notifyPaymentCanceled(activity, callback);
                        }
                        break;
                    default:
                        payInProgress = false;
                        notifyPaymentCanceled(activity, callback);
                        break;
                }
            }
        });
    }

    /**
     * Queries the single ordered product through queryProductList, so the cache, server and store
     * rules above all apply here.
     */
    private void queryProductAndPay(final Activity activity, final OrderInfo orderInfo, final PaymentCallback callback) {
        if (SdkConfigs.load(activity).isShowPayLoading()) {
            LoadingDialog.getInstance().show(activity);
        }
        List<String> queryList = new ArrayList<>();
        queryList.add(orderInfo.getProductId());
        queryProductList(activity, queryList, new QueryProductCallback() {

            @Override
            public void onQuerySuccess(List<ProductInfo> productList) {
                // If the product is missing from the answer, the payment fails with an
                // invalid-product error; the loading dialog and the pay guard are cleared first.
                final ProductInfo productInfo = findProduct(orderInfo.getProductId(), productList);
                if (productInfo == null) {
                    LoadingDialog.getInstance().dismiss();
                    payInProgress = false;
                    notifyPaymentFailed(activity, callback, new ErrorInfo(-100034, getLocalizedString("super_product_invalid")));
                    return;
                }

                PayConfig payConfig = new PayConfig(orderInfo);
                // The local price, currency and product type come from the matched product, not from the order.
                payConfig.setLocalPrice(productInfo.getLocalPrice());
                payConfig.setLocalCurrency(productInfo.getLocalCurrency());
                payConfig.setProductType(productInfo.getProductType());
                // On success the channel payment starts with the config built from the server
                // order. On error the loading dialog and the guard are cleared before the failure
                // is reported.
                preparePayConfig(activity, payConfig, new ApiCallback<ChannelPayConfig>() {
                    @Override
                    public void onSuccess(ChannelPayConfig result) {
                        doChannelPay(activity, orderInfo, result, callback);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        LoadingDialog.getInstance().dismiss();
                        payInProgress = false;
                        notifyPaymentFailed(activity, callback, error);
                    }
                });
            }

            @Override
            public void onQueryFailed(ErrorInfo error) {
                LoadingDialog.getInstance().dismiss();
                payInProgress = false;
                notifyPaymentFailed(activity, callback, error);
            }
        });
    }

    /**
     * Creates the server order and reports its start, success or failure to BehaviourManager. On
     * success it builds the ChannelPayConfig, taking price, order number, channel product id and
     * currency from the server order and the other fields from payConfig.
     */
    private void preparePayConfig(Activity activity, final PayConfig payConfig, final ApiCallback<ChannelPayConfig> callback) {
        if (SdkConfigs.load(activity).isShowPayLoading()) {
            LoadingDialog.getInstance().show(activity);
        }
        // Loading is shown again here if enabled; on success this method dismisses it, and on
        // error each caller dismisses it.
        BehaviourManager.getInstance().reportOrderStart(payConfig.getPrice(), payConfig.getProductId(), payConfig.getCurrency(), payConfig.getCpOrder(), payConfig.getSign(), payConfig.getGameInfo());
        ApiRequests.createOrder(activity, payConfig, new ApiCallback<com.lorneren.bean.OrderInfo>() {
            @Override
            public void onSuccess(final com.lorneren.bean.OrderInfo payOrder) {
                if (SdkConfigs.load(activity).isShowPayLoading()) {
                    LoadingDialog.getInstance().dismiss();
                }
                BehaviourManager.getInstance().reportOrderSuccess(BehaviourRegistry.getInstance().unregister(payOrder), payConfig.getPrice(), payConfig.getProductId(), payConfig.getCurrency(), payConfig.getCpOrder(), payConfig.getSign(), payConfig.getGameInfo());
                ChannelPayConfig channelPayConfig = new ChannelPayConfig();
                channelPayConfig.setPrice(payOrder.getPrice());
                channelPayConfig.setOrder(payOrder.getOrderNum());
                // The channel product id from the server order replaces the order's own product id
                // for the channel payment.
                channelPayConfig.setProductId(payOrder.getChannelProductId());
                channelPayConfig.setProductType(payConfig.getProductType());
                channelPayConfig.setCurrency(payOrder.getCurrency());
                channelPayConfig.setProductName(payConfig.getProductName());
                channelPayConfig.setExtra(payConfig.getExtra());
                channelPayConfig.setMark(payConfig.getMark());
                channelPayConfig.setGameInfo(payConfig.getGameInfo());

                if (callback != null) {
                    callback.onSuccess(channelPayConfig);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The loading dialog is not dismissed here; each caller's onError does that.
                BehaviourManager.getInstance().reportOrderFailed(payConfig.getPrice(), payConfig.getProductId(), payConfig.getCurrency(), payConfig.getGameInfo(), error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * One BDPayType session links the start report to the end or failure report of this payment.
     * Every outcome clears payInProgress before the game is told.
     */
    private void doChannelPay(final Activity activity, final OrderInfo orderInfo, final ChannelPayConfig config,
                              final PaymentCallback callback) {
        final BDPayType session = BDPayType.createDefault();
        BehaviourManager.getInstance().reportPayUiStart(session, orderInfo.getAmount(), orderInfo.getProductId(), config.getGameInfo());
        getChannel().doPay(activity, config, new ChannelPayListener() {
            @Override
            public void onSuccess(ChannelPayResult result) {
                // The result is built from the caller's OrderInfo, not from ChannelPayResult, so
                // the game sees its own order number, amount and product id.
                BehaviourManager.getInstance().reportPayUiEnd(session, orderInfo.getAmount(), orderInfo.getProductId(), orderInfo.getOrderNo(), config.getGameInfo());

                payInProgress = false;
                PayResult payResult = buildPayResult(orderInfo);
                notifyPaymentCompleted(activity, callback, payResult);
            }

            @Override
            public void onFail(String error) {
                BehaviourManager.getInstance().reportPayUiFailed(session, orderInfo.getAmount(), orderInfo.getProductId(), orderInfo.getOrderNo(), -1, error);

                payInProgress = false;
                // The channel's message is appended to the localized text. Example: a channel
                // message "declined" gives "<pay failed text>: declined", and an empty message
                // leaves the text alone.
                String errorMsg = ResUtils.getString(activity, "super_pay_failed");
                if (!TextUtils.isEmpty(error)) {
                    errorMsg += ": " + error;
                }
                notifyPaymentFailed(activity, callback, new ErrorInfo(-100033, errorMsg));
            }

            @Override
            public void onCancel() {
                BehaviourManager.getInstance().reportPayUiFailed(session, orderInfo.getAmount(), orderInfo.getProductId(), orderInfo.getOrderNo(), -1, "Pay cancel");

                payInProgress = false;
                notifyPaymentCanceled(activity, callback);
            }
        });
    }

    /**
     * Resolved against SdkUtils' application context rather than an activity.
     */
    protected String getLocalizedString(String key) {
        return ResUtils.getString(SdkUtils.getAppContext(), key);
    }

    protected String getFormattedString(String key, Object... formatArgs) {
        return ResUtils.getFormattedString(SdkUtils.getAppContext(), key, formatArgs);
    }

    private PayResult buildPayResult(OrderInfo orderInfo) {
        final PayResult payResult = new PayResult();
        payResult.setPrice(orderInfo.getAmount());
        payResult.setCpOrder(orderInfo.getOrderNo());
        payResult.setProductId(orderInfo.getProductId());
        payResult.setCurrency(orderInfo.getCurrency());
        return payResult;
    }

    /**
     * The activity parameter is not used by the three payment notify helpers; each ignores a null
     * callback and posts to the UI thread.
     */
    private void notifyPaymentCompleted(Activity activity, PaymentCallback callback, PayResult result) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentCompleted(result);
            }
        });
    }

    private void notifyPaymentFailed(Activity activity, PaymentCallback callback, ErrorInfo error) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentFailed(error);
            }
        });
    }

    private void notifyPaymentCanceled(Activity activity, PaymentCallback callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentCanceled();
            }
        });
    }

    /**
     * Does nothing at all before init succeeds.
     */
    public void doGetCustomService2(Activity activity, GameInfo gameInfo) {
        if (!isInitSuccess()) {
            return;
        }

        getChannel().doGetCustomService(activity, gameInfo);
    }

    /**
     * Needs both a finished init and a stored user. logout also comes here, so logging out is a
     * channel switch-account request.
     */
    public void doSwitchAccount2(Activity activity) {
        if (!isInitSuccess() || !DataManager.getInstance().hasUserId(activity)) {
            return;
        }

        getChannel().doSwitchAccount(activity);
    }

    /**
     * Type 2 shows the user agreement and type 3 the subscription terms; every other value shows
     * the privacy policy. getAgreementUrl uses the same mapping.
     */
    public void showPolicyByType(int type) {
        switch (type) {
            case 2:
                getChannel().showUserAgreement();
                break;
            case 3:
                getChannel().showSubscribe();
                break;
            default:
                getChannel().showPrivacy();
                break;
        }
    }

    /**
     * Only the stored-user check applies here; init success is not checked.
     */
    public void getUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
        if (!DataManager.getInstance().hasUserId(activity)) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        getChannel().getCurrentUserBindInfo(activity, callback);
    }

    public void logMessage(String message) {
        getChannel().logMessage(message);
    }

    public void logEvent2(String name, Bundle bundle) {
        getChannel().logEvent(name, bundle);
    }

    public void logAFEvent2(String name, Bundle data) {
        getChannel().logAFEvent(name, data);
    }

    /**
     * The context is not used. These events go to EventTracker rather than to the channel, unlike
     * logEvent2.
     */
    public void logEventMap(Context context, String name, Map<String, Object> map) {
        EventTracker.getInstance().trackMapEvent(name, map);
    }

    public void logEventBundle(Context context, String name, Bundle data) {
        EventTracker.getInstance().trackBundleEvent(name, data);
    }

    public void logParams(Map<String, Object> map) {
        getChannel().logParams(map);
    }

    public void enterUserCenter(Activity activity, GameInfo extraInfo) {
        if (!isInitSuccess()) return;

        getChannel().doEnterUserCenter(activity, extraInfo);
    }

    public String getLocalCode() {
        return SdkUtils.getLocalCode(SdkUtils.getAppContext());
    }

    /**
     * Before init the listener is told the user chose the next-time option, so the game still
     * hears back.
     */
    public void gotoReview(Activity activity, boolean retry, ReviewListener listener) {
        if (!isInitSuccess()) {
            if (listener != null) {
                listener.onClickNextTime();
            }
            return;
        }

        getChannel().gotoReview(activity, retry, listener);
    }

    public void openCommunity2(Activity activity, CommunityInfo communityInfo) {
        if (!isInitSuccess()) {
            return;
        }

        getChannel().openCommunity(activity, communityInfo);
    }

    /**
     * Type 2 gives the user agreement URL, type 3 the subscription URL, and any other value the
     * privacy URL.
     */
    public String getAgreementUrl(int type) {
        String url;
        switch (type) {
            case 2:
                url = getChannel().getUserAgreementUrl();
                break;
            case 3:
                url = getChannel().getSubscribeUrl();
                break;
            default:
                url = getChannel().getPrivacyUrl();
                break;
        }
        return url;
    }

    /**
     * Silently ignored before init, without a stored user, or when the info is null. Otherwise the
     * game info is set on GlobalData, sent to the server through UserLogic with no callback,
     * tracked, and passed to the channel.
     */
    public void collectInfo(Activity activity, CollectInfo collectInfo) {
        if (!isInitSuccess() || !DataManager.getInstance().hasUserId(activity) || collectInfo == null) {
            return;
        }

        DataManager.getInstance().getGlobalData(activity).setGameInfo(collectInfo.getGameInfo());
        UserLogic.collectInfo(activity, collectInfo, null);

        reportCollectInfo(collectInfo);
        getChannel().doCollectInfo(activity, collectInfo);
    }

    /**
     * Event type 1 also reports a play start to BehaviourManager; other types only update the
     * tracker and the game info.
     */
    private void reportCollectInfo(CollectInfo collectInfo) {
        EventTracker.getInstance().onCollectInfo(collectInfo);
        BehaviourManager.getInstance().setGameInfo(collectInfo.getGameInfo());
        if (collectInfo.getEventType() == 1) {
            BehaviourManager.getInstance().reportPlayGameStart(collectInfo.getGameInfo());
            return;
        }
        if (collectInfo.getEventType() == 0) {
            return;
        }
        collectInfo.getEventType();
    }

    /**
     * 展示退出游戏的界面
     */
    public void exit(Activity activity, ExitCallback callback) {
        // The channel decides whether to exit at once or ask the game to show its own exit dialog.
        getChannel().doExit(activity, new ChannelExitListener() {

            @Override
            public void onExitGame() {
                notifyExit(callback);
            }

            @Override
            public void onShowGameExitDialog() {
                notifyExitDialog(callback);
            }

        });
    }

    /**
     * 游戏内分享
     */
    public void share(final Activity activity,
                      final ShareConfig shareConfig,
                      final ShareListener listener) {
        // Before init, or without a stored user, the listener gets a failure message; otherwise
        // the channel's share result is relayed on the UI thread.
        if (!isInitSuccess()) {
            notifyShareFail(listener, ResUtils.getString(activity, "super_error_not_init"));
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            notifyShareFail(listener, ResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        ChannelShareListener channelListener = new ChannelShareListener() {

            @Override
            public void onSuccess() {
                notifyShareSuccess(listener);
            }

            @Override
            public void onFail(String failMsg) {
                notifyShareFail(listener, failMsg);
            }

            @Override
            public void onCancel() {
                notifyShareCancel(listener);
            }

        };

        // With SDK sharing enabled, the server builds the share config and only the caller's
        // bitmap is carried over. Otherwise a config is built locally from the caller's type,
        // platform, bitmap, image and URL.
        if (getChannel().enableSuperShare()) {
            ShareLogic.share(activity, shareConfig, new ApiCallback<ShareResult>() {

                @Override
                public void onSuccess(ShareResult result) {
                    ShareConfig config = ShareConfig.create(result);
                    // A server result that ShareConfig.create cannot turn into a config fails with
                    // the wrong-param text.
                    if (config == null) {
                        notifyShareFail(listener, ResUtils.getString(activity, "super_error_param_wrong"));
                    } else {
                        config.setBitmap(shareConfig.getBitmap());
                        getChannel().doShare(activity, config, channelListener);
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    // An empty server error message is replaced with the wrong-param text.
                    notifyShareFail(listener, TextUtils.isEmpty(error.getErrorMsg()) ? ResUtils.getString(activity, "super_error_param_wrong")
                            : error.getErrorMsg());
                }

            });
        } else {
            ShareConfig config = ShareConfig.create(shareConfig.getType(), shareConfig.getPlatform());
            config.setBitmap(shareConfig.getBitmap());
            config.setShareImage(shareConfig.getShareImage());
            config.setShareUrl(shareConfig.getShareUrl());
            getChannel().doShare(activity, config, channelListener);
        }
    }

    private void notifyShareSuccess(ShareListener listener) {
        if (listener == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private void notifyShareCancel(ShareListener listener) {
        if (listener == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void notifyShareFail(ShareListener listener, final String failMsg) {
        if (listener == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(failMsg);
            }
        });
    }

    public void loadAdVideo2(Activity activity, String tag) {
        getChannel().loadAdVideo(activity, tag);
    }

    public void playAdVideo2(Activity activity, PlayAdVideoListener listener) {
        playAdVideo(activity, null, listener);
    }

    public void playAdVideo(Activity activity, String tag, PlayAdVideoListener listener) {
        getChannel().playAdVideo(activity, tag, listener);
    }

    /**
     * Adapts PermissionHelper's callback to the public listener; with a null listener the result
     * is dropped.
     */
    public void requestPermission2(Context context, PermissionOps ops, final PermissionListener listener) {
        PermissionHelper.getInstance().requestPermission(context, ops,
                new IPermissionRequestCallback() {

                    @Override
                    public void onFinished(String permission,
                                           boolean isGranted) {
                        if (listener != null) {
                            listener.onFinished(permission, isGranted);
                        }
                    }

                });
    }

    public void requestPermissions2(Context context, List<PermissionOps> permissionOpsList,
                                    final MultiplePermissionsListener listener) {
        PermissionHelper.getInstance().requestPermissions(context, permissionOpsList,
                new IMultiplePermissionsRequestCallback() {

                    @Override
                    public void onFinished(
                            List<PermissionResult> permissionResultList) {
                        if (listener != null) {
                            listener.onFinished(permissionResultList);
                        }
                    }

                });
    }

    public void setQuestionnaireCallback2(SimpleCallback<String> callback) {
        getChannel().setQuestionnaireCallback(callback);
    }

    /**
     * Follows the pay path up to server order creation, then asks the channel for the
     * pre-registration reward instead of a payment. There is no API version check or pay guard,
     * and init is checked only inside queryProductList.
     */
    public void requestPreRegistrationReward(final Activity activity, OrderInfo orderInfo,
                                             final boolean showLoading, final SuperCallback<Void> callback) {
        SuperLog.debug(TAG, "requestPreRegistrationReward: activity: " + activity + ", orderInfo: " + orderInfo + ", showLoading: " + showLoading + ", callback: " + callback);
        if (!DataManager.getInstance().hasUserId(activity)) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        // Only the order's product id is queried, and the loading dialog is shown before the query
        // when showLoading is set.
        List<String> queryList = new ArrayList<String>();
        queryList.add(orderInfo.getProductId());
        if (showLoading) {
            LoadingDialog.getInstance().show(activity);
        }

        queryProductList(activity, queryList, new QueryProductCallback() {

            @Override
            public void onQuerySuccess(List<ProductInfo> productList) {
                final ProductInfo productInfo = findProduct(orderInfo.getProductId(), productList);
                if (productList == null || productList.isEmpty() || productInfo == null) {
                    if (showLoading) {
                        LoadingDialog.getInstance().dismiss();
                    }
                    String errorMsg = ResUtils.getString(activity, "super_product_invalid");
                    // With SuperLog enabled, the product id is appended to the message, for
                    // example "<invalid text>(gem_100)".
                    if (SuperLog.isEnabled()) {
                        errorMsg += "(" + orderInfo.getProductId() + ")";
                    }
                    final String message = errorMsg;
                    final ErrorInfo error = new ErrorInfo(-100034, errorMsg, "c154192");
                    // With pay tips enabled, the error is shown first and the callback fails after
                    // the dialog is dismissed; otherwise it fails at once.
                    if (SdkConfigs.load(activity).isShowPayTipsDialog()) {
                        SDKDialog.showErrorDialog(activity, error, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyFail(callback, message);
                            }
                        });
                    } else {
                        notifyFail(callback, errorMsg);
                    }
                    return;
                }

                // Unlike queryProductAndPay, only local price and currency are copied from the
                // product here; the product type is not set.
                PayConfig payConfig = new PayConfig(orderInfo);
                payConfig.setLocalPrice(productInfo.getLocalPrice());
                payConfig.setLocalCurrency(productInfo.getLocalCurrency());
                preparePayConfig(activity, payConfig, new ApiCallback<ChannelPayConfig>() {
                    @Override
                    public void onSuccess(ChannelPayConfig result) {
                        getChannel().getPreRegistrationReward(activity, result, new SuperCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (showLoading) {
                                    LoadingDialog.getInstance().dismiss();
                                }
                                notifySuccess(callback, result);
                            }

                            @Override
                            public void onFail(String error) {
                                if (showLoading) {
                                    LoadingDialog.getInstance().dismiss();
                                }
                                notifyFail(callback, error);
                            }
                        });
                    }

                    @Override
                    public void onError(final ErrorInfo error) {
                        if (showLoading) {
                            LoadingDialog.getInstance().dismiss();
                        }

                        // The cancel button fails the callback with the server error's message.
                        ButtonInfo cancelButton = ButtonInfo.createDefault(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyFail(callback, error.getErrorMsg());
                            }
                        });
                        // When ButtonInfo.fromError gives a button, that button confirms and
                        // cancel becomes a second button; otherwise cancel is the only button.
                        ButtonInfo confirmButton = ButtonInfo.fromError(activity, error);

                        error.setTraceId("c159952");
                        SDKDialog.showButtonsDialog(activity, null, SDKDialog.buildErrorMessage(error),
                                confirmButton == null ? null : cancelButton, confirmButton == null ? cancelButton : confirmButton,
                                null, cancelButton);
                    }
                });
            }

            @Override
            public void onQueryFailed(final ErrorInfo error) {
                if (showLoading) {
                    LoadingDialog.getInstance().dismiss();
                }
                // The trace id is set only on the path that shows the dialog.
                if (SdkConfigs.load(activity).isShowPayTipsDialog()) {
                    error.setTraceId("c161244");
                    SDKDialog.showErrorDialog(activity, error, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            notifyFail(callback, error.getErrorMsg());
                        }
                    });
                } else {
                    notifyFail(callback, error.getErrorMsg());
                }
            }

        });
    }

    /**
     * Exact, case-sensitive match through TextUtils.equals, and the first match wins. A null or
     * empty list, or an empty id, gives null.
     */
    private ProductInfo findProduct(String productId, List<ProductInfo> productList) {
        if (productList == null || productList.isEmpty() || TextUtils.isEmpty(productId)) {
            return null;
        }
        for (ProductInfo info : productList) {
            if (TextUtils.equals(info.getProductId(), productId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Posts to the UI thread; a null callback is ignored, as in notifyFail.
     */
    private static <T> void notifySuccess(final SuperCallback<T> callback, final T result) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static <T> void notifyFail(final SuperCallback<T> callback, final String msg) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(msg);
                }
            });
        }
    }

    public void translate2(Activity activity, TranslationConfig translationConfig,
                           SimpleCallback<TranslationResult> callback) {
        getChannel().translate(activity, translationConfig, callback);
    }

    /**
     * Returns false and changes nothing when the channel lacks multi-language support. Otherwise
     * the language is saved and applied to the context, and it is passed to the channel only when
     * the context is an Activity.
     */
    public boolean changeLanguage2(Context context, final int language) {
        if (getChannel().supportMultiLanguage(context)) {
            SdkUtils.setLanguage(context, language);
            LanguageUtils.changeLanguage(context, language, false);
            if (context instanceof Activity) {
                getChannel().changeLanguage((Activity) context, language);
            }
            return true;
        } else {
            return false;
        }
    }

    public void logException2(Exception exception) {
        getChannel().logException(exception);
    }

    /**
     * The resolution is left empty and the SDK version fields are fixed constants; the country
     * comes from getLocalCountry.
     */
    public AppInfo buildAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();
        appInfo.setDeviceId(DeviceInfo.getInstance().getDeviceId());
        appInfo.setDeviceModel(DeviceInfo.getInstance().getDeviceModel());
        appInfo.setNetworkType(NetworkUtils.getNetworkType(context));
        appInfo.setMacAddress(DeviceInfo.getInstance().getAppVersionName());
        appInfo.setResolution("");

        appInfo.setSdkVersionCode(564);
        appInfo.setSdkVersionName("5.6.4");
        appInfo.setAppVersionName(DeviceInfo.getInstance().getAppVersionName());
        appInfo.setAppVersionCode((int) DeviceInfo.getInstance().getAppVersionCode());
        appInfo.setSysVersionName(DeviceInfo.getInstance().getSysVersionName());
        appInfo.setSysVersionCode(DeviceInfo.getInstance().getApiLevel());
        appInfo.setLanguage(SdkUtils.getLanguage(context));
        appInfo.setCountryCode(getLocalCountry(context));
        return appInfo;
    }

    public void doBind2(Activity activity, BindConfig bindConfig) {
        getChannel().doBind(activity, bindConfig);
    }

    public void registerBindCallback2(BindCallback callback) {
        getChannel().registerBindCallback(callback);
    }

    public void registerDeepLinkCallback2(DeepLinkCallback callback) {
        getChannel().registerDeepLinkCallback(callback);
    }

    /**
     * Every guard failure answers onSurveySuccess with false and an empty URL rather than
     * reporting a failure. Only a request error reaches onSurveyFailed.
     */
    public void showSurvey(final Activity activity, RoleInfo roleInfo,
                           final SurveyCallback callback) {
        if (!isInitSuccess()) {
            if (callback != null) {
                callback.onSurveySuccess(new SurveyData(false, ""));
            }
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            if (callback != null) {
                callback.onSurveySuccess(new SurveyData(false, ""));
            }
            return;
        }

        if (roleInfo == null) {
            if (callback != null) {
                callback.onSurveySuccess(new SurveyData(false, ""));
            }
            return;
        }

        SdkApiRequests.submitRoleInfo(activity, roleInfo,
                new ApiCallback<RoleInfoResult>() {

                    @Override
                    public void onSuccess(RoleInfoResult response) {
                        if (callback != null) {
                            // No survey, or a null response, gives false with the response URL (or
                            // an empty one); any listed survey gives true with the response URL.
                            if (response == null || response.getSurveyList().isEmpty()) {
                                callback.onSurveySuccess(new SurveyData(false, response == null ? "" : response.getUrl()));
                            } else {
                                callback.onSurveySuccess(new SurveyData(true, response.getUrl()));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (callback != null) {
                            callback.onSurveyFailed(error);
                        }
                    }

                });
    }

    /**
     * Sends the same request as showSurvey, with no callback to the caller, and ignores errors.
     * When the answer lists surveys, the first one's URL opens in the SDK web screen with a
     * toolbar.
     */
    public void submitRoleInfo(final Activity activity, RoleInfo roleInfo) {
        if (!isInitSuccess()) {
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            return;
        }

        if (roleInfo == null) {
            return;
        }

        SdkApiRequests.submitRoleInfo(activity, roleInfo,
                new ApiCallback<RoleInfoResult>() {

                    @Override
                    public void onSuccess(RoleInfoResult response) {
                        // Only the first listed survey is opened, however many are returned.
                        if (response.getSurveyList().size() > 0) {
                            String url = response.getSurveyList().get(0).getUrl();
                            SuperLog.debug(TAG, url);
                            openUrl(activity, url, true);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }

                });
    }

    /**
     * A null context falls back to the application context, and an empty URL does nothing. With a
     * toolbar, CommonWebActivity opens the URL; otherwise AppUtils opens it in the system browser.
     */
    public void openUrl(Context context, String url, boolean isShowToolbar) {
        if (context == null) {
            context = SdkUtils.getAppContext();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (isShowToolbar) {
            CommonWebActivity.start(context, null, url);
        } else {
            AppUtils.openBrowser(context, url);
        }
    }

    /**
     * Channel ad events become RewardVideoCallback calls through the notify helpers, which post to
     * the UI thread and ignore a null callback.
     */
    public void loadRewardedAd2(Activity activity, RewardVideoInfo rewardVideoInfo, final RewardVideoCallback callback) {
        getChannel().loadRewardedAd(activity,
                rewardVideoInfo.getAdType(),
                rewardVideoInfo.getAdUnitId(),
                rewardVideoInfo.getAdSceneTag(),
                new ChannelAdListener() {

                    @Override
                    public void onAdLoaded() {
                        notifyRewardLoaded(callback);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String msg) {
                        notifyRewardLoadFailed(callback, new ErrorInfo(code, msg));
                    }


                    @Override
                    public void onAdPlayFinished(String adUnitId, String adSceneTag) {
                        RewardVideoData data = new RewardVideoData();
                        data.setAdUnitId(adUnitId);
                        data.setAdSceneTag(adSceneTag);
                        // Play-finished builds RewardVideoData from the ad unit id and scene tag
                        // and calls the callback directly, without the notify helper.
                        callback.onRewardedAdPlayFinished(data);
                    }

                    @Override
                    public void onAdPlayFailed(int code, String msg) {
                        notifyRewardPlayFailed(callback, new ErrorInfo(code, msg));
                    }

                    @Override
                    public void onAdSkipped() {
                        notifyRewardSkipped(callback);
                    }
                });
    }

    /**
     * Same event mapping as loadRewardedAd2; only the channel method differs.
     */
    public void showRewardedAd(final Activity activity, RewardVideoInfo rewardVideoInfo, final RewardVideoCallback callback) {
        getChannel().showRewardedAd(activity,
                rewardVideoInfo.getAdType(),
                rewardVideoInfo.getAdUnitId(),
                rewardVideoInfo.getAdSceneTag(),
                new ChannelAdListener() {

                    @Override
                    public void onAdLoaded() {
                        notifyRewardLoaded(callback);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String msg) {
                        notifyRewardLoadFailed(callback, new ErrorInfo(code, msg));
                    }

                    @Override
                    public void onAdPlayFinished(String adUnitId, String adSceneTag) {
                        RewardVideoData data = new RewardVideoData();
                        data.setAdUnitId(adUnitId);
                        data.setAdSceneTag(adSceneTag);
                        callback.onRewardedAdPlayFinished(data);
                    }

                    @Override
                    public void onAdPlayFailed(int code, String msg) {
                        notifyRewardPlayFailed(callback, new ErrorInfo(code, msg));
                    }

                    @Override
                    public void onAdSkipped() {
                        notifyRewardSkipped(callback);
                    }
                });
    }

    private void notifyRewardLoaded(final RewardVideoCallback callback) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdLoaded();
            }
        });
    }

    private void notifyRewardLoadFailed(final RewardVideoCallback callback, final ErrorInfo error) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdLoadFailed(error);
            }
        });
    }

    private void notifyRewardPlayFinished(final RewardVideoCallback callback, final RewardVideoData data) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdPlayFinished(data);
            }
        });
    }

    private void notifyRewardPlayFailed(final RewardVideoCallback callback, final ErrorInfo error) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdPlayFailed(error);
            }
        });
    }

    private void notifyRewardSkipped(final RewardVideoCallback callback) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdSkipped();
            }
        });
    }

    public void selectImage2(Activity activity, SelectImageConfig config, Callback<ImageData> callback) {
        getChannel().selectImage(activity, config, callback);
    }

    public void submitCustomerServiceOrder2(CustomerServiceOrderConfig config, Callback<Void> callback) {
        getChannel().submitCustomerServiceOrder(config, callback);
    }

    public void submitReportInfo2(CustomerServiceReportConfig config, Callback<Void> callback) {
        getChannel().submitReportInfo(config, callback);
    }

    public void registerCustomerServiceMsgCallback2(CustomerServiceMsgCallback callback) {
        getChannel().registerCustomerServiceMsgCallback(callback);
    }

    public void startCustomerServiceMsgHeartbeat2(CustomerServiceMsgConfig config) {
        getChannel().startCustomerServiceMsgHeartbeat(config);
    }


    public void loginThirdPlatform(Activity activity, BindConfig config) {
        getChannel().loginThirdPlatform(activity, config);
    }

    /**
     * The channel's result is relayed on the UI thread; a null callback is ignored.
     */
    public void bindTwitter2(Activity activity, Callback<Void> callback) {
        getChannel().bindTwitter(activity, new Callback<Void>() {

            @Override
            public void onSuccess(Void result) {
                notifyCallbackSuccess(callback, result);
            }

            @Override
            public void onFail(ErrorInfo error) {
                notifyCallbackFail(callback, error);
            }

        });
    }

    public void onNewIntent2(Activity activity, Intent intent) {
        getChannel().onNewIntent(activity, intent);
    }

    public boolean onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        return getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult2(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    private void notifyCallbackSuccess(final Callback<Void> callback, final Void data) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(data);
            }

        });
    }

    private void notifyCallbackFail(final Callback<Void> callback, final ErrorInfo error) {
        if (callback == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                callback.onFail(error);
            }

        });
    }

    /**
     * Biz mode 1 answers at once with a status built from true and true, without a request.
     * Otherwise the server's result or error is passed on as it is, without posting to the UI
     * thread.
     */
    public void checkUserStatus(final Activity activity, final Callback<UserStatus> callback) {
        if (SdkConfigs.getInstance().getClientBizMode() == 1) {
            callback.onSuccess(new UserStatus(true, true));
            return;
        }

        SdkApiRequests.queryUserStatus(activity, new ApiCallback<UserStatus>() {

            @Override
            public void onSuccess(UserStatus result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onFail(error);
            }

        });
    }

    /**
     * Biz mode 1 always answers true. Otherwise the answer is false unless the server returns a
     * non-empty item path with sType 1.
     */
    public void isExternalCenterEnabled2(final Activity activity, final int apiVer,
                                         final SimpleCallback<Boolean> callback) {
        if (SdkConfigs.getInstance().getClientBizMode() == 1) {
            callback.callback(Boolean.TRUE);
            return;
        }

        ApiRequests.requestPayInfo(activity, false, null, new ApiCallback<GameActionResult>() {

            @Override
            public void onSuccess(GameActionResult centerConfig) {
                if (centerConfig != null && centerConfig.getItemPath() != null && !centerConfig.getItemPath().isEmpty()) {
                    // The URL and the enabled flag, true only for pageType 1, are saved for
                    // openExternalCenter2 before the answer is decided.
                    if (centerConfig.getSType() == 1) {
                        DataManager.getInstance().getGlobalData(activity).setExternalCenterUrl(centerConfig.getItemPath());
                        DataManager.getInstance().getGlobalData(activity).setExternalCenterEnabled(centerConfig.getPageType() == 1);
                        DataManager.getInstance().saveGlobalData(activity);
                        // Example: pageType 0 saves the flag as false but still answers true here.
                        // pageType 1 asks the channel, and any other value does so too, after
                        // saving the flag as false.
                        if (centerConfig.getPageType() == 0) {
                            callback.callback(Boolean.TRUE);
                            return;
                        }
                        // A channel result of -1 means false; any other value means true.
                        getChannel().isExternalCenterEnabled(activity, apiVer, result -> {
                            SuperLog.debug(TAG, "isExternalCenterEnabled: Callback return " + result);
                            callback.callback(result.intValue() != -1);
                        });
                        return;
                    }
                }
                SuperLog.debug(TAG, "isExternalCenterEnabled: Callback return false");
                callback.callback(Boolean.FALSE);
            }

            @Override
            public void onError(ErrorInfo error) {
                SuperLog.debug(TAG, "isExternalCenterEnabled: Callback return false");
                callback.callback(Boolean.FALSE);
            }

        });
    }

    /**
     * Biz mode 1 only shows a toast and succeeds. With the saved enabled flag, the channel opens
     * the saved URL; otherwise the saved URL opens in the system browser after success is
     * reported.
     */
    public void openExternalCenter2(final Activity activity, int apiVer, final Callback<Void> callback) {
        if (SdkConfigs.getInstance().getClientBizMode() == 1) {
            ToastUtil.show(activity, "Open External Center");
            callback.onSuccess(null);
            return;
        }

        if (DataManager.getInstance().getGlobalData(activity).isExternalCenterEnabled()) {
            getChannel().openExternalCenter(activity, apiVer, DataManager.getInstance().getGlobalData(activity).getExternalCenterUrl(), new Callback<Void>() {

                @Override
                public void onSuccess(Void result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFail(ErrorInfo error) {
                    // Error code -999 from the channel reports success and opens the saved URL in
                    // the system browser; any other error is passed on.
                    if (error.getErrorCode() == -999) {
                        callback.onSuccess(null);
                        AppUtils.openBrowser(activity, DataManager.getInstance().getGlobalData(activity).getExternalCenterUrl());
                    } else {
                        callback.onFail(error);
                    }
                }

            });
        } else {
            // The callback is called before the browser opens, and a null callback is not checked
            // on this path.
            callback.onSuccess(null);
            AppUtils.openBrowser(activity, DataManager.getInstance().getGlobalData(activity).getExternalCenterUrl());
        }
    }

    public void setEnabled(Context context, boolean enabled) {
    }

    // The names that SDKManager, SuperSDK and Entrance call: each reaches the method above that
    // does the work.

    public void bindAccount(Activity activity, BindConfig bindConfig) {
        doBind2(activity, bindConfig);
    }

    public void bindTwitter(Activity activity, Callback<Void> callback) {
        bindTwitter2(activity, callback);
    }

    public boolean changeLanguage(Context context, int language) {
        return changeLanguage2(context, language);
    }

    public void checkUnhandledOrders(Activity activity, boolean isIsland, SimpleCallback<ResultInfo<Void>> callback) {
        checkUnhandledOrders2(activity, isIsland, callback);
    }

    public void el(Context context, boolean enabled) {
        setEnabled(context, enabled);
    }

    public void enterCommunity(Activity activity, CommunityInfo communityInfo) {
        openCommunity2(activity, communityInfo);
    }

    public void enterCustomerServices(Activity activity, GameInfo gameInfo) {
        doGetCustomService2(activity, gameInfo);
    }

    public void enterOfficialCenter(Activity activity, GameInfo gameInfo) {
        openOfficial2(activity, gameInfo);
    }

    public void enterStoreReview(Activity activity, boolean retry, ReviewListener listener) {
        gotoReview(activity, retry, listener);
    }

    /**
     * Reads the ad id through SdkUtils.getContext rather than the application context used
     * elsewhere here.
     */
    public String getAdId() {
        return SdkUtils.getAdId(SdkUtils.getContext());
    }

    public String getAppAgreementUrl(int type) {
        return getAgreementUrl(type);
    }

    public String getAppId() {
        return DataManager.getInstance().getGlobalData().getAppId();
    }

    public AppInfo getAppInfo(Context context) {
        return buildAppInfo(context);
    }

    /**
     * The CP area id that init hands the game in InitData; empty without saved area info.
     */
    public String getAreaId() {
        GlobalData globalData = DataManager.getInstance().getGlobalData();
        return globalData.getAreaInfo() == null ? "" : globalData.getAreaInfo().getCpAreaId();
    }

    public boolean getBindAccountStatus() {
        return hasBoundAccount();
    }

    public void getBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
        getUserBindInfo(activity, callback);
    }

    public String getBiz() {
        return getBizCode();
    }

    public String getChannelId(Context context) {
        return getChannelId2(context);
    }

    /**
     * Returns the channel id, as getChannelId and getCpId do.
     */
    public String getClientId(Context context) {
        return getChannelId2(context);
    }

    public String getCpId(Context context) {
        return getChannelId2(context);
    }

    public String getCountryCode(Context context) {
        return getLocalCountry(context);
    }

    @Deprecated
    public String getCurrentZone() {
        return getCurrentZone2();
    }

    public Map<String, String> getDeepLinkParams() {
        return getDeepLinkParams2();
    }

    /**
     * The token the channel's init returned, saved by ChannelInitializer.
     */
    public String getFirebaseToken() {
        return DataManager.getInstance().getGlobalData().getFirebaseToken();
    }

    /**
     * The activity is not used; the value is SdkUtils' local code for the application context.
     */
    public String getOperatorCode(Activity activity) {
        return getLocalCode();
    }

    public String getPrivacyUrl() {
        return getPrivacyUrl2();
    }

    public String getSubscribeUrl() {
        return getSubscribeUrl2();
    }

    public String getUserAgreementUrl() {
        return getUserAgreementUrl2();
    }

    public void getProductList(Activity activity, List<String> cpProductIdList, QueryProductCallback callback) {
        queryProductList(activity, cpProductIdList, callback);
    }

    public void getUserStatus(Activity activity, Callback<UserStatus> callback) {
        checkUserStatus(activity, callback);
    }

    public void isExternalCenterEnabled(Activity activity, int apiVer, SimpleCallback<Boolean> callback) {
        isExternalCenterEnabled2(activity, apiVer, callback);
    }

    public boolean isFirstOpen(Context context) {
        return SdkUtils.isFirstOpen(context);
    }

    public boolean isSwitchAccountSupported(Context context) {
        return hasSwitchAccount2(context);
    }

    public boolean isUserCenterSupported(Context context) {
        return hasUserCenter2(context);
    }

    public void launchCafe(Context context) {
        launchCafe2(context);
    }

    public void loadAdVideo(Activity activity) {
        loadDefaultAdVideo(activity);
    }

    public void loadAdVideo(Activity activity, String tag) {
        loadAdVideo2(activity, tag);
    }

    public void playAdVideo(Activity activity, PlayAdVideoListener listener) {
        playAdVideo2(activity, listener);
    }

    public void loadRewardedAd(Activity activity, RewardVideoInfo rewardVideoInfo, RewardVideoCallback callback) {
        loadRewardedAd2(activity, rewardVideoInfo, callback);
    }

    /**
     * Goes to showSurvey, which only reports whether a survey exists and its URL.
     */
    public void loadSurveyPage(Activity activity, RoleInfo roleInfo, SurveyCallback callback) {
        showSurvey(activity, roleInfo, callback);
    }

    /**
     * Goes to submitRoleInfo, which opens the first survey URL only when the server lists one.
     */
    public void showSurveyPage(Activity activity, RoleInfo roleInfo) {
        submitRoleInfo(activity, roleInfo);
    }

    public void logAppsFlyerEvent(String name, Bundle bundle) {
        logAFEvent2(name, bundle);
    }

    public void logEvent(String name, Bundle bundle) {
        logEvent2(name, bundle);
    }

    public void logException(Exception exception) {
        logException2(exception);
    }

    public void logFacebookEvent(String name, Bundle bundle) {
        logFacebookEvent2(name, bundle);
    }

    public void logFireBaseEvent(String name, Bundle bundle) {
        logFirebaseEvent2(name, bundle);
    }

    public void logTikTokEvent(String name, Bundle bundle) {
        logTikTokEvent2(name, bundle);
    }

    /**
     * Logging out is a channel switch-account request, with the same init and stored-user checks.
     */
    public void logout(Activity activity) {
        doSwitchAccount2(activity);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return onActivityResult2(activity, requestCode, resultCode, data);
    }

    public void onAppCreate(Context context) {
        onAppCreate2(context);
    }

    /**
     * Always passes fromApplication as true through wrapContext, so SdkUtils.attachBaseContext
     * runs on every call.
     */
    public Context onAttachBaseContext(Context base) {
        return wrapContext(base);
    }

    public void onCreate(Activity activity) {
        notifyCreate(activity);
    }

    public void onStart(Activity activity) {
        notifyStart(activity);
    }

    public void onRestart(Activity activity) {
        notifyRestart(activity);
    }

    public void onResume(Activity activity) {
        notifyResume(activity);
    }

    public void onPause(Activity activity) {
        notifyPause(activity);
    }

    public void onStop(Activity activity) {
        notifyStop(activity);
    }

    public void onDestroy(Activity activity) {
        notifyDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        notifyBackPressed(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        onNewIntent2(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult2(activity, requestCode, permissions, grantResults);
    }

    public void openExternalCenter(Activity activity, int apiVer, Callback<Void> callback) {
        openExternalCenter2(activity, apiVer, callback);
    }

    public void registerBindCallback(BindCallback callback) {
        registerBindCallback2(callback);
    }

    public void registerCustomerServiceMsgCallback(CustomerServiceMsgCallback callback) {
        registerCustomerServiceMsgCallback2(callback);
    }

    public void registerDeepLinkCallback(DeepLinkCallback callback) {
        registerDeepLinkCallback2(callback);
    }

    public void reportBDCustomEvent(Context context, String name, Map<String, Object> map) {
        logEventMap(context, name, map);
    }

    public void reportBDCustomBundleEvent(Context context, String name, Bundle data) {
        logEventBundle(context, name, data);
    }

    /**
     * Goes to collectInfo, so reports are silently dropped before init, without a stored user, or
     * with null info.
     */
    public void reportGameInfo(Activity activity, CollectInfo collectInfo) {
        collectInfo(activity, collectInfo);
    }

    public void requestPermission(Context context, PermissionOps ops, PermissionListener listener) {
        requestPermission2(context, ops, listener);
    }

    public void requestPermissions(Context context, List<PermissionOps> permissionOpsList, MultiplePermissionsListener listener) {
        requestPermissions2(context, permissionOpsList, listener);
    }

    public void selectImage(Activity activity, SelectImageConfig config, Callback<ImageData> callback) {
        selectImage2(activity, config, callback);
    }

    public void setQuestionnaireCallback(SimpleCallback<String> callback) {
        setQuestionnaireCallback2(callback);
    }

    public void showAppAgreementContent(int type) {
        showPolicyByType(type);
    }

    public void showPrivacyContent() {
        showPrivacy2();
    }

    public void showUserAgreementContent() {
        showUserAgreement2();
    }

    public void startCustomerServiceMsgHeartbeat(CustomerServiceMsgConfig config) {
        startCustomerServiceMsgHeartbeat2(config);
    }

    public void stopCustomerServiceMsgHeartbeat() {
        stopCustomerServiceMsgHeartbeat2();
    }

    public void submitCustomerServiceOrder(CustomerServiceOrderConfig config, Callback<Void> callback) {
        submitCustomerServiceOrder2(config, callback);
    }

    public void submitReportInfo(CustomerServiceReportConfig config, Callback<Void> callback) {
        submitReportInfo2(config, callback);
    }

    @Deprecated
    public void switchServer(Activity activity, String zone, SuperCallback<Void> callback) {
        switchZone(activity, zone, callback);
    }

    public void translate(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> callback) {
        translate2(activity, translationConfig, callback);
    }

}
