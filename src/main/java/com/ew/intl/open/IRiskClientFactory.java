package com.ew.intl.open;

/**
 * 风控 Factory
 */
public interface IRiskClientFactory {

    /**
     * 获取风控 实例
     * @return 风控实例
     */
    IRiskClient createClient();
}
