/*
 * Turns a login response into an InnerUserData and keeps it as the signed-in user. parseJson
 * copies the response fields and adds the current primary domain. onSuccess stores the user in the
 * global data, saves it and marks first open done before the base callback runs. onError clears
 * stored user data before the base error handling.
 */
package com.lorneren.api;

import com.lorneren.bean.InnerUserData;
import com.lorneren.data.DataManager;
import com.lorneren.logic.DomainConfigManager;
import com.lorneren.logic.SDKUtils;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

class LoginRequest extends BaseRequest<InnerUserData> {

    private static final String TAG = SuperLog.prefixTag(LoginRequest.class.getName());

    public LoginRequest(int protocol) {
        super(protocol);
    }

    @Override
    protected InnerUserData parseJson(JSONObject jsonObject) throws Exception {
        InnerUserData userData = new InnerUserData();
        userData.setOpenId(JsonUtil.optString(jsonObject, "openid"));
        userData.setChannelUserId(JsonUtil.optString(jsonObject, "channeluserid"));
        userData.setUsername(JsonUtil.optString(jsonObject, "username"));
        userData.setSign(JsonUtil.optString(jsonObject, "sign"));
        userData.setToken(JsonUtil.optString(jsonObject, "token"));
        userData.setExtra(JsonUtil.optString(jsonObject, "extstr"));
        userData.setTimestamp(JsonUtil.optLong(jsonObject, "timestamp"));
        userData.setRegCountryCode(JsonUtil.optString(jsonObject, "regCountryCode"));
        userData.setLoginCountryCode(JsonUtil.optString(jsonObject, "loginCountryCode"));
        
        // The domain is not in the response; it comes from the domain config's primary domain at
        // parse time.
        userData.setDomain(DomainConfigManager.getInstance().getPrimaryDomain());
        return userData;
    }

    @Override
    protected void onError(ErrorInfo errorInfo) {
        DataManager.getInstance().clearUserData(context);
        super.onError(errorInfo);
    }

    @Override
    protected String getEndpoint() {
        return "login";
    }

    @Override
    protected String getTag() {
        return TAG;
    }
    @Override
    protected void onSuccess(InnerUserData innerUserData) {
        // setUserData must come before saveGlobalData so the saved global data holds the new user.
        DataManager.getInstance().getGlobalData(context).setUserData(innerUserData);
        
        DataManager.getInstance().saveGlobalData(context);
        SDKUtils.markFirstOpenDone(context);
        
        // The base success callback runs last, after the user is stored and first open is marked.
        super.onSuccess(innerUserData);
        
    }
}
