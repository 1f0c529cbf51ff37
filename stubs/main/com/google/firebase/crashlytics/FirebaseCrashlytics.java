// Stand-in for Firebase Crashlytics: records and logs each message, exception and key it is given.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Everything reported so far: "log: …", "exception: …", "key: k=v". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        record("log: " + message, null);
    }

    public void recordException(Throwable throwable) {
        record("exception: " + throwable, throwable);
    }

    public void setCustomKey(String key, String value) {
        record("key: " + key + "=" + value, null);
    }

    private static void record(String line, Throwable throwable) {
        recorded.add(line);
        Log.i(TAG, line, throwable);
    }
}
