/*
 * Result of a Huawei order check: a success flag, prices and currencies as text, and order and
 * product ids.
 */
package com.ew.intl.bean;

/**
 * 华为订单校验 (100037) 的结果, 金额已由分换算为元
 */
public class HuaweiValidateResult {
    /**
     * isSuccess, isValid and isPaySuccess all return this one flag, so a check can't count as
     * valid yet unpaid here.
     */
    private boolean success;
    /**
     * A string, so this class does no rounding, and any conversion happens before setPrice is
     * called.
     */
    private String price;
    private String currency;
    private String localPrice;
    private String localCurrency;
    private String order;
    private String productId;
    private String cpProductId;
    /**
     * Set through setThirdOrder and not readable through this class.
     */
    private String thirdOrder;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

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

    public void setThirdOrder(String thirdOrder) {
        this.thirdOrder = thirdOrder;
    }

    public boolean isValid() {
        return success;
    }

    public boolean isPaySuccess() {
        return success;
    }
}
