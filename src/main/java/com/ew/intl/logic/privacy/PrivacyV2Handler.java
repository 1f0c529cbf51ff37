/*
 * Shows the second privacy dialog layout: a checklist of consent items with cancel and agree
 * buttons. The items link to the terms and privacy URLs, and one states the minimum age taken from
 * SdkConfig. Agree dismisses the dialog, marks agreement and reports true, while cancel, the logo
 * and the trailing listener open PrivacyFunc's exit dialog.
 */
package com.ew.intl.logic.privacy;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.bean.CheckItem;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.SDKCheckListDialog;
import com.ew.intl.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacyV2Handler implements PrivacyFunc.PrivacyDisplay {

    @Override
    public void show(final Activity activity, final String privacyUrl, final String uaUrl, final SimpleCallback<Boolean> callback) {
        final String title = ResourceUtils.getString(activity, "ew_ua_title");
        SDKCheckListDialog.ButtonSetting logoComp = new SDKCheckListDialog.ButtonSetting("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrivacyFunc.getInstance().showExitDialog(activity, dialog);
            }
        });
        List<CheckItem> items = new ArrayList<>();
        items.add(new CheckItem(ResourceUtils.getString(activity, "ew_term_of_use_tv"), uaUrl));
        items.add(new CheckItem(ResourceUtils.getString(activity, "ew_agree_collect_and_use_tv"), privacyUrl));
        // The data-transfer item is added only when the config enables it, so the list has three
        // or four items.
        if (SdkConfig.getInstance().isEnablePrivacyTransferDataCheck()) {
            items.add(new CheckItem(ResourceUtils.getString(activity, "ew_agree_output_tv"), privacyUrl));
        }
        // The configured age is formatted into the adult-confirmation text; this item has an empty
        // URL, so it has no page to open.
        items.add(new CheckItem(ResourceUtils.getFormattedString(activity, "ew_user_was_adult_tv", new Object[]{SdkConfig.getInstance().getPrivacyConfigAge()}), ""));
        // Cancel does not dismiss or call back; it hands the dialog to the exit dialog.
        SDKCheckListDialog.ButtonSetting compCancel = new SDKCheckListDialog.ButtonSetting(ResourceUtils.getString(activity, "ew_cancel")
                , ResourceUtils.getColor(activity, "ew_gray_999999")
                , true
                , false
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrivacyFunc.getInstance().showExitDialog(activity, dialog);
            }
        });
        SDKCheckListDialog.ButtonSetting compAgree = new SDKCheckListDialog.ButtonSetting(ResourceUtils.getString(activity, "ew_agree_and_enter")
                , ResourceUtils.getColor(activity, "ew_translucent_e0")
                , true
                , false
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Agreement is saved before the callback, so the callback sees the agreed state.
                dialog.dismiss();
                SdkUtils.setAgreed(activity);
                callback.callback(true);
            }
        });
        SDKCheckListDialog.showDialog(activity, title, logoComp, new SDKCheckListDialog.ItemSetting(items), compCancel, compAgree
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrivacyFunc.getInstance().showExitDialog(activity, dialog);
                    }
                });
    }
}
