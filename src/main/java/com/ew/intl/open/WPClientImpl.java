/*
 * Routes a payment request through one or two dialogs and reports the outcome to the caller's
 * SimpleCallback as an integer. When SdkManager's wp type is 2, the prompt is skipped and CzDialog
 * opens straight away. For any other type, WPDialog is shown first, and its second button leads on
 * to CzDialog. The callback receives 0 for WPDialog's first button and 2 for a cancel from either
 * dialog. It receives 1 once CzDialog reports completion and the user confirms the follow-up
 * notice; a null callback is allowed and is simply never called.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.vnbh.VnBhLoginManager;
import com.ew.intl.wp.CzDialog;
import com.ew.intl.wp.WPDialog;

/**
 * 弹窗客户端实现类
 *
 */
public class WPClientImpl implements WPClient {
    @Override
    public void doWP(final Activity activity,
                     final ZFConfig zfConfig,
                     final WPData wpData,
                     final SimpleCallback<Integer> callback) {
        if (SdkManager.getInstance().getWpType() == 2) {
            openCzDialog(activity, wpData, zfConfig, callback);
        } else {
            // Each of the prompt's three listener methods maps to one outcome, and WPDialog closes
            // itself after calling any of them.
            WPDialog.launch(activity, wpData, new WPListener() {
                @Override
                public void onFirstBtnClick() {
                    if (callback != null) {
                        callback.callback(0);
                    }
                }

                @Override
                public void onSecondBtnClick() {
                    // The second button sends nothing to the callback itself; the result arrives
                    // later from the CzDialog it opens.
                    openCzDialog(activity, wpData, zfConfig, callback);
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.callback(2);
                    }
                }
            });
        }
    }

    /**
     * Opens the web payment page using the page URL and callback URL carried in wpData, passing
     * zfConfig on so the page request can be signed with server and role data.
     */
    private static void openCzDialog(final Activity activity,
                                     final WPData wpData,
                                     final ZFConfig zfConfig,
                                     final SimpleCallback<Integer> callback) {
        CzDialog.launch(activity,
                wpData.getCzUrl(),
                wpData.getCallbackUrl(),
                zfConfig,
                new CzListener() {
                    @Override
                    public void onFinished() {
                        // 统计
                        VnBhLoginManager.submitGameInfo(5, null);

                        SDKDialog.showOneBtnDialog(activity,
                                ResourceUtils.getString(SdkUtils.getContext(), "ew_zf_finished"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Value 1 is sent only from this button, so the caller
                                        // learns of completion only after the user acknowledges
                                        // the notice.
                                        if (callback != null) {
                                            callback.callback(1);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.callback(2);
                        }
                    }
                });
    }
}
