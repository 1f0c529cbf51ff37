/*
 * Holds one area's ids and domains as strings. It is Serializable so it can be passed or stored
 * whole, and its toString lists every field.
 */
package com.lorneren.bean;

import java.io.Serializable;

/** The area the area search answered, and the domains that go with it. */
public class ServerData implements Serializable {
    /**
     * Keeping this value fixed lets stored copies still be read after fields are added.
     */
    private static final long serialVersionUID = 1L;
    private String gameAreaId;
    private String cpAreaId;
    private String bizCenter;
    private String region;
    /**
     * The two domains have getters but no setters here. They stay null unless a deserialized copy
     * carries them.
     */
    private String apiDomain;
    private String staticDomain;

    public String getGameAreaId() {
        return gameAreaId;
    }

    public void setGameAreaId(String gameAreaId) {
        this.gameAreaId = gameAreaId;
    }

    public String getCpAreaId() {
        return cpAreaId;
    }

    public void setCpAreaId(String cpAreaId) {
        this.cpAreaId = cpAreaId;
    }

    public String getBizCenter() {
        return bizCenter;
    }

    public void setBizCenter(String bizCenter) {
        this.bizCenter = bizCenter;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public String getStaticDomain() {
        return staticDomain;
    }

    @Override
    public String toString() {
        return "ServerData{" + "gameAreaId=" + gameAreaId + ", " + "cpAreaId=" + cpAreaId + ", " + "bizCenter=" + bizCenter + ", " + "region=" + region + ", " + "apiDomain=" + apiDomain + ", " + "staticDomain=" + staticDomain + "}";
    }
}
