/*
 * Holds what the game wants to share: a target platform number, server, role and position strings,
 * a title, a description and image bytes. It is a plain mutable holder with no checks, so every
 * field stays 0 or null until its setter runs.
 */
package com.lorneren.openapi;

/** What to share (v2), as the game sets it. */
public class ShareConfig {
    /**
     * Stays 0 until setShareToPlatform is called.
     */
    private int shareToPlatform;
    private String shareServerId;
    private String shareRoleId;
    private String sharePosition;
    private String shareTitle;
    private String shareDescribe;
    /**
     * The array is kept by reference, so later writes to the caller's array change what this
     * config holds.
     */
    private byte[] shareImage;

    public int getShareToPlatform() {
        return shareToPlatform;
    }

    public void setShareToPlatform(int shareToPlatform) {
        this.shareToPlatform = shareToPlatform;
    }

    public void setShareServerId(String shareServerId) {
        this.shareServerId = shareServerId;
    }

    public void setShareRoleId(String shareRoleId) {
        this.shareRoleId = shareRoleId;
    }

    public String getSharePosition() {
        return sharePosition;
    }

    public void setSharePosition(String sharePosition) {
        this.sharePosition = sharePosition;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getShareImage() {
        return shareImage;
    }

    public void setShareImage(byte[] shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public String toString() {
        // shareImage is an array, so it prints as its type and identity hash rather than its
        // bytes, or as null when unset.
        return "ShareConfig{" + "shareToPlatform=" + shareToPlatform + ", " + "shareServerId=" + shareServerId + ", " + "shareRoleId=" + shareRoleId + ", " + "sharePosition=" + sharePosition + ", " + "shareTitle=" + shareTitle + ", " + "shareDescribe=" + shareDescribe + ", " + "shareImage=" + shareImage + "}";
    }
}
