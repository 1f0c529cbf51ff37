package com.lorneren.bigdata.behaviour;

import com.lorneren.bean.BigDataEvent;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;

import java.util.Map;

/**
 * Reporting contract for SDK lifecycle, login, order, pay, crash and exception events. Each flow
 * has a Start call and Success or Failed calls; in BigDataBehaviourImpl the latter two report the
 * same end event, told apart by "result". init is expected before events so the host and global
 * trace id are set.
 */
public interface BigDataReporter {
    String getDid();

    String getTraceId();

    void init(BigDataEvent bigDataEvent);

    void onAppLaunch();

    void reportInvolvementStartWithType(String type);

    void reportActivateFailed(ErrorInfo errorInfo);

    void reportActivateSuccess(BehaviourPair behaviourPair);

    void reportActiveStart();

    void reportApiName(String str, String str2);

    void reportCaptchaFailed(int i, String str, String str2, String str3, String str4);

    void reportCaptchaStart(String str, String str2, String str3);

    void reportCaptchaSuccess(String str, String str2, String str3, String str4);

    void reportChannelLoginFailed(int i, String str);

    void reportChannelLoginStart();

    void reportChannelLoginSuccess(String str, String str2);

    void reportConstIdStart();

    /**
     * BigDataBehaviourImpl ignores null and reports at most one crash per trace id.
     */
    void reportCrash(Throwable th);

    void reportCustomEvent(String str, Map<String, Object> map);

    void reportEventLog(String str, String str2, String str3, String str4, String str5);

    void reportException(String str, String str2);

    void reportExceptionStart(ErrorInfo errorInfo);

    void reportIdentityVerifyFailed(String str, ErrorInfo errorInfo);

    void reportIdentityVerifyStart(String str);

    void reportIdentityVerifySuccess(String str);

    void reportInitFailed(ErrorInfo errorInfo);

    void reportInitStart();

    void reportInitSuccess(BehaviourPair behaviourPair);

    void reportInvolvementFailed(String str, ErrorInfo errorInfo);

    void reportInvolvementStart(String str);

    void reportInvolvementSuccess(String str);

    void reportLoginFailed(ErrorInfo errorInfo);

    void reportLoginStart();

    void reportLoginSuccess(BehaviourPair behaviourPair, String str);

    void reportLogoutFailed(String str, ErrorInfo errorInfo);

    void reportLogoutStart(String str);

    void reportLogoutSuccess(String str);

    void reportOrderFailed(String str, String str2, String str3, GameInfo gameInfo, ErrorInfo errorInfo);

    void reportOrderStart(String str, String str2, String str3, String str4, String str5, GameInfo gameInfo);

    void reportOrderSuccess(BehaviourPair behaviourPair, String str, String str2, String str3, String str4, String str5, GameInfo gameInfo);

    void reportPayFailed(BDPayType bDPayType, ErrorInfo errorInfo);

    void reportPayUiEnd(BDPayType bDPayType, String str, String str2, String str3, GameInfo gameInfo);

    void reportPayUiFailed(BDPayType bDPayType, String str, String str2, String str3, int i, String str4);

    void reportPayUiStart(BDPayType bDPayType, String str, String str2, GameInfo gameInfo);

    void reportPlayGameStart(GameInfo gameInfo);

    void reportSmsCodeFailed(int i, ErrorInfo errorInfo);

    /**
     * Only scenes 1 and 5 produce an event in BigDataBehaviourImpl.
     */
    void reportSmsCodeStart(int i);

    void reportSmsCodeSuccess(int i);

    void reportTokenFailed(int i, String str);

    void reportTokenSuccess(String str);

    void setGameInfo(GameInfo gameInfo);
}
