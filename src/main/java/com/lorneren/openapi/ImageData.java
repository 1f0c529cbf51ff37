/*
 * Holds an image as a url, a bitmap or both; neither setter clears the other, so both can be set
 * at once.
 */
package com.lorneren.openapi;

/** An image: its url or bitmap. */
public class ImageData {
    private String url;
    private android.graphics.Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // The bitmap prints through its own toString.
        return "ImageData{" + "url=" + url + ", " + "bitmap=" + bitmap + "}";
    }
}
