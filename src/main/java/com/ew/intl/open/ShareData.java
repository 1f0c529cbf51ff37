/*
 * Mutable holder for shared content: a page URL, a title, an icon URL and a download URL, each
 * null until set. Setters return this, so values can be chained in one expression.
 */
package com.ew.intl.open;

public class ShareData {
    private String url;
    private String title;
    private String iconUrl;
    private String downloadUrl;


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public ShareData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public ShareData setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public ShareData setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareData setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Uses Object's default text of class name and hash, not the stored URLs or title.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
