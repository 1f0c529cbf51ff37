/*
 * Variant of BaseApi for endpoints that take a JSON body and answer with code, msg and data
 * fields. It uses protocol 0, has no encryption or encoding by default, treats code 0 as success,
 * and passes the data field to parseDataString as a string. BaseApi's send, retry and host
 * failover flow stays as it is; only body building, response parsing and the content type change.
 */
package com.lorneren.api;

import com.lorneren.net.RequestParams;
import com.lorneren.net.RequestResult;
import com.lorneren.net.RequestMethod;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.StringUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * API client that sends a JSON body and reads code/msg/data responses.
 *
 * @param <T> Type of the parsed response data
 */
abstract class DataApi<T> extends BaseApi<T> {

  public DataApi() {
    // Protocol 0 is sent as the prot header by BaseApi.createRequest.
    super(0);
  }

  public DataApi(RequestMethod method) {
    super(0, method);
  }

  @Override
  protected abstract String getPath();

  @Override
  protected boolean useEncryption() {
    return false;
  }

  @Override
  protected boolean useEncoding() {
    return false;
  }

  @Override
  protected boolean isSuccess(ApiResult<?> apiResult) {
    return apiResult.getCode() == 0;
  }

  @Override
  protected void parseResponse(RequestResult response) {
    ErrorInfo error = new ErrorInfo(RESULT_RESPONSE_FAIL, ErrorCodes.getMessage(context, RESULT_RESPONSE_FAIL), tid, "");
    try {
      String result = response.getBody();
      if (useEncryption()) {
        result = decryptPayload(result, getAppKey());
        if (StringUtils.isEmpty(result)) {
          error.setErrorCode(RESULT_DECRYPT_FAIL);
          error.setErrorMsg(ErrorCodes.getMessage(context, RESULT_DECRYPT_FAIL));
          deliverError(error);
          return;
        }
      }
      
      ApiResult<T> res = new ApiResult<>();

      JSONObject root = new JSONObject(result);
      // Reads "code" and "msg" instead of the "status" and "errorMsg" fields BaseApi uses.
      res.setCode(JsonUtil.getInt(root, "code"));
      res.setMsg(JsonUtil.getString(root, "msg"));

      ValueHolder meta = new ValueHolder();

      // Unlike BaseApi, there is no fallback to a top-level tid, so the tid stays as meta gives
      // it.
      JSONObject jMeta = root.optJSONObject("meta");
      if (jMeta != null) {
        meta.setValue(JsonUtil.getString(jMeta, "tid"));
      }

      res.setMeta(meta);

      if (!isSuccess(res)) {
        // On failure the error code comes from the "error" field, not from "code".
        error.setErrorCode(JsonUtil.getInt(root, "error"));
        error.setErrorMsg(res.getMsg());
        error.setServerTid(res.getServerTid());
        error.setAlertType(JsonUtil.getInt(root, "type", 0));
        deliverError(error);
      } else {
        // The data field is passed on as text: {"code":0,"data":{"x":1}} hands parseDataString the
        // string {"x":1}, and a missing field hands it "".
        String data = root.optString("data", "");
        res.setData(parseDataString(data));

        ApiResult<T> processed = postProcess(res);

        // Checks the post-processed result and records no behaviour event, unlike BaseApi.
        if (isSuccess(processed)) {
          deliverSuccess(processed.getData());
        } else {
          error.setErrorCode(processed.getCode());
          error.setErrorMsg(processed.getMsg());
          error.setServerTid(processed.getServerTid());
          deliverError(error);
        }
      }
    } catch (Exception e) {
      error.setErrorCode(RESULT_RESPONSE_DATA_PARSE_FAIL);
      error.setErrorMsg(ErrorCodes.getMessage(context, RESULT_RESPONSE_DATA_PARSE_FAIL));
      deliverError(error);
    }
  }

  protected abstract T parseDataString(String res) throws Exception;

  @Override
  protected String buildBodyString() throws UnsupportedEncodingException {
    if (bodyParams == null) return "";
    // The sorted body params become a single JSON object.
    return JsonUtil.toJson(bodyParams);
  }

  @Override
  protected final T parseData(JSONObject data) throws Exception {
    return null;
  }

  @Override
  protected RequestParams decorateRequest(RequestParams request) {
    // With the default useEncoding of false, the content type is application/json;charset=UTF-8.
    String type = useEncoding() ? "text/plain" : "application/json;charset=UTF-8";
    request.setContentType(type);
    return request;
  }
}
