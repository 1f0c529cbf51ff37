/*
 * Second step of the banner's login chain: after the platform login returns a uid and token, it
 * builds third-party user info and logs in with it. It passes itself on so that later steps can
 * reach the banner and the start time. Errors go straight to the banner's error handler.
 */
package com.ew.intl.ui.view;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ThirdUserInfo;

class PlatLoginCallback implements Callback<PlatUserData> {
    final LoginBannerPopup bannerPopup;
    final long startTime;

    PlatLoginCallback(LoginBannerPopup bannerPopup, long startTime) {
        this.bannerPopup = bannerPopup;
        this.startTime = startTime;
    }

    @Override
    public void onError(ExError error) {
        bannerPopup.handleLoginError(error);
    }

    @Override
    public void onSuccess(PlatUserData data) {
        // Stops the chain if the user has already chosen to switch account.
        if (bannerPopup.isSwitchClicked()) {
            return;
        }
        ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
        thirdUserInfo.setThirdName(data.getUid());
        thirdUserInfo.setThirdUid(data.getUid());
        thirdUserInfo.setThirdToken(data.getToken());
        thirdUserInfo.setThirdSecret("");
        thirdUserInfo.setThirdDisplayName("");
        thirdUserInfo.setAccountType(100);
        EwApiClient.thirdLogin(SdkUtils.getContext(), thirdUserInfo, new UserInfoCallback(this));
    }
}
