/*
 * Last step of the banner's login chain: on success it hands the user data to the banner, but not
 * before TIMEOUT_MS has passed since the login began.
 */
package com.ew.intl.ui.view;

import android.os.Handler;

import com.ew.intl.bean.UserData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;

class ServerLoginCallback implements Callback<UserData> {
    final UserInfoCallback userInfoCallback;

    ServerLoginCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onError(ExError error) {
        userInfoCallback.platLoginCallback.bannerPopup.handleLoginError(error);
    }

    @Override
    public void onSuccess(UserData data) {
        if (userInfoCallback.platLoginCallback.bannerPopup.isSwitchClicked()) {
            return;
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - userInfoCallback.platLoginCallback.startTime;
        // Example: a chain that finishes after 1200 ms waits another 3800 ms; one that takes 6000
        // ms is handled at once.
        if (elapsedTime < LoginBannerPopup.TIMEOUT_MS) {
            long delay = LoginBannerPopup.TIMEOUT_MS - elapsedTime;
            // The delayed call still goes through handleLoginSuccess, which drops it if switch was
            // tapped in the meantime.
            new Handler().postDelayed(() -> userInfoCallback.platLoginCallback.bannerPopup.handleLoginSuccess(data), delay);
        } else {
            userInfoCallback.platLoginCallback.bannerPopup.handleLoginSuccess(data);
        }
    }
}
