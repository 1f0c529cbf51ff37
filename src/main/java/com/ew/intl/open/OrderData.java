/*
 * Mutable holder for an order answer; every field is a String that stays null until set, and
 * nothing validates the values.
 */
package com.ew.intl.open;

/**
 * 下单结果 (100005)
 */
public class OrderData {
    private String url;
    private String method;
    private String order;
    private String signKey;
    private String param;
    /**
     * Even a field that could be numeric, such as typeId, is held as text, so any parsing falls to
     * whoever reads it.
     */
    private String typeId;
    /**
     * callback is a String field, not a listener object.
     */
    private String callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
