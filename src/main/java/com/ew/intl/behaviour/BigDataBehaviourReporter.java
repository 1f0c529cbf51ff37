/*
 * Lists the behaviour reports for each SDK flow: most flows have start, success and failed
 * methods, alongside setters for the game and order state that later reports read, and getters for
 * the device id and trace id. BigDataBehaviourManager implements it.
 */
package com.ew.intl.behaviour;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.open.ExError;

public interface BigDataBehaviourReporter {

    /**
     * 获取DID
     */
    String getDid();

    // ========== 初始化 ==========
    void reportInitStart();

    void reportInitSuccess(LoginResult2 result);

    void reportInitFailed(ExError error);

    // ========== 激活 ==========
    void reportActiveStart();

    void reportActiveSuccess(LoginResult2 result);

    void reportActiveFailed(ExError error);

    // ========== 注册 ==========
    void reportRegisterStart(String regType);

    void reportRegisterSuccess(String openId, String regType);

    void reportRegisterFailed(String regType, int errorCode, String errorMessage);

    // ========== 登录 ==========
    void reportLoginStart(String accountType);

    /**
     * accountType is not sent as is by the implementation; it is matched against a cached
     * username.
     */
    void reportLoginSuccess(String openId, String accountType, LoginResult2 result);

    void reportLoginFailed(String accountType, ExError error);

    // ========== 登出 ==========

    void reportLogoutStart(String openId);

    void reportLogoutSuccess(String openId, LoginResult2 result);

    void reportLogoutFailed(String openId, ExError error);

    // ========== 身份验证 ==========

    void reportIdentityVerifyStart(String openId);

    void reportIdentityVerifySuccess(String openId);

    void reportIdentityVerifyFailed(String openId, ExError error);

    // ========== 获取短信验证码 ==========

    void reportGetSmsCodeStart(String openId, int sceneType, boolean isBind);

    void reportGetSmsCodeSuccess(String openId, int sceneType, boolean isBind);

    void reportGetSmsCodeFailed(String openId, int sceneType, boolean isBind, ExError error);

    // ========== 获取订单 ==========
    void reportGetOrderStart(String amount, String productId, String currency);

    void reportGetOrderSuccess(String amount, String productId, String currency, LoginResult2 result);

    /**
     * This failure has no currency argument; the implementation sends a fixed currency.
     */
    void reportGetOrderFailed(String amount, String productId, ExError error);

    /**
     * There is no matching success or failure method for receipts.
     */
    void reportGetReceiptStart(String transactionId, String amount, String productId, String orderId);

    // ========== 拉起支付页 ==========
    void reportShowPayUiStart();

    void reportShowPayUiSuccess();

    void reportShowPayUiFailed(int errorCode, String errorMessage);

    // ========== 支付失败 ==========
    void reportGetPayFailed(ExError error);

    // ========== 流程步骤 ==========
    void reportFlowStep(String stepMsg, String stepId);

    void reportStepStart(String stepMsg, String stepId);

    // ========== 异常 ==========
    void reportExceptionStart(String errorCode, String errorMessage);

    void reportExceptionFailed(ExError error);

    // ========== 设置游戏信息 ==========
    void setGameInfo(EwGameInfo gameInfo);

    // ========== 设置订单信息 ==========
    void setPayOrder(PayOrder payOrder);

    // ========== 人机验证 ==========
    void reportCaptchaStart(String tid, String scene, String openId);

    /**
     * The implementation treats the first string as a verify token and the third as a tid.
     */
    void reportCaptchaSuccess(String anyCode, String scene, String type, String openId);

    /**
     * The implementation treats the fourth string as a tid.
     */
    void reportCaptchaFailed(int errorCode, String errorMessage, String scene, String type, String openId);

    // ========== 事件埋点 ==========
    void reportEventLog(String eventName, String cpOrderId, String amount, String currency, String content, String data);

    // ========== 获取 TraceId ==========
    String getTraceId();
}
