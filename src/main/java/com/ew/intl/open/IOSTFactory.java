package com.ew.intl.open;

/**
 * Loaded by class name; makes the plug-in's IOstZFClient.
 */
public interface IOSTFactory {

    IOstZFClient createClient();
}
