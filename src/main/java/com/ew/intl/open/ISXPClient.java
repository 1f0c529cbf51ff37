/*
 * Declares a Samsung purchase client: init, a record check, a product lookup, a purchase that
 * answers an SXPResult, and consumption of a validated order.
 */
package com.ew.intl.open;

import android.app.Application;

import java.util.List;

public interface ISXPClient {

    void init(Application application);

    void checkConsumeRecord(SimpleCallback<Void> callback);

    void querySamsungProductList(List<String> productIds, SimpleCallback<List<EwSkuDetails>> callback);

    void doZF(String productId, SxpLoad load, Callback<SXPResult> callback);

    void consumeSXGoods(String orderId, SXValidateData data, Callback<SXValidateData> callback);
}
