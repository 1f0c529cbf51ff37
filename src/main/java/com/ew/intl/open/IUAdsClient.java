/*
 * Describes a client that is set up with the application Context.
 */
package com.ew.intl.open;

import android.content.Context;

/**
 * UAds 广告
 */
public interface IUAdsClient {

    void init(Context applicationContext);
}
