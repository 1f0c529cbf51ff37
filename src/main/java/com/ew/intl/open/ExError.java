/*
 * A mutable error record holding a numeric code, a message and several tracing and request
 * identifiers. Its string fields start as empty strings rather than null, and errorType starts at
 * 1. The static factories build one from just a code by taking the message from
 * ErrorCode.getErrorMsg. Setters let callers fill in the extra fields later. toString renders most
 * fields as a JSON-like object.
 */
package com.ew.intl.open;

public class ExError {

    private int code;
    private String msg = "";
    private String clientTid = "";
    private String serverTid = "";
    /**
     * Defaults to 1 unless a constructor caller or setErrorType changes it, while alertType keeps
     * the int default of 0.
     */
    private int errorType = 1;
    private String traceId = "";
    private int alertType;
    private String requestId = "";
    private String requestUrl = "";
    private String riskScene = "";

    public ExError(int code) {
        this.code = code;
    }
    public ExError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ExError(int code, String msg, String clientTid, String serverTid) {
        this.code = code;
        this.msg = msg;
        this.clientTid = clientTid;
        this.serverTid = serverTid;
    }

    public ExError(int code, String msg, String traceId) {
        this.code = code;
        this.msg = msg;
        this.traceId = traceId;
    }

    /**
     * Forwards the varargs to ErrorCode.getErrorMsg. A call with no extra arguments, such as
     * createError(5), binds to the single-argument overload below, because Java prefers a
     * non-varargs match.
     */
    public static ExError createError(int code, Object ... args) {
        return new ExError(code, ErrorCode.getErrorMsg(code, args));
    }

    public static ExError createError(int code) {
        return new ExError(code, ErrorCode.getErrorMsg(code));
    }

    public int getAlertType() {
        return alertType;
    }

    public String getClientTid() {
        return clientTid;
    }

    public int getCode() {
        return code;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getRiskScene() {
        return riskScene;
    }

    public String getServerTid() {
        return serverTid;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setClientTid(String clientTid) {
        this.clientTid = clientTid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Unlike the other setters this returns the same instance, so it can be chained, as in
     * createError(code).setRiskScene(scene).
     */
    public ExError setRiskScene(String riskScene) {
        this.riskScene = riskScene;
        return this;
    }

    public void setServerTid(String serverTid) {
        this.serverTid = serverTid;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // Values are joined in by plain string concatenation. code and alertType appear as bare
        // numbers while errorType is quoted, so code 5 and msg "x" start the output as
        // {"code":5,"msg":"x", and errorType 1 appears as "errorType":"1". riskScene is not
        // written. A null string field prints as the text null inside quotes.
        return "{" +
                "\"code\":" + code +
                ",\"msg\":\"" + msg +"\"" +
                ",\"clientTid\":\"" + clientTid +"\"" +
                ",\"serverTid\":\"" + serverTid +"\"" +
                ",\"errorType\":\"" + errorType +"\"" +
                ",\"traceId\":\"" + traceId +"\"" +
                ",\"alertType\":" + alertType +
                ",\"requestId\":\"" + requestId +"\"" +
                ",\"requestUrl\":\"" + requestUrl +"\"" +
                '}';
    }
}
