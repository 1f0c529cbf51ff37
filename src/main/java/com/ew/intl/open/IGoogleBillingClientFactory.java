package com.ew.intl.open;

/**
 * Google Play 结算插件工厂
 */
public interface IGoogleBillingClientFactory {
    IGoogleBillingClient createClient();
}
