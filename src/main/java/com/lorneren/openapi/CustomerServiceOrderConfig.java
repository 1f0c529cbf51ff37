/*
 * Gathers a ticket's text, image urls and role for customer service, each part set separately.
 */
package com.lorneren.openapi;

import java.util.ArrayList;
import java.util.List;

/** A customer-service ticket: text, images, role. */
public class CustomerServiceOrderConfig {
    private String content;
    /**
     * Starts as an empty list, so the getter is non-null unless setImageUrls is given null.
     */
    private List<String> imageUrls = new ArrayList<>();
    private RoleInfo roleInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the list itself, so adding urls through it changes this config directly.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public String toString() {
        return "CustomerServiceOrderConfig{" + "content=" + content + ", " + "imageUrls=" + imageUrls + ", " + "roleInfo=" + roleInfo + "}";
    }
}
