/*
 * Performs the SDK initialization call on the "init" path and parses its response into
 * InnerInitData. The data includes URLs, flags, signing fields, nested popup messages and a
 * privacy-agreement config. It retries up to 3 times and sends an encoded app key taken from the
 * stored global data. On success, deliverSuccess applies the log flag, stores the init data, marks
 * the SDK initialized and persists the state before the base class hands the result on.
 */
package com.lorneren.api;

import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.PopupData;
import com.lorneren.bean.PopupInfo;
import com.lorneren.bean.PopupMsg;
import com.lorneren.data.DataManager;
import com.lorneren.openapi.PrivacyConfig;
import com.lorneren.util.ParamUtils;
import com.lorneren.util.CryptoUtil;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化接口
 */
class InitRequest extends BaseApi<InnerInitData> {

    private static final String TAG = SuperLog.prefixTag(InitRequest.class.getName());

    public InitRequest(int id) {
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

    protected boolean shouldClearToken() {
        // Returns true unconditionally. The base class decides what this flag triggers.
        return true;
    }

    @Override
    protected InnerInitData parseData(JSONObject data) throws Exception {
        InnerInitData initData = new InnerInitData();
        initData.setContent(JsonUtil.getString(data, "content"));
        initData.setLoginUrl(JsonUtil.getString(data, "loginurl"));
        initData.setBusinessUrl(JsonUtil.getString(data, "businessurl"));

        // The flag is inverted: logflag 0 enables logging, and any other value, such as 1,
        // disables it.
        initData.setLogEnabled(JsonUtil.getInt(data, "logflag") == 0);
        initData.setUpdateFlag(JsonUtil.getInt(data, "updateflag"));
        initData.setTipInfo(JsonUtil.getString(data, "tipinfo"));
        initData.setPackageName(JsonUtil.getString(data, "packagename"));
        initData.setUpdateUrl(JsonUtil.getString(data, "updateurl"));
        initData.setNFlag(JsonUtil.optInt(data, "nflag", 0));
        initData.setNUrl(JsonUtil.getString(data, "nurl"));
        initData.setSt(JsonUtil.optInt(data, "st", 0));
        initData.setAppId(JsonUtil.getString(data, "appid"));
        initData.setSignKey(JsonUtil.getString(data, "signkey"));
        initData.setChannelExtra(JsonUtil.getString(data, "channelextra"));
        initData.setMerId(JsonUtil.getString(data, "merid"));
        initData.setGameUrl(JsonUtil.getString(data, "gameurl"));
        initData.setRouteConfigUrl(JsonUtil.getString(data, "routeconfigurl"));
        // ess is true only when the value is exactly 1. It is false when the key is missing or
        // holds any other number.
        initData.setEss(JsonUtil.optInt(data, "ess", 0) == 1);

        // A PopupMsg is added for every entry in popups, even when its "list" is missing or empty.
        // PopupData is set only when popups has entries.
        JSONArray popups = data.optJSONArray("popups");
        if (ParamUtils.isNotEmpty(popups)) {
            PopupData popupData = new PopupData();
            for (int i = 0; i < popups.length(); i++) {
                PopupMsg popupMsg = new PopupMsg();
                JSONObject popupObj = popups.optJSONObject(i);
                popupMsg.setType(JsonUtil.getInt(popupObj, "type"));
                JSONArray popupArray = popupObj.optJSONArray("list");
                if (ParamUtils.isNotEmpty(popupArray)) {
                    for (int j = 0; j < popupArray.length(); j++) {
                        JSONObject object = popupArray.optJSONObject(j);
                        if (object != null) {
                            // fromJson can return null, and such items are left out of the
                            // message.
                            PopupInfo popupInfo = PopupInfo.fromJson(object);
                            if (null != popupInfo) {
                                popupMsg.addInfo(popupInfo);
                            }
                        }
                    }
                }
                popupData.addMsg(popupMsg);
            }

            initData.setPopupData(popupData);
        }
        // 解析隐私协议配置
        PrivacyConfig privacyConfig = new PrivacyConfig();
        JSONObject object = data.optJSONObject("agreementProtocol");
        if (null != object) {
            privacyConfig.setDisplayType(object.optInt("agreementPopupRule", 1));
            privacyConfig.setContent(object.optString("agreementPopupContent"));
        }
        initData.setPrivacyConfig(privacyConfig);

        return initData;
    }

    @Override
    protected int getMaxRetries() {
        return 3;
    }

    @Override
    protected String getAppKey() {
        // The key comes from the app key already in the global data, passed through
        // CryptoUtil.encode.
        return CryptoUtil.encode(DataManager.getInstance().getGlobalData(context).getAppKey());
    }

    @Override
    protected void deliverSuccess(InnerInitData data) {
        // 记录本地日志标记
        SuperLog.setDebug(context, data.isLogEnabled());

        DataManager.getInstance().getGlobalData(context).setInitData(data);
        DataManager.getInstance().getGlobalData(context).setInitialized(true);
        DataManager.getInstance().saveGlobalData(context);
        // The base delivery runs last. By then the global data already holds the init data, is
        // marked initialized and has been saved.
        super.deliverSuccess(data);
    }
}
