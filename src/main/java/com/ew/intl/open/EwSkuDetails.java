/*
 * A plain store product record, filled through the full constructor or through the no-arg
 * constructor plus setters. The price is kept three ways: a price string, a display string, and a
 * long amount in micros, alongside the currency code.
 */
package com.ew.intl.open;

/**
 * 商店商品信息: id, 类型, 价格 (文本与微单位), 币种, 标题与描述
 */
public class EwSkuDetails {
    private String sku;
    private String type;
    private String price;
    private String priceCurrencyCode;
    private String displayPrice;
    private String title;
    private String description;
    /**
     * This is a long in micro-units of the currency, so 1990000 micros means 1.99 in that
     * currency.
     */
    private long priceAmountMicros;

    public EwSkuDetails() {
    }

    /**
     * The arguments are positional strings, so swapping price and displayPrice, or title and
     * description, still compiles; micros comes last.
     */
    public EwSkuDetails(String sku, String type, String price, String priceCurrencyCode, String displayPrice, String title, String description, long priceAmountMicros) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.displayPrice = displayPrice;
        this.title = title;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
    }

    /**
     * sku and priceCurrencyCode have no setters, so after the no-arg constructor they stay null.
     */
    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }
}
