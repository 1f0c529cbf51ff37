/*
 * A Google auth plug-in: init takes a Context, and login returns tokens through Callback.
 */
package com.ew.intl.open;

import android.content.Context;

public interface IGGAuthClient {

    void init(Context context);

    void login(Callback<GGAuthInfo> callback);
}
