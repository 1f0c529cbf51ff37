/*
 * Mutable holder for which external account types are linked to the current account, plus a list
 * of integer type codes marked as enabled. SuperSDK.getCurrentUserBindInfo delivers one through
 * its callback. Every flag starts false and changes only through its setter, and the list starts
 * empty and only grows through addEnabledTypes. toString renders every field as a JSON-like
 * key/value fragment.
 */
package com.lorneren.open;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号的绑定信息
 */

public class UserBindInfo {
    /**
     * The list is created in the constructor and its reference never changes, so it is never null.
     */
    private final List<Integer> enabledTypes;
    private boolean boundFacebook;
    private boolean boundGoogle;
    private boolean boundTwitter;
    /**
     * This field is exposed as isBoundLINE and setBoundLINE and printed under the key boundLINE,
     * not boundLine.
     */
    private boolean boundLine;
    private boolean boundNaver;
    private boolean boundApple;
    private boolean boundOneStore;
    private boolean boundPlatAccount;
    private boolean boundHuaWei;
    private boolean boundHonor;
    private boolean boundVk;

    public UserBindInfo() {
        this.enabledTypes = new ArrayList<>();
    }

    /**
     * Appends without removing duplicates, so adding [1, 2] twice gives [1, 2, 1, 2]; a null
     * argument throws a NullPointerException from addAll.
     */
    public void addEnabledTypes(List<Integer> types) {
        enabledTypes.addAll(types);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by a caller show up in this
     * object and in toString.
     */
    public List<Integer> getEnabledTypeList() {
        return enabledTypes;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public void setBoundApple(boolean boundApple) {
        this.boundApple = boundApple;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public boolean isBoundHonor() {
        return boundHonor;
    }

    public void setBoundHonor(boolean boundHonor) {
        this.boundHonor = boundHonor;
    }

    public boolean isBoundHuaWei() {
        return boundHuaWei;
    }

    public void setBoundHuaWei(boolean boundHuaWei) {
        this.boundHuaWei = boundHuaWei;
    }

    public boolean isBoundLINE() {
        return boundLine;
    }

    public void setBoundLINE(boolean boundLine) {
        this.boundLine = boundLine;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public void setBoundNaver(boolean boundNaver) {
        this.boundNaver = boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public void setBoundOneStore(boolean boundOneStore) {
        this.boundOneStore = boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    public void setBoundPlatAccount(boolean boundPlatAccount) {
        this.boundPlatAccount = boundPlatAccount;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public boolean isBoundVk() {
        return boundVk;
    }

    public void setBoundVk(boolean boundVk) {
        this.boundVk = boundVk;
    }

    @Override
    public String toString() {
        // The output starts with a quoted class name and a colon and has no outer braces, so it is
        // a fragment rather than a full JSON object; for example, enabled types [1, 3] print as
        // "enabledTypeList":[1, 3].
        return "\"UserBindInfo\":{" +
                "\"boundFacebook\":" + boundFacebook +
                ",\"boundGoogle\":" + boundGoogle +
                ",\"boundTwitter\":" + boundTwitter +
                ",\"boundLINE\":" + boundLine +
                ",\"boundNaver\":" + boundNaver +
                ",\"boundApple\":" + boundApple +
                ",\"boundOneStore\":" + boundOneStore +
                ",\"boundPlatAccount\":" + boundPlatAccount +
                ",\"boundHuaWei\":" + boundHuaWei +
                ",\"boundHonor\":" + boundHonor +
                ",\"boundVk\":" + boundVk +
                ",\"enabledTypeList\":" + enabledTypes +
                '}';
    }

}
