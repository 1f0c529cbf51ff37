package com.lorneren.risk;

/** The end of a captcha: its token, or why it failed. */
public interface RiskCaptchaCallback {
    void onFailed(String code, String msg);

    void onSuccess(String token);
}
