/*
 * Links a VK account to the SDK user, either by sending the VK profile to the bind endpoint or by
 * logging in directly with it. Both entry points reject a null activity, optionally clear account
 * data, run VK sign-in, and pass the resulting ThirdUserInfo, tagged with account type 12, to a
 * companion handler. The bind path reports through ResultCallback to onBindSuccess or
 * onBindFailed, which show toasts. The login path uses UserDataCallback, which forwards UserData
 * to EwSdkCore.onLoginSuccess or shows a one-button error dialog. When needClear is set,
 * clearAccount runs again once the server answers, on success and on error alike.
 */
package com.ew.intl.logic.bind

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import com.ew.intl.R
import com.ew.intl.bean.UserData
import com.ew.intl.logic.EwSdkCore
import com.ew.intl.logic.SdkHelper
import com.ew.intl.logic.UserManager
import com.ew.intl.open.Callback
import com.ew.intl.open.ExError
import com.ew.intl.open.ModuleHelper
import com.ew.intl.open.SimpleCallback
import com.ew.intl.open.ThirdUserInfo
import com.ew.intl.vk.VkLoginManager

class VkBindHelper : BaseBindHelper() {

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Login variant: the VK profile goes straight to thirdPartyLogin, so success ends in
     * EwSdkCore.onLoginSuccess and server errors in a dialog; the Boolean callback is only used
     * when VK returns no profile.
     */
    override fun bindVkWithPrompt(activity: Activity?, needClear: Boolean, callback: Callback<Boolean>?) {
        // A null activity fails at once with code -1, before any account data is cleared.
        if (activity == null) {
            onBindFailed(ExError(-1), callback)
            return
        }
        // 清除账号数据
        if (needClear) {
            clearAccountData(activity)
        }
        // this is the helper itself, captured so the companion handler can reach its toasts,
        // callbacks and clearAccount.
        VkLoginManager.login(activity, SimpleCallback {
            onVkUserInfoLogin(activity, this, callback, needClear, it)
        })
    }
    /**
     * 账号绑定
     */
    override fun bindVk(activity: Activity?, needClear: Boolean, callback: Callback<Boolean>?) {
        if (activity == null) {
            onBindFailed(ExError(-1), callback)
            return
        }
        // 清除账号数据
        if (needClear) {
            clearAccountData(activity)
        }
        // Bind variant: the VK profile goes to bindThirdAccount, and the outcome reaches callback
        // through ResultCallback.
        VkLoginManager.login(activity, SimpleCallback {
            onVkUserInfo(this, callback, needClear, it)
        })
    }

    override fun onBindFailed(e: ExError?, callback: Callback<Boolean>?) {
        // Falls back to the generic VK connect-failure text when the error or its message is
        // empty; for example, ExError(-1) from a null activity shows that default.
        showToast(if (TextUtils.isEmpty(e?.msg)) SdkHelper.getString2(R.string.ew_connect_with_vk_fail_title) else e?.msg!!)
        super.onBindFailed(e, callback)
    }

    override fun onBindSuccess(callback: Callback<Boolean>?) {
        showToast(SdkHelper.getString2(R.string.ew_bind_vk_success))
        super.onBindSuccess(callback)
    }

    /**
     * Ends the bind path: when needClear was set it clears the account again on both outcomes,
     * before reporting to the caller.
     */
    private class ResultCallback(private val needClear: Boolean, private val helper: VkBindHelper, private val callback: Callback<Boolean>?) : Callback<Void?> {

        override fun onError(e: ExError?) {
            if (needClear) {
                helper.clearAccount()
            }
            helper.onBindFailed(e, callback)
        }

        override fun onSuccess(v: Void?) {
            if (needClear) {
                helper.clearAccount()
            }
            helper.onBindSuccess(callback)
        }
    }

    /**
     * Ends the login path; it holds no caller callback, so the result surfaces only as SDK-wide
     * login success or an error dialog.
     */
    private class UserDataCallback(private val needClear: Boolean, private val helper: VkBindHelper, private val activity: Activity?) : Callback<UserData?> {

        override fun onError(e: ExError?) {
            if (needClear) {
                helper.clearAccount()
            }
            showVkError(helper, activity, e)
        }

        override fun onSuccess(data: UserData?) {
            if (needClear) {
                helper.clearAccount()
            }
            EwSdkCore.getInstance().onLoginSuccess(data)
        }
    }

    companion object {

        fun showVkError(helper: VkBindHelper, activity: Activity?, e: ExError?) {
            helper.showError(activity, e)
        }

        /**
         * A null profile from VK goes to onBindFailed with code -1, so it shows a toast rather
         * than the dialog used for server errors.
         */
        private fun onVkUserInfoLogin(activity: Activity?, helper: VkBindHelper, callback: Callback<Boolean>?, needClear: Boolean, info: ThirdUserInfo?) {
            if (info != null) {
                // 直接调后台登录
                UserManager.thirdPartyLogin(activity, info.setAccountType(12), UserDataCallback(needClear, helper, activity))
            } else {
                helper.onBindFailed(ExError(-1), callback)
            }
        }

        private fun onVkUserInfo(helper: VkBindHelper, callback: Callback<Boolean>?, needClear: Boolean, info: ThirdUserInfo?) {
            if (info != null) {
                // 走 bind接口
                helper.bindThirdAccount(info.setAccountType(12), ResultCallback(needClear, helper, callback))
            } else {
                helper.onBindFailed(ExError(-1), callback)
            }
        }

        private fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private fun showError(activity: Activity?, e: ExError?) {
        // Replaces an empty message with the VK sign-in failure text; when e is null, nothing is
        // set and the dialog receives null.
        e?.msg = if (TextUtils.isEmpty(e?.msg)) SdkHelper.getString2(R.string.ew_sign_in_with_vk_fail) else e?.msg
        ModuleHelper.showOneBtnErrorDialog(activity, e) { di, i -> dismissDialog(di, i) }
    }

}
