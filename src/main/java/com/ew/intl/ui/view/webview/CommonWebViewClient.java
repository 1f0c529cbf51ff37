/*
 * Drives a progress indicator from page load events and bridges page JavaScript to a
 * JSBridgeClient. onPageStarted plays the fake progress animation through the
 * IWebViewProgressAnimationHandler, and onPageFinished plays the real one. This class listens to
 * both: it shows the progress view when either starts and hides it only when the real one ends.
 * When fake progress is disabled neither animation is created, and every use of them is guarded by
 * mEnableFakeProgress.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.AnimationHelper;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener {
    private static final String TAG = LogUtils.makeTag("CommonWebViewClient");

    private Animation mFakeProgressAnim;
    private Animation mRealProgressAnim;

    private Context mContext;
    private JSBridgeClient mJsClient;
    private IWebViewProgressAnimationHandler mFake;
    /**
     * Passed unchanged to every JS2Android call.
     */
    private int fromWhere;
    private boolean mEnableFakeProgress;

    public CommonWebViewClient(Context context, JSBridgeClient jsClient,
                               IWebViewProgressAnimationHandler fakeProgressAnimationHandler, int fromWhere) {
        this(context, jsClient, fakeProgressAnimationHandler, fromWhere, true);
    }

    public CommonWebViewClient(Context context, JSBridgeClient jsClient,
                               IWebViewProgressAnimationHandler fakeProgressAnimationHandler, int fromWhere,
                               boolean enableFakeProgress) {
        mContext = context;
        mJsClient = jsClient;
        mFake = fakeProgressAnimationHandler;
        this.fromWhere = fromWhere;
        mEnableFakeProgress = enableFakeProgress;
        init();
    }

    private void init() {
        if (mEnableFakeProgress) {
            initAnimations();
        }
    }

    /**
     * Both come from the same animation resource but are separate instances, so onAnimationEnd can
     * tell them apart by identity.
     */
    private void initAnimations() {
        mFakeProgressAnim = AnimationHelper.loadAnimation(mContext, "ew_anim_web_fake_progress");
        mFakeProgressAnim.setAnimationListener(this);
        mRealProgressAnim = AnimationHelper.loadAnimation(mContext, "ew_anim_web_fake_progress");
        mRealProgressAnim.setAnimationListener(this);
    }

    /**
     * Called from page JavaScript on the WebView's bridge thread rather than the UI thread.
     * Returns null when no bridge client is set. The context is cast to Activity, so this needs an
     * Activity context.
     */
    @JavascriptInterface
    public String JS2And(final String methodName, final String params) {
        String ret = null;
        if (mJsClient != null) {
            ret = mJsClient.JS2Android((Activity) mContext, methodName, params, fromWhere);
        }
        return ret;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the fake animation ends, the progress view stays visible; only the real animation,
        // started when the page finishes, hides it.
        if (mEnableFakeProgress && mFake != null && animation == mRealProgressAnim) {
            mFake.hideProgressView();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (mEnableFakeProgress && mFake != null) {
            mFake.showProgressView();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (mEnableFakeProgress && mFake != null) {
            mFake.startAnim(mRealProgressAnim);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (mEnableFakeProgress && mFake != null) {
            mFake.startAnim(mFakeProgressAnim);
        }
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        LogUtils.e(TAG, "onReceivedError: errorCode=%d, description=%s, failingUrl=%s", errorCode, description, failingUrl);
    }

    /**
     * The load is cancelled in both branches and never allowed to proceed. With an Activity
     * context an error dialog is shown first, and cancel runs when its button is pressed. Without
     * an Activity no dialog is shown and cancel runs at once.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        LogUtils.e(TAG, "onReceivedSslError: error: %s", error);
        if (mContext instanceof Activity) {
            SDKDialog.showErrorDialog(mContext, new ExError(-1,
                    ResourceUtils.getString(SdkHelper.getAppContext(), "ew_error_ssl"), "cwvc90158"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handler.cancel();
                        }
                    });
        } else {
            handler.cancel();
        }
    }
}
