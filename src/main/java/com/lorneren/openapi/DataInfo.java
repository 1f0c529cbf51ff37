/*
 * Stores seven string ids the game reports with its data, each set separately and null until then.
 * It implements Serializable with a fixed serialVersionUID of 1, so serialized instances stay
 * readable across class changes as long as the fields stay compatible.
 */
package com.lorneren.openapi;

/** Ids the game reports with its own data. */
public class DataInfo implements java.io.Serializable {
    /**
     * Changing this number makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String biz;
    private String appId;
    private String channelId;
    private String sc;
    private String extc;
    private String did;
    private String tdUrl;

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getExtc() {
        return extc;
    }

    public void setExtc(String extc) {
        this.extc = extc;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setTdUrl(String tdUrl) {
        this.tdUrl = tdUrl;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, null ones as the word null.
        return "DataInfo{" + "biz=" + biz + ", " + "appId=" + appId + ", " + "channelId=" + channelId + ", " + "sc=" + sc + ", " + "extc=" + extc + ", " + "did=" + did + ", " + "tdUrl=" + tdUrl + "}";
    }
}
