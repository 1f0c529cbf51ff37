/*
 * Keeps a single process-wide loading dialog, reached through a lazily created double-checked
 * singleton. show() always tears down the current dialog before building a new one for the given
 * activity. Both show() and dismiss() do their dialog work on the UI thread.
 */
package com.lorneren.ui.view;

import android.app.Activity;

import com.lorneren.logic.SdkUtils;

public class LoadingManager {
    private LoadingDialog loadingDialog;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile LoadingManager instance= null;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void dismiss() {
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void show(final Activity activity) {
        dismiss();
        // A null or finishing activity still clears any current dialog but shows nothing new.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = new LoadingDialog.Builder(activity)
                        .setMessage(null)
                        .build();
                loadingDialog.show();
            }
        });
    }
}
