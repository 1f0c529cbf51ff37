/*
 * Runs an external-offer payment through the Play Billing client. checkAvailable tells a
 * SimpleCallback whether the billing program can be used. externalLinkPay asks for reporting
 * details, appends the returned transaction token to the offer link and passes the link to
 * launchExternalLink. The listener given to externalLinkPay is kept in a shared field, because the
 * launch response arrives later in a separate callback. That listener gets
 * STATUS_LAUNCH_EXTERNAL_LINK before the hint dialog, then STATUS_SUCCESS or STATUS_LAUNCH_GOOGLE
 * when the launch answers.
 */
package com.ew.intl.google.billing

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingProgramAvailabilityDetails
import com.android.billingclient.api.BillingProgramAvailabilityListener
import com.android.billingclient.api.BillingProgramReportingDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.LaunchExternalLinkParams
import com.android.billingclient.api.LaunchExternalLinkResponseListener
import com.ew.intl.open.Logger
import com.ew.intl.open.ModuleHelper
import com.ew.intl.open.SimpleCallback
import com.ew.intl.plugin.google.billing.R

object GoogleExternalLink {

    private const val TAG = "GoogleExternalLink"

    /**
     * Holds the listener from the latest externalLinkPay call. A later call replaces it, so a
     * launch response still pending from an earlier call reports to the newer listener.
     */
    private var externalListener: ((Int) -> Unit)? = null

    /**
     * Values passed to the checkAvailable callback.
     */
    const val EXTERNAL_NOT_SUPPORT = -1
    const val EXTERNAL_NOT_IN_US = 0
    const val EXTERNAL_SUPPORT = 1

    /**
     * Status values sent to the externalLinkPay listener. STATUS_LAUNCH_GOOGLE means the caller
     * should fall back to the Google Play purchase flow.
     */
    const val STATUS_LAUNCH_GOOGLE = -1
    const val STATUS_LAUNCH_EXTERNAL_LINK = 0
    const val STATUS_SUCCESS = 1

    fun checkAvailable(billingClient: BillingClient, callback: SimpleCallback<Int>) {
        billingClient.isBillingProgramAvailableAsync(1, object : BillingProgramAvailabilityListener {
            override fun onBillingProgramAvailabilityResponse(
                billingResult: BillingResult,
                billingProgramAvailabilityDetails: BillingProgramAvailabilityDetails
            ) {
                // Only the response code decides the result: any non-OK code gives
                // EXTERNAL_NOT_SUPPORT, and OK gives EXTERNAL_SUPPORT.
                if (billingResult.responseCode != BillingResponseCode.OK) {
                    Logger.w(TAG, "Can not support Google External content link, reason: ${billingResult.debugMessage}")
                    callback.callback(EXTERNAL_NOT_SUPPORT)
                    return
                }

                callback.callback(EXTERNAL_SUPPORT)
            }
        })
    }

    fun externalLinkPay(activity: Activity, externalOfferLink: String, billingClient: BillingClient, listener: ((Int) -> Unit)? = null) {
        // Stored before the async request because launchExternalLink has no listener parameter and
        // reports back only through this shared field.
        externalListener = listener
        val getExternalTransactionDetailsParams =
            BillingProgramReportingDetailsParams
                .newBuilder()
                .setBillingProgram(1)
                .build()

        billingClient.createBillingProgramReportingDetailsAsync(getExternalTransactionDetailsParams) { billingResult, details ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                // On this failure the listener is called directly with STATUS_LAUNCH_GOOGLE, and
                // no dialog or launch follows.
                Logger.w(TAG, "Can not create Google External content link params, reason: ${billingResult.debugMessage}")
                listener?.invoke(STATUS_LAUNCH_GOOGLE)
                return@createBillingProgramReportingDetailsAsync
            }

            // The token is appended with '&', so externalOfferLink is expected to already carry a
            // query string. For example, offer?id=5 becomes offer?id=5&transactionToken=abc.
            val uriLink = externalOfferLink + "&transactionToken=" + details?.externalTransactionToken

            launchExternalLink(activity, Uri.parse(uriLink), billingClient)
        }
    }

    fun launchExternalLink(activity: Activity, uriLink: Uri, billingClient: BillingClient) {
        val launchExternalLinkParams =
            LaunchExternalLinkParams.newBuilder()
                .setBillingProgram(1)
                .setLinkUri(uriLink)
                .setLinkType(1)
                .setLaunchMode(1)
                .build()

        // The launch response goes to the stored listener: launched, or fall back to Google Play
        val listener =
            LaunchExternalLinkResponseListener { result ->
                    if (result.responseCode == BillingResponseCode.OK) {
                        Log.i(TAG, "External offer flow launched successfully")
                        externalListener?.invoke(STATUS_SUCCESS)
                    } else {
                        Logger.w(TAG, "Can not launch Google External content link, reason: ${result.debugMessage}")
                        externalListener?.invoke(STATUS_LAUNCH_GOOGLE)
                    }
            }

        val externalHintResId = activity.getString(R.string.google_billing_external_link_hint)
        val gotitResId = activity.getString(R.string.google_billing_external_link_got_it)

        // STATUS_LAUNCH_EXTERNAL_LINK is sent before the dialog is shown and before the launch
        // request is made, so it comes ahead of the result status from the response listener.
        externalListener?.invoke(STATUS_LAUNCH_EXTERNAL_LINK)
        // The dialog's single button only dismisses it. The launch below is requested right away
        // and does not wait for the user to tap.
        ModuleHelper.showOneBtnDialog(activity, null, externalHintResId, gotitResId, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

        billingClient.launchExternalLink(activity, launchExternalLinkParams, listener)
    }
}
