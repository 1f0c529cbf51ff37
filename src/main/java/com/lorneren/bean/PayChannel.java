package com.lorneren.bean;

/** One pay channel offered beside Google Play: its icon. */
public class PayChannel {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
