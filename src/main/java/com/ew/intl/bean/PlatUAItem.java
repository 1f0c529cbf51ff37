/*
 * One agreement entry with its display text and link. It is serializable and can be built empty or
 * with both values.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 平台协议项: 名称与链接
 */
public class PlatUAItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String text;
    private String url;

    /**
     * Leaves both fields null until the setters run.
     */
    public PlatUAItem() {
    }

    public PlatUAItem(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
