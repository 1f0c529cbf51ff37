/*
 * Implements IRiskClient on top of the HTProtect and Captcha libraries. init configures HTProtect
 * and starts it with the product ID. Role info, logout and async token requests then go straight
 * to HTProtect. showCaptcha builds a new captcha configuration on each call and starts validation.
 */
package com.ew.intl.risk

import android.content.Context
import com.ew.intl.open.IRiskCaptchaCallback
import com.ew.intl.open.IRiskClient
import com.ew.intl.open.Logger
import com.netease.htprotect.HTProtect
import com.netease.htprotect.HTProtectConfig
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.net.URLEncoder

object RiskClient : IRiskClient {
    private const val TAG = "RiskClient"

    override fun init(
        context: Context,
        productId: String
    ) {
        val htProtectConfig = HTProtectConfig().apply {
            setServerType(3)
            setHost("ir-sdk-sgp.dun.163.com")
        }

        HTProtect.init(context, productId, null, htProtectConfig)
    }

    override fun setRoleInfo(
        businessId: String,
        roleId: String,
        roleName: String,
        serverName: String,
        serverId: Int
    ) {
        HTProtect.setRoleInfo(
            businessId,
            roleId,
            roleName,
            roleId,
            serverName,
            serverId,
            null
        )
    }

    override fun logout() {
        HTProtect.logOut()
    }

    override fun getRiskTokenAsync(
        businessId: String,
        timeoutMs: Int,
        callback: (String) -> Unit
    ) {
        try {
            HTProtect.getTokenAsync(
                timeoutMs,
                businessId
            ) { token ->
                Logger.d(TAG, "code:" + token?.code)

                // Only a non-null token with code 200 counts as success, and it is returned with a
                // v2_ prefix: token abc becomes v2_abc. Any other result gives an empty string,
                // which CwRiskManager passes on unchanged.
                if (token != null && token.code == 200) {
                    Logger.d(TAG, "async token received")
                    callback.invoke("v2_${token.token}")
                } else {
                    Logger.d(TAG, "async token failed" + token?.codeStr)
                    callback.invoke("")
                }
            }

        } catch (ex: Exception) {
            // An exception thrown while starting the request is also answered with an empty
            // string, so this path still delivers a result to the callback.
            Logger.e(TAG, "getRiskTokenAsync failed", ex)
            callback.invoke("")
        }
    }

    override fun showCaptcha(
        ctx: Context,
        captchaId: String,
        callback: IRiskCaptchaCallback
    ) {
        // The close button is hidden, and touches outside the captcha do not dismiss it.
        val builder = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .hideCloseButton(true)
            .touchOutsideDisappear(false)
            .listener(object : CaptchaListener {
                override fun onCaptchaShow() {
                    Logger.d(TAG, "onCaptchaShow")
                }

                override fun onValidate(
                    result: String?,
                    validate: String?,
                    message: String?,
                    usedType: String?,
                    errorValidate: String?
                ) {
                    // An empty validate value is only logged, and the caller's callback is not
                    // invoked for it.
                    if (validate.isNullOrEmpty()) {
                        Logger.d(TAG, "onError validate = null msg = $message")
                        return
                    } else {
                        // A non-empty value is URL-encoded and then prefixed: validate "a b"
                        // becomes v2_d=a+b.
                        callback.onSuccess("v2_d=${URLEncoder.encode(validate)}")
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Library error codes are passed on as decimal strings in the event field.
                    callback.onFailed(code.toString(), message ?: "")
                }

                override fun onClose(closeType: Captcha.CloseType?) {
                    Logger.d(TAG, "onClose closeType = ${closeType?.name}")
                }
            })
            .build(ctx)

        // init runs before validate so that the shared captcha instance uses this call's
        // configuration.
        val captcha = Captcha.getInstance()
        captcha.init(builder)
        captcha.validate()
    }
}
