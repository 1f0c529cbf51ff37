// Stand-in for Play Billing's BillingProgramReportingDetailsListener.
package com.android.billingclient.api;

public interface BillingProgramReportingDetailsListener {
    void onBillingProgramReportingDetailsResponse(BillingResult billingResult, BillingProgramReportingDetails details);
}
