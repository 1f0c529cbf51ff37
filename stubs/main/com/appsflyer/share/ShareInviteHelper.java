// Stand-in for AppsFlyer's ShareInviteHelper: starts an invite link on the OneLink template set in AppsFlyerLib.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().getAppInviteOneLink());
    }
}
