/*
 * Holds the outcome of one HTTP request in plain fields filled through setters: status code and
 * message, content length and type, headers, body text, connect and total times, and the request
 * it answers. Of the object fields, only headers starts with a non-null value.
 */
package com.ew.intl.util.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 一次 HTTP 请求的结果: 状态码、响应头、正文与耗时
 */
public class HttpResponse {
    private HttpRequest request;
    /**
     * Stays 0 until set, and 0 is not a valid HTTP status.
     */
    private int responseCode;
    private String responseMessage;
    private int contentLength;
    private String contentType;
    /**
     * Starts as an immutable empty map, so getHeaders never returns null.
     */
    private Map<String, List<String>> headers = Collections.emptyMap();
    private String body;
    private long connectTime;
    private long totalTime;

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Never null; a null map set here reads back as empty.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
