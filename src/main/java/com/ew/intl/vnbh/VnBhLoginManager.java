package com.ew.intl.vnbh;

import android.app.Activity;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.login.LoginHandler;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.VnBhLoginDialog;
import com.ew.intl.ui.view.VnBhPhoneAuthDialog;
import com.ew.intl.util.ResourceUtils;

public class VnBhLoginManager implements LoginHandler {

    private static volatile VnBhLoginManager instance;

    private VnBhLoginManager() {
    }

    public static VnBhLoginManager getInstance() {
        if (instance == null) {
            synchronized (VnBhLoginManager.class) {
                if (instance == null) {
                    instance = new VnBhLoginManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(final Activity activity) {
        VnBhLoginDialog.show(activity, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                checkPhoneAuth(activity);
            }

            @Override
            public void onError(ExError error) {
                // nothing to do
            }
        });
    }


    private void checkPhoneAuth(Activity activity) {
        if (DataManager.getInstance().getUserData().isPhoneAuthed()) {
            ModuleHelper.callbackLoginSuccess();
        } else {
            SDKDialog.showDialog(activity,
                    ResourceUtils.getString(SdkUtils.getContext(), "ew_vn_bh_auth_phone_tip_title"),
                    ResourceUtils.getString(SdkUtils.getContext(), "ew_vn_bh_auth_phone_tip_msg"),
                    ResourceUtils.getString(SdkUtils.getContext(), "ew_vn_bh_auth_phone_tip_btn"),
                    (dialog, which) -> {
                        dialog.dismiss();
                        VnBhPhoneAuthDialog.show(activity, new PhoneAuthCallback(VnBhLoginManager.this));
                    });
        }
    }


    public static void submitGameInfo(int type, EwGameInfo gameInfo) {
        if (SdkConfig.getInstance().getClientBizMode() != 2) {
            return;
        }

        EwApiClient.reportGameEvent(SdkUtils.getContext(), type, SdkParams.DEFAULT_GAME_CODE, gameInfo, null);
    }
}
