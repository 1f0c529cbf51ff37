/*
 * Gives subclasses shorthand access to the channel and channel id held by the Core singleton,
 * reading them fresh on every call.
 */
package com.lorneren.logic;

import com.lorneren.channel.open.IChannel;

abstract class BaseChannelAccessor {

    protected IChannel getChannel() {
        return Core.getInstance().getChannel();
    }

    protected String getChannelId() {
        return Core.getInstance().getChannelId(SdkUtils.getContext());
    }
}
