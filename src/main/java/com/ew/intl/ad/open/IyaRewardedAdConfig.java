package com.ew.intl.ad.open;

/**
 * Rewarded ad request: the ad unit, whether a loading dialog shows while it loads, and who hears
 * the result.
 */
public class IyaRewardedAdConfig {
    private String adUnitId;
    private boolean showLoading;
    private IyaRewardedAdListener listener;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public IyaRewardedAdListener getListener() {
        return listener;
    }

    public void setListener(IyaRewardedAdListener listener) {
        this.listener = listener;
    }
}
