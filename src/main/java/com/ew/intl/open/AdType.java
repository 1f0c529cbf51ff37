/*
 * Lists three ad formats: banner, interstitial and rewarded.
 */
package com.ew.intl.open;

/**
 * 广告类型
 */
public enum AdType {
    BANNER, INTERSTITIAL, REWARD
}
