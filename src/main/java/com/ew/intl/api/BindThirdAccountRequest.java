/*
 * Parses a "login" module response into a username, openid and account type, then on success marks
 * the matching binding flag on the cached user data. The user data is saved through DataManager
 * before the parent's success handling runs.
 */
package com.ew.intl.api;

import com.ew.intl.bean.BindThirdAccountResult;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

/**
 * Binding call whose success path sets one binding flag on the stored user and saves it before
 * handing on to the parent.
 */
class BindThirdAccountRequest extends BaseRequest<BindThirdAccountResult> {

    private static final String TAG = LogUtils.buildTag(BindThirdAccountRequest.class.getName());

    public BindThirdAccountRequest(int code) {
        super(code);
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
    protected BindThirdAccountResult parseJson(JSONObject json) throws Exception {
        // Only these three fields are read from the response; the refresh token checked in the
        // account type 100 case is never set here.
        BindThirdAccountResult data = new BindThirdAccountResult();
        data.setUsername(JsonUtil.getString(json, "username"));
        data.setOpenId(JsonUtil.getString(json, "openid"));
        data.setAccountType(JsonUtil.getInt(json, "accounttype"));
        return data;
    }

    @Override
    protected void notifySuccess(BindThirdAccountResult data) {
        UserData userData = DataManager.getInstance().getUserData(context);

        // 解析绑定类型，设置绑定信息
        switch (data.getAccountType()) {
            case 1:
                userData.setBoundType1(true);
                break;
            case 3:
                userData.setBoundType3(true);
                break;
            case 5:
                userData.setBoundType5(true);
                break;
            case 7:
                userData.setBoundType7(true);
                break;
            // Type 100 sets its flag and also copies the refresh token, but only when it is
            // non-null, so a missing token leaves the stored one as it was.
            case 100:
                userData.setBoundType100(true);
                if (data.getRefreshToken() != null) {
                    userData.setRefreshToken(data.getRefreshToken());
                }
                break;
            case 8:
                userData.setBoundType8(true);
                break;
            case 6:
                userData.setBoundType6(true);
                break;
            case 4:
                userData.setBoundType4(true);
                break;
            case 9:
                userData.setBoundType9(true);
                break;
            // Unknown types change no flag, yet the user data is still saved and success is still
            // passed on.
            default:
        }

        // Saving comes before super.notifySuccess, so the new flag is written to storage before
        // the parent's success handling runs.
        DataManager.getInstance().saveCoreData(context);
        super.notifySuccess(data);
    }

}
