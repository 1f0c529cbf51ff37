/*
 * Bundles app, SDK, system and device facts into one mutable object. Its fields are filled through
 * setters and read by the game one by one or all at once through toString. Versions come in pairs,
 * an int code and a display name, for the app, the SDK and the system. Every field starts at null
 * or 0 until its setter runs.
 */
package com.lorneren.open;

/** Facts about the app and device for the game. */
public class AppInfo {
    private int appVersionCode;
    private String appVersionName;
    private String countryCode;
    private String deviceId;
    private String deviceModel;
    /**
     * An int code rather than a language tag; this class does not define what the codes mean.
     */
    private int language;
    private String macAddress;
    private String networkType;
    /**
     * Has a setter but no getter, so its value can be read only through toString.
     */
    private String resolution;
    private int sdkVersionCode;
    private String sdkVersionName;
    private int sysVersionCode;
    private String sysVersionName;

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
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

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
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

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public int getSysVersionCode() {
        return sysVersionCode;
    }

    public void setSysVersionCode(int sysVersionCode) {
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
        // Lists all thirteen fields, including resolution, as plain name=value pairs. Unset string
        // fields print as "null" and unset ints as 0.
        return "AppInfo{" + "appVersionCode=" + appVersionCode + ", " + "appVersionName=" + appVersionName + ", " + "countryCode=" + countryCode + ", " + "deviceId=" + deviceId + ", " + "deviceModel=" + deviceModel + ", " + "language=" + language + ", " + "macAddress=" + macAddress + ", " + "networkType=" + networkType + ", " + "resolution=" + resolution + ", " + "sdkVersionCode=" + sdkVersionCode + ", " + "sdkVersionName=" + sdkVersionName + ", " + "sysVersionCode=" + sysVersionCode + ", " + "sysVersionName=" + sysVersionName + "}";
    }
}
