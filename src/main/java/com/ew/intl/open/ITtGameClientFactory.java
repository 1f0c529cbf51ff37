package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's ITtGameClient.
 */
public interface ITtGameClientFactory {

    ITtGameClient createClient();
}
