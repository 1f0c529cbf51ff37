package com.lorneren.risk;

import android.content.Context;

/**
 * 风控模块: 设备 token 与验证码 (RiskManager 按类名加载其实现)
 */
public interface IRiskManager {
    void init(Context ctx);

    boolean isRiskAvailable();

    boolean isCaptchaEnabled();

    void getRiskTokenAsync(String domainType, RiskTokenCallback callback);

    void showCaptcha(Context ctx, RiskCaptchaCallback callback);
}
