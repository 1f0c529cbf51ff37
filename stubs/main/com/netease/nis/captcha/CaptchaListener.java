// Stand-in for Netease captcha's CaptchaListener: how a captcha is shown, passed, failed or closed.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onCaptchaShow();

    void onValidate(String result, String validate, String message, String usedType, String errorValidate);

    void onError(int code, String message);

    void onClose(Captcha.CloseType closeType);
}
