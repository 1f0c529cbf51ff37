/*
 * Requests the server time through the BaseNetworkTask flow, with caching off and an extra header
 * m set to 0. The answer becomes a Response whose time difference is the server timestamp minus
 * the local clock. Before each request domainType may switch, then the URL is set. Failures that
 * CallbackDispatcher classes as internal are retried, within getMaxRetries.
 */
package com.ew.commonlogsdk.event;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.util.PrefStore;
import com.ew.commonlogsdk.util.net.HttpRequest;
import com.ew.commonlogsdk.util.net.NetUtil;

import org.json.JSONObject;

class TimestampRequest extends BaseNetworkTask {
    private int domainType = loadDomainType();

    @Override
    protected String getPath() {
        return "";
    }

    private int loadDomainType() {
        return PrefStore.getInt("init_domain_type", 1) == 0 ? 0 : 1;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    private void refreshDomain() {
        // A domainType of 0 always switches back to 1. From 1 it drops to 0 only once attemptCount
        // reaches 2 and the base URL fails a reachability check called with a 5000 timeout
        // argument.
        if (this.domainType == 0) {
            this.domainType = 1;
        } else if (this.attemptCount >= 2) {
            long start = System.currentTimeMillis();
            if (!NetUtil.isReachable(getBaseUrl(), 5000)) {
                this.domainType = 0;
            }
        }
    }

    @Override
    protected boolean allowCache() {
        return false;
    }

    @Override
    protected HttpRequest configureRequest(HttpRequest request) {
        HttpRequest configured = super.configureRequest(request);
        configured.addHeader("m", "0");
        return configured;
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        refreshDomain();
        request.setUrl(getUrl());
        super.prepareRequest(request);
    }

    @Override
    protected void handleResponse(Object data) {
        deliverResponse((Response) data);
    }

    @Override
    protected Object parseBody(String body) throws Exception {
        return parseTimestamp(body);
    }

    @Override
    protected int getMaxRetries() {
        return 10;
    }

    @Override
    protected boolean shouldRetry(ExError error) {
        return CallbackDispatcher.isInternalError(error);
    }

    protected void deliverResponse(Response response) {
        super.handleResponse(response);
    }

    protected Response parseTimestamp(String body) throws Exception {

        JSONObject jsonObject = new JSONObject(body);
        Response response = new Response();
        long time = System.currentTimeMillis();
        // For example, a server timestamp of 1000500 read at local time 1000000 gives a difference
        // of 500. A missing timestamp or a non-JSON body throws here instead of returning a
        // Response.
        response.setTimeDiff(jsonObject.getLong("timestamp") - time);
        return response;
    }
}
