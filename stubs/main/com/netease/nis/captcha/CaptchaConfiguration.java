// Stand-in for Netease captcha's CaptchaConfiguration: which captcha to show, how, and to whom to report.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    final String captchaId;
    final CaptchaListener listener;

    private CaptchaConfiguration(String captchaId, CaptchaListener listener) {
        this.captchaId = captchaId;
        this.listener = listener;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        /** Accepted; no captcha window is shown here. */
        public Builder hideCloseButton(boolean hide) {
            return this;
        }

        /** Accepted; no captcha window is shown here. */
        public Builder touchOutsideDisappear(boolean disappear) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(captchaId, listener);
        }
    }
}
