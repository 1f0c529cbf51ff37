/*
 * Loads an optional core risk manager on first use by reading the INSTANCE field of a Kotlin
 * object found by its class name, and forwards risk calls to it. If loading fails or the instance
 * does not implement IRiskManager, every method falls back to a default: the checks return false
 * and the token and captcha requests answer their callback directly.
 */
package com.lorneren.risk

import android.content.Context
import com.lorneren.util.SuperLog

object RiskManager {

    private val TAG: String = SuperLog.prefixTag("RiskManager")

    private const val CORE_RISK_MANAGER_CLASS = "com.ew.intl.risk.CwRiskManager"

    /**
     * lazy caches the result, so a failed load is logged once and never retried.
     */
    private val coreRiskManager: IRiskManager? by lazy {
        var ret: IRiskManager? = null
        try {
            val clazz = Class.forName(CORE_RISK_MANAGER_CLASS)
            val instance = clazz.getField("INSTANCE").get(null)
            if (instance is IRiskManager) {
                ret = instance
            }
        } catch (e: Exception) {
            SuperLog.error(TAG, "load core RiskManager failed", e)
        }
        ret
    }

    fun init(ctx: Context) {
        coreRiskManager?.init(ctx)
    }

    fun isRiskAvailable(): Boolean {
        return coreRiskManager?.isRiskAvailable() ?: false
    }

    fun isCaptchaEnabled(): Boolean {
        return coreRiskManager?.isCaptchaEnabled() ?: false
    }

    fun getRiskTokenAsync(domainType: String, callback: RiskTokenCallback) {
        // The forwarded call returns Unit, not null, so the elvis branch runs only when no core
        // manager was loaded; showCaptcha below relies on the same rule.
        coreRiskManager?.getRiskTokenAsync(domainType, callback) ?: callback.onResult("")
    }

    fun showCaptcha(ctx: Context, callback: RiskCaptchaCallback) {
        coreRiskManager?.showCaptcha(ctx, callback) ?: 
        callback.onFailed("invalidRiskSDK", "Core RiskManager is unavailable")
    }
}
