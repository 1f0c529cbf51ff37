/*
 * Turns SDK lifecycle, login, payment, verification and crash moments into named analytics events
 * and passes them to the event SDK held in the base class. Most report methods start from one of
 * four parameter builders: plain base, success, success with a behaviour pair, or failure. They
 * then add event-specific keys and end in sendCustomEvent, which logs the event and forwards it. A
 * start event and its end event use different names, while success and failure of the same step
 * share one end name and differ only by result "1" or "0". Shared state is the base class's
 * eventSdk, bizId and gameInfo, plus a concurrent set of trace ids that have already reported a
 * crash.
 */
package com.lorneren.bigdata.behaviour;

import android.text.TextUtils;
import android.util.Log;

import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.lorneren.bigdata.BaseBigDataSDK;
import com.lorneren.bean.BigDataConfig;
import com.lorneren.bean.BigDataEvent;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.util.NumberUtil;
import com.lorneren.util.StringUtils;
import com.lorneren.util.SuperLog;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BigDataBehaviourImpl extends BaseBigDataSDK implements BigDataReporter {
    private static final String TAG = SuperLog.prefixTag("BigDataBehaviourSDK");
    // Trace ids whose crash has already been reported
    private final ConcurrentHashMap<String, Object> crashTraceIds;

    /**
     * Private, so instances come only from create; the base constructor receives the config before
     * the crash map is built.
     */
    private BigDataBehaviourImpl(BigDataConfig bigDataConfig) {
        super(bigDataConfig);
        this.crashTraceIds = new ConcurrentHashMap<>();
    }

    public static BigDataBehaviourImpl create(BigDataConfig bigDataConfig) {
        return new BigDataBehaviourImpl(bigDataConfig);
    }

    /**
     * Percent-encodes text with UTF-8 for the crash fields. Any exception, such as a
     * NullPointerException from URLEncoder on null text, is swallowed and turns into an empty
     * string, so a crash report is still sent.
     */
    private String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Scales the amount by 100 through NumberUtil.multiply, e.g. "12.34" times 100 gives 1234, and
     * returns it as a string. Any exception from the multiply is swallowed and reported as "0", so
     * the order and pay events are never lost because of a bad amount.
     */
    private String formatAmount(String amount) {
        try {
            return NumberUtil.multiply(amount, "100", 0).toString();
        } catch (Exception unused) {
            return "0";
        }
    }

    /**
     * Every event starts from these five keys. The trace id is read from the event SDK each time
     * an event is built, so each event carries the trace id current at that moment rather than one
     * cached here.
     */
    private EEventExtend createBaseExtend() {
        EEventExtend extend = new EEventExtend();
        extend.addParam("appid", getDeviceId());
        extend.addParam("sdktype", "1");
        extend.addParam("sdkver", "5.5.7");
        extend.addParam("sdkbiz", this.bizId);
        extend.addParam("traceid", this.eventSdk.getTraceId());
        return extend;
    }

    /**
     * Success events that have no behaviour pair send empty udata and tid. They keep the same key
     * set as createResultExtend and the two error builders, so end events look alike in shape.
     */
    private EEventExtend createSuccessExtend() {
        EEventExtend extend = createBaseExtend();
        extend.addParam("result", "1");
        extend.addParam("errorcode", "");
        extend.addParam("errormsg", "");
        extend.addParam("udata", "");
        extend.addParam("tid", "");
        return extend;
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void setGameInfo(GameInfo gameInfo) {
        // Stores the info in the shared base-class field. The report methods here take their
        // GameInfo as a parameter or pass null instead.
        this.gameInfo = gameInfo;
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void onAppLaunch() {
        SuperLog.verbose(TAG, "onAppLaunch traceId: " + this.eventSdk.getTraceId());
        this.eventSdk.onAppLaunch();
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCustomEvent(String eventName, Map<String, Object> params) {
        // A null or empty event name drops the event with no log line.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // mapToExtend comes from the base class and converts the caller's map into event
        // parameters. Unlike the other report methods, no base keys are added.
        EEventExtend extend = mapToExtend(params);
        SuperLog.verbose(TAG, "reportBDCustomEvent(Channel): eventName: " + eventName + ", extend: " + extendToString(extend));
        this.eventSdk.customEvent(eventName, extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportTokenSuccess(String token) {
        EEventExtend extend = createSuccessExtend();
        extend.addParam("token", StringUtils.nullToEmpty(token));
        sendCustomEvent("events_constid_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportTokenFailed(int errorCode, String errorMsg) {
        // Failure sends the same keys as reportTokenSuccess, with token empty, under the same end
        // event name.
        EEventExtend extend = createErrorExtendWithCode(errorCode, errorMsg);
        extend.addParam("token", "");
        sendCustomEvent("events_constid_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCaptchaStart(String tid, String sceneCode, String openId) {
        EEventExtend extend = createBaseExtend();
        extend.addParam("scenecode", StringUtils.nullToEmpty(sceneCode));
        // tid is passed through as given, while sceneCode is null-guarded.
        extend.addParam("tid", tid);
        addOpenId(extend, openId);
        sendCustomEvent("events_captcha_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCaptchaSuccess(String verifyToken, String sceneCode, String tid, String openId) {
        EEventExtend extend = createSuccessExtend();
        extend.addParam("verifitoken", StringUtils.nullToEmpty(verifyToken));
        // Here sceneCode and tid are passed as given, unlike the null-guarded sceneCode in
        // reportCaptchaStart.
        extend.addParam("scenecode", sceneCode);
        extend.addParam("tid", tid);
        addOpenId(extend, openId);
        sendCustomEvent("events_captcha_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCaptchaFailed(int errorCode, String errorMsg, String sceneCode, String tid, String openId) {
        EEventExtend extend = createErrorExtendWithCode(errorCode, errorMsg);
        extend.addParam("verifitoken", "");
        extend.addParam("scenecode", sceneCode);
        extend.addParam("tid", tid);
        addOpenId(extend, openId);
        sendCustomEvent("events_captcha_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportEventLog(String eventName, String cpOrderId, String price, String currency, String adLogType) {
        EEventExtend extend = createBaseExtend();
        extend.addParam("eventname", eventName);
        extend.addParam("cporderid", cpOrderId);
        extend.addParam("price", price);
        extend.addParam("currency", currency);
        extend.addParam("adlogtype", adLogType);
        // Openid comes from the base class's getUid rather than from a parameter, as in the order,
        // pay, crash and exception events.
        addOpenId(extend, getUid());
        sendCustomEvent("events_reporteventlog_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void init(BigDataEvent bigDataEvent) {
        SuperLog.verbose(TAG, "onInit");
        // If the log payload is null or empty, only a warning is written and the event SDK keeps
        // whatever host it already had. The init below runs in both branches.
        if (TextUtils.isEmpty(getLogPayload(bigDataEvent))) {
            Log.w(TAG, "EEventSDK host was null");
        } else {
            this.eventSdk.setHost(getLogPayload(bigDataEvent));
        }
        // buildInitConfig is called after setHost, so the config is built once the host is in
        // place.
        this.eventSdk.init(buildInitConfig());
    }

    @Override // com.lorneren.bigdata.BaseBigDataSDK
    protected EEventInitConfig buildInitConfig() {
        // Starts from the superclass config and attaches a global parameter set holding only the
        // trace id read at init time.
        EEventInitConfig config = super.buildInitConfig();
        EEventExtend globalParams = new EEventExtend();
        globalParams.addParam("traceid", this.eventSdk.getTraceId());
        config.setGlobalDataParam(globalParams);
        return config;
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInitStart() {
        EEventExtend extend = createBaseExtend();
        addInstallSource(extend);
        sendCustomEvent("events_init_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInitSuccess(BehaviourPair behaviourPair) {
        EEventExtend extend = createResultExtend(behaviourPair);
        addInstallSource(extend);
        sendCustomEvent("events_init_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInitFailed(ErrorInfo errorInfo) {
        EEventExtend extend = createErrorExtend(errorInfo);
        addInstallSource(extend);
        sendCustomEvent("events_init_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLoginStart() {
        EEventExtend extend = createBaseExtend();
        // logintype is sent empty in all three login events, so the key stays present.
        extend.addParam("logintype", "");
        addInstallSource(extend);
        sendCustomEvent("events_login_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLoginSuccess(BehaviourPair behaviourPair, String openId) {
        EEventExtend extend = createResultExtend(behaviourPair);
        extend.addParam("logintype", "");
        addOpenId(extend, openId);
        addInstallSource(extend);
        sendCustomEvent("events_login_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLoginFailed(ErrorInfo errorInfo) {
        EEventExtend extend = createErrorExtend(errorInfo);
        extend.addParam("logintype", "");
        // Failed logins carry an empty openid, because no user is known yet.
        addOpenId(extend, "");
        addInstallSource(extend);
        sendCustomEvent("events_login_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportActiveStart() {
        EEventExtend extend = createBaseExtend();
        addInstallSource(extend);
        sendCustomEvent("events_active_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportActivateSuccess(BehaviourPair behaviourPair) {
        EEventExtend extend = createResultExtend(behaviourPair);
        addInstallSource(extend);
        sendCustomEvent("events_active_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportActivateFailed(ErrorInfo errorInfo) {
        EEventExtend extend = createErrorExtend(errorInfo);
        addInstallSource(extend);
        sendCustomEvent("events_active_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementStart(String openId) {
        EEventExtend extend = createBaseExtend();
        addOpenId(extend, openId);
        sendCustomEvent("events_involvement_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementStartWithType(String type) {
        EEventExtend extend = createBaseExtend();
        // Shares the event name of reportInvolvementStart but sends type in place of openid.
        extend.addParam("type", type);
        sendCustomEvent("events_involvement_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementSuccess(String openId) {
        EEventExtend extend = createSuccessExtend();
        addOpenId(extend, openId);
        sendCustomEvent("events_involvement_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementFailed(String openId, ErrorInfo errorInfo) {
        EEventExtend extend = createErrorExtend(errorInfo);
        addOpenId(extend, openId);
        sendCustomEvent("events_involvement_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLogoutStart(String openId) {
        EEventExtend extend = createBaseExtend();
        addOpenId(extend, openId);
        // Passing null makes addGameInfo send the four role and server keys as empty strings.
        addGameInfo(extend, null);
        sendCustomEvent("events_loginout_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLogoutSuccess(String openId) {
        EEventExtend extend = createSuccessExtend();
        addOpenId(extend, openId);
        addGameInfo(extend, null);
        sendCustomEvent("events_loginout_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLogoutFailed(String openId, ErrorInfo errorInfo) {
        EEventExtend extend = createErrorExtend(errorInfo);
        addOpenId(extend, openId);
        addGameInfo(extend, null);
        sendCustomEvent("events_loginout_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportIdentityVerifyStart(String openId) {
        EEventExtend extend = createBaseExtend();
        addOpenId(extend, openId);
        sendCustomEvent("events_identityverifi_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportIdentityVerifySuccess(String openId) {
        EEventExtend extend = createSuccessExtend();
        addOpenId(extend, openId);
        sendCustomEvent("events_identityverifi_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportIdentityVerifyFailed(String openId, ErrorInfo errorInfo) {
        EEventExtend extend = createErrorExtend(errorInfo);
        addOpenId(extend, openId);
        sendCustomEvent("events_identityverifi_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPlayGameStart(GameInfo gameInfo) {
        EEventExtend extend = createBaseExtend();
        addOpenId(extend, getUid());
        addGameInfo(extend, gameInfo);
        sendCustomEvent("events_playgame_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportChannelLoginStart() {
        sendCustomEvent("events_channellogin_start", createBaseExtend());
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportChannelLoginSuccess(String channelUserId, String channelUserName) {
        EEventExtend extend = createSuccessExtend();
        extend.addParam("chuserid", channelUserId);
        extend.addParam("chusername", channelUserName);
        sendCustomEvent("events_channellogin_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportChannelLoginFailed(int errorCode, String errorMsg) {
        EEventExtend extend = createErrorExtendWithCode(errorCode, errorMsg);
        extend.addParam("chuserid", "");
        extend.addParam("chusername", "");
        sendCustomEvent("events_channellogin_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportOrderStart(String amount, String productId, String currency, String cpOrderNo, String orderSign, GameInfo gameInfo) {
        EEventExtend extend = createBaseExtend();
        // pscene is fixed to "1" in every order and pay event in this class.
        extend.addParam("pscene", "1");
        extend.addParam("productid", productId);
        extend.addParam("amount", formatAmount(amount));
        extend.addParam("currency", currency);
        extend.addParam("cporderno", cpOrderNo);
        extend.addParam("ordersign", orderSign);
        addOpenId(extend, getUid());
        addGameInfo(extend, gameInfo);
        sendCustomEvent("events_getorder_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportOrderSuccess(BehaviourPair behaviourPair, String amount, String productId, String currency, String cpOrderNo, String orderSign, GameInfo gameInfo) {
        EEventExtend extend = createResultExtend(behaviourPair);
        extend.addParam("pscene", "1");
        extend.addParam("productid", productId);
        extend.addParam("amount", formatAmount(amount));
        extend.addParam("currency", currency);
        extend.addParam("cporderno", cpOrderNo);
        extend.addParam("ordersign", orderSign);
        addOpenId(extend, getUid());
        addGameInfo(extend, gameInfo);
        sendCustomEvent("events_getorder_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportOrderFailed(String amount, String productId, String currency, GameInfo gameInfo, ErrorInfo errorInfo) {
        // The failure variant carries no cporderno or ordersign keys, unlike the start and success
        // events.
        EEventExtend extend = createErrorExtend(errorInfo);
        extend.addParam("pscene", "1");
        extend.addParam("productid", productId);
        extend.addParam("amount", formatAmount(amount));
        extend.addParam("currency", currency);
        addOpenId(extend, getUid());
        addGameInfo(extend, gameInfo);
        sendCustomEvent("events_getorder_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayUiStart(BDPayType payType, String amount, String productId, GameInfo gameInfo) {
        EEventExtend extend = createBaseExtend();
        // The order id is not known when the pay UI opens, so it is sent empty here and filled by
        // reportPayUiEnd and reportPayUiFailed.
        extend.addParam("orderid", "");
        extend.addParam("pscene", "1");
        // payType must be non-null, because its getters are called without a check; the same holds
        // in reportPayUiEnd, reportPayUiFailed and reportPayFailed.
        extend.addParam("ptype", payType.getTypeId());
        extend.addParam("pmethod", payType.getMetaPayType());
        extend.addParam("pmethodid", payType.getPartnerId());
        extend.addParam("productid", productId);
        extend.addParam("amount", formatAmount(amount));
        addOpenId(extend, getUid());
        addGameInfo(extend, gameInfo);
        sendCustomEvent("events_showpayui_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayUiEnd(BDPayType payType, String amount, String productId, String orderId, GameInfo gameInfo) {
        EEventExtend extend = createSuccessExtend();
        extend.addParam("orderid", orderId);
        extend.addParam("pscene", "1");
        extend.addParam("ptype", payType.getTypeId());
        extend.addParam("pmethod", payType.getMetaPayType());
        extend.addParam("pmethodid", payType.getPartnerId());
        extend.addParam("productid", productId);
        extend.addParam("amount", formatAmount(amount));
        addOpenId(extend, getUid());
        addGameInfo(extend, gameInfo);
        sendCustomEvent("events_showpayui_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayUiFailed(BDPayType payType, String amount, String productId, String orderId, int errorCode, String errorMsg) {
        EEventExtend extend = createErrorExtendWithCode(errorCode, errorMsg);
        extend.addParam("orderid", orderId);
        extend.addParam("pscene", "1");
        extend.addParam("ptype", payType.getTypeId());
        extend.addParam("pmethod", payType.getMetaPayType());
        extend.addParam("pmethodid", payType.getPartnerId());
        extend.addParam("productid", productId);
        extend.addParam("amount", formatAmount(amount));
        addOpenId(extend, getUid());
        addGameInfo(extend, null);
        sendCustomEvent("events_showpayui_end", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayFailed(BDPayType payType, ErrorInfo errorInfo) {
        // Only the type-related pay keys are filled; orderid and productid are sent empty.
        EEventExtend extend = createErrorExtend(errorInfo);
        extend.addParam("pscene", "1");
        extend.addParam("ptype", payType.getTypeId());
        extend.addParam("pmethod", payType.getMetaPayType());
        extend.addParam("pmethodid", payType.getPartnerId());
        extend.addParam("orderid", "");
        extend.addParam("productid", "");
        addOpenId(extend, getUid());
        addGameInfo(extend, null);
        sendCustomEvent("events_getpayfailed_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportApiName(String apiName, String apiParam) {
        EEventExtend extend = createBaseExtend();
        extend.addParam("udata", "");
        extend.addParam("tid", "");
        // Openid is added directly here, which has the same effect as addOpenId.
        extend.addParam("openid", getUid());
        extend.addParam("apiname", apiName);
        extend.addParam("apiparam", apiParam);
        sendCustomEvent("events_apiname_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportSmsCodeStart(int scene) {
        // Worked mapping: scene 1 gives "3", scene 5 gives "1", and any other scene, such as 2,
        // gives "" and returns without sending anything.
        String sceneType = mapSceneType(scene);
        if (TextUtils.isEmpty(sceneType)) {
            return;
        }
        EEventExtend extend = createBaseExtend();
        extend.addParam("scenetype", sceneType);
        addOpenId(extend, getUid());
        sendCustomEvent("events_getsmscode_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportSmsCodeSuccess(int scene) {
        // The scene is not checked here, so end events are sent for scene values that
        // reportSmsCodeStart drops, and they carry no scenetype key.
        sendCustomEvent("events_getsmscode_end", createSuccessExtend());
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportSmsCodeFailed(int scene, ErrorInfo errorInfo) {
        sendCustomEvent("events_getsmscode_end", createErrorExtend(errorInfo));
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCrash(Throwable th) {
        if (th == null) {
            return;
        }
        // Only one crash is reported per trace id
        String traceId = this.eventSdk.getTraceId();
        // putIfAbsent returns null only for the first caller with this trace id; any later crash
        // under the same id returns here. ConcurrentHashMap rejects null keys, so a null trace id
        // throws NullPointerException at this call.
        if (this.crashTraceIds.putIfAbsent(traceId, true) != null) {
            return;
        }
        this.crashTraceIds.put(traceId, true);
        EEventExtend extend = createBaseExtend();
        // cause holds Throwable.toString(), which is the class name and message. crashdata holds
        // the full stack trace, and both are URL-encoded.
        extend.addParam("cause", encodeUrl(th.toString()));
        extend.addParam("crashdata", encodeUrl(Log.getStackTraceString(th)));
        addOpenId(extend, getUid());
        sendCustomEvent("events_crash_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportExceptionStart(ErrorInfo errorInfo) {
        EEventExtend extend = createBaseExtend();
        // The numeric error code is sent as escene, which is the key that reportException fills
        // with a free-text scene. errorInfo must be non-null.
        extend.addParam("escene", errorInfo.getErrorCode() + "");
        extend.addParam("exception", errorInfo.getErrorMsg());
        extend.addParam("reqid", errorInfo.getRequestId());
        extend.addParam("url", errorInfo.getRequestUrl());
        addOpenId(extend, getUid());
        sendCustomEvent("events_exception_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportException(String scene, String exception) {
        // A null or empty exception text drops the report, but an empty scene is still sent.
        if (TextUtils.isEmpty(exception)) {
            return;
        }
        EEventExtend extend = createBaseExtend();
        extend.addParam("escene", scene);
        extend.addParam("exception", exception);
        addOpenId(extend, getUid());
        sendCustomEvent("events_exception_start", extend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportConstIdStart() {
        sendCustomEvent("events_constid_start", createBaseExtend());
    }

    // Maps an SMS code scene to the reported scene type; empty means not reported
    private String mapSceneType(int scene) {
        if (scene != 1) {
            if (scene != 5) {
                return "";
            }
            return "1";
        }
        return "3";
    }

    /**
     * errorInfo must be non-null, because its getters are called directly. Both url and udata take
     * the request URL, and tid takes the server tid.
     */
    private EEventExtend createErrorExtend(ErrorInfo errorInfo) {
        EEventExtend extend = createBaseExtend();
        extend.addParam("result", "0");
        extend.addParam("errorcode", String.valueOf(errorInfo.getErrorCode()));
        extend.addParam("errormsg", errorInfo.getErrorMsg());
        extend.addParam("reqid", errorInfo.getRequestId());
        extend.addParam("url", errorInfo.getRequestUrl());
        extend.addParam("udata", errorInfo.getRequestUrl());
        extend.addParam("tid", errorInfo.getServerTid());
        return extend;
    }

    /**
     * The pair's key goes to udata and its value goes to tid; behaviourPair must be non-null.
     */
    private EEventExtend createResultExtend(BehaviourPair behaviourPair) {
        EEventExtend extend = createBaseExtend();
        extend.addParam("result", "1");
        extend.addParam("errorcode", "");
        extend.addParam("errormsg", "");
        extend.addParam("udata", behaviourPair.getKey());
        extend.addParam("tid", behaviourPair.getValue());
        return extend;
    }

    /**
     * Used where a failure comes as a bare code and message with no ErrorInfo, so udata and tid
     * are sent empty.
     */
    private EEventExtend createErrorExtendWithCode(int errorCode, String errorMsg) {
        EEventExtend extend = createBaseExtend();
        extend.addParam("result", "0");
        extend.addParam("errorcode", String.valueOf(errorCode));
        extend.addParam("errormsg", errorMsg);
        extend.addParam("udata", "");
        extend.addParam("tid", "");
        return extend;
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public String getDid() {
        return this.eventSdk.getDid();
    }

    private void addInstallSource(EEventExtend extend) {
        // The install source is read from SdkUtils each time. Only the init, login and activate
        // events add it.
        extend.addParam("installsource", SdkUtils.getInstallSource());
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public String getTraceId() {
        return this.eventSdk.getTraceId();
    }

    /**
     * This is the exit for every event built in this class. The event is logged at verbose level
     * before it is forwarded, while reportCustomEvent forwards directly under a different log
     * label.
     */
    private void sendCustomEvent(String eventName, EEventExtend extend) {
        SuperLog.verbose(TAG, "reportBDCustomEvent(Super): eventName: " + eventName + ", extend: " + extendToString(extend));
        this.eventSdk.customEvent(eventName, extend);
    }

    private void addOpenId(EEventExtend extend, String openId) {
        extend.addParam("openid", openId);
    }

    private void addGameInfo(EEventExtend extend, GameInfo gameInfo) {
        // Null fields of a non-null GameInfo become empty strings, and a null GameInfo sends all
        // four keys empty, so these keys are always present.
        if (gameInfo != null) {
            extend.addParam("roleid", StringUtils.nullToEmpty(gameInfo.getRoleId()));
            extend.addParam("rolename", StringUtils.nullToEmpty(gameInfo.getRoleName()));
            extend.addParam("serverid", StringUtils.nullToEmpty(gameInfo.getServerId()));
            extend.addParam("servername", StringUtils.nullToEmpty(gameInfo.getServerName()));
            return;
        }
        extend.addParam("roleid", "");
        extend.addParam("rolename", "");
        extend.addParam("serverid", "");
        extend.addParam("servername", "");
    }
}
