/*
 * Creates the Firebase client for a given Context by delegating to
 * FirebaseClient.getInstance(context) behind the IFirebaseClientFactory interface.
 */
package com.ew.intl.open;

import android.content.Context;

import com.ew.intl.firebase.FirebaseClient;

public class FirebaseClientFactory implements IFirebaseClientFactory {

    @Override
    public IFirebaseClient createClient(Context context) {
        return FirebaseClient.getInstance(context);
    }
}
