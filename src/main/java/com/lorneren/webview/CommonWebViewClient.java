/*
 * Forwards page lifecycle and URL navigation events from a WebView to a PageEventHandler, and can
 * also drive a two-stage progress indicator. When fake progress is on, page start plays the fake
 * animation through the ProgressListener and page finish plays the real one. This client listens
 * to both animations. It reports the start of either one, but the end of only the real one, so
 * onProgressEnd fires after loading has finished. SSL errors are never passed through: an error
 * dialog is shown and the load is cancelled when the dialog is clicked.
 */
package com.lorneren.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneren.logic.SdkUtils;
import com.lorneren.open.ErrorInfo;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.SuperLog;
import com.lorneren.util.ResUtils;
import com.lorneren.util.ResUtils;

/**
 * Page loading and user interactions listener
 */
public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener {

    private final static String TAG = SuperLog.prefixTag("CommonWebViewClient");

    private PageEventHandler pageHandler;
    private Activity activity;
    /**
     * Any progress callback needs both this flag and a non-null progressListener, and the
     * animations are loaded only when the flag becomes true.
     */
    private boolean fakeProgressEnabled;
    private ProgressListener progressListener;
    private Animation fakeProgressAnimation;
    private Animation realProgressAnimation;

    public CommonWebViewClient(Activity activity, PageEventHandler pageHandler, int uiStyle) {
        this(activity, pageHandler, false, null, uiStyle);
    }

    /**
     * Registering this client as listener is what makes onAnimationStart and onAnimationEnd fire.
     * This must run before onPageStarted uses the animations, or startAnimation would receive
     * null.
     */
    private void initAnimations(Activity activity) {
        fakeProgressAnimation = ResUtils.loadAnimation(activity, "super_anim_web_fake_progress");
        fakeProgressAnimation.setAnimationListener(this);
        realProgressAnimation = ResUtils.loadAnimation(activity, "super_anim_web_real_progress");
        realProgressAnimation.setAnimationListener(this);
    }

    @JavascriptInterface
    public String JS2And(String type,String args){return "";}

    /**
     * Enable fake progress for page loading
     */
    public void enableFakeProgress(ProgressListener listener) {
        // Can be used after the short constructor, which leaves fake progress off. Each call
        // reloads both animations and replaces the earlier instances.
        fakeProgressEnabled = true;
        progressListener = listener;
        initAnimations(activity);
    }

    public CommonWebViewClient(Activity activity, PageEventHandler pageHandler,
                               boolean fakeProgressEnabled, ProgressListener progressListener,
                               int uiStyle) {
        this.activity = activity;
        this.pageHandler = pageHandler;
        this.fakeProgressEnabled = fakeProgressEnabled;
        this.progressListener = progressListener;
        if (fakeProgressEnabled) {
            initAnimations(activity);
        }
    }

    @Override
    @Deprecated
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Runs for both animations, so onProgressStart is called at page start and again when the
        // real animation begins at page finish.
        if (fakeProgressEnabled && progressListener != null) {
            progressListener.onProgressStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fakeProgressEnabled && progressListener != null) {
            // The end of the fake animation is ignored, so only the real animation, started from
            // onPageFinished, ends the progress.
            if (animation == realProgressAnimation) {
                progressListener.onProgressEnd();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (fakeProgressEnabled && progressListener != null) {
            progressListener.startAnimation(fakeProgressAnimation);
        }
        // The handler is called whether or not progress is shown, so pageHandler must be non-null
        // or every page event throws.
        pageHandler.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
        if (fakeProgressEnabled && progressListener != null) {
            progressListener.startAnimation(realProgressAnimation);
        }
        pageHandler.onPageFinished(view, url);
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The handler alone decides whether the WebView loads the URL itself.
        return pageHandler.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        final Activity activity = CommonWebViewClient.this.activity;
        // Clicking the dialog dismisses it and cancels the load. Proceed is never called, so a
        // page with a certificate error never loads.
        SDKDialog.showErrorDialog(activity,
                new ErrorInfo(-1, ResUtils.getString(SdkUtils.getContext(), "super_error_ssl"), "cwvc107159"), false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                });
    }

}
