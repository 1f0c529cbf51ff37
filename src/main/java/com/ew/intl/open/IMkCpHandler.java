package com.ew.intl.open;

import android.app.Activity;

/**
 * MkCp 渠道的支付: 由 IMkCpClient 回调游戏侧的支付处理
 */
public interface IMkCpHandler {
    void doMkPcs(Activity activity, ZFConfig config, int zfType, int mode, Callback<ZFResult> callback);
}
