/*
 * Carries the share content as plain fields, set one by one and read through getters, with no
 * parsing or checks.
 */
package com.lorneren.bean;

/** The share content that the share call (100006) answered. */
public class ShareResult {
    /**
     * Both int fields read 0 until set, and nothing limits them to known values.
     */
    private int type;
    private int sharePlatform;
    /**
     * The five string fields stay null until set.
     */
    private String tag;
    private String title;
    private String text;
    private String imageUrl;
    private String shareUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null field shows as the word null.
        return "ShareResult{" + "type=" + type + ", " + "sharePlatform=" + sharePlatform + ", " + "tag=" + tag + ", " + "title=" + title + ", " + "text=" + text + ", " + "imageUrl=" + imageUrl + ", " + "shareUrl=" + shareUrl + "}";
    }
}
