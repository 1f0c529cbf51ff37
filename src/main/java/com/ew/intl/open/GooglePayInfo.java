/*
 * Models one Google purchase record that is written to a JSON string and read back from one.
 * toJson writes every field under the key constants below, and fromJson reads each field back
 * under the same key, so a key changed on one side breaks the round trip. Each toJson call also
 * increments tryTimes. A record read with fromJson and then written again therefore carries a
 * count one higher each time.
 */
package com.ew.intl.open;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

/**
 * Google支付的商品详情
 */
public class GooglePayInfo {

    private static final String TAG = LogUtils.buildTag("GooglePayInfo");

    /* 通用支付数据 */
    private static final String PRICE_KEY = "Price";
    /**
     * These key strings are the literal JSON names. Changing any of them means strings saved
     * earlier no longer yield that field when they are read.
     */
    private static final String CURRENCY_KEY = "Currency";
    private static final String REAL_PRICE_KEY = "RealPrice";
    private static final String REAL_CURRENCY_KEY = "RealCurrency";
    private static final String PRODUCT_NAME_KEY = "ProductName";
    private static final String ORDER_KEY = "Order";
    private static final String GOOGLE_ORDER_KEY = "GoogleOrder";
    private static final String CP_PRODUCT_ID_KEY = "CpProductId";

    /* 校验业务数据 */
    private static final String GOOGLE_PRODUCT_ID_KEY = "GoogleProductId";
    private static final String TOKEN_KEY = "Token";
    private static final String SERVER_ID_KEY = "ServerId";
    private static final String SIGNATURE_KEY = "Signature";
    /**
     * Read back as an int. The stored number already includes the increment from the toJson call
     * that produced it.
     */
    private static final String TRY_TIMES_KEY = "TryTimes";
    private static final String ORIGINAL_JSON_KEY = "OriginalJson";
    /**
     * Read with false as the explicit fallback argument, which matches the field's default.
     */
    private static final String CONSUMED_KEY = "Consumed";
    /**
     * 支付的价格
     */
    private String price;
    /**
     * 支付的货币种类
     */
    private String currency;
    /**
     * 实际支付的价格
     */
    private String realPrice;
    /**
     * 实际支付的货币种类
     */
    private String realCurrency;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 订单号
     */
    private String order;
    /**
     * Google订单号
     */
    private String googleOrder;
    /**
     * CP商品ID
     */
    private String cpProductId;
    /**
     * Google商品ID
     */
    private String googleProductId;
    /**
     * 服务器ID
     */
    private String serverId;
    /**
     * Google购买令牌
     */
    private String token;
    /**
     * Signature
     */
    private String signature;
    /**
     * 原始json串
     */
    private String originalJson;
    /**
     * 尝试次数
     */
    private int tryTimes = 0;
    /**
     * 是否消耗(默认false)
     */
    private boolean consumed;

    /**
     * Builds a fresh instance and fills each field from the parsed object. If any step throws, the
     * method returns null instead of a partly filled object, so callers must check for null.
     */
    public static GooglePayInfo fromJson(String data) {
        GooglePayInfo googlePayInfo = new GooglePayInfo();
        try {
            // Android's JSONObject(String) throws JSONException when the text is not a JSON
            // object, so malformed input takes the null path below.
            JSONObject jsonObj = new JSONObject(data);
            googlePayInfo.setPrice(JsonUtil.getString(jsonObj, PRICE_KEY));
            googlePayInfo.setCurrency(JsonUtil.getString(jsonObj, CURRENCY_KEY));
            googlePayInfo.setRealPrice(JsonUtil.getString(jsonObj, REAL_PRICE_KEY));
            googlePayInfo.setRealCurrency(JsonUtil.getString(jsonObj, REAL_CURRENCY_KEY));
            googlePayInfo.setProductName(JsonUtil.getString(jsonObj, PRODUCT_NAME_KEY));
            googlePayInfo.setOrder(JsonUtil.getString(jsonObj, ORDER_KEY));
            googlePayInfo.setGoogleOrder(JsonUtil.getString(jsonObj, GOOGLE_ORDER_KEY));
            googlePayInfo.setCpProductId(JsonUtil.getString(jsonObj, CP_PRODUCT_ID_KEY));
            googlePayInfo.setGoogleProductId(JsonUtil.getString(jsonObj, GOOGLE_PRODUCT_ID_KEY));
            googlePayInfo.setToken(JsonUtil.getString(jsonObj, TOKEN_KEY));
            googlePayInfo.setServerId(JsonUtil.getString(jsonObj, SERVER_ID_KEY));
            googlePayInfo.setOriginalJson(JsonUtil.getString(jsonObj, ORIGINAL_JSON_KEY));
            googlePayInfo.setSignature(JsonUtil.getString(jsonObj, SIGNATURE_KEY));
            // TryTimes is the only int field. Its value is whatever toJson last wrote, and the
            // count is not reset here.
            googlePayInfo.setTryTimes(JsonUtil.getInt(jsonObj, TRY_TIMES_KEY));
            googlePayInfo.setConsumed(JsonUtil.getBoolean(jsonObj, CONSUMED_KEY, false));
        } catch (Exception e) {
            // Drops the half-built object so that no caller sees some fields set and others left
            // at their defaults.
            googlePayInfo = null;
        }
        return googlePayInfo;
    }

    public String getCpProductId() {
        return this.cpProductId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getGoogleOrder() {
        return this.googleOrder;
    }

    public String getGoogleProductId() {
        return this.googleProductId;
    }

    public String getOrder() {
        return this.order;
    }

    public String getOriginalJson() {
        return this.originalJson;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getRealCurrency() {
        return this.realCurrency;
    }

    public String getRealPrice() {
        return this.realPrice;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getToken() {
        return this.token;
    }

    public int getTryTimes() {
        return this.tryTimes;
    }

    public boolean isConsumed() {
        return this.consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRealCurrency(String realCurrency) {
        this.realCurrency = realCurrency;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    /**
     * Collects every field into a JSONObject and returns its string form. Exceptions from put are
     * swallowed, so the method always returns a string. With org.json, put with a null value
     * removes the key, so fields that are still null do not appear in the output.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(PRICE_KEY, price);
            json.put(CURRENCY_KEY, currency);
            json.put(REAL_PRICE_KEY, realPrice);
            json.put(REAL_CURRENCY_KEY, realCurrency);
            json.put(PRODUCT_NAME_KEY, productName);
            json.put(ORDER_KEY, order);
            json.put(GOOGLE_ORDER_KEY, googleOrder);
            json.put(TOKEN_KEY, token);
            json.put(CP_PRODUCT_ID_KEY, cpProductId);
            json.put(GOOGLE_PRODUCT_ID_KEY, googleProductId);
            json.put(SERVER_ID_KEY, serverId);
            json.put(ORIGINAL_JSON_KEY, originalJson);
            json.put(SIGNATURE_KEY, signature);
            // The pre-increment changes the field itself as well as the output. A new object with
            // tryTimes 0 writes 1, and a second call writes 2. Calling toJson only to log the
            // record still advances the count.
            json.put(TRY_TIMES_KEY, ++tryTimes);
            json.put(CONSUMED_KEY, consumed);
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * Inherited from Object, so it prints the class name and hash code, not the order or token
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
