// Stand-in for Play Age Signals' AgeSignalsManagerFactory: no age signal can be had here, so every check fails.
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public final class AgeSignalsManagerFactory {
    private AgeSignalsManagerFactory() {
    }

    public static AgeSignalsManager create(Context context) {
        return request -> Tasks.forException(new IllegalStateException("Play Age Signals is not available on this device"));
    }
}
