/*
 * Validates a Google Play order through the pay module and maps the reply onto
 * GoogleOrderValidationData. It reports a maximum of 3 retries and a retry delay of 2 to
 * BaseRequest.
 */
package com.ew.intl.api;

import com.ew.intl.open.GoogleOrderValidationData;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

/**
 * 请求，效验google支付订单
 *
 */
class GoogleOrderValidationRequest extends BaseRequest<GoogleOrderValidationData> {

    private static final String TAG = LogUtils.makeTag(GoogleOrderValidationRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public GoogleOrderValidationRequest(final int retryCount) {
        super(retryCount);
    }

    @Override
    protected GoogleOrderValidationData parseJson(JSONObject jsonObject) throws Exception {
        GoogleOrderValidationData data = new GoogleOrderValidationData();
        // Success requires checkresult to be exactly 1.
        data.setSuccess(JsonUtil.getInt(jsonObject,
                "checkresult") == 1);
        // purchaseType defaults to 1 when absent, and ignoreAd further down defaults to 0; every
        // other key goes through JsonUtil.
        data.setProductType(jsonObject.optInt("purchaseType",1));
        // Amounts come in hundredths. bill and localbill are each divided by 100 with 2 as the
        // last DecimalUtils.divide argument, so a bill of "499" becomes "4.99" when that argument
        // is the scale.
        data.setPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "bill"),
                "100", 2).toString());
        data.setCurrency(JsonUtil.getString(jsonObject, "currency"));
        data.setLocalPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "localbill"),
                "100", 2).toString());
        data.setLocalCurrency(JsonUtil.getString(jsonObject, "localcurrency"));
        data.setGoogleProductId(JsonUtil.getString(jsonObject, "productid"));
        data.setCpProductId(JsonUtil.getString(jsonObject, "cpproductid"));
        // ordernum feeds order and googleordernum feeds googleOrder; the two are separate values
        // and must not be swapped.
        data.setOrder(JsonUtil.getString(jsonObject, "ordernum"));
        data.setGoogleOrder(JsonUtil.getString(jsonObject, "googleordernum"));
        data.setIgnoreAd(jsonObject.optInt("ignoreAd", 0));
        return data;
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getMaxRetry() {
        return 3;
    }

    /**
     * Returns a fixed delay of 2, which pairs with the retry ceiling of 3 above.
     */
    @Override
    protected int getRetryDelay() {
        return 2;
    }
}
