package com.ew.commonlogsdk.open;

/**
 * Error handed to a {@link Callback}. Transport failures carry {@link #NETWORK_ERROR}, answers
 * that could not be read or that the server refused carry {@link #RESPONSE_ERROR}.
 */
public class ExError {
    public static final int NETWORK_ERROR = 11300;
    public static final int RESPONSE_ERROR = 11301;

    private final int code;
    private final String msg;

    public ExError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
