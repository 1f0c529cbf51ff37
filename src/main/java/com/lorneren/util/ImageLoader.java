package com.lorneren.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.lorneren.logic.SdkUtils;
import com.lorneren.net.RequestUtil;
import com.lorneren.open.SimpleCallback;

/** Loads images by url off the main thread; the callback runs on the main thread. */
public class ImageLoader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    /** With useCache, an image loaded before is handed back without fetching it again. */
    public void loadImage(final String url, final boolean useCache, final SimpleCallback<Bitmap> callback) {
        if (StringUtils.isEmpty(url)) {
            deliver(callback, null);
            return;
        }
        Bitmap cached = useCache ? CACHE.get(url) : null;
        if (cached != null) {
            deliver(callback, cached);
            return;
        }
        ThreadUtils.getInstance().execute(() -> {
            Bitmap bitmap = RequestUtil.downloadBitmap(url);
            if (bitmap != null) {
                CACHE.put(url, bitmap);
            }
            deliver(callback, bitmap);
        });
    }

    private static void deliver(SimpleCallback<Bitmap> callback, Bitmap bitmap) {
        if (callback != null) {
            SdkUtils.runOnUiThread(() -> callback.callback(bitmap));
        }
    }
}
