/*
 * Defines the activation request sent to the "init" path. Its key is derived from the stored app
 * secret rather than the default, and the response content is kept in an ActivateResult. The
 * request reports a retry limit of 3.
 */
package com.lorneren.api;

import com.lorneren.bean.ActivateResult;
import com.lorneren.util.CryptoUtil;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.data.DataManager;

import org.json.JSONObject;

class InitApi extends BaseApi<ActivateResult> {

    private static final String TAG = SuperLog.prefixTag(InitApi.class.getName());

    public InitApi(int prot) {
        super(prot);
    }

    @Override
    protected String getPath() {
        return "init";
    }

    @Override
    protected ActivateResult parseData(JSONObject dataJson) throws Exception {
        ActivateResult data = new ActivateResult();
        data.setContent(JsonUtil.getString2(dataJson, "content"));
        return data;
    }

    @Override
    protected String getAppKey() {
        return CryptoUtil.deriveKey(DataManager.getInstance().getGlobalData(context).getAppSecret());
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void deliverSuccess(ActivateResult data) {
        // 激活成功
        SharedPrefsUtil.putString("activation", "1");
        // The activation flag is already stored by the time the base class delivers the result.
        super.deliverSuccess(data);
    }

    @Override
    protected int getMaxRetries() {
        return 3;
    }
}
