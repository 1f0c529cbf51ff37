/*
 * Click handler for the close button of the dialog shown when order creation fails. It dismisses
 * the dialog and only then reports the stored ErrorInfo to the game's payment callback through
 * SdkCore.notifyPaymentFailed. It reaches the core, activity and callback through the
 * PayConfigCallback's query callback.
 */
package com.lorneren.logic;

import android.content.DialogInterface;

import com.lorneren.open.ErrorInfo;

/**
 * Holds the ErrorInfo after PayConfigCallback has already filled in its message.
 */
class PayConfigErrorDialogListener implements DialogInterface.OnClickListener {
    final PayConfigCallback configCallback;
    final ErrorInfo info;

    PayConfigErrorDialogListener(PayConfigCallback configCallback, ErrorInfo info) {
        this.configCallback = configCallback;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.configCallback.queryCallback.sdkCore.notifyPaymentFailed(this.configCallback.queryCallback.activity, this.configCallback.queryCallback.callback, this.info);
    }
}
