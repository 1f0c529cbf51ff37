/*
 * Describes one purchase request for the v1 path, filled through setters or converted from the
 * openapi OrderInfo. It carries the product, the price in the billing currency and in local
 * currency, the game's own order number and signature, free-form extras, and the role making the
 * purchase. It is Serializable, and so is its nested GameInfo, so the whole request can be passed
 * on intact.
 */
package com.lorneren.open;

import java.io.Serializable;

/** One purchase as the game asks for it (v1). */
public class PayConfig implements Serializable {
    /**
     * Pinned to 1 so the serialized id stays stable as members change.
     */
    private static final long serialVersionUID = 1L;
    private String productId;
    private String productName;
    private String price;
    private String currency;
    private String localPrice;
    private String localCurrency;
    private String cpOrder;
    private String sign;
    private String extra;
    private String mark;
    /**
     * An int defaulting to 0; this class gives no meaning to its values.
     */
    private int productType;
    private GameInfo gameInfo;

    public PayConfig() {
    }

    /** The order the game asked to pay: its amount is the price and its order number the CP order. */
    public PayConfig(com.lorneren.openapi.OrderInfo orderInfo) {
        // OrderInfo names differ from the field names here: amount becomes price, orderNo becomes
        // cpOrder and extend becomes extra. mark and productType are not copied, so they stay null
        // and 0 until set. A null orderInfo throws NullPointerException on this first getter.
        this.productId = orderInfo.getProductId();
        this.productName = orderInfo.getProductName();
        this.price = orderInfo.getAmount();
        this.currency = orderInfo.getCurrency();
        this.cpOrder = orderInfo.getOrderNo();
        this.sign = orderInfo.getSign();
        this.extra = orderInfo.getExtend();
        this.localPrice = orderInfo.getLocalPrice();
        this.localCurrency = orderInfo.getLocalCurrency();
        // A missing role gives a null gameInfo rather than an empty one, so readers must check for
        // null.
        this.gameInfo = orderInfo.getRoleInfo() == null ? null : new GameInfo(orderInfo.getRoleInfo());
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

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // Includes sign and the nested gameInfo's own toString output.
        return "PayConfig{" + "productId=" + productId + ", " + "productName=" + productName + ", " + "price=" + price + ", " + "currency=" + currency + ", " + "localPrice=" + localPrice + ", " + "localCurrency=" + localCurrency + ", " + "cpOrder=" + cpOrder + ", " + "sign=" + sign + ", " + "extra=" + extra + ", " + "mark=" + mark + ", " + "productType=" + productType + ", " + "gameInfo=" + gameInfo + "}";
    }
}
