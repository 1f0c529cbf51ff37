package com.ew.intl.open;

/**
 * What the Samsung purchase answers: its order and transaction.
 */
public interface SXPResult {

    String getOrderId();

    String getTransactionId();
}
