/*
 * Queries the user's status on the "init" path and reads two booleans, isEu and hadFp, into a
 * UserStatus.
 */
package com.lorneren.api;

import com.lorneren.openapi.UserStatus;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

/**
 * 获取用户状态
 */
class UserStatusRequest extends BaseApi<UserStatus> {

    private static final String TAG = SuperLog.prefixTag(UserStatusRequest.class.getName());

    public UserStatusRequest(int id) {
        super(id);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "init";
    }

    @Override
    protected UserStatus parseData(JSONObject data) throws Exception {
        UserStatus status = new UserStatus();
        // Both flags are read with getBoolean and have no explicit defaults.
        status.setEu(JsonUtil.getBoolean(data, "isEu"));
        status.setHadFp(JsonUtil.getBoolean(data, "hadFp"));
        return status;
    }

}
