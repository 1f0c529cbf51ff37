package com.ew.intl.open;

/**
 * UAds  Factory
 */
public interface IUAdsClientFactory {

    /**
     * 获取 UAds  实例
     * @return UAds  实例
     */
    IUAdsClient createClient();
}
