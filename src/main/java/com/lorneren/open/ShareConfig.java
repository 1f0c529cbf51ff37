/*
 * Carries one share request in v1 form, built empty, from a type and platform, from a v2 game
 * request or from a server result. The two conversions fill different fields: the v2 one sets
 * platform, title, text, tag and the image bytes, while the server one sets type, platform, title,
 * text, tag and both urls. Fields a path does not set keep Java defaults, 0 or null.
 */
package com.lorneren.open;

/** What to share (v1): type, platform and content. */
public class ShareConfig {
    private android.graphics.Bitmap bitmap;
    private byte[] shareImage;

    public ShareConfig() {
    }

    /** The v1 form of what the game asked to share (v2). */
    public ShareConfig(com.lorneren.openapi.ShareConfig config) {
        // Renames fields on the way: the describe text becomes text and the share position becomes
        // tag. config must be non-null, since each getter is called on it directly.
        this.platform = config.getShareToPlatform();
        this.title = config.getShareTitle();
        this.text = config.getShareDescribe();
        this.tag = config.getSharePosition();
        // The array the getter returns is kept without a copy.
        this.shareImage = config.getShareImage();
    }

    /**
     * Sets only type and platform; the text fields and images stay null until their setters run.
     */
    public static ShareConfig create(int type, int platform) {
        ShareConfig config = new ShareConfig();
        config.type = type;
        config.platform = platform;
        return config;
    }

    /** The share the server made up (super share), or null when it gave none. */
    public static ShareConfig create(com.lorneren.bean.ShareResult result) {
        // A null result maps to a null config, so callers must check before use.
        if (result == null) {
            return null;
        }
        ShareConfig config = new ShareConfig();
        config.type = result.getType();
        config.platform = result.getSharePlatform();
        config.title = result.getTitle();
        config.text = result.getText();
        config.tag = result.getTag();
        config.imgUrl = result.getImageUrl();
        config.shareUrl = result.getShareUrl();
        return config;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] getShareImage() {
        return shareImage;
    }

    public void setShareImage(byte[] shareImage) {
        this.shareImage = shareImage;
    }

    private int type;
    private int platform;
    private String title;
    private String tag;
    private String text;
    private String imgUrl;
    private String shareUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        // Leaves out bitmap and shareImage, so logs show no image data.
        return "ShareConfig{" + "type=" + type + ", " + "platform=" + platform + ", " + "title=" + title + ", " + "tag=" + tag + ", " + "text=" + text + ", " + "imgUrl=" + imgUrl + ", " + "shareUrl=" + shareUrl + "}";
    }
}
