/*
 * Bundles the order and product data passed to a channel's doPay as plain fields set one by one.
 * Nothing is checked, converted or defaulted.
 */
package com.lorneren.channel.open;

import com.lorneren.open.GameInfo;

/** What the channel is asked to charge: the server order, the product and the role. */
public class ChannelPayConfig {
    /**
     * Price and currency are strings, stored as set, with no parsing of amount or unit.
     */
    private String price;
    private String productId;
    private String productName;
    /**
     * An int, so it reads 0 until set.
     */
    private int productType;
    private String order;
    private String currency;
    /**
     * extra and mark are free strings that this class never reads.
     */
    private String extra;
    private String mark;
    /**
     * Held by reference, so later changes to that GameInfo show through here.
     */
    private GameInfo gameInfo;
    /**
     * Stays null unless set, so doPay implementations must allow for null.
     */
    private String externalOfferUrl;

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getExternalOfferUrl() {
        return externalOfferUrl;
    }

    public void setExternalOfferUrl(String externalOfferUrl) {
        this.externalOfferUrl = externalOfferUrl;
    }
}
