package com.lorneren.open;

/** Facts about the app and device for the game. */
public class AppInfo {
    private String appVersionCode;
    private String appVersionName;
    private String countryCode;
    private String deviceId;
    private String deviceModel;
    private String language;
    private String macAddress;
    private String networkType;
    private String resolution;
    private String sdkVersionCode;
    private String sdkVersionName;
    private String sysVersionCode;
    private String sysVersionName;

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public String getSysVersionCode() {
        return sysVersionCode;
    }

    public void setSysVersionCode(String sysVersionCode) {
        this.sysVersionCode = sysVersionCode;
    }

    public String getSysVersionName() {
        return sysVersionName;
    }

    public void setSysVersionName(String sysVersionName) {
        this.sysVersionName = sysVersionName;
    }

    @Override
    public String toString() {
        return "AppInfo{" + "appVersionCode=" + appVersionCode + ", " + "appVersionName=" + appVersionName + ", " + "countryCode=" + countryCode + ", " + "deviceId=" + deviceId + ", " + "deviceModel=" + deviceModel + ", " + "language=" + language + ", " + "macAddress=" + macAddress + ", " + "networkType=" + networkType + ", " + "resolution=" + resolution + ", " + "sdkVersionCode=" + sdkVersionCode + ", " + "sdkVersionName=" + sdkVersionName + ", " + "sysVersionCode=" + sysVersionCode + ", " + "sysVersionName=" + sysVersionName + "}";
    }
}
