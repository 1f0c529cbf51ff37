/*
 * Holds the privacy agreement's version and text; both setters return this so they chain.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * 隐私协议
 */
public class PrivacyData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Version starts at 1 and content at empty text, so a fresh object has no null fields.
     */
    private int version = 1;
    private String content = "";

    public PrivacyData setVersion(int version) {
        this.version = version;
        return this;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getContent() {
        return content;
    }

    public PrivacyData setContent(String content) {
        this.content = content;
        return this;
    }
}
