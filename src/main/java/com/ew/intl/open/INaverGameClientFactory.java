package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's INaverGameClient.
 */
public interface INaverGameClientFactory {

    INaverGameClient createClient();
}
