package com.ew.intl.vnbh;

import android.app.Activity;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.login.LoginHandler;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.VnBhPhoneAuthDialog;
import com.ew.intl.util.ResourceUtils;
/**
 * Lazy singleton. The volatile field plus the second null check inside the lock stop two threads
 * from each building an instance.
 */
public class VnBhLoginHandler implements LoginHandler {

    private static volatile VnBhLoginHandler instance;

    public static VnBhLoginHandler getInstance() {
        if (instance == null) {
            synchronized (VnBhLoginHandler.class) {
                if (instance == null) {
                    instance = new VnBhLoginHandler();
                }
            }
        }
        return instance;
    }

    private VnBhLoginHandler() {
    }

    @Override
    public void handle(Activity activity) {

    }


    /**
     * A user whose phone is already authed gets the login-success callback at once. Anyone else
     * must tap through the one-button tip, which closes it and opens the phone auth dialog.
     * Success is then reported through VnBhAuthCallback.
     */
    private void showPhoneAuthIfNeeded(Activity activity) {
        if (DataManager.getInstance().getUserData().isPhoneAuthed()) {
            ModuleHelper.callbackLoginSuccess();
        } else {
            SDKDialog.showOneBtnDialog(activity,
                    ResourceUtils.getString(SdkHelper.getAppContext(), "ew_vn_bh_auth_phone_tip_title"),
                    ResourceUtils.getString(SdkHelper.getAppContext(), "ew_vn_bh_auth_phone_tip_msg"),
                    ResourceUtils.getString(SdkHelper.getAppContext(), "ew_vn_bh_auth_phone_tip_btn"),
                    (dialog1, which) -> {
                        dialog1.dismiss();
                        VnBhPhoneAuthDialog.show(activity, new VnBhAuthCallback(this));
                    }
            );
        }
    }

    /**
     * Only client types 2 and 4 report this event, under the "vision_game" tag. Every other type
     * returns without a request.
     */
    public static void reportVisionGameEvent(int eventId, EwGameInfo gameInfo) {
        if ((SdkConfig.getInstance().getClientType() != 2
                && SdkConfig.getInstance().getClientType() != 4)) {
            return;
        }

        EwApiClient.reportGameEvent(SdkHelper.getAppContext(), eventId, "vision_game", gameInfo, null);
    }

}
