/*
 * Holds the three strings that pay events send as ptype, pmethod and pmethodid; the setters return
 * this so calls can be chained.
 */
package com.ew.intl.behaviour;

import com.ew.intl.logic.SdkConfig;

public class PayMethod {
    private String type = "";
    private String method = "";
    private String methodId = "";

    public PayMethod(int type, int method) {
        this.type = String.valueOf(type);
        this.method = String.valueOf(method);
    }

    public PayMethod setType(String type) {
        this.type = type;
        return this;
    }

    public PayMethod setMethod(String method) {
        this.method = method;
        return this;
    }

    public PayMethod setMethodId(String payMethodId) {
        this.methodId = payMethodId;
        return this;
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getMethodId() {
        // A null set through setMethodId is reported as ""; type and method have no such guard.
        return methodId == null ? "" : methodId;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Both numbers come from SdkConfig.nextRandomInt and are stringified by the constructor;
     * methodId stays "".
     */
    public static PayMethod createRandom() {
        int type = SdkConfig.getInstance().nextRandomInt();
        int method = SdkConfig.getInstance().nextRandomInt();

        return new PayMethod(type, method);
    }
}
