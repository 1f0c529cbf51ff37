/*
 * Parses a "pay" API check response into a PayResult2 holding a success flag, both amounts with
 * their currencies, the SDK order number and product ids.
 */
package com.ew.intl.api;

import com.ew.intl.bean.PayResult2;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

public class PayCheckRequest extends BaseRequest<PayResult2> {

    private static final String TAG = LogUtils.buildTag(PayCheckRequest.class.getName());

    public PayCheckRequest(int code) {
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
    protected PayResult2 parseResponse(JSONObject json) throws Exception {
        PayResult2 data = new PayResult2();
        // Only a checkresult of exactly 1 counts as success.
        data.setSuccess(JsonUtil.getInt(json, "checkresult") == 1);
        // The bill is divided by 100 to two decimals, so "500" gives 5.00; localbill is converted
        // the same way.
        data.setPrice(DecimalUtils.divide(JsonUtil.getString(json, "bill"), "100", 2).toString());
        data.setCurrency(JsonUtil.getString(json, "currency"));
        data.setLocalPrice(DecimalUtils.divide(JsonUtil.getString(json, "localbill"), "100", 2).toString());
        data.setLocalCurrency(JsonUtil.getString(json, "localcurrency"));
        data.setSdkOrder(JsonUtil.getString(json, "ordernum"));
        data.setProductId(JsonUtil.getString(json, "productid"));
        data.setCpProductId(JsonUtil.getString(json, "cpproductid"));
        data.setThirdOrderNum(JsonUtil.getString(json, "thirdordernum"));
        return data;
    }
}
