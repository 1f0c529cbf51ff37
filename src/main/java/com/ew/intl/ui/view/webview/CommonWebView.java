/*
 * A WebView preconfigured for the SDK's pages. Every constructor runs initInner to set scrolling
 * and WebSettings, and setup installs a CommonWebViewClient and a CommonWebChromeClient. The view
 * client is also exposed to page JavaScript under the name SdkItemClickListener. File-picker
 * results reach the chrome client only if the host forwards them through onActivityForResult.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.LogUtils;

public class CommonWebView extends WebView {

    private static final String TAG = LogUtils.makeTag("CommonWebView");

    private SimpleCallback<Integer> callback;

    private CommonWebViewClient mWebViewClient;
    private CommonWebChromeClient mChromeClient;
    private Context mCtx;

    public CommonWebView(Context context) {
        super(context);
        initInner();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInner();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInner();
    }

    /**
     * Casts the view's context to Activity, so the view must be created with an Activity context.
     * JavaScript bridge calls are routed to onReceiveJs, and fromWhere is fixed at 0.
     */
    public void setup(IWebViewProgressAnimationHandler fakeAnimation) {
        CommonWebViewClient webViewClient = new CommonWebViewClient(mCtx, new JSBridgeClient() {
            @Override
            public String JS2Android(Activity cxt, String methodName, String params, int fromWhere) {
                return onReceiveJs(methodName, params);
            }
        }, fakeAnimation, 0);
        CommonWebChromeClient chromeClient = new CommonWebChromeClient((Activity) mCtx);
        setup(webViewClient, chromeClient);
    }

    public void setup(CommonWebViewClient webviewClient, CommonWebChromeClient chromeClient) {
        mWebViewClient = webviewClient;
        mChromeClient = chromeClient;

        if (mWebViewClient != null) {
            setWebViewClient(mWebViewClient);
            addJavascriptInterface(mWebViewClient, "SdkItemClickListener");
        }

        if (mChromeClient != null) {
            setWebChromeClient(mChromeClient);
        }
    }

    /**
     * Must be called from the host's onActivityResult, or a page's file request stays unanswered.
     */
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        if (mChromeClient != null) {
            mChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setCallback(SimpleCallback<Integer> callback) {
        this.callback = callback;
    }

    public SimpleCallback<Integer> getCallback() {
        return callback;
    }

    private String onReceiveJs(String methodName, String params) {
        return null;
    }

    private boolean enableDebugMode() {
        return LogUtils.isDebug() || SdkConfig.getInstance(mCtx).isDebugEnabled();
    }

    /**
     * Shared by all three constructors. mCtx is captured here so that setup and the settings code
     * can reuse it.
     */
    private void initInner() {
        mCtx = getContext();

        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // 开启可缩放
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(true);

        // 隐藏放大缩小按钮
        settings.setDisplayZoomControls(false);

        // 使用 javascript
        getSettings().setJavaScriptEnabled(true);

        // 启用 DOM Storage
        getSettings().setDomStorageEnabled(true);

        getSettings().setSaveFormData(true);
        getSettings().setSavePassword(false);

        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setAllowFileAccess(false);

        // Together these lay pages out at their own viewport width and start zoomed out to fit the
        // view's width.
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
    }

    @Override
    public void destroy() {
        // Detaches the view from its parent first, so the layout no longer holds a WebView that is
        // about to be destroyed.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setFocusable(true);
        removeAllViews();
        clearHistory();
        super.destroy();
    }

}
