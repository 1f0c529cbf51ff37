package com.ew.intl.open;

import android.app.Activity;

/**
 * 预充值: 先展示 WPData 的弹窗, 再打开充值页, 结果以 int 回给调用方
 */
public interface WPClient {
    void doWP(Activity activity, ZFConfig config, WPData data, SimpleCallback<Integer> callback);

    /**
     * The two buttons of the pre-charge dialog, and closing it.
     */
    interface WPListener {
        void onFirstBtnClick();

        void onSecondBtnClick();

        void onCancel();
    }

    /**
     * The charge page finished or was closed.
     */
    interface CzListener {
        void onFinished();

        void onCancel();
    }
}
