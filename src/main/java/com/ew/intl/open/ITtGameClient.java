/*
 * Declares init with an app id, a license check and a Tap login; both callbacks use
 * com.lorneren.open types rather than this package's.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;

public interface ITtGameClient {

    void init(Context context, String appId);

    void checkLicense(Activity activity, com.lorneren.open.SimpleCallback<Void> callback);

    void startTapLogin(Activity activity, com.lorneren.open.Callback<Void> callback);
}
