/*
 * Immutable record of three consent flags, all set once in the constructor. toString renders them
 * as a quoted key plus object.
 */
package com.ew.intl.open;

public class DmaConsentData {
    private final boolean uk;
    private final boolean consentForDataUsage;
    private final boolean consentForAdsPersonalization;

    public DmaConsentData(boolean uk, boolean consentForDataUsage, boolean consentForAdsPersonalization) {
        this.uk = uk;
        this.consentForDataUsage = consentForDataUsage;
        this.consentForAdsPersonalization = consentForAdsPersonalization;
    }

    public boolean isConsentForAdsPersonalization() {
        return consentForAdsPersonalization;
    }

    public boolean isConsentForDataUsage() {
        return consentForDataUsage;
    }

    public boolean isUk() {
        return uk;
    }

    @Override
    public String toString() {
        // For (true, false, true) this yields
        // "DmaConsentData":{"isUk":true,"consentForDataUsage":false,"consentForAdsPersonalization":true}.
        // That is a member fragment, not a complete JSON document.
        return "\"DmaConsentData\":{" +
                "\"isUk\":" + uk +
                ",\"consentForDataUsage\":" + consentForDataUsage +
                ",\"consentForAdsPersonalization\":" + consentForAdsPersonalization +
                '}';
    }
}
