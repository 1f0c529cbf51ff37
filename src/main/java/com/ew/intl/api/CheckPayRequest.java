/*
 * Asks the pay module for a payment check result and turns it into a Boolean.
 */
package com.ew.intl.api;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

/**
 * 请求，检查支付结果
 *
 */
class CheckPayRequest extends BaseRequest<Boolean> {

    private static final String TAG = LogUtils.makeTag(CheckPayRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public CheckPayRequest(final int retryCount) {
        super(retryCount);
    }

    @Override
    protected Boolean parseJson(final JSONObject json) throws Exception {
        // Only a checkresult of exactly 1 yields true; 0, 2 or any other number yields false.
        return JsonUtil.getInt(json, "checkresult") == 1;
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Returns 3 as the maximum retry count, whatever retryCount was passed to the constructor.
     */
    @Override
    protected int getMaxRetry() {
        return 3;
    }

}
