/*
 * Mutable holder for one payment request that can cross an Intent as a Parcelable. The game fills
 * it through setters, and writeToParcel and CREATOR copy all eighteen fields in a single fixed
 * order. Every String field may be null, and Parcel.writeString and readString carry that null
 * through. productType is the only int field and defaults to 0 until it is set.
 */
package com.ew.intl.open;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付参数: 商品、价格、区服与角色, 以及游戏的订单号和透传信息
 */
public class ZFConfig implements Parcelable {
    /**
     * price is text rather than a number, so its formatting passes through unchanged.
     */
    private String price;
    private String currency;
    private String productId;
    private String productName;
    /**
     * productType travels through writeInt and readInt, so a change to its type must be made on
     * both sides together.
     */
    private int productType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String level;
    private String vipLevel;
    private String combatValue;
    private String properties;
    private String order;
    private String extra;
    private String mark;
    private String countryCode;
    private String externalOfferUrl;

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

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getExternalOfferUrl() {
        return externalOfferUrl;
    }

    public void setExternalOfferUrl(String externalOfferUrl) {
        this.externalOfferUrl = externalOfferUrl;
    }

    // The pay screens carry the config in their Intent.
    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and createFromParcel must read the same fields in
        // exactly the same sequence. For example, productType is the fifth value; if a new string
        // were written before it here but not read there, the readInt at step five would consume
        // that string's data and every later field would shift by one.
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(productId);
        dest.writeString(productName);
        // This is the only writeInt; its counterpart is the readInt at the fifth read.
        dest.writeInt(productType);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(level);
        dest.writeString(vipLevel);
        dest.writeString(combatValue);
        dest.writeString(properties);
        dest.writeString(order);
        dest.writeString(extra);
        dest.writeString(mark);
        dest.writeString(countryCode);
        // A new field must be appended at the same position both here and in createFromParcel.
        dest.writeString(externalOfferUrl);
    }

    /**
     * The Android framework finds this object through the public static field named CREATOR, so
     * the name must stay as it is.
     */
    public static final Creator<ZFConfig> CREATOR = new Creator<ZFConfig>() {
        @Override
        public ZFConfig createFromParcel(Parcel in) {
            // Starts from the default constructor and then assigns fields directly rather than
            // through the setters.
            ZFConfig config = new ZFConfig();
            config.price = in.readString();
            config.currency = in.readString();
            config.productId = in.readString();
            config.productName = in.readString();
            config.productType = in.readInt();
            config.serverId = in.readString();
            config.serverName = in.readString();
            config.roleId = in.readString();
            config.roleName = in.readString();
            config.level = in.readString();
            config.vipLevel = in.readString();
            config.combatValue = in.readString();
            config.properties = in.readString();
            config.order = in.readString();
            config.extra = in.readString();
            config.mark = in.readString();
            config.countryCode = in.readString();
            config.externalOfferUrl = in.readString();
            return config;
        }

        @Override
        public ZFConfig[] newArray(int size) {
            // Returns an array of the given size that holds only nulls, as Parcelable.Creator
            // requires.
            return new ZFConfig[size];
        }
    };
}
