/*
 * Plain holder for a finished payment; every field is a String that stays null until set, and the
 * class has only the default constructor. Eight of its names (price, currency, productId, mark,
 * serverId, serverName, roleId and roleName) match ZFConfig fields, while cpOrder and googleOrder
 * have no field of the same name there.
 */
package com.ew.intl.open;

/**
 * 支付成功的结果: 游戏订单号, 渠道订单号, 金额与角色信息
 */
public class ZFResult {
    /**
     * cpOrder and googleOrder are separate fields, so each order number is stored on its own and
     * neither is derived from the other.
     */
    private String cpOrder;
    private String googleOrder;
    /**
     * price stays text here, as in ZFConfig, so this class does no parsing or rounding of amounts.
     */
    private String price;
    private String currency;
    private String productId;
    private String mark;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
