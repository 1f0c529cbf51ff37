// Stand-in for Play Billing's LaunchExternalLinkResponseListener.
package com.android.billingclient.api;

public interface LaunchExternalLinkResponseListener {
    void onLaunchExternalLinkResponse(BillingResult billingResult);
}
