// Stand-in for Play Billing's BillingProgramAvailabilityDetails: the billing program asked about.
package com.android.billingclient.api;

public final class BillingProgramAvailabilityDetails {
    private final int billingProgram;

    BillingProgramAvailabilityDetails(int billingProgram) {
        this.billingProgram = billingProgram;
    }

    @Override
    public String toString() {
        return "BillingProgramAvailabilityDetails{" + billingProgram + "}";
    }
}
