package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.Response;

import org.json.JSONObject;

/**
 * Sends one batch of records. The server answers {"code":0} when it has taken them all.
 */
class UploadRequest extends BaseNetworkTask {
    @Override
    protected String getPath() {
        return "/eevent/upload";
    }

    @Override
    protected Object parseBody(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (json.optInt("code", -1) != 0) {
            throw new IllegalStateException("upload refused: " + json.optString("msg"));
        }
        Response response = new Response();
        response.setData(json.optString("data"));
        return response;
    }
}
