package com.ew.intl.open;

/**
 * AppsFlyer 插件工厂, 由 AppsFlyerManager 按类名加载
 */
public interface IAppsFlyerClientFactory {
    IAppsFlyerClient createClient();
}
