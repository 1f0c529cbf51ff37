/*
 * Holds the init answer as a serializable bean filled through setters. Several fields can be read
 * under two names: tipInfo, packageName and updateUrl through their own getters and through the
 * update getters, and updateFlag only through getUpdateType. Some values are write-only here and
 * show up only in toString. The notice fields are declared after toString and are left out of it.
 */
package com.lorneren.bean;

import java.io.Serializable;

/** What init (100002) answered. */
public class InnerInitData implements Serializable {
    /**
     * The serialVersionUID is fixed, so stored copies deserialize across compatible changes such
     * as the notice fields added below.
     */
    private static final long serialVersionUID = 1L;
    private String content;
    private String loginUrl;
    private String businessUrl;
    private boolean logEnabled;
    /**
     * updateFlag has no getter of its own and is read only through getUpdateType.
     */
    private int updateFlag;
    /**
     * tipInfo, packageName and updateUrl are each returned by two getters, such as getTipInfo and
     * getUpdateMessage. A setter's value is therefore seen under both names.
     */
    private String tipInfo;
    private String packageName;
    private String updateUrl;
    private String routeConfigUrl;
    /**
     * nFlag, nUrl, st and ess are only written here, with no getter, and toString is the only
     * place in this class that reads them.
     */
    private int nFlag;
    private String nUrl;
    private int st;
    private String appId;
    private String signKey;
    private String channelExtra;
    private String merId;
    private String gameUrl;
    private boolean ess;
    private PopupData popupData;
    private com.lorneren.openapi.PrivacyConfig privacyConfig;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Where the game's route list (GameRouteManager) is fetched from. */
    public String getRouteConfigUrl() {
        return routeConfigUrl;
    }

    public void setRouteConfigUrl(String routeConfigUrl) {
        this.routeConfigUrl = routeConfigUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setNFlag(int nFlag) {
        this.nFlag = nFlag;
    }

    public void setNUrl(String nUrl) {
        this.nUrl = nUrl;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getChannelExtra() {
        return channelExtra;
    }

    public void setChannelExtra(String channelExtra) {
        this.channelExtra = channelExtra;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setEss(boolean ess) {
        this.ess = ess;
    }

    public PopupData getPopupData() {
        return popupData;
    }

    public void setPopupData(PopupData popupData) {
        this.popupData = popupData;
    }

    public com.lorneren.openapi.PrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public void setPrivacyConfig(com.lorneren.openapi.PrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }

    @Override
    public String toString() {
        // toString stops at privacyConfig. noticeContent, noticeShowLimit and noticeSwitch are not
        // printed.
        return "InnerInitData{" + "content=" + content + ", " + "loginUrl=" + loginUrl + ", " + "businessUrl=" + businessUrl + ", " + "logEnabled=" + logEnabled + ", " + "updateFlag=" + updateFlag + ", " + "tipInfo=" + tipInfo + ", " + "packageName=" + packageName + ", " + "updateUrl=" + updateUrl + ", " + "nFlag=" + nFlag + ", " + "nUrl=" + nUrl + ", " + "st=" + st + ", " + "appId=" + appId + ", " + "signKey=" + signKey + ", " + "channelExtra=" + channelExtra + ", " + "merId=" + merId + ", " + "gameUrl=" + gameUrl + ", " + "ess=" + ess + ", " + "popupData=" + popupData + ", " + "privacyConfig=" + privacyConfig + "}";
    }

    /** The update kind (updateflag): 0 none, 1 forced, other values optional. */
    public int getUpdateType() {
        return updateFlag;
    }

    /** The update notice (tipinfo). */
    public String getUpdateMessage() {
        return tipInfo;
    }

    /** The package to update to (packagename). */
    public String getUpdatePackageName() {
        return packageName;
    }

    /** Where to download the update (updateurl). */
    public String getDownloadUrl() {
        return updateUrl;
    }

    /**
     * The notice fields are non-transient, so they are part of the serialized form. An object
     * stored without them deserializes with null and 0 for them.
     */
    private String noticeContent;
    /**
     * noticeShowLimit defaults to 0 when never set.
     */
    private int noticeShowLimit;
    /**
     * noticeSwitch defaults to 0, which means the notice is off for a new object or an older
     * deserialized one until setNoticeSwitch runs.
     */
    private int noticeSwitch;

    /** The login notice (nothing in init's answer fills it yet). */
    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /** How many times a day the notice shows. */
    public int getNoticeShowLimit() {
        return noticeShowLimit;
    }

    public void setNoticeShowLimit(int noticeShowLimit) {
        this.noticeShowLimit = noticeShowLimit;
    }

    /** 0 turns the notice off. */
    public int getNoticeSwitch() {
        return noticeSwitch;
    }

    public void setNoticeSwitch(int noticeSwitch) {
        this.noticeSwitch = noticeSwitch;
    }
}
