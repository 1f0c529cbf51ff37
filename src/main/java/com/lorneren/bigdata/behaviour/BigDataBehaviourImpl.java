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

/**
 * Reports SDK lifecycle and payment flows as custom events through the inherited eventSdk. Every
 * event starts from createBaseExtend. The "end" event of a flow is shared by success and failure,
 * which differ only in the "result" field ("1" or "0").
 */
public class BigDataBehaviourImpl extends BaseBigDataSDK implements BigDataReporter {
    private static final String TAG = SuperLog.prefixTag("BigDataBehaviourSDK");
    // Trace ids whose crash has already been reported
    private final ConcurrentHashMap<String, Object> crashTraceIds;

    /**
     * The crash trace-id map is concurrent because reportCrash may be called from whichever thread
     * crashed.
     */
    private BigDataBehaviourImpl(BigDataConfig bigDataConfig) {
        super(bigDataConfig);
        this.crashTraceIds = new ConcurrentHashMap<>();
    }

    public static BigDataBehaviourImpl create(BigDataConfig bigDataConfig) {
        return new BigDataBehaviourImpl(bigDataConfig);
    }

    /**
     * URL-encodes text as UTF-8 so stack traces with newlines and symbols fit in one parameter.
     * Any exception gives an empty string instead of aborting the crash report.
     */
    private String encodeUrl(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Converts a decimal amount string to hundredths with scale 0, so "9.99" becomes "999" and
     * "12" becomes "1200". Any exception, such as input that does not parse, reports "0" instead
     * of dropping the event.
     */
    private String formatAmount(String str) {
        try {
            return NumberUtil.multiply(str, "100", 0).toString();
        } catch (Exception unused) {
            return "0";
        }
    }

    /**
     * Fields shared by every event from this class. The traceid is read from eventSdk on each
     * call, so an event carries the trace id current when it is built. "appid" is filled from
     * getDeviceId() here.
     */
    private EEventExtend createBaseExtend() {
        EEventExtend eEventExtend = new EEventExtend();
        eEventExtend.addParam("appid", getDeviceId());
        eEventExtend.addParam("sdktype", "1");
        eEventExtend.addParam("sdkver", "5.5.7");
        eEventExtend.addParam("sdkbiz", this.bizId);
        eEventExtend.addParam("traceid", this.eventSdk.getTraceId());
        return eEventExtend;
    }

    /**
     * Success variant for flows without a BehaviourPair. The error and correlation keys are sent
     * as empty strings so success and failure events have the same key set.
     */
    private EEventExtend createSuccessExtend() {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("result", "1");
        createBaseExtend.addParam("errorcode", "");
        createBaseExtend.addParam("errormsg", "");
        createBaseExtend.addParam("udata", "");
        createBaseExtend.addParam("tid", "");
        return createBaseExtend;
    }

    /**
     * Only stores the value. Events take game info from their own argument, not from this field.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void onAppLaunch() {
        SuperLog.verbose(TAG, "onAppLaunch traceId: " + this.eventSdk.getTraceId());
        this.eventSdk.onAppLaunch();
    }

    /**
     * Game-supplied events are dropped without logging when the name is null or empty. The
     * "(Channel)" log tag tells them apart from the SDK's own "(Super)" events.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCustomEvent(String str, Map<String, Object> map) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        EEventExtend mapToExtend = mapToExtend(map);
        SuperLog.verbose(TAG, "reportBDCustomEvent(Channel): eventName: " + str + ", extend: " + extendToString(mapToExtend));
        this.eventSdk.customEvent(str, mapToExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportTokenSuccess(String str) {
        EEventExtend createSuccessExtend = createSuccessExtend();
        createSuccessExtend.addParam("token", StringUtils.nullToEmpty(str));
        sendCustomEvent("events_constid_end", createSuccessExtend);
    }

    /**
     * The empty "token" keeps the failure event's keys aligned with reportTokenSuccess.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportTokenFailed(int i, String str) {
        EEventExtend createErrorExtendWithCode = createErrorExtendWithCode(i, str);
        createErrorExtendWithCode.addParam("token", "");
        sendCustomEvent("events_constid_end", createErrorExtendWithCode);
    }

    /**
     * Unlike most start events, "tid" here comes from the caller rather than staying absent.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCaptchaStart(String str, String str2, String str3) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("scenecode", StringUtils.nullToEmpty(str2));
        createBaseExtend.addParam("tid", str);
        addOpenId(createBaseExtend, str3);
        sendCustomEvent("events_captcha_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCaptchaSuccess(String str, String str2, String str3, String str4) {
        EEventExtend createSuccessExtend = createSuccessExtend();
        createSuccessExtend.addParam("verifitoken", StringUtils.nullToEmpty(str));
        createSuccessExtend.addParam("scenecode", str2);
        createSuccessExtend.addParam("tid", str3);
        addOpenId(createSuccessExtend, str4);
        sendCustomEvent("events_captcha_end", createSuccessExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCaptchaFailed(int i, String str, String str2, String str3, String str4) {
        EEventExtend createErrorExtendWithCode = createErrorExtendWithCode(i, str);
        createErrorExtendWithCode.addParam("verifitoken", "");
        createErrorExtendWithCode.addParam("scenecode", str2);
        createErrorExtendWithCode.addParam("tid", str3);
        addOpenId(createErrorExtendWithCode, str4);
        sendCustomEvent("events_captcha_end", createErrorExtendWithCode);
    }

    /**
     * The price is passed through unchanged; only the order, pay UI and pay-failed paths go
     * through formatAmount.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportEventLog(String str, String str2, String str3, String str4, String str5) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("eventname", str);
        createBaseExtend.addParam("cporderid", str2);
        createBaseExtend.addParam("price", str3);
        createBaseExtend.addParam("currency", str4);
        createBaseExtend.addParam("adlogtype", str5);
        addOpenId(createBaseExtend, getUid());
        sendCustomEvent("events_reporteventlog_start", createBaseExtend);
    }

    /**
     * A host is set only when the payload is non-empty; otherwise setHost is not called and only a
     * warning is logged. init runs in both cases.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void init(BigDataEvent bigDataEvent) {
        SuperLog.verbose(TAG, "onInit");
        if (TextUtils.isEmpty(getLogPayload(bigDataEvent))) {
            Log.w(TAG, "EEventSDK host was null");
        } else {
            this.eventSdk.setHost(getLogPayload(bigDataEvent));
        }
        this.eventSdk.init(buildInitConfig());
    }

    /**
     * Adds traceid as a global parameter on top of the base config. It is taken once, when the
     * config is built during init.
     */
    @Override // com.lorneren.bigdata.BaseBigDataSDK
    protected EEventInitConfig buildInitConfig() {
        EEventInitConfig buildInitConfig = super.buildInitConfig();
        EEventExtend eEventExtend = new EEventExtend();
        eEventExtend.addParam("traceid", this.eventSdk.getTraceId());
        buildInitConfig.setGlobalDataParam(eEventExtend);
        return buildInitConfig;
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInitStart() {
        EEventExtend createBaseExtend = createBaseExtend();
        addInstallSource(createBaseExtend);
        sendCustomEvent("events_init_start", createBaseExtend);
    }

    /**
     * udata and tid come from the BehaviourPair key and value.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInitSuccess(BehaviourPair behaviourPair) {
        EEventExtend createResultExtend = createResultExtend(behaviourPair);
        addInstallSource(createResultExtend);
        sendCustomEvent("events_init_end", createResultExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInitFailed(ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        addInstallSource(createErrorExtend);
        sendCustomEvent("events_init_end", createErrorExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLoginStart() {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("logintype", "");
        addInstallSource(createBaseExtend);
        sendCustomEvent("events_login_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLoginSuccess(BehaviourPair behaviourPair, String str) {
        EEventExtend createResultExtend = createResultExtend(behaviourPair);
        createResultExtend.addParam("logintype", "");
        addOpenId(createResultExtend, str);
        addInstallSource(createResultExtend);
        sendCustomEvent("events_login_end", createResultExtend);
    }

    /**
     * openid is sent empty because no user id exists after a failed login.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLoginFailed(ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        createErrorExtend.addParam("logintype", "");
        addOpenId(createErrorExtend, "");
        addInstallSource(createErrorExtend);
        sendCustomEvent("events_login_end", createErrorExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportActiveStart() {
        EEventExtend createBaseExtend = createBaseExtend();
        addInstallSource(createBaseExtend);
        sendCustomEvent("events_active_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportActivateSuccess(BehaviourPair behaviourPair) {
        EEventExtend createResultExtend = createResultExtend(behaviourPair);
        addInstallSource(createResultExtend);
        sendCustomEvent("events_active_end", createResultExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportActivateFailed(ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        addInstallSource(createErrorExtend);
        sendCustomEvent("events_active_end", createErrorExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementStart(String str) {
        EEventExtend createBaseExtend = createBaseExtend();
        addOpenId(createBaseExtend, str);
        sendCustomEvent("events_involvement_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementStartWithType(String type) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("type", type);
        sendCustomEvent("events_involvement_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementSuccess(String str) {
        EEventExtend createSuccessExtend = createSuccessExtend();
        addOpenId(createSuccessExtend, str);
        sendCustomEvent("events_involvement_end", createSuccessExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportInvolvementFailed(String str, ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        addOpenId(createErrorExtend, str);
        sendCustomEvent("events_involvement_end", createErrorExtend);
    }

    /**
     * The logout events always pass null, so their role and server fields are always empty
     * strings.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLogoutStart(String str) {
        EEventExtend createBaseExtend = createBaseExtend();
        addOpenId(createBaseExtend, str);
        addGameInfo(createBaseExtend, null);
        sendCustomEvent("events_loginout_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLogoutSuccess(String str) {
        EEventExtend createSuccessExtend = createSuccessExtend();
        addOpenId(createSuccessExtend, str);
        addGameInfo(createSuccessExtend, null);
        sendCustomEvent("events_loginout_end", createSuccessExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportLogoutFailed(String str, ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        addOpenId(createErrorExtend, str);
        addGameInfo(createErrorExtend, null);
        sendCustomEvent("events_loginout_end", createErrorExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportIdentityVerifyStart(String str) {
        EEventExtend createBaseExtend = createBaseExtend();
        addOpenId(createBaseExtend, str);
        sendCustomEvent("events_identityverifi_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportIdentityVerifySuccess(String str) {
        EEventExtend createSuccessExtend = createSuccessExtend();
        addOpenId(createSuccessExtend, str);
        sendCustomEvent("events_identityverifi_end", createSuccessExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportIdentityVerifyFailed(String str, ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        addOpenId(createErrorExtend, str);
        sendCustomEvent("events_identityverifi_end", createErrorExtend);
    }

    /**
     * Role and server fields come from the argument; a null argument sends them empty.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPlayGameStart(GameInfo gameInfo) {
        EEventExtend createBaseExtend = createBaseExtend();
        addOpenId(createBaseExtend, getUid());
        addGameInfo(createBaseExtend, gameInfo);
        sendCustomEvent("events_playgame_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportChannelLoginStart() {
        sendCustomEvent("events_channellogin_start", createBaseExtend());
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportChannelLoginSuccess(String str, String str2) {
        EEventExtend createSuccessExtend = createSuccessExtend();
        createSuccessExtend.addParam("chuserid", str);
        createSuccessExtend.addParam("chusername", str2);
        sendCustomEvent("events_channellogin_end", createSuccessExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportChannelLoginFailed(int i, String str) {
        EEventExtend createErrorExtendWithCode = createErrorExtendWithCode(i, str);
        createErrorExtendWithCode.addParam("chuserid", "");
        createErrorExtendWithCode.addParam("chusername", "");
        sendCustomEvent("events_channellogin_end", createErrorExtendWithCode);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportOrderStart(String str, String str2, String str3, String str4, String str5, GameInfo gameInfo) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("pscene", "1");
        createBaseExtend.addParam("productid", str2);
        createBaseExtend.addParam("amount", formatAmount(str));
        createBaseExtend.addParam("currency", str3);
        createBaseExtend.addParam("cporderno", str4);
        createBaseExtend.addParam("ordersign", str5);
        addOpenId(createBaseExtend, getUid());
        addGameInfo(createBaseExtend, gameInfo);
        sendCustomEvent("events_getorder_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportOrderSuccess(BehaviourPair behaviourPair, String str, String str2, String str3, String str4, String str5, GameInfo gameInfo) {
        EEventExtend createResultExtend = createResultExtend(behaviourPair);
        createResultExtend.addParam("pscene", "1");
        createResultExtend.addParam("productid", str2);
        createResultExtend.addParam("amount", formatAmount(str));
        createResultExtend.addParam("currency", str3);
        createResultExtend.addParam("cporderno", str4);
        createResultExtend.addParam("ordersign", str5);
        addOpenId(createResultExtend, getUid());
        addGameInfo(createResultExtend, gameInfo);
        sendCustomEvent("events_getorder_end", createResultExtend);
    }

    /**
     * Unlike the start and success order events, the failure event carries no cporderno or
     * ordersign.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportOrderFailed(String str, String str2, String str3, GameInfo gameInfo, ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        createErrorExtend.addParam("pscene", "1");
        createErrorExtend.addParam("productid", str2);
        createErrorExtend.addParam("amount", formatAmount(str));
        createErrorExtend.addParam("currency", str3);
        addOpenId(createErrorExtend, getUid());
        addGameInfo(createErrorExtend, gameInfo);
        sendCustomEvent("events_getorder_end", createErrorExtend);
    }

    /**
     * orderid is empty at this stage. reportPayUiEnd and reportPayUiFailed carry the caller's
     * value.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayUiStart(BDPayType bDPayType, String str, String str2, GameInfo gameInfo) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("orderid", "");
        createBaseExtend.addParam("pscene", "1");
        createBaseExtend.addParam("ptype", bDPayType.getTypeId());
        createBaseExtend.addParam("pmethod", bDPayType.getMetaPayType());
        createBaseExtend.addParam("pmethodid", bDPayType.getPartnerId());
        createBaseExtend.addParam("productid", str2);
        createBaseExtend.addParam("amount", formatAmount(str));
        addOpenId(createBaseExtend, getUid());
        addGameInfo(createBaseExtend, gameInfo);
        sendCustomEvent("events_showpayui_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayUiEnd(BDPayType bDPayType, String str, String str2, String str3, GameInfo gameInfo) {
        EEventExtend createSuccessExtend = createSuccessExtend();
        createSuccessExtend.addParam("orderid", str3);
        createSuccessExtend.addParam("pscene", "1");
        createSuccessExtend.addParam("ptype", bDPayType.getTypeId());
        createSuccessExtend.addParam("pmethod", bDPayType.getMetaPayType());
        createSuccessExtend.addParam("pmethodid", bDPayType.getPartnerId());
        createSuccessExtend.addParam("productid", str2);
        createSuccessExtend.addParam("amount", formatAmount(str));
        addOpenId(createSuccessExtend, getUid());
        addGameInfo(createSuccessExtend, gameInfo);
        sendCustomEvent("events_showpayui_end", createSuccessExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayUiFailed(BDPayType bDPayType, String str, String str2, String str3, int i, String str4) {
        EEventExtend createErrorExtendWithCode = createErrorExtendWithCode(i, str4);
        createErrorExtendWithCode.addParam("orderid", str3);
        createErrorExtendWithCode.addParam("pscene", "1");
        createErrorExtendWithCode.addParam("ptype", bDPayType.getTypeId());
        createErrorExtendWithCode.addParam("pmethod", bDPayType.getMetaPayType());
        createErrorExtendWithCode.addParam("pmethodid", bDPayType.getPartnerId());
        createErrorExtendWithCode.addParam("productid", str2);
        createErrorExtendWithCode.addParam("amount", formatAmount(str));
        addOpenId(createErrorExtendWithCode, getUid());
        // Role and server fields are always empty here, whatever game info was set earlier.
        addGameInfo(createErrorExtendWithCode, null);
        sendCustomEvent("events_showpayui_end", createErrorExtendWithCode);
    }

    /**
     * The error fields come from ErrorInfo, while orderid, productid and the role fields are
     * always empty. No amount is sent.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportPayFailed(BDPayType bDPayType, ErrorInfo errorInfo) {
        EEventExtend createErrorExtend = createErrorExtend(errorInfo);
        createErrorExtend.addParam("pscene", "1");
        createErrorExtend.addParam("ptype", bDPayType.getTypeId());
        createErrorExtend.addParam("pmethod", bDPayType.getMetaPayType());
        createErrorExtend.addParam("pmethodid", bDPayType.getPartnerId());
        createErrorExtend.addParam("orderid", "");
        createErrorExtend.addParam("productid", "");
        addOpenId(createErrorExtend, getUid());
        addGameInfo(createErrorExtend, null);
        sendCustomEvent("events_getpayfailed_start", createErrorExtend);
    }

    /**
     * openid is written directly instead of through addOpenId. udata and tid are sent empty.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportApiName(String str, String str2) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("udata", "");
        createBaseExtend.addParam("tid", "");
        createBaseExtend.addParam("openid", getUid());
        createBaseExtend.addParam("apiname", str);
        createBaseExtend.addParam("apiparam", str2);
        sendCustomEvent("events_apiname_start", createBaseExtend);
    }

    /**
     * Only scenes 1 and 5 produce a start event (see mapSceneType); any other scene is ignored.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportSmsCodeStart(int i) {
        String mapSceneType = mapSceneType(i);
        if (TextUtils.isEmpty(mapSceneType)) {
            return;
        }
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("scenetype", mapSceneType);
        addOpenId(createBaseExtend, getUid());
        sendCustomEvent("events_getsmscode_start", createBaseExtend);
    }

    /**
     * The scene is not used. Success and failure end events are sent for every scene, including
     * ones whose start event was skipped.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportSmsCodeSuccess(int i) {
        sendCustomEvent("events_getsmscode_end", createSuccessExtend());
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportSmsCodeFailed(int i, ErrorInfo errorInfo) {
        sendCustomEvent("events_getsmscode_end", createErrorExtend(errorInfo));
    }

    /**
     * A null throwable is ignored.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportCrash(Throwable th) {
        if (th == null) {
            return;
        }
        // Only one crash is reported per trace id
        String traceId = this.eventSdk.getTraceId();
        if (this.crashTraceIds.putIfAbsent(traceId, true) != null) {
            return;
        }
        // The id is marked before the report is built, so a repeat call for the same trace id
        // returns early even while this report is still in progress. Only the keys matter; the
        // stored value is never read.
        this.crashTraceIds.put(traceId, true);
        EEventExtend createBaseExtend = createBaseExtend();
        // Both the summary and the full stack trace are URL-encoded; an encoding failure sends
        // empty strings.
        createBaseExtend.addParam("cause", encodeUrl(th.toString()));
        createBaseExtend.addParam("crashdata", encodeUrl(Log.getStackTraceString(th)));
        addOpenId(createBaseExtend, getUid());
        sendCustomEvent("events_crash_start", createBaseExtend);
    }

    /**
     * The error code is sent as text in "escene"; the error message goes into "exception".
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportExceptionStart(ErrorInfo errorInfo) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("escene", errorInfo.getErrorCode() + "");
        createBaseExtend.addParam("exception", errorInfo.getErrorMsg());
        createBaseExtend.addParam("reqid", errorInfo.getRequestId());
        createBaseExtend.addParam("url", errorInfo.getRequestUrl());
        addOpenId(createBaseExtend, getUid());
        sendCustomEvent("events_exception_start", createBaseExtend);
    }

    /**
     * An event with an empty exception text is skipped; the scene may be empty.
     */
    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportException(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("escene", str);
        createBaseExtend.addParam("exception", str2);
        addOpenId(createBaseExtend, getUid());
        sendCustomEvent("events_exception_start", createBaseExtend);
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public void reportConstIdStart() {
        sendCustomEvent("events_constid_start", createBaseExtend());
    }

    // Maps an SMS code scene to the reported scene type; empty means not reported
    private String mapSceneType(int i) {
        // For example, scene 1 reports "3", scene 5 reports "1", and scene 2 reports "".
        if (i != 1) {
            if (i != 5) {
                return "";
            }
            return "1";
        }
        return "3";
    }

    /**
     * Failure variant built from ErrorInfo with "result" "0". The numeric error code is sent as
     * text, e.g. 1001 becomes "1001".
     */
    private EEventExtend createErrorExtend(ErrorInfo errorInfo) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("result", "0");
        createBaseExtend.addParam("errorcode", String.valueOf(errorInfo.getErrorCode()));
        createBaseExtend.addParam("errormsg", errorInfo.getErrorMsg());
        createBaseExtend.addParam("reqid", errorInfo.getRequestId());
        createBaseExtend.addParam("url", errorInfo.getRequestUrl());
        createBaseExtend.addParam("udata", errorInfo.getRequestUrl());
        createBaseExtend.addParam("tid", errorInfo.getServerTid());
        return createBaseExtend;
    }

    /**
     * Success variant where the pair key fills "udata" and the pair value fills "tid".
     */
    private EEventExtend createResultExtend(BehaviourPair behaviourPair) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("result", "1");
        createBaseExtend.addParam("errorcode", "");
        createBaseExtend.addParam("errormsg", "");
        createBaseExtend.addParam("udata", behaviourPair.getKey());
        createBaseExtend.addParam("tid", behaviourPair.getValue());
        return createBaseExtend;
    }

    /**
     * Failure variant for callers with only a code and message. "udata" and "tid" are empty.
     */
    private EEventExtend createErrorExtendWithCode(int i, String str) {
        EEventExtend createBaseExtend = createBaseExtend();
        createBaseExtend.addParam("result", "0");
        createBaseExtend.addParam("errorcode", String.valueOf(i));
        createBaseExtend.addParam("errormsg", str);
        createBaseExtend.addParam("udata", "");
        createBaseExtend.addParam("tid", "");
        return createBaseExtend;
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public String getDid() {
        return this.eventSdk.getDid();
    }

    private void addInstallSource(EEventExtend eEventExtend) {
        eEventExtend.addParam("installsource", SdkUtils.getInstallSource());
    }

    @Override // com.lorneren.bigdata.behaviour.BigDataReporter
    public String getTraceId() {
        return this.eventSdk.getTraceId();
    }

    /**
     * Every SDK-internal event passes through here, so the "(Super)" verbose log shows each event
     * name and its parameters.
     */
    private void sendCustomEvent(String str, EEventExtend eEventExtend) {
        SuperLog.verbose(TAG, "reportBDCustomEvent(Super): eventName: " + str + ", extend: " + extendToString(eEventExtend));
        this.eventSdk.customEvent(str, eEventExtend);
    }

    private void addOpenId(EEventExtend eEventExtend, String str) {
        eEventExtend.addParam("openid", str);
    }

    /**
     * A null GameInfo still writes all four keys as empty strings, and null fields of a present
     * GameInfo become empty strings, so the key set stays fixed.
     */
    private void addGameInfo(EEventExtend eEventExtend, GameInfo gameInfo) {
        if (gameInfo != null) {
            eEventExtend.addParam("roleid", StringUtils.nullToEmpty(gameInfo.getRoleId()));
            eEventExtend.addParam("rolename", StringUtils.nullToEmpty(gameInfo.getRoleName()));
            eEventExtend.addParam("serverid", StringUtils.nullToEmpty(gameInfo.getServerId()));
            eEventExtend.addParam("servername", StringUtils.nullToEmpty(gameInfo.getServerName()));
            return;
        }
        eEventExtend.addParam("roleid", "");
        eEventExtend.addParam("rolename", "");
        eEventExtend.addParam("serverid", "");
        eEventExtend.addParam("servername", "");
    }
}
