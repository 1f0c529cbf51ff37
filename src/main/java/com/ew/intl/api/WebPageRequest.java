/*
 * Fetches web page display data from the "login" API. parseResponse reads titles, tips, image URLs
 * and URLs from the nested "data" object. handleResponse turns a result without a czUrl into error
 * -3014 before the parent's handling would run.
 */
package com.ew.intl.api;

import android.text.TextUtils;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.WPData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class WebPageRequest extends BaseRequest<WPData> {

    private static final String TAG = LogUtils.buildTag(WebPageRequest.class.getName());

    public WebPageRequest(int code) {
        super(code);
    }

    @Override
    protected String getApiName() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected WPData parseResponse(JSONObject json) throws Exception {
        WPData data = new WPData();
        // When "data" is absent, an empty WPData is returned with no field set.
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            data.setTitle(JsonUtil.getString(dataJson, "title"));
            data.setTipTitle(JsonUtil.getString(dataJson, "tipTitle"));
            data.setTip(JsonUtil.getString(dataJson, "tip"));
            data.setFirstImgUrl(JsonUtil.getString(dataJson, "firstImgUrl"));
            data.setSecondImgUrl(JsonUtil.getString(dataJson, "secondImgUrl"));
            data.setCzUrl(JsonUtil.getString(dataJson, "czUrl"));
            data.setCallbackUrl(JsonUtil.getString(dataJson, "callbackUrl"));
        }
        return data;
    }

    @Override
    protected void onSuccess(WPData data) {
        preWorkForNotify(data);
        super.onSuccess(data);
    }

    @Override
    protected ApiResponse<WPData> handleResponse(ApiResponse<WPData> resp) {
        // The check applies only when data exists; a null data goes straight to the parent's
        // handling.
        if (resp.getData() != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one triggers the error.
            if (TextUtils.isEmpty(resp.getData().getCzUrl())) {
                resp.setCode(-3014);
                resp.setMsg(ErrorCode.getErrorMsg(SdkUtils.getContext(), -3014));
                // Returning here skips super.handleResponse, and the response carries code -3014
                // with its localized message.
                return resp;
            }
        }
        return super.handleResponse(resp);
    }

    private void preWorkForNotify(WPData data) {
    }

}
