/*
 * Sets an inheritance code for the account through the login module and reads back the user name
 * and code. On success it copies the code into the stored UserData and saves GlobalData. Errors
 * without a message get a localized fallback text.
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

/**
 * 请求，继承设置
 *
 */
class InheritanceSetRequest extends BaseRequest<InheritanceInfo> {

    private static final String TAG = LogUtils.makeTag(InheritanceSetRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public InheritanceSetRequest(final int retryCount) {
        super(retryCount);
    }

    @Override
    protected InheritanceInfo parseJson(final JSONObject json) throws Exception {
        // Only username and inheritancecode are read from the reply.
        final InheritanceInfo inheritanceInfo = new InheritanceInfo();
        inheritanceInfo.setUserName(JsonUtil.getString(json, "username"));
        inheritanceInfo.setInheritanceCode(JsonUtil.getString(json, "inheritancecode"));
        return inheritanceInfo;
    }


    @Override
    protected void notifyError(ExError error) {
        // A null or empty message is replaced by the ew_error_inheritance_set_fail string resource
        // while the error code is kept, so the user always gets some text.
        if (TextUtils.isEmpty(error.getMsg())) {
            error = new ExError(error.getCode(), ResourceUtils.getString(context, "ew_error_inheritance_set_fail"));
        }
        super.notifyError(error);
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void notifySuccess(final InheritanceInfo data) {
        // Only the inheritance code of the stored UserData is changed; its other fields are left
        // as they were.
        final UserData userData = DataManager.getInstance().getUserData(context);
        userData.setInheritanceCode(data.getInheritanceCode());

        final GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // The user is set back on GlobalData before saveGlobalData so the new code is part of what
        // gets saved.
        globalData.setUserData(userData);

        DataManager.getInstance().saveGlobalData(context);

        // Listeners are told only after the new code has been saved.
        super.notifySuccess(data);
    }

}
