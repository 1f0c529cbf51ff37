/*
 * Billing operations tied to an Activity or Context: setup, product lookup, payment, consuming
 * records, a pre-registration reward and an external center. All results arrive through callbacks
 * rather than return values.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;

public interface IGoogleBillingClient {

    void init(Activity activity);

    /**
     * The callback receives a list of EwSkuDetails for the string-to-integer params map.
     */
    void queryProductList(Activity activity, Map<String, Integer> params, SimpleCallback<List<EwSkuDetails>> callback);
    void doPay(Activity activity, ZFConfig config, Callback<ZFResult> callback);

    void queryAndConsumeRecords(Activity activity, Callback<Void> callback);

    void checkOrderRecord(Context context);

    void requestPreRegistrationReward(Activity activity, ZFConfig config, Callback<Void> callback);

    void openExternalCenter(Activity activity, String url, Callback<Void> callback);
    void isExternalCenterEnabled(Activity activity, SimpleCallback<Integer> callback);
}
