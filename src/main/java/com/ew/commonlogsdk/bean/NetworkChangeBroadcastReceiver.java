/*
 * Passes network connect and disconnect broadcasts on to a static list of listeners. register
 * installs a new receiver for connectivity-change broadcasts, and addListener adds to the list
 * that every receiver instance shares. On each broadcast the receiver reads the active network
 * once and calls every listener with either available or lost. Each register call installs another
 * receiver, so listeners are called once per registration.
 */
package com.ew.commonlogsdk.bean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered once for the process; tells every listener when the network comes or goes.
 */
public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
    public interface NetworkListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }

    /**
     * A copy-on-write list lets a listener be added while onReceive is looping, without a
     * ConcurrentModificationException.
     */
    private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(NetworkListener listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per broadcast.
        listeners.add(listener);
    }

    @SuppressWarnings("deprecation")
    public static void register(Context context) {
        context.registerReceiver(new NetworkChangeBroadcastReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager, or no active network, counts as lost.
        boolean connected = info != null && info.isConnected();
        for (NetworkListener listener : listeners) {
            if (connected) {
                listener.onNetworkAvailable();
            } else {
                listener.onNetworkLost();
            }
        }
    }
}
