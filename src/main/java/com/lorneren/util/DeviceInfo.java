/*
 * Collects device, SIM and app-version facts for the SDK from one process-wide instance. Each
 * value is fetched through DeviceUtils on first request and then kept in a field. Most lookups use
 * the context held by SdkUtils, so that context must be set before the first call. The device id
 * getters choose between the raw IMEI, an encoded IMEI and an id from DeviceIdStore, according to
 * the device code type in SdkConfigs. SIM operator, operator name and country ISO all come from
 * one cached Triple that is read once.
 */
package com.lorneren.util;

import android.content.Context;

import com.lorneren.bd.event.DeviceIdStore;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.logic.SdkUtils;

import kotlin.Triple;

public class DeviceInfo {

    private static final String TAG = SuperLog.prefixTag(DeviceInfo.class.getName());

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static DeviceInfo instance;

    private String imei;
    private String appVersionName;
    private String androidId;

    /**
     * Cache for device code type 2; once filled from the IMEI it is reused even if the configured
     * type later changes.
     */
    private String encodedDeviceId;

    private long appVersionCode;

    private String sysVersionName;

    private String deviceModel;
    private String platform;

    private String cpuAbi;
    /**
     * Zero until first read; getApiLevel treats any value at or below KITKAT as not yet fetched.
     */
    private int apiLevel;

    /** From triple */
    private Triple<String, String, String> cachedTriple;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the first check from each creating an instance.
        if (null == instance) {
            synchronized (DeviceInfo.class) {
                if (null == instance) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    private Triple<String, String, String> getTriple() {
        if (cachedTriple == null) {
            cachedTriple = DeviceUtils.getDeviceTriple(SdkUtils.getContext());
        }
        return cachedTriple;
    }

    public String getDeviceId(Context context) {
        // Type 1 returns the IMEI as is, 2 the encoded IMEI and 3 the DeviceIdStore id; any other
        // value, such as 0, throws a RuntimeException.
        int deviceCodeType = SdkConfigs.load(context).getDeviceCodeType();

        switch (deviceCodeType) {
            case 1:
                return getImei();

            case 2:
                if (null == encodedDeviceId) {
                    encodedDeviceId = StringEncoder.encode(getImei());
                }
                return encodedDeviceId;

            case 3:
                return DeviceIdStore.getInstance().getDid();

            default:
                throw new RuntimeException("super unknown device code type: " + deviceCodeType);
        }
    }

    public String getDeviceIdNoContext() {
        // Makes the same choice as getDeviceId(Context), but reads the config from
        // SdkConfigs.getInstance() instead of loading it with a context.
        int deviceCodeType = SdkConfigs.getInstance().getDeviceCodeType();

        switch (deviceCodeType) {
            case 1:
                return getImei();

            case 2:
                if (null == encodedDeviceId) {
                    encodedDeviceId = StringEncoder.encode(getImei());
                }
                return encodedDeviceId;

            case 3:
                return DeviceIdStore.getInstance().getDid();

            default:
                throw new RuntimeException("unknown device code type: " + deviceCodeType);
        }
    }

    public String getImei() {
        if (null == imei) {
            imei = DeviceUtils.getImei(SdkUtils.getContext());
        }
        return imei;
    }

    public String getAndroidId() {
        if (null == androidId) {
            androidId = DeviceUtils.getAndroidId(SdkUtils.getContext());
        }
        return androidId;
    }

    public String getDeviceModel() {
        if (null == deviceModel) {
            deviceModel = DeviceUtils.getDeviceModel();
        }
        return deviceModel;
    }

    public String getPlatform() {
        if (null == platform) {
            platform = DeviceUtils.getPlatform();
        }
        return platform;
    }

    public String getCpuAbi() {
        if (null == cpuAbi) {
            cpuAbi = DeviceUtils.getCpuAbi();
        }
        return cpuAbi;
    }

    public int getApiLevel() {
        // KITKAT is 19, so the default 0 triggers a fetch; if the fetched level is 19 or lower, it
        // is fetched again on every call.
        if (apiLevel <= android.os.Build.VERSION_CODES.KITKAT) {
            apiLevel = DeviceUtils.getApiLevel();
        }
        return apiLevel;
    }

    public String getSysVersionName() {
        if (null == sysVersionName) {
            sysVersionName = DeviceUtils.getSysVersionName();
        }
        return sysVersionName;
    }

    public long getAppVersionCode() {
        // Zero or negative counts as not yet read, so a result below 1 is looked up again on the
        // next call.
        if (appVersionCode < 1) {
            appVersionCode = DeviceUtils.getAppVersionCode(SdkUtils.getContext());
        }
        return appVersionCode;
    }

    public String getAppVersionName() {
        if (null == appVersionName) {
            appVersionName = DeviceUtils.getAppVersionName(SdkUtils.getContext());
        }
        return appVersionName;
    }

    public String getDeviceId() {
        return getDeviceId(SdkUtils.getContext());
    }

    /** The game's H5 (user centre) page that init gave. */
    public String getUserCenterUrl() {
        com.lorneren.bean.InnerInitData initData = com.lorneren.data.DataManager.getInstance().getInnerInitData();
        // Gives an empty string rather than null when no init data has been stored yet.
        return initData == null ? "" : initData.getGameUrl();
    }

    public String getSimOperator() {
        // First element of the shared triple; getSimOperatorName and getSimCountryIso read the
        // second and third.
        return getTriple().getFirst();
    }

    public String getSimOperatorName() {
        return getTriple().getSecond();
    }

    public String getSimCountryIso() {
        return getTriple().getThird();
    }


}
