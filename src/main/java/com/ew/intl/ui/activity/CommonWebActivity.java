/*
 * Hosts a CommonWebView under a TitleBar to show one URL with a title, and passes an integer
 * result back to the caller when the screen closes. launch puts the title, URL, exit-confirm flag
 * and a callback id into the intent; restoreArguments reads them from saved state or the intent,
 * and onSaveInstanceState writes them out again. The page can close the screen through the web
 * view callback, which records resultCode before finishSelf, and finish then looks the callback up
 * by id and hands it that code. Back steps through web history first and asks for confirmation
 * only when showExit is set.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.CallbackManager;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.TitleBar;
import com.ew.intl.ui.view.webview.CommonWebView;
import com.ew.intl.ui.view.webview.IWebViewProgressAnimationHandler;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.SoftInputAdjuster;

public class CommonWebActivity extends BaseActivity implements
        TitleBar.TitleListener,
        IWebViewProgressAnimationHandler {

    private static final String TAG = "CommonWebActivity";

    private static final String EXTRA_TITLE = "Title";

    private static final String EXTRA_URL = "Url";

    private static final String EXTRA_SHOW_EXIT = "ShowExit";

    private static final String EXTRA_CALLBACK_ID = "CallbackId";


    private TitleBar titleBar;

    private View progressView;

    private CommonWebView webView;


    private String title;

    private String url;

    private boolean showExit;

    /**
     * Id of the caller's callback in CallbackManager; only this string travels in the intent and
     * saved state, and finish uses it to look the callback up.
     */
    private String callbackId;

    /**
     * Stays 0 unless the web view callback sets it; finish passes whatever value it holds.
     */
    private int resultCode = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "ew_activity_common_web"));
        SoftInputAdjuster.attach(this);

        restoreArguments(savedInstanceState);

        initViews();
        setupWebView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The navigation bar is hidden again each time the window regains focus.
            hideNavigationBar();
        }
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
        confirmExit();
    }

    @Override
    public void onSecondRightClick() {
        webView.reload();
    }

    @Override
    public void showProgressView() {
        showView(progressView);
    }

    @Override
    public void hideProgressView() {
        hideView(progressView, true);
    }

    @Override
    public void startAnim(Animation animation) {
        progressView.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the web view after the default handling.
        webView.onActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the web view's history first, and only with no page left to return to
        // does it lead to confirmExit.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            confirmExit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // All four arguments are saved so restoreArguments can rebuild the screen from the Bundle
        // when the activity is recreated.
        outState.putString(EXTRA_TITLE, title);
        outState.putString(EXTRA_URL, url);
        outState.putBoolean(EXTRA_SHOW_EXIT, showExit);
        outState.putString(EXTRA_CALLBACK_ID, callbackId);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // The callback runs before super.finish, and only when there is an id and CallbackManager
        // returns a callback for it; getAndDeleteCallback is used for the lookup.
        if (!TextUtils.isEmpty(callbackId)) {
            SimpleCallback callback = (SimpleCallback) CallbackManager.getAndDeleteCallback(callbackId);
            if (callback != null) {
                callback.callback(resultCode);
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class's onDestroy.
        webView.destroy();
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    private void setupWebView() {
        webView.setup(this);

        // The page reports a code through this callback; storing it before finishSelf is what lets
        // finish deliver it to the caller.
        webView.setCallback(code -> {
            resultCode = code;

            finishSelf();
        });

        webView.loadUrl(url);
    }

    private void initViews() {
        titleBar = (TitleBar) getView("ew_title_bar");
        titleBar.init(this, this);
        titleBar.setCenterText(title);
        titleBar.showSecondRight(true);

        progressView = getView("ew_progress_bar");
        webView = (CommonWebView) getView("ew_web_view");
    }

    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_TITLE);
            url = savedInstanceState.getString(EXTRA_URL);
            // When the key is absent, showExit defaults to true, so closing asks for confirmation
            // unless the caller turned it off.
            showExit = savedInstanceState.getBoolean(EXTRA_SHOW_EXIT, true);
            callbackId = savedInstanceState.getString(EXTRA_CALLBACK_ID);
        } else {
            title = getIntent().getStringExtra(EXTRA_TITLE);
            url = getIntent().getStringExtra(EXTRA_URL);
            showExit = getIntent().getBooleanExtra(EXTRA_SHOW_EXIT, true);
            callbackId = getIntent().getStringExtra(EXTRA_CALLBACK_ID);
        }
    }

    private void confirmExit() {
        // With showExit set, the screen closes only after the user picks the confirm button of the
        // two-button dialog; otherwise it closes at once.
        if (showExit) {
            showTwoBtnDialog(getString("ew_exit_tip"), getString("ew_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishSelf();
                }
            });
        } else {
            finishSelf();
        }
    }

    public static void launch(Context context, String title, String url, boolean showExit) {
        // Uses the five-argument form with a null callback.
        launch(context, title, url, showExit, null);
    }

    public static void launch(Context context, String title, String url, boolean showExit, SimpleCallback<Integer> callback) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_EXIT, showExit);

        // Only the string id returned by createAndSaveCallback goes into the intent; the callback
        // object is not put into the intent.
        intent.putExtra(EXTRA_CALLBACK_ID, CallbackManager.createAndSaveCallback("web", callback));

        SdkHelper.startIntent(context, intent);
    }

}
