package com.ew.intl.open;

/**
 * 风控验证码回调接口
 */
public interface IRiskCaptchaCallback {

    /**
     * 验证码验证成功回调
     */
    void onSuccess(String riskToken);

    /**
     * 验证码验证失败回调
     */
    void onFailed(String code, String message);
}
