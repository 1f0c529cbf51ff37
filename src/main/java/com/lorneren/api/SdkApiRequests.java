/*
 * Builds and sends the SDK's server calls for activation, init, login, the server list, products,
 * payment, age and email checks, user status, game-action and role reports, sharing and role
 * submission. Most public entry points forward to a private overload with a null risk token. That
 * overload fills a sorted map with the shared app and device fields from buildBaseParams, adds its
 * own protocol code and fields, attaches the behaviour trace id as query parameters, and starts a
 * typed request. Each such request also gets a retry hook that re-runs the same overload with the
 * token the request hands back, so every field, timestamp and signature is rebuilt for the next
 * attempt. Nothing is cached here; each call reads current values from the AppData, DeviceInfo,
 * SdkConfigs, Core and EventTracker singletons.
 */
package com.lorneren.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.bean.ActivateResult;
import com.lorneren.bean.AgeVerifyData;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bean.GameActionResult;
import com.lorneren.bean.OrderInfo;
import com.lorneren.bean.ProductInfoMap;
import com.lorneren.bean.RoleInfoResult;
import com.lorneren.bean.ServerData;
import com.lorneren.bean.ShareResult;
import com.lorneren.bd.event.EventTracker;
import com.lorneren.bd.behaviour.BehaviourLogger;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.logic.Core;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.data.DataManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.net.RequestMethod;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ShareConfig;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.UserStatus;
import com.lorneren.util.AppUtils;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.HashUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.NumberUtil;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stateless static facade that holds only key constants. Each call puts its protocol number in the
 * body and passes the same integer to the request constructor, for example 100003 for login, so
 * the two must be changed together.
 */
public class SdkApiRequests {

    /**
     * Starts the first activation attempt with no risk token. The private overload may return
     * early without building a request.
     */
    public static void activate(Context context, ApiCallback<ActivateResult> callback) {
        activate(context, null, callback);
    }

    /**
     * First login attempt. The channel user's fields are copied into the body as given, so
     * channelUserInfo must not be null.
     */
    public static void login(Context context, ChannelUserInfo channelUserInfo, ApiCallback<InnerUserData> callback) {
        login(context, channelUserInfo, null, callback);
    }

    /**
     * First init attempt. The body is signed with a fresh timestamp on every attempt.
     */
    public static void init(Context context, ApiCallback<InnerInitData> callback) {
        init(context, null, callback);
    }

    /**
     * First server-list attempt. Unlike most calls, this one does not use the shared base fields.
     */
    public static void fetchServers(Context context, ApiCallback<ServerData> serverDataCallback) {
        fetchServers(context, null, serverDataCallback);
    }

    public static void queryProducts(Context context, String productIds, ApiCallback<Map<String, ProductInfoMap>> callback) {
        queryProducts(context, productIds, null, callback);
    }

    public static void bindEmail(Context context, ChannelUserInfo userInfo, String email, ApiCallback<AgeVerifyData> ageVerifyDataCallback) {
        bindEmail(context, userInfo, email, null, ageVerifyDataCallback);
    }

    public static void verifyIdentity(Context context, ChannelUserInfo userInfo, ApiCallback<AgeVerifyData> ageVerifyDataCallback) {
        verifyIdentity(context, userInfo, null, ageVerifyDataCallback);
    }

    public static void verifyAge(Context context, ChannelUserInfo userInfo, int verifyAge, ApiCallback<AgeVerifyData> ageVerifyDataCallback) {
        verifyAge(context, userInfo, verifyAge, null, ageVerifyDataCallback);
    }

    public static void pay(Context context, PayConfig payConfig, ApiCallback<OrderInfo> callback) {
        pay(context, payConfig, null, callback);
    }

    /**
     * Unlike the other entry points, this passes an empty string rather than null as the first
     * risk token.
     */
    public static void queryUserStatus(Context context, ApiCallback<UserStatus> callback) {
        queryUserStatus(context, "", callback);
    }

    /**
     * isOrder picks the "order" or "enter_game" action. payConfig may be null, in which case role
     * fields come from the stored game info.
     */
    public static void reportGameAction(Context context, boolean isOrder, PayConfig payConfig,
                                        ApiCallback<GameActionResult> callback) {
        reportGameAction(context, isOrder, payConfig, null, callback);
    }

    public static void reportRoleEvent(Context context, CollectInfo collectInfo, ApiCallback<Void> callback) {
        reportRoleEvent(context, collectInfo, null, callback);
    }

    /**
     * Sends the share request once, with no risk token and no retry hook. The body is the base
     * fields plus openid and the share fields.
     */
    public static void share(Context context, ShareConfig shareConfig, ApiCallback<ShareResult> callback) {
        Map<String, Object> baseParams = buildBaseParams(context);
        // buildUserParams writes into the map it is given and returns it, so userParams and
        // baseParams are the same object.
        Map<String, Object> userParams = buildUserParams(context, baseParams);
        userParams.put(PROTOCOL, String.valueOf(100006));
        // Type and platform are converted to strings, while title, tag, text and both URLs are
        // sent exactly as the getters return them.
        userParams.put(TYPE, String.valueOf(shareConfig.getType()));
        userParams.put(SHARE_PLATFORM, String.valueOf(shareConfig.getPlatform()));
        userParams.put(TITLE, shareConfig.getTitle());
        userParams.put(TAG, shareConfig.getTag());
        userParams.put(TEXT, shareConfig.getText());
        userParams.put(IMAGE_URL, shareConfig.getImgUrl());
        userParams.put(SHARE_URL, shareConfig.getShareUrl());

        BaseApi<ShareResult> request = new ShareConfigRequest(100006);
        request.putBodyAll(userParams);
        request.putQueryAll(buildTraceParams());
        request.setCallback(callback).start();
    }

    /**
     * Sends role data as query parameters on a GET request. It skips the base fields entirely and
     * uses camelCase keys such as appId and openId, unlike the lowercase body keys of the other
     * calls. No risk token or retry hook is set.
     */
    public static void submitRoleInfo(Context context, RoleInfo roleInfo, ApiCallback<RoleInfoResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put(APP_ID, DataManager.getInstance().getGlobalData(context).getAppId());
        // The user data returned here is dereferenced without a null check, unlike
        // buildUserParams, which falls back to an empty openid.
        params.put(ROLE_OPEN_ID, DataManager.getInstance().getInnerUserData(context).getOpenId());
        params.put(SERVER_ID, roleInfo.getServerId());
        params.put(SERVER_NAME, roleInfo.getServerName());
        params.put(ROLE_ID, roleInfo.getRoleId());
        params.put(ROLE_NAME, roleInfo.getRoleName());
        // Role values go into the map as the getters return them, with no String.valueOf, unlike
        // most body fields in this class.
        params.put(ROLE_LEVEL, roleInfo.getRoleLevel());
        params.put(ROLE_VIP_LEVEL, roleInfo.getRoleVipLevel());
        params.put(ROLE_CREATE_TIME, roleInfo.getRoleCreateTime());
        params.put(PROPERTIES, roleInfo.getProperties());
        params.put(COMBAT_VALUE, roleInfo.getCombatValue());
        params.put(GAME_RES_VERSION, roleInfo.getGameResVersion());

        BaseApi<RoleInfoResult> request = new SurveyListRequest(RequestMethod.GET);
        request.putQueryAll(params);
        request.putQueryAll(buildTraceParams());
        request.setCallback(callback).start();
    }

    /**
     * Sends only country, device code and app id. The device code uses the camelCase key
     * deviceCode, not the devicecode key written by buildBaseParams.
     */
    private static void fetchServers(Context context, String fetchSign, ApiCallback<ServerData> serverDataCallback) {
        Map<String, Object> body = new TreeMap<>();
        body.put(COUNTRY, LanguageUtils.getLocalCountry());
        body.put(DEVICE_CODE, DeviceInfo.getInstance().getDeviceId(context));
        body.put(APP_ID, DataManager.getInstance().getGlobalData(context).getAppId());

        ServerAreaRequest request = new ServerAreaRequest();
        request.putBodyAll(body);
        request.putQueryAll(buildTraceParams());
        // Null on the first attempt. On a retry it holds the token passed back to the hook below.
        request.setRiskToken(fetchSign);
        // The retry hook re-enters this same overload, so the body is rebuilt from current values
        // and not reused.
        request.setCallbacks(serverDataCallback, retrySign -> {
            fetchServers(context, retrySign, serverDataCallback);
        }).start();
    }

    /**
     * Activates the device at most once per stored activation id.
     */
    private static void activate(Context context, String activateSign, ApiCallback<ActivateResult> callback) {
        // A non-empty stored "activation" value means the device is already activated. The method
        // then logs and returns without starting a request and without calling the callback. This
        // class only reads that value.
        String activateId = SharedPrefsUtil.getStringOrDefault("activation", "");
        if (!StringUtils.isEmpty(activateId)) {
            SuperLog.warn(LOG_TAG, "activate: 设备已激活,无需再次激活");
            return;
        }

        BehaviourLogger.getInstance().flush();

        // One timestamp is used for both the timestamp field and the signature, so the two always
        // match. Each retry takes a new timestamp and therefore a new signature.
        long timestamp = System.currentTimeMillis();
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);

        Map<String, Object> params = buildBaseParams(context);
        params.put(TIMESTAMP, timestamp);
        params.put(PROTOCOL, String.valueOf(100001));
        // The signature hashes app key, secret, app id, packet id, the SDK version id and the
        // timestamp. See sign for the exact order.
        params.put(SIGN_PARAM, sign(globalData.getAppId(), globalData.getAppKey(),
                globalData.getPacketId(), SIGN_SECRET, timestamp));

        BaseApi<ActivateResult> request = new InitApi(100001);
        request.putBodyAll(params);
        // The app id is also sent as the requestid query parameter, next to the trace id.
        request.putQuery(REQUEST_ID, globalData.getAppId());
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(activateSign);
        request.setCallbacks(callback, retrySign -> {
            activate(context, retrySign, callback);
        }).start();
    }

    /**
     * Sends the channel login result to the server to obtain the SDK user.
     */
    private static void login(Context context, ChannelUserInfo channelUserInfo, String loginSign, ApiCallback<InnerUserData> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100003));
        params.put(KEY_USERNAME, channelUserInfo.getUsername());
        params.put(KEY_NICKNAME, channelUserInfo.getNickname());
        params.put(OPEN_ID, channelUserInfo.getOpenId());
        params.put(TOKEN, channelUserInfo.getToken());
        params.put(EXT_STR, channelUserInfo.getExtra());
        // Age is always sent as "-1" here. The age and email calls further down send age data
        // separately.
        params.put(KEY_AGE, "-1");
        // The first-open flag is encoded as "1" or "0".
        params.put(FIRST_OPEN, channelUserInfo.isFirstOpen() ? "1" : "0");
        // Takes the channel user's own timestamp, as a string, not the current time, whereas
        // activate and init put a long of System.currentTimeMillis().
        params.put(TIMESTAMP, String.valueOf(channelUserInfo.getTimestamp()));
        // Reads the ptoken from the SDK config on every attempt, so a retry picks up any newer
        // value.
        params.put(KEY_PTOKEN, DataManager.getInstance().getGlobalData(context).getPToken());
        params.put(PUSH_TYPE, "1");

        BaseApi<InnerUserData> request = new UserDataRequest(100003);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(loginSign);
        request.setCallbacks(callback, retrySign -> {
            login(context, channelUserInfo, retrySign, callback);
        }).start();
    }

    private static Map<String, Object> buildUserParams(Context context) {
        return buildUserParams(context, null);
    }

    /**
     * Adds openid to the given map, or to a new sorted map when none is given, and returns that
     * same map. If no user data is stored, openid is sent as an empty string.
     */
    private static Map<String, Object> buildUserParams(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        InnerUserData userData = DataManager.getInstance().getGlobalData(context).getUserData();
        params.put(OPEN_ID, userData == null ? "" : userData.getOpenId());
        return params;
    }

    /**
     * Sends the init request, signed the same way as activate, plus the app signing hash and the
     * device code type.
     */
    private static void init(Context context, String initSign, ApiCallback<InnerInitData> callback) {
        long timestamp = System.currentTimeMillis();
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);

        Map<String, Object> params = buildBaseParams(context);
        params.put(TIMESTAMP, timestamp);
        params.put(PROTOCOL, String.valueOf(100002));
        // The iOS flag is always "0" from this Android code.
        params.put(IOS_FLAG, "0");
        params.put(SIGN_PARAM, sign(globalData.getAppId(), globalData.getAppKey(),
                globalData.getPacketId(), SIGN_SECRET, timestamp));
        // sha1Key is the HashUtils hash of the app's signing signature, as returned by
        // AppUtils.getSignature.
        params.put(KEY_SHA1, HashUtils.hash(AppUtils.getSignature(context)));
        // Concatenating with an empty string turns the device code type into a string body value.
        params.put(KEY_DEVICE_CODE_TYPE, "" + SdkConfigs.getInstance().getDeviceCodeType());

        BaseApi<InnerInitData> request = new InitRequest(100002);
        request.putBodyAll(params);
        // As in activate, the app id doubles as the requestid query parameter.
        request.putQuery(REQUEST_ID, globalData.getAppId());
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(initSign);
        request.setCallbacks(callback, retrySign -> {
            init(context, retrySign, callback);
        }).start();
    }

    /**
     * Sends the product id string exactly as the caller passed it. How the ids inside it are
     * separated is left to the caller.
     */
    private static void queryProducts(Context context, String productIds, String productSign,
                                      ApiCallback<Map<String, ProductInfoMap>> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100007));
        params.put(KEY_PRODUCT_IDS, productIds);

        BaseApi<Map<String, ProductInfoMap>> request = new GoodsPriceRequest(100007);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(productSign);
        request.setCallbacks(callback, retrySign -> {
            queryProducts(context, productIds, retrySign, callback);
        }).start();
    }

    /**
     * Binds an email for the given channel user. The body carries only the base fields, openid and
     * the email.
     */
    private static void bindEmail(Context context, ChannelUserInfo userInfo, String email, String emailSign,
                                  ApiCallback<AgeVerifyData> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100012));
        params.put(OPEN_ID, userInfo.getOpenId());
        params.put(EMAIL, email);

        // The email, identity and age calls all use AgeRequest and are told apart only by protocol
        // 100012, 100013 or 100011.
        BaseApi<AgeVerifyData> request = new AgeVerifyApi(100012);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(emailSign);
        request.setCallbacks(callback, retrySign -> {
            bindEmail(context, userInfo, email, retrySign, callback);
        }).start();
    }

    /**
     * Starts identity verification for the channel user. It sends only the base fields and openid.
     */
    private static void verifyIdentity(Context context, ChannelUserInfo userInfo, String identitySign,
                                       ApiCallback<AgeVerifyData> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100013));
        params.put(OPEN_ID, userInfo.getOpenId());

        BaseApi<AgeVerifyData> request = new AgeVerifyApi(100013);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(identitySign);
        request.setCallbacks(callback, retrySign -> {
            verifyIdentity(context, userInfo, retrySign, callback);
        }).start();
    }

    private static void verifyAge(Context context, ChannelUserInfo userInfo, int verifyAge, String ageSign,
                                  ApiCallback<AgeVerifyData> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100011));
        params.put(OPEN_ID, userInfo.getOpenId());
        // The adult value is put as a boxed int, not a string, unlike most fields in this body.
        params.put(ADULT, verifyAge);

        BaseApi<AgeVerifyData> request = new AgeVerifyApi(100011);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(ageSign);
        request.setCallbacks(callback, retrySign -> {
            verifyAge(context, userInfo, verifyAge, retrySign, callback);
        }).start();
    }

    /**
     * Creates a payment order on the server from the caller's PayConfig.
     */
    private static void pay(Context context, PayConfig payConfig, String paySign, ApiCallback<OrderInfo> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100004));
        params.put(OPEN_ID, DataManager.getInstance().getInnerUserData(context).getOpenId());
        // Prices are sent in hundredths via scaleToInt, so "6.99" goes out as "699". An empty
        // price is sent as an empty string.
        params.put(PAY_BILL, scaleToInt(payConfig.getPrice()));
        params.put(CURRENCY, payConfig.getCurrency());
        params.put(KEY_LOCAL_PRICE, scaleToInt(payConfig.getLocalPrice()));
        params.put(KEY_LOCAL_CURRENCY, payConfig.getLocalCurrency());
        params.put(PRODUCT_ID, payConfig.getProductId());
        params.put(SUBJECT, payConfig.getProductName());
        params.put(KEY_CP_ORDER_NUM, payConfig.getCpOrder());
        // The pay type is read from SdkConfigs on each attempt and sent as a string.
        params.put(PAY_TYPE, String.valueOf(SdkConfigs.load(context).getPayType()));
        // getGameInfo() is dereferenced four times with no null check, so PayConfig must carry
        // game info.
        params.put(KEY_APP_SERVER_ID, payConfig.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, payConfig.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, payConfig.getGameInfo().getRoleId());
        params.put(KEY_ROLE_NAME, payConfig.getGameInfo().getRoleName());
        params.put(ROLE_VIP_LEVEL, payConfig.getGameInfo().getVipLevel());
        params.put(EXT_STR, payConfig.getExtra());
        // The sign field here is the PayConfig's own sign value, passed through unchanged, not one
        // computed by sign().
        params.put(SIGN_PARAM, payConfig.getSign());

        BaseApi<OrderInfo> request = new OrderRequest(100004);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(paySign);
        request.setCallbacks(callback, retrySign -> {
            pay(context, payConfig, retrySign, callback);
        }).start();
    }

    /**
     * Public overload that callers can use to send their own risk token. The retry hook calls back
     * into it with the new token.
     */
    public static void queryUserStatus(Context context, String statusSign, ApiCallback<UserStatus> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100015));
        params.put(OPEN_ID, DataManager.getInstance().getInnerUserData(context).getOpenId());
        // The user name and user id come from ChannelUtils, next to the SDK openid.
        params.put(USER_NAME, ChannelUtils.getUserName(context));
        params.put(USER_ID, ChannelUtils.getEwUserId(context));

        BaseApi<UserStatus> request = new UserStatusRequest(100015);
        request.putBodyAll(params);
        request.setRiskToken(statusSign);
        request.putQueryAll(buildTraceParams());
        request.setCallbacks(callback, retrySign -> {
            queryUserStatus(context, retrySign, callback);
        }).start();
    }

    /**
     * Reports an order or game entry together with the buyer's role data and returns pay channel
     * info.
     */
    private static void reportGameAction(Context context, boolean isOrder, PayConfig payConfig,
                                         String actionSign, ApiCallback<GameActionResult> callback) {
        Map<String, Object> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100014));
        params.put(OPEN_ID, DataManager.getInstance().getInnerUserData(context).getOpenId());
        // The area value comes from Core's config and is sent under the gpArea key.
        params.put(GP_AREA, Core.getInstance().getConfig().getGoogleArea());
        params.put(USER_NAME, ChannelUtils.getUserName(context));
        params.put(USER_ID, ChannelUtils.getEwUserId(context));
        params.put(ACTION, isOrder ? "order" : "enter_game");

        // With a PayConfig, the order details and its role data are sent. Without one, the role
        // data falls back to the game info stored in global data.
        if (payConfig != null) {
            params.put(PAY_BILL, scaleToInt(payConfig.getPrice()));
            params.put(CURRENCY, payConfig.getCurrency());
            params.put(KEY_LOCAL_PRICE, scaleToInt(payConfig.getLocalPrice()));
            params.put(KEY_LOCAL_CURRENCY, payConfig.getLocalCurrency());
            params.put(PRODUCT_ID, payConfig.getProductId());
            params.put(SUBJECT, payConfig.getProductName());
            // The product name is sent twice, under subject and under productName.
            params.put(KEY_PRODUCT_NAME, payConfig.getProductName());
            params.put(KEY_CP_ORDER_NUM, payConfig.getCpOrder());
            params.put(PAY_TYPE, String.valueOf(SdkConfigs.load(context).getPayType()));
            params.put(KEY_APP_SERVER_ID, payConfig.getGameInfo().getServerId());
            params.put(KEY_SERVER_NAME, payConfig.getGameInfo().getServerName());
            params.put(KEY_ROLE_ID, payConfig.getGameInfo().getRoleId());
            params.put(KEY_ROLE_NAME, payConfig.getGameInfo().getRoleName());
            params.put(EXT_STR, payConfig.getExtra());
            params.put(SIGN_PARAM, payConfig.getSign());
        } else {
            // If no game info is stored either, the request goes out with no role or server
            // fields.
            GameInfo gameInfo = DataManager.getInstance().getGlobalData(context).getGameInfo();
            if (gameInfo != null) {
                params.put(KEY_APP_SERVER_ID, gameInfo.getServerId());
                params.put(KEY_SERVER_NAME, gameInfo.getServerName());
                params.put(KEY_ROLE_ID, gameInfo.getRoleId());
                params.put(KEY_ROLE_NAME, gameInfo.getRoleName());
                params.put(ROLE_VIP_LEVEL, gameInfo.getVipLevel());
                // In the fallback branch extstr is always empty.
                params.put(EXT_STR, "");
            }
        }

        BaseApi<GameActionResult> request = new PayConfigRequest(100014);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(actionSign);
        request.setCallbacks(callback, retrySign -> {
            reportGameAction(context, isOrder, payConfig, retrySign, callback);
        }).start();

    }

    /**
     * Reports a role event such as level or login type, given by the event type, together with the
     * role's game info.
     */
    private static void reportRoleEvent(Context context, CollectInfo collectInfo, String eventSign,
                                        ApiCallback<Void> callback) {
        Map<String, Object> params = buildBaseParams(context);
        // The call returns the same map with openid added from global user data, so reassigning
        // params changes nothing.
        params = buildUserParams(context, params);
        params.put(PROTOCOL, String.valueOf(100005));
        // The event type is stringified into dataflag. The role fields below dereference
        // getGameInfo() without a null check.
        params.put(DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        params.put(KEY_APP_SERVER_ID, collectInfo.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, collectInfo.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, collectInfo.getGameInfo().getRoleId());
        params.put(KEY_ROLE_NAME, collectInfo.getGameInfo().getRoleName());
        params.put(ROLE_VIP_LEVEL, collectInfo.getGameInfo().getVipLevel());
        params.put(KEY_LEVEL, collectInfo.getGameInfo().getRoleLevel());
        params.put(EXTEND, collectInfo.getExtra());

        BaseApi<Void> request = new LoginAckRequest(100005);
        request.putBodyAll(params);
        request.putQueryAll(buildTraceParams());
        request.setRiskToken(eventSign);
        request.setCallbacks(callback, retrySign -> {
            reportRoleEvent(context, collectInfo, retrySign, callback);
        }).start();
    }

    private static Map<String, Object> buildBaseParams(Context context) {
        return buildBaseParams(context, null);
    }

    /**
     * Fills the given map, or a new TreeMap when null, with the fields every base request shares,
     * and returns it. A TreeMap keeps keys in sorted order, so the body keys are always ordered
     * the same way.
     */
    private static Map<String, Object> buildBaseParams(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);

        params.put(KEY_APP_ID, globalData.getAppId());
        params.put(PACKET_ID, globalData.getPacketId());

        params.put(KEY_GAME_VERSION, DeviceInfo.getInstance().getAppVersionName());
        params.put(KEY_GAME_VERSION_CODE, String.valueOf(DeviceInfo.getInstance().getAppVersionCode()));
        // 565 is the same literal that sign() puts into the signature. The two are written
        // separately, so a change to one is not carried to the other.
        params.put(KEY_SDK_VERSION_ID, String.valueOf(565));
        params.put(KEY_SDK_VERSION_NAME, "5.6.5");

        params.put(KEY_SYS_VERSION_CODE, String.valueOf(DeviceInfo.getInstance().getApiLevel()));
        params.put(KEY_SYS_VERSION, DeviceInfo.getInstance().getSysVersionName());
        params.put(KEY_PLAT, DeviceInfo.getInstance().getPlatform());
        params.put(KEY_LANGUAGE, String.valueOf(SdkUtils.getLanguage(context)));

        // These identifiers are always sent as empty strings, so the keys are present but carry no
        // value.
        params.put(KEY_IMEI, "");
        params.put(KEY_IMSI, "");
        params.put(KEY_MAC, "");

        params.put(KEY_MODEL, DeviceInfo.getInstance().getDeviceModel());
        // The resolution key is also always sent empty.
        params.put(KEY_RESOLUTION, "");

        params.put(KEY_DEVICE_CODE, DeviceInfo.getInstance().getDeviceId(context));
        // The CP id comes from Core and the country code from the device locale through
        // LanguageUtils.
        params.put(KEY_CP_ID, Core.getInstance().getCpId(context));
        params.put(KEY_COUNTRY_CODE, LanguageUtils.getLocalCountry());
        params.put(KEY_API_VER, String.valueOf(globalData.getApiVersion()));
        // A new request id is drawn on every build, "android" plus seven random characters, so
        // every retry sends a different reqId.
        params.put(REQ_ID, "android" + NumberUtil.randomString(7, true));
        // The did value is read from EventTracker at build time.
        params.put(DID, EventTracker.getInstance().getDid());
        params.put(SIM_CARD_OPERATOR, DeviceInfo.getInstance().getSimOperator());
        params.put(SIM_CARD_OPERATOR_NAME, DeviceInfo.getInstance().getSimOperatorName());
        params.put(SIM_CARD_COUNTRY_ISO, DeviceInfo.getInstance().getSimCountryIso());

        // The area fields are added only when an area config exists. Null values inside it are
        // sent as empty strings.
        if (globalData.getAreaConfig() != null) {
            params.put(KEY_GAME_AREA_ID, StringUtils.nullToEmpty(globalData.getAreaConfig().getGameAreaId()));
            params.put(BIZ_CENTER, StringUtils.nullToEmpty(globalData.getAreaConfig().getBizCenter()));
        }
        return params;
    }

    // Query parameters carrying the behaviour trace id.
    private static Map<String, Object> buildTraceParams() {
        // A new map is built on each call, so the trace id is read when the request is built. It
        // is sent as the lid query parameter, never in the body.
        Map<String, Object> maps = new TreeMap<>();
        maps.put(LID, BehaviourLogger.getInstance().getTraceId());
        return maps;
    }

    // Hash of "appKey|secret|appId|packetId|sdkVersion|timestamp".
    private static String sign(String appId, String appKey, String packetId, String signSecret, long timestamp) {
        // The string order differs from the argument order: app key comes first and app id third.
        // For example, key "k", app id "a", packet "p" and timestamp 1000 give
        // "k|<secret>|a|p|565|1000" before hashing.
        StringBuilder builder = new StringBuilder();
        builder.append(appKey);
        builder.append('|');
        builder.append(signSecret);
        builder.append('|');
        builder.append(appId);
        builder.append('|');
        builder.append(packetId);
        builder.append('|');
        // The SDK version id is written as a literal, matching the sdkversionid field in
        // buildBaseParams.
        builder.append(565);
        builder.append('|');
        builder.append(timestamp);
        return HashUtils.hash(builder.toString());
    }

    // Multiplies the amount by 100 and returns it as an integer string.
    private static String scaleToInt(String source) {
        // TextUtils.isEmpty is true for both null and "", so either becomes an empty string.
        if (TextUtils.isEmpty(source)) {
            return "";
        } else {
            // Multiplies by 100 with scale 0 and keeps the int part: "6.99" gives 699 and "0.5"
            // gives 50.
            int scale = NumberUtil.multiply(source, "100", 0).intValue();
            return String.valueOf(scale);
        }
    }

    private static void runTask(Runnable runnable) {
        runTask(runnable, true);
    }

    /**
     * Runs the task on TaskExecutor when async is true, or on the calling thread otherwise. A null
     * task does nothing.
     */
    private static void runTask(Runnable runnable, boolean async) {
        if (runnable == null) {
            return;
        }
        if (async) {
            ThreadUtils.getInstance().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Tag used for this class's log lines, such as the already-activated warning.
     */
    private static final String LOG_TAG = SuperLog.prefixTag("SDKApi");

    /**
     * Body key for the per-build random request id. It is public, unlike most keys.
     */
    public static final String REQ_ID = "reqId";

    /**
     * Body key for the EventTracker device id.
     */
    public static final String DID = "did";

    /**
     * Shared secret that is only mixed into the activate and init signatures and is never sent as
     * a field itself.
     */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    private static final String KEY_SIGN_PARAM = "sign";
    private static final String KEY_IOS_FLAG = "iosflag";
    private static final String KEY_TIME_COST = "timecost";
    private static final String KEY_PRODUCT_IDS = "productids";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_APP_ID = "appid";

    private static final String KEY_GAME_VERSION = "gameversion";
    private static final String KEY_GAME_VERSION_CODE = "gameversioncode";
    private static final String KEY_SDK_VERSION_ID = "sdkversionid";
    private static final String KEY_SDK_VERSION_NAME = "sdkversionname";

    private static final String KEY_SYS_VERSION_CODE = "sysversioncode";
    private static final String KEY_SYS_VERSION = "sysversion";
    private static final String KEY_PLAT = "plat";
    private static final String KEY_LANGUAGE = "language";

    private static final String KEY_IMEI = "imei";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_MAC = "mac";
    private static final String KEY_PTOKEN = "ptoken";

    private static final String KEY_MODEL = "model";
    private static final String KEY_RESOLUTION = "resolution";

    private static final String KEY_DEVICE_CODE = "devicecode";
    private static final String KEY_DATA_FLAG = "dataflag";
    private static final String KEY_CP_ORDER_NUM = "cpordernum";
    private static final String KEY_CP_ID = "cpid";
    private static final String KEY_COUNTRY_CODE = "countrycode";
    private static final String KEY_AD_ID = "adid";
    private static final String KEY_ORDER_NUM = "ordernum";
    private static final String KEY_CUSTOM_INFO = "custominfo";
    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TIME = "time";

    public static final String DEVICE_CODE_TYPE = "deviceCodeType";

    private static final String KEY_API_VER = "apiver";

    private static final String BIZ_CENTER = "bizCenter";
    private static final String GP_AREA = "gpArea";
    private static final String KEY_GAME_AREA_ID = "gameareaid";

    private static final String SIM_CARD_OPERATOR = "simCardOperator";
    private static final String SIM_CARD_OPERATOR_NAME = "simCardOperatorName";
    private static final String SIM_CARD_COUNTRY_ISO = "simCardCountryIso";

    private static final String KEY_SHA1 = "sha1Key";

    private static final String KEY_CHANNEL_APP_ID = "channelappid";

    private static final String PROTOCOL = "protocol";

    private static final String FIRST_OPEN = "firstopen";
    /**
     * Lowercase openid is the body key for most calls. The camelCase openId below is used only by
     * submitRoleInfo.
     */
    private static final String OPEN_ID = "openid";
    private static final String ROLE_OPEN_ID = "openId";

    /**
     * The camelCase appId is used by submitRoleInfo and fetchServers. buildBaseParams writes the
     * lowercase appid key instead.
     */
    private static final String APP_ID = "appId";
    private static final String PACKET_ID = "packetid";
    private static final String EXT_STR = "extstr";
    private static final String PAY_BILL = "paybill";
    public static final String KEY_PRODUCT_NAME = "productName";
    private static final String PRODUCT_ID = "productid";
    private static final String SUBJECT = "subject";
    private static final String KEY_AGE = "age";
    private static final String KEY_SERVER_NAME = "servername";
    private static final String KEY_LEVEL = "level";

    /**
     * The sign key carries the computed hash for activate and init, and the PayConfig's sign for
     * pay and order reports.
     */
    private static final String SIGN_PARAM = KEY_SIGN_PARAM;
    private static final String IOS_FLAG = KEY_IOS_FLAG;

    private static final String ACTION = "action";
    private static final String REQUEST_ID = "requestid";
    private static final String USER_NAME = "userName";
    public static final String USER_ID = "userId";
    /**
     * Query key carrying the behaviour trace id from buildTraceParams.
     */
    private static final String LID = "lid";
    private static final String KEY_LOCAL_CURRENCY = "localcurrency";
    private static final String ROLE_NAME = "roleName";
    /**
     * Lowercase role keys are used in the body of pay, game-action and event reports, while the
     * camelCase ROLE_NAME and ROLE_ID above are used only by submitRoleInfo.
     */
    private static final String KEY_ROLE_NAME = "rolename";
    private static final String KEY_ROLE_ID = "roleid";

    private static final String PAY_TYPE = "paytype";
    private static final String DEVICE_CODE = "deviceCode";
    private static final String EXTEND = "extend";

    private static final String TYPE = "type";
    private static final String KEY_LOCAL_PRICE = "localprice";

    /**
     * Alias of the public DEVICE_CODE_TYPE, so init's body key matches the public constant.
     */
    private static final String KEY_DEVICE_CODE_TYPE = DEVICE_CODE_TYPE;

    private static final String CURRENCY = "currency";

    public static final String PUSH_TYPE = "pushType";
    private static final String TOKEN = "token";
    public static final String ADULT = "adult";
    public static final String EMAIL = "email";
    /**
     * The timestamp body key used by activate, init and login.
     */
    private static final String TIMESTAMP = KEY_TIMESTAMP;

    private static final String SHARE_PLATFORM = "shareplatform";
    private static final String TITLE = "title";
    private static final String TAG = "tag";
    private static final String TEXT = "text";
    private static final String IMAGE_URL = "imageurl";
    private static final String SHARE_URL = "shareurl";

    private static final String COUNTRY = "country";
    /**
     * The dataflag key carries the event type in reportRoleEvent.
     */
    private static final String DATA_FLAG = KEY_DATA_FLAG;

    private static final String COMBAT_VALUE = "combatValue";
    private static final String KEY_APP_SERVER_ID = "appserverid";
    private static final String SERVER_ID = "serverId";
    private static final String SERVER_NAME = "serverName";

    private static final String ROLE_ID = "roleId";
    private static final String ROLE_LEVEL = "roleLevel";

    private static final String ROLE_VIP_LEVEL = "roleVipLevel";
    private static final String PROPERTIES = "properties";
    private static final String GAME_RES_VERSION = "gameResVersion";
    private static final String ROLE_CREATE_TIME = "roleCreateTime";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USERNAME = "username";
}
