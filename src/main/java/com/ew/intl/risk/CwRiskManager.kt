/*
 * Connects the SDK's IRiskManager interface to an optional risk plugin that is loaded by
 * reflection. init must run first, because it builds the IRiskClient that every later call reads
 * from riskClient. Business IDs and the token timeout come from the risk control section of
 * DataManager's init data. Plugin exceptions are logged and become an empty token or an onFailed
 * result.
 */
package com.ew.intl.risk

import android.content.Context
import com.ew.intl.bean.EwGameInfo
import com.ew.intl.bean.RiskControlData
import com.ew.intl.data.DataManager
import com.ew.intl.logic.SdkConfig
import com.ew.intl.logic.SdkUtils
import com.ew.intl.open.IRiskClient
import com.ew.intl.open.IRiskClientFactory
import com.ew.intl.util.LogUtils
import com.ew.intl.util.reflect.ReflectUtils
import com.lorneren.risk.IRiskManager
import com.lorneren.risk.RiskCaptchaCallback
import com.lorneren.risk.RiskTokenCallback

object CwRiskManager : IRiskManager {
    private val TAG = LogUtils.makeLogTag("RiskManager")

    const val CLASS_NAME = "com.ew.intl.open.RiskClientFactory"

    /**
     * This is checked once, when the object is first used. If the factory class is absent, init
     * returns early and riskClient stays null.
     */
    private val isFennoNixSdkAvailable = ReflectUtils.isClassAvailable(CLASS_NAME)

    private var riskClient: IRiskClient? = null

    override fun init(ctx: Context) {
        LogUtils.log(TAG, "FennoNixSdk init.")

        if (!isFennoNixSdkAvailable) {
            LogUtils.log(TAG, "init: FennoNixSdk is disabled.")
            return
        }

        try {
            val factory = ReflectUtils.newInstance(
                CLASS_NAME,
                IRiskClientFactory::class.java
            )
            
            // A null factory leaves riskClient null. Token and captcha requests then report
            // failure, and role or logout calls do nothing.
            riskClient = factory?.createClient()

            riskClient?.init(ctx, SdkConfig.getInstance(ctx).htRiskProductId)
        } catch (t: Throwable) {
            // Cleared so that a client whose init threw is never used afterwards.
            riskClient = null
            LogUtils.log(TAG, "init risk plugin failed", t)
        }
    }

    override fun isRiskAvailable(): Boolean {
        // This reports only whether the plugin class is present, not whether init succeeded. Token
        // and captcha calls therefore also check riskClient.
        return isFennoNixSdkAvailable
    }


    fun isFennoNixSdkAvailable(): Boolean {
        return isFennoNixSdkAvailable
    }

    private fun getRiskControl(): RiskControlData? {
        val initData = DataManager.getInstance().initData
        return initData?.riskControl()
    }

    fun setRoleInfo(roleInfo: EwGameInfo) {
        val businessId = getRiskControl()?.roleBusinessId()
        if (businessId.isNullOrEmpty()) {
            LogUtils.log(TAG, "setRoleInfo skipped: device fingerprint business ID is empty")
            return
        }

        try {
            // A server ID that is not a decimal integer, such as "s1", is sent as -1.
            riskClient?.setRoleInfo(
                businessId,
                roleInfo.getRoleId(),
                roleInfo.getRoleName(),
                roleInfo.getServerName(),
                roleInfo.getServerId().toIntOrNull() ?: -1
            )
        } catch (t: Throwable) {
            LogUtils.log(TAG, "setRoleInfo failed", t)
        }
    }

    fun logout() {
        try {
            riskClient?.logout()
        } catch (t: Throwable) {
            LogUtils.log(TAG, "logout risk plugin failed", t)
        }
    }

    override fun isCaptchaEnabled(): Boolean {
        // True only when the configured flag equals 1. Missing init data or missing risk config
        // counts as disabled.
        return DataManager.getInstance().initData?.riskControl()?.captchaEnabled() == 1
    }

    override fun getRiskTokenAsync(
        domainType: String,
        callback: RiskTokenCallback
    ) {
        val client = riskClient
        if (!isRiskAvailable() || client == null) {
            callback.onResult("")
            return
        }

        val riskControl = getRiskControl()
        // Only "login" and "pay" map to a configured business ID. Any other domain type gives an
        // empty ID and so takes the empty-token path below.
        val businessId = when (domainType) {
            "login" -> riskControl?.loginBusinessId()
            "pay" -> riskControl?.payBusinessId()
            else -> ""
        }.orEmpty()

        val timeoutMs = riskControl?.timeoutMs() ?: 0

        // For example, a timeout of 0 or missing config still answers the caller, with an empty
        // token.
        if (businessId.isEmpty() || timeoutMs <= 0) {
            LogUtils.log(TAG, "getRiskTokenAsync skipped: risk control config is missing")
            callback.onResult("")
            return
        }

        try {
            client.getRiskTokenAsync(
                businessId,
                timeoutMs
            ) { token ->
                callback.onResult(token)
            }
        } catch (t: Throwable) {
            LogUtils.log(TAG, "getRiskTokenAsync failed", t)
            callback.onResult("")
        }
    }

    override fun showCaptcha(
        ctx: Context,
        callback: RiskCaptchaCallback
    ) {
        // Wraps the public callback in the internal RiskCallback type so that both entry points
        // share one implementation.
        showCaptcha(ctx, RiskCaptchaCallbackWrapper(callback))
    }

    fun showCaptcha(
        ctx: Context,
        callback: RiskCallback
    ) {
        if (!isRiskAvailable() || riskClient == null) {
            callback.onFailed(
                "invalidRiskSDK",
                "RiskSdk is disabled"
            )
            return
        }

        val businessId = getRiskControl()?.captchaBusinessId()
        if (businessId.isNullOrEmpty()) {
            callback.onFailed(
                "invalidRiskConfig",
                "Captcha business ID is empty"
            )
            return
        }

        // The captcha is shown on the current foreground activity, not on the context that was
        // passed in.
        val activity = SdkUtils.getCurrentActivity()
        if (activity == null) {
            callback.onFailed(
                "invalidActivity",
                "Foreground activity is unavailable"
            )
            return
        }

        try {
            riskClient?.showCaptcha(
                activity,
                businessId,
                CaptchaCallbackWrapper(callback)
            )
        } catch (t: Throwable) {
            LogUtils.log(TAG, "showCaptcha failed", t)
            callback.onFailed(
                "riskPluginError",
                t.message ?: "Risk plugin error"
            )
        }
    }
}
