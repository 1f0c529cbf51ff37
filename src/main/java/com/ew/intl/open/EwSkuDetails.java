package com.ew.intl.open;

/**
 * One product as the store describes it: id, type ("inapp" or a subscription), formatted and
 * micro-unit price, currency, title and description.
 */
public class EwSkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String priceCurrencyCode;
    private final String displayPrice;
    private final String title;
    private final String description;
    private final long priceAmountMicros;

    public EwSkuDetails(String sku, String type, String price, String priceCurrencyCode, String displayPrice,
                        String title, String description, long priceAmountMicros) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.displayPrice = displayPrice;
        this.title = title;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
