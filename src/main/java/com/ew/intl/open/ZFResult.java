package com.ew.intl.open;

/**
 * A finished payment: the game's order, the store's order and the product, price and role it was for.
 */
public class ZFResult {
    private String cpOrder;
    private String googleOrder;
    private String productId;
    private String price;
    private String currency;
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

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
