/*
 * onSwitchAccountSuccess carries a UserInfo just as onSuccess does, while onSwitchAccount carries
 * nothing.
 */
package com.ew.intl.open;

/**
 * 登录与切换账号的结果
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);

    void onCancel();

    void onSwitchAccount();

    void onSwitchAccountSuccess(UserInfo userInfo);
}
