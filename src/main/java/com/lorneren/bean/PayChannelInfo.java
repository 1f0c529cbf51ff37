package com.lorneren.bean;

import java.util.ArrayList;
import java.util.List;

/** What the pay choice shows: whether the official store has a badge, and its channels' icons. */
public class PayChannelInfo {
    private Integer officialBadgeFlag;
    private List<PayChannel> payChannels = new ArrayList<>();

    public Integer getOfficialBadgeFlag() {
        return officialBadgeFlag;
    }

    public List<PayChannel> getPayChannels() {
        return payChannels;
    }
}
