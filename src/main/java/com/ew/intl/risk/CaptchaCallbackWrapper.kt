/*
 * Forwards the plugin's captcha results, a success token or a failure event and message, unchanged
 * to the SDK's internal RiskCallback.
 */
package com.ew.intl.risk

import com.ew.intl.open.IRiskCaptchaCallback

class CaptchaCallbackWrapper internal constructor(
    private val callback: RiskCallback
) : IRiskCaptchaCallback {

    override fun onSuccess(token: String) {
        callback.onSuccess(token)
    }

    override fun onFailed(event: String, msg: String) {
        callback.onFailed(event, msg)
    }
}
