/*
 * Finishes a bind request that returns UserData. On either outcome it first hides the manager's
 * loading indicator if asked to. It then sends errors to BindManager.handleError and successes to
 * the SDK's login-success callback.
 */
package com.ew.intl.logic.bind

import android.app.Activity
import com.ew.intl.bean.UserData
import com.ew.intl.logic.SdkManager
import com.ew.intl.open.Callback
import com.ew.intl.open.ExError

class BindCallback2 internal constructor(
    private val needsDismiss: Boolean,
    private val manager: BindManager,
    private val activity: Activity,
) : Callback<UserData> {

    override fun onError(e: ExError) {
        if (needsDismiss) {
            manager.dismissLoading()
        }

        BindManager.handleError(manager, activity, e)
    }

    override fun onSuccess(data: UserData) {
        if (needsDismiss) {
            manager.dismissLoading()
        }
        SdkManager.getInstance().callbackLoginSuccess(data)
    }
}
