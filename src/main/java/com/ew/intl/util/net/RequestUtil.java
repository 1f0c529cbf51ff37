/*
 * Sends HTTP requests described by an HttpRequest through HttpURLConnection and wraps the outcome
 * in an HttpResponse, with standalone helpers for probing content length, checking connectivity,
 * building sorted query strings and downloading files. A request flows from sendRequest, which
 * copies it and folds the query into the url, to sendRequestInner, which opens the connection,
 * applies timeouts and headers, and writes the body through writeBody for POST and PUT. writeBody
 * sends the raw body when the request has no params and switches to multipart/form-data when it
 * does. All members are static, and the only shared state is the constant tag and boundary
 * strings.
 */
package com.ew.intl.util.net;

import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP 请求工具类
 */
public class RequestUtil {
    /**
     * Tag
     */
    private static final String TAG = LogUtils.buildTag("RequestUtil");

    /**
     * 换行常量
     */
    private static final String LINE_END = "\r\n";

    /**
     * 2 个减号常量
     */
    private static final String BOUNDARY_PREFIX = "--";

    /**
     * 请求 Scheme 常量
     */
    private static final class Scheme {
        /**
         * getScheme returns one of these two values, and sendRequestInner switches on them to
         * decide whether configureHttps runs.
         */
        private static final int HTTP = 0;
        private static final int HTTPS = 1;
    }

    /**
     * 根据请求对象发出请求
     *
     * @param request 请求对象
     * @return 返回请求结果包装类 HttpResponse 对象，请求对象为空或 url 为空时返回 null
     */
    public static HttpResponse sendRequest(HttpRequest request) throws Exception {
        // A null request or an empty url gives null instead of an exception, so callers must check
        // the result before using it.
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return null;
        }

        // request 后面需挂请求参数 --> 在这里处理
        final HttpRequest newRequest = new HttpRequest(request);
        // The request is copied so the caller's url is not changed; the copy gets its own params
        // TreeMap but shares the same headers map object.
        final String url = appendQuery(newRequest.getUrl(), newRequest.getQuery());
        newRequest.setUrl(url);

        return sendRequestInner(newRequest);
    }

    /**
     * 拼接查询参数
     *
     * @param url   url
     * @param query 查询参数字符串
     * @return 返回拼接后的 url
     */
    private static String appendQuery(String url, String query) {
        // Examples: "h/a" with "y=2" gives "h/a?y=2", "h/a?" gives "h/a?y=2", and "h/a?x=1" gives
        // "h/a?x=1&y=2"; an empty query returns the url unchanged.
        if (!TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(query)) {
            if (url.endsWith("?")) {
                return url + query;
            } else if (url.contains("?")) {
                return url + "&" + query;
            } else {
                return url + "?" + query;
            }
        }

        return url;
    }

    /**
     * 通过 url 判断是否 https
     *
     * @param url url
     * @return 返回 true 为是 https，false 不是  https
     */
    private static boolean isHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.toLowerCase().startsWith("https");
    }

    /**
     * 实际发请求的方法
     *
     * @param request 请求对象
     * @return 返回封装好的 HttpResponse 对象
     */
    private static HttpResponse sendRequestInner(HttpRequest request) throws Exception {
        // The request is printed with HttpRequest.toString, which returns Object's default form.
        LogUtils.verbose(TAG, logPrefix(request) + "requestInner: %s", request);

        // t1 is the common start for both the connect time and the total time stored on the
        // response.
        final long t1 = System.currentTimeMillis();
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.setRequest(request); // 设置请求对象
        StringBuilder builder = new StringBuilder();
        final String url = request.getUrl();
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            // openConnection returns an HttpURLConnection only for http and https urls; for any
            // other scheme the cast throws ClassCastException, which reaches the caller.
            switch (getScheme(url)) {
                case Scheme.HTTP:
                    connection = (HttpURLConnection) url1.openConnection();
                    break;
                case Scheme.HTTPS:
                    connection = (HttpsURLConnection) configureHttps(url1.openConnection(), request);
                    break;
            }

            // The timeouts come from the request and default to 15000 ms, because its setters
            // ignore values of zero or less.
            connection.setUseCaches(false);
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", request.getCharset());

            // 添加 User-Agent 字段
            final StringBuilder userAgent = new StringBuilder();
            userAgent.append(System.getProperties().getProperty("http.agent"))
                    .append(" CWAndroidSDK");
            connection.setRequestProperty("User-Agent", userAgent.toString());

            // A null body becomes "" so writeBody can call getBytes on it without a null check.
            final String body = StringUtils.nullToEmpty(request.getBody());
            // An explicit Content-Type always wins; without one, form-urlencoded is set only when
            // there is a body, so a GET with no body sends no Content-Type.
            if (TextUtils.isEmpty(request.getContentType())) {
                // 有 body，没指定 Content-Type，那么默认
                if (!TextUtils.isEmpty(body)) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
            } else { // 有指定，设置 Content-Type
                connection.setRequestProperty("Content-Type", request.getContentType());
            }

            // 设置请求头
            final Map<String, String> headers = request.getHeaders();
            // Custom headers are applied after the defaults, and setRequestProperty replaces
            // existing values, so a header here overrides Connection, Charset, User-Agent or
            // Content-Type.
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // getRequestProperties must run before the connection is opened, because
            // HttpURLConnection throws IllegalStateException once it has connected.
            if (isDebug()) {
                Map<String, List<String>> requestProperties = connection.getRequestProperties();
                if (requestProperties != null && !requestProperties.isEmpty()) {
                    final StringBuilder stringBuilder = new StringBuilder(logPrefix(request));
                    stringBuilder.append("Request Headers:\n");

                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        final List<String> value = entry.getValue();
                        stringBuilder.append(entry.getKey())
                                .append(":")
                                .append(value)
                                .append("\n");
                    }

                    LogUtils.verbose(TAG, stringBuilder.toString());
                }
            }

            // GET sends no body, even when the request holds a body or params.
            switch (request.getMethod()) {
                case GET:
                    connection.setRequestMethod("GET");
                    break;
                case POST:
                    connection.setRequestMethod("POST");
                    // writeBody gets the output stream, which connects implicitly, so the connect
                    // call below changes nothing for POST and PUT.
                    writeBody(connection, request, body);
                    break;
                case PUT:
                    connection.setRequestMethod("PUT");
                    writeBody(connection, request, body);
                    break;
            }

            connection.connect();

            // For POST and PUT this time includes uploading the body, because writeBody already
            // sent it.
            long t2 = System.currentTimeMillis();
            httpResponse.setConnectTime(t2 - t1);
            // getResponseCode blocks until the status line is read, subject to the read timeout.
            httpResponse.setResponseCode(connection.getResponseCode());
            httpResponse.setContentLength(connection.getContentLength());

            Map<String, List<String>> headerFields = connection.getHeaderFields();
            httpResponse.setHeaders(headerFields);

            String contentType = connection.getContentType();
            httpResponse.setContentType(contentType);

            if (isDebug()) {
                LogUtils.verbose(TAG, logPrefix(request) + "requestInner: response: code: %d, contentType: %s",
                        httpResponse.getResponseCode(), contentType);
            }

            // The body is read only for 200; any other code, including other 2xx codes, leaves the
            // body unset and stores the status message instead.
            if (httpResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br;
                // GBK is used only when the response Content-Type names charset=gbk; otherwise the
                // reader uses the platform default charset.
                if (!TextUtils.isEmpty(contentType)
                        && contentType.toLowerCase().contains("charset=gbk")) {
                    InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "GBK");
                    br = new BufferedReader(reader);
                } else {
                    InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                    br = new BufferedReader(reader);
                }

                String sCurrentLine;
                // readLine drops line terminators, so a response "a\nb" is stored as "ab".
                while ((sCurrentLine = br.readLine()) != null) {
                    builder.append(sCurrentLine);
                }

                httpResponse.setBody(builder.toString());

                // The total time is taken after the whole body is read, so it covers connect,
                // upload and download.
                t2 = System.currentTimeMillis(); // 为了加上读的时间
                httpResponse.setTotalTime(t2 - t1);
                br.close();
            } else {
                httpResponse.setResponseMessage(connection.getResponseMessage());
                t2 = System.currentTimeMillis(); // 为了加上读的时间
                httpResponse.setTotalTime(t2 - t1);
            }
        } finally {
            // The connection is disconnected even when an exception is thrown; the exception still
            // reaches the caller of sendRequest.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return httpResponse;
    }

    /**
     * 获取 Scheme
     *
     * @param url url
     * @return 返回对应的 url Scheme
     */
    private static int getScheme(String url) {
        // https
        if (url.toLowerCase().startsWith("https")) {
            // The url is lowercased before the prefix test, so the check ignores case; the url
            // must be non-null, which sendRequest ensures by rejecting empty urls.
            return Scheme.HTTPS;
        } else {
            return Scheme.HTTP;
        }
    }

    /**
     * 是否开启 debug 模式
     *
     * @return 如果 LogUtils 的日志开关打开，那么返回 true，否则 false
     */
    private static boolean isDebug() {
        // Debug mode gates the header dump, the response log and the checkConnection error logs.
        return LogUtils.isDebugEnabled();
    }

    /**
     * 写请求体的方法
     *
     * @param connection 那个本来的 httpUrlConnection 对象
     * @param request    请求对象
     * @param body       请求体字符串
     */
    private static void writeBody(HttpURLConnection connection, HttpRequest request, String body) throws IOException {
        // Output must be enabled before getOutputStream is called, or HttpURLConnection rejects
        // writing a body.
        connection.setDoInput(true);
        connection.setDoOutput(true);

        Map<String, Object> params = request.getParams();
        // With no params the body string is written as-is in the request charset; with params the
        // body string is ignored and only the params are sent.
        if (params.isEmpty()) {
            OutputStream os = new BufferedOutputStream(connection.getOutputStream());
            os.write(body.getBytes(request.getCharset()));
            os.flush();
            os.close();
            return;
        }

        // A random UUID serves as the boundary, and the Content-Type set here replaces any earlier
        // value, including one set explicitly on the request.
        String boundary = UUID.randomUUID().toString();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        try (DataOutputStream dos = new DataOutputStream(connection.getOutputStream())) {
            // Params are held in a TreeMap, so the parts are written in ascending key order.
            for (Map.Entry<String, Object> parameter : params.entrySet()) {
                String key = parameter.getKey();
                Object value = parameter.getValue();

                // A File value becomes a file part whose content is streamed in 4096-byte chunks;
                // any other value is sent as text.
                if (value instanceof File) {
                    File file = (File) value;
                    String filename = file.getName();

                    dos.writeBytes(BOUNDARY_PREFIX + boundary + LINE_END);
                    // writeBytes keeps only the low 8 bits of each char, so keys and file names
                    // of file parts outside ISO-8859-1 are not written intact.
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + filename + "\"" + LINE_END);
                    dos.writeBytes("Content-Type: application/octet-stream" + LINE_END);
                    dos.writeBytes(LINE_END);

                    try (FileInputStream fis = new FileInputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, bytesRead);
                        }
                    }
                    dos.writeBytes(LINE_END);
                } else {
                    dos.writeBytes(BOUNDARY_PREFIX + boundary + LINE_END);
                    // Unlike file parts, the headers and values of text parts are encoded in the
                    // request charset, so non-Latin names and values stay intact; a value is
                    // written using its toString form.
                    dos.write(("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END).getBytes(request.getCharset()));
                    dos.writeBytes(LINE_END);
                    dos.write((value + LINE_END).getBytes(request.getCharset()));
                }
            }

            // The closing delimiter is "--" + boundary + "--"; try-with-resources then closes the
            // stream, which ends the request body.
            dos.writeBytes(BOUNDARY_PREFIX + boundary + BOUNDARY_PREFIX + LINE_END);
            dos.flush();
        }
    }

    /**
     * 配置 Https
     *
     * @param urlConnection 本来不是 Https 的连接
     * @param request       请求对象
     * @return 返回成为了 Https 的连接对象
     */
    private static URLConnection configureHttps(URLConnection urlConnection, HttpRequest request) {
        // Passing null for the key managers, trust managers and random source makes the TLS
        // context use the platform defaults for each.
        try {
            // 使用系统默认的证书校验
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, null, null);
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
            // If setup fails, the error is only logged and the connection keeps its default socket
            // factory; request may be null here because checkConnection passes null, and logPrefix
            // handles that.
            LogUtils.debug(TAG, logPrefix(request) + "getHttpsURLConnection", e);
        }
        return urlConnection;
    }

    /**
     * 获取请求体内容大小
     *
     * @param urlString 用于请求的 url
     * @return 返回请求体内容的大小
     */
    public static long getContentLength(String urlString) {
        // -1 is returned when the status is not 200 or any exception occurs.
        long size = -1;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);

            if (conn.getResponseCode() == 200) {
                // getContentLengthLong returns -1 when the length is unknown, which triggers the
                // fallback of parsing the raw header.
                size = conn.getContentLengthLong();
                if (size < 0) {
                    // 使用低版本的获取方法
                    String sizeStr = conn.getHeaderField("Content-Length");
                    size = DecimalUtils.parseLong(sizeStr);
                }
                conn.disconnect();
            } else {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getContentLength" + e);
        }

        return size;
    }

    /**
     * 检测网络的方法
     *
     * @param url     用于检测的 url
     * @param timeout 超时时间
     * @return 返回 true 代表检查通过，否则无法连接
     */
    public static boolean checkConnection(String url, int timeout) {
        // Returns true only for a 200 response; a connection error, a timeout or any other status
        // gives false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean result = false;

        try {
            URL url1 = new URL(url);
            HttpURLConnection httpConn;

            if (isHttpsUrl(url)) {
                // null is passed as the request, so log lines from configureHttps carry no tid
                // prefix.
                httpConn = (HttpsURLConnection) configureHttps(url1.openConnection(), null);
            } else {
                httpConn = (HttpURLConnection) url1.openConnection();
            }

            httpConn.setConnectTimeout(timeout);
            httpConn.setReadTimeout(timeout);
            httpConn.setRequestMethod("GET");
            int responseCode = httpConn.getResponseCode();
            result = responseCode == HttpURLConnection.HTTP_OK;
            if (!result          // 如果 responseCode 错误，那么打印日志
                    && isDebug()) {
                LogUtils.error(TAG, "checkConnection: url: %s, timeout: %d, responseCode: %d", url, timeout, responseCode);
            }

            httpConn.disconnect();
        } catch (Exception e) {
            if (isDebug()) {
                LogUtils.error(TAG, "checkConnection: url: %s, timeout: %d, err: %s", url, timeout, e);
            }
        }

        return result;
    }

    /**
     * 将 Map 参数转换为 k1=v1&k2=v2 格式
     *
     * @param param      参数 Map
     * @param needEncode 是否需要 UTF-8 编码
     * @param ignoreNull 是否忽略空值，为 true 时值为空字符串的参数不拼到结果中
     * @param <T>        泛型
     * @return 返回拼接后的 string 对象
     */
    public static <T> String buildQueryString(Map<String, T> param, boolean needEncode, boolean ignoreNull) throws UnsupportedEncodingException {
        if (param == null || param.isEmpty()) {
            return "";
        }

        // Keys are sorted so the output does not depend on map order; keys are never URL-encoded,
        // only values.
        ArrayList<String> keys = new ArrayList<String>(param.keySet());
        Collections.sort(keys);

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < keys.size(); i++) {
            final String k = keys.get(i);
            // String.valueOf turns a null value into "null", so ignoreNull skips only values whose
            // string form is empty.
            String v = String.valueOf(param.get(k));

            if (ignoreNull && TextUtils.isEmpty(v)) {
                continue;
            }

            result.append(k).append("=");
            if (TextUtils.isEmpty(v)) {
                result.append("");
            } else {
                if (needEncode) {
                    // URLEncoder uses form encoding, so {b=2, a="x y"} with needEncode gives
                    // "a=x+y&b=2".
                    v = URLEncoder.encode(v, "utf-8");
                }
                result.append(v);
            }

            result.append("&");
        }

        // The trailing "&" is removed; if every entry was skipped, the result is "".
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * 日志前缀，用于标记是哪一次请求
     *
     * @param request 请求对象
     * @return 返回 "tid[%s], " 格式的日志前缀
     */
    private static String logPrefix(HttpRequest request) {
        // A tid gives a prefix such as "tid[42], " so log lines from one request can be grouped.
        if (request == null
                || TextUtils.isEmpty(request.getTid())) {
            return "";
        }

        return "tid[" + request.getTid() + "], ";
    }

    /**
     * 根据 URL 下载文件
     *
     * @param url      url
     * @param savePath 文件保存的路径
     * @param timeout  超时时间，单位：毫秒
     * @return 返回保存的文件
     */
    @SuppressWarnings("all")
    public static File downloadFile(String url, String savePath, int timeout) {
        int byteread = 0;

        File file = null;

        try {
            URL url1 = new URL(url);
            URLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.connect();
            conn.getContentLength();
            String filename = conn.getURL().getFile();
            // URL.getFile includes any query string, so ".../a.apk?v=1" gives the file name
            // "a.apk?v=1".
            filename = filename.substring(filename.lastIndexOf(File.separatorChar) + 1);

            url1.openConnection();
            try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream())) {
                String filePath = savePath + File.separatorChar + filename;
                // Any failure returns null, so a returned File holds the complete contents.
                file = new File(filePath);
                // Missing parent directories are created before the output stream opens.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try (OutputStream fs = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    while ((byteread = bis.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "downloadFile fail, url: " + url, e);
            file = null;
        }

        return file;
    }

    // Other names callers use for the same calls.

    public static HttpResponse execute(HttpRequest request) throws Exception {
        return sendRequest(request);
    }

    /**
     * Uses the same sorting, encoding and skipping rules as buildQueryString.
     */
    public static <T> String buildParams(Map<String, T> param, boolean needEncode, boolean ignoreNull) throws UnsupportedEncodingException {
        return buildQueryString(param, needEncode, ignoreNull);
    }

    public static File download(String url, String savePath, int timeout) {
        return downloadFile(url, savePath, timeout);
    }
}
