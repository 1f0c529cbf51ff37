package com.ew.intl.open;

import android.app.Activity;

public interface ITPClient {

    /**
     * This callback is the com.lorneren SimpleCallback type, not the one in this package.
     */
    void openUrl(Activity activity, boolean isShowTitle, String url, boolean needToken, com.lorneren.open.SimpleCallback<Integer> callback);
}
