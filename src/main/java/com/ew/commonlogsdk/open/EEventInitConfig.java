/*
 * Holds the channel, device code and version that initBody sends with init and with every upload,
 * plus the global params that customEvent merges into each event.
 */
package com.ew.commonlogsdk.open;

/**
 * What {@link EEventSDK#init} sends to the server and adds to every upload. The global data
 * params are added to every event.
 */
public class EEventInitConfig {
    /**
     * Empty defaults keep each key in the JSON body, whereas a null from a setter would drop it,
     * because JSONObject.put removes a key on null.
     */
    private String mainChannel = "";
    private String secondChannel = "";
    private String devicecode = "";
    private String version = "";
    /**
     * customEvent copies these entries before the event's own, so an event param with the same key
     * overrides the global one.
     */
    private EEventExtend globalDataParam = new EEventExtend();

    public String getMainChannel() {
        return mainChannel;
    }

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public EEventExtend getGlobalDataParam() {
        return globalDataParam;
    }

    public void setGlobalDataParam(EEventExtend globalDataParam) {
        this.globalDataParam = globalDataParam;
    }
}
