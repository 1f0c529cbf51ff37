/*
 * Sends one API call through a fixed pipeline: callers fill sorted query, body and header maps,
 * execute() moves to the worker executor, prepareRequest() encodes and optionally encrypts both
 * parts into a RequestParams, and sendRequest() posts it to the endpoint's routes in order until
 * one answers. handleResponse() decrypts the reply, checks its status and hands the payload to the
 * subclass's parseJson(). Every outcome ends in deliver() or deliverError(), which post to the
 * callback executor. The index of the route that answered is stored per endpoint in
 * DomainConfigManager, and that route is moved to the front when the next request is built.
 * attempts, shared by doRequest() and deliverError(), bounds whole-request retries, while
 * transport failures instead advance through the route list.
 */
package com.lorneren.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.SdkConfig;
import com.lorneren.bigdata.behaviour.BehaviourManager;
import com.lorneren.bigdata.behaviour.BehaviourPair;
import com.lorneren.bigdata.behaviour.BehaviourRegistry;
import com.lorneren.bean.AreaInfo;
import com.lorneren.data.DataManager;
import com.lorneren.logic.DomainConfigManager;
import com.lorneren.logic.SDKUtils;
import com.lorneren.logic.SdkCore;
import com.lorneren.net.RequestMethod;
import com.lorneren.net.RequestParams;
import com.lorneren.net.RequestUtil;
import com.lorneren.net.Response;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.util.CollectionUtil;
import com.lorneren.util.DecryptUtil;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.task.TaskExecutors;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

abstract class BaseRequest<T> {
    private static final String TAG = SuperLog.prefixTag("BaseApi");
    /**
     * Sent as the prot header and shown in getLogPrefix.
     */
    protected final int protocol;
    /**
     * Route list for this endpoint, reordered once in the constructor by applyRouteFailover; its
     * size limits how many routes handleError tries.
     */
    protected final AreaInfo areaInfo;
    /**
     * Eight random characters, set on the request and copied into the ErrorInfo that
     * handleResponse builds.
     */
    protected String traceId;

    protected ApiCallback<T> callback;
    protected SimpleCallback<String> errorCallback;

    /**
     * Requests run on the worker executor and callbacks are posted to the callback executor; the
     * setters below replace either one but ignore null.
     */
    protected Executor workerExecutor = TaskExecutors.getWorkerExecutor();
    protected Executor callbackExecutor = TaskExecutors.getCallbackExecutor();

    /**
     * Stays null until prepareRequest finishes without an error; execute and doRequest use that to
     * tell whether there is anything to send.
     */
    protected RequestParams request;
    /**
     * TreeMaps keep keys sorted, so the encoded query and body list parameters in key order
     * whatever order they were added in.
     */
    protected TreeMap<String, Object> queryParams;
    protected TreeMap<String, Object> bodyParams;
    protected TreeMap<String, Object> headerParams;

    /**
     * Counts doRequest calls; deliverError compares it with getRetryCount to decide whether
     * another attempt is allowed.
     */
    protected int attempts = 0;
    protected RequestMethod method = RequestMethod.POST;
    protected Context context;
    /**
     * When set, getRouteAt returns it for every index, so route failover keeps sending to this
     * same address.
     */
    protected String fixedEndpoint;

    /**
     * getEndpoint is called from every constructor, through loadAreaInfo and applyRouteFailover,
     * before subclass constructors run, so overrides must not depend on subclass fields.
     */
    public BaseRequest(int protocol) {
        this.context = SDKUtils.getContext();
        this.protocol = protocol;
        this.traceId = StringUtils.randomString(8);
        areaInfo = new AreaInfo(loadAreaInfo());
        applyRouteFailover();
    }

    public BaseRequest(int protocol, RequestMethod method) {
        this.context = SDKUtils.getContext();
        this.protocol = protocol;
        this.traceId = StringUtils.randomString(8);
        this.areaInfo = new AreaInfo(loadAreaInfo());
        this.method = method;
        applyRouteFailover();
    }

    public BaseRequest(String fixedEndpoint, int protocol, RequestMethod method) {
        this.context = SDKUtils.getContext();
        this.protocol = protocol;
        this.traceId = StringUtils.randomString(8);
        this.areaInfo = new AreaInfo(loadAreaInfo());
        this.method = method;
        this.fixedEndpoint = fixedEndpoint;
        applyRouteFailover();
    }

    /**
     * Returns the locale's language code, turning zh with country CN into zh-CN; zh with TW stays
     * zh, and a missing language gives an empty string.
     */
    private String getAcceptLanguage() {
        Locale locale = LanguageUtils.getDefaultLocale(SDKUtils.getContext());

        String lang = StringUtils.nullToEmpty(locale.getLanguage());
        if ((TextUtils.equals("zh", lang.toLowerCase())) && (locale.getCountry().equalsIgnoreCase("cn"))) {
            lang = "zh-CN";
        }

        return lang;
    }

    public void addQuery(String key, Object value) {
        addQuery(key, value, true);
    }

    public void setRct(String rct) {
        addHeader("rct", rct);
    }

    /**
     * Falls back to an AreaInfo built from an empty string and null when DomainConfigManager has
     * no route info for the endpoint, so the constructor always gets a non-null value.
     */
    protected AreaInfo loadAreaInfo() {
        AreaInfo route = DomainConfigManager.getInstance().getRouteInfo(getEndpoint());
        if (route == null) {
            route = new AreaInfo("", null);
        }
        return route;
    }

    /**
     * Stores the index of the route that just answered, which applyRouteFailover reads back as
     * failCount; indexOfRoute gives 0 when the route is not found.
     */
    protected void recordRouteSuccess(int attempts) {
        int successCode = indexOfRoute(getRouteAt(attempts));
        DomainConfigManager.getInstance().setFailCount(getEndpoint(), successCode);
    }

    protected String getCacheKey() {
        return DataManager.getInstance().getGlobalData(context).getKeyInfo().getKey();
    }

    /**
     * Decides both whether handleResponse decrypts the reply and whether decrypt does anything.
     */
    protected boolean isResponseEncrypted() {
        return true;
    }

    /**
     * For protocol 12 and trace id ab12cd34 this gives "tid[ab12cd34], 12: "; with an empty trace
     * id only "12: ".
     */
    protected String getLogPrefix() {
        String protocolName = protocol + ": ";
        if (StringUtils.isEmpty((CharSequence) traceId)) {
            return protocolName;
        } else {
            return "tid[" + traceId + "], " + protocolName;
        }
    }

    protected String getPathSuffix() {
        return "";
    }

    protected String getRequestName() {
        return getClass().getSimpleName();
    }

    protected abstract String getTag();

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * If prepareRequest failed, its error went through deliverError, which either delivered it
     * with request still null or retried through doRequest and raised attempts; comparing attempts
     * keeps this path from sending the same request a second time.
     */
    public void execute() {
        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int attemptsBefore = attempts;
                prepareRequest();
                if (request != null && attempts == attemptsBefore) {
                    doRequest();
                }
            }
        });
    }

    protected void doRequest() {
        ErrorInfo errorInfo;
        // Incremented before any check, so even a precondition or network failure uses up one of
        // the getRetryCount attempts.
        attempts++;
        if ((errorInfo = checkPreconditions()) != null) {
            deliverError(errorInfo);
            return;
        }
        if (!isNetworkAvailable()) {
            reportErrorCode(-100000);
            return;
        }

        // Reached on a retry after prepareRequest failed; the request is rebuilt and, as in
        // execute, dropped if that build already delivered or retried.
        if (request == null) {
            int attemptsBefore = attempts;
            prepareRequest();
            if (request == null || attempts != attemptsBefore) {
                return;
            }
        }

        // Every attempt starts again from route 0.
        sendRequest(0);
    }

    /**
     * recordRouteSuccess stores the index of the route that answered, and that route is moved to
     * the front. Example: routes [A, B, C] with a stored 2 become [C, A, B]; a stored 0 leaves the
     * order alone.
     */
    protected void applyRouteFailover() {
        int failCount = DomainConfigManager.getInstance().getFailCount(getEndpoint());
        if (failCount > 0) {
            String urlStr = areaInfo.getRoutes().remove(failCount);
            areaInfo.getRoutes().add(0, urlStr);
        }
    }

    /**
     * Searches a list loaded again through loadAreaInfo rather than areaInfo, whose order
     * applyRouteFailover may have changed; an empty route, an empty list or no match all give 0.
     * Example: areaInfo [C, A, B] from a loaded [A, B, C], a success on index 0 (C) stores 2
     * again.
     */
    private int indexOfRoute(String route) {
        if (TextUtils.isEmpty(route)) {
            return 0;
        }
        AreaInfo routeInfo = loadAreaInfo();
        if (routeInfo == null || CollectionUtil.isEmpty(routeInfo.getRoutes())) {
            return 0;
        }

        for (int i = 0; i < routeInfo.getRoutes().size(); i++) {
            if (TextUtils.equals(routeInfo.getRoutes().get(i), route)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Empty keys are dropped; the map is created on first use and the replace flag is passed
     * through to CollectionUtil.put.
     */
    public void addQuery(String key, Object value, boolean replace) {
        if (StringUtils.isEmpty((CharSequence) key)) {
            return;
        }
        if (queryParams == null) {
            queryParams = new TreeMap<>();
        }
        CollectionUtil.put(queryParams, key, value, replace);
    }

    protected String buildQueryString() throws Exception {
        return RequestUtil.buildQuery(queryParams, false, true);
    }

    protected boolean isTagValid() {
        return SDKUtils.showTestModeWarning(getTag());
    }

    /**
     * Encodes and encrypts the query, then the body, reporting a distinct code at the first
     * failing step and returning before request is assigned.
     */
    private void prepareRequest() {
        String queryString;
        String encQuery;
        try {
            queryString = StringUtils.sanitize(buildQueryString());
        } catch (Exception e) {
            reportErrorCode(-100004);
            return;
        }

        // Parameters that encode to nothing count as a failure, with the same code as an exception
        // while encoding.
        if (queryParams != null && !queryParams.isEmpty()) {
            if (StringUtils.isEmpty((CharSequence) queryString)) {
                reportErrorCode(-100004);
                return;
            }
        }

        try {
            encQuery = encryptQuery(queryString);
        } catch (Exception e) {
            reportErrorCode(-100005);
            return;
        }

        // Passes when there was nothing to encrypt or encryption produced text; only non-empty
        // plain text that encrypts to an empty string reports -100003.
        if (StringUtils.isEmpty((CharSequence) queryString)
                || !StringUtils.isEmpty((CharSequence) encQuery)) {

        } else {
            reportErrorCode(-100003);
            return;
        }
        String bodyString;
        String encBody;
        try {
            bodyString = StringUtils.sanitize(buildBodyString());
        } catch (Exception e) {
            reportErrorCode(-100012);
            return;
        }

        if (bodyParams != null && !bodyParams.isEmpty()) {
            if (StringUtils.isEmpty((CharSequence) bodyString)) {
                reportErrorCode(-100012);
                return;
            }
        }

        try {
            encBody = encryptBody(bodyString);
        } catch (Exception e) {
            reportErrorCode(-100013);
            return;
        }

        // Same rule for the body, reported as -100011.
        if (StringUtils.isEmpty((CharSequence) bodyString)
                || !StringUtils.isEmpty((CharSequence) encBody)) {
        } else {
            reportErrorCode(-100011);
            return;
        }

        // The first send targets route 0; handleError rewrites the URL for later routes.
        String fullUrl = buildUrl(0);
        request = configureRequest(buildRequestParams(fullUrl, encQuery, encBody));
    }

    /**
     * Route plus the subclass's path suffix, which is empty by default.
     */
    protected String buildUrl(int startIndex) {
        return getRouteAt(startIndex) + getPathSuffix();
    }

    public void addBody(String key, Object value) {
        addBody(key, value, true);
    }

    protected void reportErrorCode(int errorCode) {
        ErrorInfo errorInfo = buildErrorInfo(errorCode);
        deliverError(errorInfo);
    }

    public void addBody(String key, Object value, boolean replace) {
        if (StringUtils.isEmpty((CharSequence) key)) {
            return;
        }

        if (bodyParams == null) {
            bodyParams = new TreeMap<>();
        }

        CollectionUtil.put(bodyParams, key, value, replace);
    }

    public void addQueryParams(Map<String, Object> params) {
        addQueryParams(params, true);
    }

    public void addQueryParams(Map<String, Object> params, boolean replace) {
        if (params == null || params.isEmpty()) {
            return;
        }
        if (queryParams == null) {
            queryParams = new TreeMap<>();
        }
        CollectionUtil.putAll(params, queryParams, replace);
    }

    protected ErrorInfo checkPreconditions() {
        return null;
    }

    protected String buildBodyString() throws UnsupportedEncodingException {
        return bodyParams == null ? "" : RequestUtil.buildQuery(bodyParams, true, false);
    }

    public void addBodyParams(Map<String, Object> params) {
        addBodyParams(params, true);
    }

    public void addBodyParams(Map<String, Object> params, boolean replace) {
        if (params == null || params.isEmpty()) {
            return;
        }
        if (bodyParams == null) {
            bodyParams = new TreeMap<>();
        }
        CollectionUtil.putAll(params, bodyParams, replace);
    }

    public void addHeader(String key, Object value) {
        // Null values are ignored, so buildRequestParams can call toString on every stored header
        // value.
        if (StringUtils.isEmpty((CharSequence) key) || value == null) {
            return;
        }
        if (headerParams == null) {
            headerParams = new TreeMap<>();
        }
        CollectionUtil.put(headerParams, key, value, true);
    }

    public BaseRequest<T> setCallback(ApiCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public BaseRequest<T> setCallback(ApiCallback<T> callback, SimpleCallback<String> errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
        return this;
    }

    public BaseRequest<T> setWorkerExecutor(Executor worker) {
        if (worker != null) this.workerExecutor = worker;
        return this;
    }

    public BaseRequest<T> setCallbackExecutor(Executor callback) {
        if (callback != null) this.callbackExecutor = callback;
        return this;
    }

    /**
     * Each failure becomes an ErrorInfo passed to handleError with the index of the route used: a
     * null response gives -100002, a non-200 status -100009 with the status in its message, an
     * empty body -100007. Only a 200 with a body records the route and reaches handleResponse.
     */
    protected void sendRequest(int startIndex) {
        Response serverResponse;
        try {
            serverResponse = RequestUtil.execute(request);
        } catch (Exception e) {
            handleError(toErrorInfo(e), startIndex);
            return;
        }
        if (serverResponse == null) {
            handleError(buildErrorInfo(-100002), startIndex);
            return;
        }
        if (serverResponse.getStatusCode() != 200) {
            handleError(new ErrorInfo(-100009, ApiErrors.getFormattedErrorMessage(context, -100009, serverResponse.getStatusCode())), startIndex);
            return;
        }
        if (StringUtils.isEmpty((CharSequence) serverResponse.getBody())) {
            handleError(buildErrorInfo(-100007), startIndex);
            return;
        }
        recordRouteSuccess(startIndex);
        DomainConfigManager.getInstance().recordFailure(true);
        handleResponse(serverResponse);
    }

    /**
     * Retryable codes move on to the next route, by recursion through sendRequest, until the list
     * runs out. Example: with three routes a timeout on index 2 gives nextIndex 3, past the last
     * index 2, so the error is delivered. Other codes are delivered at once.
     */
    protected void handleError(ErrorInfo err, int startIndex) {
        if (!isRetryableCode(err.getErrorCode())) {
            deliverError(err);
            return;
        }

        int nextIndex = startIndex + 1;
        if (nextIndex > areaInfo.getRoutes().size() - 1) {
            // Only subclasses that override shouldCache ask DomainConfigManager to update its
            // config after every route failed.
            if (shouldCache()) {
                DomainConfigManager.getInstance().updateConfig(true);
            }
            deliverError(err);
        } else {
            // The existing request is reused with only its URL changed; query, body and headers
            // stay as built.
            request.setUrl(buildUrl(nextIndex));
            sendRequest(nextIndex);
        }
    }

    /**
     * Timeouts become -100010, unknown hosts -100017 and anything else -100001; all three are
     * route-retryable codes.
     */
    protected ErrorInfo toErrorInfo(Exception ex) {
        if (ex instanceof SocketTimeoutException) {
            return new ErrorInfo(-100010, ApiErrors.getErrorMessage(context, -100010));
        } else if (ex instanceof UnknownHostException) {
            return new ErrorInfo(-100017, ApiErrors.getErrorMessage(context, -100017));
        } else {
            return new ErrorInfo(-100001, ApiErrors.getErrorMessage(context, -100001));
        }
    }

    /**
     * Transport failures that handleError answers by trying the next route; shouldRetry excludes
     * them from whole-request retries.
     */
    protected boolean isRetryableCode(int errorCode) {
        switch (errorCode) {
            case -100017:
            case -100010:
            case -100009:
            case -100007:
            case -100001:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds one ErrorInfo up front, defaulting to -100016, so the first value of a risk-scene
     * header stays on whatever error this reply leads to.
     */
    protected void handleResponse(Response response) {
        ErrorInfo sdkErr = new ErrorInfo(-100016, ApiErrors.getErrorMessage(context, -100016), traceId, null);

        try {
            List<String> riskHeader = (List<String>) response.getHeaders().get("risk-scene");
            if (CollectionUtil.isNotEmpty(riskHeader)) {
                sdkErr.setRiskScene(StringUtils.nullToEmpty(riskHeader.get(0)));
            }
            String rawBody = response.getBody();
            String decryptedBody;

            if (isResponseEncrypted()) {
                // Uses the same getCacheKey value that encrypted the body; a failed or empty
                // decryption becomes -100006.
                decryptedBody = decrypt(rawBody, getCacheKey());
                if (StringUtils.isEmpty((CharSequence) decryptedBody)) {
                    sdkErr.setErrorCode(-100006);
                    sdkErr.setErrorMsg(ApiErrors.getErrorMessage(context, -100006));
                    deliverError(sdkErr);
                    return;
                }
            } else {
                decryptedBody = rawBody;
            }
            ApiResponse<T> apiResponse = new ApiResponse<>();

            JSONObject jsonResponse = new JSONObject(decryptedBody);

            // This envelope uses status for the result code and errorMsg for its message.
            int statusCode = JsonUtil.optInt(jsonResponse, "status");
            apiResponse.setCode(statusCode);
            apiResponse.setMessage(JsonUtil.optString(jsonResponse, "errorMsg"));

            ResponseMeta meta = new ResponseMeta();
            JSONObject metaObj = jsonResponse.optJSONObject("meta");
            if (metaObj != null) {
                meta.setTid(JsonUtil.optString(metaObj, "tid"));
            }
            // Takes the top-level tid when the meta object is absent or gave null.
            if (meta.tid == null) {
                meta.setTid(jsonResponse.optString("tid"));
            }
            apiResponse.setMeta(meta);

            if (!isSuccessCode(apiResponse)) {
                // A failed status is reported with the reply's error field as the code and its
                // type field as the alert type, 0 when missing.
                sdkErr.setErrorCode(JsonUtil.optInt(jsonResponse, "error"));
                sdkErr.setErrorMsg(apiResponse.getMessage());
                sdkErr.setServerTid(apiResponse.getServerTid());
                sdkErr.setAlertType(JsonUtil.optInt(jsonResponse, "type", 0));
                deliverError(sdkErr);
                return;
            }

            // Parse the data payload
            apiResponse.setData(parseJson(new JSONObject(decryptedBody)));
            // parseJson receives the whole decrypted object, not a nested field; transformResponse
            // may change the code, so the success check runs again.
            ApiResponse<T> processed = transformResponse(apiResponse);

            if (isSuccessCode(processed)) {
                // Links the parsed data to the request URL and server tid in BehaviourRegistry
                // before posting it.
                BehaviourRegistry.getInstance().register(processed.getData(), new BehaviourPair(request.getUrl(), processed.getServerTid()));
                deliver(processed.getData());
            } else {
                sdkErr.setErrorCode(processed.getCode());
                sdkErr.setErrorMsg(processed.getMessage());
                sdkErr.setServerTid(processed.getServerTid());
                deliverError(sdkErr);
            }
        } catch (Exception e) {
            // Any exception, from malformed JSON to a throwing parseJson, ends as -100008.
            sdkErr.setErrorCode(-100008);
            sdkErr.setErrorMsg(ApiErrors.getErrorMessage(context, -100008));
            deliverError(sdkErr);
        }
    }

    protected abstract T parseJson(JSONObject json) throws Exception;

    protected ApiResponse<T> transformResponse(ApiResponse<T> response) {
        return response;
    }

    protected boolean isSuccessCode(ApiResponse<?> response) {
        return response.getCode() == 200;
    }

    /**
     * Off by default, so the query goes out as plain text; when on, the result is enc= followed by
     * the ciphertext, or empty if encryption failed, which prepareRequest reports as -100003.
     */
    protected String encryptQuery(String queryString) {
        if (!isQueryEncrypted()) {
            return queryString;
        }
        String enc = encrypt(queryString, getCacheKey());
        return StringUtils.isEmpty((CharSequence) enc) ? "" : "enc=" + enc;
    }

    protected boolean isQueryEncrypted() {
        return false;
    }

    protected boolean isBodyEncrypted() {
        return true;
    }

    /**
     * On by default; a null from encrypt is turned into an empty string so prepareRequest can
     * detect a failed encryption.
     */
    protected String encryptBody(String encQuery) {
        if (!isBodyEncrypted()) {
            return encQuery;
        }
        return StringUtils.nullToEmpty(encrypt(encQuery, getCacheKey()));
    }

    protected RequestParams configureRequest(RequestParams request) {
        return request;
    }

    protected abstract String getEndpoint();

    /**
     * Whole-request retries happen only while shouldRetry allows it and attempts is below
     * getRetryCount. Otherwise the body's reqId, if present, and the request URL are attached, the
     * error is reported to BehaviourManager and the callback is posted.
     */
    protected void deliverError(final ErrorInfo sdkErr) {
        if (shouldRetry(sdkErr) && (attempts < getRetryCount())) {
            retry(request);
        } else {
            if (bodyParams != null && bodyParams.containsKey("reqId")) {
                Object val = bodyParams.get("reqId");
                sdkErr.setRequestId(String.valueOf(val));
            }
            sdkErr.setRequestUrl(request == null ? null : request.getUrl());

            BehaviourManager.getInstance().reportExceptionStart(sdkErr);

            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(sdkErr);
                    }
                }
            });
        }
    }

    /**
     * Limited to errors ApiErrors classifies as SDK errors, leaving out route-retryable codes,
     * which reach here only after every route failed.
     */
    protected boolean shouldRetry(ErrorInfo sdkErr) {
        return ApiErrors.isSdkError(sdkErr) && !isRetryableCode(sdkErr.getErrorCode());
    }

    /**
     * Blocks the current worker thread for getRetryDelaySeconds, 2 s or 2000 ms by default, then
     * runs doRequest again.
     */
    protected void retry(RequestParams request) {
        int delayMs = getRetryDelaySeconds() * 1000;
        ThreadUtils.sleep(delayMs);
        doRequest();
    }

    /**
     * Compared after doRequest has already counted the attempt, so with 1 a request that reached
     * doRequest is not retried; ActivateRequest raises it to 3.
     */
    protected int getRetryCount() {
        return 1;
    }

    protected int getRetryDelaySeconds() {
        return 2;
    }

    /**
     * A fixed endpoint wins for every index. Otherwise an index past the end is clamped to the
     * last route, e.g. 5 with three routes gives index 2, and an empty list gives an empty string.
     */
    protected String getRouteAt(int idx) {
        if (StringUtils.isNotEmpty((CharSequence) fixedEndpoint)) {
            return fixedEndpoint;
        }

        if (idx > areaInfo.getRoutes().size() - 1) {
            idx = areaInfo.getRoutes().size() - 1;
        }
        if (idx < 0) {
            return "";
        }
        return areaInfo.getRoutes().get(idx);
    }

    /**
     * Headers added through addHeader come after the fixed ones; ai and aid both carry the app id,
     * and sver and cv both carry the version code.
     */
    private RequestParams buildRequestParams(String finalUrl, String encodedQueryString, String encodedBodyString) {
        RequestParams request = new RequestParams();
        request.setUrl(finalUrl);
        request.setQuery(encodedQueryString);
        request.setBody(encodedBodyString);
        request.setMethod(method);
        request.setTraceId(traceId);

        request.addHeader("Accept-Language", getAcceptLanguage());
        request.addHeader("prot", String.valueOf(protocol));
        request.addHeader("aid", DataManager.getInstance().getAppConfig().getAppId());
        request.addHeader("sver", String.valueOf(SdkConfig.VERSION_CODE));
        request.addHeader("ai", DataManager.getInstance().getAppConfig().getAppId());
        request.addHeader("ci", SdkCore.getInstance().getChannelId2(context));
        request.addHeader("pi", DataManager.getInstance().getAppConfig().getProjectId());
        request.addHeader("pf", "1");
        request.addHeader("cv", String.valueOf(SdkConfig.VERSION_CODE));
        request.addHeader("token", "");
        if (headerParams != null) {
            Iterator<Map.Entry<String, Object>> iterator = headerParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                request.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }
        return request;
    }

    /**
     * Empty input and any exception both give an empty string, which callers treat as failed
     * encryption.
     */
    protected String encrypt(String plainText, String cacheKey) {
        if (StringUtils.isEmpty((CharSequence) plainText)) {
            return "";
        }
        try {
            return DecryptUtil.encrypt(plainText, cacheKey);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns an empty string when decryption throws; handleResponse reports that as -100006.
     */
    protected String decrypt(String encMsg, String cacheKey) {
        if (!isResponseEncrypted()) {
            return encMsg;
        }
        try {
            return DecryptUtil.decrypt(encMsg, cacheKey);
        } catch (Exception e) {
            return "";
        }
    }

    protected boolean shouldCache() {
        return false;
    }

    /**
     * Attaches the request URL once a request has been built, otherwise null.
     */
    private ErrorInfo buildErrorInfo(int errorCode) {
        ErrorInfo sdkErr = new ErrorInfo(errorCode, ApiErrors.getErrorMessage(context, errorCode));
        sdkErr.setRequestUrl(request == null ? null : request.getUrl());
        return sdkErr;
    }

    /**
     * Posts the result to the callback executor; a null callback is ignored.
     */
    protected void deliver(final T result) {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private static boolean isRateLimited(ErrorInfo err) {
        return err.getErrorCode() == 11300;
    }

    /**
     * Sends a captcha-start report, using the error's server tid as the request id together with
     * the inner user id.
     */
    private static void reportFailure(String captchaCode, ErrorInfo err, SimpleCallback<String> callback) {
        String userId = DataManager.getInstance().getInnerUserData().getUserId();
        String requestId = err.getServerTid();
        BehaviourManager.getInstance().reportCaptchaStart(requestId, captchaCode, userId);

        HashMap<String, Object> extraInfo = new HashMap<>();
        if (StringUtils.isNotEmpty((CharSequence) captchaCode)) {
            extraInfo.put("code", captchaCode);
        }
    }
}
