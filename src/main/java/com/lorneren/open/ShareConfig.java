package com.lorneren.open;

/** What to share (v1): type, platform and content. */
public class ShareConfig {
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

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        return "ShareConfig{" + "type=" + type + ", " + "platform=" + platform + ", " + "title=" + title + ", " + "tag=" + tag + ", " + "text=" + text + ", " + "imgUrl=" + imgUrl + ", " + "shareUrl=" + shareUrl + "}";
    }
}
