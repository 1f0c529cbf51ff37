/*
 * Tells whether the device has a working connection and of what kind, both read from the
 * ConnectivityManager's active network. A null context, a missing service or no active network all
 * count as offline. Each call reads the state again and keeps nothing.
 */
package com.lorneren.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity state. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is active but still connecting or disconnecting counts as not connected.
        return info != null && info.isConnected();
    }

    /** The active network's type name (e.g. "WIFI", "MOBILE"), or "" when offline. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }
}
