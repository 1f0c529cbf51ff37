/*
 * Declares the handler that ISXGameClient.setHandler accepts: Application init, a consume-record
 * check, doZF for an Activity and ZFConfig, and product detail queries returning EwSkuDetails
 * through a SimpleCallback.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import java.util.List;

public interface ISXGameHandler {

    void init(Application application);

    void checkConsumeRecord(SimpleCallback<Void> callback);

    void doZF(@NonNull Activity activity, @NonNull ZFConfig zfConfig);

    void queryProductList(@NonNull Activity activity, @NonNull List<String> proIds,
                          @NonNull SimpleCallback<List<EwSkuDetails>> callback);

}
