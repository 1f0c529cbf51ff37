/*
 * Lets a web view drive its progress view: start an animation on it, show it or hide it.
 */
package com.ew.intl.ui.view.webview;

import android.view.animation.Animation;

public interface IWebViewProgressAnimationHandler {

    void startAnim(Animation animation);

    void showProgressView();

    void hideProgressView();
}
