/*
 * Shows the first privacy dialog layout, a multi-check dialog with a logo, links to the terms of
 * use and the privacy policy, and two start buttons. Both start buttons dismiss the dialog, mark
 * agreement through SdkUtils.setAgreed and report true. Tapping the logo, or triggering the
 * dialog's trailing listener, hands the dialog to PrivacyFunc's exit dialog rather than
 * completing.
 */
package com.ew.intl.logic.privacy;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.view.SDKMultiCheckDialog;
import com.ew.intl.util.ResourceUtils;

public class PrivacyV1Handler implements PrivacyFunc.PrivacyDisplay {

    @Override
    public void show(final Activity activity, final String privacyUrl, final String uaUrl, final SimpleCallback<Boolean> callback) {
        final String title = ResourceUtils.getString(activity, "ew_ua_title");
        // The logo button has empty text, and its click opens the exit dialog with this dialog
        // passed along.
        SDKMultiCheckDialog.ButtonSetting logoComp = new SDKMultiCheckDialog.ButtonSetting("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrivacyFunc.getInstance().showExitDialog(activity, dialog);
            }
        });
        // This link and the privacy link open their URL in CommonWebActivity without closing the
        // dialog, so the user returns to it.
        SDKMultiCheckDialog.ButtonSetting compTermsOfUse = new SDKMultiCheckDialog.ButtonSetting(ResourceUtils.getString(activity, "ew_term_of_use_tv")
                , ResourceUtils.getColor(activity, "ew_black_383b48")
                , false
                , false
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonWebActivity.launch(activity, null, uaUrl, false);
            }
        });
        SDKMultiCheckDialog.ButtonSetting compPrivacyPolicy = new SDKMultiCheckDialog.ButtonSetting(ResourceUtils.getString(activity, "ew_privacy_policy_tv")
                , ResourceUtils.getColor(activity, "ew_black_383b48")
                , false
                , false
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonWebActivity.launch(activity, null, privacyUrl, false);
            }
        });
        // Despite its name, this button has the same effect as the agree button below: setAgreed
        // and callback(true).
        SDKMultiCheckDialog.ButtonSetting compNotAgreeAndStart = new SDKMultiCheckDialog.ButtonSetting(ResourceUtils.getString(activity, "ew_start_game_btn")
                , ResourceUtils.getColor(activity, "ew_gray_999999")
                , true
                , false
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SdkUtils.setAgreed(activity);
                callback.callback(true);
            }
        });
        SDKMultiCheckDialog.ButtonSetting compAgreeAndStart = new SDKMultiCheckDialog.ButtonSetting(ResourceUtils.getString(activity, "ew_agree_and_start_btn")
                , ResourceUtils.getColor(activity, "ew_translucent_e0")
                , true
                , false
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SdkUtils.setAgreed(activity);
                callback.callback(true);
            }
        });
        // The last listener also routes to the exit dialog, so leaving the dialog this way never
        // calls the callback directly.
        SDKMultiCheckDialog.showDialog(activity, title, logoComp, compTermsOfUse, compPrivacyPolicy, compNotAgreeAndStart
                , compAgreeAndStart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrivacyFunc.getInstance().showExitDialog(activity, dialog);
                    }
                });
    }

}
