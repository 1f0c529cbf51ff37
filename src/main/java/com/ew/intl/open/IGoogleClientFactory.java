/*
 * Builds the IGoogleClient instance from a no-argument call.
 */
package com.ew.intl.open;

/**
 * Google 登录插件工厂
 */
public interface IGoogleClientFactory {
    IGoogleClient createClient();
}
