package com.lorneren.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** One popup of init's popup list: its id, image and link. */
public class PopupInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String popupId;
    private String imageUrl;
    private String linkUrl;

    /** Null when the entry has no id. */
    public static PopupInfo fromJson(JSONObject json) {
        PopupInfo info = new PopupInfo();
        info.popupId = json.optString("popupId");
        info.imageUrl = json.optString("imageUrl");
        info.linkUrl = json.optString("linkUrl");
        return info.popupId.isEmpty() ? null : info;
    }

    public String getPopupId() {
        return popupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
