package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IRyGameClient.
 */
public interface IRyGameClientFactory {

    IRyGameClient createClient();
}
