package com.lorneren.channel.open;

import com.lorneren.util.SuperLog;

/** Log tags of the channel code. */
public final class ChannelLogUtils {
    private ChannelLogUtils() {
    }

    public static String makeLogTag(String simpleTag) {
        return SuperLog.prefixTag(simpleTag);
    }
}
