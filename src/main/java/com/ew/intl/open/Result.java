/*
 * Immutable: all five fields are final, are set once by the constructor and have no setters.
 * success is stored separately from code, so nothing here ties a given code to success or failure.
 */
package com.ew.intl.open;

/**
 * 一次操作的结果: 数据, 结果码, 是否成功, 以及给用户看的标题与说明
 */
public class Result<T> {
    private final T result;
    private final int code;
    private final boolean success;
    private final String title;
    private final String msg;

    public Result(T result, int code, boolean success, String title, String msg) {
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
