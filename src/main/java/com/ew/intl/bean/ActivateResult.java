/*
 * Holds the content string that ActivateRequest parses from the activation reply.
 */
package com.ew.intl.bean;

/**
 * 激活 (100001) 的结果
 */
public class ActivateResult {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
