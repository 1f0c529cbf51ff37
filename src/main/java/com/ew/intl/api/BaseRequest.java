/*
 * Runs one signed, optionally encrypted POST call through a fixed pipeline, subclasses supplying
 * the module, parsing and policy hooks. start loads and reorders the module's server list, then
 * the worker thread checks preconditions and network, fetches a risk token, builds the HttpRequest
 * once, and walks the server list on domain errors. A response with HTTP 200 and a body saves the
 * working server, is decrypted and parsed, and goes to notifySuccess or notifyError. notifyError
 * may rerun the whole flow after a delay. Otherwise it reports the error and, on the callback
 * executor, either shows a captcha or calls the callback.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.DomainInfo;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.DomainConfigManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.risk.RiskCallback;
import com.ew.intl.risk.CwRiskManager;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.NetworkUtils;

import com.ew.intl.util.net.RequestUtil;
import com.ew.intl.util.net.HttpRequest;
import com.ew.intl.util.net.HttpResponse;
import com.ew.intl.util.net.RequestMethod;
import com.ew.intl.util.task.TaskExecutor;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Base class for all network requests.
 *
 * This class handles:
 * 1. Parameter assembly (Query, Body, Headers)
 * 2. Security (Encryption/Decryption)
 * 3. Server endpoint selection and Failover
 * 4. Response parsing and Error handling
 *
 * @param <T> The type of the data object expected in the response.
 */
abstract class BaseRequest<T> {

    private static final String logTag = com.ew.intl.util.LogUtils.makeTag("ApiManager");

    // ==========================================
    // Fields
    // ==========================================

    // The business/protocol ID for this request (passed to logs/headers)
    protected final int protocolType;
    // Context used for accessing resources and SDK status
    protected Context context;
    // Executors for background work and callback dispatching
    protected Executor workExecutor;
    /**
     * Defaults to TaskExecutor's main executor, so callbacks and the captcha flow run there unless
     * setCallbackExecutor replaces it.
     */
    protected Executor callbackExecutor;

    // Request parameters storage
    protected TreeMap<String, Object> queryParams;
    /**
     * Created lazily by the put methods; notifyError also reads its "reqId" entry to tag errors.
     */
    protected TreeMap<String, Object> bodyParams;
    /**
     * Copied into the HttpRequest before the fixed headers in buildRequest.
     */
    protected TreeMap<String, Object> headers;
    /**
     * Sent as extra request headers, not as query or body data.
     */
    protected TreeMap<String, Object> extraParams;
    /**
     * Sent as multipart form parts (files or text) instead of the body string.
     */
    protected TreeMap<String, Object> formParams;

    // Callbacks
    protected Callback<T> callback;
    /**
     * Receives the captcha token when a captcha shown by notifyError succeeds; callback.onError is
     * not called in that case.
     */
    protected SimpleCallback<String> errorCallback;

    // Transaction Control
    protected String traceId;
    /**
     * Stays null until prepareRequest succeeds. It is then reused for every server switch and
     * every retry, so parameters changed after the first attempt are not sent.
     */
    protected HttpRequest httpRequest;
    /**
     * Counts calls to executeRequest, including retries; notifyError compares it with getMaxRetry.
     */
    protected int retryCount;
    /**
     * Set only in start, so start must run before any method that reads the server list.
     */
    protected DomainInfo serverList;

    /**
     * Constructor with default executors.
     */
    public BaseRequest(int protocolType) {
        this.context = PrefsUtils.getContext();
        this.workExecutor = TaskExecutor.getWorkExecutor();
        this.callbackExecutor = TaskExecutor.getMainExecutor();
        this.protocolType = protocolType;
        this.retryCount = 0;
        // The same 8-character id goes into the log prefix, the HttpRequest trace id and every
        // error built in handleResponse.
        this.traceId = StringUtils.randomString(8);
    }

    // ==========================================
    // Abstract Methods (Implemented by Subclasses)
    // ==========================================

    /**
     * Parse the JSON response to the target object T.
     */
    protected abstract T parseJson(JSONObject json) throws Exception;

    /**
     * Returns the module name used for server selection and risk tokens.
     */
    protected abstract String getModule();

    /**
     * Returns the key checked by isSessionValid().
     */
    protected abstract String getLogTag();

    // ==========================================
    // Extension Points & Configuration Overrides
    // ==========================================

    /**
     * Returns the server path suffix.
     */
    protected String getBodySuffix() {
        return "";
    }

    /**
     * Returns the maximum number of retries allowed.
     */
    protected int getMaxRetry() {
        return 1;
    }

    /**
     * Returns the delay (in seconds) before retrying.
     */
    protected int getRetryDelay() {
        return 2;
    }

    /**
     * Returns true if the response body should be decrypted.
     */
    protected boolean shouldEncryptResponse() {
        return true;
    }

    /**
     * Returns true if the request body should be encrypted.
     */
    protected boolean shouldEncryptBody() {
        return true;
    }

    /**
     * Returns true if the URL query parameters should be encrypted.
     */
    protected boolean shouldEncryptParam() {
        return false;
    }

    /**
     * Returns a name for this request.
     */
    protected String getRequestName() {
        return getClass().getSimpleName();
    }

    /**
     * Returns true if the server state should be reset when all servers fail.
     */
    protected boolean shouldResetServer() {
        return false;
    }

    // ==========================================
    // Helper Methods
    // ==========================================

    protected String getLogPrefix() {
        // For example, traceId "ab12cd34" and protocolType 5 give "tid[ab12cd34], 5: "; with an
        // empty traceId only "5: " remains.
        String prefix = protocolType + ": ";
        if (!StringUtils.isEmpty(traceId)) {
            prefix = "tid[" + traceId + "], " + prefix;
        }
        return prefix;
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(context);
    }

    protected boolean shouldRetryClientError(ExError error) {
        // By default a domain error is never retried here, because retryOnError has already tried
        // every server for it.
        return ErrorCode.isClientError(error) && !isDomainError(error);
    }

    protected boolean isSuccess(ApiResponse<?> response) {
        return response.getCode() == 200;
    }

    protected boolean isSessionValid() {
        return LogUtils.isEnabled(getLogTag());
    }

    protected String getDeviceId() {
        return DataManager.getInstance().getConfig(context).getSecretKey();
    }

    /**
     * The index passed in is a position in the rotated list, so it is mapped back to a position in
     * the list as stored. For example, stored [A,B,C] with saved index 2 is rotated to [C,A,B];
     * success at position 1 (A) is stored as index 0.
     */
    protected void saveServerIndex(int succIndex) {
        String server = getServerAt(succIndex);
        int index = findServerIndex(server);
        DomainConfigManager.getInstance().setCachedValue(getModule(), index);
    }

    /**
     * Rotates the server list based on the last successful server to prioritize it.
     */
    protected void rotateServerList() {
        // Get the index of the last known good server
        int serverIndex = DomainConfigManager.getInstance().getCachedValue(getModule());

        // If a valid non-primary server is known, move it to the front of the list
        if (serverIndex <= 0 || serverIndex >= serverList.getServers().size()) {
            return;
        }

        // For example, servers [A,B,C] with a saved index of 2 become [C,A,B]. An index of 0 or
        // one out of range leaves the order unchanged.
        String server = serverList.getServers().remove(serverIndex);
        serverList.getServers().add(0, server);
    }

    // ==========================================
    // Fluent Setters
    // ==========================================

    public BaseRequest<T> setWorkExecutor(Executor executor) {
        // A null executor is ignored, so the defaults set in the constructor stay in place.
        if (executor != null) {
            this.workExecutor = executor;
        }
        return this;
    }

    public BaseRequest<T> setCallbackExecutor(Executor executor) {
        if (executor != null) {
            this.callbackExecutor = executor;
        }
        return this;
    }

    public BaseRequest<T> setCallback(Callback<T> callback) {
        this.callback = callback;
        return this;
    }

    public BaseRequest<T> setCallbacks(Callback<T> callback, SimpleCallback<String> errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
        return this;
    }

    // ==========================================
    // Parameter Setters
    // ==========================================

    public void putQueryParam(String key, Object value, boolean overlay) {
        if (StringUtils.isEmpty(key)) return;
        // TreeMap keeps keys sorted, so the query and body strings built from these maps always
        // list keys in the same order.
        if (queryParams == null) queryParams = new TreeMap<>();
        CollectionUtils.put(queryParams, key, value, overlay);
    }

    public void putQueryParam(String key, Object value) {
        putQueryParam(key, value, true);
    }

    public void putQueryParams(Map<String, Object> paramsMap) {
        putQueryParams(paramsMap, true);
    }

    public void putQueryParams(Map<String, Object> paramsMap, boolean overlay) {
        if (paramsMap == null || paramsMap.isEmpty()) return;
        if (queryParams == null) queryParams = new TreeMap<>();
        CollectionUtils.putAll(paramsMap, queryParams, overlay);
    }

    public void putBodyParam(String key, Object value, boolean overlay) {
        if (StringUtils.isEmpty(key)) return;
        if (bodyParams == null) bodyParams = new TreeMap<>();
        CollectionUtils.put(bodyParams, key, value, overlay);
    }

    public void putBodyParam(String key, Object value) {
        putBodyParam(key, value, true);
    }

    public void putBodyParams(Map<String, Object> paramsMap) {
        putBodyParams(paramsMap, true);
    }

    public void putBodyParams(Map<String, Object> paramsMap, boolean overlay) {
        if (paramsMap == null || paramsMap.isEmpty()) return;
        if (bodyParams == null) bodyParams = new TreeMap<>();
        CollectionUtils.putAll(paramsMap, bodyParams, overlay);
    }

    public void putHeader(String key, Object value, boolean overlay) {
        if (StringUtils.isEmpty(key)) return;
        if (headers == null) {
            headers = new TreeMap<>();
        }
        CollectionUtils.put(headers, key, value, overlay);
    }

    /**
     * Adds a header.
     */
    public void putHeader(String key, Object value) {
        putHeader(key, value, true);
    }

    public void putHeaders(Map<String, Object> paramsMap) {
        putHeaders(paramsMap, true);
    }

    public void putHeaders(Map<String, Object> paramsMap, boolean overlay) {
        if (paramsMap == null || paramsMap.isEmpty()) return;
        if (headers == null) {
            headers = new TreeMap<>();
        }
        CollectionUtils.putAll(paramsMap, headers, overlay);
    }

    public void putFormParams(Map<String, Object> paramsMap) {
        if (paramsMap == null || paramsMap.isEmpty()) return;
        if (formParams == null) formParams = new TreeMap<>();
        CollectionUtils.putAll(paramsMap, formParams, true);
    }

    /**
     * Adds the "rct" extra parameter.
     */
    public void setRctParam(String rctParam) {
        putExtraParam("rct", rctParam);
    }

    public void putExtraParam(String key, Object value) {
        // Empty keys and null values are dropped, which lets buildRequest call toString on every
        // stored value.
        if (StringUtils.isEmpty(key) || value == null) return;
        if (extraParams == null) {
            extraParams = new TreeMap<>();
        }
        CollectionUtils.put(extraParams, key, value, true);
    }

    /**
     * Builds and reorders the server list on the caller's thread, then runs executeRequest on
     * workExecutor. Callbacks come later on callbackExecutor.
     */
    public void start() {
        // 1. Initialize Server List
        this.serverList = new DomainInfo(loadServerList());
        // 2. Optimize Server Order
        rotateServerList();
        // 3. Offload to worker thread
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                executeRequest();
            }
        });
    }

    /**
     * Main logic flow for the request.
     */
    protected void executeRequest() {
        // executeRequest is entered again by retryRequest, so this counter holds attempts, not
        // just retries. After the network check, the flow goes to the risk manager, which passes
        // the token to sendAsync.
        retryCount++;

        // 1. Pre-flight Check
        ExError preError = checkPreconditions();
        if (preError != null) {
            notifyError(preError);
            return;
        }

        // 2. Network Check
        if (!isNetworkAvailable()) {
            // Goes through notifyError like any other failure, so a missing network can still
            // trigger a retry when the retry rule accepts it.
            failWithCode(-100000);
            return;
        }

        // 3. Risk Control Token -> Send Async
        CwRiskManager.INSTANCE.getRiskTokenAsync(getModule(), this::sendAsync);
    }

    protected ExError checkPreconditions() {
        // A subclass that returns an error here stops the request before any network work, with
        // that error reported through notifyError.
        return null; // Default: No checks
    }

    protected void failWithCode(int code) {
        notifyError(buildError(code));
    }

    /**
     * Moves back onto workExecutor, so request building and the blocking HTTP call never run on
     * the risk manager's callback thread.
     */
    private void sendAsync(String rdt) {
        workExecutor.execute(() -> {
            // Prepare request data if not already prepared (e.g., during retry)
            if (httpRequest == null) {
                prepareRequest();
            }

            // Check again, prepareRequest might have failed (notified error internally)
            if (httpRequest == null) return;

            // Set again on every attempt so a retry carries the new risk token; a null token is
            // sent as an empty string.
            httpRequest.addHeader("rdt", StringUtils.nullToEmpty(rdt));
            doRequest(0);
        });
    }

    /**
     * Sends synchronously on the current thread. Every transport failure, missing response,
     * non-200 status or empty body goes to retryOnError, which decides between the next server and
     * notifyError.
     */
    protected void doRequest(int serverIndex) {
        HttpResponse resp = null;
        try {
            resp = RequestUtil.execute(httpRequest);
        } catch (Exception e) {
            ExError error = toExError(e);
            retryOnError(error, serverIndex);
            return;
        }

        if (resp == null) {
            ExError error = buildError(-100001);
            retryOnError(error, serverIndex);
            return;
        }

        if (resp.getResponseCode() != HttpURLConnection.HTTP_OK) {
            ExError error = new ExError(-100009,
                ErrorCode.getErrorMsg(context, -100009, new Object[] { resp.getResponseCode() }));
            retryOnError(error, serverIndex);
            return;
        }

        if (StringUtils.isEmpty(resp.getBody())) {
            ExError error = buildError(-100007);
            retryOnError(error, serverIndex);
            return;
        }

        // Only a 200 response with a non-empty body counts as a reachable server. A business error
        // inside the body still saves this server as the preferred one.
        saveServerIndex(serverIndex);
        DomainConfigManager.getInstance().recordFetchResult(true);
        handleResponse(resp);
    }

    /**
     * Builds the query and body in stages, each with its own error code. If any stage fails it
     * reports through failWithCode and leaves httpRequest null, which sendAsync checks.
     */
    private void prepareRequest() {
        String querySrc;
        try {
            querySrc = StringUtils.trim(buildQuery());
        } catch (Exception e) {
            failWithCode(-100004);
            return;
        }
        // An empty result is only an error when a parameter had a value, so a request whose query
        // parameters are all empty (and dropped, as an empty lid is) passes with an empty query.
        if (queryParams != null && hasValue(queryParams) && StringUtils.isEmpty(querySrc)) {
            failWithCode(-100004);
            return;
        }

        String query;
        try {
            query = encodeParam(querySrc);
        } catch (Exception e) {
            failWithCode(-100005);
            return;
        }

        // encodeParam returns "" when encryption fails, so a non-empty source that turns into an
        // empty result means the encryption failed.
        if (!StringUtils.isEmpty(querySrc) && StringUtils.isEmpty(query)) {
            failWithCode(-100003);
            return;
        }

        String bodySrc;
        try {
            bodySrc = StringUtils.trim(buildBody());
        } catch (Exception e) {
            failWithCode(-100012);
            return;
        }
        if (bodyParams != null && !bodyParams.isEmpty() && StringUtils.isEmpty(bodySrc)) {
            failWithCode(-100012);
            return;
        }

        String body;
        try {
            body = encryptBody(bodySrc);
        } catch (Exception e) {
            failWithCode(-100013);
            return;
        }

        if (!StringUtils.isEmpty(bodySrc) && StringUtils.isEmpty(body)) {
            failWithCode(-100011);
            return;
        }

        // Always starts at index 0, the first entry of the rotated list. customizeRequest runs
        // last so subclasses see the fully built request.
        String url = buildUrl(0);
        httpRequest = customizeRequest(buildRequest(url, query, body));
    }

    private static boolean hasValue(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (value != null && !String.valueOf(value).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The body suffix is appended to the server string as is, with no separator added.
     */
    protected String buildUrl(int serverIndex) {
        return getServerAt(serverIndex) + getBodySuffix();
    }

    /**
     * Non-domain errors are reported at once. A domain error moves to the next server by changing
     * only the URL of the existing request and calling doRequest again on the same thread.
     */
    protected void retryOnError(ExError error, int serverIndex) {
        // Only domain errors move on to the next server
        if (!isDomainError(error)) {
            notifyError(error);
            return;
        }

        // With three servers, failures at index 0 and 1 move on to 1 and 2; a failure at index 2
        // gives 3 <= 2 false and falls through.
        if (serverIndex + 1 <= serverList.getServers().size() - 1) {
            String url = buildUrl(serverIndex + 1);
            httpRequest.setUrl(url);
            doRequest(serverIndex + 1);
            return;
        }

        // All servers failed
        if (shouldResetServer()) {
            // This only counts a failure in DomainConfigManager; the current request still reports the error
            // below.
            DomainConfigManager.getInstance().recordFetchResult(false);
        }

        // This can still lead to a retry in notifyError when shouldRetryClientError accepts the
        // error.
        notifyError(error);
    }

    /**
     * Checks if the error constitutes a domain issue.
     */
    protected boolean isDomainError(ExError error) {
        return ErrorCode.isDomainError(error);
    }

    /**
     * Blocks the current worker thread for getRetryDelay seconds (2 by default, so 2000 ms).
     * executeRequest then reuses the existing httpRequest, so prepareRequest is skipped.
     */
    protected void retryRequest(HttpRequest request) {
        TaskExecutor.sleep(getRetryDelay() * 1000L);
        executeRequest();
    }

    private com.ew.intl.util.net.HttpRequest buildRequest(String url, String params, String body) {
        com.ew.intl.util.net.HttpRequest request = new com.ew.intl.util.net.HttpRequest();
        request.setUrl(url);
        request.setQuery(params);
        request.setBody(body);
        request.addHeaders(headers);
        request.setMethod(RequestMethod.POST);
        request.setTraceId(traceId);
        request.addParams(formParams);

        // These fixed headers are added after the caller's header map, and extra parameters are
        // added last.
        request.addHeader("Accept-Language", getAcceptLanguage());
        request.addHeader("prot", String.valueOf(protocolType));
        request.addHeader("aid", DataManager.getInstance().getAppConfig().getAppId());
        request.addHeader("sver", String.valueOf(565));
        request.addHeader("ai", DataManager.getInstance().getAppConfig().getAppId());
        request.addHeader("ci", String.valueOf(SdkConfig.getInstance().getChannelId()));
        request.addHeader("pi", DataManager.getInstance().getAppConfig().getPacketId());
        request.addHeader("pf", "1");
        request.addHeader("cv", String.valueOf(565));
        request.addHeader("token", "");

        // Extra parameters go out as headers with their toString values.
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }

        return request;
    }

    /**
     * Hook to allow subclasses to modify the request (headers, etc) before sending.
     */
    protected com.ew.intl.util.net.HttpRequest customizeRequest(com.ew.intl.util.net.HttpRequest request) {
        return request;
    }

    /**
     * Only Chinese with country CN gives a region tag, "zh-CN"; zh_TW gives "zh" and en_US gives
     * "en".
     */
    private String getAcceptLanguage() {
        Locale locale = LanguageUtils.getLocale(PrefsUtils.getContext());
        String language = StringUtils.nullToEmpty(locale.getLanguage());
        if (TextUtils.equals("zh", language.toLowerCase()) && locale.getCountry().equalsIgnoreCase("cn")) {
            return "zh-CN";
        }
        return language;
    }

    /**
     * When enabled, returns "enc=" plus the value from decryptValue with the device id as salt, or
     * "" if that fails.
     */
    protected String encodeParam(String src) {
        if (!shouldEncryptParam()) {
            return src;
        }
        String enc = decryptValue(src, getDeviceId());
        if (StringUtils.isEmpty(enc)) {
            return "";
        }
        return "enc=" + enc;
    }

    protected String buildQuery() throws Exception {
        return RequestUtil.buildParams(queryParams, false, true);
    }

    /**
     * With no body parameters this returns "", which prepareRequest accepts without error.
     */
    protected String buildBody() throws UnsupportedEncodingException {
        if (bodyParams == null) return "";
        return RequestUtil.buildParams(bodyParams, true, false);
    }

    /**
     * Unlike encodeParam, this returns the encrypted string with no prefix.
     */
    protected String encryptBody(String src) {
        if (!shouldEncryptBody()) {
            return src;
        }
        return StringUtils.nullToEmpty(decryptValue(src, getDeviceId()));
    }

    /**
     * Calls CryptoUtils.encrypt with the given salt. Empty input or any exception gives "", which
     * the callers turn into error codes.
     */
    protected String decryptValue(String src, String salt) {
        if (StringUtils.isEmpty(src)) {
            return "";
        }
        try {
            return CryptoUtils.encrypt(src, salt);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Handles the HTTP response, parses JSON, and triggers callbacks.
     */
    protected void handleResponse(HttpResponse resp) {
        // Starts with a generic error that already carries traceId; each failure path below
        // overwrites only its code and message.
        ExError error = new ExError(-100016, ErrorCode.getErrorMsg(context, -100016), traceId, null);
        try {
            // Only the first "risk-scene" header value is kept, for the captcha flow in
            // notifyError.
            List<String> riskScene = resp.getHeaders().get("risk-scene");
            if (CollectionUtils.isNotEmpty(riskScene)) {
                error.setRiskScene(StringUtils.nullToEmpty(riskScene.get(0)));
            }

            String bodyStr = resp.getBody();

            if (shouldEncryptResponse()) {
                // encryptValue returns "" when decryption fails, which is reported as -100006
                // before any JSON parsing.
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

            responseObj.setCode(JsonUtil.getInt(json, "status"));
            responseObj.setMsg(JsonUtil.getString(json, "errorMsg"));
            Meta meta = new Meta();

            JSONObject metaJson = json.optJSONObject("meta");
            if (metaJson != null) {
                meta.setTid(JsonUtil.getString(metaJson, "tid"));
            }

            // Falls back to a top-level "tid" only when the "meta" object gave no tid.
            if (meta.tid == null) {
                meta.setTid(json.optString("tid"));
            }

            responseObj.setMeta(meta);

            if (!isSuccess(responseObj)) {
                error.setErrorType(0);
                // The reported code comes from the "error" field, not from "status". The "type"
                // field defaults to 0 when it is missing.
                error.setCode(JsonUtil.getInt(json, "error"));
                error.setMsg(responseObj.getMsg());
                error.setServerTid(responseObj.getServerTid());
                error.setAlertType(JsonUtil.optInt(json, "type", 0));
                notifyError(error);
                return;
            }

            // parseJson gets a new JSONObject built from the whole body, not just a data field.
            T data = parseJson(new JSONObject(bodyStr));
            responseObj.setData(data);

            // A subclass can turn a success into a failure here. In that case the code and message
            // reported below come from the adjusted response object.
            ApiResponse<T> adjusted = adjustResponse(responseObj);

            // Only successes that still pass after adjustResponse are recorded with
            // PendingResultRegistry, together with the request URL and server tid.
            if (isSuccess(adjusted)) {
                com.ew.intl.behaviour.PendingResultRegistry.getInstance().register(adjusted.getData(),
                    new com.ew.intl.behaviour.LoginResult2(httpRequest.getUrl(), adjusted.getServerTid()));
                notifySuccess(adjusted.getData());
                return;
            }

            error.setCode(adjusted.getCode());
            error.setMsg(adjusted.getMsg());
            error.setServerTid(adjusted.getServerTid());
            notifyError(error);

        } catch (Exception e) {
            // Any exception, including one thrown by parseJson or subclass code, ends as -100008
            // with the risk scene and traceId set earlier.
            error.setCode(-100008);
            error.setMsg(ErrorCode.getErrorMsg(context, -100008));
            notifyError(error);
        }
    }

    /**
     * Calls CryptoUtils.decrypt with the device id as salt, or returns the input unchanged when
     * response encryption is off; a failure gives "".
     */
    protected String encryptValue(String src, String salt) {
        if (!shouldEncryptResponse()) {
            return src;
        }
        try {
            return CryptoUtils.decrypt(src, salt);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hook called only after a success status. It returns the same object unless a subclass
     * overrides it.
     */
    protected ApiResponse<T> adjustResponse(ApiResponse<T> respData) {
        return respData;
    }

    /**
     * A timeout gives -100010, an unknown host gives -100017, and any other exception gives
     * -100001.
     */
    protected ExError toExError(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new ExError(-100010, ErrorCode.getErrorMsg(context, -100010));
        } else if (e instanceof UnknownHostException) {
            return new ExError(-100017, ErrorCode.getErrorMsg(context, -100017));
        }
        return new ExError(-100001, ErrorCode.getErrorMsg(context, -100001));
    }

    /**
     * Runs on callbackExecutor; with no callback set, the result is dropped.
     */
    protected void notifySuccess(final T data) {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * The retry check comes first. A retried error is not reported and reaches no callback; only
     * the last attempt's error does.
     */
    protected void notifyError(final ExError error) {
        // With the default getMaxRetry of 1, retryCount is already 1 after the first attempt and 1
        // < 1 is false, so base requests never retry.
        if (shouldRetryClientError(error) && retryCount < getMaxRetry()) {
            retryRequest(httpRequest);
            return;
        }

        if (bodyParams != null && bodyParams.containsKey("reqId")) {
            error.setRequestId(String.valueOf(bodyParams.get("reqId")));
        }

        // httpRequest is null when preconditions, the network check or prepareRequest failed, so
        // the URL is empty then.
        error.setRequestUrl(httpRequest == null ? "" : httpRequest.getUrl());
        BigDataBehaviourManager.getInstance().reportError(error);

        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Captcha errors show a captcha; other errors go to the callback
                if (CwRiskManager.INSTANCE.isCaptchaEnabled() && isCaptchaError(error.getCode())) {
                    // The captcha path needs both the risk manager's captcha switch and the
                    // matching code. Failing either, the error goes to callback.onError.
                    showCaptcha(error.getRiskScene(), error, token -> {
                        if (errorCallback != null) {
                            errorCallback.callback(token);
                        }
                    });
                } else if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Builds an error object from a known code.
     */
    private ExError buildError(int errorCode) {
        return new ExError(errorCode, ErrorCode.getErrorMsg(context, errorCode));
    }

    private static boolean isCaptchaError(int code) {
        return code == 11300;
    }

    /**
     * Static and outside the request state. On success the token goes to the result callback; on
     * failure the outcome is only reported to BigDataBehaviourManager.
     */
    private static void showCaptcha(String riskScene, ExError error, SimpleCallback<String> resultCallback) {
        String userId = null;
        // userId stays null when there is no user, and that null is passed to every
        // BigDataBehaviourManager call.
        if (DataManager.getInstance() != null && DataManager.getInstance().getUser() != null) {
            userId = String.valueOf(DataManager.getInstance().getUser().getUserId());
        }
        BigDataBehaviourManager.getInstance().onCaptchaShow(error.getServerTid(), riskScene, userId);

        String finalUserId = userId;
        CwRiskManager.INSTANCE.showCaptcha(PrefsUtils.getContext(), new RiskCallback() {
            @Override
            public void onSuccess(String token) {
                BigDataBehaviourManager.getInstance().onCaptchaSuccess(token, riskScene, error.getServerTid(), finalUserId);
                if (resultCallback != null) {
                    resultCallback.callback(token);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // Code "5" and message "closed" give "(5)closed".
                String errMsg = "(" + code + ")" + message;
                BigDataBehaviourManager.getInstance().onCaptchaFailed(-120001, errMsg, riskScene, error.getServerTid(), finalUserId);
            }
        });
    }

    /**
     * Loads the server list configuration.
     */
    private DomainInfo loadServerList() {
        DomainInfo list = DomainConfigManager.getInstance().getDomain(getModule());
        // Callers get an empty DomainInfo instead of null when the module has none.
        if (list == null) {
            list = new DomainInfo("", null);
        }
        return list;
    }

    /**
     * Finds the index of a server URL in the loaded list.
     */
    private int findServerIndex(String server) {
        if (TextUtils.isEmpty(server)) {
            return 0;
        }
        // Searches a freshly loaded list, not the rotated serverList, so the result is a position
        // in the order as stored.
        DomainInfo list = loadServerList();
        if (list == null || CollectionUtils.isEmpty(list.getServers())) {
            return 0;
        }
        for (int i = 0; i < list.getServers().size(); i++) {
            if (TextUtils.equals(list.getServers().get(i), server)) {
                return i;
            }
        }
        // A server that is not found maps to 0, so saveServerIndex then stores the first server.
        return 0;
    }

    protected String getServerAt(int serverIndex) {
        // An index past the end is clamped to the last server, so index 5 with three servers gives
        // index 2. An empty list makes the index -1, which returns "".
        if (serverIndex > serverList.getServers().size() - 1) {
            serverIndex = serverList.getServers().size() - 1;
        }
        if (serverIndex < 0) {
            return "";
        }
        return serverList.getServers().get(serverIndex);
    }
}
