/*
 * Adapts the base pipeline to the "plat" module, which sends a plain JSON body and gets a plain
 * JSON reply with code 0 meaning success. handleResponse is replaced to read "code" and "msg" and
 * to give the "data" field as text to parseText. parseJson is made final and unused. No risk scene
 * is read and no PendingResultRegistry record is made.
 */
package com.ew.intl.api;

import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.JsonUtil;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Request to the platform API, which uses the "plat" module and a code/msg/data response structure.
 */
abstract class PlatformRequest<T> extends BaseRequest<T> {

    public PlatformRequest() {
        // Every platform request uses protocol type 0 for the "prot" header and log prefix.
        super(0);
    }

    // ==========================================
    // Overridden Configuration
    // ==========================================

    @Override
    protected boolean shouldEncryptResponse() {
        // With both encryption switches off, the device-id salt is never used for these requests.
        return false;
    }

    @Override
    protected boolean shouldEncryptBody() {
        return false;
    }

    /**
     * Platform requests use the "plat" module tag.
     */
    @Override
    protected String getModule() {
        return "plat";
    }

    // ==========================================
    // Request Customization
    // ==========================================

    @Override
    protected String buildBody() throws UnsupportedEncodingException {
        if (bodyParams == null) {
            return "";
        }
        // Gives the sorted body map as JSON in place of the form string built by the base class.
        return JsonUtil.toJson(bodyParams);
    }

    @Override
    protected com.ew.intl.util.net.HttpRequest customizeRequest(com.ew.intl.util.net.HttpRequest request) {
        // Switch content type based on encryption status
        // (Encrypted content is sent as text/plain, JSON is sent as application/json)
        String contentType = shouldEncryptBody() ? "text/plain" : "application/json;charset=UTF-8";
        // As long as shouldEncryptBody returns false, this is always the JSON content type.
        request.setContentType(contentType);
        return request;
    }

    @Override
    protected boolean isSuccess(ApiResponse<?> response) {
        // Platform API uses code 0 for success
        return response.getCode() == 0;
    }

    // ==========================================
    // Abstract Data Parsing
    // ==========================================

    /**
     * Parses the 'data' field of the response, which might be a raw text string or JSON.
     */
    protected abstract T parseText(String dataText) throws Exception;

    /**
     * Final and returns null, since handleResponse here calls parseText instead; subclasses cannot
     * put parsing here.
     */
    @Override
    protected final T parseJson(JSONObject json) throws Exception {
        return null;
    }

    // ==========================================
    // Response Handling
    // ==========================================

    @Override
    protected void handleResponse(com.ew.intl.util.net.HttpResponse resp) {
        ExError error = new ExError(
            -100016,
            ErrorCode.getErrorMsg(context, -100016),
            traceId,
            null
        );

        try {
            String bodyStr = resp.getBody();

            // Decrypt if configured
            if (shouldEncryptResponse()) {
                // Never runs unless a subclass turns response encryption back on.
                bodyStr = encryptValue(bodyStr, getDeviceId());

                if (StringUtils.isEmpty(bodyStr)) {
                    error.setCode(-100006);
                    error.setMsg(ErrorCode.getErrorMsg(context, -100006));
                    notifyError(error);
                    return;
                }
            }

            ApiResponse<T> responseObj = new ApiResponse<>();
            JSONObject json = new JSONObject(bodyStr);

            // Parse Platform Standard Fields
            responseObj.setCode(JsonUtil.getInt(json, "code"));
            responseObj.setMsg(JsonUtil.getString(json, "msg"));

            Meta meta = new Meta();
            JSONObject metaJson = json.optJSONObject("meta");
            // Unlike the base class, there is no fallback to a top-level "tid".
            if (metaJson != null) {
                meta.setTid(JsonUtil.getString(metaJson, "tid"));
            }
            responseObj.setMeta(meta);

            // Check Logic Status
            if (!isSuccess(responseObj)) {
                // As in the base class, the reported code comes from the "error" field, not from
                // "code".
                error.setCode(JsonUtil.getInt(json, "error"));
                error.setMsg(responseObj.getMsg());
                error.setServerTid(responseObj.getServerTid());
                error.setAlertType(JsonUtil.optInt(json, "type", 0));
                notifyError(error);
                return;
            }

            // Parse Data Payload
            T data = parseText(json.optString("data", ""));
            responseObj.setData(data);

            ApiResponse<T> adjusted = adjustResponse(responseObj);

            if (isSuccess(adjusted)) {
                // Unlike the base class, platform successes are not recorded with PendingResultRegistry.
                notifySuccess(adjusted.getData());
                return;
            }

            error.setCode(adjusted.getCode());
            error.setMsg(adjusted.getMsg());
            error.setServerTid(adjusted.getServerTid());
            notifyError(error);

        } catch (Exception e) {
            error.setCode(-100008);
            error.setMsg(ErrorCode.getErrorMsg(context, -100008));
            notifyError(error);
        }
    }
}
