/*
 * Handles the reply to the order-creation request in the payment flow started by PayQueryCallback.
 * On success it records the created order with EventTracker and hands the server's channel pay
 * config to SdkCore.doPayment, together with the activity, order info and payment callback held by
 * the query callback. On failure it clears the pay-in-progress flag and hides the loading dialog
 * if that option is on. It then either shows an error dialog, whose close button reports the
 * failure through PayConfigErrorDialogListener, or reports the failure at once.
 */
package com.lorneren.logic;

import android.text.TextUtils;

import com.lorneren.api.ApiCallback;
import com.lorneren.bd.event.EventTracker;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.ui.view.DialogButton;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResUtils;

class PayConfigCallback implements ApiCallback<ChannelPayConfig> {
    /**
     * Source of the core, activity, order info and game payment callback used on both outcomes.
     */
    final PayQueryCallback queryCallback;
    final PayConfig payConfig;

    PayConfigCallback(PayQueryCallback queryCallback, PayConfig payConfig) {
        this.queryCallback = queryCallback;
        this.payConfig = payConfig;
    }

    @Override
    public void onSuccess(ChannelPayConfig payConfig) {
        // Two configs meet here: the field is the PayConfig built from the game's order, and the
        // parameter is the ChannelPayConfig assembled from the server reply in createOrder. Both
        // go to the tracker.
        EventTracker.getInstance().trackOrderCreated(this.payConfig, payConfig);

        this.queryCallback.sdkCore.doPayment(
                this.queryCallback.activity,
                this.queryCallback.orderInfo,
                payConfig,
                this.queryCallback.callback
        );
    }

    @Override
    public void onFailed(ErrorInfo errorInfo) {
        // Cleared before anything else, so a new pay call is accepted even while the error dialog
        // is still open.
        this.queryCallback.sdkCore.payInProgress = false;
        if (SDKConfigs.getInstance(this.queryCallback.activity).isShowPayLoading()) {
            LoadingDialog.getInstance().dismiss();
        }

        if (SDKConfigs.getInstance(this.queryCallback.activity).isShowPayTipsDialog()) {
            // An empty server message is replaced by the localized generic pay-failure text, so
            // the dialog never shows a blank message.
            errorInfo.setErrorMsg(TextUtils.isEmpty(errorInfo.getErrorMsg()) ? ResUtils.getString(this.queryCallback.activity, "super_pay_failed") : errorInfo.getErrorMsg());

            DialogButton defaultButton = DialogButton.createClose(new PayConfigErrorDialogListener(this, errorInfo));
            DialogButton userCenterButton = DialogButton.createForError(this.queryCallback.activity, errorInfo);
            // The trace ID is overwritten on the ErrorInfo just before the dialog message is built
            // from it.
            errorInfo.setTraceId("c99255");
            // With no error button from createForError, the close button goes in the fifth
            // argument and the third is null. Otherwise close moves to the third and the error
            // button takes the fifth. The close button is the last argument in both cases.
            SDKDialog.show(this.queryCallback.activity, null, SDKDialog.buildMessage(errorInfo), userCenterButton == null ? null : defaultButton, userCenterButton == null ? defaultButton : userCenterButton, null, defaultButton);
        } else {
            this.queryCallback.sdkCore.notifyPaymentFailed(
                    this.queryCallback.activity,
                    this.queryCallback.callback,
                    errorInfo
            );
        }
    }
}
