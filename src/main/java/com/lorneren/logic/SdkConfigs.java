/*
 * Holds the SDK's settings, read once from app configuration through ConfigUtil with a fallback
 * default for each, and exposes them through getters. On the first call, load builds the single
 * instance under the class lock and fills every field. It then logs the settings through toString,
 * with the two secrets masked. Last, checkDeviceCodeType rejects a device code type of zero by
 * clearing the instance and throwing. getInstance goes through load with SdkUtils.getContext, so
 * whichever of the two is called first does the read, and later calls get the cached object.
 */
package com.lorneren.logic;

import android.content.Context;
import android.util.Log;

import com.lorneren.util.ConfigUtil;
import com.lorneren.util.SuperLog;
import com.lorneren.util.ToastUtil;

/**
 * @file 文件名：SdkConfigs.java
 * @description 文件描述：SDK配置
 */
public class SdkConfigs {
    private static final String tag = SuperLog.prefixTag("SDKConfigs");
    /**
     * Stays null until load succeeds; a failed device-code check sets it back to null, so the next
     * load reads the configuration again.
     */
    private static SdkConfigs instance;

    private SdkConfigs() {
    }

    /**
     * The setters change the shared instance in place, so every later reader sees the new value;
     * load does not undo it, because load only reads configuration while the instance is null.
     */
    public void setSwitchRoleEventType(boolean switch_role_event_type) {
        this.switchRoleEventType = switch_role_event_type;
    }

    /**
     * Overrides, on the shared instance, the value load read from EW_USE_SUPER_PRODUCT.
     */
    public void setUseSuperProduct(boolean use_super_product) {
        this.useSuperProduct = use_super_product;
    }

    // 屏幕方向
    private String orientation;

    // 业务接口
    private String bizCenter;

    // 设备码类型
    private int deviceCodeType;

    // 客户端业务类型
    private int clientBizMode;

    // 支付类型
    private int payType;

    // 是否显示SDK初始化loading
    private boolean showInitLoading;
    // 是否显示SDK初始化失败弹窗
    private boolean showInitFailDialog;
    // 是否显示SDK登录失败弹窗
    private boolean showLoginFailDialog;
    // 是否显示SDK登录重试弹窗
    private boolean showLoginRetryDialog;
    // 是否显示SDK支付loading
    private boolean showPayLoading;
    // 是否显示SDK支付提示弹窗
    private boolean showPayTipsDialog;

    // 是否开启签名校验
    private boolean enableSignCheck;

    // 是否启用WEB调试
    private boolean enableWebViewDebug;

    // 是否启用自定义SDK预充值回调
    private boolean enablePreCZCallback;

    // 是否启用大数据事件上报
    private boolean enableBigDataSDK;

    // 大数据事件的appkey
    private String superEventAppKey;
    // 大数据事件的app sec
    private String superEventAppSec;

    // 调试模式的大数据事件appkey
    private String debugEventAppKey;

    // 调试模式的大数据事件app sec
    private String debugEventAppSec;
    // 是否使用角色事件V2
    private boolean switchRoleEventType;

    // 是否使用统一UI规范
    private boolean useUnifyUi;

    // 是否使用超级版本
    private boolean useSuperProduct;

    /**
     * Get BizCenter Url
     */
    public String getBizCenter() {
        return bizCenter;
    }

    /**
     * Get Client Biz Mode
     */
    public int getClientBizMode() {
        return clientBizMode;
    }

    /**
     * 获取调试模式的大数据事件appkey
     */
    public String getDebugEventAppKey() {
        return debugEventAppKey;
    }

    /**
     * 获取调试模式的大数据事件app sec
     */
    public String getDebugEventAppSec() {
        return debugEventAppSec;
    }

    /**
     * Get Device Code Type
     */
    public int getDeviceCodeType() {
        return deviceCodeType;
    }

    /**
     * Get Orientation
     */
    public String getOrientation() {
        return orientation;
    }

    /**
     * Get Pay Type
     */
    public int getPayType() {
        return payType;
    }

    /**
     * 获取大数据事件appkey
     */
    public String getSuperEventAppKey() {
        return superEventAppKey;
    }

    /**
     * 获取大数据事件app sec
     */
    public String getSuperEventAppSec() {
        return superEventAppSec;
    }

    /**
     * 判断是否启用大数据事件上报
     */
    public boolean isEnableBigDataSDK() {
        return enableBigDataSDK;
    }

    /**
     * 判断是否开启预充值回调
     */
    public boolean isEnablePreCZCallback() {
        return enablePreCZCallback;
    }

    /**
     * 判断是否启用签名校验
     */
    public boolean isEnableSignCheck() {
        return enableSignCheck;
    }

    /**
     * Is Enable WebView Debug
     */
    public boolean isEnableWebViewDebug() {
        return enableWebViewDebug;
    }

    /**
     * 是否显示SDK初始化失败弹窗
     */
    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    /**
     * 是否显示SDK初始化loading
     */
    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    /**
     * 是否显示SDK登录失败弹窗
     */
    public boolean isShowLoginFailDialog() {
        return showLoginFailDialog;
    }

    /**
     * 是否显示SDK登录重试弹窗
     */
    public boolean isShowLoginRetryDialog() {
        return showLoginRetryDialog;
    }

    /**
     * 判断是否显示SDK支付Loading
     */
    public boolean isShowPayLoading() {
        return showPayLoading;
    }

    /**
     * 是否显示SDK支付提示弹窗
     */
    public boolean isShowPayTipsDialog() {
        return showPayTipsDialog;
    }

    /**
     * 获取是否使用角色事件V2
     */
    public boolean isSwitchRoleEventType() {
        return switchRoleEventType;
    }

    /**
     * 判断是否使用超级版本产品
     */
    public boolean isUseSuperProduct() {
        return useSuperProduct;
    }

    /**
     * Is Use Unify UI
     */
    public boolean isUseUnifyUi() {
        return useUnifyUi;
    }

    @Override
    public String toString() {
        // Builds JSON-like text for the debug log written in load; the two secret fields always
        // print as *** rather than their values.
        return "\"SDKConfigs\":" + "{"
                + "\"orientation\":\"" + orientation + "\""
                + ",\"bizCenter\":\"" + bizCenter + "\""
                + ",\"deviceCodeType\":" + deviceCodeType
                + ",\"clientBizMode\":" + clientBizMode
                + ",\"payType\":" + payType
                + ",\"showInitLoading\":" + showInitLoading
                + ",\"showInitFailDialog\":" + showInitFailDialog
                + ",\"showLoginFailDialog\":" + showLoginFailDialog
                + ",\"showLoginRetryDialog\":" + showLoginRetryDialog
                + ",\"showPayLoading\":" + showPayLoading
                + ",\"showPayTipsDialog\":" + showPayTipsDialog
                + ",\"enableSignCheck\":" + enableSignCheck
                + ",\"enableWebViewDebug\":" + enableWebViewDebug
                + ",\"enablePreCZCallback\":" + enablePreCZCallback
                + ",\"enableBigDataSDK\":" + enableBigDataSDK
                + ",\"superEventAppKey\":" + superEventAppKey
                // 密钥不输出明文
                + ",\"superEventAppSec\":" + "***"
                + ",\"debugEventAppKey\":" + debugEventAppKey
                + ",\"debugEventAppSec\":" + "***"
                + ",\"switchRoleEventType\":" + switchRoleEventType
                + ",\"useUnifyUi\":" + useUnifyUi
                + ",\"useSuperProduct\":" + useSuperProduct
                + "}";
    }

    /**
     * Like the other setters, this changes the shared instance in place and overrides the
     * EW_UNIFY_UI value read in load.
     */
    public void setUseUnifyUi(boolean use_unify_ui) {
        this.useUnifyUi = use_unify_ui;
    }

    /**
     * 获取实例，方便后续调用
     */
    public static SdkConfigs getInstance() {
        // Each call passes through the synchronized load, so it takes the class lock even after
        // the instance exists, and while the device code type is zero it throws the same
        // RuntimeException as load.
        return load(SdkUtils.getContext());
    }

    /**
     * 从配置文件中初始化
     */
    public static synchronized SdkConfigs load(Context context) {
        // Only the first successful call reads configuration; a context passed later is ignored
        // once the instance exists.
        if (instance == null) {
            instance = new SdkConfigs();

            // Logged at warning level once for each instance created, so a failed check followed
            // by a reload logs it again.
            Log.w(tag, "Create SDKConfigs");

            if (context == null) {
                // A null context falls back to SdkUtils.getContext, which prefers the context
                // given to SdkUtils.init over the attached base context.
                context = SdkUtils.getContext();
            }

            // 支付类型
            instance.payType = ConfigUtil.getInt(context, "EW_ORDER_PAY_TYPE", 4);
            // 设备码类型
            instance.deviceCodeType = ConfigUtil.getInt(context, "EW_DEVICE_CODE_TYPE", 0);
            // 客户端业务模式
            instance.clientBizMode = ConfigUtil.getInt(context, "EW_CLIENT_BIZ_MODE", 0);
            // orientation
            instance.orientation = ConfigUtil.getString(context, "SUPER_SCREEN_ORIENTATION");
            // bizcenter
            instance.bizCenter = ConfigUtil.getString(context, "EW_BIZ_CENTER", "");

            // sdk load
            instance.showInitLoading = ConfigUtil.getBoolean(context, "SHOW_SDK_LOADING", false);

            // SDK初始化失败
            instance.showInitFailDialog = ConfigUtil.getBoolean(context, "SHOW_INIT_FAIL_DIALOG", true);

            // SDK登录失败
            instance.showLoginFailDialog = ConfigUtil.getBoolean(context, "SHOW_LOGIN_FAIL_DIALOG", true);

            // SDK登录重试
            instance.showLoginRetryDialog = ConfigUtil.getBoolean(context, "SHOW_RETRY_LOGIN_DIALOG", true);

            // sdk pay loading
            instance.showPayLoading = ConfigUtil.getBoolean(context, "SHOW_SDK_PAY_LOADING", true);

            // sdk pay tips
            instance.showPayTipsDialog = ConfigUtil.getBoolean(context, "SHOW_PAY_TIPS_DIALOG", false);

            // 是否启用签名校验
            instance.enableSignCheck = ConfigUtil.getBoolean(context, "EW_ENABLE_SIGN_CHECK", true);

            // 开启WEB调试
            instance.enableWebViewDebug = ConfigUtil.getBoolean(context, "EW_ENABLE_WEB_VIEW_DEBUG", false);

            // 是否开启预充值回调
            instance.enablePreCZCallback = ConfigUtil.getBoolean(context, "EW_ENABLE_PRE_CZ_CALLBACK", false);

            // 是否启用大数据埋点上报
            instance.enableBigDataSDK = ConfigUtil.getBoolean(context, "ENABLE_EEVENT", true);

            // 大数据事件appkey
            instance.superEventAppKey = ConfigUtil.getString(context, "EW_SUPER_EVENT_APP_KEY", "YOUR_SUPER_EVENT_APP_KEY");

            // 大数据事件app sec
            instance.superEventAppSec = ConfigUtil.getString(context, "EW_SUPER_EVENT_APP_SEC", "YOUR_SUPER_EVENT_APP_SECRET");

            // 调试模式的大数据事件appkey
            instance.debugEventAppKey = ConfigUtil.getString(context, "EW_DEBUG_EVENT_APP_KEY", "YOUR_DEBUG_EVENT_APP_KEY");

            // 调试模式的大数据事件app sec
            instance.debugEventAppSec = ConfigUtil.getString(context, "EW_DEBUG_EVENT_APP_SEC", "YOUR_DEBUG_EVENT_APP_SECRET");

            // The defaults decide behaviour when a key is absent: role event V2 is on unless
            // EW_USE_ROLE_EVENT_TYPE_V2 is set false, while unify UI and the super product stay
            // off unless set true.
            instance.switchRoleEventType = ConfigUtil.getBoolean(context, "EW_USE_ROLE_EVENT_TYPE_V2", true);

            instance.useUnifyUi = ConfigUtil.getBoolean(context, "EW_UNIFY_UI", false);

            instance.useSuperProduct = ConfigUtil.getBoolean(context, "EW_USE_SUPER_PRODUCT", false);

            // Logged before the device-code check, so the settings appear in the debug log even
            // when the check then throws.
            SuperLog.debug(tag, "SDKConfigs: " + instance);

            // The check runs last because it inspects the instance just filled; with no
            // EW_DEVICE_CODE_TYPE entry, the default of 0 makes it throw.
            checkDeviceCodeType();
        }
        return instance;
    }

    /**
     * 检查设备码类型，未配置时直接抛出异常
     */
    private static void checkDeviceCodeType() {
        Log.d(tag, "deviceCodeType: " + instance.deviceCodeType);
        // Only 0 is rejected, and any other value passes. When EW_DEVICE_CODE_TYPE is missing it
        // reads as 0, so a toast shows "DeviceCodeType is invalid", the instance is cleared, and
        // load throws to its caller.
        if (instance.deviceCodeType == 0) {
            String errorMsg = "DeviceCodeType is invalid";
            ToastUtil.show(SdkUtils.getContext(), errorMsg);
            // Clearing before throwing keeps the rejected object out of instance, so every later
            // load or getInstance repeats the read and the check instead of returning it.
            instance = null;
            throw new RuntimeException(errorMsg);
        }
    }

    /** The region whose routes the SDK uses: the business centre. */
    public String getRegion() {
        return getBizCenter();
    }
}
