/*
 * Declares a LINE login that answers a LineUserData through a Callback, plus an activity-result
 * hook.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Intent;

public interface ILineClient {

    void login(Activity activity, Callback<LineUserData> callback);

    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
