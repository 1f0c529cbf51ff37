/*
 * Built by one of three chained constructors, each adding one more id on top of the code and
 * message. The remaining ids and the alert type are set afterwards through setters.
 */
package com.lorneren.open;

/**
 * An error handed to the game and the SDK's own screens: a code, a message, and the ids that
 * tie it to a request (client trace id, server tid, request id and url, risk scene).
 */
public class ErrorInfo {
    private int errorCode;
    /**
     * The string fields start empty, so their getters return null only if a constructor or setter
     * was given null.
     */
    private String errorMsg = "";
    private String traceId = "";
    private String serverTid = "";
    /**
     * Starts at 1 and has no setter in this class.
     */
    private int errorType = 1;
    /**
     * Starts at 0, which shouldShowCustomService treats as no button; only the value 1 turns the
     * button on.
     */
    private int alertType;
    private String requestId = "";
    private String requestUrl = "";
    private String riskScene = "";

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Chains to the two-argument constructor, so a null traceId replaces the empty default with
     * null.
     */
    public ErrorInfo(int errorCode, String errorMsg, String traceId) {
        this(errorCode, errorMsg);
        this.traceId = traceId;
    }

    public ErrorInfo(int errorCode, String errorMsg, String traceId, String serverTid) {
        this(errorCode, errorMsg, traceId);
        this.serverTid = serverTid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getServerTid() {
        return serverTid;
    }

    public void setServerTid(String serverTid) {
        this.serverTid = serverTid;
    }

    public int getErrorType() {
        return errorType;
    }

    /** Alert type 1 asks for the contact-us (customer service) button. */
    public boolean shouldShowCustomService() {
        return alertType == 1;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRiskScene() {
        return riskScene;
    }

    public void setRiskScene(String riskScene) {
        this.riskScene = riskScene;
    }

    @Override
    public String toString() {
        // Leaves out errorType and riskScene.
        return "ErrorInfo{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "', traceId='" + traceId
                + "', serverTid='" + serverTid + "', alertType=" + alertType + ", requestId='" + requestId
                + "', requestUrl='" + requestUrl + "'}";
    }
}
