package com.lorneren.risk;

import android.content.Context;

/** The inner SDK's risk manager, loaded by name (RiskManager). */
public interface IRiskManager {
    void init(Context context);

    boolean isRiskAvailable();

    boolean isCaptchaEnabled();

    void getRiskTokenAsync(String domainType, RiskTokenCallback callback);

    void showCaptcha(Context context, RiskCaptchaCallback callback);
}
