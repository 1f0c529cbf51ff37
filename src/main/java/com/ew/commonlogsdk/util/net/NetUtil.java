/*
 * Blocking HTTP over HttpURLConnection. execute applies the request's method, headers and POST
 * body, treats any status outside 200-299 as an IOException, and reads the reply as UTF-8 text.
 * isReachable sends a HEAD request and reports only whether any response came back. Each method
 * disconnects its connection on return or exception.
 */
package com.ew.commonlogsdk.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetUtil {
    /**
     * Used in execute as both the connect and the read timeout, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    private NetUtil() {
    }

    /**
     * Sends the request and returns the answer text. A status outside 2xx is an IOException.
     */
    public static String execute(HttpRequest request, boolean useCaches) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(useCaches);
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A body is written only for POST. A GET body, or a POST with a null body, sends
            // nothing.
            if (request.getMethod() == RequestMethod.POST && request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For example, 204 passes while 304 or 404 throws, with the status and url in the
            // message.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                // All bytes are collected before decoding, so a multibyte UTF-8 character split
                // across 4096-byte reads stays intact.
                return text.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Whether the server at the url answers at all within the timeout.
     */
    public static boolean isReachable(String url, int timeoutMs) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("HEAD");
            try {
                // Any status, even 404 or 500, counts as reachable. Only an IOException, such as a
                // timeout or a refused connection, gives false.
                connection.getResponseCode();
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
