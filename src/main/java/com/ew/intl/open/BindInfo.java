/*
 * Holds one boolean flag per account type, each saying whether that type is already bound,
 * together with a list of type codes enabled for binding. Each flag starts false until its setter
 * runs. The list starts empty and grows only through the two add methods. toString joins every
 * flag and the list into one JSON-like string.
 */
package com.ew.intl.open;

import java.util.ArrayList;
import java.util.List;

public class BindInfo {
    private boolean boundFacebook;
    private boolean boundGoogle;
    private boolean boundTwitter;
    private boolean boundLINE;
    private boolean boundNaver;
    private boolean boundApple;
    private boolean boundOneStore;
    private boolean boundPlatAccount;
    private boolean boundHuaWei;
    private boolean boundHonor;
    private boolean boundVk;
    // 支持绑定账号的类型列表
    private final List<Integer> enabledTypeList = new ArrayList<>();

    /**
     * Appends without any check, so the same type can appear more than once.
     */
    public void addEnabledType(int type) {
        enabledTypeList.add(type);
    }

    /**
     * Appends all entries in the order given. A null list makes ArrayList.addAll throw a
     * NullPointerException.
     */
    public void addEnabledTypeList(List<Integer> types) {
        enabledTypeList.addAll(types);
    }

    /**
     * Returns the internal list itself, not a copy, so changes the caller makes to it change this
     * object.
     */
    public List<Integer> getEnabledTypeList() {
        return enabledTypeList;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundHonor() {
        return boundHonor;
    }

    public boolean isBoundHuaWei() {
        return boundHuaWei;
    }

    public boolean isBoundLINE() {
        return boundLINE;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isBoundVk() {
        return boundVk;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public void setBoundHonor(boolean boundHonor) {
        this.boundHonor = boundHonor;
    }

    public void setBoundHuaWei(boolean boundHuaWei) {
        this.boundHuaWei = boundHuaWei;
    }

    public void setBoundLINE(boolean boundLINE) {
        this.boundLINE = boundLINE;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public void setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public void setBoundVk(boolean boundVk) {
        this.boundVk = boundVk;
    }

    /**
     * The list part comes from List.toString, so enabled types 1 and 2 render as
     * "enabledTypeList":[1, 2]. The whole string has no outer braces, so it is a fragment rather
     * than a complete JSON object.
     */
    @Override
    public String toString() {
        return "\"BindInfo\":" + "{"
                + "\"boundFacebook\":" + boundFacebook
                + "," + "\"boundGoogle\":" + boundGoogle
                + "," + "\"boundTwitter\":" + boundTwitter
                + "," + "\"boundLINE\":" + boundLINE
                + "," + "\"boundNaver\":" + boundNaver
                + "," + "\"boundApple\":" + boundApple
                + "," + "\"boundOneStore\":" + boundOneStore
                + "," + "\"boundPlatAccount\":" + boundPlatAccount
                + "," + "\"boundHuaWei\":" + boundHuaWei
                + "," + "\"boundHonor\":" + boundHonor
                + "," + "\"boundVk\":" + boundVk
                + "," + "\"enabledTypeList\":" + enabledTypeList
                + "}";
    }
}
