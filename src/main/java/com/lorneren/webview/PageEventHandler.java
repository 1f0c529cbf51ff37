package com.lorneren.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** Follows a web page's loading and decides its link taps. */
public interface PageEventHandler {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
