/*
 * Holds the channel's record of one completed charge as five strings. The channel side fills them
 * through setters and the SDK reads them back. Every field starts null, and nothing is checked or
 * converted here, so a price such as "0.99" stays text.
 */
package com.lorneren.channel.open;

/** What the channel charged. */
public class ChannelPayResult {
    private String price;
    private String currency;
    private String productId;
    private String mark;
    private String order;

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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
