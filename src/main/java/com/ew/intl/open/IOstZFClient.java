/*
 * Declares a payment client: setup with an Activity, purchase, a pending-record check and test,
 * and connection teardown.
 */
package com.ew.intl.open;

import android.app.Activity;

public interface IOstZFClient {

    void init(Activity activity);

    void doZF(ZFConfig config, Callback<ZFResult> callback);

    void checkRecords(Callback<ZFResult> callback);

    boolean hasRecords();

    void endConnection();
}
