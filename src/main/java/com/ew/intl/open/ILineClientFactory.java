package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's ILineClient.
 */
public interface ILineClientFactory {

    ILineClient createClient();
}
