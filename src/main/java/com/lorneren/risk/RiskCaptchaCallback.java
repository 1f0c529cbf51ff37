package com.lorneren.risk;

/**
 * 验证码结果: 成功时带验证 token, 失败时带原因码与说明
 */
public interface RiskCaptchaCallback {
    void onSuccess(String token);

    void onFailed(String code, String msg);
}
