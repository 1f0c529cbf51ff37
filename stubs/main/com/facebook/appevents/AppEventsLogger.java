// Stand-in for the Facebook SDK's AppEventsLogger: records and logs each event and purchase it is given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    /** Every event so far, as "name [value] {params}" or "purchase amount currency {params}". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    /**
     * The context is ignored; unlike the SDK's logger, which queues events for upload to Facebook,
     * this one only adds lines to recorded and logcat.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        record(eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum) {
        record(eventName + " " + valueToSum);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName + " " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        record("purchase " + purchaseAmount + " " + currency);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        record("purchase " + purchaseAmount + " " + currency + " " + parameters);
    }

    private static void record(String line) {
        recorded.add(line);
        Log.i(TAG, line);
    }
}
