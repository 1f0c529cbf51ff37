/*
 * Verifies a payment with the "pay" API and yields only a Boolean. It reports 3 as its maximum
 * retry count and does not override the retry delay.
 */
package com.ew.intl.api;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class PayVerifyRequest extends BaseRequest<Boolean> {

    private static final String TAG = LogUtils.buildTag(PayVerifyRequest.class.getName());

    public PayVerifyRequest(int code) {
        super(code);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getApiName() {
        return "pay";
    }

    @Override
    protected Boolean parseResponse(JSONObject json) throws Exception {
        // True exactly when checkresult is 1; every other value gives false.
        return JsonUtil.getInt(json, "checkresult") == 1;
    }

    @Override
    protected int getMaxRetries() {
        return 3;
    }

}
