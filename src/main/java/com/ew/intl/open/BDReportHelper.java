package com.ew.intl.open;

import com.ew.intl.logic.SdkManager;

public class BDReportHelper {
    public static final class platforms {
        public static final String E_PLATFORM_APPSFLYER = "appsflyer";
        public static final String E_PLATFORM_FACEBOOK = "facebook";
        public static final String E_PLATFORM_FIREBASE = "firebase";
        public static final String E_PLATFORM_TIKTOK = "tiktok";
    }

    /**
     * Every argument goes to SdkManager.logBehaviourEvent unchanged. The platforms constants are the
     * names this class offers for the platform argument.
     */
    public static void reportChannelLog(String platform, String eventName, String eventKey, String eventValue, String adJsonString, String customDataJsonString) {
        SdkManager.getInstance().logBehaviourEvent(platform, eventName, eventKey, eventValue, adJsonString, customDataJsonString);
    }
}
