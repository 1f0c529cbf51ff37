/*
 * Declares the reporting contract that SDK code calls at each lifecycle step: launch and init,
 * token and const-id, captcha, login, activation, involvement, logout, identity verification, SMS
 * code, orders, the pay UI, crashes, exceptions and custom events. Most steps come as a start,
 * success and failure trio, where success may take a BehaviourPair and failure takes an ErrorInfo
 * or a code and message. init supplies the event host and configuration. getDid and getTraceId
 * expose identifiers owned by the underlying event SDK.
 */
package com.lorneren.bigdata.behaviour;

import com.lorneren.bean.BigDataEvent;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;

import java.util.Map;

public interface BigDataReporter {
    String getDid();

    String getTraceId();

    /**
     * In BigDataBehaviourImpl, this sets the host from the event's log payload when one is present
     * and then initializes the event SDK.
     */
    void init(BigDataEvent bigDataEvent);

    void onAppLaunch();

    void reportInvolvementStartWithType(String type);

    void reportActivateFailed(ErrorInfo errorInfo);

    void reportActivateSuccess(BehaviourPair behaviourPair);

    void reportActiveStart();

    void reportApiName(String apiName, String apiParam);

    void reportCaptchaFailed(int errorCode, String errorMsg, String sceneCode, String tid, String openId);

    void reportCaptchaStart(String tid, String sceneCode, String openId);

    void reportCaptchaSuccess(String verifyToken, String sceneCode, String tid, String openId);

    void reportChannelLoginFailed(int errorCode, String errorMsg);

    void reportChannelLoginStart();

    void reportChannelLoginSuccess(String channelUserId, String channelUserName);

    void reportConstIdStart();

    /**
     * BigDataBehaviourImpl ignores a null throwable and reports at most one crash per trace id.
     */
    void reportCrash(Throwable th);

    void reportCustomEvent(String eventName, Map<String, Object> params);

    void reportEventLog(String eventName, String cpOrderId, String price, String currency, String adLogType);

    void reportException(String scene, String exception);

    void reportExceptionStart(ErrorInfo errorInfo);

    void reportIdentityVerifyFailed(String openId, ErrorInfo errorInfo);

    void reportIdentityVerifyStart(String openId);

    void reportIdentityVerifySuccess(String openId);

    void reportInitFailed(ErrorInfo errorInfo);

    void reportInitStart();

    void reportInitSuccess(BehaviourPair behaviourPair);

    void reportInvolvementFailed(String openId, ErrorInfo errorInfo);

    void reportInvolvementStart(String openId);

    void reportInvolvementSuccess(String openId);

    void reportLoginFailed(ErrorInfo errorInfo);

    void reportLoginStart();

    void reportLoginSuccess(BehaviourPair behaviourPair, String openId);

    void reportLogoutFailed(String openId, ErrorInfo errorInfo);

    void reportLogoutStart(String openId);

    void reportLogoutSuccess(String openId);

    void reportOrderFailed(String amount, String productId, String currency, GameInfo gameInfo, ErrorInfo errorInfo);

    void reportOrderStart(String amount, String productId, String currency, String cpOrderNo, String orderSign, GameInfo gameInfo);

    void reportOrderSuccess(BehaviourPair behaviourPair, String amount, String productId, String currency, String cpOrderNo, String orderSign, GameInfo gameInfo);

    void reportPayFailed(BDPayType payType, ErrorInfo errorInfo);

    void reportPayUiEnd(BDPayType payType, String amount, String productId, String orderId, GameInfo gameInfo);

    void reportPayUiFailed(BDPayType payType, String amount, String productId, String orderId, int errorCode, String errorMsg);

    void reportPayUiStart(BDPayType payType, String amount, String productId, GameInfo gameInfo);

    void reportPlayGameStart(GameInfo gameInfo);

    void reportSmsCodeFailed(int scene, ErrorInfo errorInfo);

    /**
     * BigDataBehaviourImpl sends this only for scenes 1 and 5 and drops every other scene.
     */
    void reportSmsCodeStart(int scene);

    void reportSmsCodeSuccess(int scene);

    void reportTokenFailed(int errorCode, String errorMsg);

    void reportTokenSuccess(String token);

    void setGameInfo(GameInfo gameInfo);
}
