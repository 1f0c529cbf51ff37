// Stand-in for Play Billing's BillingProgramReportingDetailsParams.
package com.android.billingclient.api;

public final class BillingProgramReportingDetailsParams {
    final int billingProgram;

    private BillingProgramReportingDetailsParams(int billingProgram) {
        this.billingProgram = billingProgram;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int billingProgram;

        public Builder setBillingProgram(int billingProgram) {
            this.billingProgram = billingProgram;
            return this;
        }

        public BillingProgramReportingDetailsParams build() {
            return new BillingProgramReportingDetailsParams(billingProgram);
        }
    }
}
