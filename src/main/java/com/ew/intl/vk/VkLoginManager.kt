/*
 * Creation of the VK client happens once, when this singleton is first used; after that, init and
 * login either forward to that client or, if client is null, only log an error, so the login
 * callback is then never invoked.
 */
package com.ew.intl.vk

import android.app.Activity
import com.ew.intl.open.ILoginClient
import com.ew.intl.open.SimpleCallback
import com.ew.intl.open.SimpleFactory
import com.ew.intl.open.ThirdUserInfo
import com.ew.intl.util.LogUtils
import com.ew.intl.util.reflect.ReflectUtils
/**
 * Looks up the optional VK login client by reflection and forwards init and login calls to it.
 */
object VkLoginManager {
    private const val clientFactoryClassName = "com.ew.intl.open.VkClientFactory"
    private val TAG = LogUtils.makeTag("VkLoginManager")
    private var client: ILoginClient? = null

    init {
        // Any Throwable from reflection, such as a missing factory class, is caught so the object
        // still initializes with a null client.
        try {
            val f = ReflectUtils.createInstance(clientFactoryClassName, SimpleFactory::class.java)
            // A factory result that is not an ILoginClient leaves client null instead of throwing.
            client = f.createClient() as? ILoginClient
        } catch (ex: Throwable) {
            LogUtils.e(TAG, "create VkClientFactory failed");
        }
    }

    fun init(activity: Activity) {
        if (client != null) {
            client?.init(activity)
        } else {
            LogUtils.e(TAG, "init client is null")
        }
    }

    fun login(activity: Activity, callback: SimpleCallback<ThirdUserInfo>) {
        if (client != null) {
            client?.login(activity, callback)
        } else {
            LogUtils.e(TAG, "login client is null")
        }
    }
}
