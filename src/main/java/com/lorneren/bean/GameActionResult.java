/*
 * Holds the game-action answer as a mutable bean filled through setters. Only itemPath, sType and
 * pageType have getters here, and toString prints every field.
 */
package com.lorneren.bean;

import java.util.ArrayList;
import java.util.List;

/** What the game-action call (100014) answered. */
public class GameActionResult {
    private String itemPath;
    private boolean outSide;
    private int sType;
    private int pageType;
    /**
     * The list starts empty, so toString prints [] before any setter runs. setPayTypeList stores
     * the list it is given as it is, including null.
     */
    private List<PayTypeInfo> payTypeList = new ArrayList<>();
    /**
     * dts is boxed, so an unset value stays null and prints as "null" instead of 0.
     */
    private Integer dts;
    /**
     * eoe is a primitive int, so an answer that leaves it out reads as 0.
     */
    private int eoe;

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public void setOutSide(boolean outSide) {
        this.outSide = outSide;
    }

    public int getSType() {
        return sType;
    }

    public void setSType(int sType) {
        this.sType = sType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public void setDts(Integer dts) {
        this.dts = dts;
    }

    public void setEoe(int eoe) {
        this.eoe = eoe;
    }

    @Override
    public String toString() {
        return "GameActionResult{" + "itemPath=" + itemPath + ", " + "outSide=" + outSide + ", " + "sType=" + sType + ", " + "pageType=" + pageType + ", " + "payTypeList=" + payTypeList + ", " + "dts=" + dts + ", " + "eoe=" + eoe + "}";
    }
}
