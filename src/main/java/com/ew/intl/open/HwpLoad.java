/*
 * Models the payload attached to a Huawei payment: price, product name, CP and SDK order numbers,
 * CP and Huawei product ids, currency, server id and user id. toJson writes each field under the
 * key constants below, and fromJson reads each one back under the same key, so the string one
 * method produces can be read by the other. Unlike GooglePayInfo, serialization here counts
 * nothing and changes no field.
 */
package com.ew.intl.open;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

/**
 * Huawei支付的Payload
 */
public class HwpLoad {

    private static final String TAG = LogUtils.buildTag("HwpLoad");

    private static final String PRICE_KEY = "Price";
    private static final String PRODUCT_NAME_KEY = "ProductName";
    /**
     * The capitalisation of CPOrder and SDKOrder differs from CpProductId and HwProductId. Keys
     * are matched exactly, so each spelling must stay as it is on both the writing and reading
     * side.
     */
    private static final String CP_ORDER_KEY = "CPOrder";
    private static final String SDK_ORDER_KEY = "SDKOrder";
    private static final String CP_PRODUCT_ID_KEY = "CpProductId";
    private static final String HW_PRODUCT_ID_KEY = "HwProductId";
    private static final String CURRENCY_KEY = "Currency";
    private static final String SERVER_ID_KEY = "ServerId";
    private static final String USER_ID_KEY = "UserId";

    /**
     * 支付的价格
     */
    private String price;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * CP订单号
     */
    private String cpOrder;
    /**
     * SDK订单号
     */
    private String sdkOrder;
    /**
     * CP商品ID
     */
    private String cpProductId;
    /**
     * 华为商品ID
     */
    private String hwProductId;
    /**
     * 币种
     */
    private String currency;
    /**
     * 服务器ID
     */
    private String serverId;
    /**
     * 游戏用户id
     */
    private String userId;

    /**
     * Builds a new payload from the parsed string. If any step throws, the method returns null
     * rather than a partially filled object, so callers must test the result before using it.
     */
    public static HwpLoad fromJson(String data) {
        HwpLoad hwpPayload = new HwpLoad();
        try {
            // Android's JSONObject(String) throws JSONException for text that is not a JSON
            // object, which makes the method return null.
            JSONObject jsonObj = new JSONObject(data);
            hwpPayload.setPrice(JsonUtil.getString(jsonObj, PRICE_KEY));
            hwpPayload.setProductName(JsonUtil.getString(jsonObj, PRODUCT_NAME_KEY));
            hwpPayload.setCpOrder(JsonUtil.getString(jsonObj, CP_ORDER_KEY));
            hwpPayload.setSdkOrder(JsonUtil.getString(jsonObj, SDK_ORDER_KEY));
            hwpPayload.setCpProductId(JsonUtil.getString(jsonObj, CP_PRODUCT_ID_KEY));
            hwpPayload.setHwProductId(JsonUtil.getString(jsonObj, HW_PRODUCT_ID_KEY));
            hwpPayload.setCurrency(JsonUtil.getString(jsonObj, CURRENCY_KEY));
            hwpPayload.setServerId(JsonUtil.getString(jsonObj, SERVER_ID_KEY));
            hwpPayload.setUserId(JsonUtil.getString(jsonObj, USER_ID_KEY));
        } catch (Exception e) {
            hwpPayload = null;
        }
        return hwpPayload;
    }

    public String getCpOrder() {
        return this.cpOrder;
    }

    public String getCpProductId() {
        return this.cpProductId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getHwProductId() {
        return this.hwProductId;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getSdkOrder() {
        return this.sdkOrder;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getUserId() {
        return this.userId;
    }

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
     * Puts all nine fields into a JSONObject and returns its string form. Any exception is
     * swallowed, so a string is always returned. Because org.json's put removes the key when the
     * value is null, unset fields are left out of the output rather than written as null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(PRICE_KEY, price);
            json.put(PRODUCT_NAME_KEY, productName);
            json.put(CP_ORDER_KEY, cpOrder);
            json.put(SDK_ORDER_KEY, sdkOrder);
            json.put(CURRENCY_KEY, currency);
            json.put(CP_PRODUCT_ID_KEY, cpProductId);
            json.put(HW_PRODUCT_ID_KEY, hwProductId);
            json.put(SERVER_ID_KEY, serverId);
            json.put(USER_ID_KEY, userId);
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * Inherited from Object, so it shows the class name and hash code, not the order numbers or
     * user id.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
