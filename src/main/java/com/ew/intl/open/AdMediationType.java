/*
 * Names the two ad mediation platforms the SDK can choose between.
 */
package com.ew.intl.open;

/**
 * 广告聚合平台
 */
public enum AdMediationType {
    ADMOB, APPLOVIN
}
