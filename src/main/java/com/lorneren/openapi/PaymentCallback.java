package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayResult;

/** The end of a purchase (v1). */
public interface PaymentCallback {
    void onPaymentCanceled();

    void onPaymentCompleted(PayResult result);

    void onPaymentFailed(ErrorInfo error);
}
