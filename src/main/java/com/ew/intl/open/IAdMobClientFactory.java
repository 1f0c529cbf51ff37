package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IAdMobClient.
 */
public interface IAdMobClientFactory {

    IAdMobClient createClient();
}
