/*
 * Decides whether to show the update screen. When the stored init data reports update type 0, the
 * pending callback runs at once. Otherwise the callback is kept in a static field and
 * UpdateActivity is started with the update type and URL. runPendingCallback later invokes
 * whatever callback was kept.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.bean.InnerInitData;
import com.lorneren.data.DataManager;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.UpdateActivity;

public class UpdateLogic {

    private static UpdateLogic instance;

    private static SimpleCallback<Void> callback;

    private UpdateLogic() {

    }

    public static UpdateLogic getInstance() {
        if (null == instance) {
            instance = new UpdateLogic();
        }
        return instance;
    }

    public void runPendingCallback() {
        if (callback != null) {
            callback.callback(null);
        }
    }

    /**
     * A null pendingCallback is skipped in the type-0 branch, but in the other branch it is stored
     * as null, so runPendingCallback then does nothing.
     */
    public void checkUpdate(Context context, SimpleCallback<Void> pendingCallback) {
        InnerInitData initData = DataManager.getInstance().getInnerInitData(context);
        if (initData.getUpdateType() == 0) {
            if (pendingCallback != null) {
                pendingCallback.callback(null);
            }
        } else {
            callback = pendingCallback;
            UpdateActivity.start(context, initData.getUpdateType(), initData.getUpdateUrl());
        }
    }
}
