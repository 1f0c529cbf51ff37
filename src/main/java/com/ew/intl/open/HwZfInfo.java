package com.ew.intl.open;

/**
 * A Huawei purchase as the store reports it.
 */
public interface HwZfInfo {

    int getResultCode();

    String getpStr();

    String getSign();

    String getHwOrder();

    String getPurchaseToken();

    String getHwProductId();

    String getPrice();

    String getCurrency();
}
