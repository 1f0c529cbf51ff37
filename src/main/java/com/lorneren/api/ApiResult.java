/*
 * Holds one parsed server response: a status code, a message, a typed data payload and an optional
 * meta holder whose value is exposed as the server tid.
 */
package com.lorneren.api;

/**
 * API 返回结果
 * 
 * @param <T> result 的类型
 */
class ApiResult<T> {

    /**
     * Only this code counts as success. Because code starts at -1, a result whose code was never
     * set reports failure.
     */
    private static final int SUCCESS_CODE = 200;

    // code 值
    private int code = -1;
    // 错误描述信息
    private String msg;

    // 返回 data 的内容
    private T data;

    private ValueHolder meta;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public ValueHolder getMeta() {
        return meta;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns an empty string instead of null when no meta was set.
     */
    public String getServerTid() {
        return meta == null ? "" : meta.getValue();
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMeta(ValueHolder meta) {
        this.meta = meta;
    }
}
