/*
 * Asks RstManager to show an in-app review prompt and turns its Boolean result into a Void
 * callback, so that only an explicit true reaches onSuccess.
 */
package com.ew.intl.logic.review

import android.app.Activity
import com.ew.intl.open.Callback
import com.ew.intl.open.ExError
import com.ew.intl.open.SimpleCallback
import com.ew.intl.rst.RstManager

class ReviewRequester : ReviewHandler {

    override fun requestReview(activity: Activity?, callback: Callback<Void?>?) {
        if (activity == null) {
            callback?.onError(ExError(-1, "activity is null"))
            return
        }
        RstManager.showReview(activity, SimpleCallback { onReviewResult(callback, it) })
    }

    companion object {
        private fun onReviewResult(callback: Callback<Void?>?, success: Boolean?) {
            // A null result and a false result both count as failure and produce the "review
            // failed" error.
            if (success == true) {
                callback?.onSuccess(null)
            } else {
                callback?.onError(ExError(-1, "review failed"))
            }
        }
    }
}
