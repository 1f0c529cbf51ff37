/*
 * Used only from PayQueryCallback.onQueryFailed, where payInProgress has already been cleared
 * before the dialog is shown.
 */
package com.lorneren.logic;

import android.content.DialogInterface;

import com.lorneren.open.ErrorInfo;

/**
 * Click handler for the close button of the dialog shown when the product query fails during
 * payment. It dismisses the dialog and only then passes the stored error to the game's payment
 * callback through SdkCore.notifyPaymentFailed.
 */
class PayErrorDialogListener implements DialogInterface.OnClickListener {
    final PayQueryCallback queryCallback;
    final ErrorInfo info;

    PayErrorDialogListener(PayQueryCallback queryCallback, ErrorInfo info) {
        this.queryCallback = queryCallback;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.queryCallback.sdkCore.notifyPaymentFailed(this.queryCallback.activity, this.queryCallback.callback, this.info);
    }
}
