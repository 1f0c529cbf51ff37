package com.ew.intl.ad.open;

/**
 * Interstitial ad request and who hears its result.
 */
public class IyaInterstitialAdConfig {
    private IyaInterstitialAdListener listener;

    public IyaInterstitialAdListener getListener() {
        return listener;
    }

    public void setListener(IyaInterstitialAdListener listener) {
        this.listener = listener;
    }
}
