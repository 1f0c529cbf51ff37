/*
 * Maps a share response into a ShareInfo with two integer fields and five string fields. The base
 * request is given the endpoint and the log tag.
 */
package com.lorneren.api;

import com.lorneren.bean.ShareInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

class ShareRequest extends BaseRequest<ShareInfo> {

    /**
     * The class name passed through SuperLog.prefixTag and returned by getTag.
     */
    private static final String TAG = SuperLog.prefixTag(ShareRequest.class.getName());

    public ShareRequest(int protocol) {
        super(protocol);
    }

    @Override
    protected ShareInfo parseJson(JSONObject jsonObject) throws Exception {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setType(JsonUtil.optInt(jsonObject, "type"));
        // The JSON key "shareplatform" fills the platform field.
        shareInfo.setPlatform(JsonUtil.optInt(jsonObject, "shareplatform"));
        shareInfo.setTag(JsonUtil.optString(jsonObject, "tag"));
        shareInfo.setTitle(JsonUtil.optString(jsonObject, "title"));
        shareInfo.setText(JsonUtil.optString(jsonObject, "text"));
        shareInfo.setImageUrl(JsonUtil.optString(jsonObject, "imageurl"));
        shareInfo.setShareUrl(JsonUtil.optString(jsonObject, "shareurl"));
        return shareInfo;
    }

    @Override
    protected String getEndpoint() {
        return "login";
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
