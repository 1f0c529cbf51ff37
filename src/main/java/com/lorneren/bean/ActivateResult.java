/*
 * Carries the content string of the activate answer, and toString prints it for logs.
 */
package com.lorneren.bean;

/** What activate (100001) answered. */
public class ActivateResult {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ActivateResult{" + "content=" + content + "}";
    }
}
