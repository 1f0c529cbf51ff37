/*
 * Validates a purchase through the pay module and maps the reply onto HuaweiValidateResult:
 * success, amounts, currencies, order numbers and product ids.
 */
package com.ew.intl.api;

import com.ew.intl.bean.HuaweiValidateResult;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.LogUtil;

import org.json.JSONObject;

public class PayValidateRequest extends BaseRequest<HuaweiValidateResult> {

    private static final String TAG = LogUtil.makeTag(PayValidateRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public PayValidateRequest(final int retryCount) {
        super(retryCount);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected HuaweiValidateResult parseJson(JSONObject jsonObject) throws Exception {
        HuaweiValidateResult data = new HuaweiValidateResult();
        // success is true only for a checkresult of exactly 1.
        data.setSuccess(JsonUtils.getInt(jsonObject,
                "checkresult") == 1);
        // bill and localbill are in hundredths. Each is divided by 100 with 2 as the last
        // DecimalUtils.divide argument, so "1000" yields "10.00" when that argument is the scale.
        data.setPrice(DecimalUtils.divide(
                JsonUtils.getString(jsonObject, "bill"),
                "100", 2).toString());
        data.setCurrency(JsonUtils.getString(jsonObject, "currency"));
        data.setLocalPrice(DecimalUtils.divide(
                JsonUtils.getString(jsonObject, "localbill"),
                "100", 2).toString());
        data.setLocalCurrency(JsonUtils.getString(jsonObject, "localcurrency"));
        data.setOrder(JsonUtils.getString(jsonObject, "ordernum"));
        data.setProductId(JsonUtils.getString(jsonObject, "productid"));
        data.setCpProductId(JsonUtils.getString(jsonObject, "cpproductid"));
        // thirdordernum is stored as the third order, separately from ordernum above.
        data.setThirdOrder(JsonUtils.getString(jsonObject, "thirdordernum"));
        return data;
    }
}
