/*
 * Shows a web page in an in-app WebView. `start` packs the title and URL into the intent, and
 * `onCreate` reads them back, sets up the title bar and configures the WebView. It then hands the
 * activity to a `CommonWebViewClient`, so the page-event and progress callbacks below drive the
 * title text and the progress bar. The title-bar clicks decide whether to move back in history or
 * close.
 */
package com.lorneren.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorneren.ui.view.TitleBar;
import com.lorneren.webview.CommonWebViewClient;
import com.lorneren.webview.PageEventHandler;
import com.lorneren.webview.ProgressListener;

/**
 * Shows one web page in the app under the SDK's title bar, titled with the given title or the
 * page's own. The left icon goes back in the page's history, the right icon closes the page.
 */
public class CommonWebActivity extends BaseActivity implements TitleBar.TitleBarListener, PageEventHandler,
        ProgressListener {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private TitleBar titleBar;
    private View progressView;
    private WebView webView;
    private String title;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an activity has no task to launch into, so Android needs
        // `FLAG_ACTIVITY_NEW_TASK` or `startActivity` throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout("super_activity_web"));
        // The title is null when the extra is absent, and `onPageFinished` checks this field to
        // decide whether to show the page's own title instead.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        titleBar = findView("super_title_bar");
        titleBar.setupTitleBar(this, this);
        titleBar.setCenterTitle(title);
        // The second right icon stays hidden, which matches its empty click handler.
        titleBar.setSecondRightVisible(false);
        progressView = findView("super_progress_bar");

        webView = findView("super_web_view");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The activity itself is passed to the client, which is how the `PageEventHandler` and
        // `ProgressListener` methods below get called.
        webView.setWebViewClient(new CommonWebViewClient(this, this, true, this, 0));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty URL loads nothing and leaves a blank page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onLeftClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage();
        }
    }

    @Override
    public void onRightClick() {
        closePage();
    }

    @Override
    public void onSecondRightClick() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Without a given title the bar shows the page's own.
        if (TextUtils.isEmpty(title)) {
            titleBar.setCenterTitle(view.getTitle());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself.
        return false;
    }

    @Override
    public void onProgressStart() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressEnd() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void startAnimation(Animation animation) {
        // Animations from the client run on the progress bar, not on the page.
        progressView.startAnimation(animation);
    }
}
