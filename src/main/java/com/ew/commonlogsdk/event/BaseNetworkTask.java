package com.ew.commonlogsdk.event;

import android.text.TextUtils;

import com.ew.commonlogsdk.open.Callback;
import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.util.LogUtil;
import com.ew.commonlogsdk.util.net.HttpRequest;
import com.ew.commonlogsdk.util.net.NetUtil;
import com.ew.commonlogsdk.util.net.RequestMethod;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One call to the log server, retried while the subclass allows. Subclasses override the hooks;
 * both hook sets in use are served: getTag/parseBody/handleResponse/shouldRetry(ExError) and
 * getTaskName/parseResponse/deliverResult/shouldRetry()/handleError.
 */
abstract class BaseNetworkTask {
    private static final String TAG = LogUtil.createTag("BaseNetworkTask");
    private static final long RETRY_DELAY_MS = 1000L;

    /**
     * The attempt under way, counted from 1.
     */
    protected int attemptCount;
    private String baseUrl = "";
    private String body;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private CallbackDispatcher dispatcher;

    BaseNetworkTask setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * A JSON body makes the call a POST.
     */
    BaseNetworkTask setBody(String body) {
        this.body = body;
        return this;
    }

    BaseNetworkTask setHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Runs the call on this thread and hands the result to the callback on this thread.
     */
    void execute(Callback callback) {
        run(callback, Runnable::run);
    }

    /**
     * Runs the call in the background and hands the result to the callback on the main thread.
     */
    void enqueue(Callback callback) {
        TaskManager.getInstance().runInBackground(() -> run(callback, AppContext::runOnUiThread));
    }

    private void run(Callback callback, Executor deliverOn) {
        dispatcher = new CallbackDispatcher(deliverOn, result -> {
            if (result instanceof ExError) {
                callback.onError((ExError) result);
            } else {
                callback.onSuccess(result);
            }
        });
        HttpRequest request = configureRequest(new HttpRequest());
        attemptCount = 0;
        while (true) {
            attemptCount++;
            prepareRequest(request);
            Object data = null;
            ExError error = null;
            try {
                String text = NetUtil.execute(request, allowCache());
                try {
                    data = parseBody(text);
                } catch (Exception e) {
                    error = new ExError(ExError.RESPONSE_ERROR, String.valueOf(e.getMessage()));
                }
            } catch (IOException e) {
                error = new ExError(ExError.NETWORK_ERROR, String.valueOf(e));
            }
            if (error == null) {
                handleResponse(data);
                return;
            }
            if (attemptCount > getMaxRetries() || !shouldRetry(error)) {
                LogUtil.d(TAG, getTag() + " failed: " + error);
                if (!handleError(error)) {
                    dispatcher.dispatch(error);
                }
                return;
            }
            try {
                Thread.sleep(RETRY_DELAY_MS * Math.min(attemptCount, 5));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                dispatcher.dispatch(error);
                return;
            }
        }
    }

    protected String getBaseUrl() {
        return baseUrl;
    }

    protected String getPath() {
        return "";
    }

    protected String getUrl() {
        return getBaseUrl() + getPath();
    }

    protected String getTag() {
        return getTaskName();
    }

    protected String getTaskName() {
        return getClass().getSimpleName();
    }

    protected HttpRequest configureRequest(HttpRequest request) {
        request.setMethod(body == null ? RequestMethod.GET : RequestMethod.POST);
        request.setBody(body);
        if (body != null) {
            request.addHeader("Content-Type", "application/json; charset=utf-8");
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return request;
    }

    /**
     * Called before each attempt; a subclass that sets no URL of its own gets {@link #getUrl()}.
     */
    protected void prepareRequest(HttpRequest request) {
        if (TextUtils.isEmpty(request.getUrl())) {
            request.setUrl(getUrl());
        }
    }

    protected boolean allowCache() {
        return true;
    }

    protected Object parseBody(String body) throws Exception {
        return parseResponse(body);
    }

    /**
     * The answer text as it came.
     */
    protected Object parseResponse(String body) throws Exception {
        return body;
    }

    protected void handleResponse(Object data) {
        deliverResult(data);
    }

    protected void deliverResult(Object data) {
        dispatcher.dispatch(data);
    }

    protected int getMaxRetries() {
        return 0;
    }

    protected boolean shouldRetry(ExError error) {
        return shouldRetry() && CallbackDispatcher.isInternalError(error);
    }

    protected boolean shouldRetry() {
        return true;
    }

    /**
     * Returns true when the subclass has dealt with the final error itself, so it is not passed
     * on to the callback.
     */
    protected boolean handleError(ExError error) {
        return false;
    }
}
