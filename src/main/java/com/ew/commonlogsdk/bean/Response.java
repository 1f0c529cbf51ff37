/*
 * Carries the fields of one parsed server answer between the network tasks and their callbacks.
 */
package com.ew.commonlogsdk.bean;

/**
 * The parsed answer of one server call. Each request fills the fields its answer carries.
 */
public class Response {
    private String data;
    private long timeDiff;
    private int method;
    private int isNew;
    private String last;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public int getMethod() {
        return method;
    }

    /**
     * isNew and last have setters but no getters here, so toString is their only reader.
     */
    public void setNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLast(String last) {
        this.last = last;
    }

    @Override
    public String toString() {
        // All five fields appear, including the unset ones, so the output is the same for every
        // request kind.
        return "Response{data=" + data + ", timeDiff=" + timeDiff + ", method=" + method + ", isNew=" + isNew
                + ", last=" + last + "}";
    }
}
