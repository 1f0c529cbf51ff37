// Stand-in for the TikTok Business SDK's EventName: the standard events, named in CamelCase.
package com.tiktok.appevents.base;

import java.util.Locale;

public enum EventName {
    REGISTRATION, LOGIN, CREATE_ROLE, ACHIEVE_LEVEL, COMPLETE_TUTORIAL, IN_APP_AD_CLICK, IN_APP_AD_IMPR, RATE;

    /** ACHIEVE_LEVEL is "AchieveLevel". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String word : name().split("_")) {
            sb.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return sb.toString();
    }
}
