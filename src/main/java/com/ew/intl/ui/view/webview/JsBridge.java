package com.ew.intl.ui.view.webview;

import android.app.Activity;

import com.ew.intl.util.LogUtils;

/**
 * js交互的桥梁
 */
public class JsBridge {

    private static final String TAG = LogUtils.buildTag("JSBridgeClient");

    /**
     * Name under which page script reaches CommonWebViewClient.JS2And.
     */
    public static final String JS_INTERFACE_NAME = "SdkItemClickListener";

    /**
     * 处理 js 的回调动作
     *
     * @param activity 当前页面
     * @param jsAction 是由H5客戶端规范定义的动作名称
     * @param jsonMsg  為json格式，裏面包含著由H5客戶端规范的定义的内容
     * @return 如果業務需要返回H5數據，因該在这裡實現明确的邏輯
     */
    public String handleJsCall(Activity activity, String jsAction, String jsonMsg, int flag) {
        // Answers null for every action; subclasses override this to handle actions and return
        // data to the page.
        return null;
    }
}
