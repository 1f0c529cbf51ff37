/*
 * Plain holder for a dialog's content; every field is a String that stays null until its setter
 * runs, and nothing checks that the addresses are well formed.
 */
package com.ew.intl.open;

/**
 * 预充值弹窗的内容: 标题, 提示, 两张图, 充值页与回调地址
 */
public class WPData {
    /**
     * title and tipTitle are separate fields, so the dialog heading and the tip heading can
     * differ.
     */
    private String title;
    private String tipTitle;
    private String tip;
    /**
     * Images are given by address rather than as loaded bitmaps, so loading them is left to
     * whatever shows the dialog.
     */
    private String firstImgUrl;
    private String secondImgUrl;
    /**
     * czUrl and callbackUrl are set independently; nothing here requires either one to be present.
     */
    private String czUrl;
    private String callbackUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    public String getSecondImgUrl() {
        return secondImgUrl;
    }

    public void setSecondImgUrl(String secondImgUrl) {
        this.secondImgUrl = secondImgUrl;
    }

    public String getCzUrl() {
        return czUrl;
    }

    public void setCzUrl(String czUrl) {
        this.czUrl = czUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
