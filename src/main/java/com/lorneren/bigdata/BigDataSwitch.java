/*
 * Checks once, on the first call, whether the event SDK class can be loaded, and caches the answer
 * in a single shared instance.
 */
package com.lorneren.bigdata;

/** Whether the event-log SDK (com.ew.commonlogsdk) is in the app. */
public final class BigDataSwitch {
    private static final BigDataSwitch INSTANCE = new BigDataSwitch();
    private Boolean available;

    private BigDataSwitch() {
    }

    public static BigDataSwitch getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSdkAvailable() {
        // The null check sits inside the synchronized method, so two threads never both load the
        // class. Later calls return the cached Boolean.
        if (available == null) {
            try {
                Class.forName("com.ew.commonlogsdk.open.EEventSDK");
                available = true;
            } catch (ClassNotFoundException e) {
                available = false;
            }
        }
        return available;
    }
}
