/*
 * Mutable holder for a validation result. It has a success flag, channel and CP product ids, an
 * SDK order id, and two price/currency pairs. Every field except the flag is a string, and each is
 * set through a plain setter.
 */
package com.ew.intl.open;

/**
 * 验证返回的数据
 */
public class ValidateData {
    /**
     * Stays false until setSuccess is called, because the no-argument constructor sets nothing.
     */
    private boolean success;
    private String channelProductId;
    private String cpProductId;
    private String sdkOrder;
    /**
     * The prices are strings, so nothing here parses them or checks their range; a null price
     * stays null.
     */
    private String localPrice;
    private String localCurrency;
    private String currency;
    private String price;

    public ValidateData() {
    }

    @Override
    public String toString() {
        // Uses Object's default text (class name and hash), so logging an instance shows none of
        // its fields.
        return super.toString();
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
