/*
 * Stores the outcome of one HTTP exchange, filled in field by field through setters, together with
 * the request that produced it. Code, message, headers and body text can be read back. Content
 * length and the two timings have setters but no getters, so they appear only in toString.
 */
package com.lorneren.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** What RequestUtil got back for one request: status, headers, body text and timings. */
public class RequestResult {
    private RequestParams params;
    private int code;
    private String message;
    private String contentType;
    private int contentLength;
    /**
     * Starts as an immutable empty map, and setHeaders swaps null for the same map, so getHeaders
     * never returns null.
     */
    private Map<String, List<String>> headers = Collections.emptyMap();
    private String content;
    private long connectTime;
    private long totalTime;

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same field as getCode; the two getters are aliases.
     */
    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        // A null argument stores the immutable empty map. Callers can iterate without a null
        // check, but adding to that map throws UnsupportedOperationException.
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
    }

    public String getContent() {
        return content;
    }

    public String getBody() {
        // Alias of getContent; both read the same field.
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // Prints the content in full but leaves out headers, message and the request params.
        return "RequestResult{code=" + code + ", contentType='" + contentType + "', contentLength=" + contentLength
                + ", connectTime=" + connectTime + ", totalTime=" + totalTime + ", content='" + content + "'}";
    }
}
