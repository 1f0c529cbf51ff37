package com.ew.intl.ad.open;

/**
 * A rewarded ad that has loaded and can be shown.
 */
public interface IyaRewardedAd {

    void showAd();
}
