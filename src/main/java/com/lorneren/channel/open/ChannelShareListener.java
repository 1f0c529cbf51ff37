package com.lorneren.channel.open;

/** The channel's answer to a share. */
public interface ChannelShareListener {
    void onSuccess();

    void onFail(String error);

    void onCancel();
}
