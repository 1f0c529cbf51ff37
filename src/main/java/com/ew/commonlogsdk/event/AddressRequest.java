/*
 * Fetches an address with a GET request through the BaseNetworkTask flow. prepareRequest sets the
 * URL, parseBody turns the JSON body into a Response holding its data string, and handleResponse
 * hands that Response to the base class. Failures that CallbackDispatcher classes as internal are
 * retried, within the limit getMaxRetries gives.
 */
package com.ew.commonlogsdk.event;

import android.util.Log;

import com.ew.commonlogsdk.bean.Response;
import com.ew.commonlogsdk.open.ExError;
import com.ew.commonlogsdk.util.PrefStore;
import com.ew.commonlogsdk.util.net.HttpRequest;
import com.ew.commonlogsdk.util.net.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

class AddressRequest extends BaseNetworkTask {
    private int domainType = loadDomainType();

    @Override
    protected String getPath() {
        return "";
    }

    private int loadDomainType() {
        // A missing pref gives 1, and any stored value other than 0 also maps to 1; for example 0
        // gives 0, 1 gives 1 and 5 gives 1.
        return PrefStore.getInt("init_domain_type", 1) == 0 ? 0 : 1;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected HttpRequest configureRequest(HttpRequest request) {
        HttpRequest configured = super.configureRequest(request);
        configured.setMethod(RequestMethod.GET);
        return configured;
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // The URL is set before the base class prepares the request.
        request.setUrl(getUrl());
        super.prepareRequest(request);
    }

    @Override
    protected void handleResponse(Object data) {
        deliverResponse((Response) data);
    }

    @Override
    protected Object parseBody(String body) throws Exception {
        return parseAddress(body);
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

    protected Response parseAddress(String body) {
        Response response = new Response();
        try {
            response.setData(new JSONObject(body).optString("data"));
        } catch (JSONException e) {
            Log.d(getTag(), "getAddress error" + e);
        }
        return response;
    }
}
