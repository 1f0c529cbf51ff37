// Stand-in for Firebase Analytics: records and logs each event it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** Every event so far, as "name {params}". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    /**
     * The context is not used.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Unlike Firebase Analytics, which queues events for upload to Google Analytics, this only
     * adds a line to recorded and logcat.
     */
    public void logEvent(String name, Bundle params) {
        String line = name + " " + params;
        recorded.add(line);
        Log.i(TAG, "logEvent: " + line);
    }

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String SIGN_UP = "sign_up";
        public static final String LOGIN = "login";
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String METHOD = "method";
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String START_DATE = "start_date";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String TRANSACTION_ID = "transaction_id";
    }
}
