/*
 * Runs the first-launch privacy flow as a chain of steps chosen by the config's version, then
 * records that everything was agreed. showInitPrivacy builds the step list, and showNext runs the
 * steps one at a time, starting each only after the previous step's callback fires. Once the list
 * is empty, the agreed flag is saved and the caller's callback runs. Later calls find the flag
 * already set and return at once.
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

public class PrivacyInitHelper {

    private static final String TAG = LogUtils.buildTag("PrivacyFunc");

    private static volatile PrivacyInitHelper instance;

    public static PrivacyInitHelper getInstance() {
        if (instance == null) {
            synchronized (PrivacyInitHelper.class) {
                if (instance == null) {
                    instance = new PrivacyInitHelper();
                }
            }
        }
        return instance;
    }

    private PrivacyInitHelper() {

    }

    public void showInitPrivacy(final Activity activity, final PrivacyData config, final SimpleCallback<Void> callback) {
        Log.d(TAG, "showInitPrivacy: config: " + config);
        // Skips every dialog once the saved flag is set and calls back immediately with null.
        if (SdkUtils.hasAgreeAllPrivacy()) {
            Log.d(TAG, "showInitPrivacy: hasAgreeAllPrivacy");
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }

        List<InitStepHandler> handlers = new ArrayList<>();
        // Version 1 and any unrecognized value fall into default, which shows the SDK dialog
        // before the GDPR step.
        switch (config.getVersion()) {
            // 0-无弹窗
            case 0:
                Log.d(TAG, "--> NoneHandler");
                handlers.add(new NoneHandler());
                break;
            // 2-SDK合规协议弹窗
            case 2:
                Log.d(TAG, "--> SDKOnlyHandler");
                handlers.add(new SdkOnlyHandler());
                break;
            // 3-GDPR隐私弹窗
            case 3:
                Log.d(TAG, "--> GDPROnlyHandler");
                handlers.add(new GdprOnlyHandler());
                break;
            // 其他-SDK合规协议弹窗，GDPR隐私弹窗
            default:
                Log.d(TAG, "--> SDKOnlyHandler + GDPROnlyHandler");
                handlers.add(new SdkOnlyHandler());
                handlers.add(new GdprOnlyHandler());
                break;
        }

        showNext(activity, config, handlers, callback);
    }

    /**
     * Takes the head of the list and recurses from that step's callback, so the same list is
     * consumed across steps. A step that never calls back stops the chain, and the flag is not
     * saved.
     */
    private void showNext(Activity activity, PrivacyData config, List<InitStepHandler> handlers, SimpleCallback<Void> callback) {
        if (handlers.isEmpty()) {
            onAllAgreed(callback);
            return;
        }
        InitStepHandler handler = handlers.remove(0);
        handler.show(activity, config, new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                showNext(activity, config, handlers, callback);
            }
        });
    }

    /**
     * Persists the flag only after the last step, so an interrupted flow is shown again on the
     * next call.
     */
    private void onAllAgreed(SimpleCallback<Void> callback) {
        SdkUtils.saveAgreeAllPrivacy(true);
        if (callback != null) {
            callback.callback(null);
        }
    }

    private interface InitStepHandler {
        void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback);
    }

    /**
     * Version 0 has no dialog and calls back synchronously, so the flag is saved within the same
     * call.
     */
    private static class NoneHandler implements InitStepHandler {
        @Override
        public void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback) {
            Log.d(TAG, "NoneHandler: show");
            if (callback != null) {
                callback.callback(null);
            }
        }
    }

    private static class SdkOnlyHandler implements InitStepHandler {
        @Override
        public void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback) {
            Log.d(TAG, "SDKOnlyHandler: show");
            // The dialog's result value is ignored; any callback from the dialog advances the
            // chain.
            PrivacyDialogV4.showDialog(activity, config, v -> {
                if (callback != null) {
                    callback.callback(null);
                }
            });
        }
    }

    private static class GdprOnlyHandler implements InitStepHandler {
        @Override
        public void show(Activity activity, PrivacyData config, SimpleCallback<Void> callback) {
            Log.d(TAG, "GDPROnlyHandler: show");
            // 仅显示GDPR弹窗
            AdManager.getInstance().init(activity, true, v -> {
                if (callback != null) {
                    callback.callback(null);
                }
            });
        }
    }
}
