package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IHwClient.
 */
public interface IHwClientFactory {

    IHwClient createClient();
}
