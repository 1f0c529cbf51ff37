package com.lorneren.bd.behaviour;

import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.open.ErrorInfo;

/**
 * The API layer's behaviour log: API errors, captchas and the trace id ("lid") every call carries,
 * reported through BehaviourManager (the events_exception / events_captcha events).
 */
public final class BehaviourLogger {
    private static final BehaviourLogger INSTANCE = new BehaviourLogger();

    private BehaviourLogger() {
    }

    public static BehaviourLogger getInstance() {
        return INSTANCE;
    }

    public String getTraceId() {
        return BehaviourManager.getInstance().getTraceId();
    }

    /** The events go out as they are reported; nothing is held back. */
    public void flush() {
    }

    public void logError(ErrorInfo error) {
        BehaviourManager.getInstance().reportExceptionStart(error);
    }

    public void logCaptchaStart(String serverTid, String scene, String accessToken) {
        BehaviourManager.getInstance().reportCaptchaStart(serverTid, accessToken, scene);
    }

    public void logCaptchaSuccess(String token, String scene, String serverTid, String accessToken) {
        BehaviourManager.getInstance().reportCaptchaSuccess(serverTid, accessToken, token, scene);
    }

    public void logCaptchaFailed(int code, String msg, String scene, String serverTid, String accessToken) {
        BehaviourManager.getInstance().reportCaptchaFailed(code, msg, serverTid, accessToken, scene);
    }
}
