/*
 * Static facade that game code calls for init, login, payment, account, lifecycle and utility
 * features. Nearly every call is forwarded to the SDKManager or Core singleton obtained through
 * getInstance(). Init, login and payment instead go through Entrance: the caller's config is first
 * copied into openapi types, and the caller's listener is wrapped in an anonymous callback that
 * checks it for null and reduces each error to its message string. The class holds no fields, so
 * all shared state lives behind those singletons. The two reportBDCustomEvent overloads are
 * instance methods and need a SuperSDK object, while every other public member is static.
 */
package com.lorneren.open;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lorneren.logic.Core;
import com.lorneren.openapi.BindConfig;
import com.lorneren.openapi.Entrance;
import com.lorneren.openapi.ExitCallback;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitData;
import com.lorneren.openapi.LoginCallback;
import com.lorneren.openapi.OrderInfo;
import com.lorneren.openapi.PaymentCallback;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.SDKManager;
import com.lorneren.openapi.UserData;
import com.lorneren.util.permission.PermissionOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * sdk入口
 */
@Deprecated
public class SuperSDK {
    /**
     * Int codes 1 to 14 meant for the language parameter of changeLanguage; each trailing comment
     * names the language in Chinese.
     */
    public final static class language {
        public static final int ENGLISH = 1;                //英文
        public static final int SIMPLIFIED_CHINESE = 2;     //简体中文
        public static final int TRADITIONAL_CHINESE = 3;    //繁体中文
        public static final int JAPANESE = 4;               //日文
        public static final int KOREAN = 5;                 //韩文
        public static final int GERMAN = 6;                 //德文
        public static final int FRENCH = 7;                 //法文
        public static final int THAI = 8;                   //泰文
        public static final int VIETNAMESE = 9;             //越南文
        public static final int TURKISH = 10;          //土耳其
        public static final int SPANISH = 11;          //西班牙

        public static final int RUSSIAN = 12;          //俄罗斯
        public static final int PORTUGUESE = 13;       //葡萄牙
        public static final int INDONESIAN = 14;       //印尼语
    }


    /**
     * 获取当前国家
     */
    public static String getCountryCode(Context context) {
        return SDKManager.getInstance().getCountryCode(context);
    }


    /**
     * 获取当前区域
     */
    public static String getCurrentZone() {
        return Core.getInstance().getCurrentZone();
    }

    public static void onCreate(Activity activity) {
        SDKManager.getInstance().onCreate(activity);
    }

    /**
     * attachBaseContext
     */
    public static Context onAttachBaseContext(Context base) {
        return SDKManager.getInstance().onAttachBaseContext(base);
    }


    /**
     * Unlike the rest of this class this overload is not static, so callers need a SuperSDK
     * instance; it takes its event data as a Bundle.
     */
    public void reportBDCustomEvent(Context context, String eventName, Bundle dataMap) {
        SDKManager.getInstance().reportBDCustomEvent(context, eventName, dataMap);
    }

    /**
     * Same instance-level forwarding as the Bundle overload, but the event data arrives as a Map
     * of string keys to arbitrary values.
     */
    public void reportBDCustomEvent(Context context, String eventName, Map<String, Object> dataMap) {
        SDKManager.getInstance().reportBDCustomEvent(context, eventName, dataMap);
    }

    /**
     * 切换语言
     */
    public static boolean changeLanguage(Context context, int language) {
        return SDKManager.getInstance().changeLanguage(context, language);
    }
    /**
     * 获取app信息
     */
    public static AppInfo getAppInfo(Context context) {
        return SDKManager.getInstance().getAppInfo(context);
    }

    /**
     * 获取SDK版本名
     */
    public static String getSdkVersionName() {
        return SDKManager.getInstance().getSdkVersionName();
    }

    /**
     * 获取AndroidId
     */
    public static String getAndroidId() {
        return SDKManager.getInstance().getAndroidId();
    }

    /**
     * 获取广告ID
     */
    public static String getAdId() {
        return SDKManager.getInstance().getAdId();
    }

    /**
     * 获取API版本号
     */
    public static int getApiVersion() {
        return SDKManager.getInstance().getApiVersion();
    }

    /**
     * 获取区域ID
     */
    public static String getAreaId() {
        return SDKManager.getInstance().getAreaId();
    }

    /**
     * 获取渠道ID
     */
    public static String getChannelId(Context context) {
        return SDKManager.getInstance().getChannelId(context);
    }

    public static void logFacebookEvent(String eventName, Bundle parameters) {
        SDKManager.getInstance().logFacebookEvent(eventName, parameters);
    }

    public static void logFireBaseEvent(String eventName, Bundle parameters) {
        SDKManager.getInstance().logFireBaseEvent(eventName, parameters);
    }

    public static void logAFEvent(String eventName, Bundle parameters) {
        SDKManager.getInstance().logAppsFlyerEvent(eventName, parameters);
    }


    /**
     * 获取当前登录账号绑定的账号信息
     */
    public static void getCurrentUserBindInfo(Activity activity, SuperCallback<UserBindInfo> callback) {
        // The bind info is not returned; it reaches the caller only through the callback, typed to
        // deliver a UserBindInfo.
        SDKManager.getInstance().getBindInfo(activity, callback);
    }

    /**
     * 原生绑定推特
     */
    public static void bindTwitter(Activity activity, Callback<Void> callback) {
        // This binding goes through Core rather than SDKManager, and its result arrives on a
        // Callback with no payload.
        Core.getInstance().bindTwitter(activity, callback);
    }

    /**
     * 显示检测网络
     */
    public static void showCheckNetworkDialog(final Activity activity) {
        SDKManager.getInstance().showCheckNetworkDialog(activity);
    }

    /**
     * 是否有切换账号
     */
    public static boolean hasSwitchAccount(Context context) {
        return SDKManager.getInstance().isSwitchAccountSupported(context);
    }

    /**
     * 是否有用户中心
     */
    public static boolean hasUserCenter(Context context) {
        return SDKManager.getInstance().isUserCenterSupported(context);
    }

    /**
     * 是否首次打开
     */
    public static boolean isFirstOpen(Context context) {
        return SDKManager.getInstance().isFirstOpen(context);
    }

    /**
     * 显示首次进入游戏的用户协议
     */
    public static void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
        Core.getInstance().showFirstEnterGameAgreement(activity, listener);
    }

    /**
     * 生命周期注册
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns the boolean reported by Core for this result, so the host activity can tell
        // whether Core consumed it.
        return Core.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onAppCreate(Context context) {
        SDKManager.getInstance().onAppCreate(context);
    }

    public static void onResume(Activity activity) {
        SDKManager.getInstance().onResume(activity);
    }

    public static void onRestart(Activity activity) {
        SDKManager.getInstance().onRestart(activity);
    }

    public static void onStart(Activity activity) {
        SDKManager.getInstance().onStart(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SDKManager.getInstance().onNewIntent(activity, intent);
    }

    public static void onPause(Activity activity) {
        SDKManager.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        SDKManager.getInstance().onStop(activity);
    }


    public static void onDestroy(Activity activity) {
        SDKManager.getInstance().onDestroy(activity);
    }

    public static void onBackPressed(Activity activity) {
        SDKManager.getInstance().onBackPressed(activity);
    }

    /**
     * 权限回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SDKManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    /**
     * 支付
     */
    public static void doPay(Activity activity, PayConfig config, final PayListener payListener) {
        // Each PayConfig field is copied by hand into an OrderInfo, and some names change on the
        // way: price becomes amount, cpOrder becomes orderNo and extra becomes extend.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setAmount(config.getPrice());
        orderInfo.setOrderNo(config.getCpOrder());
        orderInfo.setProductId(config.getProductId());
        orderInfo.setProductName(config.getProductName());
        orderInfo.setSign(config.getSign());
        orderInfo.setExtend(config.getExtra());
        orderInfo.setCurrency(config.getCurrency());
        orderInfo.setLocalPrice(config.getLocalPrice());
        orderInfo.setLocalCurrency(config.getLocalCurrency());

        // The game info from the config is wrapped in a RoleInfo, so the order carries the role
        // that made the purchase.
        orderInfo.setRoleInfo(new RoleInfo(config.getGameInfo()));

        // The fixed value 100 is passed as given; doLogin and doInit pass the same value to
        // Entrance.
        Entrance.getInstance().pay(activity, orderInfo, 100, new PaymentCallback() {
            @Override
            public void onPaymentCanceled() {
                if (payListener != null) {
                    payListener.onCancel();
                }
            }

            @Override
            public void onPaymentFailed(ErrorInfo errorInfo) {
                // Only the message string reaches the PayListener; any other data in ErrorInfo is
                // not forwarded.
                if (payListener != null) {
                    payListener.onFail(errorInfo.getErrorMsg());
                }
            }

            @Override
            public void onPaymentCompleted(PayResult payResult) {
                // The PayResult is handed over unchanged, so the listener sees exactly what
                // Entrance reported.
                if (payListener != null) {
                    payListener.onSuccess(payResult);
                }
            }
        });
    }

    /**
     * 登录接口
     */
    public static void doLogin(Activity activty, final LoginListener loginListener) {
        // Each LoginCallback event is translated to a LoginListener method, and any UserData is
        // first converted through toUserInfo.
        Entrance.getInstance().login(activty, 100, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserData userData) {
                if (loginListener != null) {
                    loginListener.onSuccess(toUserInfo(userData));
                }
            }

            @Override
            public void onSwitchAccountSuccess(UserData userData) {
                if (loginListener != null) {
                    loginListener.onSwitchAccountSuccess(toUserInfo(userData));
                }
            }

            @Override
            public void onLogout() {
                // A logout from Entrance is reported to the listener as onSwitchAccount, not as a
                // separate logout event.
                if (loginListener != null) {
                    loginListener.onSwitchAccount();
                }
            }

            @Override
            public void onLoginCancel() {
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            }

            @Override
            public void onLoinFailed(ErrorInfo errorInfo) {
                // As with payment, only the error message string is passed on.
                if (loginListener != null) {
                    loginListener.onFailed(errorInfo.getErrorMsg());
                }
            }
        });
    }

    /**
     * 切换账号
     */
    public static void doSwitchAccount(Activity activty) {
        // This method takes no listener of its own; it only calls logout on SDKManager.
        SDKManager.getInstance().logout(activty);
    }

    /**
     * 角色变化上报
     */
    public static void doCollectInfo(Activity activity, CollectInfo info) {
        // GameInfo is written fully qualified because the unqualified name in this package means a
        // different, same-package type; here the CollectInfo is wrapped into the openapi one.
        SDKManager.getInstance().reportGameInfo(activity, new com.lorneren.openapi.GameInfo(info));
    }

    /**
     * 打开用户中心
     */
    public static void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        // Here GameInfo is the same-package type, which is wrapped into a RoleInfo before being
        // forwarded.
        SDKManager.getInstance().enterUserCenter(activity, new RoleInfo(gameInfo));
    }

    /**
     * 打开客户中心
     */
    public static void doGetCustomService(Activity activity, GameInfo gameInfo) {
        // Customer service receives the role in the same way as the user center, through a
        // RoleInfo built from the GameInfo.
        SDKManager.getInstance().enterCustomerServices(activity, new RoleInfo(gameInfo));
    }

    public static void openCommunity(Activity activity, CommunityInfo info) {
        SDKManager.getInstance().enterCommunity(activity, info);
    }

    public static void openOfficial(Activity activity, GameInfo gameInfo) {
        SDKManager.getInstance().enterOfficialCenter(activity, new RoleInfo(gameInfo));
    }
    /**
     * 退出游戏
     */
    public static void doExit(Activity activity, final ExitListener exitListener) {
        // Both ExitCallback events lead to the same onExit call, so the listener cannot tell a
        // shown exit dialog from a direct game exit.
        SDKManager.getInstance().exit(activity, new ExitCallback() {
            @Override
            public void onShowExitDialog() {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }

            @Override
            public void onExitGame() {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        });
    }

    /**
     * 绑定账号
     */
    public static void doBind(Activity activity, BindConfig bindConfig) {
        SDKManager.getInstance().bindAccount(activity, bindConfig);
    }

    /**
     * 翻译API
     */
    public static void translate(Activity activity, TranslationConfig translationConfig, final SimpleCallback<TranslationResult> translationCallback) {
        // The two-outcome Callback is collapsed into a single-method SimpleCallback.
        SDKManager.getInstance().translate(activity, translationConfig, new Callback<TranslationResult>() {
            @Override
            public void onSuccess(TranslationResult result) {
                if (translationCallback != null) {
                    translationCallback.callback(result);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                if (translationCallback != null) {
                    // On failure the callback receives null instead of a result, so callers must
                    // treat null as a failed translation.
                    translationCallback.callback(null);
                }
            }
        });
    }

    /**
     * 分享
     */
    public static void doShare(Activity activity, ShareConfig config, ShareListener listener) {
        SDKManager.getInstance().share(activity, config, listener);
    }

    /**
     * 查询渠道商品信息
     */
    public static void doQueryProductList(Activity activity, List<String> productIds, final ProductQueringListener productQueringListener) {
        // Success and failure are merged into the single onQueryFinished method.
        SDKManager.getInstance().getProductList(activity, productIds, new QueryProductCallback() {
            @Override
            public void onQueryFailed(ErrorInfo errorInfo) {
                if (productQueringListener != null) {
                    // A failed query is reported as a fresh empty list, which looks the same to
                    // the listener as a query that found no products.
                    productQueringListener.onQueryFinished(new ArrayList<ProductInfo>());
                }
            }

            @Override
            public void onQuerySuccess(List<ProductInfo> productInfoList) {
                if (productQueringListener != null) {
                    productQueringListener.onQueryFinished(productInfoList);
                }
            }
        });
    }

    /**
     * 请求初始化
     */
    public static void doInit(Activity activty, InitConfig config, final InitListener initListener) {
        // The openapi InitConfig is fully qualified because the parameter type InitConfig is a
        // different, same-package class; only the app id, sign key and packet id are carried over.
        com.lorneren.openapi.InitConfig initConfig = new com.lorneren.openapi.InitConfig(config.getAppId(), config.getSignKey(), config.getPacketId());
        // Env is 0 when the config is in debug mode and 1 otherwise; for example, isDebug() true
        // yields env 0.
        initConfig.setEnv(!config.isDebug() ? 1 : 0);

        Entrance.getInstance().init(activty, initConfig, 100, new InitCallback() {
            @Override
            public void onInitFailed(ErrorInfo errorInfo) {
                if (initListener != null) {
                    initListener.onFailed(errorInfo.getErrorMsg());
                }
            }

            @Override
            public void onInitSuccess(InitData initData) {
                if (initListener != null) {
                    // The InitResult keeps only the game URL and area id from InitData, and it is
                    // built only when a listener exists.
                    InitResult result = new InitResult(initData.getGameUrl(), initData.getAreaId());
                    initListener.onSuccess(result);
                }
            }
        });
    }

    /**
     * 获取服务器信息
     */
    public static void getServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
        // Server info is fetched through Core and delivered through the callback rather than
        // returned.
        Core.getInstance().getServerInfo(activity, callback);
    }

    /**
     * 切换服务器
     */
    public static void switchServer(Activity activity, String serverId, SuperCallback<Void> callback) {
        // The switch result carries no payload; the callback only signals the outcome for the
        // given serverId.
        Core.getInstance().switchServer(activity, serverId, callback);
    }

    public static void el(Context context, boolean enabled) {
        SDKManager.getInstance().el(context, enabled);
    }

    /**
     * 检查未完成的订单
     */
    public static void checkUnhandledOrders(final Activity activity, boolean isCurrentUser, SimpleCallback<ResultInfo<Void>> callback) {
        // The isCurrentUser flag is forwarded unchanged, together with a callback that receives a
        // ResultInfo with no payload.
        SDKManager.getInstance().checkUnhandledOrders(activity, isCurrentUser, callback);
    }

    /**
     * 输出SDK版本号
     */
    public static int getSdkVersionCode() {
        return SDKManager.getInstance().getSDKVersionCode();
    }

    /**
     * 展示隐私协议
     */
    public static void showPrivacy() {
        SDKManager.getInstance().showPrivacyContent();
    }

    /**
     * 用户协议
     */
    public static void showUserAgreement() {
        SDKManager.getInstance().showUserAgreementContent();
    }

    /**
     * 返回用户协议url
     */
    public static String getUserAgreementUrl() {
        return SDKManager.getInstance().getUserAgreementUrl();
    }

    /**
     * 返回隐私协议url
     */
    public static String getPrivacyUrl(){
        return SDKManager.getInstance().getPrivacyUrl();
    }

    /**
     * 打开指定URL
     */
    public static void openUrl(Context context, String url, boolean useWebView) {
        SDKManager.getInstance().openUrl(context, url, useWebView);
    }


    /**
     * 跳转商店评论
     */
    public static void gotoReview(Activity activty, ReviewListener reviewListener) {
        SDKManager.getInstance().enterStoreReview(activty, reviewListener);
    }

    public static void showCheckNetworkDialog(final Activity activity, DialogInterface.OnClickListener listener) {
        SDKManager.getInstance().showCheckNetworkDialog(activity, listener);
    }

    /**
     * 请求预注册奖励
     */
    public static void requestPreRegistrationReward(Activity activty, PayConfig payConfig, boolean isPay, SuperCallback<Void> callback) {
        // Unlike doPay, the OrderInfo here is built by its own constructor from the PayConfig, so
        // the mapping of fields depends on that constructor.
        SDKManager.getInstance().requestPreRegistrationReward(activty, new OrderInfo(payConfig), isPay, callback);
    }

    /**
     * 问卷回调
     */
    public static void setQuestionnaireCallback(SimpleCallback<String> callback) {
        Core.getInstance().setQuestionnaireCallback(callback);
    }

    /**
     * 获取当前语言
     */
    public static int getCurrentLanguage(Context context) {
        return SDKManager.getInstance().getCurrentLanguage(context);
    }

    /**
     * 获取机型
     */
    public static String getModel() {
        return SDKManager.getInstance().getModel();
    }

    /**
     * 启动Cafe
     */
    public static void launchCafe(Activity activity) {
        Core.getInstance().launchCafe(activity);
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Context context, PermissionOps permission, final PermissionListener listener) {
        Core.getInstance().requestPermission(context, permission, listener);
    }

    /**
     * 多权限
     */
    public static void requestPermissions(Context context, List<PermissionOps> permissions, final MultiplePermissionsListener listener) {
        // This is the list form of requestPermission, and it reports through a listener that
        // handles several permissions.
        Core.getInstance().requestPermissions(context, permissions, listener);
    }

    /**
     * 加载广告
     */
    @Deprecated
    public static void loadAdVideo(Activity activity, String code) {
        Core.getInstance().loadAdVideo(activity, code);
    }

    /**
     * This overload omits the code argument and uses Core's own single-argument variant.
     */
    @Deprecated
    public static void loadAdVideo(Activity activity) {
        Core.getInstance().loadAdVideo(activity);
    }

    @Deprecated
    public static void playAdVideo(Activity activity, String code, final PlayAdVideoListener listener) {
        Core.getInstance().playAdVideo(activity, code, listener);
    }

    @Deprecated
    public static void playAdVideo(Activity activity, final PlayAdVideoListener listener) {
        // Same as the overload above, but without a code argument.
        Core.getInstance().playAdVideo(activity, listener);
    }

    private static UserInfo toUserInfo(UserData userData) {
        // The arguments are positional, so their order must match the UserInfo constructor. The
        // fifth argument is always a fixed empty string rather than a UserData value, and userData
        // is dereferenced without a null check.
        return new UserInfo(
                userData.getOpenId(),
                userData.getUsername(),
                userData.getToken(),
                userData.getSign(),
                "",
                userData.getAreaId(),
                userData.getAge(),
                userData.getTimestamp(),
                userData.isFirstOpen(),
                userData.isBoundGoogle(),
                userData.isBoundFacebook(),
                userData.isBoundTwitter(),
                userData.isBoundLine(),
                userData.isBoundApple(),
                userData.isBoundNaver(),
                userData.isBoundOneStore(),
                userData.isBoundPlatAccount()
        );
    }
}
