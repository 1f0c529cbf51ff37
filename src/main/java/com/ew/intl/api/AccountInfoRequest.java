/*
 * Login-module request whose reply JSON is reduced to an AccountInfo2 carrying only the userToken
 * field. Everything else about the call is inherited from BaseRequest.
 */
package com.ew.intl.api;

import com.ew.intl.bean.AccountInfo2;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

/**
 * 100082: the account's user token, which the authorized-login page hands to the site it opens.
 */
class AccountInfoRequest extends BaseRequest<AccountInfo2> {
    /**
     * The tag comes from LogUtils.makeTag on the full class name.
     */
    private static final String TAG = LogUtils.makeTag(AccountInfoRequest.class.getName());

    public AccountInfoRequest(int protocol) {
        super(protocol);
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
    protected AccountInfo2 parseJson(JSONObject json) throws Exception {
        AccountInfo2 info = new AccountInfo2();
        // Only userToken is read, and any other fields in the reply are ignored.
        info.setUserToken(JsonUtil.getString(json, "userToken"));
        return info;
    }
}
