/*
 * Fetches the logged-in user's data on the "login" path and parses it into InnerUserData. The
 * server host is taken from DomainConfigManager at parse time, not from the response. A success
 * stores and persists the user, and marks the app as no longer on its first open. An error clears
 * the stored user. In both cases the local state changes before the base class delivers the
 * outcome.
 */
package com.lorneren.api;

import com.lorneren.bean.InnerUserData;
import com.lorneren.data.DataManager;
import com.lorneren.logic.DomainConfigManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

/**
 * 用户登录数据接口
 */
class UserDataRequest extends BaseApi<InnerUserData> {

    private static final String TAG = SuperLog.prefixTag(UserDataRequest.class.getName());

    public UserDataRequest(int id) {
        super(id);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "login";
    }

    @Override
    protected InnerUserData parseData(JSONObject data) throws Exception {
        InnerUserData userData = new InnerUserData();
        userData.setOpenId(JsonUtil.getString(data, "openid"));
        userData.setChannelUserId(JsonUtil.getString(data, "channeluserid"));
        userData.setUserName(JsonUtil.getString(data, "username"));
        userData.setSign(JsonUtil.getString(data, "sign"));
        userData.setToken(JsonUtil.getString(data, "token"));
        userData.setExtStr(JsonUtil.getString(data, "extstr"));
        userData.setTimestamp(JsonUtil.getLong(data, "timestamp"));
        userData.setRegCountryCode(JsonUtil.getString(data, "regCountryCode"));
        userData.setLoginCountryCode(JsonUtil.getString(data, "loginCountryCode"));
        // When the key is missing, showMinorsVerify defaults to the string "1".
        userData.setShowMinorsVerify(JsonUtil.optString(data, "showMinorsVerify", String.valueOf(1)));
        userData.setAgeThreshold(JsonUtil.getString(data, "ageThreshold"));
        userData.setAgePopupMessage(JsonUtil.getString(data, "agePopupMessage"));
        userData.setEmailPopupMessage(JsonUtil.getString(data, "emailPopupMessage"));
        userData.setAgeEmail(JsonUtil.getString(data, "ageEmail"));
        userData.setAgePopupColor(JsonUtil.getString(data, "agePopupColor"));
        // This is the API domain current when the response is parsed, so the user record remembers
        // which host issued it.
        userData.setServerHost(DomainConfigManager.getInstance().getApiDomain());
        return userData;
    }

    @Override
    protected void deliverError(ErrorInfo errorInfo) {
        // The stored user is cleared on every error, so a failed login never leaves an earlier
        // user in place.
        DataManager.getInstance().clearUser(context);
        super.deliverError(errorInfo);
    }

    @Override
    protected void deliverSuccess(InnerUserData data) {
        // The user data is stored and saved before the first-open flag is cleared and before the
        // base delivery runs.
        DataManager.getInstance().getGlobalData(context).setUserData(data);
        DataManager.getInstance().saveGlobalData(context);
        SdkUtils.markNotFirstOpen(context);
        super.deliverSuccess(data);
    }
}
