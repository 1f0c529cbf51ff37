/*
 * Static facade that turns SDK operations (activation, init, login, pay, product lookup, event
 * collection, sharing, role and age data) into backend requests. Most operations start from
 * fillParams, which gathers app, device and locale fields from DataManager, DeviceInfo and other
 * singletons into a key-sorted TreeMap, then add their own fields and a protocol code. Each
 * request object gets those body params plus a trace-id query map, an optional token, the caller's
 * callback and a retry lambda, and is then executed. The retry lambda re-enters the same private
 * method, so params, request id and any signature are rebuilt on every attempt. Activation is
 * skipped once a stored "activation" preference is non-empty.
 */
package com.lorneren.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.bd.behaviour.BehaviourTracker;
import com.lorneren.bd.event.DeviceIdStore;
import com.lorneren.bean.ActivateResult;
import com.lorneren.bean.AgeVerifyData;
import com.lorneren.bean.GameActionResult;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bean.PayResult2;
import com.lorneren.bean.ProductInfoMap;
import com.lorneren.bean.RoleInfoResult;
import com.lorneren.bean.ServerData;
import com.lorneren.bean.ShareResult;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.data.DataManager;
import com.lorneren.logic.Core;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.logic.SdkUtils;
import com.lorneren.net.RequestMethod;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ShareConfig;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.UserStatus;
import com.lorneren.util.CryptoUtil;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.LogTag;
import com.lorneren.util.NumberUtils;
import com.lorneren.util.PackageUtils;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;
import com.lorneren.util.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * [api] Unified API entry for remote interface services.
 */
public class SdkApi {
    /**
     * Tag for the log line written when activation is skipped.
     */
    private static final String LOG_TAG = LogTag.makeTag("SDKApi");

    /**
     * Mixed into signRequest's input for init and activation. It is never put into a parameter
     * map, so it does not travel as a field.
     */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    /**
     * Wire names for request fields. Some differ only in case ("openid" and "openId", "servername"
     * and "serverName") and belong to different requests, so pick the constant the target request
     * already uses. SIGN_PARAM and SIGN_UPPER hold the same key.
     */
    private static final String API_VER = "apiver";
    private static final String PACK_ID = "packetid";
    private static final String DATA_FLAG = "dataflag";
    private static final String GAME_VERSION = "gameversion";
    private static final String GAME_VERSION_CODE = "gameversioncode";
    private static final String SDK_VERSION_ID = "sdkversionid";
    private static final String SDK_VERSION_NAME = "sdkversionname";
    private static final String CP_ID = "cpid";
    private static final String APP_ID = "appid";
    private static final String TIME = "time";
    private static final String RESOLUTION = "resolution";
    private static final String LANGUAGE = "language";
    private static final String IMEI = "imei";
    private static final String IMSI = "imsi";
    private static final String MAC = "mac";
    private static final String FLAG = "iosflag";
    private static final String MODEL = "model";
    private static final String COUNTRY_CODE = "countrycode";
    private static final String OPEN_ID = "openid";
    private static final String TIMESTAMP = "timestamp";
    private static final String TOKEN = "token";
    private static final String APP_SERVER_ID = "appserverid";
    private static final String SERVER_NAME = "servername";
    private static final String ROLE_ID = "roleid";
    private static final String ROLE_NAME = "rolename";
    private static final String ROLE_VIP_LEVEL = "roleVipLevel";
    private static final String PRODUCT_ID = "productid";
    private static final String SUBJECT = "subject";
    private static final String ORDER_NUM = "ordernum";
    private static final String CP_ORDER = "cpordernum";
    private static final String PAY_TYPE = "paytype";
    private static final String USER_NAME = "username";
    private static final String NICK_NAME = "nickname";
    private static final String EXTRA_STR = "extstr";
    private static final String AGE = "age";
    private static final String FIRST_OPEN = "firstopen";
    private static final String STATUS = "status";
    private static final String USERNAME = "userName";
    public static final String USERID = "userId";
    private static final String ACTION = "action";
    private static final String GAME_AREA_ID = "gameareaid";
    private static final String TYPE = "type";
    private static final String SHARE_PLATFORM = "shareplatform";
    private static final String TITLE = "title";
    private static final String TAG_KEY = "tag";
    private static final String TEXT = "text";
    private static final String IMAGE_URL = "imageurl";
    private static final String SHARE_URL = "shareurl";
    private static final String SIGN_PARAM = "sign";
    public static final String DID = "did";
    private static final String LEVEL = "level";
    private static final String EXTEND = "extend";
    private static final String PROTOCOL = "protocol";
    private static final String PRODUCT_IDS = "productids";
    private static final String SYS_VERSION = "sysversion";
    private static final String SIMCARD_OP = "simCardOperator";
    private static final String SIMCARD_OP_NAME = "simCardOperatorName";
    private static final String SIMCARD_OP_ISO = "simCardCountryIso";
    public static final String DEVICECODETYPE = "deviceCodeType";
    public static final String REQ_ID = "reqId";
    private static final String APP_ID_UPPER = "appId";
    private static final String OPENID_UPPER = "openId";
    private static final String SERVER_ID = "serverId";
    private static final String SERVER_NAME_LOWER = "serverName";
    private static final String ROLE_ID_LOWER = "roleId";
    private static final String ROLE_NAME_LOWER = "roleName";
    private static final String ROLE_LEVEL = "roleLevel";
    private static final String ROLE_CREATE_TIME = "roleCreateTime";
    private static final String PROPERTIES = "properties";
    private static final String COMBAT_VALUE = "combatValue";
    private static final String GAME_RES_VERSION = "gameResVersion";
    public static final String PUSH_TYPE = "pushType";
    public static final String ADULT = "adult";
    public static final String EMAIL = "email";
    private static final String PLAT = "plat";
    private static final String BIZ_CENTER = "bizCenter";
    private static final String AD_ID = "adid";
    private static final String PACKAGE_NAME = "packagename";
    private static final String TIME_COST = "timecost";
    private static final String PTOKEN = "ptoken";
    private static final String DEVICE_CODE = "devicecode";
    private static final String SYS_VERSION_CODE = "sysversioncode";
    private static final String SIGN_UPPER = "sign";
    private static final String CURRENCY = "currency";
    private static final String COUNTRY = "country";
    private static final String DEVICE_CODE_UPPER = "deviceCode";
    private static final String PAY_BILL = "paybill";
    private static final String LOCAL_PRICE = "localprice";
    private static final String LOCAL_CURRENCY = "localcurrency";
    public static final String PRODUCT_NAME = "productName";
    /**
     * Key under which requestInit sends the CryptoUtil hash of the app's package signature.
     */
    private static final String MD5_KEY = "sha1Key";
    private static final String CUSTOM_INFO = "custominfo";
    private static final String CHANNEL_APP_ID = "channelappid";

    /**
     * Starts activation with no token; requestActivate may return without calling the callback if
     * the device is already marked active.
     */
    public static void activate(Context context, ApiCallback<ActivateResult> callback) {
        requestActivate(context, null, callback);
    }

    /**
     * Starts init with a null token; the retry path re-signs with a fresh timestamp.
     */
    public static void initSdk(Context context, ApiCallback<InnerInitData> callback) {
        requestInit(context, null, callback);
    }

    /**
     * productIds goes out unchanged under "productids", so any list format must already be what
     * the backend expects.
     */
    public static void queryProducts(Context context, String productIds, ApiCallback<Map<String, ProductInfoMap>> callback) {
        requestProducts(context, productIds, null, callback);
    }

    public static void fetchServers(Context context, ApiCallback<ServerData> callback) {
        requestServers(context, null, callback);
    }

    /**
     * userInfo must be non-null; requestLogin reads its fields without checks.
     */
    public static void login(Context context, ChannelUserInfo userInfo, ApiCallback<InnerUserData> callback) {
        requestLogin(context, userInfo, null, callback);
    }

    public static void pay(Context context, PayConfig payConfig, ApiCallback<PayResult2> callback) {
        requestPay(context, payConfig, null, callback);
    }

    public static void collect(Context context, CollectInfo collectInfo, ApiCallback<Void> callback) {
        requestCollect(context, collectInfo, null, callback);
    }

    /**
     * Adds openid through putOpenId, which falls back to "" when no user data is stored. Null
     * config fields go in as null values, which a TreeMap accepts.
     */
    public static void share(Context context, ShareConfig shareConfig, ApiCallback<ShareResult> callback) {
        Map<String, Object> params = putOpenId(context, buildParams(context));
        params.put(PROTOCOL, String.valueOf(100006));
        params.put(TYPE, String.valueOf(shareConfig.getType()));
        params.put(SHARE_PLATFORM, String.valueOf(shareConfig.getPlatform()));
        params.put(TITLE, shareConfig.getTitle());
        params.put(TAG_KEY, shareConfig.getTag());
        params.put(TEXT, shareConfig.getText());
        params.put(IMAGE_URL, shareConfig.getImgUrl());
        params.put(SHARE_URL, shareConfig.getShareUrl());

        // Unlike the other operations, share sets no token and no retry lambda; it only attaches
        // the callback.
        BaseApi<ShareResult> api = new ShareConfigRequest(100006);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.onResponse(callback).execute();
    }

    public static void reportGameAction(Context context, boolean isPayAction, PayConfig payConfig, ApiCallback<GameActionResult> callback) {
        requestGameAction(context, isPayAction, payConfig, null, callback);
    }

    /**
     * Reads the open id straight from getInnerUserData(context) with no fallback, unlike
     * putOpenId.
     */
    public static void queryUserStatus(Context context, ApiCallback<UserStatus> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100015));
        params.put(OPEN_ID, DataManager.getInstance().getInnerUserData(context).getOpenId());
        params.put(USERNAME, ChannelUtils.getUserName(context));
        params.put(USERID, ChannelUtils.getEwUserId(context));

        BaseApi<UserStatus> api = new UserStatusRequest(100015);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        // The retry lambda ignores the string it receives and calls queryUserStatus again, which
        // rebuilds every parameter, including a new reqId.
        api.setCallbacks(callback, rct -> queryUserStatusCallback(context, callback, rct)).execute();
    }

    /**
     * Retry hook for queryUserStatus; newRct is not used.
     */
    private static void queryUserStatusCallback(Context context, ApiCallback<UserStatus> callback, String newRct) {
        queryUserStatus(context, callback);
    }

    /**
     * Uses its own HashMap instead of fillParams, so none of the device, version or locale fields
     * are sent. The role values are copied as-is, without string conversion.
     */
    public static void submitRoleInfo(Context context, RoleInfo roleInfo, ApiCallback<RoleInfoResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put(APP_ID_UPPER, DataManager.getInstance().getGlobalData().getAppId());
        params.put(OPENID_UPPER, DataManager.getInstance().getInnerUserData(context).getOpenId());
        params.put(SERVER_ID, roleInfo.getServerId());
        params.put(SERVER_NAME_LOWER, roleInfo.getServerName());
        params.put(ROLE_ID_LOWER, roleInfo.getRoleId());
        params.put(ROLE_NAME_LOWER, roleInfo.getRoleName());
        params.put(ROLE_LEVEL, roleInfo.getRoleLevel());
        params.put(ROLE_VIP_LEVEL, roleInfo.getRoleVipLevel());
        params.put(ROLE_CREATE_TIME, roleInfo.getRoleCreateTime());
        params.put(PROPERTIES, roleInfo.getProperties());
        params.put(COMBAT_VALUE, roleInfo.getCombatValue());
        params.put(GAME_RES_VERSION, roleInfo.getGameResVersion());

        // Sent as a GET request. Both the role map and the trace map go to putQueryParams, and no
        // body params are set.
        BaseApi<RoleInfoResult> api = new SurveyListRequest(RequestMethod.GET);
        api.putQueryParams(params);
        api.putQueryParams(buildTraceParams());
        api.onResponse(callback).execute();
    }

    /**
     * age is put into the map as an int, not a string, under the "adult" key.
     */
    public static void verifyAge(Context context, ChannelUserInfo userInfo, int age, ApiCallback<AgeVerifyData> callback) {
        requestVerifyAge(context, userInfo, age, null, callback);
    }

    public static void bindEmail(Context context, ChannelUserInfo userInfo, String email, ApiCallback<AgeVerifyData> callback) {
        requestBindEmail(context, userInfo, email, null, callback);
    }

    public static void queryAgeStatus(Context context, ChannelUserInfo userInfo, ApiCallback<AgeVerifyData> callback) {
        requestAgeStatus(context, userInfo, null, callback);
    }

    /**
     * Signed init. currentTime is read once and used for both the "timestamp" field and the
     * signature, so the sent and signed values match. A retry re-enters here and produces a new
     * time and signature.
     */
    private static void requestInit(final Context context, final String rctToken, final ApiCallback<InnerInitData> callback) {
        long currentTime = System.currentTimeMillis();
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        Map<String, Object> params = buildParams(context);
        params.put(TIMESTAMP, currentTime);
        params.put(PROTOCOL, String.valueOf(100002));
        // The "iosflag" field is fixed to "0" on this path.
        params.put(FLAG, "0");
        String sign = signRequest(globalData.getAppId(), globalData.getAppKey(), globalData.getPacketId(), SIGN_SECRET, currentTime);
        params.put(SIGN_PARAM, sign);
        params.put(MD5_KEY, CryptoUtil.hash(PackageUtils.getSignature(context)));
        // The device code type is turned into a string by concatenating with "".
        params.put(DEVICECODETYPE, SdkConfigs.getInstance().getDeviceCodeType() + "");

        BaseApi<InnerInitData> api = new InitRequest(100002);
        api.putBodyParams(params);
        // The app id is also sent as a "requestid" query parameter, separate from the body.
        api.addQueryParam("requestid", globalData.getAppId());
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        // On retry, the lambda calls requestInitCallback, which calls back into requestInit with
        // the token first passed in, not the string the lambda receives.
        api.setCallbacks(callback, rct -> requestInitCallback(context, rctToken, callback, rct)).execute();
    }

    private static void requestInitCallback(Context context, String rct, ApiCallback<InnerInitData> callback, String newRct) {
        requestInit(context, rct, callback);
    }

    private static void requestActivate(final Context context, final String rctToken, final ApiCallback<ActivateResult> callback) {
        // An empty default means the device is not yet activated. When the stored value is
        // non-empty, the method logs and returns before any request, and the callback is never
        // invoked on that path.
        if (!StringUtils.isEmpty(SharedPrefsUtil.getStringOrDefault("activation", ""))) {
            LogTag.e(LOG_TAG, "activate: \u8bbe\u5907\u5df2\u6fc0\u6d3b,\u65e0\u9700\u518d\u6b21\u6fc0\u6d3b");
            return;
        }
        // Runs on every activation attempt that passes the preference check, including retries,
        // because a retry re-enters this method.
        BehaviourTracker.getInstance().onActivate();

        long currentTime = System.currentTimeMillis();
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        Map<String, Object> params = buildParams(context);
        params.put(TIMESTAMP, currentTime);
        params.put(PROTOCOL, String.valueOf(100001));
        // Same signing scheme as init. The argument order here (appId, appKey, packetId, secret)
        // differs from the order signRequest concatenates them in.
        String sign = signRequest(globalData.getAppId(), globalData.getAppKey(), globalData.getPacketId(), SIGN_SECRET, currentTime);
        params.put(SIGN_PARAM, sign);

        BaseApi<ActivateResult> api = new InitApi(100001);
        api.putBodyParams(params);
        api.addQueryParam("requestid", globalData.getAppId());
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestActivateCallback(context, rctToken, callback, rct)).execute();
    }

    private static void requestActivateCallback(Context context, String rct, ApiCallback<ActivateResult> callback, String newRct) {
        requestActivate(context, rct, callback);
    }

    /**
     * Product price lookup. The retry lambda keeps the original productIds and token.
     */
    private static void requestProducts(final Context context, final String productIds, final String rctToken, final ApiCallback<Map<String, ProductInfoMap>> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100007));
        params.put(PRODUCT_IDS, productIds);

        BaseApi<Map<String, ProductInfoMap>> api = new GoodsPriceRequest(100007);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestProductsCallback(context, productIds, rctToken, callback, rct)).execute();
    }

    private static void requestProductsCallback(Context context, String productIds, String rct, ApiCallback<Map<String, ProductInfoMap>> callback, String newRct) {
        requestProducts(context, productIds, rct, callback);
    }

    /**
     * Builds a smaller TreeMap with only country, device code and app id. It sends no protocol
     * code and none of fillParams' fields.
     */
    private static void requestServers(final Context context, final String rctToken, final ApiCallback<ServerData> callback) {
        Map<String, Object> params = new TreeMap<>();
        params.put(COUNTRY, LanguageUtils.getLocalCountry());
        params.put(DEVICE_CODE_UPPER, DeviceInfo.getInstance().getDeviceId(context));
        params.put(APP_ID_UPPER, DataManager.getInstance().getGlobalData().getAppId());

        ServerAreaRequest request = new ServerAreaRequest();
        request.putBodyParams(params);
        request.putQueryParams(buildTraceParams());
        request.setRctToken(rctToken);
        // The retry calls requestServers directly, with no separate callback helper.
        request.setCallbacks(callback, rct -> requestServers(context, rctToken, callback)).execute();
    }

    /**
     * Besides the base fields, sends the stored open id, both prices scaled by formatPrice,
     * currencies, product, order and role data, and the config's own sign.
     */
    private static void requestPay(final Context context, final PayConfig payConfig, final String rctToken, final ApiCallback<PayResult2> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100004));
        params.put(OPEN_ID, DataManager.getInstance().getInnerUserData(context).getOpenId());
        // Example: if NumberUtils.multiply returns the product, a price of "12.5" becomes "1250".
        // An empty price becomes "".
        params.put(PAY_BILL, formatPrice(payConfig.getPrice()));
        params.put(CURRENCY, payConfig.getCurrency());
        params.put(LOCAL_PRICE, formatPrice(payConfig.getLocalPrice()));
        params.put(LOCAL_CURRENCY, payConfig.getLocalCurrency());
        params.put(PRODUCT_ID, payConfig.getProductId());
        params.put(SUBJECT, payConfig.getProductName());
        params.put(CP_ORDER, payConfig.getCpOrder());
        // The pay type comes from SdkConfigs.load(context), not from payConfig.
        params.put(PAY_TYPE, String.valueOf(SdkConfigs.load(context).getPayType()));
        // payConfig.getGameInfo() is dereferenced five times without a null check, so a config
        // without game info fails here.
        params.put(APP_SERVER_ID, payConfig.getGameInfo().getServerId());
        params.put(SERVER_NAME, payConfig.getGameInfo().getServerName());
        params.put(ROLE_ID, payConfig.getGameInfo().getRoleId());
        params.put(ROLE_NAME, payConfig.getGameInfo().getRoleName());
        params.put(ROLE_VIP_LEVEL, payConfig.getGameInfo().getVipLevel());
        params.put(EXTRA_STR, payConfig.getExtra());
        params.put(SIGN_UPPER, payConfig.getSign());

        BaseApi<PayResult2> api = new OrderRequest(100004);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestPayCallback(context, payConfig, rctToken, callback, rct)).execute();
    }

    private static void requestPayCallback(Context context, PayConfig payConfig, String rct, ApiCallback<PayResult2> callback, String newRct) {
        requestPay(context, payConfig, rct, callback);
    }

    /**
     * All identity fields come from userInfo. Only the push token is read from global data.
     */
    private static void requestLogin(final Context context, final ChannelUserInfo userInfo, final String rctToken, final ApiCallback<InnerUserData> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100003));
        params.put(USER_NAME, userInfo.getUsername());
        params.put(NICK_NAME, userInfo.getNickname());
        params.put(OPEN_ID, userInfo.getOpenId());
        params.put(TOKEN, userInfo.getToken());
        params.put(EXTRA_STR, userInfo.getExtra());
        // Age is always sent as "-1" at login. Age is handled separately by verifyAge and
        // queryAgeStatus.
        params.put(AGE, "-1");
        // Boolean encoded as "1" or "0"; the timestamp is sent as a string here, while init and
        // activate put a long.
        params.put(FIRST_OPEN, userInfo.isFirstOpen() ? "1" : "0");
        params.put(TIMESTAMP, String.valueOf(userInfo.getTimestamp()));
        params.put(PTOKEN, DataManager.getInstance().getGlobalData().getPToken());
        params.put(PUSH_TYPE, "1");

        BaseApi<InnerUserData> api = new UserDataRequest(100003);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestLoginCallback(context, userInfo, rctToken, callback, rct)).execute();
    }

    private static void requestLoginCallback(Context context, ChannelUserInfo userInfo, String rct, ApiCallback<InnerUserData> callback, String newRct) {
        requestLogin(context, userInfo, rct, callback);
    }

    /**
     * Reports a game event. The open id comes from putOpenId, and the event type is sent as
     * "dataflag".
     */
    private static void requestCollect(final Context context, final CollectInfo collectInfo, final String rctToken, final ApiCallback<Void> callback) {
        Map<String, Object> params = putOpenId(context, buildParams(context));
        params.put(PROTOCOL, String.valueOf(100005));
        params.put(DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        params.put(APP_SERVER_ID, collectInfo.getGameInfo().getServerId());
        params.put(SERVER_NAME, collectInfo.getGameInfo().getServerName());
        params.put(ROLE_ID, collectInfo.getGameInfo().getRoleId());
        params.put(ROLE_NAME, collectInfo.getGameInfo().getRoleName());
        params.put(ROLE_VIP_LEVEL, collectInfo.getGameInfo().getVipLevel());
        // The role level is sent under the generic "level" key in this request.
        params.put(LEVEL, collectInfo.getGameInfo().getRoleLevel());
        params.put(EXTEND, collectInfo.getExtra());

        BaseApi<Void> api = new LoginAckRequest(100005);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestCollectCallback(context, collectInfo, rctToken, callback, rct)).execute();
    }

    private static void requestCollectCallback(Context context, CollectInfo collectInfo, String rct, ApiCallback<Void> callback, String newRct) {
        requestCollect(context, collectInfo, rct, callback);
    }

    /**
     * Age verify, bind email and age status share the AgeVerifyApi request type and differ only in
     * protocol code and the one extra field.
     */
    private static void requestVerifyAge(Context context, ChannelUserInfo userInfo, int age, String rctToken, ApiCallback<AgeVerifyData> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100011));
        params.put(OPEN_ID, userInfo.getOpenId());
        params.put(ADULT, age);

        BaseApi<AgeVerifyData> api = new AgeVerifyApi(100011);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestVerifyAgeCallback(context, userInfo, age, rctToken, callback, rct)).execute();
    }

    private static void requestVerifyAgeCallback(Context context, ChannelUserInfo userInfo, int age, String rct, ApiCallback<AgeVerifyData> callback, String newRct) {
        requestVerifyAge(context, userInfo, age, rct, callback);
    }

    /**
     * Sends the email under the "email" key alongside the open id from userInfo.
     */
    private static void requestBindEmail(Context context, ChannelUserInfo userInfo, String email, String rctToken, ApiCallback<AgeVerifyData> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100012));
        params.put(OPEN_ID, userInfo.getOpenId());
        params.put(EMAIL, email);

        BaseApi<AgeVerifyData> api = new AgeVerifyApi(100012);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestBindEmailCallback(context, userInfo, email, rctToken, callback, rct)).execute();
    }

    private static void requestBindEmailCallback(Context context, ChannelUserInfo userInfo, String email, String rct, ApiCallback<AgeVerifyData> callback, String newRct) {
        requestBindEmail(context, userInfo, email, rct, callback);
    }

    /**
     * Sends only the base fields, the protocol code and the open id.
     */
    private static void requestAgeStatus(Context context, ChannelUserInfo userInfo, String rctToken, ApiCallback<AgeVerifyData> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100013));
        params.put(OPEN_ID, userInfo.getOpenId());

        BaseApi<AgeVerifyData> api = new AgeVerifyApi(100013);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestAgeStatusCallback(context, userInfo, rctToken, callback, rct)).execute();
    }

    private static void requestAgeStatusCallback(Context context, ChannelUserInfo userInfo, String rct, ApiCallback<AgeVerifyData> callback, String newRct) {
        requestAgeStatus(context, userInfo, rct, callback);
    }

    /**
     * ACTION is "order" when isPayAction is true, otherwise "enter_game". The payment fields
     * depend only on whether payConfig is null, so a pay action with a null config still sends
     * just role data.
     */
    private static void requestGameAction(final Context context, final boolean isPayAction, final PayConfig payConfig, final String rctToken, final ApiCallback<GameActionResult> callback) {
        Map<String, Object> params = buildParams(context);
        params.put(PROTOCOL, String.valueOf(100014));
        params.put(OPEN_ID, DataManager.getInstance().getInnerUserData(context).getOpenId());
        params.put(USERNAME, ChannelUtils.getUserName(context));
        params.put(USERID, ChannelUtils.getEwUserId(context));
        params.put(ACTION, isPayAction ? "order" : "enter_game");

        // With a config, the product name goes out twice, as "subject" and "productName". No VIP
        // level is sent on this branch.
        if (payConfig != null) {
            params.put(PAY_BILL, formatPrice(payConfig.getPrice()));
            params.put(CURRENCY, payConfig.getCurrency());
            params.put(LOCAL_PRICE, formatPrice(payConfig.getLocalPrice()));
            params.put(LOCAL_CURRENCY, payConfig.getLocalCurrency());
            params.put(PRODUCT_ID, payConfig.getProductId());
            params.put(SUBJECT, payConfig.getProductName());
            params.put(PRODUCT_NAME, payConfig.getProductName());
            params.put(CP_ORDER, payConfig.getCpOrder());
            params.put(PAY_TYPE, String.valueOf(SdkConfigs.load(context).getPayType()));
            params.put(APP_SERVER_ID, payConfig.getGameInfo().getServerId());
            params.put(SERVER_NAME, payConfig.getGameInfo().getServerName());
            params.put(ROLE_ID, payConfig.getGameInfo().getRoleId());
            params.put(ROLE_NAME, payConfig.getGameInfo().getRoleName());
            params.put(EXTRA_STR, payConfig.getExtra());
            params.put(SIGN_UPPER, payConfig.getSign());
        } else {
            // 无支付配置，使用已设置的游戏信息
            GameInfo gameInfo = DataManager.getInstance().getGlobalData(context).getGameInfo();
            // If no game info is stored either, the request carries no server or role fields at
            // all.
            if (gameInfo != null) {
                params.put(APP_SERVER_ID, gameInfo.getServerId());
                params.put(SERVER_NAME, gameInfo.getServerName());
                params.put(ROLE_ID, gameInfo.getRoleId());
                params.put(ROLE_NAME, gameInfo.getRoleName());
                params.put(ROLE_VIP_LEVEL, gameInfo.getVipLevel());
                // Sent as an explicit empty string here, so the key is still present.
                params.put(EXTRA_STR, "");
            }
        }

        BaseApi<GameActionResult> api = new PayConfigRequest(100014);
        api.putBodyParams(params);
        api.putQueryParams(buildTraceParams());
        api.setRctToken(rctToken);
        api.setCallbacks(callback, rct -> requestGameActionCallback(context, isPayAction, payConfig, rctToken, callback, rct)).execute();
    }

    private static void requestGameActionCallback(Context context, boolean isPayAction, PayConfig payConfig, String rct, ApiCallback<GameActionResult> callback, String newRct) {
        requestGameAction(context, isPayAction, payConfig, rct, callback);
    }

    /**
     * Returns a new map holding only "openid".
     */
    private static Map<String, Object> buildUserParams(Context context) {
        return putOpenId(context, null);
    }

    /**
     * Adds "openid" to the given map, or to a new TreeMap when params is null, and returns the
     * same map. Missing user data gives an empty string, not null.
     */
    private static Map<String, Object> putOpenId(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        InnerUserData userData = DataManager.getInstance().getGlobalData(context).getUserData();
        params.put(OPEN_ID, userData == null ? "" : userData.getOpenId());
        return params;
    }

    /**
     * Null or empty input returns "" without calling NumberUtils.
     */
    private static String formatPrice(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The third argument, 0, is passed as-is to NumberUtils.multiply. intValue() then unboxes
        // the result, so a null return would throw here.
        Integer intValue = NumberUtils.multiply(value, String.valueOf(100), 0);
        return String.valueOf(intValue.intValue());
    }

    /**
     * Starts a fresh TreeMap on each call, so requests never share a params map.
     */
    private static Map<String, Object> buildParams(Context context) {
        return fillParams(context, null);
    }

    /**
     * Fills the base fields shared by most requests. Callers put their own keys afterwards, so a
     * later put with the same key replaces the base value. The TreeMap keeps keys sorted, so the
     * map iterates in alphabetical key order.
     */
    private static Map<String, Object> fillParams(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        params.put(APP_ID, globalData.getAppId());
        params.put(PACK_ID, globalData.getPacketId());
        params.put(GAME_VERSION, DeviceInfo.getInstance().getAppVersionName());
        params.put(GAME_VERSION_CODE, String.valueOf(DeviceInfo.getInstance().getAppVersionCode()));
        // The same 564 is hard-coded in signRequest. Changing one without the other makes the
        // signed version differ from the reported one.
        params.put(SDK_VERSION_ID, String.valueOf(564));
        params.put(SDK_VERSION_NAME, "5.6.4");
        params.put(SYS_VERSION_CODE, String.valueOf(DeviceInfo.getInstance().getApiLevel()));
        params.put(SYS_VERSION, DeviceInfo.getInstance().getSysVersionName());
        params.put(PLAT, DeviceInfo.getInstance().getPlatform());
        params.put(LANGUAGE, String.valueOf(SdkUtils.getLanguage(context)));
        // IMEI, IMSI, MAC and resolution are sent as empty strings, so the keys exist but carry no
        // device data.
        params.put(IMEI, "");
        params.put(IMSI, "");
        params.put(MAC, "");
        params.put(MODEL, DeviceInfo.getInstance().getDeviceModel());
        params.put(RESOLUTION, "");
        params.put(SIMCARD_OP, DeviceInfo.getInstance().getSimOperator());
        params.put(SIMCARD_OP_NAME, DeviceInfo.getInstance().getSimOperatorName());
        params.put(SIMCARD_OP_ISO, DeviceInfo.getInstance().getSimCountryIso());
        params.put(DEVICE_CODE, DeviceInfo.getInstance().getDeviceId(context));
        params.put(CP_ID, Core.getInstance().getCpId(context));
        params.put(COUNTRY_CODE, LanguageUtils.getLocalCountry());
        params.put(API_VER, String.valueOf(globalData.getApiVersion()));
        // A new random value on each call, so every attempt, including retries, gets its own
        // request id.
        params.put(REQ_ID, "android" + StringUtils.randomDigits(7));
        params.put(DID, DeviceIdStore.getInstance().getDid());
        // The area fields are added only when area info exists. nullToEmpty turns missing ids into
        // "", so the keys never carry null.
        if (globalData.getAreaInfo() != null) {
            params.put(GAME_AREA_ID, StringUtils.nullToEmpty(globalData.getAreaInfo().getGameAreaId()));
            params.put(BIZ_CENTER, StringUtils.nullToEmpty(globalData.getAreaInfo().getBizCenter()));
        }
        return params;
    }

    /**
     * Every request sends this as query params. It holds only "lid", set to the tracker's current
     * trace id.
     */
    private static Map<String, Object> buildTraceParams() {
        Map<String, Object> params = new TreeMap<>();
        params.put("lid", BehaviourTracker.getInstance().getTraceId());
        return params;
    }

    // Request signature over appKey|secret|appId|packetId|sdkVersion|timestamp
    private static String signRequest(String appId, String appKey, String packetId, String secret, long timestamp) {
        // Example: appKey "k", secret "s", appId "1", packetId "2", timestamp 1000 give
        // "k|s|1|2|564|1000", which is then passed to CryptoUtil.hash.
        StringBuilder sb = new StringBuilder();
        sb.append(appKey).append("|").append(secret).append("|");
        sb.append(appId).append("|").append(packetId).append("|");
        // 564 matches the "sdkversionid" value that fillParams sends.
        sb.append(564).append("|").append(timestamp);
        return CryptoUtil.hash(sb.toString());
    }

    /**
     * Shortcut for running a task on TaskExecutor.
     */
    private static void runAsync(Runnable task) {
        runTask(task, true);
    }

    /**
     * A null task is ignored. async=true hands the task to TaskExecutor's execute; false runs it
     * on the calling thread before returning.
     */
    private static void runTask(Runnable task, boolean async) {
        if (task == null) {
            return;
        }
        if (async) {
            TaskExecutor.getInstance().execute(task);
        } else {
            task.run();
        }
    }
}
