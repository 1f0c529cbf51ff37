/*
 * Carries one product's ids and prices as strings. Setters fill the fields and getters read them
 * back, with no conversion or checks between them.
 */
package com.lorneren.bean;

/** One product of the product list (100007), prices in hundredths. */
public class ProductInfoMap {
    private String productId;
    /**
     * Held beside productId as a separate id; nothing here checks that the two match.
     */
    private String cpProductId;
    private String price;
    private String currency;
    /**
     * The local price and currency form a second pair beside price and currency. Each is stored
     * exactly as set, with no rounding or parsing.
     */
    private String localPrice;
    private String localCurrency;
    /**
     * An int, so it reads 0 until set.
     */
    private int type;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ProductInfoMap{" + "productId=" + productId + ", " + "cpProductId=" + cpProductId + ", " + "price=" + price + ", " + "currency=" + currency + ", " + "localPrice=" + localPrice + ", " + "localCurrency=" + localCurrency + ", " + "type=" + type + "}";
    }
}
