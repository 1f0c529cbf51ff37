/*
 * Gathers what is needed to send one HTTP request into a mutable object. A caller sets the url,
 * method and payload. The copy constructor lets it clone a request so a variant can be changed
 * without touching the first.
 */
package com.lorneren.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP request for RequestUtil: url, query, body, method, headers, 15 s timeouts, UTF-8. */
public class RequestParams {
    private String url;
    private String query;
    private String body;
    private RequestMethod method = RequestMethod.POST;
    private String contentType;
    private String tid;
    /**
     * Insertion-ordered, so headers come back in the order their keys were first added; final, so
     * the map object itself is never replaced.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Both timeouts are in milliseconds, so 15000 means 15 s. Neither has a setter in this class,
     * so only the copy constructor writes them again.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private String charset = "UTF-8";

    public RequestParams() {
    }

    /**
     * Copies the header entries into this object's own map, so adding a header to the copy leaves
     * other untouched. The String keys and values themselves are immutable and shared.
     */
    public RequestParams(RequestParams other) {
        url = other.url;
        query = other.query;
        body = other.body;
        method = other.method;
        contentType = other.contentType;
        tid = other.tid;
        headers.putAll(other.headers);
        connectTimeout = other.connectTimeout;
        readTimeout = other.readTimeout;
        charset = other.charset;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * A second call with the same key replaces the value but keeps the key in its original
     * position in the order.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy, so changes made through it change this request.
        return headers;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        // Leaves out body, tid, the timeouts and charset.
        return "RequestParams{url='" + url + "', query='" + query + "', method=" + method
                + ", contentType='" + contentType + "', headers=" + headers + "}";
    }
}
