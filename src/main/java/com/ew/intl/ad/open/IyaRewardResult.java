package com.ew.intl.ad.open;

/**
 * What a finished rewarded video hands back with its completion.
 */
public interface IyaRewardResult {
}
