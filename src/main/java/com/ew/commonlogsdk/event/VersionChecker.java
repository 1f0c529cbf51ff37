/*
 * Network task that fetches update information with a GET request and never retries. It turns the
 * reply into a Response holding a new-version flag and the latest version string, then delivers it
 * through the base task's result path.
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

class VersionChecker extends BaseNetworkTask {
    private int domainType;


    private int readDomainType() {
        // Any stored value other than 0, including the fallback 1, becomes 1.
        int domain_type = PrefStore.getValue("init_domain_type", 1);
        if (domain_type == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public VersionChecker() {
        domainType = readDomainType();

    }


    @Override
    protected void deliverResult(Object userData) {
        // Routes delivery through handleResult, so a subclass that overrides handleResult controls
        // what reaches the base delivery.
        handleResult((Response) userData);
    }

    @Override
    protected String getTaskName() {
        return getClass().getSimpleName();
    }


    @Override
    protected String getBaseUrl() {
        return "";
    }

    @Override
    protected HttpRequest configureRequest(HttpRequest request) {
        request = super.configureRequest(request);
        request.setMethod(RequestMethod.GET);
        return request;
    }

    protected void handleResult(Response response) {
        super.deliverResult(response);
    }


    @Override
    protected boolean shouldRetry() {
        return false;
    }

    @Override
    protected boolean handleError(ExError error) {
        return false;
    }

    @Override
    protected int getMaxRetries() {
        return 10;
    }

    @Override
    protected Object parseResponse(String data) throws Exception {
        return parseUpdateInfo(data);
    }


    protected Response parseUpdateInfo(String strInfo) {
        Response resp = new Response();
        try {
            JSONObject root = new JSONObject(strInfo);
            // The data field is read as a string and parsed again as its own JSON object. For
            // example, a string holding isnew 1 and last 2.0 gives new 1 and last 2.0.
            JSONObject data = new JSONObject(root.getString("data"));
            resp.setNew(data.getInt("isnew"));
            resp.setLast(data.getString("last"));
        } catch (JSONException e) {
            // On any JSON error the Response is still returned, holding whatever fields were set
            // before the failure.
            Log.d("eevent", "check update" + " error" + e);
        }
        return resp;
    }
}
