/*
 * Declares one lookup: product ids go in, and a list of EwSkuDetails comes back through a
 * SimpleCallback.
 */
package com.ew.intl.open;

import android.app.Activity;

import java.util.List;

public interface IOstQueryClient {

    void queryProductList(Activity activity, List<String> productIds, SimpleCallback<List<EwSkuDetails>> callback);
}
