/*
 * Fetches the share configuration on the "login" path and copies its fields into a ShareResult.
 */
package com.lorneren.api;

import com.lorneren.bean.ShareResult;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

/**
 * 获取分享配置
 */
class ShareConfigRequest extends BaseApi<ShareResult> {

    private static final String TAG = SuperLog.prefixTag(ShareConfigRequest.class.getName());

    public ShareConfigRequest(int id) {
        super(id);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "login";
    }

    @Override
    protected ShareResult parseData(JSONObject data) throws Exception {
        ShareResult result = new ShareResult();
        // type and shareplatform are read as ints. The remaining fields (tag, title, text, image
        // URL and share URL) are read as strings.
        result.setType(JsonUtil.getInt(data, "type"));
        result.setSharePlatform(JsonUtil.getInt(data, "shareplatform"));
        result.setTag(JsonUtil.getString(data, "tag"));
        result.setTitle(JsonUtil.getString(data, "title"));
        result.setText(JsonUtil.getString(data, "text"));
        result.setImageUrl(JsonUtil.getString(data, "imageurl"));
        result.setShareUrl(JsonUtil.getString(data, "shareurl"));
        return result;
    }
}
