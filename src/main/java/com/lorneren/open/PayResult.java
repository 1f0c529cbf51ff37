/*
 * Reports a finished v1 purchase as four strings: the game's order number, the currency, the price
 * and the product id. All four are null until set, and the price stays text, so "0.99" is passed
 * on unparsed.
 */
package com.lorneren.open;

/** A finished purchase (v1). */
public class PayResult {
    private String cpOrder;
    private String currency;
    private String price;
    private String productId;

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "PayResult{" + "cpOrder=" + cpOrder + ", " + "currency=" + currency + ", " + "price=" + price + ", " + "productId=" + productId + "}";
    }
}
