package com.lorneren.openapi;


/** Receives the unread-message state of customer service. */
public interface CustomerServiceMsgCallback {
    void onReceiveCustomerServiceMsgData(CustomerServiceMsgData data);
}
