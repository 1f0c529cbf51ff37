/*
 * Holds the login answer for the signed-in user as a serializable bean filled through setters.
 * Several getters rename fields: getUid and getUserId both return openId, and the age-check
 * getters return showMinorsVerify, ageThreshold, agePopupMessage and emailPopupMessage. getEmail
 * chooses between the parent e-mail just set and the one on file. extStr, serverHost, parentEmail
 * and ageEmail have no direct getter.
 */
package com.lorneren.bean;

import java.io.Serializable;

/** What login (100003) answered for the signed-in user. */
public class InnerUserData implements Serializable {
    /**
     * The serialVersionUID is fixed, so stored user data still deserializes after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private String openId;
    /**
     * channelUserId and channelUid are separate String fields with their own setters. Setting one
     * does not change the other.
     */
    private String channelUserId;
    private String channelUid;
    private String userName;
    private String sign;
    private String token;
    private String extStr;
    /**
     * timestamp is 0 until setTimestamp runs.
     */
    private long timestamp;
    private String regCountryCode;
    private String loginCountryCode;
    /**
     * The status is kept as a String, so it must be compared with equals against "2", "3" or "4".
     * Any other value is returned as stored.
     */
    private String showMinorsVerify;
    private String ageThreshold;
    private String agePopupMessage;
    private String emailPopupMessage;
    private String ageEmail;
    private String agePopupColor;
    private String serverHost;
    /**
     * parentEmail is null until setParentEmail runs, and from then on it takes priority over
     * ageEmail in getEmail.
     */
    private String parentEmail;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRegCountryCode() {
        return regCountryCode;
    }

    public void setRegCountryCode(String regCountryCode) {
        this.regCountryCode = regCountryCode;
    }

    public String getLoginCountryCode() {
        return loginCountryCode;
    }

    public void setLoginCountryCode(String loginCountryCode) {
        this.loginCountryCode = loginCountryCode;
    }

    public void setShowMinorsVerify(String showMinorsVerify) {
        this.showMinorsVerify = showMinorsVerify;
    }

    public void setAgeThreshold(String ageThreshold) {
        this.ageThreshold = ageThreshold;
    }

    public String getAgePopupMessage() {
        return agePopupMessage;
    }

    public void setAgePopupMessage(String agePopupMessage) {
        this.agePopupMessage = agePopupMessage;
    }

    public void setEmailPopupMessage(String emailPopupMessage) {
        this.emailPopupMessage = emailPopupMessage;
    }

    public void setAgeEmail(String ageEmail) {
        this.ageEmail = ageEmail;
    }

    public String getAgePopupColor() {
        return agePopupColor;
    }

    public void setAgePopupColor(String agePopupColor) {
        this.agePopupColor = agePopupColor;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
    }

    @Override
    public String toString() {
        return "InnerUserData{" + "openId=" + openId + ", " + "channelUserId=" + channelUserId + ", " + "channelUid=" + channelUid + ", " + "userName=" + userName + ", " + "sign=" + sign + ", " + "token=" + token + ", " + "extStr=" + extStr + ", " + "timestamp=" + timestamp + ", " + "regCountryCode=" + regCountryCode + ", " + "loginCountryCode=" + loginCountryCode + ", " + "showMinorsVerify=" + showMinorsVerify + ", " + "ageThreshold=" + ageThreshold + ", " + "agePopupMessage=" + agePopupMessage + ", " + "emailPopupMessage=" + emailPopupMessage + ", " + "ageEmail=" + ageEmail + ", " + "agePopupColor=" + agePopupColor + ", " + "serverHost=" + serverHost + ", " + "parentEmail=" + parentEmail + "}";
    }

    /** The SDK's id of the user: the openid. */
    /** The user id the event log reports (the SDK openid). */
    public String getUid() {
        // getUid delegates to getUserId, so both return openId. A change to getUserId also changes
        // what getUid returns.
        return getUserId();
    }

    public String getUserId() {
        return openId;
    }

    /** Where the age check stands (showMinorsVerify): "2" parent consent, "3" waiting, "4" first check. */
    public String getAgeVerifyStatus() {
        return showMinorsVerify;
    }

    /** The age limit shown in the first check (ageThreshold). */
    public String getAgeLimit() {
        return ageThreshold;
    }

    /** The first check's text (agePopupMessage). */
    public String getAgeVerifyContent() {
        return agePopupMessage;
    }

    /** The parent-consent text (emailPopupMessage). */
    public String getParentContent() {
        return emailPopupMessage;
    }

    /** The parent's e-mail: the one just entered (setParentEmail), else the one on file (ageEmail). */
    public String getEmail() {
        // Only null is tested. With parentEmail null and ageEmail "p1", the result is "p1". After
        // setParentEmail("p2"), the result is "p2". After setParentEmail(""), the result is "",
        // even though ageEmail is set.
        return parentEmail != null ? parentEmail : ageEmail;
    }
}
