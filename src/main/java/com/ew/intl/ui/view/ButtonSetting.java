/*
 * Describes a dialog button as a label plus a DialogInterface.OnClickListener, and offers
 * factories for the SDK's common buttons. Each factory looks up its label text by resource name
 * through ResourceUtils with the SDK context. It pairs that label with either a caller-supplied
 * listener or a built-in action. The error-driven factories return null when the ExError does not
 * call for that button, so callers must check before adding it to a dialog.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.image.CustomerServicePage;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ResourceUtils;
import com.lorneren.open.SuperSDK;

public class ButtonSetting {
    private final String btnText;
    private final DialogInterface.OnClickListener listener;

    public ButtonSetting(String btnText, DialogInterface.OnClickListener listener) {
        this.btnText = btnText;
        this.listener = listener;
    }

    /**
     * The built-in action opens the SuperSDK network-check dialog on the given activity. The
     * two-argument overload below instead takes the click handler from the caller.
     */
    public static ButtonSetting createCheckNetworkBtn(Activity activity,
                                                      ExError ex) {
        if (!ErrorCode.isHttpRequestError(ex)) {
            return null;
        }
        return new ButtonSetting(
                ResourceUtils.getString(SdkUtils.getContext(), "ew_check_network"),
                (dialogInterface, i) -> SuperSDK.showCheckNetworkDialog(activity)
        );
    }

    public static ButtonSetting createCustomServiceBtn(Context ctx) {
        // Game info is fetched from SdkManager when the button is clicked, not when it is created,
        // so it reflects the state at click time.
        return new ButtonSetting(
                ResourceUtils.getString(SdkUtils.getContext(), "ew_contact_us"),
                (dialog, which) -> CustomerServicePage.getInstance().open(ctx, SdkManager.getInstance().getGameInfo())
        );
    }

    /**
     * Returns null unless ErrorCode says this error should offer customer service; otherwise
     * delegates to the one-argument form.
     */
    public static ButtonSetting createCustomServiceBtn(Activity activity, ExError ex) {
        if (!ErrorCode.shouldDisplayCustomService(ex)) {
            return null;
        }
        return createCustomServiceBtn(activity);
    }

    public static ButtonSetting createSureBtn(DialogInterface.OnClickListener listener) {
        return new ButtonSetting(
                ResourceUtils.getString(SdkUtils.getContext(), "ew_sure"),
                listener
        );
    }

    public static ButtonSetting createCloseBtn(DialogInterface.OnClickListener listener) {
        return new ButtonSetting(
                ResourceUtils.getString(SdkUtils.getContext(), "ew_close"),
                listener
        );
    }

    public static ButtonSetting createRetryBtn(DialogInterface.OnClickListener listener) {
        return new ButtonSetting(
                ResourceUtils.getString(SdkUtils.getContext(), "ew_retry"),
                listener
        );
    }

    public static ButtonSetting createCheckNetworkBtn(ExError ex, DialogInterface.OnClickListener listener) {
        if (ErrorCode.isHttpRequestError(ex)) {
            return new ButtonSetting(
                    ResourceUtils.getString(SdkUtils.getContext(), "ew_check_network"),
                    listener
            );
        }
        return null;
    }

    public static ButtonSetting createCancelBtn(DialogInterface.OnClickListener listener) {
        return new ButtonSetting(
                ResourceUtils.getString(SdkUtils.getContext(), "ew_cancel"),
                listener
        );
    }

    public String getBtnText() {
        return btnText;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
