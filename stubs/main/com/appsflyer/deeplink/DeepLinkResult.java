// Stand-in for AppsFlyer's DeepLinkResult: whether the app was opened through a deep link, and which.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    private final Status status;
    private final DeepLink deepLink;

    public DeepLinkResult(Status status, DeepLink deepLink) {
        this.status = status;
        this.deepLink = deepLink;
    }

    public Status getStatus() {
        return status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    /** No lookup fails here, so there is never an error. */
    public Error getError() {
        return null;
    }

    public enum Status {
        FOUND, NOT_FOUND
    }

    public enum Error {
    }
}
