// Stand-in for Play Billing's BillingProgramReportingDetails.
package com.android.billingclient.api;

public final class BillingProgramReportingDetails {
    private final String externalTransactionToken;

    BillingProgramReportingDetails(String externalTransactionToken) {
        this.externalTransactionToken = externalTransactionToken;
    }

    public String getExternalTransactionToken() {
        return externalTransactionToken;
    }
}
