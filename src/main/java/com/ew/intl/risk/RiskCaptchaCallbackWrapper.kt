/*
 * Forwards internal RiskCallback results unchanged to the public RiskCaptchaCallback, so
 * CwRiskManager serves both callback types through one captcha path.
 */
package com.ew.intl.risk

import com.lorneren.risk.RiskCaptchaCallback

class RiskCaptchaCallbackWrapper internal constructor(
    private val callback: RiskCaptchaCallback
) : RiskCallback {

    override fun onSuccess(token: String) {
        callback.onSuccess(token)
    }

    override fun onFailed(event: String, msg: String) {
        callback.onFailed(event, msg)
    }
}
