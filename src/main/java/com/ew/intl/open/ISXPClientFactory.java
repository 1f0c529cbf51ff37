package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's ISXPClient.
 */
public interface ISXPClientFactory {

    ISXPClient createClient();
}
