/*
 * Keeps a comma-joined set of popup ids per user in shared preferences, under the fixed prefix
 * plus the user id. markNotShowAgain reads the set, adds one id and writes the whole set back.
 * isHidden only reads it.
 */
package com.lorneren.bean;

import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Remembers, per user, the popups the user asked not to see again. */
public final class PopupConverter {
    private static final String KEY = "SuperPopupHidden_";

    private PopupConverter() {
    }

    public static void markNotShowAgain(String userId, long popupId) {
        Set<String> ids = hiddenIds(userId);
        // Adding an id already in the set changes nothing. The stored text, such as "7,9", follows
        // HashSet order, not the order the ids were added.
        ids.add(String.valueOf(popupId));
        SharedPrefsUtil.putString(KEY + StringUtils.nullToEmpty(userId), String.join(",", ids));
    }

    public static boolean isHidden(String userId, long popupId) {
        return hiddenIds(userId).contains(String.valueOf(popupId));
    }

    private static Set<String> hiddenIds(String userId) {
        String stored = SharedPrefsUtil.getString(KEY + StringUtils.nullToEmpty(userId));
        Set<String> ids = new HashSet<>();
        if (!StringUtils.isEmpty(stored)) {
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        return ids;
    }
}
