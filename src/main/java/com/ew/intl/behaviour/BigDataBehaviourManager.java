/*
 * Builds analytics events for SDK flows such as init, activation, register, login, logout,
 * identity check, SMS code, captcha, orders and payment, and sends them to an external analytics
 * object that is reached only by reflection. The constructor looks that object up once; if the
 * config flag is off or the lookup throws, sdkHandler stays null and reporting is off for the life
 * of the instance. Each report method starts from buildBaseParams or one of its success or error
 * variants, adds keys for its event, and passes the map to dispatchEvent, which calls
 * reportCustomEvent on the handler. setGameInfo and setPayOrder store state that later pay, order
 * and logout reports read, so they must run before those reports or empty defaults are sent. The
 * wrapper methods at the end forward other call names to the report methods.
 */
package com.ew.intl.behaviour;

import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.ExError;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton; the gameInfo and payOrder fields are shared by every caller of
 * getInstance.
 */
public class BigDataBehaviourManager implements BigDataBehaviourReporter {

    private static final String TAG = LogUtils.buildTag("BigDataBehaviourManager");

    /**
     * volatile is needed for the double-checked locking in getInstance, so a second thread never
     * sees a half-built instance.
     */
    private static volatile BigDataBehaviourManager instance;

    /**
     * Set only in the constructor, so isEnabled gives the same answer for the whole process; null
     * means reporting is off.
     */
    private Object sdkHandler;
    /**
     * The last order passed to setPayOrder. The show-pay-UI and pay-failed reports read it and
     * substitute an empty PayOrder when it is null.
     */
    private PayOrder payOrder;
    /**
     * Role and server details that putGameInfo adds to pay, order and logout events; null gives
     * empty strings.
     */
    private EwGameInfo gameInfo;

    private BigDataBehaviourManager() {
        // The flag is read once, when the singleton is first built, so changing it later has no
        // effect on this instance.
        if (SdkConfig.getInstance().isEnableEEvent()) {
            try {
                // A missing class or method throws, and the catch below turns that into disabled
                // reporting instead of failing startup.
                sdkHandler = ReflectUtils.invoke("com.lorneren.bigdata.behaviour.BehaviourManager", "getInstance", null);
            } catch (Exception e) {
                Log.w(TAG, "BigDataBehaviour Function is disabled: " + e.getLocalizedMessage());
                sdkHandler = null;
            }
        } else {
            sdkHandler = null;
            Log.w(TAG, "BigDataBehaviour Function is disabled");
        }
    }

    /**
     * The outer null check avoids locking after the first call; the inner check stops two threads
     * that both saw null from building two instances.
     */
    public static BigDataBehaviourManager getInstance() {
        if (instance == null) {
            synchronized (BigDataBehaviourManager.class) {
                if (instance == null) {
                    instance = new BigDataBehaviourManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every event starts from these six keys. udata and tid are empty here and are overwritten by
     * buildSuccessParams or buildExceptionParams, since a later put on the same HashMap key
     * replaces the value.
     */
    private Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", DataManager.getInstance().getGlobalData().getAppId());
        params.put("sdktype", "2");
        params.put("sdkbiz", "204");
        params.put("sdkver", "5.5.7");
        params.put("udata", "");
        params.put("tid", "");
        return params;
    }

    /**
     * Success marker with empty error fields, for events that have no LoginResult2 to copy udata
     * and tid from.
     */
    private Map<String, Object> buildSuccessBaseParams() {
        Map<String, Object> params = buildBaseParams();
        params.put("result", "1");
        params.put("errorcode", "");
        params.put("errormsg", "");
        return params;
    }

    /**
     * result must not be null: getUdata is called on it, so a null result throws a
     * NullPointerException.
     */
    private Map<String, Object> buildSuccessParams(LoginResult2 result) {
        Map<String, Object> params = buildBaseParams();
        params.put("result", "1");
        params.put("errorcode", "");
        params.put("errormsg", "");
        params.put("udata", result.getUdata());
        params.put("tid", result.getTid());
        return params;
    }

    private void putInstallSource(Map<String, Object> params) {
        params.put("installsource", SdkUtils.getInstallSource());
    }

    private void putOpenId(Map<String, Object> params, String openId) {
        params.put("openid", openId);
    }


    /**
     * The four role and server keys are always present; a null gameInfo or a null field becomes an
     * empty string.
     */
    private void putGameInfo(Map<String, Object> params, EwGameInfo gameInfo) {
        if (gameInfo != null) {
            params.put("roleid", StringUtils.nullToEmpty(gameInfo.getRoleId()));
            params.put("rolename", StringUtils.nullToEmpty(gameInfo.getRoleName()));
            params.put("serverid", StringUtils.nullToEmpty(gameInfo.getServerId()));
            params.put("servername", StringUtils.nullToEmpty(gameInfo.getServerName()));
        } else {
            params.put("roleid", "");
            params.put("rolename", "");
            params.put("serverid", "");
            params.put("servername", "");
        }
    }

    /**
     * The int code is stringified, so a code of 1002 is sent as "1002", and result is "0".
     */
    private Map<String, Object> buildErrorParams(int code, String msg) {
        Map<String, Object> params = buildBaseParams();
        params.put("result", "0");
        params.put("errorcode", String.valueOf(code));
        params.put("errormsg", msg);
        return params;
    }

    /**
     * error must not be null. The error's request id, URL and server tid are added, and udata and
     * tid from the base map are overwritten.
     */
    private Map<String, Object> buildExceptionParams(ExError error) {
        Map<String, Object> params = buildBaseParams();
        params.put("result", "0");
        params.put("errorcode", String.valueOf(error.getCode()));
        params.put("errormsg", error.getMsg());
        params.put("reqid", error.getRequestId());
        params.put("url", error.getRequestUrl());
        params.put("udata", error.getRequestUrl());
        params.put("tid", error.getServerTid());
        return params;
    }

    /**
     * Formatting is delegated to DecimalUtils with "100" and 0. If it throws for any reason, "0"
     * is reported so the event is still sent.
     */
    private String formatAmount(String amount) {
        try {
            return DecimalUtils.format(amount, "100", 0).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The argument is compared with the cached username, not the cached type; only on a match is
     * the cached type mapped. For example, with cached username "3" and cached type 2, type "3"
     * gives "105" and any other type gives "115". A null type throws at equals.
     */
    private String resolveLoginType(String type) {
        // With nothing cached the defaults are -1 and "". An empty type then matches, and -1 falls
        // to the default branch, giving "115".
        int cachedType = PrefsUtils.getInt("behaviour_account_type", -1);
        String cachedUsername = PrefsUtils.getString("behaviour_username", "");
        if (type.equals(cachedUsername)) {
            return mapLoginType(cachedType);
        }
        return "115";
    }

    /**
     * Fixed table from the cached account type to the reported login type. Unknown values give
     * "115", the same value resolveLoginType uses when there is no match.
     */
    private String mapLoginType(int type) {
        switch (type) {
            case 1:
                return "104";
            case 2:
                return "105";
            case 3:
                return "106";
            case 4:
                return "107";
            case 5:
                return "108";
            case 6:
                return "109";
            case 7:
                return "110";
            case 8:
                return "111";
            case 9:
                return "117";
            case 100:
                return "113";
            case -2:
                return "112";
            default:
                return "115";
        }
    }

    /**
     * Only code 3 depends on isBind ("6" when true, "7" when false). Codes outside 0 to 7 give "",
     * which makes reportGetSmsCodeStart skip the event.
     */
    private String mapSceneType(int code, boolean isBind) {
        switch (code) {
            case 0:
                return "4";
            case 1:
                return "3";
            case 2:
                return "5";
            case 3:
                return isBind ? "6" : "7";
            case 4:
                return "8";
            case 5:
                return "1";
            case 6:
                return "2";
            case 7:
                return "9";
            default:
                return "";
        }
    }

    /**
     * Any exception while reading user data, for example when none is stored yet, gives an empty
     * openid so the event still goes out.
     */
    private String getOpenId() {
        try {
            return DataManager.getInstance().getUserData(PrefsUtils.getContext()).getOpenId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Checks isEnabled again so callers without their own check, such as reportEventLog, stay
     * silent when reporting is off. Exceptions from the reflective call are printed and swallowed,
     * so a reporting failure never reaches the SDK flow that called it.
     */
    private void dispatchEvent(String eventName, Map<String, Object> params) {
        if (!isEnabled()) {
            return;
        }

        LogUtils.verbose(TAG, "reportCustomEvent: eventName: " + eventName + ", params: " + params);

        try {
            ReflectUtils.invoke(sdkHandler, "reportCustomEvent", eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isEnabled() {
        return this.sdkHandler != null;
    }

    @Override
    public void reportShowPayUiStart() {
        if (!isEnabled()) {
            return;
        }

        // The field is read once into a local, so every key below comes from the same order even
        // if setPayOrder runs meanwhile.
        PayOrder order = this.payOrder;
        if (order == null) {
            order = new PayOrder();
        }

        // Both PayOrder constructors attach a PayMethod, so pm is non-null unless
        // setPayMethod(null) was called.
        PayMethod pm = order.getPayMethod();

        Map<String, Object> params = buildBaseParams();
        params.put("pscene", "1");
        params.put("ptype", pm.getType());
        params.put("pmethod", pm.getMethod());
        params.put("pmethodid", pm.getMethodId());
        params.put("productid", order.getProductId());
        params.put("orderid", order.getOrderId());
        params.put("amount", formatAmount(order.getAmount()));

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_showpayui_start", params);
    }

    @Override
    public void reportActiveSuccess(LoginResult2 result) {
        if (!isEnabled()) {
            return;
        }

        // Uses the udata and tid from the result, plus the install source.
        Map<String, Object> params = buildSuccessParams(result);
        putInstallSource(params);

        dispatchEvent("events_active_end", params);
    }

    /**
     * Returns null when reporting is off or the call fails, whereas getTraceId returns "" in those
     * cases.
     */
    @Override
    public String getDid() {
        if (!isEnabled()) {
            return null;
        }

        try {
            // A non-String return makes the cast throw; the catch then turns that into null.
            return (String) ReflectUtils.invoke(this.sdkHandler, "getDid", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void reportRegisterSuccess(String openId, String type) {
        if (!isEnabled()) {
            return;
        }

        // The openid comes from the caller, not from getOpenId.
        Map<String, Object> params = buildSuccessBaseParams();
        params.put("regtype", type);
        putOpenId(params, openId);

        dispatchEvent("events_register_end", params);
    }

    @Override
    public void reportInitFailed(ExError error) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildExceptionParams(error);
        putInstallSource(params);

        dispatchEvent("events_init_end", params);
    }

    @Override
    public void reportActiveStart() {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        putInstallSource(params);

        dispatchEvent("events_active_start", params);
    }

    @Override
    public void reportShowPayUiSuccess() {
        if (!isEnabled()) {
            return;
        }

        PayOrder order = this.payOrder;
        if (order == null) {
            order = new PayOrder();
        }

        PayMethod pm = order.getPayMethod();

        Map<String, Object> params = buildSuccessBaseParams();
        params.put("pscene", "1");
        params.put("ptype", pm.getType());
        params.put("pmethod", pm.getMethod());
        params.put("pmethodid", pm.getMethodId());
        params.put("productid", order.getProductId());
        params.put("orderid", order.getOrderId());
        params.put("amount", formatAmount(order.getAmount()));

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_showpayui_end", params);
    }

    @Override
    public void reportLoginStart(String type) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        // The type passed in is not sent as is; it goes through the cached-username lookup in
        // resolveLoginType.
        params.put("logintype", resolveLoginType(type));
        putInstallSource(params);

        dispatchEvent("events_login_start", params);
    }

    @Override
    public void reportRegisterStart(String type) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        // Unlike login, the register type is sent unchanged.
        params.put("regtype", type);

        dispatchEvent("events_register_start", params);
    }

    @Override
    public void reportGetOrderStart(String amount, String productId, String currency) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        params.put("pscene", "1");
        params.put("productid", productId);
        params.put("amount", formatAmount(amount));
        params.put("currency", currency);
        // The game order number and signature are always sent empty.
        params.put("cporderno", "");
        params.put("ordersign", "");

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_getorder_start", params);
    }

    @Override
    public void reportLogoutStart(String openId) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        putOpenId(params, openId);
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_loginout_start", params);
    }

    @Override
    public void reportExceptionFailed(ExError error) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        // escene holds the int code itself, not a string as buildExceptionParams makes it.
        params.put("escene", error.getCode());
        params.put("exception", error.getMsg());
        params.put("reqid", error.getRequestId());
        params.put("url", error.getRequestUrl());

        putOpenId(params, getOpenId());

        dispatchEvent("events_exception_start", params);
    }

    @Override
    public void reportActiveFailed(ExError error) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildExceptionParams(error);
        putInstallSource(params);

        // Uses the same event name as reportActiveSuccess; the result key, "0" here, tells the two
        // apart.
        dispatchEvent("events_active_end", params);
    }

    @Override
    public void reportGetReceiptStart(String transactionId, String amount, String productId, String orderId) {
        if (!isEnabled()) {
            return;
        }

        // Builds its order from the arguments instead of the stored payOrder, so the stored order
        // is neither read nor changed, and a new PayMethod comes from createRandom.
        PayOrder order = new PayOrder(amount, productId, orderId);
        PayMethod pm = order.getPayMethod();

        Map<String, Object> params = buildBaseParams();
        params.put("pscene", "1");
        params.put("ptype", pm.getType());
        params.put("pmethod", pm.getMethod());
        params.put("pmethodid", pm.getMethodId());
        params.put("orderid", order.getOrderId());
        params.put("productid", order.getProductId());
        params.put("transactionid", transactionId);
        params.put("amount", formatAmount(order.getAmount()));

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_getreceipt_start", params);
    }

    @Override
    public void reportGetPayFailed(ExError error) {
        if (!isEnabled()) {
            return;
        }

        PayOrder order = this.payOrder;
        if (order == null) {
            order = new PayOrder();
        }

        PayMethod pm = order.getPayMethod();

        // This event carries the error fields and order ids but no amount key.
        Map<String, Object> params = buildExceptionParams(error);
        params.put("pscene", "1");
        params.put("ptype", pm.getType());
        params.put("pmethod", pm.getMethod());
        params.put("pmethodid", pm.getMethodId());
        params.put("orderid", order.getOrderId());
        params.put("productid", order.getProductId());

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_getpayfailed_start", params);
    }

    @Override
    public void reportFlowStep(String stepMsg, String stepId) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        // Same event name as reportStepStart; only modulename tells the two apart ("8" here, "3"
        // there).
        params.put("modulename", "8");
        // getTraceId returns "" on failure, so a step is still reported with an empty trace id.
        params.put("traceid", getTraceId());
        params.put("stepid", stepId);
        params.put("stepmsg", stepMsg);

        putOpenId(params, getOpenId());

        dispatchEvent("events_step_start", params);
    }

    @Override
    public void reportInitStart() {
        // The map is built before the enabled check, so this work is done even when reporting is
        // off.
        Map<String, Object> params = buildBaseParams();
        if (!isEnabled()) {
            return;
        }

        putInstallSource(params);

        dispatchEvent("events_init_start", params);
    }

    @Override
    public void reportInitSuccess(LoginResult2 result) {
        // The map is built before the enabled check, so a null result throws even when reporting
        // is off.
        Map<String, Object> params = buildSuccessParams(result);
        if (!isEnabled()) {
            return;
        }

        putInstallSource(params);

        dispatchEvent("events_init_end", params);
    }

    @Override
    public void reportLoginSuccess(String openId, String type, LoginResult2 result) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildSuccessParams(result);
        // Login start and login end go through the same resolveLoginType, so both report the same
        // type for the same argument and cache.
        params.put("logintype", resolveLoginType(type));
        putOpenId(params, openId);
        putInstallSource(params);

        dispatchEvent("events_login_end", params);
    }

    @Override
    public String getTraceId() {
        if (!isEnabled()) {
            return "";
        }

        try {
            return (String) ReflectUtils.invoke(this.sdkHandler, "getTraceId", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void reportIdentityVerifyStart(String openId) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        putOpenId(params, openId);

        dispatchEvent("events_identityverifi_start", params);
    }

    @Override
    public void reportLoginFailed(String accountType, ExError error) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> params = buildExceptionParams(error);
        params.put("logintype", resolveLoginType(accountType));
        // A failed login has no user, so openid is sent empty.
        putOpenId(params, "");
        putInstallSource(params);

        dispatchEvent("events_login_end", params);
    }

    @Override
    public void reportIdentityVerifyFailed(String openId, ExError error) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildExceptionParams(error);
        putOpenId(params, openId);

        dispatchEvent("events_identityverifi_end", params);
    }

    @Override
    public void reportGetSmsCodeSuccess(String openId, int sceneType, boolean isBind) {
        if (!isEnabled()) {
            return;
        }

        // Only the success base keys are sent; no openid or scene type is added.
        Map<String, Object> params = buildSuccessBaseParams();
        dispatchEvent("events_getsmscode_end", params);
    }

    @Override
    public void reportRegisterFailed(String type, int code, String message) {
        if (!isEnabled()) {
            return;
        }
        // Builds result "0" with the stringified code, plus the register type and an empty openid.
        Map<String, Object> params = buildErrorParams(code, message);
        params.put("regtype", type);
        putOpenId(params, "");

        dispatchEvent("events_register_end", params);
    }

    @Override
    public void reportLogoutFailed(String openId, ExError error) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> params = buildExceptionParams(error);
        putOpenId(params, openId);
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_loginout_end", params);
    }

    @Override
    public void reportGetOrderSuccess(String amount, String productId, String currency, LoginResult2 result) {
        if (!isEnabled()) {
            return;
        }

        // udata and tid come from the order result; the game order number and signature stay
        // empty, as in the start event.
        Map<String, Object> params = buildSuccessParams(result);
        params.put("pscene", "1");
        params.put("productid", productId);
        params.put("amount", formatAmount(amount));
        params.put("currency", currency);
        params.put("cporderno", "");
        params.put("ordersign", "");

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_getorder_end", params);
    }

    @Override
    public void reportExceptionStart(String code, String message) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> params = buildBaseParams();
        params.put("escene", code);
        params.put("exception", message);
        putOpenId(params, getOpenId());

        dispatchEvent("events_exception_start", params);
    }

    @Override
    public void reportGetOrderFailed(String amount, String productId, ExError error) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildExceptionParams(error);
        params.put("pscene", "1");
        params.put("productid", productId);
        params.put("amount", formatAmount(amount));
        // The currency is fixed to "CNY" because this method takes no currency argument.
        params.put("currency", "CNY");

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_getorder_end", params);
    }

    @Override
    public void reportShowPayUiFailed(int code, String message) {
        if (!isEnabled()) {
            return;
        }

        PayOrder order = this.payOrder;
        if (order == null) {
            order = new PayOrder();
        }

        PayMethod pm = order.getPayMethod();

        // The order and method keys are taken from the stored order or an empty one, as in the
        // other show-pay-UI reports.
        Map<String, Object> params = buildErrorParams(code, message);
        params.put("orderid", order.getOrderId());
        params.put("ptype", pm.getType());
        params.put("pmethod", pm.getMethod());
        params.put("pmethodid", pm.getMethodId());
        params.put("pscene", "1");
        params.put("productid", order.getProductId());
        params.put("amount", formatAmount(order.getAmount()));

        putOpenId(params, getOpenId());
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_showpayui_end", params);
    }

    @Override
    public void reportIdentityVerifySuccess(String openId) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildSuccessBaseParams();
        putOpenId(params, openId);

        dispatchEvent("events_identityverifi_end", params);
    }

    /**
     * When reporting is off the value is dropped, so gameInfo stays null.
     */
    @Override
    public void setGameInfo(EwGameInfo gameInfo) {
        if (!isEnabled()) {
            return;
        }

        this.gameInfo = gameInfo;
    }

    @Override
    public void setPayOrder(PayOrder payOrder) {
        if (!isEnabled()) {
            return;
        }
        this.payOrder = payOrder;
    }

    /**
     * There is no early enabled check; dispatchEvent drops the event when reporting is off, but
     * the map and openid lookup are still built.
     */
    @Override
    public void reportEventLog(String eventName, String cpOrderId, String price, String currency, String databody, String adLogType) {
        Map<String, Object> params = buildBaseParams();
        params.put("eventname", eventName);
        params.put("cporderid", cpOrderId);
        params.put("price", price);
        params.put("currency", currency);
        params.put("adlogtype", adLogType);

        putOpenId(params, getOpenId());

        params.put("databody", databody);

        dispatchEvent("events_reporteventlog_start", params);
    }

    @Override
    public void reportGetSmsCodeStart(String openId, int sceneType, boolean isBind) {
        if (!isEnabled()) {
            return;
        }

        // An unknown scene code maps to "", and then no event is sent.
        String scene = mapSceneType(sceneType, isBind);
        if (TextUtils.isEmpty(scene)) {
            return;
        }

        Map<String, Object> params = buildBaseParams();
        params.put("scenetype", scene);

        putOpenId(params, openId);

        dispatchEvent("events_getsmscode_start", params);
    }

    @Override
    public void reportGetSmsCodeFailed(String openId, int sceneType, boolean isBind, ExError error) {
        if (!isEnabled()) {
            return;
        }
        // The failure event carries only the error fields; the openid and scene arguments are not
        // added.
        Map<String, Object> params = buildExceptionParams(error);
        dispatchEvent("events_getsmscode_end", params);
    }

    @Override
    public void reportLogoutSuccess(String openId, LoginResult2 result) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildSuccessParams(result);
        putOpenId(params, openId);
        putGameInfo(params, this.gameInfo);

        dispatchEvent("events_loginout_end", params);
    }

    @Override
    public void reportCaptchaStart(String tid, String scene, String openId) {
        if (!isEnabled()) {
            return;
        }

        // A captcha start is sent with result "1", and the tid argument replaces the empty tid
        // from the base map.
        Map<String, Object> params = buildSuccessBaseParams();
        params.put("scenecode", scene);
        params.put("tid", tid);

        putOpenId(params, openId);

        dispatchEvent("events_captcha_start", params);
    }

    @Override
    public void reportCaptchaSuccess(String verifyToken, String scene, String tid, String openId) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildSuccessBaseParams();
        // A null token is sent as an empty string.
        params.put("verifitoken", StringUtils.nullToEmpty(verifyToken));
        params.put("scenecode", scene);
        params.put("tid", tid);

        putOpenId(params, openId);

        dispatchEvent("events_captcha_end", params);
    }

    @Override
    public void reportCaptchaFailed(int code, String message, String scene, String tid, String openId) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> params = buildErrorParams(code, message);
        // A failed captcha always sends an empty token.
        params.put("verifitoken", "");
        params.put("scenecode", scene);
        params.put("tid", tid);

        putOpenId(params, openId);

        dispatchEvent("events_captcha_end", params);
    }

    @Override
    public void reportStepStart(String stepMsg, String stepId) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> params = buildBaseParams();
        // Same event name as reportFlowStep, told apart by modulename "3".
        params.put("modulename", "3");
        params.put("traceid", getTraceId());
        params.put("stepid", stepId);
        params.put("stepmsg", stepMsg);

        putOpenId(params, getOpenId());

        dispatchEvent("events_step_start", params);
    }

    // The names the SDK's other parts use for the same reports.

    public void reportError(ExError error) {
        reportExceptionFailed(error);
    }

    public void reportFailure(String code, String message) {
        reportExceptionStart(code, message);
    }

    public void prepareActivation() {
        reportActiveStart();
    }

    /**
     * Does the same as prepareActivation: both send the activation start event.
     */
    public void onActivate() {
        reportActiveStart();
    }

    public void onInitStart() {
        reportInitStart();
    }

    public void onInitError(ExError error) {
        reportInitFailed(error);
    }

    public String getDeviceId() {
        return getDid();
    }

    /**
     * The log id sent with every request is the big-data trace id.
     */
    public String getLid() {
        return getTraceId();
    }

    public void logEvent(String eventName, String cpOrderId, String price, String currency, String databody, String adLogType) {
        reportEventLog(eventName, cpOrderId, price, currency, databody, adLogType);
    }

    public void onCaptchaShow(String tid, String scene, String openId) {
        reportCaptchaStart(tid, scene, openId);
    }

    public void onCaptchaSuccess(String verifyToken, String scene, String tid, String openId) {
        reportCaptchaSuccess(verifyToken, scene, tid, openId);
    }

    public void onCaptchaFailed(int code, String message, String scene, String tid, String openId) {
        reportCaptchaFailed(code, message, scene, tid, openId);
    }

    /**
     * Arguments are forwarded by position: step becomes eventName, action cpOrderId, code price,
     * sid currency, param1 databody and param2 adLogType.
     */
    public void track(String step, String action, String code, String sid, String param1, String param2) {
        reportEventLog(step, action, code, sid, param1, param2);
    }

    public void trackError(ExError error) {
        reportExceptionFailed(error);
    }

    public void trackLoginError(int loginType, ExError error) {
        // An int such as 3 becomes "3", which resolveLoginType then compares with the cached
        // username.
        reportLoginFailed(String.valueOf(loginType), error);
    }

    public void onShowPayViewStart() {
        reportShowPayUiStart();
    }

    public void onShowPayViewEnd() {
        reportShowPayUiSuccess();
    }

    public void onShowPayViewError(int code, String message) {
        reportShowPayUiFailed(code, message);
    }

    public void trackZfStart() {
        reportShowPayUiStart();
    }

    public void trackZfSuccess() {
        reportShowPayUiSuccess();
    }

    public void trackZfFail(int code, String message) {
        reportShowPayUiFailed(code, message);
    }

    public void onPayError(ExError error) {
        reportGetPayFailed(error);
    }

    public void trackValidateError(ExError error) {
        reportGetPayFailed(error);
    }

    public void onPurchaseValidate(String transactionId, String amount, String productId, String orderId) {
        reportGetReceiptStart(transactionId, amount, productId, orderId);
    }

    public void trackValidate(String transactionId, String amount, String productId, String orderId) {
        reportGetReceiptStart(transactionId, amount, productId, orderId);
    }

    public void onPayStart(String transactionId, String amount, String productId, String orderId) {
        reportGetReceiptStart(transactionId, amount, productId, orderId);
    }

    /**
     * A store purchase being validated: its token is the transaction, with no amount.
     */
    public void onValidatePay(String productId, String orderId, String purchaseToken, String payload) {
        reportGetReceiptStart(purchaseToken, "", productId, orderId);
    }

    public void trackOrderRequest(String source, String productId, String extra) {
        // By position, source becomes the amount and extra becomes the currency.
        reportGetOrderStart(source, productId, extra);
    }

    public void trackOrderError(String source, String productId, ExError error) {
        // source is passed on as the amount and is formatted by formatAmount.
        reportGetOrderFailed(source, productId, error);
    }

    public void trackThirdLogin(int loginType) {
        // The int is stringified before the cached-username lookup in resolveLoginType.
        reportLoginStart(String.valueOf(loginType));
    }
}
