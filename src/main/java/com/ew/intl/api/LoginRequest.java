/*
 * Logs in through the login module, turns the reply into UserData, records which third-party
 * platforms are bound and, on success, stores the user as the logged-in account. parseJson builds
 * the UserData and, through saveBehaviour, writes the account type and user name to preferences.
 * notifySuccess then saves GlobalData, sets the AppsFlyer customer id and tells SdkManager before
 * passing the result on. On failure, notifyError drops stored user data when saveAccount is set.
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

/**
 * 请求，登录
 *
 */
class LoginRequest extends BaseRequest<UserData> {

    private static final String TAG = LogUtils.makeTag(LoginRequest.class.getName());

    /**
     * When true, a failed login also clears the user data DataManager holds for this context.
     */
    protected final boolean saveAccount;

    /**
     * A value of -1 turns off recording the login behaviour in preferences.
     */
    private final int accountType;

    /**
     * constructor
     *
     * @param retryCount  retry count
     * @param saveAccount whether to save the account
     * @param type        account type
     */
    public LoginRequest(final int retryCount, final boolean saveAccount, final int type) {
        super(retryCount);

        this.saveAccount = saveAccount;
        this.accountType = type;
    }

    /**
     * Writes behaviour_account_type and behaviour_username together so the stored pair always
     * matches. With accountType -1, neither is touched and any earlier values stay.
     */
    private void saveBehaviour(final String userName) {
        if (accountType != -1) {
            PrefsUtils.put("behaviour_account_type", accountType);
            PrefsUtils.put("behaviour_username", userName);
        }
    }

    @Override
    protected UserData parseJson(final JSONObject json) throws Exception {
        final UserData userData = new UserData();

        // parse third platforms
        final Map<Integer, ThirdPlatformInfo> platMap = parseThirdPlatforms(json);

        // The platform map is built first because both the bound flags below and setThirdPlatforms
        // read it.
        userData.setUserId(JsonUtil.getLong(json, "userid"));
        userData.setUserName(JsonUtil.getString(json, "username"));
        userData.setPassword(JsonUtil.getString(json, "password"));
        userData.setOpenId(JsonUtil.getString(json, "openid"));
        userData.setSign(JsonUtil.getString(json, "sign"));
        userData.setToken(JsonUtil.getString(json, "token"));
        userData.setSessionId(JsonUtil.getString(json, "sessionid"));
        userData.setServerFlag(JsonUtil.getString(json, "serverflag"));
        userData.setTimestamp(JsonUtil.getLong(json, "timestamp"));
        // A loginflag of 0 marks a first login; any other value, such as 1, means the account has
        // logged in before.
        userData.setFirstLogin(JsonUtil.getInt(json, "loginflag") == 0);

        userData.setInheritanceCode(JsonUtil.getString(json, "inheritancecode"));

        // Each bound flag is true only when its platform type appears in tinfolist with flag 1.
        // Types 1, 3, 4, 5, 6, 7, 8, 9, 12 and 100 are checked; any other type is kept only in the
        // thirdPlatforms map.
        userData.setBoundType1(hasPlatform(1, platMap));
        userData.setBoundType3(hasPlatform(3, platMap));
        userData.setBoundType4(hasPlatform(4, platMap));
        userData.setBoundType7(hasPlatform(7, platMap));
        userData.setBoundType6(hasPlatform(6, platMap));
        userData.setBoundType8(hasPlatform(8, platMap));
        // Reads the key onestorelag as written; the flag is set only when it equals 1.
        userData.setOneStoreFlag(JsonUtil.getInt(json, "onestorelag") == 1);
        userData.setBoundType100(hasPlatform(100, platMap));
        userData.setBoundType5(hasPlatform(5, platMap));
        userData.setBoundType9(hasPlatform(9, platMap));
        userData.setBoundType12(hasPlatform(12, platMap));

        userData.setPlatUser(JsonUtil.getString(json, "platuser"));

        // third platforms
        userData.setThirdPlatforms(platMap);
        // hasThirdPlatform is true when tinfolist held at least one entry, even if none of them
        // had flag 1.
        userData.setHasThirdPlatform(!platMap.isEmpty());

        // 实名认证
        userData.setRealNameStatus(JsonUtil.optInt(json, "realName", -1));
        // realName defaults to -1 when absent; verifyPhone defaults to 1, so a missing key counts
        // as true.
        userData.setVerifyPhone(JsonUtil.optInt(json, "verifyPhone", 1) == 1);

        // save
        saveBehaviour(userData.getUserName());

        return userData;
    }

    @Override
    protected void notifyError(final ExError error) {
        // Clearing happens before super.notifyError, so the user data is already gone when the
        // base class delivers the error.
        if (saveAccount) {
            DataManager.getInstance().clearUserData(context);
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
    protected void notifySuccess(final UserData data) {
        // save account
        final GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // The logged-out flag and the user must be set before saveGlobalData, which persists the
        // updated GlobalData.
        globalData.setLoggedOut(false);
        globalData.setUserData(data);

        DataManager.getInstance().saveGlobalData(context);

        // The AppsFlyer customer user id is set to the openId, not the numeric userId.
        AppsFlyerManager.getInstance().setCustomerUserId(data.getOpenId());

        // Listeners are notified only after saving, AppsFlyer tagging and
        // SdkManager.clearGameInfo have run, so they see the new user as current.
        SdkManager.getInstance().clearGameInfo();

        // notify
        super.notifySuccess(data);
    }

    /**
     * parse third platforms
     *
     * @param json origin json data
     * @return third platforms map
     */
    private Map<Integer, ThirdPlatformInfo> parseThirdPlatforms(final JSONObject json) {
        // Entries of tinfolist are keyed by type, so if two share a type the later one replaces
        // the earlier. A missing or empty array yields an empty map, never null.
        final Map<Integer, ThirdPlatformInfo> platMap = new HashMap<Integer, ThirdPlatformInfo>();
        final JSONArray array = JsonUtil.getJSONArray(json, "tinfolist");
        if (array != null && array.length() > 0) {
            for (int i = 0, length = array.length(); i < length; i++) {
                final JSONObject object = array.optJSONObject(i);
                final int type = JsonUtil.getInt(object, "type");
                final int flag = JsonUtil.getInt(object, "flag");
                final String userName = JsonUtil.getString(object, "un");
                final ThirdPlatformInfo info = new ThirdPlatformInfo(type, flag, userName);
                platMap.put(type, info);
            }
        }
        return platMap;
    }

    /**
     * 是否存在指定的渠道，且绑定，否则返回 false
     *
     * @param targetType target platform type
     * @param platMap    all login platforms
     * @return a flag tells whether has target platform and has bind it
     */
    private boolean hasPlatform(final int targetType, final Map<Integer, ThirdPlatformInfo> platMap) {
        // The null check covers direct callers; parseThirdPlatforms itself never returns null.
        if (platMap == null || platMap.isEmpty()) {
            return false;
        }

        final ThirdPlatformInfo info = platMap.get(targetType);
        // A type that is present with flag 0, or any value other than 1, counts as not bound.
        return info != null && info.getFlag() == 1;
    }

}
