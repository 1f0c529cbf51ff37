/*
 * Shows the privacy steps needed before init. If every privacy item was already accepted, the
 * callback fires at once. Otherwise the policy type picks a list of handlers that run one after
 * another, each starting the next from its completion callback. When the list is empty, the
 * all-agreed flag is saved and the caller's callback fires, so later calls go straight to the
 * callback.
 */
package com.ew.intl.logic.privacy;

import android.app.Activity;
import android.util.Log;

import com.ew.intl.ad.AdManager;
import com.ew.intl.bean.PrivacyData;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.PrivacyDialogV4;
import com.ew.intl.util.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class PrivacyManager {
    private static final String TAG = LogUtils.makeTag("PrivacyFunc");
    private static volatile PrivacyManager instance;

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示隐私政策协议
     *
     * @param activity 当前activity
     * @param config   隐私协议框架配置
     * @param callback 协议显示完成回调
     */
    public void showInitPrivacy(Activity activity, PrivacyData config, SimpleCallback<Void> callback) {
        Log.d(TAG, "showInitPrivacy: config: " + config);
        if (SdkUtils.hasAgreeAllPrivacy()) {
            Log.d(TAG, "showInitPrivacy: hasAgreeAllPrivacy");
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        List<PrivacyHandler> clients = new ArrayList<>();
        // Type 0 shows nothing, 2 only the SDK dialog, 3 only the consent request, and any other
        // value both, SDK dialog first. config must be non-null when this line is reached.
        switch (config.getVersion()) {
            case 0:
                Log.d(TAG, "--> NoneHandler");
                clients.add(new NoneHandler());
                break;
            case 2:
                Log.d(TAG, "--> SDKOnlyHandler");
                clients.add(new SDKOnlyHandler());
                break;
            case 3:
                Log.d(TAG, "--> GDPROnlyHandler");
                clients.add(new GDPROnlyHandler());
                break;
            default:
                Log.d(TAG, "--> SDKOnlyHandler + GDPROnlyHandler");
                clients.add(new SDKOnlyHandler());
                clients.add(new GDPROnlyHandler());
                break;
        }
        showNextHandler(activity, config, clients, callback);
    }

    /**
     * Consumes the list from the front, and each handler's completion re-enters this method with
     * the shortened list. In the default case that runs the SDK dialog, then the consent request,
     * then finishPrivacy.
     */
    private void showNextHandler(Activity activity, PrivacyData config,
                                 List<PrivacyHandler> clients, SimpleCallback<Void> callback) {
        if (clients.isEmpty()) {
            finishPrivacy(callback);
            return;
        }
        // The list is mutated in place, so each showInitPrivacy call builds its own fresh list.
        PrivacyHandler firstClient = clients.remove(0);
        firstClient.show(activity, config, v -> showNextHandler(activity, config, clients, callback));
    }

    private void finishPrivacy(SimpleCallback<Void> callback) {
        // Set whatever the user answered, since every handler completes with null and never passes
        // on the user's choice.
        SdkUtils.setAgreeAllPrivacy(true);
        if (callback != null) {
            callback.callback(null);
        }
    }

    private interface PrivacyHandler {
        void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback);
    }

    private static class GDPROnlyHandler implements PrivacyHandler {

        @Override
        public void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback) {
            Log.d(TAG, "GDPROnlyHandler: show");
            // The outcome of the consent flow is dropped; only completion is signalled onward.
            AdManager.getInstance().init(activity, true, v -> {
                if (callback != null) {
                    callback.callback(null);
                }
            });
        }
    }

    private static class SDKOnlyHandler implements PrivacyHandler {

        @Override
        public void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback) {
            Log.d(TAG, "SDKOnlyHandler: show");
            // isAgree is not checked, so declining still advances to the next handler and
            // eventually to finishPrivacy.
            PrivacyDialogV4.show(activity, config, isAgree -> {
                if (callback != null) {
                    callback.callback(null);
                }
            });
        }
    }

    private static class NoneHandler implements PrivacyHandler {

        @Override
        public void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback) {
            Log.d(TAG, "NoneHandler: show");
            // Completes immediately, so the chain reaches finishPrivacy without showing any UI.
            if (callback != null) {
                callback.callback(null);
            }
        }
    }
}
