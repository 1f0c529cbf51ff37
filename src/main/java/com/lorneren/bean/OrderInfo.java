/*
 * Holds one created order's fields as plain strings. Setters fill them one at a time and getters
 * read them back, with no parsing or checks, so any field left unset stays null.
 */
package com.lorneren.bean;

/** The order that the order call (100004) created. */
public class OrderInfo {
    private String price;
    private String orderNum;
    private String channelProductId;
    private String currency;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // This uses string concatenation, so a null field prints as the word null instead of
        // failing.
        return "OrderInfo{" + "price=" + price + ", " + "orderNum=" + orderNum + ", " + "channelProductId=" + channelProductId + ", " + "currency=" + currency + "}";
    }
}
