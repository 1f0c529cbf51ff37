/*
 * Downloads an image on a background executor and hands the bitmap, or null on any failure, to the
 * callback on the main executor; with useCache a successful download is kept in a shared cache
 * keyed by the address, so a later load of that address calls back without a download.
 */
package com.ew.intl.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.task.TaskExecutor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载: 后台下载, 主线程回调, 失败时回调 null; useCache 时同一地址只下载一次.
 */
public class ImageLoader {
    /**
     * Shared by every instance; without an overridden sizeOf an LruCache counts entries, so at
     * most 16 bitmaps stay and the least recently used goes first.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    public void load(final String url, final boolean useCache, final SimpleCallback<Bitmap> callback) {
        // A null address skips the cache and goes to download, which fails and delivers null.
        Bitmap cached = useCache && url != null ? CACHE.get(url) : null;
        if (cached != null) {
            deliver(callback, cached);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                // Only successful downloads are cached, so a failed address is tried again on the
                // next load.
                if (bitmap != null && useCache) {
                    CACHE.put(url, bitmap);
                }
                deliver(callback, bitmap);
            }
        });
    }

    public void loadBitmap(String url, boolean useCache, SimpleCallback<Bitmap> callback) {
        load(url, useCache, callback);
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as a failure, with no redirect or retry handling
            // here.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which reaches the callback
                // the same as a network failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, success or failure, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void deliver(final SimpleCallback<Bitmap> callback, final Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        // Even a cache hit is posted rather than called directly, so the callback always runs on
        // the main executor.
        TaskExecutor.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.callback(bitmap);
            }
        });
    }
}
