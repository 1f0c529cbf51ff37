/*
 * Sends a login call to the "login" API and turns the response into UserData. parseResponse first
 * builds a map of third-party platform entries keyed by type, copies response keys onto the user,
 * and derives most binding flags from that map. It also records the account type and nickname in
 * preferences. On success the user is stored in global data with login disabled and saved. The
 * user id then goes to AppsFlyer as the customer user id, and game info is cleared before the
 * parent is notified. On error the stored user is logged out first when clearOnError is set.
 */
package com.ew.intl.api;

import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.ThirdPlatformInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.open.ExError;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PrefsUtils;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class UserLoginRequest extends BaseRequest<UserData> {

    private static final String TAG = LogUtils.buildTag(UserLoginRequest.class.getName());

    /**
     * When true, any error logs the current user out before the error is passed on.
     */
    protected final boolean clearOnError;
    /**
     * A value of -1 means the login behaviour is not recorded in preferences.
     */
    private final int accountType;

    public UserLoginRequest(int code, boolean clearOnError, int accountType) {
        super(code);
        this.clearOnError = clearOnError;
        this.accountType = accountType;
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
    protected void notifyError(ExError error) {
        // 清除用户
        if (clearOnError) {
            // Logout happens before super.notifyError, so the parent's error handling already sees
            // the cleared user.
            DataManager.getInstance().logout(context);
        }
        super.notifyError(error);
    }

    @Override
    protected void onSuccess(UserData data) {
        GlobalData coreData = DataManager.getInstance().getGlobalData(context);
        coreData.setLoginEnabled(false);
        coreData.setUserData(data);
        // Saved right after the user is set, before AppsFlyer and SDK game state are touched and
        // before the parent is notified.
        DataManager.getInstance().saveCoreData(context);

        // 设置 Customer Id
        AppsFlyerManager.getInstance().setCustomerUserId(data.getUserId());

        SdkManager.getInstance().clearGameInfo();
        super.onSuccess(data);
    }

    @Override
    protected UserData parseResponse(JSONObject json) throws Exception {
        UserData data = new UserData();

        // Parsed first because the binding flags and the password flag below all read this map.
        Map<Integer, ThirdPlatformInfo> platformInfos = parseThirdPlatforms(json);
        data.setExpireTime(JsonUtil.getLong(json, "userid"));
        data.setNickname(JsonUtil.getString(json, "username"));
        data.setSessionId(JsonUtil.getString(json, "password"));
        data.setUserId(JsonUtil.getString(json, "openid"));
        data.setEmail(JsonUtil.getString(json, "sign"));
        data.setAccount(JsonUtil.getString(json, "token"));
        data.setTicket(JsonUtil.getString(json, "sessionid"));
        data.setThirdUserId(JsonUtil.getString(json, "serverflag"));
        data.setLoginTime(JsonUtil.getLong(json, "timestamp"));
        // The adult flag is true only when loginflag is 0.
        data.setAdult(JsonUtil.getInt(json, "loginflag") == 0);
        data.setSessionKey(JsonUtil.getString(json, "inheritancecode"));
        // 解析绑定类型，设置绑定信息
        data.setNewUser(isPlatformBound(1, platformInfos));
        data.setBound(isPlatformBound(3, platformInfos));
        data.setEmailBound(isPlatformBound(4, platformInfos));
        data.setPhoneBound(isPlatformBound(7, platformInfos));
        data.setLoggedIn(isPlatformBound(6, platformInfos));
        data.setAppleBound(isPlatformBound(8, platformInfos));
        // This one flag comes from the top-level "onestorelag" key equal to 1, not from the
        // platform list.
        data.setGoogleBound(JsonUtil.getInt(json, "onestorelag") == 1);
        data.setTwitterBound(isPlatformBound(100, platformInfos));
        data.setHuaweiBound(isPlatformBound(5, platformInfos));
        data.setNaverBound(isPlatformBound(9, platformInfos));
        data.setRefreshToken(JsonUtil.getString(json, "platuser"));
        data.setThirdPlatforms(platformInfos);
        // True whenever the platform list had at least one entry, whatever those entries' flags
        // are.
        data.setPasswordSet(!platformInfos.isEmpty());
        // Falls back to -1 when "realName" is not present, by way of the default passed to getInt.
        data.setSubAccountId(Integer.valueOf(JsonUtil.getInt(json, "realName", -1)));
        data.setGuest(JsonUtil.getInt(json, "verifyPhone") == 1);

        // Runs during parsing, so the preferences are written before onSuccess runs.
        saveBehaviour(data.getNickname());

        return data;
    }

    /**
     * Writes both preference keys only when accountType is not -1; with -1, nothing is stored.
     */
    private void saveBehaviour(String userName) {
        if (this.accountType != -1) {
            PrefsUtils.put("behaviour_account_type", Integer.valueOf(this.accountType));
            PrefsUtils.put("behaviour_username", userName);
        }
    }

    /**
     * A missing or empty "tinfolist" gives an empty map. If two entries share a type, the later
     * one replaces the earlier in the map.
     */
    private Map<Integer, ThirdPlatformInfo> parseThirdPlatforms(JSONObject json) {
        Map<Integer, ThirdPlatformInfo> ret = new HashMap<>();
        JSONArray array = JsonUtil.getJSONArray(json, "tinfolist");
        if (array != null && array.length() > 0) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject info = array.optJSONObject(i);
                int type = JsonUtil.getInt(info, "type");
                int flag = JsonUtil.getInt(info, "flag");
                String un = JsonUtil.getString(info, "un");
                ThirdPlatformInfo thirdPlatformInfo = new ThirdPlatformInfo(type, flag, un);
                ret.put(type, thirdPlatformInfo);
            }
        }
        return ret;
    }

    /**
     * True only when the map holds an entry for this type whose flag is 1. For example, with
     * entries {type 3 flag 1, type 4 flag 0}, type 3 gives true, while types 4 and 7 give false.
     */
    private boolean isPlatformBound(int type, Map<Integer, ThirdPlatformInfo> platformInfos) {
        boolean ret = false;
        if (platformInfos != null && !platformInfos.isEmpty()) {
            ThirdPlatformInfo platformInfo = platformInfos.get(type);
            if (platformInfo != null && platformInfo.getFlag() == 1) {
                ret = true;
            }
        }
        return ret;
    }

}
