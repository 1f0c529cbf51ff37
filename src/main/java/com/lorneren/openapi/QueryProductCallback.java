/*
 * Reports a product query either as a list of products or as an error.
 */
package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;
import com.lorneren.open.ProductInfo;
import java.util.List;

/** The products a query found. */
public interface QueryProductCallback {
    void onQuerySuccess(List<ProductInfo> products);

    void onQueryFailed(ErrorInfo error);
}
