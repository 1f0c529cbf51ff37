/*
 * Integer codes for three agreement kinds: privacy, user, subscription.
 */
package com.lorneren.openapi;

public class AppAgreementType {
    public static final int PrivacyPolicy = 1;
    public static final int UserAgreement = 2;
    public static final int SubscriptionAgreement = 3;

    public AppAgreementType() {
    }
}
