/*
 * Builds the IFacebookClient instance from a no-argument call.
 */
package com.ew.intl.open;

/**
 * Facebook 插件工厂
 */
public interface IFacebookClientFactory {
    IFacebookClient createClient();
}
