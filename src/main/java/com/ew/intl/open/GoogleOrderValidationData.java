/*
 * A plain data holder for the outcome of checking a Google order. It has a success flag, a product
 * type, product ids, two order ids, price and currency pairs, and an ignoreAd number. It has no
 * logic and no constructor of its own. Until a setter runs, strings are null, ints are 0 and
 * success is false.
 */
package com.ew.intl.open;

public class GoogleOrderValidationData {
    /**
     * Starts false, so an instance that nobody fills in reads as unsuccessful.
     */
    private boolean success;
    private int productType;
    private String cpProductId;
    private String googleProductId;
    private String googleOrder;
    private String order;
    /**
     * Prices are kept as strings and nothing here parses or checks them.
     */
    private String price;
    private String currency;
    private String localPrice;
    private String localCurrency;
    /**
     * An int rather than a boolean. Nothing in this class limits its range.
     */
    private int ignoreAd;

    public String getCpProductId() {
        return cpProductId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGoogleOrder() {
        return googleOrder;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public int getIgnoreAd() {
        return ignoreAd;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getOrder() {
        return order;
    }

    public String getPrice() {
        return price;
    }

    public int getProductType() {
        return productType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public void setIgnoreAd(int ignoreAd) {
        this.ignoreAd = ignoreAd;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Delegates to Object.toString, so the output is the class name and hash code and shows no
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
