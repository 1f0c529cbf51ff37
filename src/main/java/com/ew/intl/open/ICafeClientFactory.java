package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's ICafeClient.
 */
public interface ICafeClientFactory {

    ICafeClient createClient();
}
