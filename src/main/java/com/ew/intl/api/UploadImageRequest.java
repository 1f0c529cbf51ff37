/*
 * Uploads an image to the cs module's upload-image path and returns the url from the JSON reply.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

public class UploadImageRequest extends PlatformRequest<String> {

    private static final String TAG = LogUtils.makeTag(UploadImageRequest.class.getName());

    @Override
    protected String parseText(final String response) throws Exception {
        final JSONObject json = new JSONObject(response);
        // When url is absent, optString yields an empty string instead of throwing; text that is
        // not JSON throws at the line above.
        return json.optString("url");
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getBodySuffix() {
        return "/service-api/abroad/upload-image";
    }

    @Override
    protected String getModule() {
        return "cs";
    }
}
