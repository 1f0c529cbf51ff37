package com.lorneren.openapi;


/** Receives a deep link's function and parameters. */
public interface DeepLinkCallback {
    void onDeepLink(String func, String params);
}
