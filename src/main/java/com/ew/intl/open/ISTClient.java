/*
 * Describes a client that is set up with an Activity, starts an operation from a ZFConfig, returns
 * ZFResult records, lists EwSkuDetails for string ids, and shows a review.
 */
package com.ew.intl.open;

import android.app.Activity;

import java.util.List;

public interface ISTClient {

    /**
     * @param activity activity
     * @param ztPayParam ZFConfig
     */
    void doZF(final Activity activity, final ZFConfig ztPayParam);

    /**
     * @param callback 回调
     */
    void checkRecords(Callback<ZFResult> callback);

    void queryProductList(Activity activity, List<String> list, SimpleCallback<List<EwSkuDetails>> callback);
    void init(Activity activity);

    void showReview(Activity activity, SimpleCallback<Boolean> callback);
}
