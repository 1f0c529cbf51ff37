package com.lorneren.webview;

import android.view.animation.Animation;

/** Shows a page's loading progress. */
public interface ProgressListener {
    void onProgressStart();

    void onProgressEnd();

    void startAnimation(Animation animation);
}
