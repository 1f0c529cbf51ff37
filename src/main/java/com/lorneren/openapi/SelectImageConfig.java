/*
 * Holds the options for an image pick: compression quality, whether a URL is returned and whether
 * loading is shown, all defaulting to 100, true and true, with chainable setters and a JSON-style
 * string form.
 */
package com.lorneren.openapi;

/**
 * 选择图片的配置
 */
public class SelectImageConfig {
    private int quality = 100;
    private boolean withUrl = true;
    private boolean showLoading = true;

    /**
     * 图片压缩质量
     */
    public int getQuality() {
        return quality;
    }

    /**
     * 是否显示加载中
     */
    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 是否需要返回url
     */
    public boolean isWithUrl() {
        return withUrl;
    }

    /**
     * 设置图片压缩质量
     */
    public SelectImageConfig setQuality(int quality) {
        this.quality = quality;
        // Returning this lets setters chain, e.g. new
        // SelectImageConfig().setQuality(80).setWithUrl(false).
        return this;
    }

    /**
     * 设置是否显示加载中
     */
    public SelectImageConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    /**
     * 设置是否需要返回url
     */
    public SelectImageConfig setWithUrl(boolean withUrl) {
        this.withUrl = withUrl;
        return this;
    }

    @Override
    public String toString() {
        // With defaults this gives
        // "SelectImageConfig":{"quality":100,"withUrl":true,"showLoading":true}, a keyed fragment
        // that needs enclosing braces to parse as JSON.
        return "\"SelectImageConfig\":" + "{" +
                "\"quality\":" + quality +
                ",\"withUrl\":" + withUrl +
                ",\"showLoading\":" + showLoading +
                '}';
    }
}
