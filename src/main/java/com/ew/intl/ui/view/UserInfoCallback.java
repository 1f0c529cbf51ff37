/*
 * Third step of the banner's login chain: it takes the nickname and session id from the
 * third-party login and runs the account login, whose result ServerLoginCallback handles.
 */
package com.ew.intl.ui.view;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.UserData;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;

class UserInfoCallback implements Callback<UserData> {
    final PlatLoginCallback platLoginCallback;

    UserInfoCallback(PlatLoginCallback platLoginCallback) {
        this.platLoginCallback = platLoginCallback;
    }

    @Override
    public void onError(ExError error) {
        platLoginCallback.bannerPopup.handleLoginError(error);
    }

    @Override
    public void onSuccess(UserData data) {
        // Skips the account login once switch has been tapped.
        if (platLoginCallback.bannerPopup.isSwitchClicked()) {
            return;
        }
        EwApiClient.loginAccount(SdkUtils.getContext(), data.getNickname(), data.getSessionId(), new ServerLoginCallback(this));
    }
}
