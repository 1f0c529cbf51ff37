package com.lorneren.bd.behaviour;

import com.lorneren.open.ErrorInfo;
import com.lorneren.util.SuperLog;

import java.util.UUID;

/** The behaviour log of API errors and captchas, and the trace id ("lid") every call carries. */
public final class BehaviourLogger {
    private static final String TAG = SuperLog.prefixTag("BehaviourLogger");
    private static final BehaviourLogger INSTANCE = new BehaviourLogger();
    private final String traceId = UUID.randomUUID().toString().replace("-", "");

    private BehaviourLogger() {
    }

    public static BehaviourLogger getInstance() {
        return INSTANCE;
    }

    /** One id for this run of the app. */
    public String getTraceId() {
        return traceId;
    }

    public void flush() {
        SuperLog.debug(TAG, "flush");
    }

    public void logError(ErrorInfo error) {
        SuperLog.warn(TAG, "api error: %s", error);
    }

    public void logCaptchaStart(String serverTid, String scene, String accessToken) {
        SuperLog.debug(TAG, "captcha start: tid=%s scene=%s", serverTid, scene);
    }

    public void logCaptchaSuccess(String token, String scene, String serverTid, String accessToken) {
        SuperLog.debug(TAG, "captcha ok: tid=%s scene=%s", serverTid, scene);
    }

    public void logCaptchaFailed(int code, String msg, String scene, String serverTid, String accessToken) {
        SuperLog.warn(TAG, "captcha failed: %d %s tid=%s scene=%s", code, msg, serverTid, scene);
    }
}
