/*
 * Routes a share request by its quality value. Values 0 and 1 pass the type, local path, content
 * bytes and listener to the Facebook manager singleton. Value 2 takes the legacy path, and any
 * other value ends the request with a cancel.
 */
package com.ew.intl.logic;

import android.app.Activity;

import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.open.ShareListener;

public class ShareHelper {

    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;

    /**
     * 分享内容
     */
    public static void share(Activity activity, int quality, int type, String localPath,
                             byte[] content, ShareListener listener) {
        // For example, quality 1 reaches shareViaFacebook, while quality 3 or -1 falls to the
        // default branch and the listener gets onCancel.
        switch (quality) {
            case TYPE_0:
            case TYPE_1:
                shareViaFacebook(activity, type, localPath, content, listener);
                break;
            case TYPE_2:
                shareLegacy(activity, type, listener);
                break;
            default:
                notifyShareCancel(listener);
        }
    }

    //=================================================
    // ShareViaFacebook
    //=================================================

    private static void shareViaFacebook(Activity activity, int type,
                                         String localPath, byte[] content, ShareListener listener) {
        // All arguments pass through unchanged, and reporting the result is left to the Facebook
        // manager.
        FacebookManager.getInstance().share(activity, type, localPath, content, listener);
    }

    //=================================================
    // Legacy
    //=================================================

    private static void shareLegacy(Activity activity, int type, ShareListener listener) {
    }

    /**
     * A null listener is skipped; otherwise onCancel is posted through SdkUtils.runOnMainThread
     * rather than called on the caller's thread.
     */
    private static void notifyShareCancel(final ShareListener listener) {
        if (listener != null) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }
}
