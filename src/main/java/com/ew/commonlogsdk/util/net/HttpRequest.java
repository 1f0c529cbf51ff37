/*
 * Mutable description of one HTTP call that NetUtil.execute reads. The method starts as GET, and
 * headers keep the order they were added in.
 */
package com.ew.commonlogsdk.util.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP call: method, url, headers and, for POST, the body text.
 */
public class HttpRequest {
    private RequestMethod method = RequestMethod.GET;
    private String url;
    private String body;
    /**
     * LinkedHashMap, so headers go out in insertion order, and adding the same key again replaces
     * its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the live map, not a copy, so changes made through it reach the request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }
}
