/*
 * Implements IUAdsClientFactory by returning UAdsClient.getInstance() on every call.
 */
package com.ew.intl.open;

import com.ew.intl.uads.UAdsClient;

public class UAdsClientFactory implements IUAdsClientFactory {

    @Override
    public IUAdsClient createClient() {
        return UAdsClient.getInstance();
    }
}
