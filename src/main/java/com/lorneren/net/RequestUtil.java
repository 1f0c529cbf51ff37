/*
 * Sends one-shot HTTP and HTTPS requests through HttpURLConnection and returns their outcome. A
 * request goes from execute, which folds the query into the URL, to executeRequest, which sets
 * timeouts and headers, writes a body for POST and PUT, and reads a 200 reply as text into a
 * RequestResult. Smaller helpers probe a URL, fetch bytes into a Bitmap or a file, and build
 * sorted query strings. getPublicIp feeds a list of endpoints through requestIp and execute until
 * one yields an address, and calls share no state beyond the log tag.
 */
package com.lorneren.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.lorneren.util.StringUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.NumberUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class RequestUtil {
    private static final String TAG = SuperLog.prefixTag("RequestUtil");

    /**
     * Int codes returned by protocolOf and switched on in executeRequest, where any value other
     * than HTTPS falls through to plain HTTP.
     */
    private static final class Scheme {
        private static final int HTTP = 0;
        private static final int HTTPS = 1;
    }

    /**
     * The joining character depends on what url already holds: "a?" plus "x=1" gives "a?x=1",
     * "a?b=2" gives "a?b=2&x=1", and "a" gives "a?x=1". An empty url or query returns url
     * unchanged.
     */
    private static String appendQuery(String url, String query) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(query)) {
            if (url.endsWith("?")) {
                url = url + query;
            } else if (url.contains("?")) {
                url = url + "&" + query;
            } else {
                url = url + "?" + query;
            }
        }
        return url;
    }

    public static RequestResult execute(RequestParams params)
            throws Exception {
        // A missing params or URL returns null rather than throwing, while connection, timeout and
        // IO errors from executeRequest reach the caller.
        if (null == params || TextUtils.isEmpty(params.getUrl())) {
            return null;
        }
        // The URL with the query appended is set on newParams, built from params, and that object
        // is what executeRequest and the RequestResult see.
        RequestParams newParams = new RequestParams(params);
        String url = newParams.getUrl();
        String query = newParams.getQuery();
        url = appendQuery(url, query);
        newParams.setUrl(url);
        return executeRequest(newParams);
    }

    /**
     * Only a 200 reply has its body read. Any other code returns early with the status message and
     * timings but no content, and exceptions propagate after the finally block disconnects.
     */
    private static RequestResult executeRequest(RequestParams params) throws Exception {
        SuperLog.debug(TAG, logPrefix(params) + "requestInner: %s", params);
        long startTime = System.currentTimeMillis();
        RequestResult response = new RequestResult();
        response.setParams(params);
        StringBuilder responseContent = new StringBuilder();
        InputStreamReader in = null;
        HttpURLConnection httpConn = null;
        try {
            URL f = new URL(params.getUrl());
            int protocol = protocolOf(params.getUrl());
            switch (protocol) {
                case Scheme.HTTPS:
                    // The cast is needed because setupHttps returns the connection as a plain
                    // URLConnection.
                    httpConn = (HttpsURLConnection) setupHttps(f.openConnection(), params);
                    break;
                case Scheme.HTTP:
                default:
                    httpConn = (HttpURLConnection) f.openConnection();
                    break;
            }

            httpConn.setUseCaches(false);
            httpConn.setConnectTimeout(params.getConnectTimeout());
            httpConn.setReadTimeout(params.getReadTimeout());
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.setRequestProperty("Charset", params.getCharset());
            httpConn.setRequestProperty("User-Agent", System.getProperties()
                    .getProperty("http.agent") + " CWAndroidSDK");
            String content = StringUtils.nullToEmpty(params.getBody());
            // Content-Length counts encoded bytes, not characters, so a one-character body "é"
            // sent as UTF-8 gives 2.
            int contentLength = TextUtils.isEmpty(content) ? 0 : content
                    .getBytes(params.getCharset()).length;
            httpConn.setRequestProperty("Content-Length",
                    String.valueOf(contentLength));
            // Content-Type is set only when there is a body, and it defaults to form encoding when
            // the params give none.
            if (!TextUtils.isEmpty(content)) {
                String contentType = params.getContentType();
                if (TextUtils.isEmpty(contentType)) {
                    httpConn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                } else {
                    httpConn.setRequestProperty("Content-Type",
                            contentType);
                }
            }
            // Caller headers are applied after the defaults above, so a key such as "User-Agent"
            // in getHeaders replaces the value already set, since setRequestProperty overwrites.
            Map<String, String> header = params.getHeaders();
            if (header != null && !header.isEmpty()) {
                for (Map.Entry entry : header.entrySet()) {
                    httpConn.setRequestProperty((String) entry.getKey(),
                            (String) entry.getValue());
                }
            }
            // Request properties can only be read before the connection opens, and the dump is
            // built only when logging is on, to avoid the string work otherwise.
            if (isLogEnabled()) {
                Map props = httpConn.getRequestProperties();
                if ((null != props) && (!props.isEmpty())) {
                    StringBuilder headerStr = new StringBuilder(
                            logPrefix(params));
                    headerStr.append("Request Headers:\n");
                    for (Object key : props.entrySet()) {
                        Map.Entry e = (Map.Entry) key;
                        List list = (List) e.getValue();
                        headerStr.append((String) e.getKey());
                        headerStr.append(":");
                        headerStr.append(list);
                        headerStr.append("\n");
                    }
                    SuperLog.debug(TAG, headerStr.toString());
                }
            }
            // getMethod must not be null, because a switch on a null enum throws
            // NullPointerException. GET sends no body even when content is non-empty.
            RequestMethod method = params.getMethod();
            switch (method) {
                case GET:
                    httpConn.setRequestMethod("GET");
                    break;
                case POST:
                    httpConn.setRequestMethod("POST");
                    // Getting the output stream in writeBody opens the connection, so for POST and
                    // PUT the later connect call has no further effect.
                    writeBody(httpConn, params, content);
                    break;
                case PUT:
                    httpConn.setRequestMethod("PUT");
                    writeBody(httpConn, params, content);
                    break;
            }
            httpConn.connect();
            // Connect time runs from startTime, so for POST and PUT it includes header setup and
            // the body upload.
            response.setConnectTime(System.currentTimeMillis() - startTime);
            response.setCode(httpConn.getResponseCode());
            response.setContentLength(httpConn.getContentLength());
            response.setHeaders(httpConn.getHeaderFields());
            String contentType = httpConn.getContentType();
            response.setContentType(contentType);
            if (isLogEnabled()) {
                SuperLog.debug(TAG, logPrefix(params) + "requestInner: response: code: %d, contentType: %s",
                        response.getCode(), contentType
                );
            }
            // Only exactly 200 counts as success: a 204 or a 302 that is not followed comes back
            // with its message and no content.
            if (response.getCode() != 200) {
                response.setMessage(httpConn.getResponseMessage());
                response.setTotalTime(System.currentTimeMillis() - startTime);
                return response;
            }
            // GBK is used only when the reply's Content-Type contains "charset=gbk" in any case.
            // Every other reply is decoded with the platform default charset.
            if ((TextUtils.isEmpty(contentType)) ||
                    (!contentType.toLowerCase().contains("charset=gbk"))) {
                in = new InputStreamReader(httpConn.getInputStream());
            } else {
                in = new InputStreamReader(httpConn.getInputStream(), "GBK");
            }

            BufferedReader bufferedReader = new BufferedReader(in);
            String line;
            // readLine drops line terminators, so a body "a\nb" is stored as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                responseContent.append(line);
            }
            response.setContent(responseContent.toString());
            response.setTotalTime(System.currentTimeMillis() - startTime);
            in.close();
            return response;
        } finally {
            // Disconnect runs on every exit, including the early non-200 return and thrown
            // exceptions.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * Expects a non-null url, which execute guarantees by rejecting empty URLs first.
     */
    private static int protocolOf(String url) {
        boolean isHttps = url.toLowerCase().startsWith("https");
        return (isHttps) ? Scheme.HTTPS : Scheme.HTTP;
    }

    /**
     * Same prefix test as protocolOf but tolerant of null or empty input, for checkConnection's
     * caller-supplied URL.
     */
    private static boolean isHttps(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().startsWith("https");
    }

    /**
     * Returns -1 when the URL cannot be opened, the status is not 200, or an exception occurs.
     * When the length API reports unknown (-1, as with chunked replies), it falls back to parsing
     * the raw Content-Length header.
     */
    public static long getContentLength(String strUrl) {
        long lenght = -1L;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() == 200) {
                lenght = conn.getContentLengthLong();
                if (lenght < 0L) {
                    lenght = NumberUtil.parseLong(conn.getHeaderField("Content-Length"));
                }
            } else {
                conn.disconnect();
            }
        } catch (Exception e) {
            SuperLog.warn(TAG, "getContentLength" + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return lenght;
    }

    /**
     * Guards log calls so their arguments and strings are only built when output is wanted.
     */
    private static boolean isLogEnabled() {
        return SuperLog.isEnabled();
    }

    /**
     * Close errors are swallowed so cleanup in finally blocks cannot replace the outcome already
     * decided.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * setDoOutput must come before getOutputStream. The body is encoded with the same charset used
     * for Content-Length, so the header matches the bytes sent.
     */
    private static void writeBody(HttpURLConnection conn, RequestParams params, String body)
            throws IOException {
        conn.setDoInput(true);
        conn.setDoOutput(true);
        OutputStream out = new BufferedOutputStream(conn.getOutputStream());
        out.write(body.getBytes(params.getCharset()));
        out.flush();
        out.close();
    }

    /**
     * Gives the connection a socket factory from a fresh TLS context. If setup fails, the error is
     * logged and the connection keeps its default factory. params may be null, as from
     * checkConnection, which logPrefix tolerates.
     */
    private static URLConnection setupHttps(URLConnection urlConnection,
                                            RequestParams params) {
        try {
            // Default trust managers: server certificates are checked against the system trust store
            SSLContext sc = SSLContext.getInstance("TLS");
            // A null key manager means no client certificate is offered, and a null random source
            // lets the provider choose one.
            sc.init(null, null, null);
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            SuperLog.error(TAG, logPrefix(params) + "getHttpsURLConnection", e);
        }
        return urlConnection;
    }

    /**
     * Issues a GET and returns true only for a 200 reply. An empty URL, any other code, or an
     * exception gives false. timeout is in milliseconds and bounds the connect and each read
     * separately.
     */
    public static boolean checkConnection(String strUrl, int timeout) {
        if (TextUtils.isEmpty(strUrl)) {
            return false;
        }
        boolean result = false;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            if (isHttps(strUrl)) {
                conn = (HttpsURLConnection) setupHttps(url.openConnection(), null);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == 200) {
                result = true;
            } else {
                if (isLogEnabled()) {
                    SuperLog.warn(TAG, "checkConnection: url: %s, timeout: %d, responseCode: %d",
                            strUrl, timeout, code
                    );
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            if (isLogEnabled()) {
                SuperLog.warn(TAG, "checkConnection: url: %s, timeout: %d, err: %s", strUrl, timeout, e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Keys are sorted, so the same map always yields the same string: {b=2, a=1} gives "a=1&b=2".
     * Keys must be Strings. Values go through String.valueOf, so a null value becomes the text
     * "null" and is kept.
     */
    public static String buildQuery(Map<String, Object> params, boolean urlEncode,
                                    boolean requireValue) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List keys = new ArrayList(params.keySet());
        Collections.sort(keys);
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = String.valueOf(params.get(key));
            // With requireValue, entries whose value is empty are dropped: {a="", b=1} gives
            // "b=1", otherwise "a=&b=1".
            if ((!requireValue) || (!TextUtils.isEmpty(value))) {
                query.append(key).append("=");
                if (TextUtils.isEmpty(value)) {
                    query.append("");
                } else {
                    if (urlEncode) {
                        // Only values are percent-encoded as UTF-8. Keys are appended as given.
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    query.append(value);
                }
                query.append("&");
            }
        }
        // Removes the trailing "&" left by the loop, and leaves an empty builder as "".
        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1);
        }
        return query.toString();
    }

    /**
     * Returns null on any exception, including the IOException getInputStream raises for error
     * statuses, and when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (Exception e) {
        } finally {
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Re-encodes the downloaded image as a quality-100 JPEG in the app cache directory, named by
     * the current time. It returns null if the download or the write fails.
     */
    public static File saveBitmapToCache(Context context, String url) {
        Bitmap bitmap = downloadBitmap(url);
        if (null == bitmap) {
            return null;
        }
        try {
            File file = new File(context.getCacheDir(), "/tmp_" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // A file left from a call in the same millisecond has the same name, so it is deleted
            // before writing.
            if (file.exists()) {
                file.delete();
            }
            OutputStream in = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, in);
            in.flush();
            in.close();
            return file;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds a prefix such as "tid[42], " when a tid is set, and "" for null params or an empty
     * tid.
     */
    private static String logPrefix(RequestParams params) {
        return (null != params) && (!TextUtils.isEmpty(params.getTid()))
                ? "tid[" + params.getTid() + "], "
                : "";
    }

    /**
     * Saves the response under destPath, named after the last path segment of the connection's
     * URL. getFile keeps the query, so "/d/pkg.apk?v=2" is saved as "pkg.apk?v=2". timeout bounds
     * the connect and each read, not the whole transfer.
     */
    public static File downloadFile(String urlStr, String destPath, int timeout) {
        File file = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.connect();
            conn.getContentLength();
            String filename = conn.getURL().getFile();
            filename = filename.substring(filename.lastIndexOf(File.separatorChar) + 1);
            url.openConnection();
            in = new BufferedInputStream(conn.getInputStream());
            String fullFilePath = destPath + File.separatorChar + filename;
            // Any failure returns null, so a returned File holds the complete contents.
            file = new File(fullFilePath);
            // Creates destPath and any missing parents so the FileOutputStream can open.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            int read = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            Log.w(TAG, "downloadFile fail: url: " + urlStr, e);
            file = null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return file;
    }

    /**
     * Builds a new list, so appending the fixed endpoints never changes the caller's list. Caller
     * URLs are tried first, in order, and the first non-empty address wins. A null list leaves
     * only the two fixed endpoints, and "" comes back when every attempt fails.
     */
    public static String getPublicIp(List<String> apiList) {
        List<String> tmp = null;
        if (null == apiList) {
            tmp = new ArrayList<>();
        } else {
            tmp = new ArrayList<>(apiList);
        }
        tmp.add("https://api64.ipify.org?format=json");
        tmp.add("https://ipapi.co/json/");
        for (String url : tmp) {
            if (isLogEnabled()) {
                SuperLog.debug(TAG, "getIpFromIpApi url: " + url);
            }
            String ip = requestIp(url);
            if (!TextUtils.isEmpty(ip)) {
                return ip;
            }
        }
        return "";
    }

    /**
     * Any failure gives "": an empty URL, an exception from execute, a non-200 reply with no
     * content, or a body that is not JSON. optString returns "" when the "ip" key is missing.
     */
    private static String requestIp(String apiUrl) {
        if (TextUtils.isEmpty(apiUrl)) {
            return "";
        }
        try {
            RequestParams params = new RequestParams();
            params.setMethod(RequestMethod.GET);
            params.setUrl(apiUrl);
            RequestResult response = execute(params);
            String strResult = response.getContent();
            if (isLogEnabled()) {
                SuperLog.debug(TAG, "getIpFromIpApi apiUrl: " + apiUrl + ", result: " + strResult);
            }
            if (TextUtils.isEmpty(strResult)) {
                return "";
            }
            JSONObject jsonObj = new JSONObject(strResult);
            return jsonObj.optString("ip");
        } catch (Exception e) {
        }
        return "";
    }
}
