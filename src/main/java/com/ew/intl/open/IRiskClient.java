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
    void init(Context context, String appId);

    /**
     * 异步获取风控 Token，结果通过 callback 返回
     */
    void getRiskTokenAsync(String role, int timeoutMillis, Function1<? super String, Unit> callback);

    /**
     * 显示验证码验证弹窗
     */
    void showCaptcha(Context context, String role, IRiskCaptchaCallback callback);

    /**
     * 设置角色信息
     */
    void setRoleInfo(String roleId, String roleName, String serverId, String serverName, int vipLevel);

    /**
     * 注销当前账号
     */
    void logout();
}
