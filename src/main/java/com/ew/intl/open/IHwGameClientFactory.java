package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IHwGameClient.
 */
public interface IHwGameClientFactory {

    IHwGameClient createClient();
}
