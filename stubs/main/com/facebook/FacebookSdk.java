// Stand-in for the Facebook SDK's FacebookSdk: names this stand-in as the SDK version.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
