/*
 * Carries the details of a failed payment and renders them as JSON-style text. The strings start
 * empty and payType starts at -1, so an object on which no setter was called still prints every
 * field, with errCode at 0. Setters return this for chaining.
 */
package com.ew.intl.open;

public class PayErrorInfo {

    private int errCode;
    private String errMsg = "";
    private int payType = -1;
    private String sdkOrderNum = "";
    private String thirdOrderNum = "";

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getPayType() {
        return payType;
    }

    public String getSdkOrderNum() {
        return sdkOrderNum;
    }

    public String getThirdOrderNum() {
        return thirdOrderNum;
    }

    public PayErrorInfo setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    /**
     * Accepts null, which replaces the empty default; toString then prints it as null inside
     * quotes.
     */
    public PayErrorInfo setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    public PayErrorInfo setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public PayErrorInfo setSdkOrderNum(String sdkOrderNum) {
        this.sdkOrderNum = sdkOrderNum;
        return this;
    }

    public PayErrorInfo setThirdOrderNum(String thirdOrderNum) {
        this.thirdOrderNum = thirdOrderNum;
        return this;
    }

    @Override
    public String toString() {
        // Builds a named member rather than a whole object, with values inserted unescaped. For
        // example, code 3 and message x with other defaults give
        // "PayErrorInfo":{"errCode":3,"errMsg":"x","payType":-1,"sdkOrderNum":"","thirdOrderNum":""}.
        return "\"PayErrorInfo\":" + "{" +
                "\"errCode\":"  + errCode
                + ",\"errMsg\":" + '\"' + errMsg + '\"'
                + ",\"payType\":" + payType
                + ",\"sdkOrderNum\":" + '\"' + sdkOrderNum + '\"'
                + ",\"thirdOrderNum\":" + '\"' + thirdOrderNum + '\"'
                + '}';
    }
}
