/*
 * Runs the "init" request and turns its JSON reply into an InitData object. The base request
 * drives the call through the overridden hooks: module name, log tag, device id, server reset and
 * retry limit. parseJson maps the flat reply fields, the nested servicemsg object, the
 * customizeRule array and the loginTypeSwitch array. On success, notifySuccess stores the result
 * in the shared global data and persists it before the base class is told.
 */
package com.ew.intl.api;

import android.text.TextUtils;

import com.ew.intl.bean.CustomizeRuleData;
import com.ew.intl.bean.InitData;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.DomainUtil;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class InitRequest extends BaseRequest<InitData> {

    private static final String TAG = LogUtils.buildTag(InitRequest.class.getName());

    public InitRequest(int code) {
        super(code);
    }

    @Override
    protected String getModule() {
        return "init";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getDeviceId() {
        // The value returned here is built from the domain key in the global data, so that data
        // must already hold the key when this request is sent.
        return DomainUtil.buildDomain(DataManager.getInstance().getGlobalData(context).getDomainKey());
    }

    @Override
    protected boolean shouldResetServer() {
        // Returning true asks the base request to reset its server selection for this call.
        return true;
    }

    @Override
    protected InitData parseJson(JSONObject json) throws Exception {
        InitData data = new InitData();
        data.setContent(JsonUtil.getString(json, "content"));
        data.setLoginUrl(JsonUtil.getString(json, "loginurl"));
        data.setBusinessUrl(JsonUtil.getString(json, "businessurl"));
        data.setReportUrl(JsonUtil.getString(json, "reporturl"));
        // Any non-zero updateflag counts as true, so 2 turns the flag on just as 1 does.
        data.setUpdateFlag(JsonUtil.getInt(json, "updateflag") != 0);
        data.setTipInfo(JsonUtil.getString(json, "tipinfo"));
        data.setPackageName(JsonUtil.getString(json, "packagename"));
        data.setPrivacyPolicyUrl(JsonUtil.getString(json, "uaurl"));
        data.setServiceEmail(JsonUtil.getString(json, "serviceemail"));
        // The sense is inverted here: logflag 0 sets real-name required, and any other value
        // clears it.
        data.setRealNameRequired(JsonUtil.getInt(json, "logflag") == 0);
        // Only errtype exactly 1 enables logging; 0, 2 or a missing value leave it off.
        data.setLogEnabled(JsonUtil.getInt(json, "errtype") == 1);
        // The fallback of 1 means a reply without loginSwitch leaves the login switch on.
        data.setLoginSwitch(JsonUtil.getInt(json, "loginSwitch", 1) == 1);
        data.setCsUrl(JsonUtil.getString(json, "csurl"));
        data.setOfficialUrl(JsonUtil.getString(json, "ofurl"));
        data.setTwitterUrl(JsonUtil.getString(json, "twurl"));
        data.setTermsUrl(JsonUtil.getString(json, "termurl"));
        data.setNaverUrl(JsonUtil.getString(json, "nvinfourl"));
        data.setLineUrl(JsonUtil.getString(json, "lineurl"));
        data.setNaverOwUrl(JsonUtil.getString(json, "nvow"));
        data.setDiscordUrl(JsonUtil.getString(json, "discordUrl"));
        data.setBusinessProtocolUrl(JsonUtil.getString(json, "businessProtocol"));
        // With a fallback of 0, a missing showTrPmFlag leaves the flag off.
        data.setShowTrPm(JsonUtil.getInt(json, "showTrPmFlag", 0) == 1);
        data.setPayProtocolUrl(JsonUtil.getString(json, "payprotocol"));
        // A missing realNameSwitch is stored as -1, which keeps it apart from any value the server
        // sends.
        data.setRealNameType(JsonUtil.getInt(json, "realNameSwitch", -1));

        // If "servicemsg" is absent or not valid JSON, the exception is swallowed and the support
        // URL stays unset. The customize rules are read from their own field either way.
        try {
            JSONObject servicemsgJson = new JSONObject(JsonUtil.getString(json, "servicemsg"));
            data.setFacebookUrl(JsonUtil.getString(servicemsgJson, "servicefacebook"));
        } catch (Exception e) {
        }
        data.setCustomizeRules(parseRules(json));

        List<String> pluginList = new ArrayList<>();
        JSONArray pluginArray = JsonUtil.getJSONArray(json, "loginTypeSwitch");
        if (pluginArray != null) {
            // Empty strings in the array are skipped by the check below, so ["a","","b"] yields
            // the two entries a and b.
            for (int i = 0; pluginArray.length() > 0 && i < pluginArray.length(); i++) {
                String plugin = pluginArray.optString(i);
                if (!TextUtils.isEmpty(plugin)) {
                    pluginList.add(plugin);
                }
            }
        }
        // An empty list is passed even when loginTypeSwitch is absent, so addPluginList is called
        // on every successful parse.
        data.addPluginList(pluginList);
        return data;
    }

    /**
     * Builds a map from each rule's "key" field to its rule data. A missing or empty customizeRule
     * array gives an empty map, not null.
     */
    private Map<String, CustomizeRuleData> parseRules(JSONObject json) {
        Map<String, CustomizeRuleData> map = new HashMap<>();
        JSONArray jsonArray = JsonUtil.getJSONArray(json, "customizeRule");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                int appId = JsonUtil.getInt(object, "appId");
                int ruleId = JsonUtil.getInt(object, "ruleId");
                String key = JsonUtil.getString(object, "key");
                String value = JsonUtil.getString(object, "value");
                int type = JsonUtil.getInt(object, "type");
                // HashMap.put replaces any earlier entry, so if two rules share a key, the one
                // later in the array wins.
                map.put(key, new CustomizeRuleData(appId, ruleId, key, value, type));
            }
        }
        return map;
    }

    @Override
    protected int getMaxRetry() {
        // The base request may retry init up to this many times.
        return 3;
    }

    @Override
    protected void notifySuccess(InitData data) {
        // Logging is set up from the real-name flag just parsed. The data is then stored and
        // marked initialized, and saved before super notifies, so listeners see persisted state.
        LogUtils.init(context, data.isRealNameRequired());
        DataManager.getInstance().getGlobalData(context).setInitData(data);
        DataManager.getInstance().getGlobalData(context).setInitialized(true);
        DataManager.getInstance().saveCoreData(context);
        super.notifySuccess(data);
    }

}
