package com.ew.intl.open;

/**
 * 预充值插件工厂
 */
public interface IWPFactory {
    WPClient createClient();
}
