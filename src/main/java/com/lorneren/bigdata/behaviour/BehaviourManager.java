/*
 * Process-wide facade that forwards each BigDataReporter call to a BigDataBehaviourImpl delegate,
 * or drops the call when there is none. Whether a delegate exists is decided once, in the
 * constructor run by the first getInstance call. That needs the big-data switch to report the SDK
 * as available, the config to enable big data, a non-empty debug event app key and secret, and a
 * create that does not throw. Every reporting method checks the delegate first, so while it is
 * absent calls are discarded, not queued. The channel track helpers funnel into reportEventLog,
 * and the age-check track method funnels into the identity-verify reports.
 */
package com.lorneren.bigdata.behaviour;

import android.text.TextUtils;
import android.util.Log;

import com.lorneren.bigdata.BigDataSwitch;
import com.lorneren.bean.BigDataConfig;
import com.lorneren.bean.BigDataEvent;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.util.SuperLog;

import java.util.Map;

public class BehaviourManager implements BigDataReporter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager;
     * without it another thread could see a non-null reference before the constructor finished.
     */
    private static volatile BehaviourManager instance;
    private static final String TAG = SuperLog.prefixTag("BigDataBehaviourManager");
    /**
     * Null means reporting is off. It is assigned only in the constructor, so once getInstance
     * returns, whether events are sent stays fixed for the process.
     */
    private BigDataReporter delegate;
    /**
     * Channel names that the track helpers pass as the last reportEventLog argument.
     */
    protected static final String FACEBOOK = "facebook";
    protected static final String FIREBASE = "firebase";
    protected static final String APPSFLYER = "appsflyer";
    protected static final String TIKTOK = "tiktok";

    private BehaviourManager() {
        BigDataSwitch bigDataSwitch = BigDataSwitch.getInstance();
        // The switch and the config flag are checked first, so a disabled SDK never reads the
        // debug event credentials.
        if (!bigDataSwitch.isSdkAvailable() || !SdkConfigs.getInstance().isEnableBigDataSDK()) {
            delegate = null;
            Log.w(TAG, "no class or disabled");
            return;
        }
        String appKey = SdkConfigs.getInstance().getDebugEventAppKey();
        // A missing key or secret returns early and leaves delegate at its default null, the same
        // disabled state as above.
        if (TextUtils.isEmpty(appKey)) {
            Log.w(TAG,"DebugEvent appKey was null");
            return;
        }
        String appSec = SdkConfigs.getInstance().getDebugEventAppSec();
        if(TextUtils.isEmpty(appSec)){
            Log.w(TAG,"DebugEvent appSec was null");
            return;
        }
        try {
            // The delegate is built from the debug event key and secret plus a fixed third string
            // argument.
            BigDataConfig config = new BigDataConfig(appKey, appSec, "101");
            delegate = BigDataBehaviourImpl.create(config);
            Log.i(TAG, "create instance success");
        } catch (Throwable e) {
            e.printStackTrace();
            delegate = null;
            Log.w(TAG, "create instance error: " + e);
        }

    }

    public static BehaviourManager getInstance() {
        // The unsynchronized first check keeps later calls lock-free. The second check inside the
        // lock stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (BehaviourManager.class) {
                if (instance == null) {
                    instance = new BehaviourManager();
                }
            }
        }
        return instance;
    }

    private boolean isDelegateReady() {
        // Guard used by every reporting method below.
        return delegate != null;
    }

    @Override
    public void onAppLaunch() {
        if (!isDelegateReady()) {
            return;
        }
        delegate.onAppLaunch();
    }

    @Override
    public void reportCustomEvent(String eventName, Map<String, Object> params) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportCustomEvent(eventName, params);
    }

    @Override
    public void reportInitFailed(ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportInitFailed(errorInfo);
    }

    @Override
    public void reportChannelLoginStart() {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportChannelLoginStart();
    }

    @Override
    public void reportActiveStart() {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportActiveStart();
    }

    @Override
    public void reportLoginStart() {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportLoginStart();
    }

    @Override
    public String getDid() {
        // With no delegate this returns null, while getTraceId returns an empty string, so callers
        // of getDid must handle null.
        if (!isDelegateReady()) {
            return null;
        }
        return delegate.getDid();
    }

    @Override
    public String getTraceId() {
        if (!isDelegateReady()) {
            return "";
        }
        return delegate.getTraceId();
    }

    public void trackFacebook(String event){
        // Logs a bare event on the FACEBOOK channel with empty order id, amount and currency. The
        // three helpers below do the same for FIREBASE, TIKTOK and APPSFLYER.
        this.trackOnChannel(event,FACEBOOK);
    }

    public void trackFirebase(String event){
        trackOnChannel(event,FIREBASE);
    }

    public void trackTiktok(String event){
        trackOnChannel(event,TIKTOK);
    }

    public void trackAppsflyer(String event){
        trackOnChannel(event,APPSFLYER);
    }

    @Override
    public void init(BigDataEvent bigDataEvent) {
        // While disabled, the event and its route config are not used at all.
        if (!isDelegateReady()) {
            return;
        }
        delegate.init(bigDataEvent);
    }

    /**
     * One step of the age check (steps "1" to "8" of the age dialogs) as an identity-verify event:
     * a failure when an error is given, a success when a result is given, else the step's start.
     */
    public void track(String step, int index, BehaviourPair result, ErrorInfo error) {
        // The event name is built from step and index: step "3" and index 2 give "age_3_2". When
        // both an error and a result are given, the error wins.
        String name = "age_" + step + "_" + index;
        if (error != null) {
            reportIdentityVerifyFailed(name, error);
        } else if (result != null) {
            // The success payload is the name, a space and the result's string form.
            reportIdentityVerifySuccess(name + " " + result);
        } else {
            reportIdentityVerifyStart(name);
        }
    }

    @Override
    public void reportInitStart() {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportInitStart();
    }

    @Override
    public void reportChannelLoginSuccess(String userId, String token) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportChannelLoginSuccess(userId, token);
    }

    @Override
    public void reportInvolvementSuccess(String actId) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportInvolvementSuccess(actId);
    }

    @Override
    public void reportLogoutStart(String extra) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportLogoutStart(extra);
    }

    @Override
    public void reportInvolvementStart(String actId) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportInvolvementStart(actId);
    }

    @Override
    public void reportLogoutSuccess(String extra) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportLogoutSuccess(extra);
    }
    @Override
    public void reportActivateSuccess(BehaviourPair extra) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportActivateSuccess(extra);
    }

    @Override
    public void reportInitSuccess(BehaviourPair extra) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportInitSuccess(extra);
    }

    @Override
    public void reportIdentityVerifyStart(String identityVerifyName) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportIdentityVerifyStart(identityVerifyName);
    }

    @Override
    public void reportExceptionStart(ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportExceptionStart(errorInfo);
    }

    public void trackTiktokEvent(String eventname,String orderId,String payamount,String currency){
        // The parameters map by position onto reportEventLog: order id as param1, amount as
        // param2, currency as param3 and channel name as param4. The other *Event helpers keep the
        // same order.
        reportEventLog(eventname,orderId,payamount,currency,TIKTOK);
    }

    public void trackOnChannel(String eventName, String channel) {
        // Accepts any channel string, and the order id, amount and currency slots are sent as
        // empty strings, not null.
        reportEventLog(eventName, "", "", "", channel);
    }

    public void trackFirebaseEvent(String eventname,String orderId,String payamount,String currency){
        reportEventLog(eventname,orderId,payamount,currency,FIREBASE);
    }

    public void trackFacebookEvent(String eventname,String orderId,String payamount,String currency){
        reportEventLog(eventname,orderId,payamount,currency,FACEBOOK);
    }

    public void trackAppsflyerEvent(String eventname,String orderId,String payamount,String currency){
        reportEventLog(eventname,orderId,payamount,currency,APPSFLYER);
    }

    @Override
    public void reportActivateFailed(ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportActivateFailed(errorInfo);
    }

    @Override
    public void reportLoginFailed(ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportLoginFailed(errorInfo);
    }

    @Override
    public void reportLogoutFailed(String extra, ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportLogoutFailed(extra, errorInfo);
    }

    @Override
    public void reportPayFailed(BDPayType payType, ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportPayFailed(payType, errorInfo);
    }

    @Override
    public void reportLoginSuccess(BehaviourPair extra, String userId) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportLoginSuccess(extra, userId);
    }

    @Override
    public void reportChannelLoginFailed(int code, String msg) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportChannelLoginFailed(code, msg);
    }

    @Override
    public void reportInvolvementStartWithType(String type) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportInvolvementStartWithType(type);
    }

    @Override
    public void reportConstIdStart() {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportConstIdStart();
    }

    @Override
    public void reportOrderStart(String orderId, String partnerId, String price, String currency, String payType, GameInfo gameInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportOrderStart(orderId, partnerId, price, currency, payType, gameInfo);
    }

    @Override
    public void reportInvolvementFailed(String actId, ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportInvolvementFailed(actId, errorInfo);
    }

    @Override
    public void reportOrderSuccess(BehaviourPair extra, String orderId, String price, String currency, String payType, String partnerId, GameInfo gameInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportOrderSuccess(extra, orderId, price, currency, payType, partnerId, gameInfo);
    }

    @Override
    public void setGameInfo(GameInfo gameInfo) {
        // Game info is kept only by the delegate; while disabled it is discarded and nothing is
        // stored here.
        if (!isDelegateReady()) {
            return;
        }
        delegate.setGameInfo(gameInfo);
    }

    @Override
    public void reportOrderFailed(String price, String currency, String payType, GameInfo gameInfo, ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportOrderFailed(price, currency, payType, gameInfo, errorInfo);
    }

    @Override
    public void reportSmsCodeSuccess(int repeatCount) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportSmsCodeSuccess(repeatCount);
    }

    @Override
    public void reportPayUiStart(BDPayType payType, String price, String currency, GameInfo gameInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportPayUiStart(payType, price, currency, gameInfo);
    }

    @Override
    public void reportApiName(String apiName, String metaApiName) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportApiName(apiName, metaApiName);
    }

    @Override
    public void reportPayUiEnd(BDPayType payType, String gateway, String price, String currency, GameInfo gameInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportPayUiEnd(payType, gateway, price, currency, gameInfo);
    }

    @Override
    public void reportTokenSuccess(String routeInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportTokenSuccess(routeInfo);
    }

    @Override
    public void reportPayUiFailed(BDPayType payType, String price, String currency, String payGateway, int errorCode, String errorMsg) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportPayUiFailed(payType, price, currency, payGateway, errorCode, errorMsg);
    }

    @Override
    public void reportIdentityVerifySuccess(String extra) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportIdentityVerifySuccess(extra);
    }

    @Override
    public void reportIdentityVerifyFailed(String identityVerifyName, ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportIdentityVerifyFailed(identityVerifyName, errorInfo);
    }

    @Override
    public void reportPlayGameStart(GameInfo gameInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportPlayGameStart(gameInfo);
    }

    @Override
    public void reportSmsCodeStart(int repeatCount) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportSmsCodeStart(repeatCount);
    }

    @Override
    public void reportSmsCodeFailed(int repeatCount, ErrorInfo errorInfo) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportSmsCodeFailed(repeatCount, errorInfo);
    }

    @Override
    public void reportCrash(Throwable e) {
        // With no delegate the Throwable is neither logged nor rethrown here.
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportCrash(e);
    }

    @Override
    public void reportException(String exceptionName, String exception) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportException(exceptionName, exception);
    }

    @Override
    public void reportCaptchaSuccess(String verifyToken, String sceneCode, String tid, String openId) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportCaptchaSuccess(verifyToken, sceneCode, tid, openId);
    }

    @Override
    public void reportCaptchaFailed(int errorCode, String errorMsg, String account, String userId, String type) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportCaptchaFailed(errorCode, errorMsg, account, userId, type);
    }

    @Override
    public void reportTokenFailed(int errorCode, String errorMsg) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportTokenFailed(errorCode, errorMsg);
    }

    @Override
    public void reportCaptchaStart(String account, String userId, String type) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportCaptchaStart(account, userId, type);
    }

    @Override
    public void reportEventLog(String eventName, String param1, String param2, String param3, String param4) {
        if (!isDelegateReady()) {
            return;
        }
        delegate.reportEventLog(eventName, param1, param2, param3, param4);
    }

}
