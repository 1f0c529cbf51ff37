/*
 * Central singleton behind the public API: it creates the channel implementation by reflection,
 * forwards many platform features to it, and runs the init, login and payment flows itself. Init
 * runs validateAndInit, setupInitData and the server-data callbacks, then fetchAndInit, privacy,
 * update check, notice, popup and initCore. Login runs the channel login, then doSuperLogin and a
 * popup; payment runs a channel pre-check, a product query, createOrder and doPayment. Volatile
 * flags keep each flow from running twice and are cleared by timers, failure paths and result
 * callbacks. The notify helpers skip null callbacks and post results through
 * SDKUtils.runOnMainThread.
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

import com.lorneren.api.ApiCallback;
import com.lorneren.api.SurveyApi;
import com.lorneren.bean.AreaInfo;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.GoodsItem;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bean.PayInfo;
import com.lorneren.bean.ShareInfo;
import com.lorneren.bean.SurveyItem;
import com.lorneren.bean.SurveyList;
import com.lorneren.bigdata.behaviour.BDPayType;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bigdata.behaviour.BehaviourRegistry;
import com.lorneren.bd.event.EventTracker;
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
import com.lorneren.ui.activity.CommonWebActivity;
import com.lorneren.ui.view.DialogButton;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AppNavigator;
import com.lorneren.util.CollectionUtil;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.TaskScheduler;
import com.lorneren.util.ThreadPool;
import com.lorneren.util.ToastUtils;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;
import com.lorneren.util.reflect.ReflectUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class SdkCore implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = SuperLog.prefixTag("Core");
    /**
     * Created lazily by getInstance with double-checked locking on SdkCore.class.
     */
    private static SdkCore instance;

    /**
     * Set to false at the start of each init call and to true only in notifyInitSuccess;
     * onActivityCreated can also restore it from saved state. isInitSuccess further requires
     * stored init data.
     */
    private volatile boolean initSuccess;
    /**
     * 标记是否正在初始化
     */
    private volatile boolean initInProgress = false;
    private volatile boolean pendingInit;

    /**
     * Zero-length array used only as a monitor, so the check-and-set of initInProgress in init
     * happens as one step.
     */
    private static final byte[] initLock = new byte[0];

    /**
     * Super登录进度标记，防止并发登录
     */
    private volatile boolean superLoginInProgress = false;
    /**
     * Monitor for the check-and-set of superLoginInProgress in doSuperLogin, separate from the
     * loginInProgress guard used by login.
     */
    private static final byte[] superLoginLock = new byte[0];

    /**
     * 支付进度标记，防止并发支付
     */
    volatile boolean payInProgress = false;
    /**
     * Monitor for the check-and-set of payInProgress in pay; the flag above it is package-visible
     * because PayQueryCallback and PayConfigCallback clear it on their failure paths.
     */
    private static final byte[] payLock = new byte[0];

    /**
     * 登录进度标记，防止并发登录
     */
    private final AtomicBoolean loginInProgress = new AtomicBoolean(false);

    // 缓存查询成功的商品信息
    private TreeMap<String, ProductInfo> productCache;

    /**
     * Built on the first getChannel call and then reused; every forwarding method goes through
     * getChannel, not this field directly.
     */
    private IChannel channel;

    /**
     * Updated by init, login, pay, queryProductList, onCreate2 and onResume2 (the last only when
     * SDKUtils reports the activity as current). updateLoadingDialog shows the loading dialog on
     * it.
     */
    private Activity currentActivity;

    /**
     * 获取应用所在国家编码
     */
    public String getCountryCode(Context context) {
        // The context argument is not used; the value comes from LanguageUtils.getLocalCountry
        // alone.
        return LanguageUtils.getLocalCountry();
    }

    public boolean isCompliant(Context context) {
        // Returns SDKUtils.isFirstOpen for the given context with no logic of its own.
        return SDKUtils.isFirstOpen(context);
    }

    /**
     * Host应用 onCreate 回调
     */
    public void onAppCreate2(Context appContext) {
        Log.w(TAG, "onAppCreate ctx: " + appContext);
        // The application context is stored before anything else, so SDKUtils.getContext is
        // non-null for the steps below and for later calls. init only stores it itself when this
        // method was skipped.
        SDKUtils.init(appContext.getApplicationContext());
        // Event tracker setup and the launch report run on a pool thread, so they may finish after
        // this method returns.
        ThreadPool.getInstance().execute(() -> {
            EventTracker.getInstance().init();
            BehaviourManager.getInstance().onAppLaunch();
        });
        CrashHandler.getInstance().init(appContext);
        // Lifecycle callbacks are registered only when the application context is an Application.
        // They are what save and restore initSuccess across activity recreation.
        if (appContext.getApplicationContext() instanceof Application) {
            ((Application) appContext.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
        // getChannel creates the channel if needed and throws when reflection gives null, so a
        // missing channel implementation surfaces at app start.
        getChannel().onAppCreate(appContext.getApplicationContext());
        SDKUtils.clearImageCaches(appContext);
    }

    /**
     * 私有构造函数
     */
    private SdkCore() {
    }

    /**
     * 获取内核单例
     */
    public static SdkCore getInstance() {
        // Double-checked lazy creation: the outer check avoids the lock on later calls, and the
        // inner check stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public IChannel getChannel() {
        if (channel == null) {
            // The channel class is looked up by name, so the build must include an IChannel
            // implementation under that name.
            channel = (IChannel) ReflectUtils.newInstance("com.lorneren.channel.Channel");
            if (channel == null) {
                // A null from ReflectUtils becomes a RuntimeException, so callers never receive a
                // null channel.
                throw new RuntimeException("ChannelImpl is null");
            }
        }

        return channel;
    }

    /**
     * 商品信息缓存
     */
    private Map<String, ProductInfo> getProductCache() {
        // A TreeMap keyed by product ID, created on first use. Entries are added only in
        // queryProductsFromChannel, and this class never removes them.
        if (productCache == null) {
            productCache = new TreeMap<>();
        }
        return productCache;
    }

    public String getBiz() {
        // The same constant that setupInitData writes into DataInfo.
        return "101";
    }

    public String getServerId() {
        // The value is read from DomainConfigManager, not from GlobalData.
        return DomainConfigManager.getInstance().getServerId();
    }

    /**
     * 初始化接口
     *
     * @param activity 当前Activity
     * @param callback 初始化结果回调
     */
    public void init(Activity activity, InitConfig initConfig, int apiVersion, InitCallback callback) {
        // Logs the requested API version; login and pay later compare their own apiVersion
        // argument with the one saved here.
        Log.d(TAG, "ApiVer: " + apiVersion);

        // Covers a host that never called onAppCreate2, so later SDKUtils.getContext calls still
        // have a context.
        if (SDKUtils.getContext() == null && activity != null) {
            SDKUtils.init(activity.getApplicationContext());
        }

        currentActivity = activity;

        // Check and set happen under one lock, so of two concurrent calls only the first proceeds.
        // The second reports an exception, logs and returns without ever calling its callback.
        synchronized (initLock) {
            if (initInProgress) {
                BehaviourManager.getInstance().reportException("Init exception", "Initializing, please do not repeat");
                SuperLog.error(TAG, "init: \u6b63\u5728\u521d\u59cb\u5316,\u8bf7\u52ff\u91cd\u590d");
                return;
            }
            initInProgress = true;
        }

        // Fallback timer: after 10 seconds the flag is cleared even if init has not finished, so a
        // later init call is accepted again. Failure and success paths clear it sooner.
        TaskScheduler.postDelayed(() -> {
            if (initInProgress) {
                initInProgress = false;
            }
        }, 10000L, true);

        // Reset before the chain starts, so isInitSuccess stays false until notifyInitSuccess runs
        // for this attempt.
        initSuccess = false;

        // Validation and the rest of the chain start on a pool thread, and init returns at once;
        // the result arrives later through the InitCallback.
        ThreadPool.getInstance().execute(() -> validateAndInit(activity, initConfig, apiVersion, callback));
    }

    /**
     * 验证InitConfig参数合法性，并开始初始化流程
     *
     * @param activity   当前Activity
     * @param initParams 初始化参数
     * @param callback   初始化结果回调
     */
    void validateAndInit(Activity activity, InitConfig initParams, int apiVersion, InitCallback callback) {
        // Rejects a null config or any empty appId, signKey or packetId; env is not checked and
        // any value is accepted.
        if (initParams == null || StringUtils.isAnyEmpty(new CharSequence[]{
                initParams.getAppId(),
                initParams.getSignKey(),
                initParams.getPacketId()})
        ) {
            ErrorInfo error = new ErrorInfo(
                    -100002,
                    ResUtils.getString(activity, "super_error_param_wrong"),
                    "c233149"
            );
            // The exception report uses the numeric error code, turned into a string, as its name.
            BehaviourManager.getInstance().reportException(String.valueOf(-100002), ResUtils.getString(activity, "super_error_param_wrong"));
            // The failure is shown as a dialog. handleInitFailed runs only after the user closes
            // it, which clears initInProgress and then either notifies the game or shows the
            // exit/retry dialog.
            SDKDialog.show(
                    activity,
                    error,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handleInitFailed(activity, callback, error);
                        }
                    }
            );
            return;
        }

        // Env 0 is passed as debug mode, and any other value as non-debug. InitParamCallback
        // continues the chain once setupInitData has the device ID.
        setupInitData(
                activity,
                initParams.getAppId(),
                initParams.getSignKey(),
                initParams.getPacketId(),
                initParams.getEnv() == 0,
                apiVersion,
                new InitParamCallback(this, activity, callback, initParams, apiVersion)
        );
    }

    /**
     * 设置初始化数据
     *
     * @param activity 当前Activity
     * @param appId    AppId
     * @param signKey  签名Key
     * @param packetId packetId
     * @param isDebug  是否为调试模式
     * @param callback 回调
     */
    private void setupInitData(Activity activity,
                               String appId,
                               String signKey,
                               String packetId,
                               boolean isDebug,
                               int apiVer,
                               SimpleCallback<Void> callback
    ) {
        // Both flags are cleared so a repeated init does not inherit an in-progress login or
        // payment from the earlier session.
        superLoginInProgress = false;
        payInProgress = false;
        // DataManager data is cleared before the new values are written below.
        DataManager.getInstance().clearData(activity);
        // save the init data
        final GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        // Each value passes through an SDKUtils helper before it is stored, so the saved values
        // can differ from what the game passed. The verbose logs below print the final values.
        globalData.setAppId(SDKUtils.getAppId(appId));
        globalData.setSignKey(SDKUtils.getAppKey(signKey));
        globalData.setPacketId(SDKUtils.getPacketIdOrDefault(activity, packetId));
        globalData.setDebug(isDebug);
        globalData.setDefaultPacketId(SDKUtils.readPacketId(activity));
        globalData.setLanguage(SDKUtils.getLanguage(activity));
        globalData.setApiVer(apiVer);

        // DataInfo comes from the same DataManager and is what getDataInfo later returns; the
        // device ID is added to it asynchronously below.
        DataInfo dataInfo = DataManager.getInstance().getGlobalData().getDataInfo();
        dataInfo.setAppId(globalData.getAppId());
        dataInfo.setChannelId(this.getChannelId2(SDKUtils.getContext()));
        dataInfo.setSc(globalData.getPacketId());
        dataInfo.setExtc("");
        dataInfo.setBiz("101");
        // The tracking URL is set only when the route exists and has at least one URL. The first
        // one is used, e.g. a list of two URLs a and b gives a.
        AreaInfo routeInfo = DomainConfigManager.getInstance().getRouteInfo("talog");
        if (routeInfo != null) {
            List<String> list = routeInfo.getUrls();
            if (CollectionUtil.isNotEmpty(list)) {
                dataInfo.setTdUrl(list.get(0));
            }
        }
        // Saved after both GlobalData and DataInfo are filled; the device ID written later is not
        // part of this save.
        DataManager.getInstance().saveGlobalData(activity);

        SDKUtils.saveLanguage(activity, SDKUtils.getLanguage(activity));

        SuperLog.verbose(TAG, "final AppId: " + globalData.getAppId());
        // The sign key is masked, so the log shows only whether it is empty.
        SuperLog.verbose(TAG, "final SignKey: " + (TextUtils.isEmpty(globalData.getSignKey()) ? "" : "******"));
        SuperLog.verbose(TAG, "final PacketId: " + globalData.getPacketId());
        SuperLog.verbose(TAG, "final ChannelId: " + this.getChannelId2(SDKUtils.getContext()));
        SuperLog.verbose(TAG, "final ApiVer: " + globalData.getApiVer());

        // Debug mode from env 0 is made visible with a toast on the activity.
        if (isDebug) {
            ToastUtils.show(activity, "EwWarning: Debug Mode!");
        }
        SDKUtils.fetchAdId(activity);
        // The chain waits for the device ID. It is stored in DataInfo and then the
        // InitParamCallback is called with null, which starts the domain refresh and the
        // server-data fetch.
        EventTracker.getInstance().fetchDeviceId(new SimpleCallback<String>() {
            @Override
            public void callback(String did) {
                dataInfo.setDid(did);
                callback.callback(null);
            }
        });
    }

    /**
     * 先显示公告，关闭后再进入下一步
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    private void requestInitConfig(Activity activity, InnerInitData initData, InitCallback callback) {
        // Notice step, reached after the update check; initAfterConfig runs only when
        // NoticeManager calls back, so the popup step waits for the notices.
        NoticeManager.getInstance().show(SDKUtils.getContext(), v1 -> {
            initAfterConfig(activity, initData, callback);
        });
    }

    /**
     * 展示全局弹窗后初始化内核模块
     *
     * @param activity 当前Activity
     * @param initData 启动参数
     * @param callback 回调
     */
    private void initAfterConfig(Activity activity, InnerInitData initData, InitCallback callback) {
        // Popup type 1 is shown at this point of init and type 2 after login. initCore runs only
        // when the popup step calls back.
        PopupManager.getInstance().showPopup(
                activity,
                1,
                v1 -> initCore(activity, initData, callback)
        );
    }

    /**
     * 初始化内核模块
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    private void initCore(Activity activity, InnerInitData initData, InitCallback callback) {
        // Last init step. Success goes to notifyInitSuccess, which sets initSuccess. Failure goes
        // to handleInitFailed, whose retry restarts from fetchAndInit.
        SdkInitializer.getInstance().init(activity, initData, new InitCallback() {
            @Override
            public void onInitSuccess(InitData initData) {
                notifyInitSuccess(callback, initData);
            }

            @Override
            public void onInitFailed(ErrorInfo errorInfo) {
                handleInitFailed(activity, callback, errorInfo);
            }
        });
    }

    /**
     * 以弹窗的形式显示隐私协议
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    private void showInitPrivacy2(Activity activity, InnerInitData initData, InitCallback callback) {
        // The privacy URL comes from the init data fetched by fetchAndInit. The channel decides
        // how to show it, and the chain goes on only when it calls back.
        String userPrivacyUrl = initData.getPrivacyUrl();
        getChannel().showInitPrivacy(activity, userPrivacyUrl, v1 -> {
            checkPrivacyThenInit(activity, initData, callback);
        });
    }

    /**
     * 隐私协议确认后，进行版本检测
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    private void checkPrivacyThenInit(Activity activity, InnerInitData initData, InitCallback callback) {
        // Runs after the privacy step; requestInitConfig (the notice step) follows only when the
        // update check calls back.
        UpdateLogic.getInstance().checkUpdate(activity, v1 -> {
            requestInitConfig(activity, initData, callback);
        });
    }

    /**
     * 向服务端请求启动参数，失败后重试或退出游戏
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    void fetchAndInit(Activity activity, InitCallback callback) {
        // Loading is shown only when the config allows it, but both outcomes dismiss it regardless
        // of the setting.
        if (SDKConfigs.getInstance(activity).isShowInitLoading()) {
            LoadingDialog.getInstance().show(activity);
        }

        InitFlow.requestInitData(activity, new ApiCallback<InnerInitData>() {
            @Override
            public void onSuccess(InnerInitData initData) {
                LoadingDialog.getInstance().dismiss();

                // Order on success: dismiss loading, update the domain config, load popups from
                // the init data, then start the privacy step. Popups are loaded before
                // initAfterConfig needs them.
                DomainConfigManager.getInstance().updateConfig(false);

                // 获取启动参数成功后填充全局弹窗
                PopupManager.getInstance().loadPopups(initData);
                // 展示隐私协议
                showInitPrivacy2(activity, initData, callback);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                LoadingDialog.getInstance().dismiss();
                // Failure goes to handleInitFailed, whose retry calls this method again with the
                // same activity and callback.
                handleInitFailed(activity, callback, errorInfo);
            }
        });
    }

    void initAllManager(Activity activity) {
        // Passes a null callback, so nothing waits for the preload to finish before fetchAndInit
        // starts.
        InitFlow.preload(activity, null);
    }

    /**
     * 处理数据初始化失败，弹窗提供退出或重试
     */
    private void showInitErrorDialog(Activity activity, InitCallback callback, ErrorInfo info, SimpleCallback<Void> retry) {
        // Exit closes the app through AppNavigator; Retry dismisses the dialog and runs the retry
        // action, if one was given. Neither button calls the InitCallback.
        DialogButton cancelButton = new DialogButton(ResUtils.getString(activity, "super_exit"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppNavigator.exitApp(activity);
            }
        });
        DialogButton okButton = new DialogButton(ResUtils.getString(activity, "super_retry"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (retry != null) {
                    retry.callback(null);
                }
            }
        });
        // The trace ID on the ErrorInfo is overwritten just before the message is built from it.
        info.setTraceId("c202932");
        // Exit is the fourth argument and Retry the fifth; the other button arguments are null.
        SDKDialog.show(activity, null, SDKDialog.buildMessage(info), cancelButton, okButton, null, null);
    }

    /**
     * 处理数据初始化失败后的逻辑
     *
     * @param activity 当前Activity
     * @param callback 回调
     * @param info     错误信息
     */
    private void handleInitFailed(Activity activity, InitCallback callback, ErrorInfo info) {
        // Retry always goes back to fetchAndInit, skipping validation and setupInitData.
        // ServerDataCallback instead passes an InitRetryCallback that reruns validateAndInit.
        handleInitError(
                activity,
                callback,
                info,
                v1 -> fetchAndInit(activity, callback)
        );
    }

    /**
     * 处理初始化错误
     *
     * @param activity    当前Activity
     * @param callback    回调
     * @param error       错误信息
     * @param retryAction 重试初始化执行代码
     */
    void handleInitError(
            Activity activity,
            InitCallback callback,
            ErrorInfo error,
            SimpleCallback<Void> retryAction
    ) {
        // Cleared first on every init failure, so a new init call is accepted even while the
        // dialog is on screen.
        initInProgress = false;

        // With the failure dialog enabled, the game callback is not called here. Otherwise
        // onInitFailed is posted through runOnMainThread, or nothing happens when the callback is
        // null.
        if (SDKConfigs.getInstance(null).isShowInitFailDialog()) {
            showInitErrorDialog(activity, callback, error, retryAction);
        } else {
            if (callback == null) {
                return;
            }

            SDKUtils.runOnMainThread(() -> callback.onInitFailed(error));
        }
    }

    /**
     * 回调初始化成功
     *
     * @param callback 回调
     * @param initData 启动参数
     */
    private void notifyInitSuccess(InitCallback callback, InitData initData) {
        // Both flags change before the null check, so even with a null callback the SDK counts as
        // initialized.
        initInProgress = false;
        initSuccess = true;

        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(initData);
            }
        });
    }

    /**
     * 检查初始化是否成功
     *
     * @return 初始化结果
     */
    public boolean isInitSuccess() {
        // Both must hold: the flag and stored init data for the app context. After restoring from
        // saved state the flag can be true, and the data lookup alone decides.
        return initSuccess && DataManager.getInstance().getInnerInitData(SDKUtils.getContext()) != null;
    }

    /**
     * 执行登录请求
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    public void login(Activity activity, int apiVersion, LoginCallback callback) {
        // Saves the activity name and makes the activity current before any check, so even a
        // rejected login updates both.
        SDKUtils.saveMainActivityName(activity);

        currentActivity = activity;

        // Checks run in order: init state, API version, then the repeat guard. The first two show
        // a dialog and then go to handleLoginError with showLoginTip false, so the game gets
        // onLoinFailed after the user closes it.
        if (!isInitSuccess()) {
            BehaviourManager.getInstance().reportException("Login Failed", "SDK not init success");
            final ErrorInfo error = new ErrorInfo(
                    -1,
                    ResUtils.getString(activity, "super_error_not_init"),
                    "c454138"
            );
            SDKDialog.show(
                    activity,
                    error,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handleLoginError(activity, callback, error, false, apiVersion);
                        }
                    }
            );
            return;
        }

        // The version passed in must equal the one saved by init; e.g. init with 3 and login with
        // 2 fails. The message shows the saved value as the required one.
        if (apiVersion != DataManager.getInstance().getGlobalData().getApiVer()) {
            BehaviourManager.getInstance().reportException("SuperLogin Failed", "Wrong API Version: current: " + apiVersion + ", required: " + this.getApiVersion());
            final ErrorInfo error = new ErrorInfo(
                    -1,
                    "Wrong API Version: current: " + apiVersion + ", required: " + this.getApiVersion(),
                    "c468151"
            );
            SDKDialog.show(activity, error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    handleLoginError(activity, callback, error, false, apiVersion);
                }
            });
            return;
        }

        //防止重复登录
        if (loginInProgress.get()) {
            // A repeated call is dropped with only a log and an exception report; the caller's
            // callback never fires for it.
            Log.w(TAG, "login in progress, please do not repeat");
            BehaviourManager.getInstance().reportException("SuperLogin Failed", "[cp] Login in progress, please do not repeat");
            return;
        }
        // Set before the channel login starts. It is cleared by the notifyLogin helpers,
        // notifyLogout, notifySwitchAccount and by the retry button of the login error dialog.
        loginInProgress.set(true);

        BehaviourManager.getInstance().reportChannelLoginStart();
        // The channel listener maps each outcome. Failure and cancel end the flow, success and
        // switch-account success go on to doSuperLogin, and a bare switch-account logs the user
        // out.
        getChannel().doLogin(activity, new ChannelLoginListener() {
            @Override
            public void onFailed(String msg) {
                BehaviourManager.getInstance().reportChannelLoginFailed(-1, msg);
                // Channel failures use code -1 with the channel's message and go through
                // handleLoginError, which shows no dialog here.
                handleLoginError(activity, callback, new ErrorInfo(-1, msg), false, apiVersion);
            }

            @Override
            public void onCancel() {
                // Cancel is reported as code -2 before notifyLoginCancel clears the guard and
                // informs the game.
                BehaviourManager.getInstance().reportChannelLoginFailed(-2, "login canceled");
                notifyLoginCancel(callback);
            }

            @Override
            public void onSuccess(ChannelUserInfo channelUserInfo) {
                // Game info is cleared before the server login, so later behaviour reports do not
                // carry the previous role.
                BehaviourManager.getInstance().setGameInfo((GameInfo) null);
                BehaviourManager.getInstance().reportChannelLoginSuccess(
                        channelUserInfo.getOpenId(),
                        channelUserInfo.getUsername()
                );
                // false marks a fresh login: no loading dialog, and popup type 2 is shown before
                // success is reported.
                doSuperLogin(activity, channelUserInfo, false, callback);
            }

            @Override
            public void onSwitchAccount() {
                BehaviourManager.getInstance().setGameInfo((GameInfo) null);
                // notifyLogout also clears stored user data before calling onLogout.
                notifyLogout(callback);
            }

            @Override
            public void onSwitchAccountSuccess(ChannelUserInfo userInfo) {
                BehaviourManager.getInstance().setGameInfo((GameInfo) null);
                // true marks an account switch: the loading dialog follows the server login, and
                // success goes to onSwitchAccountSuccess without a popup.
                doSuperLogin(activity, userInfo, true, callback);
            }
        });
    }

    /**
     * 执行Super服务登录
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    private void doSuperLogin(
            Activity activity,
            ChannelUserInfo channelUserInfo,
            final boolean switchAccount,
            LoginCallback callback
    ) {
        // Separate from loginInProgress. A second server login while one is running is dropped
        // with a report and a log, and no callback fires.
        synchronized (superLoginLock) {
            if (superLoginInProgress) {
                BehaviourManager.getInstance().reportException("SuperLogin Failed", "Login in progress, please do not repeat");
                SuperLog.error(TAG, "doSuperLogin: \u6b63\u5728\u767b\u5f55\u8d85\u7ea7SDK,\u8bf7\u52ff\u91cd\u590d");
                return;
            }

            superLoginInProgress = true;
        }

        // 3秒后仍未完成时，关闭Loading并允许下一次登录调用
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 3 seconds an unfinished login has only its flag cleared and, for a switch,
                // its loading dialog hidden. The UserLogic request is not cancelled here, so its
                // callback can still run later.
                if (superLoginInProgress) {
                    superLoginInProgress = false;
                    updateLoadingDialog(switchAccount);
                }
            }
        }, 3000L, true);

        // Runs after the flag is set, so an account switch shows the loading dialog on the current
        // activity.
        updateLoadingDialog(switchAccount);

        UserLogic.login(activity, channelUserInfo, new ApiCallback<InnerUserData>() {
            @Override
            public void onSuccess(InnerUserData innerUserData) {
                // UserData merges the server reply with channel-side fields, see buildUserData.
                UserData userData = buildUserData(innerUserData, channelUserInfo);

                // The flag is cleared before updateLoadingDialog, so the dialog is dismissed
                // rather than shown again.
                superLoginInProgress = false;
                updateLoadingDialog(switchAccount);

                // New users pass the server timestamp to the tracker, and returning users pass 0.
                if (channelUserInfo.isNewUser()) {
                    EventTracker.getInstance().onUserLogin(
                            innerUserData.getOpenId(),
                            true,
                            innerUserData.getTimestamp()
                    );
                } else {
                    EventTracker.getInstance().onUserLogin(
                            innerUserData.getOpenId(),
                            false,
                            0L
                    );
                }

                // A switch reports success at once. A fresh login shows popup type 2 first and
                // reports success only when the popup step calls back.
                if (switchAccount) {
                    notifySwitchAccount(callback, userData);
                } else {
                    // 登录成功后展示全局弹窗
                    PopupManager.getInstance().showPopup(
                            activity,
                            2,
                            v1 -> notifyLoginSuccess(callback, userData)
                    );
                }
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                superLoginInProgress = false;
                updateLoadingDialog(switchAccount);

                // A failed account switch ends as a logout with user data cleared. A fresh login
                // instead shows the error dialog with showLoginTip true, adding the contact button
                // when the error asks for it.
                if (switchAccount) {
                    notifyLogout(callback);
                } else {
                    showLoginErrorDialog(
                            activity,
                            callback,
                            errorInfo,
                            true,
                            errorInfo.shouldShowCustomService(),
                            DataManager.getInstance().getGlobalData().getApiVer()
                    );
                }
            }
        });
    }

    private void updateLoadingDialog(boolean switchAccount) {
        // Only account switches touch the loading dialog; a normal login leaves it alone. The
        // dialog follows superLoginInProgress, so callers must set or clear the flag first.
        if (switchAccount && currentActivity != null) {
            if (superLoginInProgress) {
                LoadingDialog.getInstance().show(currentActivity);
            } else {
                LoadingDialog.getInstance().dismiss();
            }
        }
    }

    private UserData buildUserData(InnerUserData innerUserData, ChannelUserInfo channelUserInfo) {
        // Server fields (IDs, token, timestamp, signature, area, username, country codes) come
        // from InnerUserData; age, first-open and the bound-account flags come from the channel
        // user info.
        UserData userData = new UserData();
        userData.setOpenId(innerUserData.getOpenId());
        userData.setToken(innerUserData.getToken());
        userData.setTimestamp(innerUserData.getTimestamp());
        userData.setSign(innerUserData.getSign());
        userData.setAreaId(innerUserData.getAreaId());
        userData.setUsername(innerUserData.getUsername());
        userData.setLoginCountryCode(innerUserData.getLoginCountryCode());
        userData.setRegCountryCode(innerUserData.getRegCountryCode());

        userData.setAge(channelUserInfo.getAge());
        userData.setFirstOpen(channelUserInfo.isFirstOpen());
        userData.setBoundGoogle(channelUserInfo.isBoundGoogle());
        userData.setBoundFacebook(channelUserInfo.isBoundFacebook());
        userData.setBoundTwitter(channelUserInfo.isBoundTwitter());
        userData.setBoundLine(channelUserInfo.isBoundLine());
        userData.setBoundApple(channelUserInfo.isBoundApple());
        userData.setBoundNaver(channelUserInfo.isBoundNaver());
        userData.setBoundOneStore(channelUserInfo.isBoundOneStore());
        userData.setBoundPlatAccount(channelUserInfo.isBoundPlatAccount());
        return userData;
    }

    /**
     * 处理登录错误
     *
     * @param activity     当前Activity
     * @param callback     回调
     * @param errorInfo    错误信息
     * @param showLoginTip 是否显示登录错误提醒
     */
    private void handleLoginError(Activity activity, LoginCallback callback, ErrorInfo errorInfo, boolean showLoginTip, int apiVer) {
        // Never offers the contact button. All three callers in this class pass showLoginTip
        // false, so each ends directly in notifyLoginFailed.
        showLoginErrorDialog(activity, callback, errorInfo, showLoginTip, false, apiVer);
    }

    /**
     * 显示登录失败弹窗
     *
     * @param activity          当前Activity
     * @param callback          回调
     * @param errorInfo         错误信息
     * @param showLoginTip      是否显示登录错误提醒
     * @param showCustomService 是否提供联系客服按钮
     */
    private void showLoginErrorDialog(
            final Activity activity,
            final LoginCallback callback,
            final ErrorInfo errorInfo,
            boolean showLoginTip,
            boolean showCustomService,
            int apiVer
    ) {
        // A dialog appears only when the caller asks for one and the config allows it; otherwise
        // the game gets the failure at once.
        if (showLoginTip && SDKConfigs.getInstance(activity).isShowLoginFailDialog()) {
            boolean showRetryDialog = SDKConfigs.getInstance(activity).isShowLoginRetryDialog();
            // One button with two roles. With retry enabled it is labelled retry and restarts
            // login; otherwise it is labelled as a confirm button and reports the failure.
            DialogButton mayBeLaterButton = new DialogButton(
                    ResUtils.getString(activity, showRetryDialog ? "super_retry" : "super_sure"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (showRetryDialog) {
                                // Cleared before calling login, because login drops any call made
                                // while loginInProgress is set.
                                loginInProgress.set(false);
                                login(activity, apiVer, callback);
                            } else {
                                notifyLoginFailed(callback, errorInfo);
                            }
                        }
                    }
            );
            DialogButton preference = null;
            // A cancel button exists only when retry is enabled, and it reports the failure to the
            // game.
            if (showRetryDialog) {
                preference = new DialogButton(
                        ResUtils.getString(SDKUtils.getContext(), "super_cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyLoginFailed(callback, errorInfo);
                            }
                        }
                );
            }
            DialogButton defaultButton = null;
            // The contact button opens customer service and reports no login result, and
            // openCustomerService itself does nothing before init has succeeded.
            if (showCustomService) {
                defaultButton = new DialogButton(
                        ResUtils.getString(SDKUtils.getContext(), "super_contact_us"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openCustomerService(activity, (GameInfo) null);
                            }
                        }
                );
            }
            // The trace ID is overwritten before the message is built. Layout: cancel in the
            // fourth argument and again last, the main button fifth, contact sixth.
            errorInfo.setTraceId("c213040");
            //show error message
            SDKDialog.show(
                    activity,
                    null,
                    SDKDialog.buildMessage(errorInfo),
                    preference,
                    mayBeLaterButton,
                    defaultButton,
                    preference
            );
        } else {
            notifyLoginFailed(callback, errorInfo);
        }
    }

    /**
     * 登录失败后回调
     */
    private void notifyLoginFailed(LoginCallback callback, ErrorInfo errorInfo) {
        // Every login outcome helper clears loginInProgress before its null check, so a null
        // callback still frees the guard.
        loginInProgress.set(false);
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(() -> callback.onLoinFailed(errorInfo));
    }

    /**
     * 用户取消登录,执行回调
     */
    private void notifyLoginCancel(LoginCallback callback) {
        // Cancel frees the guard like the other outcomes, so the game can call login again right
        // away.
        loginInProgress.set(false);
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCancel();
            }
        });
    }


    /**
     * 登录成功后的回调
     */
    private void notifyLoginSuccess(LoginCallback callback, UserData userData) {
        loginInProgress.set(false);
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The login-success event is tracked on the posted runnable, just before the game
                // callback, and only when a callback exists.
                EventTracker.getInstance().trackLoginSuccess();
                callback.onLoginSuccess(userData);
            }
        });
    }

    /**
     * 登出的时候，抛出回调，并清除用户数据
     */
    private void notifyLogout(LoginCallback callback) {
        // User data is cleared before the null check, so a logout wipes it even with no callback.
        DataManager.getInstance().clearUserData(SDKUtils.getContext());

        loginInProgress.set(false);
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onLogout();
            }
        });
    }

    /**
     * 切换账号后的回调
     */
    private void notifySwitchAccount(LoginCallback callback, UserData userData) {
        // Frees the guard that login set before the channel reported the switch.
        loginInProgress.set(false);
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSwitchAccountSuccess(userData);
            }
        });
    }

    /**
     * 检查未处理的订单
     *
     * @param activity 当前Activity
     */
    public void requestReview(Activity activity, boolean isCatchException, SimpleCallback<ResultInfo<Void>> callback) {
        // This overload forwards to the channel's unhandled-order check; the overload that takes a
        // ReviewListener is the rating request.
        getChannel().checkUnhandledOrders(activity, isCatchException, callback);
    }

    /**
     * 显示登录合规提示
     */
    public void showCompliance(Activity activity, AgreementListener listener) {
        // No init or login checks; the channel shows its first-entry agreement and reports to the
        // listener.
        getChannel().showFirstEnterGameAgreement(activity, listener);
    }

    /**
     * 第三方平台登录
     *
     * @param activity 当前Activity
     * @param config   绑定参数
     */
    public void loginThirdPlatform2(Activity activity, BindConfig config) {
        // Forwarded without init or login checks; the result path belongs to the channel.
        getChannel().loginThirdPlatform(activity, config);
    }

    /**
     * 获取当前区服
     */
    @Deprecated
    public String getCurrentZone2() {
        // Returns whatever zone string the channel reports.
        return getChannel().getCurrentZone();
    }

    /**
     * 获取参数信息
     */
    public DataInfo getDataInfo() {
        // The same DataInfo that setupInitData fills and that later receives the device ID.
        return DataManager.getInstance().getGlobalData().getDataInfo();
    }

    public String getCurrentUid() {
        // Value comes from SDKUtils.getAdId with the stored app context.
        return SDKUtils.getAdId(SDKUtils.getContext());
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Restores initSuccess only for the activity SDKUtils reports as current, and only if the
        // bundle has the key. isInitSuccess still checks stored data as well.
        if (SDKUtils.isCurrentActivity(activity)
                && savedInstanceState != null
                && savedInstanceState.containsKey("SUPER_IS_INIT_SUCCESS")
        ) {
            initSuccess = savedInstanceState.getBoolean("SUPER_IS_INIT_SUCCESS");
        }
    }

    /**
     * The lifecycle callbacks with empty bodies are required by the interface and do nothing.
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
        // Saved only when true, so a bundle never carries false; a missing key leaves initSuccess
        // unchanged on restore.
        if (initSuccess && SDKUtils.isCurrentActivity(activity)) {
            outState.putBoolean("SUPER_IS_INIT_SUCCESS", initSuccess);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Empty; language switching goes through changeLanguage2.
     */
    public void onLanguageSwitched(Context context, boolean userChange) {

    }

    /**
     * 切换语言
     *
     * @param context          当前Context
     * @param targetLanguageId 要转换的语言ID
     * @return 是否发生了语言切换
     */
    public boolean changeLanguage2(Context context, int targetLanguageId) {
        // Returns false with no change when the channel lacks multi-language support.
        if (!getChannel().supportMultiLanguage(context)) {
            return false;
        }

        //保存用户选择的语言
        SDKUtils.saveLanguage(context, targetLanguageId);
        //更改要使用的语言
        LanguageUtils.changeLanguage(context, targetLanguageId, false);

        // The channel is told only when the context is an Activity; the language is saved and
        // applied either way, and the method returns true.
        if (context instanceof Activity) {
            getChannel().changeLanguage((Activity) context, targetLanguageId);
        }
        return true;
    }

    /**
     * 检查用户是否执行过账号绑定操作
     *
     * @return 是否执行过账号绑定
     */
    public boolean hasBoundAccount() {
        // The channel tracks the binding state; nothing is stored here.
        return getChannel().getBindAccountStatus();
    }

    public String getPacketId() {
        // Set by setupInitData from the config's packetId, or a default from
        // SDKUtils.getPacketIdOrDefault.
        return DataManager.getInstance().getGlobalData().getPacketId();
    }

    /**
     * 获取API版本号
     *
     * @return apiVersion
     */
    public int getApiVersion() {
        // Value saved by setupInitData; login and pay compare their apiVersion argument with it
        // and show it as the required version.
        return DataManager.getInstance().getGlobalData().getApiVer();
    }

    public String getSignKey() {
        // Read through getAppKey; setupInitData stores the key through setSignKey.
        return DataManager.getInstance().getGlobalData().getAppKey();
    }

    public String getAppId() {
        return DataManager.getInstance().getGlobalData().getAppId();
    }

    public String getChannelId2(Context context) {
        // The channel's ID is turned into text with String.valueOf, e.g. 12 becomes "12";
        // setupInitData stores this string in DataInfo.
        return String.valueOf(getChannel().getChannelId(context));
    }

    /**
     * 检查应用中是否存在用户中心
     */
    public boolean hasUserCenter2(Context context) {
        // Asks the channel with the given context; nothing is cached here.
        return getChannel().hasUserCenter(context);
    }

    /**
     * 检查应用中是否支持切换账号
     */
    public boolean hasSwitchAccount2(Context context) {
        return getChannel().hasSwitchAccount(context);
    }

    public boolean isEnableEventLog2() {
        // The channel decides whether event logging is on; the log methods below forward their
        // arguments unchanged.
        return getChannel().isEnableEventLog();
    }

    public void logEvent2(String eventName, Bundle params) {
        // Each log method passes the event name and Bundle to its matching channel method; where
        // each one reports to is up to the channel.
        getChannel().logEvent(eventName, params);
    }

    public void logFirebaseEvent2(String eventName, Bundle params) {
        getChannel().logFirebaseEvent(eventName, params);
    }

    public void logFacebookEvent2(String eventName, Bundle params) {
        getChannel().logFacebookEvent(eventName, params);
    }

    public void logAFEvent2(String eventName, Bundle params) {
        getChannel().logAFEvent(eventName, params);
    }

    public void logTikTokEvent2(String eventName, Bundle params) {
        getChannel().logTikTokEvent(eventName, params);
    }

    public void logParams2(Map<String, Object> params) {
        // Map-based parameters go to the channel as given.
        getChannel().logParams(params);
    }

    public void logMessage2(String message) {
        getChannel().logMessage(message);
    }

    public void logException2(Exception e) {
        getChannel().logException(e);
    }

    public Map<String, String> getDeepLinkParams2() {
        // Deep-link parameters are whatever map the channel keeps.
        return getChannel().getDeepLinkParams();
    }

    public boolean isEnableWP2() {
        return getChannel().isEnableWP();
    }

    public void onCreate2(Activity activity) {
        Log.d(TAG, "onCreate activity: " + activity);
        // Records the activity as current before the channel's onCreate, even if SDKUtils does not
        // mark it as current.
        this.currentActivity = activity;
        getChannel().onCreate(activity);
    }

    public void onStart2(Activity activity) {
        getChannel().onStart(activity);
    }

    public void onResume2(Activity activity) {
        // The current activity is replaced only when SDKUtils marks this one as current; the
        // channel and the event tracker get onResume either way.
        if (SDKUtils.isCurrentActivity(activity)) {
            this.currentActivity = activity;
        }
        getChannel().onResume(activity);
        EventTracker.getInstance().onResume();
    }

    public void onNewIntent2(Activity activity, Intent intent) {
        // The remaining activity hooks forward to the channel one-to-one with no state change
        // here.
        getChannel().onNewIntent(activity, intent);
    }

    public void onPause2(Activity activity) {
        getChannel().onPause(activity);
    }

    public void onStop2(Activity activity) {
        getChannel().onStop(activity);
    }

    public void onDestroy2(Activity activity) {
        getChannel().onDestroy(activity);
    }

    public void onRestart2(Activity activity) {
        getChannel().onRestart(activity);
    }

    public void onBackPressed2(Activity activity) {
        getChannel().onBackPressed(activity);
    }

    public boolean onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent) {
        // The channel's return value tells the host whether it handled the result.
        return getChannel().onActivityResult(activity, requestCode, resultCode, intent);
    }

    protected void showToast(String msg) {
        // These helpers use the app context from SDKUtils, so they work without an activity.
        ToastUtils.show(SDKUtils.getContext(), msg);
    }

    protected String getLocalizedString(String key) {
        return ResUtils.getString(SDKUtils.getContext(), key);
    }

    protected String getFormattedString(String key, Object... params) {
        return ResUtils.getFormattedString(SDKUtils.getContext(), key, params);
    }

    public void showPrivacy2() {
        getChannel().showPrivacy();
    }

    public String getPrivacyUrl2() {
        return getChannel().getPrivacyUrl();
    }

    public void showUserAgreement2() {
        getChannel().showUserAgreement();
    }

    public String getUserAgreementUrl2() {
        return getChannel().getUserAgreementUrl();
    }

    public void launchCafe2(Context context) {
        getChannel().launchCafe(context);
    }

    public void openUrl(Context context, String url, boolean isInApp) {
        // A null context falls back to the app context, and an empty URL does nothing. isInApp
        // picks the built-in web activity over the system browser.
        if (context == null) {
            context = SDKUtils.getContext();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isInApp) {
            CommonWebActivity.start(context, null, url);
        } else {
            AppNavigator.openBrowser(context, url);
        }
    }

    public void showPreRegistrationReward(
            Activity activity,
            OrderInfo orderInfo,
            boolean showLoading,
            SuperCallback<Void> callback
    ) {
        SuperLog.verbose(TAG, "requestPreRegistrationReward: activity: " + activity + ", orderInfo: " + orderInfo + ", showLoading: " + showLoading + ", callback: " + callback);
        // Requires a logged-in user. Init is not checked here, but queryProductList checks it and
        // reports the failure through onQueryFailed.
        if (!DataManager.getInstance().hasUserId(activity)) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        // 请求商品信息
        List<String> productIdList = new ArrayList<>();
        // orderInfo must not be null: its product ID is read here without a check.
        productIdList.add(orderInfo.getProductId());

        // Every exit path below dismisses the loading dialog only when showLoading is set,
        // matching how it was shown.
        if (showLoading) {
            LoadingDialog.getInstance().show(activity);
        }
        queryProductList(activity, productIdList, new QueryProductCallback() {
            @Override
            public void onQueryFailed(ErrorInfo errorInfo) {
                if (showLoading) {
                    LoadingDialog.getInstance().dismiss();
                }

                // With pay tips on, the failure reaches the callback only after the dialog is
                // closed; the trace ID is overwritten first.
                if (SDKConfigs.getInstance(activity).isShowPayTipsDialog()) {
                    errorInfo.setTraceId("c161244");
                    SDKDialog.show(activity, errorInfo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            notifyFailure(callback, errorInfo.getErrorMsg());
                        }
                    });
                } else {
                    notifyFailure(callback, errorInfo.getErrorMsg());
                }
            }

            @Override
            public void onQuerySuccess(List<ProductInfo> productInfoList) {
                // 找出有效商品信息
                ProductInfo productInfo = findProduct(orderInfo.getProductId(), productInfoList);
                // 商品ID无效，或服务端商品配置无效
                if (productInfoList == null
                        || productInfoList.isEmpty()
                        || productInfo == null
                ) {
                    // Same product check as PayQueryCallback, but with its own trace ID and no pay
                    // flag to clear.
                    if (showLoading) {
                        LoadingDialog.getInstance().dismiss();
                    }

                    String errorMsg = ResUtils.getString(activity, "super_product_invalid");
                    if (SuperLog.isDebug()) {
                        errorMsg += "(" + orderInfo.getProductId() + ")";
                    }
                    ErrorInfo errorInfo = new ErrorInfo(-100034, errorMsg, "c154192");
                    if (SDKConfigs.getInstance(activity).isShowPayTipsDialog()) {
                        // Copied to a final local because errorMsg is reassigned above and the
                        // anonymous listener can capture only effectively final variables.
                        String finalErrorMsg = errorMsg;
                        SDKDialog.show(activity, errorInfo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyFailure(callback, finalErrorMsg);
                            }
                        });
                    } else {
                        notifyFailure(callback, errorMsg);
                    }
                    return;
                }
                // 创建订单
                PayConfig payConfig = new PayConfig(orderInfo);
                // As in payment, local price and currency come from the queried product.
                payConfig.setLocalPrice(productInfo.getLocalPrice());
                payConfig.setLocalCurrency(productInfo.getLocalCurrency());
                // Order creation reuses createOrder, which dismisses loading itself when the
                // pay-loading option is on; on success the channel's reward call replaces
                // doPayment.
                createOrder(activity, payConfig, new ApiCallback<ChannelPayConfig>() {
                    @Override
                    public void onSuccess(ChannelPayConfig payConfig) {
                        // The ChannelPayConfig built by createOrder from the server reply is
                        // handed to the channel for the reward.
                        getChannel().getPreRegistrationReward(activity, payConfig, new SuperCallback<Void>() {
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
                                notifyFailure(callback, error);
                            }
                        });
                    }

                    // Unlike the query failure, this dialog is shown regardless of
                    // isShowPayTipsDialog, and the callback is told only after close.
                    @Override
                    public void onFailed(ErrorInfo errorInfo) {
                        if (showLoading) {
                            LoadingDialog.getInstance().dismiss();
                        }

                        DialogButton defaultButton = DialogButton.createClose(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyFailure(callback, errorInfo.getErrorMsg());
                            }
                        });
                        DialogButton userCenterButton = DialogButton.createForError(activity, errorInfo);
                        errorInfo.setTraceId("c159952");
                        // Same layout as in PayConfigCallback: close in the fifth argument when
                        // createForError returns null, otherwise in the third, and always last.
                        SDKDialog.show(activity, null, SDKDialog.buildMessage(errorInfo), userCenterButton == null ? null : defaultButton, userCenterButton == null ? defaultButton : userCenterButton, null, defaultButton);
                    }
                });
            }
        });
    }

    /**
     * 执行支付流程：创建订单，拉起支付界面
     *
     * @param activity    当前Activity
     * @param orderInfo   订单信息
     * @param payCallback 回调
     */
    public synchronized void pay(Activity activity, final OrderInfo orderInfo, int apiVersion, PaymentCallback payCallback) {
        // The whole method is synchronized on the instance, so pay calls from different threads
        // run their checks one at a time.
        SuperLog.verbose(TAG, "pay: activity: " + activity + ", orderInfo: " + orderInfo + ", apiVer: " + apiVersion + ", callback: " + payCallback);

        SDKUtils.saveMainActivityName(activity);
        currentActivity = activity;

        // 未初始化时，回调支付失败
        if (!isInitSuccess()) {
            // The four checks run in order: init, login, API version, null order. Each shows a
            // dialog and reports failure only after it closes, and none of them touches
            // payInProgress.
            BehaviourManager.getInstance().reportException("SuperPay Failed", "SDK not init success");
            final ErrorInfo error = new ErrorInfo(
                    -100022,
                    this.getLocalizedString("super_error_not_init"),
                    "c825118"
            );
            SDKDialog.show(activity, error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, payCallback, error);
                }
            });
            return;
        }

        // 未登录时，回调未登录错误
        if (!DataManager.getInstance().hasUserId(activity)) {
            BehaviourManager.getInstance().reportException("SuperPay Failed", "SDK not login");
            final ErrorInfo error = new ErrorInfo(
                    -100023,
                    this.getLocalizedString("super_error_not_login"),
                    "c838120"
            );
            SDKDialog.show(activity, error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, payCallback, error);
                }
            });
            return;
        }

        // e.g. init with 3 and pay with 2 is rejected with code -1 and the saved version shown as
        // required.
        if (apiVersion != DataManager.getInstance().getGlobalData().getApiVer()) {
            BehaviourManager.getInstance().reportException("Super Failed", "Wrong API Version: current: " + apiVersion + ", required: " + this.getApiVersion());
            final ErrorInfo error = new ErrorInfo(
                    -1,
                    "Wrong API Version: current: " + apiVersion + ", required: " + this.getApiVersion(),
                    "c852151"
            );
            SDKDialog.show(activity, error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, payCallback, error);
                }
            });
            return;
        }

        // 订单信息为空时，回调支付失败
        if (orderInfo == null) {
            // The null-order check comes after the login and version checks, so a null order with
            // no user is reported as not logged in.
            BehaviourManager.getInstance().reportException(String.valueOf(-100020), this.getLocalizedString("super_pay_failed"));
            final ErrorInfo error = new ErrorInfo(
                    -100020,
                    this.getLocalizedString("super_pay_failed"),
                    "c864119"
            );
            SDKDialog.show(activity, error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyPaymentFailed(activity, payCallback, error);
                }
            });
            return;
        }
        //防止重复支付
        synchronized (payLock) {
            // Under payLock, a second call while one is running is dropped with a report and a
            // log; the game gets no callback for it.
            if (payInProgress) {
                BehaviourManager.getInstance().reportException("SuperPay Failed", "Payment in progress, please do not repeat");
                SuperLog.error(TAG, "pay: \u6b63\u5728\u652f\u4ed8, \u8bf7\u52ff\u91cd\u590d...");
                return;
            }
            payInProgress = true;
        }

        //超过5秒后允许再次发起支付
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5 seconds the guard is freed even mid-flow, so a new pay call may start
                // while the first is still running.
                if (payInProgress) {
                    payInProgress = false;
                }
            }
        }, 5000L, true);

        // An empty amount is written back as "0" on the caller's OrderInfo, so later reads,
        // including doPayment's reports and buildPayResult, see "0".
        if (TextUtils.isEmpty(orderInfo.getAmount())) {
            orderInfo.setAmount("0");
        }

        // This config feeds only the channel's pre-check; createOrder later builds a fresh
        // ChannelPayConfig from the server reply.
        ChannelPayConfig config = new ChannelPayConfig();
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
            public void callback(Integer callbackType) {
                // 0 continues to the product query with the flag still set. 1 ends the flow and
                // reports a cancel only if isEnablePreCZCallback is on. Any other value ends it
                // with a cancel.
                switch (callbackType) {
                    case 0:
                        payWithProductQuery(activity, orderInfo, payCallback);
                        break;
                    case 1:
                        payInProgress = false;
                        if (SDKConfigs.getInstance(activity).isEnablePreCZCallback()) {
                            notifyPaymentCanceled(activity, payCallback);
                        }
                        break;
                    default:
                        payInProgress = false;
                        notifyPaymentCanceled(activity, payCallback);
                        break;
                }
            }
        });
    }

    /**
     * 通过查询商品接口获取支付信息后，进行支付
     *
     * @param activity  当前Activity
     * @param orderInfo 订单信息
     * @param callback  回调
     */
    private void payWithProductQuery(Activity activity, final OrderInfo orderInfo, final PaymentCallback callback) {
        // The dialog shown here is dismissed by createOrder on success when the same option is on,
        // and by PayQueryCallback or PayConfigCallback on failure.
        if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
            LoadingDialog.getInstance().show(activity);
        }

        // 查询商品信息，以获取支付价格和币种
        List<String> productIdList = new ArrayList<>();
        productIdList.add(orderInfo.getProductId());

        // A one-item list with the ordered product ID; a cached entry answers without a network
        // call.
        queryProductList(activity, productIdList, new PayQueryCallback(this, orderInfo, activity, callback));
    }

    /**
     * 在商品列表中按商品ID查找商品
     *
     * @param productId 商品ID
     * @param products  商品列表
     */
    ProductInfo findProduct(String productId, List<ProductInfo> products) {
        // Linear search for the first entry whose ID equals productId. Returns null for a null or
        // empty list, an empty ID, or no match; e.g. "b" in [a, b, b] returns the first b.
        if (products == null || products.isEmpty() || TextUtils.isEmpty(productId)) {
            return null;
        }
        for (ProductInfo productInfo : products) {
            if (TextUtils.equals(productInfo.getProductId(), productId)) {
                return productInfo;
            }
        }
        return null;
    }

    /**
     * 创建订单
     *
     * @param activity  当前Activity
     * @param payConfig 支付基础信息
     * @param callback  支付信息回调
     */
    void createOrder(Activity activity, PayConfig payConfig, final ApiCallback<ChannelPayConfig> callback) {
        // Order start is reported before the request; success and failure each have their own
        // report below.
        BehaviourManager.getInstance().reportOrderStart(
                payConfig.getPrice(),
                payConfig.getProductId(),
                payConfig.getCurrency(),
                payConfig.getCpOrder(),
                payConfig.getSign(),
                payConfig.getGameInfo()
        );
        RequestHelper.createOrder(activity, payConfig, new ApiCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                // Loading is dismissed only on success here; failure callers dismiss it
                // themselves.
                if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                    LoadingDialog.getInstance().dismiss();
                }
                // The success report takes, as its first argument, the value
                // BehaviourRegistry.unregister returns for this PayInfo.
                BehaviourManager.getInstance().reportOrderSuccess(
                        BehaviourRegistry.getInstance().unregister(payInfo),
                        payConfig.getPrice(),
                        payConfig.getProductId(),
                        payConfig.getCurrency(),
                        payConfig.getCpOrder(),
                        payConfig.getSign(),
                        payConfig.getGameInfo()
                );
                // Price, order number, product ID and currency come from the server's PayInfo;
                // name, extra, mark and game info are carried over from the PayConfig.
                ChannelPayConfig config = new ChannelPayConfig();
                config.setPrice(payInfo.getPrice());
                config.setOrder(payInfo.getOrderNo());
                config.setProductId(payInfo.getProductId());
                config.setCurrency(payInfo.getCurrency());
                config.setProductName(payConfig.getProductName());
                config.setExtra(payConfig.getExtra());
                config.setMark(payConfig.getMark());
                config.setGameInfo(payConfig.getGameInfo());

                // A null callback is allowed; the reports above still run.
                if (callback != null) {
                    callback.onSuccess(config);
                }
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                BehaviourManager.getInstance().reportOrderFailed(
                        payConfig.getPrice(),
                        payConfig.getProductId(),
                        payConfig.getCurrency(),
                        payConfig.getGameInfo(),
                        errorInfo
                );
                if (callback != null) {
                    callback.onFailed(errorInfo);
                }
            }
        });
    }

    void doPayment(Activity activity,
                   OrderInfo orderInfo,
                   ChannelPayConfig payConfig,
                   PaymentCallback paymentCallback
    ) {
        // One BDPayType instance is shared by the start, end and failure reports of this payment.
        final BDPayType bdPayType = BDPayType.createDefault();
        BehaviourManager.getInstance().reportPayUiStart(
                bdPayType,
                orderInfo.getAmount(),
                orderInfo.getProductId(),
                payConfig.getGameInfo()
        );
        getChannel().doPay(activity, payConfig, new ChannelPayListener() {
            @Override
            public void onSuccess(ChannelPayResult channelPayResult) {
                BehaviourManager.getInstance().reportPayUiEnd(
                        bdPayType,
                        orderInfo.getAmount(),
                        orderInfo.getProductId(),
                        orderInfo.getOrderNo(),
                        payConfig.getGameInfo()
                );
                // Every channel outcome clears payInProgress before the game callback is posted.
                payInProgress = false;
                // The result is built from the game's OrderInfo; nothing from the channel result
                // is copied into it.
                PayResult payResult = buildPayResult(orderInfo);
                notifyPaymentCompleted(activity, paymentCallback, payResult);
            }

            @Override
            public void onCancel() {
                BehaviourManager.getInstance().reportPayUiFailed(
                        bdPayType,
                        orderInfo.getAmount(),
                        orderInfo.getProductId(),
                        orderInfo.getOrderNo(),
                        -1,
                        "Pay cancel"
                );
                payInProgress = false;
                notifyPaymentCanceled(activity, paymentCallback);
            }

            @Override
            public void onFail(String errorMsg) {
                BehaviourManager.getInstance().reportPayUiFailed(
                        bdPayType,
                        orderInfo.getAmount(),
                        orderInfo.getProductId(),
                        orderInfo.getOrderNo(),
                        -1,
                        errorMsg
                );
                payInProgress = false;
                // e.g. errorMsg "timeout" gives the localized pay-failure text followed by ":
                // timeout"; an empty message leaves only the localized text.
                String customError = ResUtils.getString(activity, "super_pay_failed") + (TextUtils.isEmpty(errorMsg) ? "" : (": " + errorMsg));
                notifyPaymentFailed(activity, paymentCallback, new ErrorInfo(-100033, customError));
            }
        });
    }

    private PayResult buildPayResult(OrderInfo orderInfo) {
        PayResult result = new PayResult();
        // Price is the possibly defaulted amount from pay, and cpOrder is the game's order number.
        result.setPrice(orderInfo.getAmount());
        result.setCpOrder(orderInfo.getOrderNo());
        result.setProductId(orderInfo.getProductId());
        result.setCurrency(orderInfo.getCurrency());

        return result;
    }

    /**
     * 上报用户行为信息
     *
     * @param activity    当前Activity
     * @param collectInfo 用户行为信息
     */
    public void collectInfo(Activity activity, CollectInfo collectInfo) {
        // Three silent guards: not initialized, no user, or null info all return with no report
        // and no callback.
        if (!isInitSuccess()) {
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            return;
        }

        if (collectInfo == null) {
            return;
        }

        // Sent to the server with no callback, then tracked locally, then forwarded to the
        // channel, in that order.
        UserLogic.collectInfo(activity, collectInfo, null);

        trackCollectInfo(collectInfo);

        getChannel().doCollectInfo(activity, collectInfo);
    }

    private void trackCollectInfo(CollectInfo collectInfo) {
        EventTracker.getInstance().trackCollectInfo(collectInfo);
        // Game info is kept for later behaviour reports; event type 1 also reports the start of
        // play.
        BehaviourManager.getInstance().setGameInfo(collectInfo.getGameInfo());
        if (collectInfo.getEventType() == 1) {
            BehaviourManager.getInstance().reportPlayGameStart(collectInfo.getGameInfo());
        } else if (collectInfo.getEventType() != 0) {
            collectInfo.getEventType();
        }
    }

    /**
     * 获取区服信息
     *
     * @param activity 当前Activity
     */
    @Deprecated
    public void getServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
        // Failures here call the callback directly on the caller's thread, unlike the notify
        // helpers.
        if (!isInitSuccess()) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        // The result path after the guards belongs to the channel.
        getChannel().doGetServerInfo(activity, callback);
    }

    /**
     * 获取当前用户的账号绑定信息
     *
     * @param activity 当前Activity
     */
    public void getUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
        // Checks only for a user ID, not init state.
        if (!DataManager.getInstance().hasUserId(activity)) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        getChannel().getCurrentUserBindInfo(activity, callback);
    }

    /**
     * 事件上报
     *
     * @param context   上下文
     * @param eventName 事件名称
     * @param params    参数列表
     */
    public void trackEvent(
            Context context,
            String eventName,
            Map<String, Object> params
    ) {
        // The context is not used; both overloads go to EventTracker.trackEvent, with a map here
        // and a Bundle below.
        EventTracker.getInstance().trackEvent(
                eventName,
                params
        );
    }

    public void trackEventBundle(
            Context context,
            String eventName,
            Bundle params
    ) {
        EventTracker.getInstance().trackEvent(eventName, params);
    }

    /**
     * 切换区服
     *
     * @param activity 当前Activity
     * @param serverId 目标区服ID
     * @param callback 回调
     */
    @Deprecated
    public void switchZone(
            final Activity activity,
            final String serverId,
            final SuperCallback<Void> callback
    ) {
        // Same guards and direct failure calls as getServerInfo.
        if (!isInitSuccess()) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_not_init"));
            }
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            if (callback != null) {
                callback.onFail(ResUtils.getString(activity, "super_error_param_wrong"));
            }
            return;
        }

        getChannel().switchZone(activity, serverId, callback);
    }

    /**
     * 查询商品列表：优先使用缓存，其余向服务端和渠道查询
     *
     * @param activity      当前Activity
     * @param productIdList CP需要查询的商品ID
     * @param callback      回调
     */
    public void queryProductList(
            Activity activity,
            List<String> productIdList,
            QueryProductCallback callback
    ) {
        SuperLog.verbose(TAG, "doQueryProductList: activity: " + activity + ", cpProductIdList: " + productIdList + ", callback: " + callback);

        // Both early checks use notifyQueryFailed, so even these failures reach the callback
        // through runOnMainThread.
        if (!isInitSuccess()) {
            notifyQueryFailed(callback, new ErrorInfo(
                    -100022,
                    this.getLocalizedString("super_error_not_init")
            ));
            return;
        }

        if (productIdList == null || productIdList.isEmpty()) {
            notifyQueryFailed(callback, new ErrorInfo(
                    -100020,
                    this.getLocalizedString("super_error_param_wrong")
            ));
            return;
        }

        SDKUtils.saveMainActivityName(activity);

        // As in pay and login, the querying activity becomes the current one.
        currentActivity = activity;

        // Splits IDs into cached hits and misses; empty IDs are skipped and fall in neither list.
        // e.g. ["a", "", "b"] with only a cached gives hits [a] and misses [b].
        List<String> invalidProductIdList = new ArrayList<>();
        List<ProductInfo> cachedProductList = new ArrayList<>();
        for (String productId : productIdList) {
            if (TextUtils.isEmpty(productId)) {
                continue;
            }

            ProductInfo productInfo = getProductCache().get(productId);
            if (productInfo == null) {
                invalidProductIdList.add(productId);
            } else {
                cachedProductList.add(productInfo);
            }
        }

        // 所有商品都已缓存
        if (CollectionUtil.isEmpty(invalidProductIdList)) {
            // A list of only empty IDs also lands here and returns an empty success list.
            notifyQuerySuccess(callback, cachedProductList);
            return;
        }

        // Only the misses are fetched; cached hits travel along to be merged into the final
        // result.
        fetchProductPrices(activity, invalidProductIdList, cachedProductList, callback);
    }

    /**
     * 向服务端查询商品价格
     */
    private void fetchProductPrices(
            Activity activity,
            List<String> invalidProductIdList,
            List<ProductInfo> cachedProductList,
            QueryProductCallback callback
    ) {
        RequestHelper.queryGoods(activity, invalidProductIdList, new ApiCallback<Map<String, GoodsItem>>() {
            @Override
            public void onFailed(ErrorInfo errorInfo) {
                // On server failure, cached items still count as success; the error is passed on
                // only when nothing was cached.
                if (CollectionUtil.isNotEmpty(cachedProductList)) {
                    notifyQuerySuccess(callback, cachedProductList);
                } else {
                    notifyQueryFailed(callback, errorInfo);
                }
            }

            @Override
            public void onSuccess(Map<String, GoodsItem> goodsItemMap) {
                // Three cases skip the channel query: isCpChannel, or query mode 1 or 2. They
                // merge server items with cached ones directly, and those results are not cached.
                if (getChannel().isCpChannel()
                        || SDKConfigs.getInstance().getProductQueryMode() == 1
                        || SDKConfigs.getInstance().getProductQueryMode() == 2
                ) {
                    List<ProductInfo> productList = mergeProductList(goodsItemMap, cachedProductList);
                    notifyQuerySuccess(callback, productList);
                } else {
                    // Otherwise the server's keys, not the requested IDs, are sent to the channel,
                    // so an ID the server did not return is dropped.
                    List<String> productIds = getProductIds(goodsItemMap);
                    queryProductsFromChannel(activity, productIds, cachedProductList, goodsItemMap, callback);
                }
            }
        });
    }

    /**
     * 调用channel.doQueryProductList获取商品详情
     */
    private void queryProductsFromChannel(
            Activity activity,
            List<String> productIds,
            List<ProductInfo> cachedProductList,
            Map<String, GoodsItem> goodsItemMap,
            QueryProductCallback callback
    ) {
        getChannel().doQueryProductList(activity, productIds, new ProductQueringListener() {
            @Override
            public void onQueryFinished(List<ProductInfo> productInfoList) {
                // 渠道商品查询失败
                if (productInfoList == null) {
                    // A null channel list is the failure case: with isUseSuperProduct the server
                    // items fill in, otherwise only cached items are returned. Either way it is
                    // reported as success.
                    if (SDKConfigs.getInstance(activity).isUseSuperProduct()) {
                        List<ProductInfo> products = mergeProductList(goodsItemMap, cachedProductList);
                        notifyQuerySuccess(callback, products);
                    } else {
                        notifyQuerySuccess(callback, cachedProductList);
                    }
                    return;
                }
                // 渠道商品查询成功, 用服务端商品信息补全ProductId和Price
                List<ProductInfo> productList = new ArrayList<>();
                // Cached items come first, then the newly merged ones, without sorting.
                if (cachedProductList != null) {
                    productList.addAll(cachedProductList);
                }
                // Only channel products with a matching server item survive, and they are cached
                // so later queries for them skip the network.
                List<ProductInfo> mergedProductInfoList = mergeProductInfo(goodsItemMap, productInfoList);
                if (mergedProductInfoList != null) {
                    productList.addAll(mergedProductInfoList);

                    for (ProductInfo productInfo : mergedProductInfoList) {
                        getProductCache().put(productInfo.getProductId(), productInfo);
                    }
                }
                notifyQuerySuccess(callback, productList);
            }
        });
    }

    private List<String> getProductIds(Map<String, GoodsItem> goodsItemMap) {
        List<String> productIds = new ArrayList<>();
        // A null or empty map gives an empty list.
        if (goodsItemMap == null || goodsItemMap.isEmpty()) {
            return productIds;
        }
        for (Map.Entry<String, GoodsItem> entry : goodsItemMap.entrySet()) {
            productIds.add(entry.getKey());
        }
        return productIds;
    }

    /**
     * 合并服务端商品与已有商品，按商品ID排序
     */
    private List<ProductInfo> mergeProductList(Map<String, GoodsItem> offerMap, List<ProductInfo> productList) {
        // The map must not be null here: values() is read without a check.
        List<ProductInfo> products = new ArrayList<>();
        if (productList != null) {
            products.addAll(productList);
        }

        // Each server GoodsItem is turned into a ProductInfo and appended after the existing
        // products.
        products.addAll(offerMap.values().stream().map(GoodsItem::toProductInfo).collect(Collectors.toList()));

        // Sorted by product ID in natural String order, e.g. ["b", "a10", "a2"] becomes ["a10",
        // "a2", "b"].
        return products.stream()
                .sorted(Comparator.comparing(ProductInfo::getProductId))
                .collect(Collectors.toList());
    }

    private List<ProductInfo> mergeProductInfo(Map<String, GoodsItem> goodsItemMap, List<ProductInfo> products) {
        // The channel's ProductInfo objects are updated in place with the server's price, currency
        // and product ID; channel products without a server entry are left out.
        List<ProductInfo> mergedList = new ArrayList<>();
        // Returns an empty list, not null, for null or empty products or a null map.
        if ((products == null || products.isEmpty()) || goodsItemMap == null) {
            return mergedList;
        }

        for (ProductInfo product : products) {
            GoodsItem goodsItem = goodsItemMap.get(product.getProductId());
            if (goodsItem != null) {
                product.setPrice(goodsItem.getPrice());
                product.setCurrency(goodsItem.getCurrency());
                product.setProductId(goodsItem.getProductId());
                mergedList.add(product);
            }
        }

        return mergedList;
    }

    /**
     * 查询商品成功时回调
     *
     * @param callback    回调
     * @param productList 商品信息
     */
    private void notifyQuerySuccess(
            QueryProductCallback callback,
            final List<ProductInfo> productList
    ) {
        // The list is passed as is, so the callback may receive an empty list.
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onQuerySuccess(productList);
            }
        });
    }

    /**
     * 查询商品失败后回调
     *
     * @param callback  回调
     * @param errorInfo 错误信息
     */
    private void notifyQueryFailed(QueryProductCallback callback, ErrorInfo errorInfo) {
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onQueryFailed(errorInfo);
            }
        });
    }

    /**
     * 支付成功时回调
     *
     * @param activity        当前Activity
     * @param paymentCallback 回调
     * @param payResult       支付结果信息
     */
    private void notifyPaymentCompleted(
            Activity activity,
            PaymentCallback paymentCallback,
            final PayResult payResult
    ) {
        // The activity parameter is not used by the payment helpers; delivery goes through
        // SDKUtils.runOnMainThread.
        if (paymentCallback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                paymentCallback.onPaymentCompleted(payResult);
            }
        });
    }

    /**
     * 支付失败时回调
     *
     * @param activity        当前Activity
     * @param paymentCallback 回调
     * @param errorInfo       错误信息
     */
    void notifyPaymentFailed(
            Activity activity,
            PaymentCallback paymentCallback,
            final ErrorInfo errorInfo
    ) {
        if (paymentCallback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                paymentCallback.onPaymentFailed(errorInfo);
            }
        });
    }

    /**
     * 支付取消时回调
     *
     * @param activity        当前Activity
     * @param paymentCallback 回调
     */
    private void notifyPaymentCanceled(Activity activity, PaymentCallback paymentCallback) {
        // Used for channel cancels and for pre-check results other than 0.
        if (paymentCallback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                paymentCallback.onPaymentCanceled();
            }
        });
    }

    public void exit(Activity activity, final ExitCallback exitCallback) {
        // The channel decides between exiting directly and asking the game to show its own exit
        // dialog.
        getChannel().doExit(activity, new ChannelExitListener() {
            @Override
            public void onExitGame() {
                notifyExit(exitCallback);
            }

            @Override
            public void onShowGameExitDialog() {
                notifyShowExitDialog(exitCallback);
            }
        });

    }

    /**
     * 显示游戏退出弹窗的回调
     */
    private void notifyShowExitDialog(ExitCallback exitCallback) {
        if (exitCallback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                exitCallback.onShowExitDialog();
            }
        });
    }

    /**
     * 退出游戏时回调
     *
     * @param exitCallback 回调
     */
    private void notifyExit(ExitCallback exitCallback) {
        if (exitCallback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                exitCallback.onExitGame();
            }
        });
    }

    /**
     * 分享
     *
     * @param activity      当前Activity
     * @param shareConfig   分享参数
     * @param shareListener 回调
     */
    public void share(Activity activity, final ShareConfig shareConfig, final ShareListener shareListener) {
        // Early failures also go through notifyShareFail, so they reach the listener through
        // runOnMainThread.
        if (!isInitSuccess()) {
            notifyShareFail(shareListener, ResUtils.getString(activity, "super_error_not_init"));
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            notifyShareFail(shareListener, ResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        // One listener serves both paths below and maps channel results to the game's listener.
        final ChannelShareListener channelShareListener = new ChannelShareListener() {
            @Override
            public void onCancel() {
                notifyShareCancel(shareListener);
            }

            @Override
            public void onFail(String error) {
                notifyShareFail(shareListener, error);
            }

            @Override
            public void onSuccess() {
                notifyShareSuccess(shareListener);
            }
        };

        // 是否使用SuperSDK的分享
        if (getChannel().enableSuperShare()) {
            // When the channel opts in, share data comes from ShareLogic and a config is built
            // from it. Only the game's bitmap is copied over; other fields of the game's config
            // are not.
            ShareLogic.share(activity, shareConfig, new ApiCallback<ShareInfo>() {
                @Override
                public void onSuccess(ShareInfo shareInfo) {
                    ShareConfig config = ShareConfig.create(shareInfo);
                    // A null config from ShareConfig.create ends the share as a parameter error.
                    if (config == null) {
                        notifyShareFail(shareListener, ResUtils.getString(activity, "super_error_param_wrong"));
                        return;
                    }
                    config.setBitmap(shareConfig.getBitmap());
                    getChannel().doShare(activity, config, channelShareListener);
                }

                @Override
                public void onFailed(ErrorInfo errorInfo) {
                    // An empty server message is replaced by the localized parameter-error text.
                    notifyShareFail(shareListener, TextUtils.isEmpty(errorInfo.getErrorMsg()) ? ResUtils.getString(activity, "super_error_param_wrong") : errorInfo.getErrorMsg());
                }
            });
        } else {
            // Otherwise a new config is built from the game's type and platform, and bitmap, image
            // and URL are copied over.
            ShareConfig config = ShareConfig.create(shareConfig.getType(), shareConfig.getPlatform());
            config.setBitmap(shareConfig.getBitmap());
            config.setShareImage(shareConfig.getShareImage());
            config.setShareUrl(shareConfig.getShareUrl());

            getChannel().doShare(activity, config, channelShareListener);
        }
    }

    private void notifyShareSuccess(final ShareListener shareListener) {
        if (shareListener == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                shareListener.onSuccess();
            }
        });
    }

    private void notifyShareCancel(final ShareListener shareListener) {
        if (shareListener == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                shareListener.onCancel();
            }
        });
    }

    private void notifyShareFail(final ShareListener shareListener, final String errorMsg) {
        if (shareListener == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                shareListener.onFail(errorMsg);
            }
        });
    }

    /**
     * Static generic helpers for SuperCallback results, used by showPreRegistrationReward.
     */
    private static <T> void notifySuccess(final SuperCallback<T> callback, final T result) {
        if (callback != null) {
            SDKUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static <T> void notifyFailure(final SuperCallback<T> callback, final String error) {
        if (callback != null) {
            SDKUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(error);
                }
            });
        }
    }

    public void loadAdVideo2(Activity activity, String gameAdTag) {
        getChannel().loadAdVideo(activity, gameAdTag);
    }

    public void loadAdVideo3(Activity activity) {
        // The single-argument ad overloads pass a null tag to the two-argument forms.
        this.loadAdVideo2(activity, (String) null);
    }

    public void playAdVideo3(Activity activity, PlayAdVideoListener listener) {
        this.playAdVideo2(activity, null, listener);
    }

    public void playAdVideo2(Activity activity, String gameAdTag, final PlayAdVideoListener listener) {
        getChannel().playAdVideo(activity, gameAdTag, listener);
    }

    public void requestPermission2(Context context, PermissionOps ops, PermissionListener listener) {
        PermissionHelper.getInstance().requestPermission(context, ops, new IPermissionRequestCallback() {
            @Override
            public void onFinished(String permissionName, boolean isSuccess) {
                // A null listener is allowed; the result is then dropped.
                if (listener != null) {
                    listener.onFinished(permissionName, isSuccess);
                }
            }
        });
    }

    public void requestPermissions2(Context context, List<PermissionOps> opsList, MultiplePermissionsListener listener) {
        PermissionHelper.getInstance().requestPermissions(context, opsList, new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> resultList) {
                if (listener != null) {
                    listener.onFinished(resultList);
                }
            }
        });
    }

    public void onRequestPermissionsResult2(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void bindTwitter2(Activity activity, Callback<Void> callback) {
        // The channel result is passed on through the notifyCallback helpers, which skip a null
        // callback and post through runOnMainThread.
        getChannel().bindTwitter(activity, new Callback<Void>() {
            @Override
            public void onFail(ErrorInfo errorInfo) {
                notifyCallbackFail(callback, errorInfo);
            }

            @Override
            public void onSuccess(Void aVoid) {
                notifyCallbackSuccess(callback, aVoid);
            }
        });
    }

    /**
     * 账号绑定成功的回调
     *
     * @param callback 回调
     * @param v        结果
     */
    private void notifyCallbackSuccess(Callback<Void> callback, Void v) {
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(v);
            }
        });
    }

    /**
     * 账号绑定失败的回调
     *
     * @param callback  回调
     * @param errorInfo 错误信息
     */
    private void notifyCallbackFail(Callback<Void> callback, ErrorInfo errorInfo) {
        if (callback == null) {
            return;
        }

        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(errorInfo);
            }
        });
    }

    public void translate2(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> callback) {
        getChannel().translate(activity, translationConfig, callback);
    }

    public void doBind2(Activity activity, BindConfig config) {
        getChannel().doBind(activity, config);
    }

    public void registerBindCallback2(BindCallback callback) {
        getChannel().registerBindCallback(callback);
    }

    public void registerDeepLinkCallback2(DeepLinkCallback callback) {
        getChannel().registerDeepLinkCallback(callback);
    }

    public void selectImage2(Activity activity, SelectImageConfig selectImageConfig, Callback<ImageData> callback) {
        getChannel().selectImage(activity, selectImageConfig, callback);
    }

    public void openOfficial2(Activity activity, GameInfo gameInfo) {
        getChannel().openOfficial(activity, gameInfo);
    }

    /**
     * 进入社区
     */
    public void openCommunity2(Activity activity, CommunityInfo communityInfo) {
        // Silently does nothing before init succeeds; the same holds for customer service and the
        // user center below.
        if (!isInitSuccess()) {
            return;
        }
        getChannel().openCommunity(activity, communityInfo);
    }

    /**
     * 打开客服中心
     */
    public void openCustomerService(Activity activity, GameInfo gameInfo) {
        if (!isInitSuccess()) {
            return;
        }
        getChannel().doGetCustomService(activity, gameInfo);
    }

    public void submitCustomerServiceOrder2(CustomerServiceOrderConfig customerServiceOrderConfig, Callback<Void> callback) {
        getChannel().submitCustomerServiceOrder(customerServiceOrderConfig, callback);
    }

    public void registerCustomerServiceMsgCallback2(CustomerServiceMsgCallback callback) {
        getChannel().registerCustomerServiceMsgCallback(callback);
    }

    public void startCustomerServiceMsgHeartbeat2(CustomerServiceMsgConfig config) {
        getChannel().startCustomerServiceMsgHeartbeat(config);
    }

    public void stopCustomerServiceMsgHeartbeat2() {
        getChannel().stopCustomerServiceMsgHeartbeat();
    }

    /**
     * 进入用户中心
     *
     * @param activity 当前Activity
     */
    public void enterUserCenter(Activity activity, GameInfo gameInfo) {
        if (!isInitSuccess()) {
            return;
        }
        getChannel().doEnterUserCenter(activity, gameInfo);
    }

    public void switchAccount(Activity activity) {
        // Needs init and a logged-in user, and does nothing without them.
        if (!isInitSuccess()) {
            return;
        }
        if (!DataManager.getInstance().hasUserId(activity)) {
            return;
        }
        getChannel().doSwitchAccount(activity);
    }

    /**
     * 请求用户评价
     */
    public void requestReview(Activity activity, boolean debugRule, ReviewListener listener) {
        // Before init the listener gets onClickNextTime at once and the channel is not asked.
        if (!isInitSuccess()) {
            if (listener != null) {
                listener.onClickNextTime();
            }
        } else {
            getChannel().gotoReview(activity, debugRule, listener);
        }
    }

    public void submitReportInfo2(CustomerServiceReportConfig customerServiceReportConfig, Callback<Void> callback) {
        getChannel().submitReportInfo(customerServiceReportConfig, callback);
    }

    /**
     * 查询问卷：有问卷时回调true和问卷地址
     */
    public void requestSurvey(Activity activity, RoleInfo roleInfo, final SurveyCallback callback) {
        // Each guard answers with a success carrying false and an empty URL, not a failure, and
        // calls the callback directly on the current thread.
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

        SurveyApi.querySurvey(activity, roleInfo, new ApiCallback<SurveyList>() {
            @Override
            public void onSuccess(SurveyList surveyList) {
                if (callback != null) {
                    // true only when the list exists and has items; an empty list still passes its
                    // URL along with false.
                    if (surveyList != null && !surveyList.getItems().isEmpty()) {
                        callback.onSurveySuccess(new SurveyData(true, surveyList.getUrl()));
                    } else {
                        callback.onSurveySuccess(new SurveyData(false, surveyList != null ? surveyList.getUrl() : ""));
                    }
                }
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onSurveyFailed(errorInfo);
                }
            }
        });
    }

    /**
     * 查询问卷，有问卷时在应用内打开第一个问卷
     */
    public void openSurvey(Activity activity, RoleInfo roleInfo) {
        if (!isInitSuccess()) {
            return;
        }

        if (!DataManager.getInstance().hasUserId(activity)) {
            return;
        }

        if (roleInfo == null) {
            return;
        }

        SurveyApi.querySurvey(activity, roleInfo, new ApiCallback<SurveyList>() {
            @Override
            public void onSuccess(SurveyList surveyList) {
                // Opens only the first item's URL in the in-app web page; query failures are
                // ignored.
                if (surveyList.getItems().size() > 0) {
                    String url = ((SurveyItem) surveyList.getItems().get(0)).getUrl();
                    SuperLog.verbose(TAG, url);
                    openUrl(activity, url, true);
                }
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
            }
        });
    }

    public AppInfo buildAppInfo(Context c) {
        // Collects device, network, SDK, app, system, language and country values into one
        // AppInfo; the resolution is left empty.
        AppInfo appInfo = new AppInfo();
        appInfo.setDeviceId(DeviceInfo.getInstance().getDeviceId());
        appInfo.setDeviceModel(DeviceInfo.getInstance().getDeviceModel());
        appInfo.setNetworkType(NetworkUtils.getNetworkType(c));
        appInfo.setMacAddress(DeviceInfo.getInstance().getAppVersionName());
        appInfo.setResolution("");
        appInfo.setSdkVersionCode(557);
        appInfo.setSdkVersionName("5.5.7");
        appInfo.setAppVersionName(DeviceInfo.getInstance().getAppVersionName());
        // The app version code is cast to int.
        appInfo.setAppVersionCode((int) DeviceInfo.getInstance().getAppVersionCode());
        appInfo.setSysVersionName(DeviceInfo.getInstance().getSysVersionName());
        appInfo.setSysVersionCode(DeviceInfo.getInstance().getApiLevel());
        appInfo.setLanguage(SDKUtils.getLanguage(c));
        appInfo.setCountryCode(this.getCountryCode(c));
        return appInfo;
    }

    public void loadRewardedAd2(
            Activity activity,
            final RewardVideoInfo rewardVideoInfo,
            final RewardVideoCallback callback
    ) {
        // Reads ad type, unit ID and scene tag from rewardVideoInfo, which must not be null.
        getChannel().loadRewardedAd(
                activity,
                rewardVideoInfo.getAdType(),
                rewardVideoInfo.getAdUnitId(),
                rewardVideoInfo.getAdSceneTag(),
                new ChannelAdListener() {
                    @Override
                    public void onAdSkipped() {
                        notifyRewardSkipped(callback);
                    }

                    @Override
                    public void onAdLoaded() {
                        notifyRewardLoaded(callback);
                    }

                    @Override
                    public void onAdLoadFailed(int errorCode, String errorMsg) {
                        notifyRewardLoadFailed(callback, new ErrorInfo(errorCode, errorMsg));
                    }

                    @Override
                    public void onAdPlayFinished(String adUnitId, String adSceneTag) {
                        // Play-finished builds RewardVideoData from the unit ID and scene tag the
                        // channel reports.
                        RewardVideoData rewardVideoData = new RewardVideoData();
                        rewardVideoData.setAdUnitId(adUnitId);
                        rewardVideoData.setAdSceneTag(adSceneTag);
                        callback.onRewardedAdPlayFinished(rewardVideoData);
                    }

                    @Override
                    public void onAdPlayFailed(int errorCode, String errorMsg) {
                        notifyRewardPlayFailed(callback, new ErrorInfo(errorCode, errorMsg));
                    }
                }
        );
    }

    public void showRewardedAd2(
            Activity activity,
            final RewardVideoInfo rewardVideoInfo,
            final RewardVideoCallback callback
    ) {
        // Same listener mapping as loadRewardedAd2, but calls the channel's show method.
        getChannel().showRewardedAd(
                activity,
                rewardVideoInfo.getAdType(),
                rewardVideoInfo.getAdUnitId(),
                rewardVideoInfo.getAdSceneTag(),
                new ChannelAdListener() {
                    @Override
                    public void onAdSkipped() {
                        notifyRewardSkipped(callback);
                    }

                    @Override
                    public void onAdLoaded() {
                        notifyRewardLoaded(callback);
                    }

                    @Override
                    public void onAdLoadFailed(int errorCode, String errorMsg) {
                        notifyRewardLoadFailed(callback, new ErrorInfo(errorCode, errorMsg));
                    }

                    @Override
                    public void onAdPlayFinished(String adUnitId, String adSceneTag) {
                        RewardVideoData rewardVideoData = new RewardVideoData();
                        rewardVideoData.setAdUnitId(adUnitId);
                        rewardVideoData.setAdSceneTag(adSceneTag);
                        callback.onRewardedAdPlayFinished(rewardVideoData);
                    }

                    @Override
                    public void onAdPlayFailed(int errorCode, String errorMsg) {
                        notifyRewardPlayFailed(callback, new ErrorInfo(errorCode, errorMsg));
                    }
                }
        );
    }

    private void notifyRewardLoaded(final RewardVideoCallback callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdLoaded();
            }
        });
    }

    private void notifyRewardLoadFailed(final RewardVideoCallback callback, final ErrorInfo errorInfo) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdLoadFailed(errorInfo);
            }
        });
    }

    private void notifyRewardFinished(final RewardVideoCallback callback, final RewardVideoData rewardVideoData) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdPlayFinished(rewardVideoData);
            }
        });
    }

    private void notifyRewardPlayFailed(final RewardVideoCallback callback, final ErrorInfo errorInfo) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdPlayFailed(errorInfo);
            }
        });
    }

    private void notifyRewardSkipped(final RewardVideoCallback callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdSkipped();
            }
        });
    }

    public Context attachBaseContextWithLanguage(Context ctx, boolean isApp) {
        Log.w(TAG, "onAttachBaseContext ctx: " + ctx + ", fromApplication: " + isApp);

        // Only the application path stores the base context in SDKUtils.
        if (isApp) {
            SDKUtils.attachBaseContext(ctx);
        }

        // The language is applied only when the channel supports multiple languages and wants it
        // at creation; then the context from LanguageUtils is returned, otherwise the input
        // unchanged.
        if (getChannel().supportMultiLanguage(ctx) && getChannel().changeLanguageOnAppCreate(ctx)) {
            return LanguageUtils.changeLanguage(ctx, SDKUtils.getLanguage(ctx), false);
        }

        return ctx;
    }

    public Context attachBaseContext(Context ctx) {
        // Application entry point: the two-argument form with isApp true.
        return attachBaseContextWithLanguage(ctx, true);
    }

    public void setQuestionnaireCallback2(SimpleCallback<String> callback) {
        getChannel().setQuestionnaireCallback(callback);
    }

    public Activity getCurrentActivity() {
        // Null until init, login, pay, a product query or onCreate2 has run.
        return currentActivity;
    }
}
