/*
 * Sets up an inheritance code through the "login" API. On success the code is stored on the cached
 * user, the user is put back into global data and everything is saved before the parent is
 * notified. Errors that come without a message get a localized fallback text before being passed
 * on.
 */
package com.ew.intl.api;

import android.text.TextUtils;

import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InheritanceInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.ExError;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;

import org.json.JSONObject;

class InheritanceRequest extends BaseRequest<InheritanceInfo> {

    private static final String TAG = LogUtils.buildTag(InheritanceRequest.class.getName());

    public InheritanceRequest(int code) {
        super(code);
    }

    @Override
    protected String getApiName() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected InheritanceInfo parseResponse(JSONObject json) throws Exception {
        InheritanceInfo data = new InheritanceInfo();
        data.setUsername(JsonUtil.getString(json, "username"));
        data.setInheritanceCode(JsonUtil.getString(json, "inheritancecode"));
        return data;
    }

    @Override
    protected void notifyError(ExError error) {
        // TextUtils.isEmpty is true for both null and "", and only the message is replaced; the
        // original error code is kept.
        if (TextUtils.isEmpty(error.getMsg())) {
            error = new ExError(error.getCode(), ResourceUtils.getString(context, "ew_error_inheritance_set_fail"));
        }
        super.notifyError(error);
    }

    @Override
    protected void onSuccess(InheritanceInfo data) {
        UserData userData = DataManager.getInstance().getUserData(context);
        // The code is stored on the user, and the user is written back into global data before
        // saving.
        userData.setInheritanceCode(data.getInheritanceCode());
        GlobalData coreData = DataManager.getInstance().getGlobalData(context);
        coreData.setUserData(userData);
        DataManager.getInstance().saveCoreData(context);
        // Runs after saveCoreData, so the stored code is already written when the parent's success
        // handling runs.
        super.onSuccess(data);
    }
}
