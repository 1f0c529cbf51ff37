/*
 * Builds and sends every SDK-to-server call: activation, init, the login and bind flows, product
 * lists, order creation, store purchase validation, and event and report uploads. Most calls start
 * from buildCommonParams, which fills a sorted TreeMap with app, device and locale fields.
 * addUserParams then adds the signed-in user's userid, openid and sessionid, and each method adds
 * its protocol code and own fields. The map goes into a BaseRequest subclass as body params, with
 * a lid query param, and start() sends it. A public method calls a private ...Request twin with a
 * null reqId, and setCallbacks gets a lambda that rebuilds and re-sends that same request.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.ActivateResult;
import com.ew.intl.bean.AccountInfo2;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.HuaweiValidateResult;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.InheritanceInfo;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.BindThirdAccountResult;
import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.util.PrefsUtils;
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
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.open.ValidateData;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.DeviceUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.vnbh.RealNameInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.appsflyer.AppsFlyerManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * SDK与服务器交互API实现类
 */

public class EwApiClient {
    /**
     * Wire names of request fields. Many are shadowed by method parameters or locals with the same
     * name further down, which is why those methods write EwApiClient.name to reach the key rather
     * than the argument.
     */
    private static final String  cardNo ="cardno";
    private static final String  password = "password";
    private static final String  cardPwd  = "cardpwd";
    private static final String  vcode = "vcode";

    private static final String  customInfo = "custominfo";
    private static final String  source= "source";
    private static final String  orderNum = "ordernum";
    private static final String  sourceType   = "sourceType";

    /**
     * plugin carries the comma-joined module list from buildPlugins; sessionid is filled by
     * addUserParams and gameareaid by buildCommonParams, both from GlobalData.
     */
    private static final String result = "result";
    private static final String plugin = "plugin";
    private static final String sessionId = "sessionid";
    private static final String gameAreaId = "gameareaid";

    /**
     * userid, bizCenter and the three sim* keys are written on almost every call, by addUserParams
     * and buildCommonParams respectively.
     */
    private static final String  userId = "userid";
    private static final String  bizCenter = "bizCenter";
    private static final String  email  = "email";
    private static final String  simCardOperator = "simCardOperator";

    private static final String  simCardOperatorName= "simCardOperatorName";
    private static final String token = "token";
    private static final String productId = "productid";
    private static final String simCardCountryIso = "simCardCountryIso";
    private static final String   packageName = "packagename";

    /**
     * googleordernum and purchasetoken are only used by the Google and Huawei validation calls;
     * status and failmsg are not written by any method in this class.
     */
    private static final String pToken   = "ptoken";
    private static final String googleOrderNum = "googleordernum";
    private static final String purchaseToken = "purchasetoken";
    private static final String status = "status";

    private static final String   purchaseId  = "purchaseid";
    private static final String failMsg = "failmsg";
    private static final String timestamp  = "timestamp";
    private static final String  accessToken = "accesstoken";

    /**
     * Public so other classes can refer to the same key names; buildCommonParams fills did, cpid
     * and reqId on every call.
     */
    public static final String did = "did";
    /**
     * Key mixed into the string hashed by signString for activate and init; it is part of the hash
     * input only and is never put into a parameter map itself.
     */
    private static final String appKey = "YOUR_SIGN_KEY";
    public static final String cpid = "cpid";
    private static final String username = "username";
    private static final String type = "type";
    /**
     * Wire key for a per-request id. Several ...Request methods take a parameter also named reqId
     * that shadows this field inside them, but buildCommonParams has no such parameter, so it
     * always writes this key with "android" plus seven random characters, new on every build.
     */
    public static final String reqId="reqId";

    private static final String fbUserId = "fbuserid";
    private static final String ttUserId = "ttuserid";
    /**
     * Holds the same text as token, so a value put under either constant lands in the same TreeMap
     * entry and the later put wins.
     */
    private static final String loginToken = "token";
    private static final String secret = "secret";
    /**
     * Same string as password, so params.put(passwordAlt, …) and params.put(password, …) fill one
     * entry; loginAccount writes through this name, the plat login methods through the other.
     */
    private static final String passwordAlt = "password";

    private static final String dataFlag = "dataflag";
    private static final String vipLevel = "viplevel";
    private static final String roleName = "rolename";
    private static final String iosFlag = "iosflag";

    /**
     * protocol carries the call's numeric code as a String, for example "100003" for account
     * login; the same number is usually also passed to the request constructor.
     */
    private static final String protocol = "protocol";
    private static final String roleId = "roleid";
    private static final String level = "level";
    private static final String packetId = "packetid";
    private static final String properties = "properties";
    private static final String plat = "plat";
    private static final String combatValue = "combatval";
    private static final String deviceCode = "devicecode";


    private static final String extend = "extend";
    private static final String sdkVersionId = "sdkversionid";

    private static final String oldPassword = "oldpassword";
    private static final String language = "language";
    private static final String newPassword = "newpassword";
    private static final String model = "model";
    private static final String adId = "adid";
    private static final String sysVersion = "sysversion";
    private static final String receipt = "receipt";
    private static final String imei = "imei";
    private static final String signature = "signature";
    private static final String imsi = "imsi";
    private static final String tName = "tname";
    private static final String mac = "mac";
    private static final String tUid = "tuid";
    private static final String resolution = "resolution";
    private static final String tToken = "ttoken";
    /**
     * sign is only written by activate and init, whose local variable named sign shadows this
     * field, hence EwApiClient.sign at those puts.
     */
    private static final String sign = "sign";
    private static final String tSecret = "tsecret";
    private static final String appId = "appid";

    private static final String displayName = "displayName";
    private static final String gameVersion = "gameversion";
    private static final String accountType = "accounttype";
    private static final String gameVersionCode = "gameversioncode";
    private static final String channelType = "channeltype";
    /**
     * Same text as iosFlag; both refer to one map entry, and every method here writes it through
     * iosFlag.
     */
    private static final String iosFlagAlt = "iosflag";
    private static final String isFastReg = "isfastreg";
    /**
     * Same text as isFastReg, so the two constants always address one entry.
     */
    private static final String isFastRegAlt = "isfastreg";
    private static final String appServerId = "appserverid";
    private static final String serverName = "servername";
    /**
     * paytype holds the caller's int as a String in createPayOrder, but whatever
     * PayErrorInfo.getPayType returns in reportPayError.
     */
    private static final String payType = "paytype";

    private static final String purchaseType = "purchaseType";
    private static final String subject = "subject";
    private static final String gameBill = "gamebill";
    private static final String payBill = "paybill";
    private static final String currency = "currency";
    private static final String toLanguage = "tolanguage";
    private static final String text = "text";
    private static final String openId = "openid";
    private static final String countryCode = "countrycode";
    private static final String inheritanceCode = "inheritancecode";
    /**
     * Added by inheritanceLoginRequest only when a non-empty change code is given, so the key is
     * absent, not empty, otherwise.
     */
    public static final String changeInheritanceCode = "changeInheritanceCode";
    /**
     * validateOstRequest writes whatever string arrives in its marketCode argument under this key.
     */
    public static final String marketCode = "marketCode";
    /**
     * validatePurchase writes "1" or "0" here from its boolean argument.
     */
    public static final String sandbox = "sandbox";
    private static final String afId = "afid";
    private static final String adType = "adtype";


    /**
     * Built once in the static initializer through LogUtils.makeTag and not reassigned.
     */
    private static final String logTag;

    static {
        logTag = LogUtils.makeTag("EwApi");
    }
    /**
     * 激活帐号
     */
    public static void activate(Context context, Callback<ActivateResult> callback) {
        // Starts with a null reqId; only the lambda path in activateRequest passes a non-null one.
        activateRequest(context, null, callback);
    }


    /**
     * Sends protocol 100001 once the app has no stored activation. It signs with the current time,
     * puts the app id as the requestid query param and the lid query param, and hands setCallbacks
     * a lambda that re-runs this method with the value the request supplies, so each re-run
     * rebuilds the map with a fresh timestamp, sign and reqId.
     */
    private static void activateRequest(Context context, String reqId, Callback<ActivateResult> callback) {
        String strInfo = PrefsUtils.getString("activation", "");
        // 已激活过则不再请求
        if (!StringUtils.isEmpty(strInfo)) {
            // Returning here never invokes callback, so a caller waiting on it gets neither
            // success nor failure once the activation preference holds any non-empty text.
            return;
        }
        BigDataBehaviourManager behaviourManager = BigDataBehaviourManager.getInstance();
        // Runs before the params are built; buildCommonParams later reads did from this same
        // BigDataBehaviourManager instance.
        behaviourManager.prepareActivation();

        // One clock read feeds both the sign and the timestamp param, so the hashed time and the
        // sent time always match; reading the clock twice could give two different milliseconds.
        long timeStamp = System.currentTimeMillis();
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        // Arguments go in as appId, gameId, packetId, but signString hashes them in the order
        // gameId, key, appId, packetId, so the call's argument order must match signString's
        // parameter list, not the hash order.
        String sign = signString(global.getAppId(), global.getGameId(), global.getPacketId(), appKey, timeStamp);

        Map<String, Object> params = buildCommonParams(context);
        params.put(timestamp, timeStamp);
        params.put(protocol, String.valueOf(100001));
        // resolution is sent as an empty string here and in the login calls.
        params.put(resolution,"");
        params.put(EwApiClient.sign,sign);

        BaseRequest<ActivateResult> request = new ActivateRequest(100001);
        request.putBodyParams(params);
        request.putQueryParam("requestid",global.getAppId());
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        // Goes through lambdaForwardActivate and forwardActivate back into activateRequest, so the
        // preference check runs again and a re-run is skipped if activation was stored meanwhile.
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardActivate(context, callback, rctParam)).start();
    }

    /**
     * Returns "ost" when OstManager reports enabled and an empty string otherwise, because
     * TextUtils.join on an empty list gives ""; a second module would be joined as "ost,name".
     */
    private static String buildPlugins() {
        List<String> plugins = new ArrayList<>();
        if (SdkConfig.getInstance().isEnableOst()) {
            plugins.add("ost");
        }
        return TextUtils.join(",", plugins);
    }

    /**
     * 获取商品列表
     */
    public static void queryProducts(Context context, Callback<List<SdkProductInfo>> callback) {
        // Uses protocol 100036 through queryProductsByGame; queryProductsWithCode below uses
        // 100025. Both parse into List<SdkProductInfo> with PayProductRequest.
        queryProductsByGame(context,null,callback);
    }

    /**
     * 获取商品列表
     */
    public static void queryProductsWithCode(Context context, Callback<List<SdkProductInfo>> callback) {
        // Uses protocol 100025 through fetchProductsRequest, unlike queryProducts, which uses
        // 100036.
        fetchProductsRequest(context,null,callback);
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(Context context, Callback<InitData> callback) {
        initSdkRequest(context,null,callback);
    }
    /**
     * Same signing scheme as activateRequest but with no preference gate, so every call reaches
     * the server. The local timestamp and sign shadow the static keys, which is why the puts
     * qualify them with EwApiClient; iosflag is fixed at "0" and plugin lists the enabled modules
     * from buildPlugins.
     */
    private static void initSdkRequest(Context context, String reqId, Callback<InitData> callback) {
        long timestamp = System.currentTimeMillis();
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        String sign = signString(global.getAppId(), global.getGameId(), global.getPacketId(), appKey, timestamp);

        Map<String, Object> params = buildCommonParams(context);
        params.put(EwApiClient.timestamp, timestamp);
        params.put(EwApiClient.protocol, String.valueOf(100002));
        params.put(iosFlag, "0");
        params.put(plugin, buildPlugins());

        params.put(EwApiClient.sign, sign);

        BaseRequest<InitData> request = new InitRequest(100002);
        request.putBodyParams(params);
        request.putQueryParam("requestid", global.getAppId());
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        // The lambda calls initSdkRequest directly instead of going through a lambdaForward and
        // forward pair as the other calls do; the result is the same re-run with the supplied
        // reqId.
        request.setCallbacks(callback, rctParam -> initSdkRequest(context, rctParam, callback)).start();
    }

    /**
     * 退出账号
     */
    public static void logout(Context context, Callback<Void> callback) {
        logoutRequest(context,null,callback);
    }
    /**
     * Sends protocol 100007 carrying only the common and user fields, with no fields of its own.
     */
    private static void logoutRequest(Context context, String reqId, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol, String.valueOf(100007));
        BaseRequest<Void> request = new LoginStatusRequest(100007);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardLogout(context, callback, rctParam)).start();
    }





    /**
     * 获取继承码信息
     */
    public static void queryInheritanceCode(Context context,String username,Callback<InheritanceInfo> callback) {
        queryInheritanceCodeRequest(context,username,null,callback);
    }
    /**
     * The argument named username is sent under the inheritancecode key, while the username key is
     * read from DataManager's stored account; for example a call with "ABC123" sends
     * inheritancecode=ABC123 and username set to the current account name.
     */
    private static void queryInheritanceCodeRequest(Context context, String username, String reqId, Callback<InheritanceInfo> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol, String.valueOf(100034));
        params.put(EwApiClient.username,DataManager.getInstance().getAccount(context).getUsername());
        params.put(EwApiClient.inheritanceCode,username);

        BaseRequest<InheritanceInfo> request = new InheritanceSetRequest(100034);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> queryInheritanceCodeRequest(context, username, rctParam, callback)).start();
    }
    /**
     * Protocol 100025 with only common fields, no user fields, so it can run before anyone signs
     * in; re-runs come back through lambdaForwardInitProducts and forwardInitProducts.
     */
    private static void fetchProductsRequest(Context context, String reqId, Callback<List<SdkProductInfo>> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(protocol, String.valueOf(100025));
        BaseRequest<List<SdkProductInfo>> request = new PayProductRequest(100025);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardInitProducts(context, callback, rctParam)).start();
    }

    /**账号登录*/
    private static void loginAccount(Context context, String username, String password, String replId, Callback<UserData> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(protocol, String.valueOf(100003));
        params.put(EwApiClient.username, StringUtils.nullToEmpty(username));
        params.put(EwApiClient.passwordAlt, StringUtils.nullToEmpty(password));
        params.put(iosFlag, "0"); //安卓0
        params.put(appServerId, "0");
        params.put(isFastReg, "0"); // 非快速注册填0
        params.put(imsi, "");
        params.put(resolution, "");
        BaseRequest<UserData> request = new LoginRequest(100003,true,-1);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(replId);
        // The re-run passes the original username and password again, so the retry carries exactly
        // the same credentials.
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardLoginAccount(context, username, password, callback, rctParam)).start();
    }

    /**
     * Public four-argument overload; the five-argument private one above is chosen by argument
     * count, with null as reqId.
     */
    public static void loginAccount(Context context, String username, String password,Callback<UserData> callback) {
        loginAccount(context,username,password,null,callback);
    }
    /**
     * Arguments are mapped by position, not by name: origionalJson goes under ordernum, signature
     * under productid and receipt under purchaseid, plus the user fields and the app's package
     * name under protocol 100040.
     */
    private static void validateSxRequest(Context context, String origionalJson, String signature, String receipt, String reqId, Callback<SXValidateData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol, String.valueOf(100040));
        params.put(EwApiClient.orderNum, origionalJson);
        params.put(EwApiClient.productId, signature);
        params.put(EwApiClient.purchaseId, receipt);
        params.put(packageName, context.getPackageName());

        SxValidateRequest request = new SxValidateRequest(100040);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardValidateSx(context, origionalJson, signature, receipt, callback, rctParam)).start();
    }
    //验证sx订单
    public static void validateSxOrder(Context context, String origionalJson, String signature, String receipt, Callback<SXValidateData> callback) {
        // Starts the SX validation with a null reqId.
        validateSxRequest(context,origionalJson,signature,receipt,null,callback);
    }

    /**
     * The plat calls build a bare TreeMap with no common or user fields: only username, password,
     * source from DataManager's source info, and sourceType fixed at the Integer 1. No protocol key
     * is written, so PlatLoginRequest is the only thing that selects the call.
     */
    private static void platLoginRequest(String username, String password, String reqId, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(EwApiClient.username, username);
        params.put(EwApiClient.password, password);
        params.put(source, DataManager.getInstance().getSourceInfo().getSource());
        params.put(sourceType,1);

        BaseRequest<PlatUserData> request = new PlatLoginRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardPlatLogin(username, password, callback, rctParam)).start();
    }
    public static void platLogin(String username, String password, Callback<PlatUserData> callback) {
        platLoginRequest(username,password,null,callback);
    }
    /**
     * Same fields as platLoginRequest plus vcode, sent through ChangePwdRequest; it reports only
     * success or failure, as the callback type is Void.
     */
    private static void smsLoginRequest(String username, String password, String vcode, String reqId, Callback<Void> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(EwApiClient.username, username);
        params.put(EwApiClient.password, password);
        params.put(EwApiClient.vcode, vcode);
        params.put(source, DataManager.getInstance().getSourceInfo().getSource());
        params.put(sourceType,1);

        BaseRequest<Void> request = new ChangePwdRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardSmsLogin(username, password, vcode, callback, rctParam)).start();
    }

    public static void smsLogin(String username, String password, String vcode, Callback<Void> callback) {
        smsLoginRequest(username,password,vcode,null,callback);
    }
    /**
     * Fields match smsLoginRequest, but AccountRequest is used and the callback receives
     * PlatUserData instead of Void.
     */
    private static void loginWithVcodeRequest(String username, String password, String vcode, String reqId, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(EwApiClient.username, username);
        params.put(EwApiClient.password, password);
        params.put(EwApiClient.vcode, vcode);
        params.put(source, DataManager.getInstance().getSourceInfo().getSource());
        params.put(sourceType,1);

        BaseRequest<PlatUserData> request = new RegisterRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardLoginWithVcode(username, password, vcode, callback, rctParam)).start();
    }

    //验证码登录
    public static void loginWithVcode(String username, String password, String vcode, Callback<PlatUserData> callback) {
        loginWithVcodeRequest(username,password,vcode,null,callback);
    }


    /**
     * Same map as platLoginRequest, sent through AccountLoginRequest instead.
     */
    private static void platLoginPasswordRequest(String username, String password, String reqId, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(EwApiClient.username, username);
        params.put(EwApiClient.password, password);
        params.put(source, DataManager.getInstance().getSourceInfo().getSource());
        params.put(sourceType,1);

        BaseRequest<PlatUserData> request = new AccountLoginRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardPlatLoginPassword(username, password, callback, rctParam)).start();
    }

    public static void platLoginByPassword(String username, String password, Callback<PlatUserData> callback) {
        platLoginPasswordRequest(username,password,null,callback);
    }

    public static void reportByType(String username, int type, Callback<Void> callback) {
        reportByTypeRequest(username, type, null, callback);
    }
    /**
     * The int type is given to the SendCodeRequest constructor and never put in the map, so
     * the body holds only username, source and sourceType.
     */
    private static void reportByTypeRequest(String username, int type, String reqId, Callback<Void> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(EwApiClient.username, username);
        params.put(source, DataManager.getInstance().getSourceInfo().getSource());
        params.put(sourceType,1);

        BaseRequest<Void> request = new SendCodeRequest(type);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardReportByType(username, type, callback, rctParam)).start();
    }

    public static void verifyAccount(String username, String vcode, Callback<Void> callback) {
        verifyAccountRequest(username,vcode,null,callback);
    }
    /**
     * Parameters keep odd names: loginString is sent as username, type as vcode, and originate is
     * the reqId handed to setRctParam; verifyAccount passes its username and vcode in that order.
     */
    private static void verifyAccountRequest(String loginString, String type, String originate, Callback<Void> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(EwApiClient.username, loginString);
        params.put(EwApiClient.vcode, type);
        params.put(EwApiClient.source, DataManager.getInstance().getSourceInfo().getSource());
        params.put(EwApiClient.sourceType,1);

        ChangePwdCheckRequest request = new ChangePwdCheckRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(originate);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardVerifyAccount(loginString, type, callback, rctParam)).start();
    }

    /**
     * Starts the third-party login with a null reqId.
     */
    public static void thirdLogin(Context context, ThirdUserInfo thirdInfo, Callback<UserData> callback) {
        thirdLoginRequest(context,thirdInfo,null,callback);
    }

    /**
     * Sends protocol 100028 with the user fields, the stored account's username and the
     * third-party name, uid, token, secret and display name. The other flags repeat loginAccount's
     * fixed values.
     */
    private static void thirdLoginRequest(Context context, ThirdUserInfo thirdInfo, String reqId, Callback<UserData> callback) {
        Map<String, Object> params = addUserParams(context,buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100028));
        params.put(EwApiClient.username,DataManager.getInstance().getAccount(context).getUsername());
        params.put(EwApiClient.iosFlag,"0");
        params.put(EwApiClient.appServerId,"0");
        params.put(EwApiClient.isFastReg,"0"); //非快速注册填0
        params.put(EwApiClient.imsi,"");
        params.put(EwApiClient.resolution, ""); // 选填
        params.put(EwApiClient.tName,thirdInfo.getThirdName());
        params.put(EwApiClient.tUid,thirdInfo.getThirdUid());
        params.put(EwApiClient.tToken,thirdInfo.getThirdToken());
        params.put(EwApiClient.tSecret,thirdInfo.getThirdSecret());
        params.put(EwApiClient.displayName,thirdInfo.getThirdDisplayName());
        params.put(EwApiClient.accountType,String.valueOf(thirdInfo.getAccountType()));

        // accountType goes both into the map as a String and into the LoginRequest constructor as
        // an int, with false where loginAccount passes true.
        final BaseRequest<UserData> request = new LoginRequest(100028, false, thirdInfo.getAccountType());
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardThirdLogin(context, thirdInfo, callback, rctParam)).start();
    }

    /**
     * The caller's map is sent as form params exactly as given, with no common or user fields and
     * no protocol; setCallback takes no re-run lambda, so this call is never rebuilt.
     */
    public static void uploadReport(Map<String, Object> params, Callback<String> callback) {
        UploadImageRequest uploadImageRequest = new UploadImageRequest();
        uploadImageRequest.putFormParams(params);
        uploadImageRequest.putQueryParams(buildLidParams());
        uploadImageRequest.setCallback(callback).start();
    }

    //上报举报信息
    public static void uploadAbroadReport(Map<String, Object> params, Callback<Void> callback) {
        // Sends the caller's map as the body to the /service-api/abroad/add-report path on the
        // "cs" service through SimpleRequest; nothing is added except the lid query param.
        SimpleRequest request = new SimpleRequest("cs", "/service-api/abroad/add-report");
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallback(callback).start();
    }

    //bind account
    public static void bindThirdAccount(Context context, ThirdUserInfo thirdInfo, Callback<BindThirdAccountResult> callback) {
        bindThirdAccountRequest(context,thirdInfo,null,callback);
    }
    /**
     * Sends protocol 100027 with the same third-party fields as thirdLoginRequest but without the
     * login flags, parsed as BindThirdAccountResult.
     */
    private static void bindThirdAccountRequest(Context context, ThirdUserInfo thirdInfo, String reqId, Callback<BindThirdAccountResult> callback) {
        Map<String, Object> params = addUserParams(context,buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100027));
        params.put(EwApiClient.username,DataManager.getInstance().getAccount(context).getUsername());
        params.put(EwApiClient.tName,thirdInfo.getThirdName());
        params.put(EwApiClient.tUid,thirdInfo.getThirdUid());
        params.put(EwApiClient.tToken,thirdInfo.getThirdToken());
        params.put(EwApiClient.tSecret,thirdInfo.getThirdSecret());
        params.put(EwApiClient.displayName,thirdInfo.getThirdDisplayName());
        params.put(EwApiClient.accountType,String.valueOf(thirdInfo.getAccountType()));
        BaseRequest<BindThirdAccountResult> request = new BindThirdAccountRequest(100027);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardBindThirdAccount(context, thirdInfo, callback, rctParam)).start();
    }

    /**
     * Passes "" rather than null as reqId, unlike most public entry points.
     */
    public static void getAccountInfo(Context context,Callback<AccountInfo2> callback) {
        getAccountInfoRequest(context,"",callback);
    }
    //获取账号信息
    public static void getAccountInfoRequest(Context context, String reqId, Callback<AccountInfo2> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(protocol, String.valueOf(100082));
        params.put(EwApiClient.openId,DataManager.getInstance().getOpenId());
        BaseRequest<AccountInfo2> request = new AccountInfoRequest(100082);
        request.putBodyParams(params);
        request.setRctParam(reqId);
        request.putQueryParams(buildLidParams());
        // The re-run goes through forwardGetAccountInfo, which calls getAccountInfo, so the
        // rebuilt request carries "" again rather than the supplied value.
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardGetAccountInfo(context, callback, rctParam)).start();
    }




    /**
     * Passes "" as reqId, like getAccountInfo.
     */
    public static void uploadUserStatus(Context context, Callback<Void> callback) {
        uploadUserStatusRequest(context,"", callback);
    }

    /**
     * Sends protocol 100081 with the common fields and userid read from DataManager.getUserData(),
     * not from GlobalData as addUserParams does.
     */
    public static void uploadUserStatusRequest(Context context, String reqId, Callback<Void> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(protocol, String.valueOf(100081));
        params.put(EwApiClient.userId, DataManager.getInstance().getUserData().getUserId());
        BaseRequest<Void> request = (new VoidLoginRequest(100081));
        request.putBodyParams(params);
        request.setRctParam(reqId);
        request.putQueryParams(buildLidParams());
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardUploadUserStatus(context, callback, rctParam)).start();
    }

    //上报国外订单信息
    public static void uploadAbroadOrder(Map<String, Object> params, Callback<Void> callback) {
        // Same pattern as uploadAbroadReport but posting to the add-order path; the caller's map
        // is the whole body.
        SimpleRequest request = new SimpleRequest("cs", "/service-api/abroad/add-order");
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallback(callback).start();
    }

    //创建订单
    private static void createPayOrderRequest(Context context, ZFConfig config, String balance, String vipKey, int type, String reqId, Callback<OrderData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100005));
        params.put(EwApiClient.appServerId,config.getServerId());
        params.put(EwApiClient.serverName,config.getServerName());
        params.put(EwApiClient.roleId,config.getRoleId());
        params.put(EwApiClient.roleName,config.getRoleName());
        params.put(EwApiClient.payType,String.valueOf(type));
        params.put(EwApiClient.purchaseType,config.getProductType());
        params.put(EwApiClient.subject,config.getProductName());
        params.put(EwApiClient.payBill,formatAmount(config.getPrice()));
        params.put(EwApiClient.gameBill,formatAmount(balance));
        params.put(EwApiClient.currency,vipKey);
        params.put(EwApiClient.productId,config.getProductId());
        params.put(EwApiClient.cardNo,"");
        params.put(EwApiClient.cardPwd,"");
        params.put(EwApiClient.imsi,"");
        params.put(EwApiClient.customInfo,config.getOrder());
        BaseRequest<OrderData> request = (new CreateOrderRequest(100005));
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardCreatePayOrder(context, config, balance, vipKey, type, callback, rctParam)).start();
    }
    /**
     * Starts order creation with a null reqId.
     */
    public static void createPayOrder(Context context, ZFConfig config, String balance, String vipKey, int type, Callback<OrderData> callback) {
        createPayOrderRequest(context,config,balance,vipKey,type,null,callback);
    }

    //验证订单
    public static void validateOrder(Context context, String sdkOrderId, String originate, Callback<ValidateData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100051));
        params.put(EwApiClient.orderNum, sdkOrderId);
        params.put(EwApiClient.packageName,context.getPackageName());

        BaseRequest<ValidateData> request = (new ValidateRequest(100051));
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallbackExecutor(TaskExecutor.defaultExecutor());
        request.setRctParam(originate);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardValidateOrder(context, sdkOrderId, callback, rctParam)).start();
    }
    /**
     * Public bridge used by the lambda in validateOrder; it and forwardValidateOrder only reorder
     * arguments so rctParam lands in the originate slot.
     */
    public static void lambdaForwardValidateOrder(Context context, String sdkOrderId, Callback callback, String rctParam) {
        forwardValidateOrder(context, sdkOrderId, callback, rctParam);
    }
    private static void forwardValidateOrder(Context context, String sdkOrderId, Callback callback, String rctParam) {
        validateOrder(context,  sdkOrderId, rctParam, callback);
    }

    //谷歌支付验证
    public static void validateGooglePay(Context context, GooglePayInfo googlePayInfo, Callback<GoogleOrderValidationData> callback, boolean isiap) {
        // Starts the Google validation with a null reqId; isiap is carried through to the re-run
        // unchanged.
        validateGooglePayRequest(context,googlePayInfo,null,callback,isiap);
    }
    /**
     * mailSent is the reqId slot. Sends protocol 100016 with the Google purchase data: the
     * original JSON under receipt, its signature, the Google order and product ids, and the
     * package name.
     */
    private static void validateGooglePayRequest(Context context, GooglePayInfo googlePayInfo, String mailSent, Callback<GoogleOrderValidationData> callback, boolean isiap) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100016));
        params.put(EwApiClient.appServerId,googlePayInfo.getServerId());
        params.put(EwApiClient.token,googlePayInfo.getToken());
        params.put(EwApiClient.orderNum,googlePayInfo.getOrder());
        params.put(EwApiClient.googleOrderNum,googlePayInfo.getGoogleOrder());
        // Unlike createPayOrderRequest, this amount is sent exactly as getRealPrice returns it,
        // without formatAmount.
        params.put(EwApiClient.payBill,googlePayInfo.getRealPrice());
        params.put(EwApiClient.productId,googlePayInfo.getGoogleProductId());
        params.put(EwApiClient.receipt,googlePayInfo.getOriginalJson());
        params.put(EwApiClient.signature,googlePayInfo.getSignature());
        params.put(EwApiClient.packageName,context.getPackageName());

        BaseRequest<GoogleOrderValidationData> request = new GoogleOrderValidationRequest(100016);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(mailSent);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardValidateGooglePay(context, googlePayInfo, callback, isiap, rctParam)).start();
    }

    //上报采集数据
    public static void collectEvent(Context context,CollectInfo collectInfo, Callback<Void> callback) {
        collectEventRequest(context,collectInfo,null,callback);
    }
    /**
     * Sends protocol 100023 with the event type as dataflag and extra as extend. Each game-info
     * field checks getGameInfo for null separately, so a missing game info yields six empty
     * strings rather than an exception.
     */
    private static void  collectEventRequest(Context context, CollectInfo collectInfo, String reqId, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        params.put(EwApiClient.protocol, String.valueOf(100023));
        // appid is already written by buildCommonParams from the same GlobalData; this put stores
        // the same value again.
        params.put(EwApiClient.appId, global.getAppId());
        params.put(EwApiClient.dataFlag,String.valueOf(collectInfo.getEventType()));
        params.put(EwApiClient.appServerId, collectInfo.getGameInfo()==null?"": collectInfo.getGameInfo().getServerId());
        params.put(EwApiClient.serverName, collectInfo.getGameInfo()==null?"": collectInfo.getGameInfo().getServerName());
        params.put(EwApiClient.roleId, collectInfo.getGameInfo()==null?"": collectInfo.getGameInfo().getRoleId());
        params.put(EwApiClient.roleName, collectInfo.getGameInfo()==null?"": collectInfo.getGameInfo().getRoleName());
        params.put(EwApiClient.level, collectInfo.getGameInfo()==null?"": collectInfo.getGameInfo().getRoleLevel());
        params.put(EwApiClient.vipLevel, collectInfo.getGameInfo()==null?"": collectInfo.getGameInfo().getVipLevel());
        params.put(EwApiClient.extend,collectInfo.getExtra());

        BaseRequest<Void> request = new LoginAckRequest(100023);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardCollectEvent(context, collectInfo, callback, rctParam)).start();
    }

    //获取分享数据
    public static void getShareData(Context context, int shareImageType, Callback<ShareData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(EwApiClient.protocol, String.valueOf(100022));
        params.put(EwApiClient.type, String.valueOf(shareImageType));

        BaseRequest<ShareData> request = new ShareDataRequest(100022);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallback(callback).start();
    }

    /**
     * Public entry whose marketCode argument is sent as-is under the marketCode key.
     */
    public static void validateOst(Context context, String productId, String orderNum, String token,
                                   boolean highPri, String marketCode,
                                   Callback<OstValidateData> callback) {
        validateOstRequest(context,productId,orderNum,token,highPri,marketCode,null,callback);
    }
    /**
     * Sends protocol 100038 with product, order, token and package name; the product id also goes
     * to the OrderValidateRequest constructor. highPri selects TaskExecutor.priorityExecutor for the
     * callback and defaultExecutor otherwise.
     */
    private static void validateOstRequest(Context context, String productId, String orderNum, String token, boolean highPri, String marketCode, String reqId, Callback<OstValidateData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100038));
        params.put(EwApiClient.productId, productId);
        params.put(EwApiClient.orderNum, orderNum);
        params.put(EwApiClient.token, token);
        params.put(EwApiClient.packageName,context.getPackageName());
        params.put(EwApiClient.marketCode, marketCode);

        BaseRequest<OstValidateData> request = (new OrderValidateRequest(100038, productId));
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallbackExecutor(highPri ? TaskExecutor.priorityExecutor() : TaskExecutor.defaultExecutor());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardValidateOst(context, productId, orderNum, token, highPri, callback, rctParam)).start();
    }

    /**
     * Sends protocol 100041 with sandbox as "1" or "0". It picks the callback executor by highPri
     * like validateOstRequest, and its lambda calls this same public method with the supplied
     * value as reqId, so every argument is preserved on the re-run.
     */
    public static void validatePurchase(Context context, String productId, String orderNum, String token, boolean sandbox, boolean highPri, String reqId, Callback<ValidateData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol, String.valueOf(100041));
        params.put(EwApiClient.productId, productId);
        params.put(EwApiClient.orderNum, orderNum);
        params.put(EwApiClient.token, token);
        params.put(packageName,context.getPackageName());
        params.put(EwApiClient.sandbox, sandbox ? "1" : "0");

        BaseRequest<ValidateData> request = (new ValidateRequest2(100041, productId));
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallbackExecutor(highPri ? TaskExecutor.priorityExecutor() : TaskExecutor.defaultExecutor());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> validatePurchase(context, productId, orderNum, token, sandbox, highPri, rctParam, callback)).start();
    }

    //华为验证订单接口
    private static void validateHuaweiRequest(Context context, String originJson, HwpLoad hwpLoad, String signature, String reqId, Callback<HuaweiValidateResult> callback){
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol,String.valueOf(100037));
        params.put(EwApiClient.appServerId, hwpLoad == null ? "" : hwpLoad.getServerId());
        params.put(EwApiClient.orderNum, hwpLoad == null? "" :hwpLoad.getSdkOrder());
        params.put(EwApiClient.purchaseToken, originJson);
        params.put(EwApiClient.productId, hwpLoad == null ? "" :hwpLoad.getHwProductId());
        params.put(EwApiClient.signature, signature);
        params.put(EwApiClient.packageName,context.getPackageName());

        BaseRequest<HuaweiValidateResult> request = (new PayValidateRequest(100037));
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardValidateHuawei(context, originJson, hwpLoad, signature, callback, rctParam)).start();

    }
    //华为验证订单
    public static void validateHuawei(Context context, String originJson, HwpLoad hwpLoad, String signature, Callback<HuaweiValidateResult> callback) {
        validateHuaweiRequest(context,originJson,hwpLoad,signature,null,callback);
    }

    /**
     * 查询订单状态
     */
    private static void checkOrderStatusRequest(int protocolCode, String sdkOrder, String reqId, Callback<Boolean> callback) {
        Map<String, Object> params = addUserParams(PrefsUtils.getContext(), buildCommonParams(PrefsUtils.getContext()));
        params.put(EwApiClient.protocol, String.valueOf(protocolCode));
        params.put(EwApiClient.orderNum, sdkOrder);

        CheckPayRequest request = new CheckPayRequest(protocolCode);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardCheckOrderStatus(protocolCode, sdkOrder, callback, rctParam)).start();
    }
    /**
     * Public entry with a null reqId.
     */
    public static void checkOrderStatus(int protocolCode, String sdkOrder, Callback<Boolean> callback) {
        checkOrderStatusRequest(protocolCode, sdkOrder, null, callback);
    }

    //游戏内上报事件
    private static void reportGameEventRequest(Context context, int eventType, String inviteCode, EwGameInfo gameInfo, String reqId, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context,buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100060));
        params.put("eventType",eventType);
        params.put("partnerName",inviteCode);
        params.put("deviceCode", DeviceUtil.getInstance().getDeviceCode(context));
        params.put("deviceModel", DeviceUtil.getInstance().getModel());
        params.put("roleId",gameInfo == null ? "":gameInfo.getRoleId());
        params.put("roleName",gameInfo== null ? "":gameInfo.getRoleName());
        params.put("serverId",gameInfo== null ? "" :gameInfo.getServerId());
        params.put("serverName",gameInfo== null ? "" :gameInfo.getServerName());

        BaseRequest<Void> request = new GenericRequest(100060,"login");
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardReportGameEvent(context, eventType, inviteCode, gameInfo, callback, rctParam)).start();
    }
    public static void reportGameEvent(Context context, int eventType, String inviteCode, EwGameInfo gameInfo, Callback<Void> callback) {
        reportGameEventRequest(context,eventType,inviteCode,gameInfo,null,callback);
    }

    //游戏内实名认证
    private static void submitRealNameRequest(Context context, RealNameInfo realNameInfo, String reqId, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context,buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100061));
        params.put("idCardName",realNameInfo.getIdCardName());
        params.put(EwApiClient.email,realNameInfo.getEmail());
        params.put("phoneNum",realNameInfo.getPhoneNum());
        params.put("birthdate",realNameInfo.getBirthdate());
        params.put("partnerName",realNameInfo.getPartnerName());

        BaseRequest<Void> request = new GenericRequest(100061,"login");
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardSubmitRealName(context, realNameInfo, callback, rctParam)).start();
    }
    public static void submitRealName(Context context, RealNameInfo realNameInfo, Callback<Void> callback) {
        submitRealNameRequest(context,realNameInfo,null,callback);
    }

    /**
     * Protocol 100063 with phoneNum and verifyCode under literal keys, through the same
     * GenericRequest "login" path.
     */
    private static void verifyPhoneCodeRequest(Context context, String phoneNum, String verifyCode, String reqId, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context,buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100063));
        params.put("phoneNum",phoneNum);
        params.put("verifyCode",verifyCode);

        BaseRequest<Void> request = new GenericRequest(100063,"login");
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardVerifyPhoneCode(context, phoneNum, verifyCode, callback, rctParam)).start();
    }

    public static void verifyPhoneCode(Context context, String phoneNum, String verifyCode, Callback<Void> callback) {
        verifyPhoneCodeRequest(context,phoneNum,verifyCode,null,callback);
    }

    /**
     * Protocol 100062 with only phoneNum beyond the common and user fields.
     */
    private static void bindPhoneRequest(Context context, String phoneNum, String reqId, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol, String.valueOf(100062));
        params.put("phoneNum", phoneNum);

        BaseRequest<Void> request = (new GenericRequest(100062, "login"));
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardBindPhone(context, phoneNum, callback, rctParam)).start();
    }

    /**
     * Public bridge for the lambda above; forwardBindPhone just reorders arguments into
     * bindPhoneRequest.
     */
    public static void lambdaForwardBindPhone(Context context, String phoneNum, Callback callback, String rctParam) {
        forwardBindPhone(context, phoneNum, callback, rctParam);
    }

    private static void forwardBindPhone(Context context, String phoneNum, Callback callback, String rctParam) {
        bindPhoneRequest(context, phoneNum, rctParam, callback);
    }
    /**
     * Calls bindPhoneRequest directly with a null reqId.
     */
    public static void bindPhone(Context context, String phoneNum, Callback<Void> callback) {
        bindPhoneRequest(context, phoneNum, null, callback);
    }

    /**
     * 上报评价提示的展示时间
     */
    public static void setReviewsShowTime(Context context, int remindTime, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol, String.valueOf(100070));
        params.put("reviewsShowTime", remindTime);
        BaseRequest<Void> request = (new GenericRequest(100070, "init"));
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallback(callback).start();
    }

    /**
     * 获取客服消息
     */
    public static void sendCustomerServiceMsg(Map<String, Object> params, Callback<EwCustomerServiceMsgData> callback) {
        CustomerServiceMsgRequest request = new CustomerServiceMsgRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallback(callback);
        request.setWorkExecutor(TaskExecutor.backgroundExecutor());
        request.setCallbackExecutor(TaskExecutor.backgroundExecutor());
        request.start();
    }

    /**
     * Protocol 100080 with the error code, message, pay type and both order numbers from payError;
     * VoidRequest with a plain callback and no re-run.
     */
    public static void reportPayError(Context context, PayErrorInfo payError, Callback<Void> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(protocol, String.valueOf(100080));
        params.put("resultcode", payError.getErrCode());
        params.put("reason", payError.getErrMsg());
        params.put(payType, payError.getPayType());
        params.put(orderNum, payError.getSdkOrderNum());
        params.put("channelordernum", payError.getThirdOrderNum());

        VoidRequest request = new VoidRequest(100080);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setCallback(callback).start();
    }

    /**
     * Gives other classes the same common plus user map the calls here start from, using
     * PrefsUtils.getContext() since it takes no Context.
     */
    public static Map<String, Object> buildBaseParams() {
        return addUserParams(PrefsUtils.getContext(), buildCommonParams(PrefsUtils.getContext()));
    }

    /**
     * Returns a fresh TreeMap holding only userid, openid and sessionid, since addUserParams
     * creates the map when given null.
     */
    private static Map<String, Object> buildParams(Context context){
        return addUserParams(context, null);
    }

    /**
     * Creates a TreeMap when params is null and otherwise writes into the map given, overwriting
     * any existing userid, openid or sessionid. userid passes through String.valueOf, so a numeric
     * id is sent as text and a null one as "null".
     */
    private static Map<String, Object> addUserParams(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        params.put(userId, String.valueOf(global.getUserData().getUserId()));
        params.put(openId, global.getUserData().getOpenId());
        params.put(sessionId, global.getUserData().getSessionId());
        return params;
    }

    // 金额乘以100后四舍五入取整
    private static String formatAmount(String amount) {
        return String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
    }

    /**
     * Convenience overload that always starts a new TreeMap.
     */
    private static Map<String, Object> buildCommonParams(Context context){
        return buildCommonParams(context,null);
    }

    /**
     * Writes into the given map, or a new TreeMap when null, overwriting keys it shares.
     * sdkversionid is fixed at "565", the same number signString hashes. imei, imsi and mac are
     * always blank. The reqId value is random on every call, and the five nullable GlobalData and
     * SIM values go through nullToEmpty so they are never null.
     */
    private static Map<String, Object> buildCommonParams(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        params.put(appId, global.getAppId());
        params.put(packetId, global.getPacketId());
        params.put(gameVersion, DeviceUtil.getInstance().getVersionName(context));
        params.put(gameVersionCode, String.valueOf(DeviceUtil.getInstance().getVersionCode(context)));
        params.put(sdkVersionId, String.valueOf(565));
        params.put(sysVersion, DeviceUtil.getInstance().getSysVersion());
        params.put(plat, DeviceUtil.getInstance().getPlat());
        params.put(language, String.valueOf(SdkUtils.getLanguage(context)));
        params.put(imei, "");
        params.put(imsi, "");
        params.put(mac, "");

        params.put(model, DeviceUtil.getInstance().getModel());
        params.put(deviceCode, DeviceUtil.getInstance().getDeviceCode(context));
        params.put(countryCode, LanguageUtils.getCountryCode());
        params.put(EwApiClient.channelType, String.valueOf(SdkConfig.getInstance().getChannelId()));
        params.put(EwApiClient.afId, AppsFlyerManager.getInstance().getAfUid(context));
        params.put(reqId, "android" + StringUtils.randomString(7));
        params.put(did, BigDataBehaviourManager.getInstance().getDid());
        params.put(cpid, SdkConfig.getInstance(context).getCpId());

        params.put(gameAreaId, StringUtils.nullToEmpty(global.getGameAreaId()));
        params.put(bizCenter, StringUtils.nullToEmpty(global.getBizCenter()));
        params.put(simCardOperator, StringUtils.nullToEmpty(DeviceUtil.getInstance().getSimOperator()));
        params.put(simCardOperatorName, StringUtils.nullToEmpty(DeviceUtil.getInstance().getSimOperatorName()));
        params.put(simCardCountryIso, StringUtils.nullToEmpty(DeviceUtil.getInstance().getSimCountryIso()));

        return params;
    }

    /**
     * Builds a new one-entry map on each call, so callers can hand it to putQueryParams without
     * sharing state between requests.
     */
    private static Map<String, Object> buildLidParams() {
        Map<String, Object> params = new TreeMap<>();
        params.put("lid", BigDataBehaviourManager.getInstance().getLid());
        return params;
    }

    // 按 gameId|key|appId|packetId|565|时间戳 拼接后取MD5
    private static String signString(String appId, String gameId, String packetId, String key, long timeStamp) {
        String strTemp = gameId + "|" + key + "|" + appId + "|" + packetId + "|565|" + timeStamp;
        return Md5Utils.md5(strTemp);
    }

    /**
     * Public bridge called by the lambda in validateGooglePayRequest; with
     * forwardValidateGooglePay it only reorders arguments so rctParam reaches the mailSent slot.
     * The callback is a raw Callback here, so its generic type is not checked again.
     */
    public static void lambdaForwardValidateGooglePay(Context context, GooglePayInfo googlePayInfo, Callback callback, boolean isiap, String rctParam) {
        forwardValidateGooglePay(context, googlePayInfo, callback, isiap, rctParam);
    }

    /**
     * Public bridge for verifyAccountRequest's lambda; loginString and type keep their positions
     * on the way back.
     */
    public static void lambdaForwardVerifyAccount(String loginString, String type, Callback callback, String rctParam) {
        forwardVerifyAccount(loginString, type, callback, rctParam);
    }

    /**
     * Public bridge for validateHuaweiRequest's lambda; hwpLoad may still be null and is handled
     * there.
     */
    public static void lambdaForwardValidateHuawei(Context context, String originJson, HwpLoad hwpLoad, String signature, Callback callback, String rctParam) {
        forwardValidateHuawei(context, originJson, hwpLoad, signature, callback, rctParam);
    }

    /**
     * Public bridge for checkOrderStatusRequest; protocolCode travels through
     * forwardCheckOrderStatus as type.
     */
    public static void lambdaForwardCheckOrderStatus(int protocolCode, String sdkOrder, Callback callback, String rctParam) {
        forwardCheckOrderStatus(protocolCode, sdkOrder, callback, rctParam);
    }

    /**
     * Public bridge for logoutRequest's lambda.
     */
    public static void lambdaForwardLogout(Context context, Callback callback, String rctParam) {
        forwardLogout(context, callback, rctParam);
    }

    /**
     * Public bridge for the login lambda; forwardLoginAccount then picks the private five-argument
     * loginAccount by argument count.
     */
    public static void lambdaForwardLoginAccount(Context context, String username, String password, Callback callback, String rctParam) {
        forwardLoginAccount(context, username, password, callback, rctParam);
    }

    /**
     * Public bridge for reportGameEventRequest; gameInfo may still be null and is handled there.
     */
    public static void lambdaForwardReportGameEvent(Context context, int eventType, String inviteCode, EwGameInfo gameInfo, Callback callback, String rctParam) {
        forwardReportGameEvent(context, eventType, inviteCode, gameInfo, callback, rctParam);
    }

    /**
     * Five arguments select the private overload, so rctParam lands in its replId slot.
     */
    private static void forwardLoginAccount(Context context, String username, String password, Callback callback, String rctParam) {
        loginAccount(context, username, password, rctParam, callback);
    }

    private static void forwardValidateGooglePay(Context context, GooglePayInfo googlePayInfo, Callback callback, boolean isiap, String rctParam) {
        validateGooglePayRequest(context, googlePayInfo, rctParam, callback, isiap);
    }

    /**
     * Public bridge for smsLoginRequest's lambda.
     */
    public static void lambdaForwardSmsLogin(String username, String password, String vcode, Callback callback, String rctParam) {
        forwardSmsLogin(username, password, vcode, callback, rctParam);
    }

    /**
     * Public bridge for submitRealNameRequest's lambda.
     */
    public static void lambdaForwardSubmitRealName(Context context, RealNameInfo realNameInfo, Callback callback, String rctParam) {
        forwardSubmitRealName(context, realNameInfo, callback, rctParam);
    }

    /**
     * Public bridge for bindThirdAccountRequest's lambda.
     */
    public static void lambdaForwardBindThirdAccount(Context context, ThirdUserInfo thirdInfo, Callback callback, String rctParam) {
        forwardBindThirdAccount(context, thirdInfo, callback, rctParam);
    }


    /**
     * Public bridge for platLoginPasswordRequest's lambda.
     */
    public static void lambdaForwardPlatLoginPassword(String username, String password, Callback callback, String rctParam) {
        forwardPlatLoginPassword(username, password, callback, rctParam);
    }

    /**
     * Public bridge for thirdLoginRequest's lambda; thirdInfo is reused, so its token and secret
     * are read again when the map is rebuilt.
     */
    public static void lambdaForwardThirdLogin(Context context, ThirdUserInfo thirdInfo, Callback callback, String rctParam) {
        forwardThirdLogin(context, thirdInfo, callback, rctParam);
    }

    private static void forwardThirdLogin(Context context, ThirdUserInfo thirdInfo, Callback callback, String rctParam) {
        thirdLoginRequest(context, thirdInfo, rctParam, callback);
    }

    /**
     * Public bridge for validateOstRequest's lambda.
     */
    public static void lambdaForwardValidateOst(Context context, String productId, String orderNum, String token, boolean highPri, Callback callback, String rctParam) {
        forwardValidateOst(context, productId, orderNum, token, highPri, callback, rctParam);
    }

    public static void lambdaForwardLoginWithVcode(String username, String password, String vcode, Callback callback, String rctParam) {
        forwardLoginWithVcode(username, password, vcode, callback, rctParam);
    }

    /**
     * Public bridge for createPayOrderRequest; balance and price are formatted anew on each
     * rebuild.
     */
    public static void lambdaForwardCreatePayOrder(Context context, ZFConfig config, String balance, String vipKey, int type, Callback callback, String rctParam) {
        forwardCreatePayOrder(context, config, balance, vipKey, type, callback, rctParam);
    }

    public static void lambdaForwardActivate(Context context, Callback callback, String rctParam) {
        forwardActivate(context, callback, rctParam);
    }

    public static void lambdaForwardPlatLogin(String username, String password, Callback callback, String rctParam) {
        forwardPlatLogin(username, password, callback, rctParam);
    }

    public static void lambdaForwardValidateSx(Context context, String origionalJson, String signature, String receipt, Callback callback, String rctParam) {
        forwardValidateSx(context, origionalJson, signature, receipt, callback, rctParam);
    }

    /**
     * originate becomes createPayOrderRequest's reqId.
     */
    private static void forwardCreatePayOrder(Context context, ZFConfig config, String balance, String vipKey, int type, Callback callback, String originate) {
        createPayOrderRequest(context, config, balance, vipKey, type, originate, callback);
    }

    private static void forwardPlatLoginPassword(String username, String password, Callback callback, String originate) {
        platLoginPasswordRequest(username, password, originate, callback);
    }

    /**
     * Routes back to protocol 100025 through fetchProductsRequest.
     */
    private static void forwardInitProducts(Context context, Callback callback, String rctParam) {
        fetchProductsRequest(context,rctParam,callback);
    }

    private static void forwardLoginWithVcode(String username, String password, String vcode, Callback callback, String originate) {
        loginWithVcodeRequest(username, password, vcode,  originate, callback);
    }

    private static void forwardPlatLogin(String username, String password, Callback callback, String originate) {
        platLoginRequest(username, password, originate, callback);
    }

    private static void forwardSmsLogin(String username, String password, String vcode, Callback callback, String originate) {
        smsLoginRequest(username, password, vcode, originate, callback);
    }

    // 重试时将新的请求参数作为 marketCode 传给公开的 validateOst
    private static void forwardValidateOst(Context context, String productId, String orderNum, String token, boolean highPri, Callback callback, String rctParam) {
        validateOst(context, productId, orderNum, token, highPri, rctParam, callback);
    }

    private static void forwardBindThirdAccount(Context context, ThirdUserInfo thirdInfo, Callback callback, String originate) {
        bindThirdAccountRequest(context, thirdInfo, originate, callback);
    }

    private static void forwardLogout(Context context, Callback callback, String originate) {
        logoutRequest(context, originate, callback);
    }

    /**
     * Routes back to protocol 100036 through queryProductsByGame.
     */
    private static void forwardQueryProducts(Context context, Callback callback, String originate) {
        queryProductsByGame(context, originate, callback);
    }

    /**
     * Protocol 100036 with only common fields, sharing PayProductRequest with
     * fetchProductsRequest; only the protocol code differs between the two.
     */
    private static void queryProductsByGame(Context context, String reqId, Callback<List<SdkProductInfo>> callback) {
        Map<String, Object> params = buildCommonParams(context);
        params.put(protocol, String.valueOf(100036));
        BaseRequest<List<SdkProductInfo>> request = new PayProductRequest(100036);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardQueryProducts(context, callback, rctParam)).start();
    }

    public static void lambdaForwardQueryProducts(Context context, Callback callback, String rctParam) {
        forwardQueryProducts(context, callback, rctParam);
    }

    private static void forwardVerifyPhoneCode(Context context, String phoneNum, String verifyCode, Callback callback, String rctParam) {
        verifyPhoneCodeRequest(context, phoneNum, verifyCode, rctParam, callback);
    }

    private static void forwardReportGameEvent(Context context, int eventType, String inviteCode, EwGameInfo gameInfo, Callback callback, String rctParam) {
        reportGameEventRequest(context, eventType, inviteCode, gameInfo, rctParam, callback);
    }

    private static void forwardReportByType(String username, int type, Callback callback, String originate) {
        reportByTypeRequest(username, type, originate, callback);
    }

    private static void forwardVerifyAccount(String loginString, String level, Callback callback, String originate) {
        verifyAccountRequest(loginString, level, originate, callback);
    }

    private static void forwardValidateSx(Context context, String origionalJson, String signature, String receipt, Callback callback, String originate) {
        validateSxRequest(context, origionalJson, signature, receipt, originate, callback);
    }

    private static void forwardSubmitRealName(Context context, RealNameInfo realNameInfo, Callback callback, String rctParam) {
        submitRealNameRequest(context, realNameInfo, rctParam, callback);
    }

    private static void forwardCollectEvent(Context context, CollectInfo collectInfo, Callback callback, String rctParam) {
        collectEventRequest(context, collectInfo, rctParam, callback);
    }

    /**
     * rctParam is not passed on; getAccountInfo starts a new request with "" as reqId.
     */
    private static void forwardGetAccountInfo(Context context, Callback callback, String rctParam) {
        getAccountInfo(context, callback);
    }

    private static void forwardUploadUserStatus(Context context, Callback callback, String rctParam) {
        uploadUserStatusRequest(context, rctParam, callback);
    }

    /**
     * Re-enters activateRequest, which rechecks the activation preference first.
     */
    private static void forwardActivate(Context context, Callback callback, String rctParam) {
        activateRequest(context, rctParam, callback);
    }

    public static void lambdaForwardUploadUserStatus(Context context, Callback callback, String rctParam) {
        forwardUploadUserStatus(context, callback, rctParam);
    }

    public static void lambdaForwardCollectEvent(Context context, CollectInfo collectInfo, Callback callback, String rctParam) {
        forwardCollectEvent(context, collectInfo, callback, rctParam);
    }

    public static void lambdaForwardGetAccountInfo(Context context, Callback callback, String rctParam) {
        forwardGetAccountInfo(context, callback, rctParam);
    }

    public static void lambdaForwardVerifyPhoneCode(Context context, String phoneNum, String verifyCode, Callback callback, String rctParam) {
        forwardVerifyPhoneCode(context, phoneNum, verifyCode, callback, rctParam);
    }

    public static void lambdaForwardInitProducts(Context context, Callback callback, String rctParam) {
        forwardInitProducts(context,callback,rctParam);
    }

    public static void lambdaForwardReportByType(String username, int type, Callback callback, String rctParam) {
        forwardReportByType(username, type, callback, rctParam);
    }

    /**
     * Calls the private four-argument platLoginSimple, chosen by argument count, with rctParam as
     * originate.
     */
    private static void forwardPlatLoginSimple(String username, String password, Callback callback, String rctParam) {
        platLoginSimple(username, password, rctParam, callback);
    }

    public static void lambdaForwardPlatLoginSimple(String username, String password, Callback callback, String rctParam) {
        forwardPlatLoginSimple(username, password, callback, rctParam);
    }

    /**
     * Public three-argument overload; null as the third argument selects the private four-argument
     * version.
     */
    public static void platLoginSimple(String username, String password, Callback<PlatUserData> callback) {
        platLoginSimple(username, password, null, callback);
    }

    /**
     * Same bare map as the other plat calls: username, password, source and sourceType 1. It is
     * sent through RegisterAccountRequest and answered with PlatUserData.
     */
    private static void platLoginSimple(String username, String password, String originate, Callback<PlatUserData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(EwApiClient.username, username);
        params.put(EwApiClient.password, password);
        params.put(source, DataManager.getInstance().getSourceInfo().getSource());
        params.put(sourceType,1);

        RegisterAccountRequest request = new RegisterAccountRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(originate);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardPlatLoginSimple(username, password, callback, rctParam)).start();
    }

    /**
     * Public bridge for inheritanceLoginRequest's lambda, carrying changeCode and needSetPwd
     * unchanged.
     */
    public static void lambdaForwardInheritanceLogin(Context context, String username, String invitedCode, String changeCode, boolean needSetPwd, Callback callback, String rctParam) {
        forwardInheritanceLogin(context, username, invitedCode, changeCode, needSetPwd, callback, rctParam);
    }
    /**
     * Sends protocol 100033 with the given username and invitedCode under inheritancecode.
     * changeInheritanceCode is added only when changeCode is non-empty, so null and "" both omit
     * the key. LoginRequest gets needSetPwd and -2 in the slots where loginAccount passes true and
     * -1.
     */
    private static void inheritanceLoginRequest(Context context, String username, String invitedCode, String changeCode, boolean needSetPwd, String reqId, Callback<UserData> callback) {
        Map<String, Object> params = addUserParams(context, buildCommonParams(context));
        params.put(EwApiClient.protocol,String.valueOf(100033));
        params.put(EwApiClient.username,username);
        params.put(EwApiClient.inheritanceCode,invitedCode);
        if (!TextUtils.isEmpty(changeCode)) {
            params.put(EwApiClient.changeInheritanceCode, changeCode);
        }
        BaseRequest<UserData> request = new LoginRequest(100033,needSetPwd, -2);
        request.putBodyParams(params);
        request.putQueryParams(buildLidParams());
        request.setRctParam(reqId);
        request.setCallbacks(callback, rctParam -> EwApiClient.lambdaForwardInheritanceLogin(context, username, invitedCode, changeCode, needSetPwd, callback, rctParam)).start();
    }

    /**
     * Public entry with a null reqId.
     */
    public static void inheritanceLogin(Context context, String username, String invitedCode, String changeCode, boolean needSetPwd, Callback<UserData> callback) {
        inheritanceLoginRequest(context,username,invitedCode,changeCode,needSetPwd,null,callback);
    }

    private static void forwardInheritanceLogin(Context context, String username, String invitedCode, String changeCode, boolean needSetPwd, Callback callback, String originate) {
        inheritanceLoginRequest(context, username, invitedCode, changeCode, needSetPwd, originate, callback);
    }

    /**
     * type here is the protocol code, passed back as checkOrderStatusRequest's protocolCode.
     */
    private static void forwardCheckOrderStatus(int type, String orderNum, Callback callback, String originate) {
        checkOrderStatusRequest(type, orderNum, originate, callback);
    }

    /**
     * Reorders arguments so rctParam reaches validateHuaweiRequest's reqId slot.
     */
    private static void forwardValidateHuawei(Context context, String originJson, HwpLoad hwpLoad, String signature, Callback callback, String rctParam) {
        validateHuaweiRequest(context, originJson, hwpLoad, signature, rctParam, callback);
    }

}
