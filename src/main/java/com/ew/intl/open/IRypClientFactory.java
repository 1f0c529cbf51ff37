package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IRypClient.
 */
public interface IRypClientFactory {

    IRypClient createClient();
}
