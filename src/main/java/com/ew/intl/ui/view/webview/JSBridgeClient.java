/*
 * Holds a tag built by LogUtils, a public interface name string, and one method that takes an
 * Activity, an action name, a string and an int and returns a String.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;

import com.ew.intl.util.LogUtils;
public class JSBridgeClient {
    private static final String TAG = LogUtils.makeTag("JSBridgeClient");
    public static final String JAVASCRIPT_INTERFACE = "SdkItemClickListener";

    public String JS2Android(Activity context, String action, String arg1, int arg2) {
        return null;
    }
}
