/*
 * Builds the activation request for the "init" module. The device id it sends is a short MD5 of
 * the configured init key. The reply's "content" field becomes the ActivateResult, and success
 * saves an activation flag in preferences before the base class notifies the caller.
 */
package com.ew.intl.api;

import com.ew.intl.bean.ActivateResult;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PrefsUtils;

import org.json.JSONObject;

class ActivateRequest extends BaseRequest<ActivateResult> {
    private static final String logTag = LogUtils.buildTag(ActivateRequest.class.getName());

    public ActivateRequest(int protocol) {
        super(protocol);
    }


    @Override
    protected String getDeviceId() {
        final String key = DataManager.getInstance().getConfigData(context).getInitKey();
        return Md5Utils.md5Short(key);
    }

    @Override
    protected String getModule() {
        return "init";
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

    @Override
    protected ActivateResult parseJson(JSONObject jsonObject) throws Exception {
        ActivateResult result = new ActivateResult();
        result.setContent(JsonUtil.getString(jsonObject, "content"));
        return result;
    }

    @Override
    protected void notifySuccess(ActivateResult data) {
        // This line comes before super.notifySuccess, so the flag is already saved when the caller
        // hears of success.
        PrefsUtils.putString("activation", "1");
        super.notifySuccess(data);
    }

    @Override
    protected int getMaxRetry() {
        // Caps retries for this request at three.
        return 3;
    }

}
