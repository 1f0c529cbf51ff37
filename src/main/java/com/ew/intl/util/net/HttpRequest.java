package com.ew.intl.util.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Mutable description of one HTTP call. RequestUtil.sendRequest copies it before appending the
 * query, so the url set by the caller is never changed.
 */
public class HttpRequest {
    /**
     * Default for both timeouts: 15 * 1000 = 15000 ms.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 15 * 1000;

    /**
     * 请求 url
     */
    private String url;

    /**
     * 请求的查询参数，一般用于 GET 请求
     */
    private String query;

    /**
     * 请求的消息体，一般用于 POST 请求
     */
    private String body;

    /**
     * Header 中的 Content-Type 字段，设置后不会默认设置，需要自行设置
     */
    private String contentType;

    /**
     * 字符集编码，会设置在请求头的 Charset 中
     */
    private String charset = "UTF-8";

    /**
     * 连接超时时间，单位：毫秒
     */
    private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

    /**
     * 读超时时间，单位：毫秒
     *
     */
    private int readTimeout = DEFAULT_READ_TIMEOUT;

    /**
     * 要设置的请求头 Map
     */
    private Map<String, String> headers;

    /**
     * 请求方式
     */
    private RequestMethod method = RequestMethod.POST;

    /**
     * 请求参数
     */
    private final Map<String, Object> params = new TreeMap<String, Object>();

    /**
     * 事务 id
     */
    private String tid;

    /**
     * {@link com.ew.intl.util.net.HttpRequest} 的构造方法
     */
    public HttpRequest() {
        super();
    }

    /**
     * {@link com.ew.intl.util.net.HttpRequest} 的构造方法
     *
     * @param request 被复制的 {@link com.ew.intl.util.net.HttpRequest} 对象
     */
    public HttpRequest(HttpRequest request) {
        // Copy constructor. Scalar fields are copied, but the headers map is shared by reference,
        // so once it exists a header added through either copy shows up in both.
        url = request.url;
        query = request.query;
        body = request.body;

        tid = request.tid;
        charset = request.charset;
        contentType = request.contentType;
        connectTimeout = request.connectTimeout;
        readTimeout = request.readTimeout;
        headers = request.headers;
        method = request.method;
        // Goes through addParam, so the copy holds the same entries; they were already filtered
        // when first added.
        addParams(request.params);
    }

    /**
     * 获取请求方式
     *
     * @return 返回请求方式
     */
    public RequestMethod getMethod() {
        return method;
    }

    /**
     * 设置请求方式
     *
     * @param method 请求方式
     */
    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    /**
     * 获取请求体
     *
     * @return 返回请求体字符串
     */
    public String getBody() {
        return body;
    }

    /**
     * 设置请求体，一般用于 POST 请求
     *
     * @param body 请求体字符串
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * 获取 Header 中的 Content-Type 字段
     *
     * @return 返回 Header 中的 Content-Type 字段
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 获取 HTTP 编码
     *
     * @return 返回字符集编码
     */
    public String getCharset() {
        return charset;
    }

    /**
     * 获取事务 id
     *
     * @return 返回事务 id
     */
    public String getTid() {
        return tid;
    }

    /**
     * 设置事务 id，方便打日志追踪
     *
     * @param tid 该请求的事务 id
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * 获取 url
     *
     * @return 返回 url 字符串
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置请求的 url
     *
     * @param url 请求 url
     */
    public void setUrl(String url) {
        // A null url is ignored, so the url can be replaced but never cleared.
        if (url == null) {
            return;
        }

        this.url = url;
    }

    /**
     * 获取请求的查询参数
     *
     * @return 获取请求的查询参数
     */
    public String getQuery() {
        return query;
    }

    /**
     * 设置请求的查询参数，一般用于 GET 请求
     *
     * @param query 查询参数字符串
     */
    public void setQuery(String query) {
        // Null is ignored. Pass an empty string to stop a query being appended, since appendQuery
        // skips empty queries.
        if (query == null) {
            return;
        }

        this.query = query;
    }

    /**
     * 获取连接超时时间，单位：毫秒
     *
     * @return 返回连接超时时间，单位：毫秒
     */
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    /**
     * 设置连接超时时间，单位：毫秒
     *
     * @param connectTimeout 连接超时时间，单位：毫秒
     */
    public void setConnectTimeout(int connectTimeout) {
        // Non-positive values are ignored and the current value stays, so 0 (no timeout) cannot be
        // set here.
        if (connectTimeout <= 0) {
            return;
        }

        this.connectTimeout = connectTimeout;
    }

    /**
     * 获取读超时时间，单位：毫秒
     *
     * @return 返回读超时时间，单位：毫秒
     */
    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * 设置读超时时间，单位：毫秒
     *
     * @param readTimeout 读超时时间，单位：毫秒
     */
    public void setReadTimeout(int readTimeout) {
        if (readTimeout <= 0) {
            return;
        }

        this.readTimeout = readTimeout;
    }

    /**
     * 设置请求头 Content-Type 字段
     *
     * @param contentType 请求头 Content-Type 字段
     */
    public void setContentType(String contentType) {
        // A null or empty value lets RequestUtil fall back to form-urlencoded when a body is
        // present. When params are non-empty, the multipart type overrides any value set here.
        this.contentType = contentType;
    }

    /**
     * 获取 Header 参数
     *
     * @return 返回 Header 参数 Map
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 获取请求头指定字段的值
     *
     * @param key 所要获取的请求头字段名
     * @return 返回指定字段的值
     */
    public String getHeader(String key) {
        // Returns null for a missing map, an empty map or an empty key; otherwise does an
        // exact-key lookup in the stored map.
        if (headers == null || headers.isEmpty()
                || TextUtils.isEmpty(key)) {
            return null;
        }

        return headers.get(key);
    }

    /**
     * 设置请求头
     *
     * @param headers 请求头 Map
     */
    public void setHeaders(Map<String, String> headers) {
        // The given map is stored, not copied, so later changes by the caller reach the request.
        // Null is accepted.
        this.headers = headers;
    }

    /**
     * 往请求头添加项
     *
     * @param key 待添加的键
     * @param value 待添加的值
     */
    public void addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (headers == null) {
            // Created lazily, so requests without headers keep a null map.
            headers = new HashMap<>();
        }

        // An existing key is replaced; the value may be null.
        headers.put(key, value);
    }

    /**
     * 设置 HTTP 编码
     *
     * @param charset 可传 UTF-8, GBK
     */
    public void setCharset(String charset) {
        // An empty value keeps the previous charset (UTF-8 by default). It is sent as the Charset
        // header and used to encode a raw body.
        if (TextUtils.isEmpty(charset)) {
            return;
        }

        this.charset = charset;
    }

    /**
     * 获取请求参数
     *
     * @return 返回包含请求参数的 Map 对象 的参数
     */
    public Map<String, Object> getParams() {
        // Returns the live TreeMap, so callers can add entries without the checks in addParam.
        // Keys stay in ascending order, which sets the multipart part order.
        return params;
    }

    /**
     * 往请求参数添加某个参数
     *
     * @param key   参数名
     * @param value 参数值
     */
    public void addParam(String key, Object value) {
        // Empty keys and null values are dropped silently, and a repeated key replaces the earlier
        // value. Any param switches POST/PUT to multipart, and the body string is then not sent.
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    /**
     * 往请求参数添加参数
     *
     * @param params 包含参数的 Map 对象 的参数
     */
    public void addParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Adds every entry as a header with its toString value; a null map adds nothing.
     */
    public void addHeaders(Map<String, Object> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            addHeader(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
    }

    public void setTraceId(String traceId) {
        setTid(traceId);
    }
}
