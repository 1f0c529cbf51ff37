/*
 * Holds one purchase's order data as strings and converts it to and from a flat JSON object.
 * fromJson fills an instance field by field through the setters, and toJson writes the same fields
 * back. Both use the same KEY_ constants, so what one writes the other reads. Getters and setters
 * pass values through with no checks.
 */
package com.ew.intl.open;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

public class SxpLoad {
    private static final String TAG = LogUtils.buildTag("SxpLoad");


    /**
     * Parses json, reads each of the nine keys with JsonUtil.getString and passes the value to the
     * matching setter. Any exception, such as malformed text rejected by the JSONObject
     * constructor, makes the whole result null rather than a partly filled object, so callers must
     * check for null.
     */
    public static SxpLoad fromJson(String json) {
        SxpLoad sxpLoad = new SxpLoad();
        try {
            JSONObject jsonObject = new JSONObject(json);

            sxpLoad.setPrice(JsonUtil.getString(jsonObject, KEY_PRICE));
            sxpLoad.setProductName(JsonUtil.getString(jsonObject, KEY_PRODUCT_NAME));
            sxpLoad.setCpOrder(JsonUtil.getString(jsonObject, KEY_CP_ORDER));
            sxpLoad.setSdkOrder(JsonUtil.getString(jsonObject, KEY_SDK_ORDER));
            sxpLoad.setCpProductId(JsonUtil.getString(jsonObject, KEY_CP_PRODUCT_ID));
            sxpLoad.setHwProductId(JsonUtil.getString(jsonObject, KEY_HW_PRODUCT_ID));
            sxpLoad.setCurrency(JsonUtil.getString(jsonObject, KEY_CURRENCY));
            sxpLoad.setServerId(JsonUtil.getString(jsonObject, KEY_SERVER_ID));
            sxpLoad.setUserId(JsonUtil.getString(jsonObject, KEY_USER_ID));
        } catch (Exception e) {
            sxpLoad = null;
        }
        return sxpLoad;
    }

    /**
     * CP订单号
     */
    private String cpOrder;

    /**
     * 商品id
     */
    private String cpProductId;

    /**
     * 商品货币
     */
    private String currency;

    /**
     * These JSON key names are shared by fromJson and toJson, so renaming one changes the format
     * in both directions. JSON keys are case-sensitive, so each must match the other side's exact
     * spelling.
     */
    private static final String KEY_PRICE = "Price";
    private static final String KEY_PRODUCT_NAME = "ProductName";
    private static final String KEY_CP_ORDER = "CPOrder";
    private static final String KEY_SDK_ORDER = "SDKOrder";
    private static final String KEY_CURRENCY = "Currency";
    private static final String KEY_CP_PRODUCT_ID = "CpProductId";
    private static final String KEY_HW_PRODUCT_ID = "HwProductId";
    private static final String KEY_SERVER_ID = "ServerId";
    private static final String KEY_USER_ID = "UserId";

    public String getCpOrder() {
        return cpOrder;
    }

    public String getCpProductId() {
        return cpProductId;
    }


    public String getCurrency() {
        return currency;
    }

    public String getHwProductId() {
        return hwProductId;
    }

    /**
     * 原始商品ID
     */
    private String hwProductId;


    /**
     * 商品价格
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * 商品名称
     */
    private String productName;


    /**
     * SDK平台订单(平台订单号）
     */
    private String sdkOrder;

    public String getSdkOrder() {
        return sdkOrder;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * 游戏的服务器id
     */
    private String serverId;

    public String getUserId() {
        return userId;
    }


    private String userId;

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHwProductId(String hwProductId) {
        this.hwProductId = hwProductId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns Object's default class-name-and-hash text, not the field values; toJson gives the
     * contents.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Writes each field under its key. A field that is still null is left out, because
     * JSONObject.put with a null value removes the key, so the output can hold fewer than nine
     * keys. If a put throws, the keys already written are still returned.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PRICE, price);
            jsonObject.put(KEY_PRODUCT_NAME, productName);
            jsonObject.put(KEY_CP_ORDER, cpOrder);
            jsonObject.put(KEY_SDK_ORDER, sdkOrder);
            jsonObject.put(KEY_CURRENCY, currency);
            jsonObject.put(KEY_CP_PRODUCT_ID, cpProductId);
            jsonObject.put(KEY_HW_PRODUCT_ID, hwProductId);
            jsonObject.put(KEY_SERVER_ID, serverId);
            jsonObject.put(KEY_USER_ID, userId);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }
}
