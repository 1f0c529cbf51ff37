package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IOstQueryClient.
 */
public interface IOstQueryClientFactory {

    IOstQueryClient createClient();
}
