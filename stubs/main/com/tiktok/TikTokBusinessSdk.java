// Stand-in for the TikTok Business SDK: records and logs each event and identity it is given.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TikTokBusinessSdk {
    private static final String TAG = "TikTokBusinessSdk";

    /** Every event so far, as "name {properties}", and "identify …" / "logout". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private TikTokBusinessSdk() {
    }

    public static void initializeSdk(TTConfig config) {
        Log.i(TAG, "initializeSdk: " + config);
    }

    public static void startTrack() {
        Log.i(TAG, "startTrack");
    }

    public static void trackTTEvent(TTBaseEvent event) {
        record(event.eventName + " " + event.properties);
    }

    public static void trackTTEvent(EventName event) {
        record(event.toString());
    }

    public static void identify(String externalId, String externalUserName, String phoneNumber, String email) {
        record("identify " + externalId + " " + externalUserName + " " + phoneNumber + " " + email);
    }

    public static void logout() {
        record("logout");
    }

    private static void record(String line) {
        recorded.add(line);
        Log.i(TAG, line);
    }

    public enum LogLevel {
        WARN, DEBUG
    }

    public static class TTConfig {
        private LogLevel logLevel;
        private String appId;
        private String ttAppId;
        private boolean autoIapTrack;

        public TTConfig(Context context) {
        }

        public TTConfig setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig enableAutoIapTrack() {
            autoIapTrack = true;
            return this;
        }

        @Override
        public String toString() {
            return "TTConfig{appId=" + appId + ", ttAppId=" + ttAppId + ", logLevel=" + logLevel
                    + ", autoIapTrack=" + autoIapTrack + "}";
        }
    }
}
