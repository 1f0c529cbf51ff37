/*
 * Receives an interstitial ad's load failure as error text.
 */
package com.ew.intl.ad.open;

public interface IyaInterstitialAdListener {

    void onAdLoadFailed(String error);
}
