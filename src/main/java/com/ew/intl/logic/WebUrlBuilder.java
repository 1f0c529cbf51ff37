/*
 * Builds the customer-service page address from three parts: the base URL from init data, fixed
 * app and SDK parameters, and a userinfo value. That value holds the sorted, URL-encoded user,
 * role and device fields, encrypted with the global secret key. buildUrl calls buildSignedQuery,
 * which fills the map and passes it through encodeParams and then encrypt.
 */
package com.ew.intl.logic;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.DeviceUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class WebUrlBuilder {
    private static final String TAG = LogUtils.makeTag("WebManager");

    /**
     * Any exception while building the query yields the base address alone. That address is
     * trimmed if it ended with '/', and is empty text when the base is null or empty.
     */
    public static String buildUrl(Context context, EwGameInfo ewGameInfo) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        String baseUrl = globalData.getInitData().getCsUrl();

        try {
            // One trailing slash is removed so the query is appended directly: a base ending in
            // '/' gets '?appid=' right after its last path segment.
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
            return new StringBuilder(baseUrl).append("?appid=").append(globalData.getAppId())
                    .append("&cv=564&pf=1&userinfo=")
                    .append(buildSignedQuery(context, ewGameInfo)).toString();
        } catch (Exception e) {
            return TextUtils.isEmpty(baseUrl) ? "" : baseUrl;
        }
    }

    private static String buildSignedQuery(Context context, EwGameInfo ewGameInfo) throws Exception {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        boolean loggedIn = DataManager.getInstance().isLoggedIn(context);
        UserData sdkUser = globalData.getUserData();
        // A TreeMap keeps keys in alphabetical order, so the encoded text always lists them the
        // same way, from appserverid first to username last.
        Map<String, String> params = new TreeMap<>();
        // When logged in, the current session's user fields are sent. Otherwise the last saved
        // account supplies username and openid with an empty session id, and with no saved account
        // all three are empty.
        if (loggedIn) {
            params.put("username", sdkUser.getUsername());
            params.put("openid", sdkUser.getOpenId());
            params.put("sessionid", sdkUser.getSessionId());
        } else {
            AccountInfo accountInfo = SdkHelper.getLastAccount(context);
            params.put("username", accountInfo == null ? "" : accountInfo.getUsername());
            params.put("openid", accountInfo == null ? "" : accountInfo.getOpenId());
            params.put("sessionid", "");
        }
        // A null game info sends the four server and role keys with empty values rather than
        // leaving them out.
        params.put("appserverid", ewGameInfo == null ? "" : ewGameInfo.getServerId());
        params.put("servername", ewGameInfo == null ? "" : ewGameInfo.getServerName());
        params.put("roleid", ewGameInfo == null ? "" : ewGameInfo.getRoleId());
        params.put("rolename", ewGameInfo == null ? "" : ewGameInfo.getRoleName());
        params.put("iosflag", "0");
        params.put("language", String.valueOf(SdkHelper.getLanguage(context)));
        params.put("countrycode", LanguageUtils.getCountryCode());
        params.put("channeltype", SdkManager.getVersionCode(context));
        params.put("gamename", String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo())));
        params.put("gameversion", DeviceUtil.getInstance().getVersionName(context));
        params.put("gameversioncode", String.valueOf(DeviceUtil.getInstance().getVersionCode(context)));
        params.put("sdkversionid", String.valueOf(564));
        params.put("sysversion", DeviceUtil.getInstance().getOsVersion());
        params.put("devicecode", DeviceUtil.getInstance().getDeviceCode(context));
        params.put("did", BigDataBehaviourManager.getInstance().getDeviceId());
        params.put("model", DeviceUtil.getInstance().getModel());
        params.put("resolution", "");

        String queryString = encodeParams(params);
        return encrypt(queryString, globalData.getSecretKey());
    }

    private static String encodeParams(Map<String, String> params) throws Exception {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=");
            // Null or empty values still write their key, so {a: 'x y', b: null} encodes as
            // a=x+y&b=. The last '&' is removed after the loop.
            if (StringUtils.isEmpty(entry.getValue())) {
                sb.append("");
            } else {
                sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            sb.append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Any failure in CryptoUtils.encrypt gives empty text, so buildUrl still returns an address,
     * with an empty userinfo value.
     */
    private static String encrypt(String content, String key) {
        String result = "";
        try {
            result = CryptoUtils.encrypt(content, key);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
}
