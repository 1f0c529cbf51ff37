/*
 * A single method, doPcs, takes the Activity and the ZFConfig for one payment.
 */
package com.ew.intl.open;

import android.app.Activity;

/**
 * 一种支付渠道的下单与支付
 */
public interface IPcsHandler {
    void doPcs(Activity activity, ZFConfig config);
}
