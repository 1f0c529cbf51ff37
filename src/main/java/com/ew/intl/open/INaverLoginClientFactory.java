package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's INaverLoginClient.
 */
public interface INaverLoginClientFactory {

    INaverLoginClient createClient();
}
