package com.lorneren.bean;

import com.lorneren.data.DataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The popups shown since the last reset, so each shows once, and never one the user hid. */
public final class PopupRecord {
    private static final Set<Long> SHOWN = new HashSet<>();

    private PopupRecord() {
    }

    public static synchronized void reset() {
        SHOWN.clear();
    }

    /** The popups still to show, now counted as shown. */
    public static synchronized List<PopupInfo> filter(List<PopupInfo> popups) {
        InnerUserData user = DataManager.getInstance().getInnerUserData();
        String userId = user == null ? "" : user.getUserId();
        List<PopupInfo> out = new ArrayList<>();
        for (PopupInfo popup : popups) {
            if (popup != null && !SHOWN.contains(popup.getPopupId()) && !PopupConverter.isHidden(userId, popup.getPopupId())) {
                SHOWN.add(popup.getPopupId());
                out.add(popup);
            }
        }
        return out;
    }
}
