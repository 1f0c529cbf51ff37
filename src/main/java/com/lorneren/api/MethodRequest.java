/*
 * Adapts BaseRequest to plain JSON calls on protocol 0: the body is the body map serialized as
 * JSON and sent unencrypted, and the reply is read without decryption. handleResponse replaces the
 * base parsing with an envelope of code, msg, meta.tid and data, where code 0 means success, and
 * passes the data field as a string to the subclass's parseData instead of parseJson. Errors and
 * successes still go through the base deliverError and deliver.
 */
package com.lorneren.api;

import com.lorneren.net.RequestMethod;
import com.lorneren.net.RequestParams;
import com.lorneren.net.Response;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.StringUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

abstract class MethodRequest<T> extends BaseRequest<T> {
    @Override
    protected boolean isResponseEncrypted() {
        return false;
    }

    public MethodRequest(RequestMethod method) {
        super(0, method);
    }

    @Override
    protected boolean isBodyEncrypted() {
        return false;
    }

    public MethodRequest() {
        super(0);
    }

    @Override
    protected String buildBodyString() throws UnsupportedEncodingException {
        // Serializes the body map as JSON rather than the base query-style encoding; no params
        // give an empty body.
        return bodyParams == null ? "" : JsonUtil.toJsonString(bodyParams);
    }

    @Override
    protected boolean isSuccessCode(ApiResponse<?> response) {
        // Success is code 0, unlike the base rule of 200; this check runs on both the raw envelope
        // and the transformed response.
        return response.getCode() == 0;
    }

    @Override
    protected abstract String getEndpoint();

    @Override
    protected void handleResponse(Response response) {
        ErrorInfo err = new ErrorInfo(-100016, ApiErrors.getErrorMessage(context, -100016), traceId, "");
        try {
            String dataStr = response.getBody();
            String plainBodyStr;

            if (isResponseEncrypted()) {
                plainBodyStr = decrypt(dataStr, getCacheKey());
                if (StringUtils.isEmpty((CharSequence) plainBodyStr)) {
                    err.setErrorCode(-100006);
                    err.setErrorMsg(ApiErrors.getErrorMessage(context, -100006));
                    deliverError(err);
                    return;
                }
            } else {
                plainBodyStr = dataStr;
            }

            // Outer envelope: "code", "msg", "meta" and the "data" payload.
            ApiResponse<T> apiResponse = new ApiResponse<>();
            JSONObject root = new JSONObject(plainBodyStr);

            apiResponse.setCode(JsonUtil.optInt(root, "code"));
            apiResponse.setMessage(JsonUtil.optString(root, "msg"));

            ResponseMeta meta = new ResponseMeta();
            // Unlike the base class there is no fallback to a top-level tid, so the server tid
            // comes only from the meta object.
            JSONObject m1 = root.optJSONObject("meta");
            if (m1 != null) {
                meta.setTid(JsonUtil.optString(m1, "tid"));
            }
            apiResponse.setMeta(meta);

            if (!isSuccessCode(apiResponse)) {
                err.setErrorCode(JsonUtil.optInt(root, "error"));
                err.setErrorMsg(apiResponse.getMessage());
                err.setServerTid(apiResponse.getServerTid());
                err.setAlertType(JsonUtil.optInt(root, "type", 0));
                deliverError(err);
                return;
            }

            // A missing data field becomes an empty string; optString returns a nested object or
            // array as its JSON text, which parseData must accept.
            String dataPart = root.optString("data", "");
            T parsedData = parseData(dataPart);
            apiResponse.setData(parsedData);
            ApiResponse<T> result = transformResponse(apiResponse);

            if (isSuccessCode(result)) {
                deliver(result.getData());
            } else {
                err.setErrorCode(result.getCode());
                err.setErrorMsg(result.getMessage());
                err.setServerTid(result.getServerTid());
                deliverError(err);
            }
        } catch (Exception e) {
            err.setErrorCode(-100008);
            err.setErrorMsg(ApiErrors.getErrorMessage(context, -100008));
            deliverError(err);
            return;
        }
    }

    @Override
    protected final T parseJson(JSONObject jsonObject) throws Exception {
        return null;
    }

    protected abstract T parseData(String data) throws Exception;

    @Override
    protected RequestParams configureRequest(RequestParams requestParams) {
        // With the default plain body the content type is JSON; a subclass that turns body
        // encryption on sends the ciphertext as text/plain.
        requestParams.setContentType(isBodyEncrypted() ? "text/plain" : "application/json;charset=UTF-8");
        return requestParams;
    }
}
