/*
 * A cafe plug-in contract: init takes client credentials and a cafe id, and launchCafe opens it.
 */
package com.ew.intl.open;

import android.content.Context;

public interface ICafeClient {

    void init(Context context, String clientId, String clientSecret, int cafeId);

    void enableVideoRecord(Context context, boolean enable);

    void launchCafe(Context context);
}
