package com.lorneren.channel.open;

/** The channel's answers to login and account switching. */
public interface ChannelLoginListener {
    void onSuccess(ChannelUserInfo userInfo);

    void onFailed(String error);

    void onCancel();

    void onSwitchAccount();

    void onSwitchAccountSuccess(ChannelUserInfo userInfo);
}
