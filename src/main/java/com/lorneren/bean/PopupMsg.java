package com.lorneren.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** One group of popups, by id in the order the server sent them. */
public class PopupMsg implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type;
    private final LinkedHashMap<Long, PopupInfo> popupMap = new LinkedHashMap<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addInfo(PopupInfo info) {
        popupMap.put(info.getPopupId(), info);
    }

    public Map<Long, PopupInfo> getPopupMap() {
        return popupMap;
    }
}
