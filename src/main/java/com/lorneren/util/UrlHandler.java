package com.lorneren.util;

/** Fetches an address ahead of use (popup images), so it shows at once later. */
public class UrlHandler {
    public void handle(String url) {
        new ImageLoader().loadImage(url, true, null);
    }
}
