/*
 * Holds how the agreement popup shows: an int display type, 0 until set, and its text content. It
 * is Serializable with serialVersionUID 1, so changing that number breaks reading earlier
 * serialized instances.
 */
package com.lorneren.openapi;

import java.io.Serializable;

/** How the agreement popup shows (init's agreementProtocol). */
public class PrivacyConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private int displayType;
    private String content;

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PrivacyConfig{" + "displayType=" + displayType + ", " + "content=" + content + "}";
    }
}
