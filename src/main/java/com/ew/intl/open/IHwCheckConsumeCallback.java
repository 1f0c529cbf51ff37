package com.ew.intl.open;

/**
 * Hears the end of the Huawei check for unconsumed purchases.
 */
public interface IHwCheckConsumeCallback {
}
