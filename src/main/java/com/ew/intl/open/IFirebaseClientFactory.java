/*
 * Builds an IFirebaseClient; unlike the other factories, it needs a Context.
 */
package com.ew.intl.open;

import android.content.Context;

/**
 * Firebase 插件工厂
 */
public interface IFirebaseClientFactory {
    IFirebaseClient createClient(Context context);
}
