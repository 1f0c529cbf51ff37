/*
 * Holds the settings for one button: an int id, an enabled flag, and a normal and a disabled
 * string for each of text, logo, background and text color. It only stores and returns these
 * values. Choosing which value of each pair to apply, based on isEnable, is left to the code that
 * reads it. Every field can be changed after construction through its setter.
 */
package com.ew.intl.ui.view;

public class BtnItem {

    /**
     * Identifier chosen by the creator; nothing here checks it for uniqueness.
     */
    private int btnId;

    /**
     * Selects which half of each normal/disabled pair applies; flipping it with setEnable does not
     * touch the other fields.
     */
    private boolean enable;

    private String btnTextNormal;

    private String btnTextDisabled;

    /**
     * The four Res pairs hold strings rather than int ids; resolving them is up to the reader.
     */
    private String logoNormalRes;

    private String logoDisabledRes;

    private String backgroundNormalRes;

    private String backgroundDisabledRes;

    private String btnTextColorNormalRes;

    private String btnTextColorDisabledRes;

    /**
     * The eight strings are positional and all of type String, so swapping two arguments still
     * compiles. They alternate normal then disabled for text, logo, background and text color. No
     * argument is checked, so a null is stored as is.
     */
    public BtnItem(int btnId, boolean enable, String btnTextNormal,
                   String btnTextDisabled, String logoNormalRes,
                   String logoDisabledRes, String backgroundNormalRes,
                   String backgroundDisabledRes, String btnTextColorNormalRes,
                   String btnTextColorDisabledRes) {
        super();
        this.btnId = btnId;
        this.enable = enable;
        this.btnTextNormal = btnTextNormal;
        this.btnTextDisabled = btnTextDisabled;
        this.logoNormalRes = logoNormalRes;
        this.logoDisabledRes = logoDisabledRes;
        this.backgroundNormalRes = backgroundNormalRes;
        this.backgroundDisabledRes = backgroundDisabledRes;
        this.btnTextColorNormalRes = btnTextColorNormalRes;
        this.btnTextColorDisabledRes = btnTextColorDisabledRes;
    }

    public String getBackgroundDisabledRes() {
        return backgroundDisabledRes;
    }

    public String getBackgroundNormalRes() {
        return backgroundNormalRes;
    }

    public int getBtnId() {
        return btnId;
    }

    public String getBtnTextColorDisabledRes() {
        return btnTextColorDisabledRes;
    }

    public String getBtnTextColorNormalRes() {
        return btnTextColorNormalRes;
    }

    public String getBtnTextDisabled() {
        return btnTextDisabled;
    }

    public String getBtnTextNormal() {
        return btnTextNormal;
    }

    public String getLogoDisabledRes() {
        return logoDisabledRes;
    }

    public String getLogoNormalRes() {
        return logoNormalRes;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBackgroundDisabledRes(String backgroundDisabledRes) {
        this.backgroundDisabledRes = backgroundDisabledRes;
    }

    public void setBackgroundNormalRes(String backgroundNormalRes) {
        this.backgroundNormalRes = backgroundNormalRes;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    public void setBtnTextColorDisabledRes(String btnTextColorDisabledRes) {
        this.btnTextColorDisabledRes = btnTextColorDisabledRes;
    }

    public void setBtnTextColorNormalRes(String btnTextColorNormalRes) {
        this.btnTextColorNormalRes = btnTextColorNormalRes;
    }

    public void setBtnTextDisabled(String btnTextDisabled) {
        this.btnTextDisabled = btnTextDisabled;
    }

    public void setBtnTextNormal(String btnTextNormal) {
        this.btnTextNormal = btnTextNormal;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLogoDisabledRes(String logoDisabledRes) {
        this.logoDisabledRes = logoDisabledRes;
    }

    public void setLogoNormalRes(String logoNormalRes) {
        this.logoNormalRes = logoNormalRes;
    }

}
