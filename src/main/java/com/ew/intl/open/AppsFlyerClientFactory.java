/*
 * Supplies IAppsFlyerClient instances by returning whatever AppsFlyerClient.getInstance() yields,
 * without constructing one itself.
 */
package com.ew.intl.open;

import com.ew.intl.appsflyer.AppsFlyerClient;

/**
 * AppsFlyerClient 实例工厂
 *
 * @see AppsFlyerClient#getInstance()
 */
public class AppsFlyerClientFactory implements IAppsFlyerClientFactory {
    @Override
    public IAppsFlyerClient createClient() {
        return AppsFlyerClient.getInstance();
    }
}
