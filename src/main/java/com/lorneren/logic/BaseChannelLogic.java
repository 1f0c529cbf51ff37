/*
 * Base for package-local logic classes, giving them the channel and its id as held by the Core
 * singleton.
 */
package com.lorneren.logic;

import com.lorneren.channel.open.IChannel;

abstract class BaseChannelLogic {

    protected IChannel getChannel() {
        return Core.getInstance().getChannel();
    }

    protected String getChannelId() {
        return Core.getInstance().getChannelId(SdkUtils.getContext());
    }
}
