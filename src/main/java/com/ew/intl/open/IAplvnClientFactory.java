package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IAplvnClient.
 */
public interface IAplvnClientFactory {

    IAplvnClient createClient();
}
