package com.lorneren.channel.open;

/** The channel's answer to init. */
public interface ChannelInitListener {
    void onSuccess(ChannelInitResult result);

    void onFailed(String error);
}
