package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** The end of a pre-registration reward request. */
public interface PreRegistrationRewardCallback {
    void onRequestPreRegistrationRewardSuccess();

    void onRequestPreRegistrationRewardFailed(ErrorInfo error);
}
