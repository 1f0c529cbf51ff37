package com.lorneren.open;

/** A result with its code, whether it succeeded, and a title and message to show. */
public class ResultInfo<T> {
    private final T result;
    private final int code;
    private final boolean success;
    private final String title;
    private final String msg;

    public ResultInfo(T result, int code, boolean success, String title, String msg) {
        this.result = result;
        this.code = code;
        this.success = success;
        this.title = title;
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
