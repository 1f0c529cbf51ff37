/*
 * Pairs an Android Bitmap with a URL string for image upload, built empty and filled by chainable
 * setters, or built through the two-argument constructor.
 */
package com.ew.intl.open;

import android.graphics.Bitmap;

/**
 * 传图需要的数据类型
 */
public class EwImageData {

    private Bitmap bitmap;
    private String url;

    public EwImageData() {
    }

    public EwImageData(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public EwImageData setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EwImageData setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, so the output shows the class name and hash code, not the
        // bitmap or the URL.
        return super.toString();
    }

}
