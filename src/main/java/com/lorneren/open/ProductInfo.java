/*
 * Describes one store product with its billing price and currency, its local price and currency, a
 * display price, a price in micros and a description. toString turns all of these into one JSON
 * object.
 */
package com.lorneren.open;

/** One product as the game sees it; toString is what the game is sent. */
public class ProductInfo {
    private String productId;
    private int productType;
    private String price;
    private String currency;
    private String displayPrice;
    private String localPrice;
    private String localCurrency;
    /**
     * Written to the JSON as a number, not as text like the other prices.
     */
    private long priceAmountMicros;
    private String description;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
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

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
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

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The product as JSON text; this is what the game is handed. */
    @Override
    public String toString() {
        // org.json drops a key whose value is null, so unset string fields are missing from the
        // output rather than shown as null. productType and priceAmountMicros are primitives and
        // always appear, as 0 when unset.
        try {
            return new org.json.JSONObject()
                    .put("productId", productId).put("productType", productType).put("price", price)
                    .put("currency", currency).put("displayPrice", displayPrice).put("localPrice", localPrice)
                    .put("localCurrency", localCurrency).put("priceAmountMicros", priceAmountMicros)
                    .put("description", description).toString();
        } catch (org.json.JSONException e) {
            // A JSONException yields the empty object "{}" instead of propagating, so callers
            // always get JSON text back.
            return "{}";
        }
    }
}
