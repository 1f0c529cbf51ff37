// Stand-in for Netease captcha: the captcha service can't be reached here, so every validation ends in its error callback.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {
    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
    }

    public void validate() {
        CaptchaConfiguration config = configuration;
        if (config != null && config.listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.listener.onError(-1,
                    "The captcha service can't be reached here (captcha " + config.captchaId + ")"));
        }
    }

    /** How a captcha window was closed; none is shown here. */
    public enum CloseType {
    }
}
