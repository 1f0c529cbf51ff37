package com.ew.intl.open;

/**
 * Loaded by class name (Constants.WP_FACTORY_CLASS_NAME); hands out the recharge-prompt client.
 */
public class WPFactory implements IWPFactory {

    @Override
    public WPClient createClient() {
        return new WPClientImpl();
    }
}
