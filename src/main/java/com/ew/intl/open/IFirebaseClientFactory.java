package com.ew.intl.open;

import android.content.Context;

public interface IFirebaseClientFactory {
    IFirebaseClient createClient(Context context);
}
