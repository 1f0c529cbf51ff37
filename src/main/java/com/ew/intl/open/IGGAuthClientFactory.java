package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IGGAuthClient.
 */
public interface IGGAuthClientFactory {

    IGGAuthClient createClient();
}
