package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** The end of a purchase (v2). */
public interface PaymentCallbackV2 {
    void onPaymentCompleted();

    void onPaymentCanceled();

    void onPaymentFailed(ErrorInfo error);
}
