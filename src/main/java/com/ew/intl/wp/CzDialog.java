package com.ew.intl.wp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.data.ConfigManager;
import com.ew.intl.logic.AppContextHelper;
import com.ew.intl.open.WPClient;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.ui.view.BaseDialog;
import com.ew.intl.ui.view.webview.CommonWebChromeClient;
import com.ew.intl.ui.view.webview.CommonWebView;
import com.ew.intl.ui.view.webview.CommonWebViewClient;
import com.ew.intl.ui.view.webview.JSBridgeClient;
import com.ew.intl.util.AppLauncher;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.SignUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.net.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 充值对话框
 *
 */
public class CzDialog extends BaseDialog implements View.OnClickListener {
    private static final int PROTOCOL = 500002;
    private static final String KEY_URL = "Url";
    private static final String KEY_CALLBACK_URL = "CallbackUrl";
    private static final String KEY_CONFIG = "Config";

    private static final String TAG = LogUtils.makeTag("CzDialog");

    private ImageView closeBtn;
    private CommonWebView webView;

    private WPClient.CzListener listener;
    private String url;
    private String callbackUrl;
    private ZFConfig config;

    private boolean finished;

    private String tid;

    protected CzDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CzDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CzDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutID("ew_dialog_cz"));

        initData(savedInstanceState);

        initView();

        initEvents();
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) { // 防连点
            return;
        }
        if (v.equals(closeBtn)) {
            notifyResult();
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle out = super.onSaveInstanceState();
        out.putString(KEY_URL, url);
        out.putString(KEY_CALLBACK_URL, callbackUrl);
        out.putParcelable(KEY_CONFIG, config);
        return out;
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
            callbackUrl = savedInstanceState.getString(KEY_CALLBACK_URL);
            config = savedInstanceState.getParcelable(KEY_CONFIG);
        } else {
            tid = LogUtils.isDebug() ? StringUtils.randomString(8) : "";
            url = url + "&sign=" + buildSignedParams();
        }

        LogUtils.d(TAG, getLogPrefix() + "initData: url: " + url + ", callback: " + callbackUrl);
    }

    private void initEvents() {
        setupWebView();
        webView.loadUrl(url);
    }

    private void initView() {
        webView = (CommonWebView) getView("ew_web_view");
        closeBtn = (ImageView) getView("ew_close_btn");
        closeBtn.setOnClickListener(this);
    }

    /**
     * 设置充值地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置充值回调地址
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * 设置游戏参数
     */
    public void setConfig(ZFConfig config) {
        this.config = config;
    }

    /**
     * 设置充值回调
     */
    public void setListener(WPClient.CzListener listener) {
        this.listener = listener;
    }

    private void notifyResult() {
        if (listener != null) {
            if (finished) {
                listener.onFinished();
            } else {
                listener.onCancel();
            }
        }
        finishSelf();
    }

    private void setupWebView() {
        webView.setup(new CommonWebViewClient(getActivity(),
                new JSBridgeClient() {
                    @Override
                    public String JS2Android(Activity act, String name, String data, int screenType) {
                        return handleJsCall(name, data);
                    }
                }, null, 0) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, getLogPrefix() + "shouldOverrideUrlLoading: " + url);

                if (isCallbackUrl(url)) {
                    finished = true;
                    notifyResult();
                    return true;
                } else if (!url.startsWith("http")) {
                    // 非Web页面，尝试交给其他应用打开
                    boolean launched = AppLauncher.launch(CzDialog.this.getActivity(), url);
                    if (!launched) {
                        ToastUtils.show(CzDialog.this.getActivity(), "launch failed.");
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        }, new CommonWebChromeClient(getActivity()));
    }

    private String handleJsCall(String name, String data) {
        String result = null;

        return result;
    }

    private boolean isCallbackUrl(String url) {
        return url.contains(callbackUrl);
    }

    private String buildSignedParams() {
        Map<String, Object> params = EwApiClient.buildBaseParams();
        params.put("protocol", String.valueOf(PROTOCOL));
        if (config != null) {
            params.put("serverId", config.getServerId());
            params.put("serverName", config.getServerName());
            params.put("roleId", config.getRoleId());
            params.put("roleName", config.getRoleName());
        }
        try {
            return signParams(params);
        } catch (Exception e) {
            LogUtils.e(TAG, getLogPrefix() + "createParams: err: " + e);
        }
        return "";
    }

    /**
     * 生成签名参数
     *
     * @param params 原始参数
     * @return 带签名的参数串
     * @throws Exception 签名失败
     */
    protected String signParams(Map<String, Object> params) throws Exception {
        String query = buildQuery(params);
        return SignUtil.sign(query,
                ConfigManager.getInstance().getConfig(AppContextHelper.getContext()).getAppKey());
    }

    /**
     * 生成待签名的参数串
     *
     * @param params 原始参数
     * @return 参数串
     * @throws UnsupportedEncodingException
     */
    private String buildQuery(Map<String, Object> params) throws UnsupportedEncodingException {
        return RequestUtil.buildQueryString(params, true, false);
    }

    protected String getLogPrefix() {
        return StringUtils.isEmpty((CharSequence) tid) ? "" : "tid[" + tid + "], ";
    }

    /**
     * 创建并显示充值对话框
     */
    public static void launch(final Activity activity,
                              final String url,
                              final String callbackUrl,
                              final ZFConfig config,
                              final WPClient.CzListener listener) {
        AppContextHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CzDialog czDialog = new CzDialog(activity,
                        ResourceUtils.getStyleId(AppContextHelper.getContext(),
                                "ew_style_dialog"));
                czDialog.setUrl(url);
                czDialog.setCallbackUrl(callbackUrl);
                czDialog.setConfig(config);
                czDialog.setListener(listener);
                czDialog.setOwnerActivity(activity);
                czDialog.setCancelable(false);
                czDialog.setCanceledOnTouchOutside(false);
                czDialog.show();
            }
        });
    }
}
