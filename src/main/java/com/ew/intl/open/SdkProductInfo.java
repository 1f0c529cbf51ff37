/*
 * Immutable product record holding a price, a CP product ID and a real product ID, all strings
 * fixed by the constructor. It is Serializable with serialVersionUID 1L.
 */
package com.ew.intl.open;

import java.io.Serializable;

public class SdkProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 商品价格
     */
    private final String price;
    /**
     * CP 商品 ID
     */
    private final String cpProductId;
    /**
     * 实际商品 ID
     */
    private final String realProductId;

    public SdkProductInfo(String price, String cpProductId, String realProductId) {
        this.price = price;
        this.cpProductId = cpProductId;
        this.realProductId = realProductId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getPrice() {
        return price;
    }

    public String getRealProductId() {
        return realProductId;
    }

    /**
     * Falls back to Object's class name and hash, so logs show no field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
