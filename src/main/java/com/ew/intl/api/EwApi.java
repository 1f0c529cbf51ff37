/*
 * Builds and sends the SDK's server calls. Each public entry point fills a TreeMap of parameters,
 * wraps it in a typed ApiRequest subclass that is usually tied to a numeric protocol code,
 * attaches a lid header, and sends it; results come back through the caller's Callback.
 * Game-server calls start from addCommonParams (app, package, device, locale and SIM fields) and
 * often add addUserParams (user id, open id, session id), all read from DataManager's GlobalData
 * at build time. The platform-account calls skip both and send only credentials plus the app id as
 * source. Many requests register a retry hook: when ApiRequest hands back a string, a bridge
 * method runs the private builder again with that string as the lid, so parameters, timestamps,
 * signs and reqId are computed anew rather than resent.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.bean.ActivateResult;
import com.ew.intl.bean.BindThirdAccountResult;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.HuaweiValidateResult;
import com.ew.intl.bean.InheritanceInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.EwSdkCore;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.EwCustomerServiceMsgData;
import com.ew.intl.open.GoogleOrderValidationData;
import com.ew.intl.open.GooglePayInfo;
import com.ew.intl.open.HwpLoad;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.OstValidateData;
import com.ew.intl.open.PayErrorInfo;
import com.ew.intl.open.SXValidateData;
import com.ew.intl.open.SdkProductInfo;
import com.ew.intl.open.ShareData;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.open.ValidateData;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.ost.OstManager;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.DeviceUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.vnbh.RealNameInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * SDK 服务端接口的请求组装层。
 *
 * 这里的方法拼装请求参数后交给 ApiRequest.send() 发送。
 */
public class EwApi {

    /** login 协议 */
    private static final int CODE_LOGIN = 100003;

    /** 初始化协议 */
    private static final int CODE_INIT = 100002;

    /** 第三方登录协议 */
    private static final int CODE_LOGIN_THIRD = 100028;

    /** 绑定第三方协议 */
    private static final int CODE_BIND_THIRD = 100027;

    /** 生成订单协议 */
    private static final int CODE_ORDER_CREATE = 100005;

    /** 支付完成校验协议 */
    private static final int CODE_PAY_CHECK = 100016;

    /** 退出 */
    private static final int CODE_LOGOUT = 100007;

    /** 激活 */
    private static final int CODE_ACTIVATE = 100001;

    /** 帐号继承 */
    private static final int CODE_INHERIT = 100033;

    /** 查询帐号继承信息 */
    private static final int CODE_QUERY_INHERIT = 100034;

    /**
     * Card number and card password are sent as empty strings by createPayOrderRequest, the only
     * place in this class that uses them.
     */
    private static final String KEY_CARD_NO = "cardno";
    /**
     * Holds the same key string as KEY_PASSWORD, so in the verify-code logins, putting a value
     * under this constant fills the same map entry that the plain password logins fill under
     * KEY_PASSWORD.
     */
    private static final String KEY_PLATFORM_PASSWORD = "password";
    private static final String KEY_CARD_PWD = "cardpwd";
    private static final String KEY_VCODE = "vcode";
    private static final String KEY_CUSTOM_INFO = "custominfo";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_ORDER_NUM = "ordernum";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_RESULT = "result";
    private static final String KEY_PLUGIN = "plugin";
    private static final String PARAM_SESSION_ID = "sessionid";
    /** 游戏区服 ID */
    private static final String PARAM_GAME_AREA_ID = "gameareaid";
    private static final String PARAM_USER_ID = "userid";
    /** 游戏中心 ID */
    private static final String PARAM_BIZ_CENTER = "bizCenter";
    private static final String KEY_EMAIL = "email";
    private static final String PARAM_SIM_CARD_OPERATOR = "simCardOperator";
    private static final String KEY_TOKEN = "token";
    private static final String PARAM_SIM_CARD_OPERATOR_NAME = "simCardOperatorName";
    private static final String KEY_PRODUCT_ID = "productid";
    private static final String PARAM_SIM_CARD_COUNTRY_ISO = "simCardCountryIso";
    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_PTOKEN = "ptoken";
    private static final String KEY_GOOGLE_ORDER_NUM = "googleordernum";
    private static final String KEY_PURCHASE_TOKEN = "purchasetoken";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PURCHASE_ID = "purchaseid";
    private static final String KEY_FAIL_MSG = "failmsg";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_ACCESS_TOKEN = "accesstoken";
    /** 签名密钥 */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String KEY_TYPE = "type";
    /**
     * Public so that maps built outside this class can use the same key names. reqId is filled per
     * build in addCommonParams, did comes from BigDataBehaviourManager, and marketCode is used by
     * validateOstRequest.
     */
    public static final String KEY_REQ_ID = "reqId";
    private static final String KEY_FB_USER_ID = "fbuserid";
    public static final String KEY_DID = "did";
    private static final String KEY_TT_USER_ID = "ttuserid";
    public static final String KEY_MARKET_CODE = "marketCode";
    /**
     * Has the same key string as KEY_TOKEN, so putting a value under either constant in one map
     * keeps only the last value written.
     */
    private static final String KEY_SNS_TOKEN = "token";
    public static final String KEY_SANDBOX = "sandbox";
    private static final String KEY_SNS_SECRET = "secret";
    public static final String KEY_CHANGE_INHERITANCE_CODE = "changeInheritanceCode";
    /** 固定传 0 */
    private static final String PARAM_IOS_FLAG = "iosflag";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_DATA_FLAG = "dataflag";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_VIP_LEVEL = "viplevel";
    private static final String KEY_ROLE_NAME = "rolename";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_ROLE_ID = "roleid";
    private static final String PARAM_PACKET_ID = "packetid";
    private static final String KEY_PROPERTIES = "properties";
    private static final String PARAM_PLAT = "plat";
    private static final String KEY_COMBAT_VAL = "combatval";
    private static final String KEY_DEVICE_CODE = "devicecode";
    private static final String KEY_EXTEND = "extend";
    private static final String PARAM_SDK_VERSION_ID = "sdkversionid";
    private static final String KEY_OLD_PASSWORD = "oldpassword";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_NEW_PASSWORD = "newpassword";
    private static final String KEY_MODEL = "model";
    private static final String KEY_AD_ID = "adid";
    private static final String PARAM_SYS_VERSION = "sysversion";
    private static final String KEY_RECEIPT = "receipt";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_SIGNATURE = "signature";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_THIRD_NAME = "tname";
    private static final String KEY_MAC = "mac";
    private static final String KEY_THIRD_UID = "tuid";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_THIRD_TOKEN = "ttoken";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_THIRD_SECRET = "tsecret";
    private static final String PARAM_APP_ID = "appid";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String PARAM_GAME_VERSION = "gameversion";
    private static final String KEY_ACCOUNT_TYPE = "accounttype";
    private static final String PARAM_GAME_VERSION_CODE = "gameversioncode";
    private static final String PARAM_CHANNEL_TYPE = "channeltype";
    private static final String KEY_IOS_FLAG = "iosflag";
    private static final String KEY_FAST_REG = "isfastreg";
    /**
     * KEY_FAST_REG and KEY_IS_FAST_REG are the same key string. The login builders write "0"
     * through KEY_IS_FAST_REG.
     */
    private static final String KEY_IS_FAST_REG = "isfastreg";
    private static final String KEY_TO_LANGUAGE = "tolanguage";
    private static final String KEY_APP_SERVER_ID = "appserverid";
    private static final String KEY_TEXT = "text";
    private static final String KEY_SERVER_NAME = "servername";
    private static final String PARAM_OPEN_ID = "openid";
    private static final String KEY_PAY_TYPE = "paytype";
    private static final String KEY_COUNTRY_CODE = "countrycode";
    private static final String KEY_PURCHASE_TYPE = "purchaseType";
    private static final String KEY_INHERITANCE_CODE = "inheritancecode";
    private static final String KEY_SUBJECT = "subject";
    private static final String PARAM_AFID = "afid";
    private static final String PARAM_GAME_BILL = "gamebill";
    private static final String KEY_AD_TYPE = "adtype";
    private static final String KEY_PAY_BILL = "paybill";
    private static final String KEY_CURRENCY = "currency";

    private static final String LOG_TAG = LogUtils.makeTag("EwApi");

    /**
     * Public entry points like this one pass a null lid to their private builder. A non-null lid
     * reaches the builders only through the bridge methods, when a request's retry hook fires.
     */
    public static void activate(Context context, Callback<ActivateResult> callback) {
        activateRequest(context, null, callback);
    }

    /**
     * Init carries a signed timestamp and the list of available plugins. See initRequest for how
     * the sign is formed.
     */
    public static void init(Context context, Callback<InitData> callback) {
        initRequest(context, null, callback);
    }

    public static void logout(Context context, Callback<Void> callback) {
        logoutRequest(context, null, callback);
    }

    /**
     * The username sent with the query is not taken from the caller. queryInheritanceRequest reads
     * it from the stored UserData.
     */
    public static void queryInheritance(Context context, String inheritanceCode, Callback<InheritanceInfo> callback) {
        queryInheritanceRequest(context, inheritanceCode, null, callback);
    }

    /**
     * getProductList and getProductInfos send the same common parameters and both parse into
     * ProductListRequest. They differ only in the protocol number, 100025 versus 100036.
     */
    public static void getProductList(Context context, Callback<List<SdkProductInfo>> callback) {
        requestProductList(context, null, callback);
    }

    /**
     * This two-argument getProductInfos resolves to the private three-argument overload below
     * because of arity. The private one is the builder that the retry bridge calls.
     */
    public static void getProductInfos(Context context, Callback<List<SdkProductInfo>> callback) {
        getProductInfos(context, null, callback);
    }

    /**
     * loginPlatform and loginPlatformUser build identical parameter maps. Only the request class
     * that sends them differs: PlatformLoginRequest versus PlatformUserRequest.
     */
    public static void loginPlatform(String username, String password, Callback<PlatUserData> callback) {
        loginPlatformRequest(username, password, null, callback);
    }

    public static void loginPlatformUser(String username, String password, Callback<PlatUserData> callback) {
        loginPlatformUserRequest(username, password, null, callback);
    }

    /**
     * The verify-code login reports only success or failure (Callback<Void>), while
     * loginWithPasswordVcode sends the same fields but returns PlatUserData.
     */
    public static void loginWithVerifyCode(String username, String password, String vcode, Callback<Void> callback) {
        loginWithVCodeRequest(username, password, vcode, null, callback);
    }

    public static void loginWithPassword(String username, String password, Callback<PlatUserData> callback) {
        loginWithPasswordRequest(username, password, null, callback);
    }

    public static void loginWithPasswordVcode(String username, String password, String vcode, Callback<PlatUserData> callback) {
        loginWithPasswordVcodeRequest(username, password, vcode, null, callback);
    }

    /**
     * The type argument is not put in the parameter map. It is handed to the SmsCodeRequest
     * constructor instead.
     */
    public static void requestSmsCode(String username, int type, Callback<Void> callback) {
        requestSmsCodeRequest(username, type, null, callback);
    }

    public static void verifyVCode(String username, String vcode, Callback<Void> callback) {
        verifyVCodeRequest(username, vcode, null, callback);
    }

    public static void requestPhoneCode(Context context, String phoneNum, Callback<Void> callback) {
        requestPhoneCodeRequest(context, phoneNum, null, callback);
    }

    public static void verifyPhone(Context context, String phoneNum, String verifyCode, Callback<Void> callback) {
        verifyPhoneRequest(context, phoneNum, verifyCode, null, callback);
    }

    /**
     * Third-party login and binding both copy the ThirdUserInfo fields (tname, tuid, ttoken,
     * tsecret, displayName, accounttype) into the request.
     */
    public static void loginWithThirdParty(Context context, ThirdUserInfo thirdUserInfo, Callback<UserData> callback) {
        loginThirdRequest(context, thirdUserInfo, null, callback);
    }

    public static void bindThird(Context context, ThirdUserInfo thirdUserInfo, Callback<BindThirdAccountResult> callback) {
        bindThirdRequest(context, thirdUserInfo, null, callback);
    }

    /**
     * The public overload delegates to the private one of the same name by arity, with a null lid.
     */
    public static void loginByAccount(Context context, String username, String password, Callback<UserData> callback) {
        loginByAccount(context, username, password, null, callback);
    }

    /**
     * Account login uses the common parameters but not addUserParams, so no user id, open id or
     * session id is sent. The caller's username and password are the identity.
     */
    private static void loginByAccount(
            Context context,
            String username,
            String password,
            String lid,
            Callback<UserData> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_LOGIN));
        // A null username or password is sent as an empty string instead of being put into the map
        // as null.
        params.put(KEY_USERNAME, StringUtils.nullToEmpty(username));
        params.put(KEY_PASSWORD, StringUtils.nullToEmpty(password));
        // These fixed values (iosflag, appserverid and isfastreg as "0", imsi and resolution
        // empty) are the same ones that loginThirdRequest sends.
        params.put(PARAM_IOS_FLAG, "0");
        params.put(KEY_APP_SERVER_ID, "0");
        params.put(KEY_IS_FAST_REG, "0");
        params.put(KEY_IMSI, "");
        params.put(KEY_RESOLUTION, "");

        // The boolean and trailing integer given to UserLoginRequest vary by login kind: true and
        // -1 here, false and the account type for third-party login, the caller's flag and -2 for
        // inheritance.
        ApiRequest<UserData> request = new UserLoginRequest(CODE_LOGIN, true, -1);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        // The retry hook rebuilds the whole request through loginByAccountBridge with the returned
        // string as lid. Parameters, including a new reqId, are recomputed.
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                loginByAccountBridge(context, username, password, callback, retryLid)).send();
    }

    /**
     * Activation is skipped once the "activation" preference holds a non-empty value. In that case
     * the method returns before anything is built or sent, so the callback is not invoked.
     */
    private static void activateRequest(Context context, String lid, Callback<ActivateResult> callback) {
        if (!StringUtils.isEmpty(PrefsUtils.getString("activation", ""))) {
            return;
        }
        // Notifies BigDataBehaviourManager before the request is built. Because the retry hook
        // re-enters this method, a retry that gets past the preference check notifies it again.
        BigDataBehaviourManager.getInstance().onActivate();

        // One timestamp feeds both the sign and the timestamp parameter, so the two sent values
        // match. A retry takes a new timestamp and signs it again.
        long startTime = System.currentTimeMillis();
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // The packet id is passed in the slot named token. See buildSign for the order of the
        // joined segments.
        final String signCode = buildSign(globalData.getAppId(), globalData.getAppKey(), globalData.getPacketId(), SIGN_KEY, startTime); // 签名

        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_TIMESTAMP, startTime);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_ACTIVATE));
        params.put(KEY_RESOLUTION, "");
        params.put(KEY_SIGN, signCode);

        // The header named requestid carries the app id.
        ApiRequest<ActivateResult> request = new ActivateRequest(CODE_ACTIVATE);
        request.setParams(params);
        request.addHeader("requestid", globalData.getAppId());
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                activateBridge(context, callback, retryLid)).send();
    }

    /**
     * Init is signed the same way as activation, but with no activation-preference check, so it is
     * built and sent on every call.
     */
    private static void initRequest(Context context, String lid, Callback<InitData> callback) {
        long startTime = System.currentTimeMillis();
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        final String signCode = buildSign(globalData.getAppId(), globalData.getAppKey(), globalData.getPacketId(), SIGN_KEY, startTime); // 签名

        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_TIMESTAMP, startTime);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_INIT));
        params.put(PARAM_IOS_FLAG, "0");
        // The plugin field is a comma-joined list computed at build time, so whether OstManager is
        // available is checked again on each retry.
        params.put(KEY_PLUGIN, getPluginNames());
        params.put(KEY_SIGN, signCode);

        ApiRequest<InitData> request = new InitRequest(CODE_INIT);
        request.setParams(params);
        request.addHeader("requestid", globalData.getAppId());
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                initBridge(context, callback, retryLid)).send();
    }

    /**
     * The protocol number 100025 appears twice, once as a parameter value and once in the request
     * constructor. Changing one without the other would make them disagree.
     */
    private static void requestProductList(Context context, String lid, Callback<List<SdkProductInfo>> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(100025));

        ApiRequest<List<SdkProductInfo>> request = new ProductListRequest(100025);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                getProductListBridge(context, callback, retryLid)).send();
    }

    /**
     * Same as requestProductList, except that 100036 is used for the protocol parameter and for
     * ProductListRequest.
     */
    private static void getProductInfos(Context context, String lid, Callback<List<SdkProductInfo>> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(100036));

        ApiRequest<List<SdkProductInfo>> request = new ProductListRequest(100036);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                getProductInfosBridge(context, callback, retryLid)).send();
    }

    private static void logoutRequest(Context context, String lid, Callback<Void> callback) {
        Map<String, Object> params = buildCommonParams(context);
        // addUserParams writes into the map it receives and returns it, so reassigning params
        // keeps the same TreeMap, now with the user fields added.
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_LOGOUT));

        ApiRequest<Void> request = new LogoutRequest(CODE_LOGOUT);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                logoutBridge(context, callback, retryLid)).send();
    }

    private static void queryInheritanceRequest(
            Context context,
            String inheritanceCode,
            String lid,
            Callback<InheritanceInfo> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_QUERY_INHERIT));
        // The username comes from the stored UserData for this context, not from the caller. The
        // inheritance code is sent as given.
        params.put(KEY_USERNAME, DataManager.getInstance().getUserData(context).getUsername());
        params.put(KEY_INHERITANCE_CODE, inheritanceCode);

        ApiRequest<InheritanceInfo> request = new InheritanceQueryRequest(CODE_QUERY_INHERIT);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                queryInheritanceBridge(context, inheritanceCode, callback, retryLid)).send();
    }

    /**
     * The platform-account calls build a fresh TreeMap with no common or user parameters, and read
     * the app id through the no-argument getGlobalData.
     */
    private static void loginPlatformRequest(String username, String password, String lid, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        // sourceType is stored as the Integer 1, not the string "1" that the protocol parameters
        // use elsewhere.
        params.put(KEY_SOURCE_TYPE, 1);

        PlatformLoginRequest request = new PlatformLoginRequest();
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                loginPlatformBridge(username, password, callback, retryLid)).send();
    }

    /**
     * The map is identical to loginPlatformRequest; only the request class that sends it differs.
     */
    private static void loginPlatformUserRequest(String username, String password, String lid, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        PlatformUserRequest request = new PlatformUserRequest();
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                loginPlatformUserBridge(username, password, callback, retryLid)).send();
    }

    /**
     * The password goes in under KEY_PLATFORM_PASSWORD, the same "password" key used by the plain
     * password logins, and the code is added under "vcode".
     */
    private static void loginWithVCodeRequest(String username, String password, String vcode, String lid, Callback<Void> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PLATFORM_PASSWORD, password);
        params.put(KEY_VCODE, vcode);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        VCodeLoginRequest request = new VCodeLoginRequest();
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                loginWithVCodeBridge(username, password, vcode, callback, retryLid)).send();
    }

    private static void loginWithPasswordRequest(String username, String password, String lid, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        // PasswordLoginRequest is assigned to a VerifyCodeLoginRequest variable, so by the
        // language it is a subtype of VerifyCodeLoginRequest. The map holds no vcode entry here.
        VerifyCodeLoginRequest request = new PasswordLoginRequest();
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                loginWithPasswordBridge(username, password, callback, retryLid)).send();
    }

    private static void loginWithPasswordVcodeRequest(
            String username,
            String password,
            String vcode,
            String lid,
            Callback<PlatUserData> callback
    ) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_PLATFORM_PASSWORD, password);
        params.put(KEY_VCODE, vcode);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        // This builder sends the same fields as loginWithVCodeRequest but uses
        // VerifyCodeLoginRequest and returns PlatUserData.
        VerifyCodeLoginRequest request = new VerifyCodeLoginRequest();
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                loginWithPasswordVcodeBridge(username, password, vcode, callback, retryLid)).send();
    }

    /**
     * Requests a code for phoneNum under protocol 100062. verifyPhoneRequest sends the code back
     * under 100063 with the same phone key.
     */
    private static void requestPhoneCodeRequest(
            Context context,
            String phoneNum,
            String lid,
            Callback<Void> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100062));
        params.put("phoneNum", phoneNum);

        // PhoneCodeRequest is used for several protocols in this class (100060 to 100063 with
        // "login", and 100070 with "init"). The second argument is the only thing that varies
        // apart from the number.
        PhoneCodeRequest request = new PhoneCodeRequest(100062, "login");
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                requestPhoneCodeBridge(context, phoneNum, callback, retryLid)).send();
    }

    private static void verifyPhoneRequest(
            Context context,
            String phoneNum,
            String verifyCode,
            String lid,
            Callback<Void> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100063));
        params.put("phoneNum", phoneNum);
        params.put("verifyCode", verifyCode);

        PhoneCodeRequest request = new PhoneCodeRequest(100063, "login");
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                verifyPhoneBridge(context, phoneNum, verifyCode, callback, retryLid)).send();
    }

    /**
     * Binding sends the current user's session fields and stored username along with the
     * third-party credentials, so it attaches the account to the logged-in user.
     */
    private static void bindThirdRequest(
            Context context,
            ThirdUserInfo thirdUserInfo,
            String lid,
            Callback<BindThirdAccountResult> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_BIND_THIRD));
        params.put(KEY_USERNAME, DataManager.getInstance().getUserData(context).getUsername());
        params.put(KEY_THIRD_NAME, thirdUserInfo.getThirdName());
        params.put(KEY_THIRD_UID, thirdUserInfo.getThirdUid());
        params.put(KEY_THIRD_TOKEN, thirdUserInfo.getThirdToken());
        params.put(KEY_THIRD_SECRET, thirdUserInfo.getThirdSecret());
        params.put(KEY_DISPLAY_NAME, thirdUserInfo.getThirdDisplayName());
        // The account type is converted with String.valueOf here, but loginThirdRequest also hands
        // the raw value to UserLoginRequest.
        params.put(KEY_ACCOUNT_TYPE, String.valueOf(thirdUserInfo.getAccountType()));

        ApiRequest<BindThirdAccountResult> request = new BindThirdAccountRequest(CODE_BIND_THIRD);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                bindThirdBridge(context, thirdUserInfo, callback, retryLid)).send();
    }

    private static void loginThirdRequest(
            Context context,
            ThirdUserInfo thirdUserInfo,
            String lid,
            Callback<UserData> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_LOGIN_THIRD));
        // Third-party login includes the stored username and the user fields from addUserParams as
        // well as the third-party credentials.
        params.put(KEY_USERNAME, DataManager.getInstance().getUserData(context).getUsername());
        params.put(PARAM_IOS_FLAG, "0");
        params.put(KEY_APP_SERVER_ID, "0");
        params.put(KEY_IS_FAST_REG, "0");
        params.put(KEY_IMSI, "");
        params.put(KEY_RESOLUTION, "");
        params.put(KEY_THIRD_NAME, thirdUserInfo.getThirdName());
        params.put(KEY_THIRD_UID, thirdUserInfo.getThirdUid());
        params.put(KEY_THIRD_TOKEN, thirdUserInfo.getThirdToken());
        params.put(KEY_THIRD_SECRET, thirdUserInfo.getThirdSecret());
        params.put(KEY_DISPLAY_NAME, thirdUserInfo.getThirdDisplayName());
        params.put(KEY_ACCOUNT_TYPE, String.valueOf(thirdUserInfo.getAccountType()));

        // The third-party account type is passed to UserLoginRequest along with false, unlike
        // account login, which passes true and -1.
        ApiRequest<UserData> request = new UserLoginRequest(CODE_LOGIN_THIRD, false, thirdUserInfo.getAccountType());
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                loginThirdBridge(context, thirdUserInfo, callback, retryLid)).send();
    }

    /**
     * 创建订单 (SDK支付)
     */
    public static void createPayOrder(Context context, ZFConfig zfConfig, String gameBill,
            String currency, int paytype, Callback<OrderData> callback) {
        // The caller passes prices as decimal strings. Both amounts are converted to integer cents
        // before sending.
        createPayOrderRequest(context, zfConfig, gameBill, currency, paytype, null, callback);
    }

    private static void createPayOrderRequest(Context context, ZFConfig zfConfig, String gameBill,
            String currency, int paytype, String lid, Callback<OrderData> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_ORDER_CREATE));
        params.put(KEY_APP_SERVER_ID, zfConfig.getServerId());
        params.put(KEY_SERVER_NAME, zfConfig.getServerName());
        params.put(KEY_ROLE_ID, zfConfig.getRoleId());
        params.put(KEY_ROLE_NAME, zfConfig.getRoleName());
        params.put(KEY_PAY_TYPE, String.valueOf(paytype));
        params.put(KEY_PURCHASE_TYPE, zfConfig.getProductType());
        params.put(KEY_SUBJECT, zfConfig.getProductName());
        // paybill is the product price from ZFConfig in cents: for example, "4.99" becomes "499".
        // A null or non-numeric price makes the BigDecimal constructor in toCentsString throw
        // before anything is sent.
        params.put(KEY_PAY_BILL, toCentsString(zfConfig.getPrice()));
        // gamebill goes through the same cents conversion as paybill, but takes its amount from
        // the gameBill argument instead of from ZFConfig.
        params.put(PARAM_GAME_BILL, toCentsString(gameBill));
        params.put(KEY_CURRENCY, currency);
        params.put(KEY_PRODUCT_ID, zfConfig.getProductId());
        // Card fields are sent as empty strings. imsi is written again as an empty string, the
        // same value addCommonParams already put in.
        params.put(KEY_CARD_NO, "");
        params.put(KEY_CARD_PWD, "");
        params.put(KEY_IMSI, "");
        // custominfo carries the game's own order value from ZFConfig, so the server can link the
        // SDK order to it.
        params.put(KEY_CUSTOM_INFO, zfConfig.getOrder());

        ApiRequest<OrderData> request = new CreatePayOrderRequest(CODE_ORDER_CREATE);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                createPayOrderBridge(context, zfConfig, gameBill, currency, paytype, callback, retryLid)).send();
    }

    /**
     * 验证Google支付
     */
    public static void validateGooglePay(Context context, GooglePayInfo googleData,
            Callback<GoogleOrderValidationData> callback, boolean flag) {
        validateGooglePayRequest(context, googleData, null, callback, flag);
    }

    /**
     * The Google receipt JSON and its signature go out as receipt and signature, together with the
     * app's package name from the context.
     */
    private static void validateGooglePayRequest(
            Context context,
            GooglePayInfo googleData,
            String lid,
            Callback<GoogleOrderValidationData> callback,
            boolean failFlag
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_PAY_CHECK));
        params.put(KEY_APP_SERVER_ID, googleData.getServerId());
        params.put(KEY_TOKEN, googleData.getToken());
        params.put(KEY_ORDER_NUM, googleData.getOrder());
        params.put(KEY_GOOGLE_ORDER_NUM, googleData.getGoogleOrder());
        // paybill here is the value returned by getRealPrice, put in directly. No toCentsString
        // conversion happens in this builder.
        params.put(KEY_PAY_BILL, googleData.getRealPrice());
        params.put(KEY_PRODUCT_ID, googleData.getGoogleProductId());
        params.put(KEY_RECEIPT, googleData.getOriginalJson());
        params.put(KEY_SIGNATURE, googleData.getSignature());
        params.put(KEY_PACKAGE_NAME, context.getPackageName());

        ApiRequest<GoogleOrderValidationData> request = new GooglePayValidateRequest(CODE_PAY_CHECK);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                validateGooglePayBridge(context, googleData, callback, failFlag, retryLid)).send();
    }

    /**
     * 获取分享数据
     */
    public static void getShareData(Context context, int type, Callback<ShareData> callback) {
        // Share data is fetched without a lid or retry hook. setCallback takes only the callback
        // here, so the request cannot re-enter this method.
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100022));
        params.put(KEY_TYPE, String.valueOf(type));

        ApiRequest<ShareData> request = new ShareRequest(100022);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setCallback(callback).send();
    }

    /**
     * 自定义统计
     */
    public static void reportCollect(Context context, CollectInfo collectInfo, Callback<Void> callback) {
        reportCollectRequest(context, collectInfo, null, callback);
    }

    /**
     * Custom statistics send the event type as dataflag and the game's server and role fields from
     * CollectInfo.
     */
    private static void reportCollectRequest(
            Context context,
            CollectInfo collectInfo,
            String lid,
            Callback<Void> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);

        params.put(KEY_PROTOCOL, String.valueOf(100023));
        params.put(PARAM_APP_ID, globalData.getAppId());
        params.put(KEY_DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        // When CollectInfo has no game info, all six game fields are sent as empty strings, so the
        // keys are present either way.
        params.put(KEY_APP_SERVER_ID, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getRoleId());
        params.put(KEY_ROLE_NAME, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getRoleName());
        params.put(KEY_LEVEL, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getRoleLevel());
        params.put(KEY_VIP_LEVEL, collectInfo.getGameInfo() == null ? "" : collectInfo.getGameInfo().getVipLevel());
        params.put(KEY_EXTEND, collectInfo.getExtra());

        // A raw ApiRequest is used here, so the typed Callback<Void> is not checked against the
        // request's result type.
        ApiRequest request = new GameEventRequest(100023);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        // The retry hook calls reportCollectRequest directly, without a bridge method, and passes
        // the returned string as lid.
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                reportCollectRequest(context, collectInfo, retryLid, callback)).send();
    }

    /**
     * The bridge methods only reorder arguments, taking lid last, and call the matching private
     * builder. The retry lambdas call them with the string that ApiRequest hands back.
     */
    private static void loginByAccountBridge(Context context, String username, String password, Callback<UserData> callback, String lid) {
        loginByAccount(context, username, password, lid, callback);
    }

    private static void initBridge(Context context, Callback<InitData> callback, String lid) {
        initRequest(context, lid, callback);
    }

    private static void activateBridge(Context context, Callback<ActivateResult> callback, String lid) {
        activateRequest(context, lid, callback);
    }

    private static void logoutBridge(Context context, Callback<Void> callback, String lid) {
        logoutRequest(context, lid, callback);
    }

    private static void getProductListBridge(Context context, Callback<List<SdkProductInfo>> callback, String lid) {
        requestProductList(context, lid, callback);
    }

    private static void getProductInfosBridge(Context context, Callback<List<SdkProductInfo>> callback, String lid) {
        getProductInfos(context, lid, callback);
    }

    private static void queryInheritanceBridge(Context context, String inheritanceCode, Callback<InheritanceInfo> callback, String lid) {
        queryInheritanceRequest(context, inheritanceCode, lid, callback);
    }

    private static void loginPlatformBridge(String username, String password, Callback<PlatUserData> callback, String lid) {
        loginPlatformRequest(username, password, lid, callback);
    }

    private static void loginPlatformUserBridge(String username, String password, Callback<PlatUserData> callback, String lid) {
        loginPlatformUserRequest(username, password, lid, callback);
    }

    private static void loginWithVCodeBridge(String username, String password, String vcode, Callback<Void> callback, String lid) {
        loginWithVCodeRequest(username, password, vcode, lid, callback);
    }

    private static void loginWithPasswordBridge(String username, String password, Callback<PlatUserData> callback, String lid) {
        loginWithPasswordRequest(username, password, lid, callback);
    }

    private static void loginWithPasswordVcodeBridge(String username, String password, String vcode, Callback<PlatUserData> callback, String lid) {
        loginWithPasswordVcodeRequest(username, password, vcode, lid, callback);
    }

    private static void bindThirdBridge(Context context, ThirdUserInfo thirdUserInfo, Callback<BindThirdAccountResult> callback, String lid) {
        bindThirdRequest(context, thirdUserInfo, lid, callback);
    }

    private static void loginThirdBridge(Context context, ThirdUserInfo thirdUserInfo, Callback<UserData> callback, String lid) {
        loginThirdRequest(context, thirdUserInfo, lid, callback);
    }

    private static void createPayOrderBridge(
            Context context,
            ZFConfig zfConfig,
            String gameBill,
            String currency,
            int paytype,
            Callback<OrderData> callback,
            String lid
    ) {
        createPayOrderRequest(context, zfConfig, gameBill, currency, paytype, lid, callback);
    }

    private static void validateGooglePayBridge(
            Context context,
            GooglePayInfo googleData,
            Callback<GoogleOrderValidationData> callback,
            boolean failFlag,
            String lid
    ) {
        validateGooglePayRequest(context, googleData, lid, callback, failFlag);
    }

    private static void requestPhoneCodeBridge(Context context, String phoneNum, Callback<Void> callback, String lid) {
        requestPhoneCodeRequest(context, phoneNum, lid, callback);
    }

    private static void verifyPhoneBridge(Context context, String phoneNum, String verifyCode, Callback<Void> callback, String lid) {
        verifyPhoneRequest(context, phoneNum, verifyCode, lid, callback);
    }

    private static void inheritAccountBridge(Context context, String username, String inheritanceCode, String changeInheritanceCode,
            boolean flag, Callback<UserData> callback, String lid) {
        inheritAccountRequest(context, username, inheritanceCode, changeInheritanceCode, flag, lid, callback);
    }

    private static void validateHwpBridge(Context context, String purchaseToken, HwpLoad hwpLoad, String signature,
            Callback<HuaweiValidateResult> callback, String lid) {
        validateHwpRequest(context, purchaseToken, hwpLoad, signature, lid, callback);
    }

    // 重试时回传的字符串作为 marketCode 传入
    private static void validateOstBridge(Context context, String productId, String orderNum, String token,
            boolean failFlag, Callback<OstValidateData> callback, String lid) {
        // The retry passes its string into the marketCode position of validateOst, and validateOst
        // then sends a null lid.
        validateOst(context, productId, orderNum, token, failFlag, lid, callback);
    }

    private static void validateProductBridge(Context context, String productId, String orderNum, String token,
            boolean sandbox, boolean failFlag, Callback<ValidateData> callback, String lid) {
        validateProduct(context, productId, orderNum, token, sandbox, failFlag, lid, callback);
    }

    /**
     * The protocol number is carried through the retry, so a retried status query uses the same
     * protocol as the first attempt.
     */
    private static void queryOrderStatusBridge(int protocol, String orderNum, Callback<Boolean> callback, String lid) {
        queryOrderStatusRequest(protocol, orderNum, lid, callback);
    }

    private static void reportGameEventBridge(Context context, int eventType, String partnerName, EwGameInfo ewGameInfo,
            Callback<Void> callback, String lid) {
        reportGameEventRequest(context, eventType, partnerName, ewGameInfo, lid, callback);
    }

    private static void submitRealNameBridge(Context context, RealNameInfo realNameInfo, Callback<Void> callback, String lid) {
        submitRealNameRequest(context, realNameInfo, lid, callback);
    }

    private static void validateSxBridge(Context context, String orderNum, String productId, String purchaseId,
            Callback<SXValidateData> callback, String lid) {
        validateSxRequest(context, orderNum, productId, purchaseId, lid, callback);
    }

    private static void requestSmsCodeBridge(String username, int type, Callback<Void> callback, String lid) {
        requestSmsCodeRequest(username, type, lid, callback);
    }

    private static void verifyVCodeBridge(String username, String vcode, Callback<Void> callback, String lid) {
        verifyVCodeRequest(username, vcode, lid, callback);
    }

    private static String toCentsString(String amount) {
        // 去掉小数
        BigDecimal realAmount = new BigDecimal(amount);
        // Multiplying by 100 before rounding turns the amount into cents. For example, "12.345"
        // becomes 1234.5, which rounds half up to 1235, and "0.005" becomes 0.5, which rounds to
        // 1.
        realAmount = realAmount.multiply(new BigDecimal(100));
        /** 表示产生的数据保留位数为0， BigDecimal.ROUND_HALF_UP表示四舍五入 */
        realAmount = realAmount.setScale(0, BigDecimal.ROUND_HALF_UP);
        // intValue keeps only the int range. For amounts that fit, the string is the plain integer
        // number of cents with no decimal point.
        return String.valueOf(realAmount.intValue());
    }

    /**
     * SMS code requests use the platform-style map (username, source, sourceType) with no common
     * parameters.
     */
    private static void requestSmsCodeRequest(
            String username,
            int type,
            String lid,
            Callback<Void> callback
    ) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        // The type argument picks the SmsCodeRequest variant through its constructor and is
        // carried through retries by requestSmsCodeBridge.
        SmsCodeRequest request = new SmsCodeRequest(type);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                requestSmsCodeBridge(username, type, callback, retryLid)).send();
    }

    /**
     * Checks a verification code against the username. It uses the same platform-style map as the
     * logins, with vcode added.
     */
    private static void verifyVCodeRequest(String username, String vcode, String lid, Callback<Void> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(KEY_USERNAME, username);
        params.put(KEY_VCODE, vcode);
        params.put(KEY_SOURCE, DataManager.getInstance().getGlobalData().getAppId());
        params.put(KEY_SOURCE_TYPE, 1);

        VerifyVCodeRequest request = new VerifyVCodeRequest();
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                verifyVCodeBridge(username, vcode, callback, retryLid)).send();
    }

    /**
     * 公共参数加用户参数
     */
    public static Map<String, Object> getCommonParams() {
        // Both calls use SdkHelper.getAppContext(), so this public helper needs no Context. It
        // returns a new TreeMap on each call.
        return addUserParams(SdkHelper.getAppContext(), buildCommonParams(SdkHelper.getAppContext()));
    }

    /**
     * Passing null makes addUserParams create a new TreeMap, so the result holds only the three
     * user fields.
     */
    private static Map<String, Object> buildUserParams(Context context) {
        return addUserParams(context, null);
    }

    /**
     * 在已有参数的基础上加上用户参数
     */
    private static Map<String, Object> addUserParams(Context context, Map<String, Object> params) {
        // A null map is replaced by a new TreeMap. Otherwise the given map is filled in place and
        // the same instance is returned.
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // The user id is turned into a string with String.valueOf. Open id and session id are put
        // as returned by the stored user.
        params.put(PARAM_USER_ID, String.valueOf(globalData.getUser().getUserId()));
        params.put(PARAM_OPEN_ID, globalData.getUser().getOpenId());
        params.put(PARAM_SESSION_ID, globalData.getUser().getSessionId());
        return params;
    }

    /**
     * 获取公共参数
     */
    private static Map<String, Object> buildCommonParams(Context context) {
        // Starts each request's map. Keys in a TreeMap are kept in sorted order, so iteration
        // follows key names rather than insertion order.
        return addCommonParams(context, null);
    }

    /**
     * 在已有参数的基础上再加一些参数
     */
    private static Map<String, Object> addCommonParams(Context context, Map<String, Object> params) {
        // Like addUserParams, this fills the given map in place and returns the same instance, or
        // creates one when given null.
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(PARAM_APP_ID, globalData.getAppId());
        params.put(PARAM_PACKET_ID, globalData.getPacketId());
        params.put(PARAM_GAME_VERSION, DeviceUtil.getInstance().getVersionName(context));
        params.put(PARAM_GAME_VERSION_CODE, String.valueOf(DeviceUtil.getInstance().getVersionCode(context)));
        // sdkversionid is 564. buildSign joins the same 564 into the signed string, so the two
        // must be changed together.
        params.put(PARAM_SDK_VERSION_ID, String.valueOf(564));
        params.put(PARAM_SYS_VERSION, DeviceUtil.getInstance().getOsVersion());
        params.put(PARAM_PLAT, DeviceUtil.getInstance().getPlatform());
        // The language from SdkHelper is converted with String.valueOf, so whatever type it
        // returns is sent as text.
        params.put(KEY_LANGUAGE, String.valueOf(SdkHelper.getLanguage(context)));
        // imei、imsi、mac 固定传空
        params.put(KEY_IMEI, "");
        params.put(KEY_IMSI, "");
        params.put(KEY_MAC, "");
        params.put(KEY_MODEL, DeviceUtil.getInstance().getModel());
        // devicecode comes from DeviceUtil. reportGameEventRequest sends the same value again
        // under "deviceCode".
        params.put(KEY_DEVICE_CODE, DeviceUtil.getInstance().getDeviceCode(context));
        params.put(KEY_COUNTRY_CODE, LanguageUtils.getCountryCode());
        params.put(PARAM_CHANNEL_TYPE, EwSdkCore.getUserIdText(context));
        params.put(PARAM_AFID, AppsFlyerManager.getInstance().getAppsFlyerId(context));
        // reqId is "android" followed by seven characters from StringUtils.randomString, drawn
        // anew on each call. A retried request therefore carries a different reqId from the first
        // attempt.
        params.put(KEY_REQ_ID, "android" + StringUtils.randomString(7));
        // did is the device id held by BigDataBehaviourManager, the same singleton that supplies
        // the lid header.
        params.put(KEY_DID, BigDataBehaviourManager.getInstance().getDeviceId());
        // 请求参数：游戏区服 ID
        params.put(PARAM_GAME_AREA_ID, StringUtils.nullToEmpty(globalData.getGameAreaId()));
        // 请求参数：游戏中心 ID
        params.put(PARAM_BIZ_CENTER, StringUtils.nullToEmpty(globalData.getBizCenter()));
        // SIM values are sent as empty strings when DeviceUtil returns null for them.
        params.put(PARAM_SIM_CARD_OPERATOR, StringUtils.nullToEmpty(DeviceUtil.getInstance().getSimOperator()));
        params.put(PARAM_SIM_CARD_OPERATOR_NAME, StringUtils.nullToEmpty(DeviceUtil.getInstance().getSimOperatorName()));
        params.put(PARAM_SIM_CARD_COUNTRY_ISO, StringUtils.nullToEmpty(DeviceUtil.getInstance().getSimCountryIso()));
        return params;
    }

    private static Map<String, Object> buildLidParams() {
        // The lid header is read from BigDataBehaviourManager each time a request is built. This is
        // separate from the lid handed to setLid, which comes only from the retry path.
        Map<String, Object> params = new TreeMap<>();
        params.put("lid", BigDataBehaviourManager.getInstance().getLid());
        return params;
    }

    /**
     * Huawei validation sends the purchase token and signature as given. The order, server and
     * product fields come from HwpLoad.
     */
    private static void validateHwpRequest(
            Context context,
            String purchaseToken,
            HwpLoad hwpLoad,
            String signature,
            String lid,
            Callback<HuaweiValidateResult> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100037));
        // A null HwpLoad still sends the request, with appserverid, ordernum and productid as
        // empty strings.
        params.put(KEY_APP_SERVER_ID, hwpLoad == null ? "" : hwpLoad.getServerId());
        params.put(KEY_ORDER_NUM, hwpLoad == null ? "" : hwpLoad.getSdkOrder());
        params.put(KEY_PURCHASE_TOKEN, purchaseToken);
        params.put(KEY_PRODUCT_ID, hwpLoad == null ? "" : hwpLoad.getHwProductId());
        params.put(KEY_SIGNATURE, signature);
        params.put(KEY_PACKAGE_NAME, context.getPackageName());

        HwpValidateRequest request = new HwpValidateRequest(100037);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                validateHwpBridge(context, purchaseToken, hwpLoad, signature, callback, retryLid)).send();
    }

    /** 验证华为支付 */
    public static void validateHwp(Context context, String purchaseToken, HwpLoad hwpLoad, String signature, Callback<HuaweiValidateResult> callback) {
        validateHwpRequest(context, purchaseToken, hwpLoad, signature, null, callback);
    }

    /**
     * Validation for OST purchases. productId is sent as a parameter and also given to
     * OstValidateRequest, and marketCode is put in as passed.
     */
    private static void validateOstRequest(
            Context context,
            String productId,
            String orderNum,
            String token,
            boolean failFlag,
            String marketCode,
            String lid,
            Callback<OstValidateData> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100038));

        params.put(KEY_PRODUCT_ID, productId);
        params.put(KEY_ORDER_NUM, orderNum);
        params.put(KEY_TOKEN, token);
        params.put(KEY_PACKAGE_NAME, context.getPackageName());
        params.put(KEY_MARKET_CODE, marketCode);

        // OstValidateRequest receives productId along with the protocol number 100038, which is
        // also sent as the protocol parameter.
        ApiRequest<OstValidateData> request = new OstValidateRequest(100038, productId);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        // With failFlag set, the request runs on TaskExecutor.directExecutor(); otherwise it runs
        // on the default executor. Retries keep the same failFlag.
        request.setExecutor(failFlag ? TaskExecutor.directExecutor() : TaskExecutor.defaultExecutor());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                validateOstBridge(context, productId, orderNum, token, failFlag, callback, retryLid)).send();
    }

    /** 验证购买 */
    public static void validateOst(Context context, String productId, String orderNum, String token, boolean failFlag, String marketCode, Callback<OstValidateData> callback) {
        validateOstRequest(context, productId, orderNum, token, failFlag, marketCode, null, callback);
    }

    private static void validateSxRequest(
            Context context,
            String orderNum,
            String productId,
            String purchaseId,
            String lid,
            Callback<SXValidateData> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100040));

        params.put(KEY_ORDER_NUM, orderNum);
        params.put(KEY_PRODUCT_ID, productId);
        params.put(KEY_PURCHASE_ID, purchaseId);
        params.put(KEY_PACKAGE_NAME, context.getPackageName());

        SxValidateRequest request = new SxValidateRequest(100040);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                validateSxBridge(context, orderNum, productId, purchaseId, callback, retryLid)).send();
    }

    /** 验证SX购买 */
    public static void validateSxOrder(Context context, String orderNum, String productId, String purchaseId, Callback<SXValidateData> callback) {
        validateSxRequest(context, orderNum, productId, purchaseId, null, callback);
    }

    /** 验证购买 */
    public static void validateProduct(
            Context context,
            String productId,
            String orderNum,
            String token,
            boolean sandbox,
            boolean failFlag,
            String lid,
            Callback<ValidateData> callback
    ) {
        // Public, but takes a lid parameter directly: callers outside a retry pass null, and the
        // retry bridge passes the returned string.
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100041));

        params.put(KEY_PRODUCT_ID, productId);
        params.put(KEY_ORDER_NUM, orderNum);
        params.put(KEY_TOKEN, token);
        params.put(KEY_PACKAGE_NAME, context.getPackageName());
        // The sandbox flag is sent as the strings "1" for true and "0" for false.
        params.put(KEY_SANDBOX, sandbox ? "1" : "0");

        ApiRequest<ValidateData> request = new ProductValidateRequest(100041, productId);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        // failFlag chooses the executor the same way as in validateOstRequest and is carried into
        // the retry through validateProductBridge.
        request.setExecutor(failFlag ? TaskExecutor.directExecutor() : TaskExecutor.defaultExecutor());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                validateProductBridge(context, productId, orderNum, token, sandbox, failFlag, callback, retryLid)).send();
    }

    /**
     * @param body 请求体
     */
    public static void sendRawRequest(
            Map<String, Object> body,
            Callback<String> callback
    ) {
        // The caller's map is sent as the request body with nothing added except the lid header,
        // and there is no retry hook.
        RawRequest request = new RawRequest();
        request.setBody(body);
        request.setHeaders(buildLidParams());
        request.setCallback(callback).send();
    }

    private static void queryOrderStatusRequest(int protocol, String orderNum, String lid, Callback<Boolean> callback) {
        // Uses the application context from SdkHelper, not a caller's context, to build the common
        // and user parameters.
        Map<String, Object> params = addUserParams(SdkHelper.getAppContext(), buildCommonParams(SdkHelper.getAppContext()));
        params.put(KEY_PROTOCOL, String.valueOf(protocol));

        params.put(KEY_ORDER_NUM, orderNum);

        // The caller's protocol number picks the OrderStatusRequest and is also sent as the
        // protocol parameter, so one builder serves several status protocols.
        ApiRequest<Boolean> request = new OrderStatusRequest(protocol);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                queryOrderStatusBridge(protocol, orderNum, callback, retryLid)).send();
    }

    /** 验证订单是否有效。
     *
     * @param protocol 协议
     * @param orderNum 订单号
     * @param callback 回调
     */
    public static void queryOrderStatus(int protocol, String orderNum, Callback<Boolean> callback) {
        queryOrderStatusRequest(protocol, orderNum, null, callback);
    }

    private static void submitRealNameRequest(
            Context context,
            RealNameInfo realNameInfo,
            String lid,
            Callback<Void> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        // Real-name submission sends identity fields under literal keys (idCardName, phoneNum,
        // birthdate, partnerName) next to the email key constant.
        params.put(KEY_PROTOCOL, String.valueOf(100061));
        params.put("idCardName", realNameInfo.getIdCardName());
        params.put(KEY_EMAIL, realNameInfo.getEmail());
        params.put("phoneNum", realNameInfo.getPhoneNum());
        params.put("birthdate", realNameInfo.getBirthdate());
        params.put("partnerName", realNameInfo.getPartnerName());

        PhoneCodeRequest request = new PhoneCodeRequest(100061, "login");
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                submitRealNameBridge(context, realNameInfo, callback, retryLid)).send();
    }

    /** 提交实名信息 */
    public static void submitRealName(Context context, RealNameInfo realNameInfo, Callback<Void> callback) {
        submitRealNameRequest(context, realNameInfo, null, callback);
    }

    /**
     * Game event reports put the event type as an Integer, not a string, and attach device code
     * and model together with optional role and server fields.
     */
    private static void reportGameEventRequest(
            Context context,
            int eventType,
            String partnerName,
            EwGameInfo ewGameInfo,
            String lid,
            Callback<Void> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100060));
        params.put("eventType", eventType);
        params.put("partnerName", partnerName);
        params.put("deviceCode", DeviceUtil.getInstance().getDeviceCode(context));
        params.put("deviceModel", DeviceUtil.getInstance().getModel());
        // A null EwGameInfo sends roleId, roleName, serverId and serverName as empty strings.
        params.put("roleId", ewGameInfo == null ? "" : ewGameInfo.getRoleId());
        params.put("roleName", ewGameInfo == null ? "" : ewGameInfo.getRoleName());
        params.put("serverId", ewGameInfo == null ? "" : ewGameInfo.getServerId());
        params.put("serverName", ewGameInfo == null ? "" : ewGameInfo.getServerName());

        PhoneCodeRequest request = new PhoneCodeRequest(100060, "login");
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                reportGameEventBridge(context, eventType, partnerName, ewGameInfo, callback, retryLid)).send();
    }

    /**
     * The public overload passes a null lid. Retries come back through reportGameEventBridge.
     */
    public static void reportGameEvent(Context context, int eventType, String partnerName, EwGameInfo ewGameInfo, Callback<Void> callback) {
        reportGameEventRequest(context, eventType, partnerName, ewGameInfo, null, callback);
    }

    /**
     * 客服消息
     *
     * @param params  请求参数
     * @param callback 返回数据
     */
    public static void sendCustomerServiceMessage(
            Map<String, Object> params,
            Callback<EwCustomerServiceMsgData> callback
    ) {
        // Customer service messages send the caller's map as the parameters, with no common or
        // user fields added.
        CustomerServiceRequest request = new CustomerServiceRequest();
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setCallback(callback);
        // Both the request executor and the callback executor are the main executor from
        // TaskExecutor.
        request.setCallbackExecutor(TaskExecutor.mainExecutor());
        request.setExecutor(TaskExecutor.mainExecutor());
        request.send();
    }

    /**
     * 客服反馈统计
     *
     * @param params 参数Map
     */
    public static void submitReport(Map<String, Object> params, Callback<Void> callback) {
        // Both report calls use ReportRequest with "cs" and a path. Only the path differs:
        // add-report here and add-order in submitOrderReport.
        ReportRequest request = new ReportRequest("cs", "/service-api/abroad/add-report");
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setCallback(callback).send();
    }

    /**
     * 客服订单统计
     *
     * @param params 参数Map
     */
    public static void submitOrderReport(Map<String, Object> params, Callback<Void> callback) {
        ReportRequest request = new ReportRequest("cs", "/service-api/abroad/add-order");
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setCallback(callback).send();
    }

    /** 上报支付错误信息 */
    public static void reportPayError(Context context, PayErrorInfo payErrorInfo, Callback<Void> callback) {
        // Payment error reports send the SDK order number as ordernum and the third-party order as
        // channelordernum, with no retry hook.
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100080));
        params.put("resultcode", payErrorInfo.getErrCode());
        params.put("reason", payErrorInfo.getErrMsg());
        params.put(KEY_PAY_TYPE, payErrorInfo.getPayType());
        params.put(KEY_ORDER_NUM, payErrorInfo.getSdkOrderNum());
        params.put("channelordernum", payErrorInfo.getThirdOrderNum());

        PayErrorRequest request = new PayErrorRequest(100080);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setCallback(callback).send();
    }

    /** 设置评论展示时间 */
    public static void setReviewsShowTime(Context context, int time, Callback<Void> callback) {
        // Sends the review display time as an Integer under protocol 100070, using
        // PhoneCodeRequest with "init" in place of "login".
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(100070));
        params.put("reviewsShowTime", time);

        PhoneCodeRequest request = new PhoneCodeRequest(100070, "init");
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setCallback(callback).send();
    }

    /**
     * flag is passed into UserLoginRequest as its boolean argument and is kept through retries by
     * inheritAccountBridge.
     */
    public static void inheritAccount(Context context, String username, String inheritanceCode, String changeInheritanceCode, boolean flag, Callback<UserData> callback) {
        inheritAccountRequest(context, username, inheritanceCode, changeInheritanceCode, flag, null, callback);
    }

    private static void inheritAccountRequest(
            Context context,
            String username,
            String inheritanceCode,
            String changeInheritanceCode,
            boolean flag,
            String lid,
            Callback<UserData> callback
    ) {
        Map<String, Object> params = buildCommonParams(context);
        params = addUserParams(context, params);
        params.put(KEY_PROTOCOL, String.valueOf(CODE_INHERIT));
        params.put(KEY_USERNAME, username);
        params.put(KEY_INHERITANCE_CODE, inheritanceCode);
        // TextUtils.isEmpty is true for both null and empty, so changeInheritanceCode is sent only
        // when it has content. Otherwise the key is left out of the map.
        if (!TextUtils.isEmpty(changeInheritanceCode)) {
            params.put(KEY_CHANGE_INHERITANCE_CODE, changeInheritanceCode);
        }
        // Inheritance answers are parsed as UserData through UserLoginRequest, with -2 as the
        // trailing argument.
        ApiRequest<UserData> request = new UserLoginRequest(CODE_INHERIT, flag, -2);
        request.setParams(params);
        request.setHeaders(buildLidParams());
        request.setLid(lid);
        request.setCallback(callback, (SimpleCallback<String>) retryLid ->
                inheritAccountBridge(context, username, inheritanceCode, changeInheritanceCode, flag, callback, retryLid)).send();
    }

    /**
     * The token parameter receives the packet id from both callers, and sign receives SIGN_KEY.
     */
    private static String buildSign(String appId, String appKey, String token, String sign, long timeStamp) {
        // Segments are joined with "|" in the order appKey, SIGN_KEY, appId, packet id, 564,
        // timestamp. For example, appKey "k", appId "10", packet id "7" and timestamp
        // 1700000000000 give "k|" + SIGN_KEY + "|10|7|564|1700000000000", which is then hashed by
        // Md5Utils.digest.
        return Md5Utils.digest(appKey + "|" + sign + "|" + appId + "|" + token + "|564|" + timeStamp);
    }

    /**
     * 返回上报支持的插件
     */
    private static String getPluginNames() {
        // "ost" is the only name this method can add, and only when OstManager reports that it is
        // available.
        List<String> pluginList = new ArrayList<>();
        if (OstManager.getInstance().isAvailable()) {
            pluginList.add("ost");
        }
        // TextUtils.join puts commas between the entries. With one plugin the result is just
        // "ost", and with none it is an empty string.
        return TextUtils.join(",", pluginList);
    }

}
