/*
 * Returns GoogleBillingClient.getInstance() as an IGoogleBillingClient, so callers depend only on
 * the interface type.
 */
package com.ew.intl.open;

import com.ew.intl.google.billing.GoogleBillingClient;

public class GoogleBillingClientFactory implements IGoogleBillingClientFactory {

    @Override
    public IGoogleBillingClient createClient() {
        return GoogleBillingClient.getInstance();
    }
}
