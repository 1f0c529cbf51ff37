/*
 * Holds the options for picking an image as a chainable builder: each setter returns this, and the
 * getters read back values that default to quality 100, URL enabled and loading shown.
 */
package com.ew.intl.open;

public class EwSelectImageConfig {

    private int quality = 100;
    private boolean withUrl = true;
    private boolean showLoading = true;

    public EwSelectImageConfig() {
    }

    /**
     * 1-100，默认一百
     */
    public EwSelectImageConfig setQuality(int quality) {
        // Values outside 1..100 are ignored rather than clamped, so setQuality(0) or
        // setQuality(150) keeps the earlier quality, which is 100 unless it was set before.
        if (quality > 0 && quality <= 100) {
            this.quality = quality;
        }
        return this;
    }

    /**
     * 是否开启图片url
     */
    public EwSelectImageConfig setWithUrl(boolean withUrl) {
        this.withUrl = withUrl;
        return this;
    }

    /**
     * 是否显示loading
     */
    public EwSelectImageConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public int getQuality() {
        return this.quality;
    }

    public boolean isWithUrl() {
        return this.withUrl;
    }

    public boolean isShowLoading() {
        return this.showLoading;
    }

    @Override
    public String toString() {
        // The result is a quoted key followed by an object, not a standalone JSON document, for
        // example "EwSelectImageConfig":{"quality":100,"withUrl":true,"showLoading":true}, so it
        // needs enclosing braces before it can be parsed.
        return
                "\"EwSelectImageConfig\":{" +
                        "\"quality\":" + this.quality +
                        ",\"withUrl\":" + this.withUrl +
                        ",\"showLoading\":" + this.showLoading +
                        "}";
    }
}
