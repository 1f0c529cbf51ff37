package com.ew.intl.open;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 风控客户端接口
 */
public interface IRiskClient {

    /**
     * 初始化风控 SDK
     */
    void init(Context context, String productId);

    /**
     * 异步获取风控 Token，结果通过 callback 返回
     */
    void getRiskTokenAsync(String businessId, int timeoutMs, Function1<? super String, Unit> callback);

    /**
     * 显示验证码验证弹窗
     */
    void showCaptcha(Context ctx, String captchaId, IRiskCaptchaCallback callback);

    /**
     * 设置角色信息
     */
    void setRoleInfo(String businessId, String roleId, String roleName, String serverName, int serverId);

    /**
     * 注销当前账号
     */
    void logout();
}
