package com.ew.intl.logic.privacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
/**
 * 隐私管理
 */
public class PrivacyFunc {

    private static final String TAG = LogUtils.makeTag("PrivacyFunc");

    /**
     * volatile keeps double-checked locking sound: without it another thread could see a non-null
     * instance before its constructor has finished.
     */
    private static volatile PrivacyFunc instance;

    private PrivacyFunc(){}

    public static PrivacyFunc getInstance() {
        if (instance == null) {
            synchronized (PrivacyFunc.class) {
                if (instance == null) {
                    instance = new PrivacyFunc();
                }
            }
        }
        return instance;
    }

    /**
     * Once agreement is stored, the callback gets true at once and no dialog is built. Otherwise
     * the configured style picks the handler.
     */
    public void showPrivacy(Activity activity, String privacyUrl, String uaUrl, SimpleCallback<Boolean> callback) {
        Log.d(TAG, "show: privacyUrl = " + privacyUrl + ", uaUrl = " + uaUrl);
        if (SdkUtils.hasAgreement(SdkUtils.getContext())) {
            callback.callback(true);
        } else {
            PrivacyDisplay display = null;
            // fromCode gives null for any unmatched code. Switching on a null enum would throw
            // NullPointerException, hence the guard.
            PrivacyStyle style = PrivacyStyle.fromCode(SdkConfig.getInstance().getPrivacyStyle());
            if(null != style){
                switch (style) {
                    case V1:
                        display = new PrivacyV1Handler();
                        break;
                    case V2:
                        display = new PrivacyV2Handler();
                        break;
                    case V3:
                        display = new PrivacyV3Handler();
                        break;
                    default:
                        break;
                }
            }

            // An unknown style fails here instead of returning with the callback never called.
            if (display == null) {
                throw new RuntimeException("PrivacyStyle is not supported");
            }
            display.show(activity, privacyUrl, uaUrl, callback);
        }
    }

    /**
     * Confirming closes this exit dialog, then the passed dialog if any (null is allowed), then
     * exits the app. Both other buttons only close the exit dialog.
     */
    public void showExitDialog(Activity activity, DialogInterface dialogInterface) {
        SDKDialog.showDialog(activity, ResourceUtils.getString(activity, "ew_exit_game_title"), ResourceUtils.getString(activity, "ew_exit_game_content"),
                ResourceUtils.getString(activity, "ew_exit_game"), (dialogInterface2, which) -> {
                    dialogInterface2.dismiss();
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    AppUtils.killProcess();
                }, ResourceUtils.getString(activity, "ew_go_on_playing"), (dialogInterface1, which) -> dialogInterface1.dismiss(),
                (dialogInterface1, which) -> dialogInterface1.dismiss());
    }

    public interface PrivacyDisplay {
        void show(Activity activity, String privacyUrl, String uaUrl, SimpleCallback<Boolean> callback);
    }


    public enum PrivacyStyle{

        V1(1),
        V2(2),
        V3(3);

        private final int code;

        PrivacyStyle(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear scan over the three styles; codes outside 1..3, such as 0 or 4, give null.
         */
        public static PrivacyStyle fromCode(int code) {
            for (PrivacyStyle type : PrivacyStyle.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

    }



}
