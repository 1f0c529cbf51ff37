package com.ew.intl.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable init configuration. The map and list fields must hold serializable contents, or
 * writing this object fails.
 */
public class InitData implements Serializable {
    private RiskControlData riskControl;
    private String content;
    private String loginUrl;
    private String businessUrl;
    private String reportUrl;
    private boolean updateFlag;
    private String tipInfo;
    private String packageName;
    private String serviceEmail;
    private boolean loginSwitch;
    private String csUrl;
    private String officialUrl;
    private String twitterUrl;
    private String naverUrl;
    private String lineUrl;
    private String naverOwUrl;
    private String discordUrl;
    private String businessProtocolUrl;
    private boolean showTrPm;
    private String payProtocolUrl;
    private int realNameType;
    private String facebookUrl;

    /**
     * Changing this value breaks reading of instances serialized under the old one.
     */
    private static final long serialVersionUID = 1L;

    private boolean sdkEnabled;                    // 接入sdk的功能总开关
    private boolean logEnabled;                    // 日志上报功能开关
    private boolean guestEnabled;                  // 游客功能开关
    private boolean realNameRequired;              // 实名认证总开关
    private boolean crashReportEnabled;            // 崩溃上报开关
    private String serverUrl;
    private String appName;
    private String logUrl;
    private String cdnUrl;
    private String cdnHost;
    private String language;
    private String agreementUrl;
    private String termsUrl;
    private String privacyPolicyUrl;
    private String productName;
    private String faqUrl;
    private String announceUrl;
    private String noticeUrl;
    private String supportUrl;
    private String bindUrl;
    private String serviceUrl;
    private String customerServiceUrl;
    private String storeUrl;
    /**
     * Stays 0 until setPingInterval is called.
     */
    private int pingInterval;
    private int versionCode;
    private String gameName;
    /**
     * Starts as an empty map, but setCustomizeRules replaces the reference and may store null.
     */
    private Map<String, CustomizeRuleData> customizeRules = new HashMap<>();
    private String appStoreUrl;
    /**
     * The list object itself never changes; addPluginList only appends, and there is no setter to
     * replace it.
     */
    private final List<String> pluginList = new ArrayList<>();

    public boolean isGuestEnabled() {
        return guestEnabled;
    }

    public boolean isRealNameRequired() {
        return realNameRequired;
    }

    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public void setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setRealNameRequired(boolean realNameRequired) {
        this.realNameRequired = realNameRequired;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }


    public String getLanguage() {
        return language;
    }


    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }


    public void setCustomizeRules(Map<String, CustomizeRuleData> customizeRules) {
        this.customizeRules = customizeRules;
    }

    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    public void setGuestEnabled(boolean guestEnabled) {
        this.guestEnabled = guestEnabled;
    }

    public String getGameName() {
        return gameName;
    }

    public void setCrashReportEnabled(boolean crashReportEnabled) {
        this.crashReportEnabled = crashReportEnabled;
    }

    public void setAnnounceUrl(String announceUrl) {
        this.announceUrl = announceUrl;
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public String getAnnounceUrl() {
        return announceUrl;
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<String> getPluginList() {
        return pluginList;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }


    public int getPingInterval() {
        return pingInterval;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public InitData setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
        return this;
    }

    /**
     * Returns the stored map itself, not a copy; it is null only if null was set.
     */
    public Map<String, CustomizeRuleData> getCustomizeRules() {
        return customizeRules;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    /**
     * A null list is ignored. Entries are appended, never replaced, so adding the same name twice
     * leaves it in the list twice.
     */
    public InitData addPluginList(List<String> pluginList) {
        if (pluginList != null) {
            this.pluginList.addAll(pluginList);
        }
        return this;
    }

    /**
     * Returns this so it can be chained with setAppStoreUrl and addPluginList.
     */
    public InitData setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /**
     * The risk control settings; null until the server sends them.
     */
    public RiskControlData riskControl() {
        return riskControl;
    }

    public void setRiskControl(RiskControlData riskControl) {
        this.riskControl = riskControl;
    }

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

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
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

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public boolean isLoginSwitch() {
        return loginSwitch;
    }

    public void setLoginSwitch(boolean loginSwitch) {
        this.loginSwitch = loginSwitch;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getNaverUrl() {
        return naverUrl;
    }

    public void setNaverUrl(String naverUrl) {
        this.naverUrl = naverUrl;
    }

    public String getLineUrl() {
        return lineUrl;
    }

    public void setLineUrl(String lineUrl) {
        this.lineUrl = lineUrl;
    }

    public String getNaverOwUrl() {
        return naverOwUrl;
    }

    public void setNaverOwUrl(String naverOwUrl) {
        this.naverOwUrl = naverOwUrl;
    }

    public String getDiscordUrl() {
        return discordUrl;
    }

    public void setDiscordUrl(String discordUrl) {
        this.discordUrl = discordUrl;
    }

    public String getBusinessProtocolUrl() {
        return businessProtocolUrl;
    }

    public void setBusinessProtocolUrl(String businessProtocolUrl) {
        this.businessProtocolUrl = businessProtocolUrl;
    }

    public boolean isShowTrPm() {
        return showTrPm;
    }

    public void setShowTrPm(boolean showTrPm) {
        this.showTrPm = showTrPm;
    }

    public String getPayProtocolUrl() {
        return payProtocolUrl;
    }

    public void setPayProtocolUrl(String payProtocolUrl) {
        this.payProtocolUrl = payProtocolUrl;
    }

    public int getRealNameType() {
        return realNameType;
    }

    public void setRealNameType(int realNameType) {
        this.realNameType = realNameType;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    // Names other parts of the SDK read the same values by: the privacy page is uaurl, the user
    // agreement is the terms page, and the login types come from loginTypeSwitch.

    public String getPrivacyUrl() {
        return getPrivacyPolicyUrl();
    }

    public String getUserAgreementUrl() {
        return getTermsUrl();
    }

    public String getTermsOfUseUrl() {
        return getTermsUrl();
    }

    public String getTermOfUseUrl() {
        return getTermsUrl();
    }

    public List<String> getThirdLoginData() {
        return getPluginList();
    }

    public boolean isUserLoggedIn() {
        return isLogEnabled();
    }

    public String getNaverCafeUrl() {
        return getNaverUrl();
    }
}
