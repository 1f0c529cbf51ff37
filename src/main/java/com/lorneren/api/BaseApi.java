/*
 * Runs one HTTP API call off the main thread. start queues doRequest on the work executor, which
 * checks preconditions and connectivity, fetches a risk token asynchronously, then builds the
 * request once and sends it through RequestEncoder. Failures with transport-level codes move
 * forward through the route's host list, and a success records the answering host as preferred and
 * passes the body to parseResponse. Every outcome ends in deliverError or deliverSuccess, which
 * post to the callback on the callback executor; deliverError may first sleep and rerun the whole
 * flow. Subclasses supply the path, session key and parsing, and tune encryption, encoding and
 * retries through overridable hooks.
 */
package com.lorneren.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.logic.Core;
import com.lorneren.AppConfig;
import com.lorneren.bd.behaviour.BehaviourLogger;
import com.lorneren.bigdata.behaviour.BehaviourPair;
import com.lorneren.bigdata.behaviour.BehaviourRegistry;
import com.lorneren.bean.HostConfig;
import com.lorneren.data.DataManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.logic.DomainConfigManager;
import com.lorneren.net.RequestParams;
import com.lorneren.net.RequestResult;
import com.lorneren.net.RequestUtil;
import com.lorneren.net.RequestMethod;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.SimpleCallback;
import com.lorneren.risk.RiskCaptchaCallback;
import com.lorneren.risk.RiskManager;
import com.lorneren.util.CryptoUtils;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.NumberUtil;
import com.lorneren.util.ParamUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.task.TaskExecutors;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Base API client implementation supporting multiple protocols.
 *
 * @param <T> Type of the parsed response data
 */
abstract class BaseApi<T> {

  private static final String TAG = SuperLog.prefixTag("BaseApi");

  /** Log tag of the call; subclasses name their own. */
  protected String getTag() {
    return TAG;
  }

  /**
   * Negative codes mark local failures, kept apart from server error codes; the five listed in
   * isRetryableCode make retryOrFail try the next host.
   */
  protected static final int RESULT_NETWORK_UNAVAILABLE = -100000;
  protected static final int RESULT_NON_OK_STATUS = -100009;
  protected static final int RESULT_RESPONSE_SERVER_ERROR_WITH_DATA = -100001;
  protected static final int RESULT_ENCRYPT_QUERY_FAIL = -100003;
  protected static final int RESULT_ENCRYPT_FAIL = -100005;
  protected static final int RESULT_DECRYPT_FAIL = -100006;
  protected static final int RESULT_EMPTY_HTTP_RESPONSE = -100007;
  protected static final int RESULT_RESPONSE_DATA_PARSE_FAIL = -100008;
  protected static final int RESULT_RESPONSE_SERVER_ERROR = -100010;
  protected static final int RESULT_QUERY_GENERATE_FAIL = -100004;
  protected static final int RESULT_BODY_GENERATE_FAIL = -100012;
  protected static final int RESULT_BODY_ENCODE_FAIL = -100013;
  protected static final int RESULT_ENCODE_FAIL = -100011;
  protected static final int RESULT_RESPONSE_FAIL = -100016;
  protected static final int RESULT_UNKNOWN_HOST = -100017;

  protected Context context;
  /**
   * Random 8-character id per instance, set on the request and used in log prefixes and in the
   * error built by parseResponse.
   */
  protected String tid;
  /**
   * Incremented at the start of each doRequest, so the first attempt already makes it 1; with the
   * default getMaxRetries of 1, deliverError never schedules a delayed retry.
   */
  protected int retryCount = 0;
  protected final int protocol;
  /**
   * When non-empty, getHost returns it for every index, so host rotation has no effect on the URL.
   */
  protected String baseUrl;
  /**
   * Built from the route config for getPath at construction; rotateHosts reorders its host list
   * and retryOrFail walks it by index.
   */
  protected final HostConfig hostConfig;
  protected RequestMethod requestMethod = RequestMethod.POST;
  /**
   * TreeMap keeps keys sorted, so encoded query, body and header params always come out in key
   * order.
   */
  protected TreeMap<String, Object> queryParams;
  protected TreeMap<String, Object> bodyParams;
  protected TreeMap<String, Object> headerParams;
  protected ApiCallback<T> callback;
  protected SimpleCallback<String> captchaCallback;
  /**
   * Built on the first send and reused on every retry, so params added after that are not sent.
   */
  protected RequestParams request;

  protected Executor workExecutor = TaskExecutors.workExecutor();
  protected Executor callbackExecutor = TaskExecutors.mainExecutor();

  /**
   * Every constructor calls getPath (through getHostConfig and rotateHosts) before subclass fields
   * are initialized, so subclass getPath must not depend on instance state.
   */
  public BaseApi(int protocol) {
    this.context = SdkUtils.getContext();
    this.protocol = protocol;
    this.tid = NumberUtil.randomString(8, true);
    hostConfig = new HostConfig(getHostConfig());
    rotateHosts();
  }

  /**
   * A non-empty baseUrl replaces the hosts from the route config.
   */
  public BaseApi(String baseUrl, int protocol, RequestMethod method) {
    this.context = SdkUtils.getContext();
    this.protocol = protocol;
    this.tid = NumberUtil.randomString(8, true);
    hostConfig = new HostConfig(getHostConfig());
    this.requestMethod = method;
    this.baseUrl = baseUrl;
    rotateHosts();
  }

  public BaseApi(int protocol, RequestMethod method) {
    this.context = SdkUtils.getContext();
    this.protocol = protocol;
    this.tid = NumberUtil.randomString(8, true);
    this.hostConfig = new HostConfig(getHostConfig());
    this.requestMethod = method;
    rotateHosts();
  }

  /**
   * Key used for the route and risk token lookups
   */
  protected abstract String getPath();

  /**
   * Parse API response data
   */
  protected abstract T parseData(JSONObject data) throws Exception;

  /**
   * Get session key for the API
   * @return The key identifying API session
   */
  protected String getSessionKey() {
    return "";
  }

  /**
   * Pre-check before executing api
   */
  protected ErrorInfo preCheck() {
    return null;
  }

  /**
   * Controls whether parseResponse decrypts the response body with the app key.
   */
  protected boolean useEncryption() {
    return true;
  }

  /**
   * When true, encodeParam encrypts the request body with the app key.
   */
  protected boolean useEncoding() {
    return true;
  }

  /**
   * When true, the query string is encrypted and sent as a single enc parameter.
   */
  protected boolean useEncWrap() {
    return false;
  }
  
  /**
   * Seconds; retryAfterDelay multiplies by 1000, so the default waits 2000 ms.
   */
  protected int getRetryDelay() {
    return 2;
  }
  
  /**
   * Compared against retryCount in deliverError; the default of 1 allows no delayed retry.
   */
  protected int getMaxRetries() {
    return 1;
  }
  
  /**
   * When true, exhausting the host list asks DomainConfigManager to refresh its config.
   */
  protected boolean resetConfigOnFail() {
    return false;
  }

  /**
   * Get full AppKey
   */
  protected String getAppKey() {
    return DataManager.getInstance().getGlobalData(context).getAppKey();
  }

  /**
   * Build URL for the request
   */
  protected String getUrl(int idx) {
    // For example, hosts [a, b] with idx 1 give "b" followed by getSuffix().
    return getHost(idx) + getSuffix();
  }

  /**
   * Get host from domain config
   */
  protected String getHost(int idx) {
    if (StringUtils.isNotEmpty(baseUrl)) {
      return baseUrl;
    }
    // Out-of-range indexes clamp to the last host; with 3 hosts, idx 5 gives index 2, and an empty
    // list makes idx -1 and returns "".
    if (idx > hostConfig.getHosts().size() - 1) {
      idx = hostConfig.getHosts().size() - 1;
    }
    if (idx < 0) {
      return "";
    }
    return hostConfig.getHosts().get(idx);
  }

  protected HostConfig getHostConfig() {
    HostConfig config = DomainConfigManager.getInstance().getRoute(getPath());
    // Falls back to an empty config so the constructor always has something to build hostConfig
    // from.
    return config == null ? new HostConfig("", null) : config;
  }

  protected boolean isNetworkAvailable() {
    return NetworkUtils.isConnected(context);
  }

  // Move the stored preferred host to the front of this request's host list
  protected void rotateHosts() {
    // Stored preferred index for this path; 0 or an out-of-range value keeps the order, while idx
    // 2 turns [a, b, c] into [c, a, b] so index 0 is the preferred host.
    int idx = DomainConfigManager.getInstance().getLatency(getPath());
    // must also < hostConfig.getHosts().size()
    if (idx > 0 && idx < hostConfig.getHosts().size()) {
      String item = hostConfig.getHosts().remove(idx);
      hostConfig.getHosts().add(0, item);
    }
  }

  /**
   * Set API callback
   *
   * @param callback API callback instance
   * @return This API instance for method chaining
   */
  public BaseApi<T> setCallback(ApiCallback<T> callback) {
    this.callback = callback;
    return this;
  }
  
  public BaseApi<T> setCallbacks(ApiCallback<T> callback, SimpleCallback<String> captchaCallback) {
    this.callback = callback;
    this.captchaCallback = captchaCallback;
    return this;
  }

  public BaseApi<T> setCallbackExecutor(Executor executor) {
    if (executor != null) this.callbackExecutor = executor;
    return this;
  }

  public BaseApi<T> setWorkExecutor(Executor executor) {
    if (executor != null) this.workExecutor = executor;
    return this;
  }

  /**
   * Start API request execution
   */
  public void start() {
    // Only the first step is queued here; the risk token callback queues the send again on the
    // work executor.
    workExecutor.execute(new Runnable() {
      @Override
      public void run() {
        BaseApi.this.doRequest();
      }
    });
  }

  protected void doRequest() {
    // Counted before the checks, so attempts that fail in preCheck or on connectivity also use up
    // the retry budget.
    retryCount++;
    ErrorInfo error = preCheck();
    if (error != null) {
      deliverError(error);
    } else if (!isNetworkAvailable()) {
      failWithCode(RESULT_NETWORK_UNAVAILABLE);
    } else {
      // The token callback may arrive on any thread, so onRiskToken hands it back to the work
      // executor before the blocking send.
      RiskManager.INSTANCE.getRiskTokenAsync(getPath(), this::onRiskToken);
    }
  }

  private void onRiskToken(String rt) {
    runOnWorker(rt);
  }

  private void runOnWorker(String rt) {
    workExecutor.execute(() -> sendWithRiskToken(rt));
  }

  private static boolean needsCaptcha(ErrorInfo errorInfo) {
    // Only this exact server code leads to a captcha, and only when RiskManager reports captcha as
    // enabled.
    return errorInfo.getErrorCode() == 11300;
  }

  /**
   * Logs the captcha start, then shows it; on success the token is logged and passed to cb, while
   * on failure it is only logged, so neither cb nor the API callback hears about it.
   */
  private static void showCaptcha(String scene, ErrorInfo errorInfo, SimpleCallback<String> cb) {
    final String at;
    // Access token is null when no user is logged in; it is attached to every captcha log entry.
    if (DataManager.getInstance().getInnerUserData(SdkUtils.getContext()) != null) {
      at = DataManager.getInstance().getInnerUserData(SdkUtils.getContext()).getToken();
    } else {
      at = null;
    }
    BehaviourLogger.getInstance().logCaptchaStart(errorInfo.getServerTid(), scene, at);

    RiskManager.INSTANCE.showCaptcha(SdkUtils.getContext(), new RiskCaptchaCallback() {
      @Override
      public void onFailed(String code, String msg) {
        final String reason = com.lorneren.util.hutool.StrUtil.format("({}){}", new Object[]{code, msg});
        BehaviourLogger.getInstance().logCaptchaFailed(-120001, reason, scene, errorInfo.getServerTid(), at);
      }

      @Override
      public void onSuccess(String token) {
        BehaviourLogger.getInstance().logCaptchaSuccess(token, scene, errorInfo.getServerTid(), at);
        if (cb != null) cb.callback(token);
      }
    });
  }

  private void sendWithRiskToken(String riskToken) {
    // The request is built only once; later calls, such as retries after a delay, reuse it.
    if (request == null) {
      buildRequest();
    }
    // A failed build has already delivered its error through failWithCode, so nothing is sent.
    if (request == null) {
      return;
    }

    // The rdt header carries the token from RiskManager, empty when none came back.
    request.addHeader("rdt", StringUtils.nullToEmpty(riskToken));

    // Starts at host 0, which rotateHosts has already made the preferred host.
    sendRequest(0);
  }

  protected void sendRequest(int idx) {
    RequestResult response;
    try {
      // Blocking send on the current thread; any exception becomes an ErrorInfo and may move to
      // the next host.
      response = RequestUtil.execute(request);
    } catch (Exception e) {
      retryOrFail(toErrorInfo(e), idx);
      return;
    }
    if (response == null) {
      retryOrFail(createError(RESULT_RESPONSE_SERVER_ERROR_WITH_DATA), idx);
    } else if (response.getStatusCode() != 200) {
      // The message includes the HTTP status code that came back.
      retryOrFail(new ErrorInfo(RESULT_NON_OK_STATUS, ErrorCodes.getFormattedMessage(context, RESULT_NON_OK_STATUS, response.getStatusCode())), idx);
    } else if (StringUtils.isEmpty(response.getBody())) {
      retryOrFail(createError(RESULT_EMPTY_HTTP_RESPONSE), idx);
    } else {
      // Order matters: the host is stored as preferred and success is reported before parsing, so
      // a body that later fails to parse still counts as a good host.
      saveHostIndex(idx);
      DomainConfigManager.getInstance().onRequestResult(true);
      parseResponse(response);
    }
  }

  protected ErrorInfo toErrorInfo(Exception exception) {
    // Timeouts, unknown hosts and all other exceptions map to three different retryable codes.
    if (exception instanceof SocketTimeoutException) {
      return new ErrorInfo(RESULT_RESPONSE_SERVER_ERROR, ErrorCodes.getMessage(context, RESULT_RESPONSE_SERVER_ERROR));
    } else if (exception instanceof UnknownHostException) {
      return new ErrorInfo(RESULT_UNKNOWN_HOST, ErrorCodes.getMessage(context, RESULT_UNKNOWN_HOST));
    } else {
      return new ErrorInfo(RESULT_RESPONSE_SERVER_ERROR_WITH_DATA, ErrorCodes.getMessage(context, RESULT_RESPONSE_SERVER_ERROR_WITH_DATA));
    }
  }

  protected void retryOrFail(ErrorInfo error, int idx) {
    // Only transport codes move to the next host; with hosts [a, b], a failure at 0 resends to b,
    // and a failure at 1 delivers the error.
    if (isRetryableCode(error.getErrorCode())) {
      if (idx + 1 <= hostConfig.getHosts().size() - 1) {
        // Pre-increment so both the URL and the recursive sendRequest use the next index.
        String url = getUrl(++idx);
        request.setUrl(url);
        sendRequest(idx);
      } else {
        if (resetConfigOnFail()) {
          DomainConfigManager.getInstance().refreshConfig(true);
        }
        deliverError(error);
      }
    } else {
      deliverError(error);
    }
  }

  /**
   * Each stage either succeeds or delivers a specific error code and returns, leaving request null
   * so sendWithRiskToken stops.
   */
  private void buildRequest() {
    String query = null;
    try {
      query = StringUtils.nullToEmpty(buildQueryString());
    } catch (Exception e) {
      failWithCode(RESULT_QUERY_GENERATE_FAIL);
      return;
    }
    // An empty string from non-empty params counts as a failure even when no exception was thrown.
    if (queryParams != null && !queryParams.isEmpty() && StringUtils.isEmpty(query)) {
      failWithCode(RESULT_QUERY_GENERATE_FAIL);
      return;
    }

    String enQuery = null;
    try {
      // Returns the query unchanged unless useEncWrap is true.
      enQuery = wrapEncrypted(query);
    } catch (Exception e) {
      failWithCode(RESULT_ENCRYPT_FAIL);
      return;
    }
    // encryptPayload turns crypto errors into "", so an empty result from a non-empty query is the
    // only sign that encryption failed.
    if (!StringUtils.isEmpty(query) && StringUtils.isEmpty(enQuery)) {
      failWithCode(RESULT_ENCRYPT_QUERY_FAIL);
      return;
    }

    String body = null;
    try {
      body = StringUtils.nullToEmpty(buildBodyString());
    } catch (Exception e) {
      failWithCode(RESULT_BODY_GENERATE_FAIL);
      return;
    }
    if (bodyParams != null && !bodyParams.isEmpty() && StringUtils.isEmpty(body)) {
      failWithCode(RESULT_BODY_GENERATE_FAIL);
      return;
    }

    String enBody = null;
    try {
      enBody = encodeParam(body);
    } catch (Exception e) {
      failWithCode(RESULT_BODY_ENCODE_FAIL);
      return;
    }
    // Exceptions give RESULT_BODY_ENCODE_FAIL while an empty result from a non-empty body gives
    // RESULT_ENCODE_FAIL.
    if (!StringUtils.isEmpty(body) && StringUtils.isEmpty(enBody)) {
      failWithCode(RESULT_ENCODE_FAIL);
      return;
    }

    // Always the first host here; retryOrFail replaces the URL as it moves through the list.
    String url = getUrl(0);
    RequestParams rq = createRequest(url, enQuery, enBody);
    // Hook for subclasses to adjust the request, such as the content type in DataApi.
    this.request = decorateRequest(rq);
  }

  protected void failWithCode(int code) {
    deliverError(createError(code));
  }

  protected RequestParams decorateRequest(RequestParams request) {
    return request;
  }

  protected String buildQueryString() throws Exception {
    return RequestUtil.buildQuery(queryParams, false, true);
  }

  protected String buildBodyString() throws UnsupportedEncodingException {
    // No body params means an empty body, which the encoding and encryption steps pass through as
    // "".
    if (bodyParams == null) return "";
    return RequestUtil.buildQuery(bodyParams, true, false);
  }

  protected String wrapEncrypted(String str) {
    // With wrapping on, a query such as "a=1" becomes "enc=" followed by its ciphertext; an
    // encryption failure returns "".
    if (!useEncWrap()) return str;
    String enQuery = encryptPayload(str, getAppKey());
    if (StringUtils.isEmpty(enQuery)) return "";
    return "enc=" + enQuery;
  }

  protected String encodeParam(String str) {
    // Unlike wrapEncrypted, the ciphertext is sent bare, with no prefix.
    if (!useEncoding()) return str;
    return StringUtils.nullToEmpty(encryptPayload(str, getAppKey()));
  }

  protected String encryptPayload(String plainText, String key) {
    // Empty input gives "" without calling CryptoUtils; errors are swallowed into "", so callers
    // detect failure by an empty result.
    if (StringUtils.isEmpty(plainText)) return "";
    try {
      return CryptoUtils.encrypt(plainText, key);
    } catch (Exception err) {
      return "";
    }
  }

  protected String decryptPayload(String cipherText, String key) {
    // When encryption is off, the body passes through unchanged.
    if (!useEncryption()) return cipherText;
    try {
      return CryptoUtils.decrypt(cipherText, key);
    } catch (Exception err) {
      return "";
    }
  }

  // Index of the host in the configured route, 0 when not found
  private int indexOfHost(String host) {
    // An empty host maps to index 0, the default preferred position.
    if (TextUtils.isEmpty(host)) {
      return 0;
    }
    // Uses the route config from DomainConfigManager rather than the rotated hostConfig, so the
    // index matches the order rotateHosts reads: stored [a, b, c] with preference 2 rotates to [c,
    // a, b], and a success at idx 1 (host a) saves index 0.
    HostConfig config = getHostConfig();
    if (config != null && !ParamUtils.isEmpty(config.getHosts())) {
      for (int i = 0; i < config.getHosts().size(); i++) {
        if (TextUtils.equals(config.getHosts().get(i), host)) {
          return i;
        }
      }
    }
    return 0;
  }

  // Remember which host answered so later requests try it first
  protected void saveHostIndex(int idx) {
    // Turns the position in the rotated list back into the host's position in the route config
    // before storing it.
    int index = indexOfHost(getHost(idx));
    DomainConfigManager.getInstance().setLatency(getPath(), index);
  }

  private RequestParams createRequest(String url, String query, String body) {
    // URL, query, body, method and tid are set first; headers follow.
    RequestParams request = new RequestParams();
    request.setUrl(url);
    request.setQuery(query);
    request.setBody(body);
    request.setMethod(requestMethod);
    request.setTid(tid);

    request.addHeader("Accept-Language", getAcceptLanguage());
    request.addHeader("prot", String.valueOf(protocol));
    // aid and ai both carry the app id, and sver and cv both carry VERSION_CODE.
    request.addHeader("aid", DataManager.getInstance().getGlobalData(context).getAppId());
    request.addHeader("sver", String.valueOf(AppConfig.VERSION_CODE));
    request.addHeader("ai", DataManager.getInstance().getGlobalData(context).getAppId());
    request.addHeader("ci", Core.getInstance().getClientId(context));
    request.addHeader("pi", context.getPackageName());
    request.addHeader("pf", "1");
    request.addHeader("cv", String.valueOf(AppConfig.VERSION_CODE));
    // The token header is always sent empty.
    request.addHeader("token", "");

    // Caller headers, including rct from setRiskToken, are added after the fixed ones.
    if (headerParams != null) {
      for (Map.Entry<String, Object> entry : headerParams.entrySet()) {
        // putHeader rejects null values, so toString is called on stored values only.
        request.addHeader(entry.getKey(), entry.getValue().toString());
      }
    }
    return request;
  }

  private String getAcceptLanguage() {
    Locale userLocale = LanguageUtils.getDefaultLocale(SdkUtils.getContext());

    String languageCode = StringUtils.nullToEmpty(userLocale.getLanguage());
    // Only Chinese with country CN (in any case) becomes "zh-CN"; every other locale sends just
    // the language, so zh_TW sends "zh".
    if (TextUtils.equals("zh", languageCode.toLowerCase())
        && userLocale.getCountry().equalsIgnoreCase("cn")) {
      languageCode = "zh-CN";
    }
    return languageCode;
  }

  protected void parseResponse(RequestResult response) {
    // One error object is prepared up front with the tid and reused by every failure branch below.
    ErrorInfo error = new ErrorInfo(RESULT_RESPONSE_FAIL, ErrorCodes.getMessage(context, RESULT_RESPONSE_FAIL), tid, null);
    try {
      // The first risk-scene header value travels on the error, so showCaptcha can get its scene
      // from it.
      List<String> riskScenes = response.getHeaders().get("risk-scene");
      if (ParamUtils.isNotEmpty(riskScenes)) {
        error.setRiskScene(StringUtils.nullToEmpty(riskScenes.get(0)));
      }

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

      // This protocol reads the result from "status" and the message from "errorMsg".
      JSONObject root = new JSONObject(result);
      res.setCode(JsonUtil.getInt(root, "status"));
      res.setMsg(JsonUtil.getString(root, "errorMsg"));

      ValueHolder meta = new ValueHolder();
      // tid is taken from the meta object first.
      JSONObject jMeta = root.optJSONObject("meta");
      if (jMeta != null) {
        meta.setValue(JsonUtil.getString(jMeta, "tid"));
      }
      // fall back to the top-level tid
      if (meta.getValue() == null) {
        // optString returns "" for a missing key, so the tid is never null after this.
        String tid = root.optString("tid");
        meta.setValue(tid);
      }
      res.setMeta(meta);

      if (!isSuccess(res)) {
        // On failure, the error code comes from the "error" field, and "type" becomes the alert
        // type, default 0.
        error.setErrorCode(JsonUtil.getInt(root, "error"));
        error.setErrorMsg(res.getMsg());
        error.setServerTid(res.getServerTid());
        error.setAlertType(JsonUtil.getInt(root, "type", 0));
        deliverError(error);
      } else {
        // parseData receives the whole root object, not a data sub-object.
        root = new JSONObject(result);
        res.setData(parseData(root));

        // Subclasses may replace the result or its data here.
        ApiResult<T> processed = postProcess(res);

        if (isSuccess(processed)) {
          // A behaviour event with the request URL and server tid is recorded before success is
          // delivered.
          BehaviourRegistry.getInstance().register(
                  processed.getData(),
                  new BehaviourPair(request.getUrl(), processed.getServerTid())
          );
  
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

  protected boolean isSuccess(ApiResult<?> apiResult) {
    // Success is judged by the status field in the body, not by the HTTP status, which sendRequest
    // already required to be 200.
    return apiResult.getCode() == 200;
  }

  protected ApiResult<T> postProcess(ApiResult<T> res) {
    // child API which wants to do more work with the response.
    return res;
  }

  protected boolean shouldRetry(ErrorInfo error) {
    // True only for errors ErrorCodes marks as retryable that are not host-failover codes,
    // so one error never gets both host failover and a delayed retry.
    return ErrorCodes.isRetryable(error) && !isRetryableCode(error.getErrorCode());
  }

  protected boolean isRetryableCode(int i) {
    switch (i) {
      case RESULT_RESPONSE_SERVER_ERROR_WITH_DATA:
      case RESULT_UNKNOWN_HOST:
      case RESULT_RESPONSE_SERVER_ERROR:
      case RESULT_EMPTY_HTTP_RESPONSE:
      case RESULT_NON_OK_STATUS:
        return true;
    }
    return false;
  }

  protected void deliverError(ErrorInfo error) {
    // A delayed retry reruns doRequest on the current thread and returns without calling any
    // callback.
    if (shouldRetry(error) && retryCount < this.getMaxRetries()) {
      retryAfterDelay(this.request);
      return;
    }

    TreeMap<String, Object> p = this.bodyParams;
    // Copies the reqId body param onto the error so it can be matched with the request.
    if (p != null && p.containsKey("reqId")) {
      Object requestId = p.get("reqId");
      error.setRequestId(String.valueOf(requestId));
    }
    // Empty URL when the request was never built, for example after a preCheck or build failure.
    error.setRequestUrl(this.request == null ? "" : this.request.getUrl());

    // Errors are logged before the callback is posted.
    BehaviourLogger.getInstance().logError(error);
    callbackExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // When a captcha is shown, onError is not called; the outcome goes to captchaCallback on
        // success only.
        if (RiskManager.INSTANCE.isCaptchaEnabled() && needsCaptcha(error)) {
          showCaptcha(error.getRiskScene(), error, result -> {
            if (captchaCallback != null) {
              captchaCallback.callback(result);
            }
          });
        } else {
          if (callback != null) {
            callback.onError(error);
          }
        }
      }
    });
  }

  protected void retryAfterDelay(RequestParams request) {
    // Blocking sleep on the calling thread before the whole flow runs again, including a new risk
    // token fetch.
    ThreadUtils.sleep(getRetryDelay() * 1000);
    doRequest();
  }

  protected void deliverSuccess(T result) {
    // Runs on the callback executor, the main executor unless setCallbackExecutor replaced it.
    callbackExecutor.execute(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onSuccess(result);
        }
      }
    });
  }

  private ErrorInfo createError(int code) {
    // Message comes from ErrorCodes for the local code, with the URL of the request if it
    // has been built.
    ErrorInfo error = new ErrorInfo(code, ErrorCodes.getMessage(context, code));
    error.setRequestUrl(this.request == null ? "" : this.request.getUrl());

    return error;
  }

  public void putQuery(String key, Object value) {
    // By default null values are skipped rather than stored.
    putQuery(key, value, true);
  }

  public void putQueryAll(Map<String, Object> params) {
    putQueryAll(params, true);
  }

  public void putBody(String key, Object value) {
    putBody(key, value, true);
  }

  public void putBodyAll(Map<String, Object> params) {
    putBodyAll(params, true);
  }

  /**
   * Sent as the rct header, separate from the rdt header that carries the token from RiskManager.
   */
  public void setRiskToken(String rt) {
    putHeader("rct", rt);
  }

  public void putHeader(String key, Object value) {
    // Empty keys and null values are ignored.
    if(StringUtils.isEmpty(key) || value == null) {
      return;
    }
    if(headerParams == null) {
      headerParams = new TreeMap<>();
    }
    ParamUtils.put(headerParams, key, value, true);
  }

  public void putBody(String key, Object value, boolean skipNull) {
    // Empty keys are ignored; the map is created on first use.
    if (StringUtils.isEmpty(key)) return;
    if (bodyParams == null) {
      bodyParams = new TreeMap<>();
    }
    ParamUtils.put(bodyParams, key, value, skipNull);
  }

  public void putBodyAll(Map<String, Object> params, boolean skipNull) {
    // Null or empty maps are ignored, so bodyParams stays null if nothing was ever added.
    if (params == null || params.isEmpty()) return;
    if (bodyParams == null) {
      bodyParams = new TreeMap<>();
    }
    ParamUtils.putAll(params, bodyParams, skipNull);
  }

  public void putQuery(String key, Object value, boolean skipNull) {
    if (StringUtils.isEmpty(key)) return;
    if (queryParams == null) {
      queryParams = new TreeMap<>();
    }
    ParamUtils.put(queryParams, key, value, skipNull);
  }

  public void putQueryAll(Map<String, Object> params, boolean skipNull) {
    if (params == null || params.isEmpty()) return;
    if (queryParams == null) {
      queryParams = new TreeMap<>();
    }
    ParamUtils.putAll(params, queryParams, skipNull);
  }

  protected String getLogPrefix() {
    // For example, protocol 0 with tid abc12345 gives "tid[abc12345], 0: ".
    String mark = protocol + ": ";
    if (!StringUtils.isEmpty(tid)) {
      mark = "tid[" + tid + "], " + mark;
    }
    return mark;
  }

  protected String getSuffix() {
    // Appended to the host in getUrl; the default adds nothing.
    return "";
  }

  protected String getApiName() {
    return BaseApi.this.getClass().getSimpleName();
  }

  protected boolean hasValidSession() {
    // Checks the session named by the subclass's getSessionKey.
    return SdkUtils.isValidSession(getSessionKey());
  }
}
