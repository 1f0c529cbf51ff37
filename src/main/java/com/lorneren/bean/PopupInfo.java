package com.lorneren.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** One popup of init's popup list: its id, image and link. */
public class PopupInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private long popupId;
    private String imageUrl;
    private String linkUrl;

    /** From {"id", "imageUrl", "linkUrl"}; null when the entry has no id. */
    public static PopupInfo fromJson(JSONObject json) {
        PopupInfo info = new PopupInfo();
        info.popupId = json.optLong("id");
        info.imageUrl = json.optString("imageUrl");
        info.linkUrl = json.optString("linkUrl");
        return info.popupId == 0 ? null : info;
    }

    public long getPopupId() {
        return popupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /** The address to fetch ahead of showing: the image. */
    public String getUrl() {
        return imageUrl;
    }
}
