/*
 * Wraps an optional payment plugin client, which is created by reflection when the object is first
 * used, and forwards init, record checks, payment, product queries and review prompts to it. Every
 * entry point copes with the plugin being absent. Some only log and return, doZF also shows a
 * toast, and queryProductList and showReview answer their callback themselves. Purchase validation
 * never touches the plugin: it records a behaviour event and then goes straight to the API client.
 */
package com.ew.intl.rst

import android.app.Activity
import android.content.Context
import com.ew.intl.api.EwApiClient
import com.ew.intl.behaviour.BigDataBehaviourManager
import com.ew.intl.bean.UserData
import com.ew.intl.logic.SdkManager
import com.ew.intl.util.ToastUtils
import com.ew.intl.open.Callback
import com.ew.intl.open.EwSkuDetails
import com.ew.intl.open.ISTClient
import com.ew.intl.open.SimpleCallback
import com.ew.intl.open.SimpleFactory
import com.ew.intl.open.ValidateData
import com.ew.intl.open.ZFConfig
import com.ew.intl.open.ZFResult
import com.ew.intl.util.LogUtils
import com.ew.intl.util.reflect.ReflectUtils
object RstManager {
    private val TAG = LogUtils.makeLogTag("RstManager")

    private const val RST_FACTORY_CLASS = "com.ew.intl.open.RSTFactory"

    /**
     * Stays null when the factory class is missing or fails to build a client; isAvailable and
     * every guard below read it.
     */
    private var client: ISTClient? = null

    init {
        // The RST plugin is optional; load its factory by reflection
        try {
            // Catching Throwable rather than Exception also absorbs class-loading errors, so
            // initializing this object never fails just because the plugin is absent.
            client = ReflectUtils.newInstance(RST_FACTORY_CLASS, SimpleFactory::class.java).createClient() as? ISTClient
        } catch (th: Throwable) {
            LogUtils.e(TAG, "create RSTClient failed")
        }
    }

    fun isAvailable(): Boolean {
        return client != null
    }

    fun init(activity: Activity?) {
        client?.init(activity)
    }

    fun checkRecords(callback: Callback<ZFResult?>) {
        if (client == null) {
            LogUtils.e(TAG, "checkRecords client is null")
            return
        }
        client?.checkRecords(callback)
    }

    fun checkConsume(context: Context?, data: UserData?) {
        LogUtils.d(TAG, "checkConsume")
        // Login success is reported before the plugin's records are checked, and the record check
        // is skipped silently when no plugin is loaded.
        SdkManager.getInstance().callbackLoginSuccess(data)
        client?.checkRecords(ConsumeCallback())
    }

    fun doZF(activity: Activity?, config: ZFConfig?) {
        if (client == null) {
            LogUtils.w(TAG, "doZF client is null")
            ToastUtils.show(activity, "PLUGIN UNAVAILABLE")
            return
        }
        client?.doZF(activity, config)
    }

    fun queryProductList(
        activity: Activity?,
        productIds: List<String?>?,
        callback: SimpleCallback<List<EwSkuDetails?>?>?
    ) {
        if (client == null) {
            LogUtils.e(TAG, "queryProductList client is null")
            // There is no return here: after the callback receives null, the null-safe call below
            // does nothing, so the callback still fires once.
            callback?.callback(null)
        }

        client?.queryProductList(activity, productIds, callback)
    }

    fun validatePurchase(
        ctx: Context,
        productId: String,
        orderNum: String,
        purchaseToken: String,
        isAuto: Boolean,
        isPostData: Boolean,
        callback: Callback<ValidateData?>
    ) {
        BigDataBehaviourManager.getInstance().onPurchaseValidate(purchaseToken, "", productId, orderNum)
        // Validation runs through the API client whether or not the plugin loaded, with the
        // caller's callback wrapped in ValidateCallback.
        callback.let {
            EwApiClient.validatePurchase(
                ctx,
                productId,
                orderNum,
                purchaseToken,
                isAuto,
                isPostData,
                null,
                ValidateCallback(it)
            )
        }
    }
    
    fun showReview(activity: Activity, callback: SimpleCallback<Boolean?>) {
        if (client == null) {
            LogUtils.e(TAG, "showReview client is null")
            // As in queryProductList, falling through after answering false is harmless because
            // client is null at the call below.
            callback.callback(false)
        }
        client?.showReview(activity, callback)
    }
}
