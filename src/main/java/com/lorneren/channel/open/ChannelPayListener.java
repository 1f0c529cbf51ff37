package com.lorneren.channel.open;

/** The channel's answer to a payment. */
public interface ChannelPayListener {
    void onSuccess(ChannelPayResult result);

    void onFail(String error);

    void onCancel();
}
