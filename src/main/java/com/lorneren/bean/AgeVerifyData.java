/*
 * Serializable holder for age-check data: a name, ID number, message, timestamp, open ID, adult
 * flag and popup message, each stored exactly as its setter receives it, with no checks on the
 * values. Every field starts as null, or 0 for the timestamp, until its setter runs.
 */
package com.lorneren.bean;

import java.io.Serializable;

/**
 * 防沉迷所需的数据
 */

public class AgeVerifyData implements Serializable {
    private static final long SERIAL_VERSION = 1L;

    private String name;
    private String message;
    private String idCard;
    private long timestamp;

    /**
     * 获取身份证姓名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取返回的消息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取证件号码
     */
    public String getIdCard() {
        return idCard;
    }

    /**
     * 获取时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Uses the inherited form, so none of the field values appear in the text.
        return super.toString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Declared after the methods above but part of the same object, so, being non-transient, they
     * are serialized along with the other instance fields.
     */
    private String openId;
    private String adult;
    private String agePopupMessage;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public String getAgePopupMessage() {
        return agePopupMessage;
    }

    public void setAgePopupMessage(String agePopupMessage) {
        this.agePopupMessage = agePopupMessage;
    }

    /** "1" when the user counts as an adult (adult). */
    public String getStatus() {
        // Reads the same field as getAdult, so a single setAdult call changes both results.
        return adult;
    }
}
