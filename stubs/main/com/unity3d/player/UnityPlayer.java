// Stand-in for the Unity engine's player: an empty view that takes the host's calls, and prints and keeps each UnitySendMessage.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No engine runs here: the lifecycle, input and configuration calls are taken and dropped. The
 * messages the host sends to the game's scripts are printed as "obj.method: msg" and kept, in
 * order, in {@link #sentMessages} for a host or a test to read.
 */
public class UnityPlayer extends FrameLayout {

    /** The activity hosting the player, as the game's scripts find it. */
    public static Activity currentActivity;

    /** Every UnitySendMessage so far, as "obj.method: msg". */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + "." + method + ": " + msg;
        sentMessages.add(line);
        System.out.println(line);
    }

    public void newIntent(Intent intent) {
    }

    public void destroy() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** No engine takes the event, so it is not handled. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
