/*
 * Fetches share details from the login module and maps the url, icon, title and downloadurl keys
 * of the response JSON onto a new ShareData.
 */
package com.ew.intl.api;

import com.ew.intl.open.ShareData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

/**
 * 获取分享数据
 *
 */
class ShareDataRequest extends BaseRequest<ShareData> {

    private static final String TAG = LogUtils.makeTag(ShareDataRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public ShareDataRequest(final int retryCount) {
        super(retryCount);
    }

    @Override
    protected ShareData parseJson(JSONObject json) throws Exception {
        // Each call builds a fresh ShareData. The icon key feeds iconUrl and downloadurl feeds
        // downloadUrl, so renaming a server key means changing only the matching line here.
        ShareData data = new ShareData();
        data.setUrl(JsonUtil.getString(json, "url"));
        data.setIconUrl(JsonUtil.getString(json, "icon"));
        data.setTitle(JsonUtil.getString(json, "title"));
        data.setDownloadUrl(JsonUtil.getString(json, "downloadurl"));

        return data;
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
