package com.ew.commonlogsdk.bean;

/**
 * One event as stored and uploaded. Type 1 records (actions the server marks as instant) go to
 * the instant table, type 0 to the normal table; the id is the row id once stored.
 */
public class LogRecord {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_INSTANT = 1;

    private Long id;
    private int type;
    private String name;
    private String content;
    private long time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The event's parameters as JSON object text.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * When the event happened, in server time (ms).
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
