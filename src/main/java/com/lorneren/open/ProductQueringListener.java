package com.lorneren.open;

import java.util.List;

/** Receives the products a query found (v1). */
public interface ProductQueringListener {
    void onQueryFinished(List<ProductInfo> products);
}
