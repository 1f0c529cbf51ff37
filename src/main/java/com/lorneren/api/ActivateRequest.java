/*
 * Performs the init call: its content field becomes a SettingsData, and an activation flag is
 * stored before the success callback is posted. It allows up to three attempts instead of the base
 * class's one.
 */
package com.lorneren.api;

import com.lorneren.bean.SettingsData;
import com.lorneren.data.DataManager;
import com.lorneren.util.CryptoUtil;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.PrefsStore;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

class ActivateRequest extends BaseRequest<SettingsData> {
    private static final String TAG = SuperLog.prefixTag(ActivateRequest.class.getName());

    public ActivateRequest(int protocol) {
        super(protocol);
    }

    @Override
    protected SettingsData parseJson(JSONObject jsonObject) throws Exception {
        SettingsData data = new SettingsData();
        data.setContent(JsonUtil.optString(jsonObject, "content"));
        return data;
    }

    @Override
    protected String getEndpoint() {
        return "init";
    }

    @Override
    protected String getCacheKey() {
        // Uses the global init key passed through CryptoUtil.deriveKey instead of the base
        // key-info key, for both body encryption and reply decryption.
        return CryptoUtil.deriveKey(DataManager.getInstance().getGlobalData(context).getInitKey());
    }

    @Override
    protected int getRetryCount() {
        return 3;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void deliver(SettingsData data) {
        // Runs only after a successful parse, and stores the flag before the callback is posted to
        // the callback executor.
        PrefsStore.putString("activation", "1");
        super.deliver(data);
    }
}
