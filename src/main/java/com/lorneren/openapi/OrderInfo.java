/*
 * Describes one purchase for the v2 API, built field by field or converted from a v1 PayConfig.
 * Every field but roleInfo is a string, amount and localPrice included, so prices pass through
 * without parsing or rounding.
 */
package com.lorneren.openapi;

/** One purchase as the game asks for it (v2). */
public class OrderInfo {
    private String productId;
    private String orderNo;
    private String amount;
    private String currency;
    private String productName;
    private RoleInfo roleInfo;
    private String sign;
    private String extend;
    /**
     * localPrice and localCurrency sit beside amount and currency as separate strings; nothing
     * here converts between them.
     */
    private String localPrice;
    private String localCurrency;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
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

    public OrderInfo() {
    }

    /**
     * Renames v1 fields on the way: cpOrder becomes orderNo, price becomes amount and extra
     * becomes extend, while the others keep their names. payConfig must be non-null, since each
     * getter is called on it directly.
     */
    public OrderInfo(com.lorneren.open.PayConfig payConfig) {
        this.productId = payConfig.getProductId();
        this.orderNo = payConfig.getCpOrder();
        this.amount = payConfig.getPrice();
        this.currency = payConfig.getCurrency();
        this.productName = payConfig.getProductName();
        this.sign = payConfig.getSign();
        this.extend = payConfig.getExtra();
        this.localPrice = payConfig.getLocalPrice();
        this.localCurrency = payConfig.getLocalCurrency();
        // Guards against a missing game info, leaving roleInfo null instead of passing null to the
        // RoleInfo constructor, which would dereference it; a PayConfig without game info converts
        // but carries no role.
        this.roleInfo = payConfig.getGameInfo() == null ? null : new RoleInfo(payConfig.getGameInfo());
    }
    @Override
    public String toString() {
        // Prints the nested role through RoleInfo's toString, so one call shows the order and its
        // role.
        return "OrderInfo{" + "productId=" + productId + ", " + "orderNo=" + orderNo + ", " + "amount=" + amount + ", " + "currency=" + currency + ", " + "productName=" + productName + ", " + "roleInfo=" + roleInfo + ", " + "sign=" + sign + ", " + "extend=" + extend + ", " + "localPrice=" + localPrice + ", " + "localCurrency=" + localCurrency + "}";
    }
}
