/*
 * Validates a purchase through the pay module and maps the reply onto HuaweiValidateResult:
 * success, amounts, currencies, order numbers and product ids.
 */
package com.ew.intl.api;

import com.ew.intl.bean.HuaweiValidateResult;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

public class PayValidateRequest extends BaseRequest<HuaweiValidateResult> {

    private static final String TAG = LogUtils.makeTag(PayValidateRequest.class.getName());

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
        data.setSuccess(JsonUtil.getInt(jsonObject,
                "checkresult") == 1);
        // bill and localbill are in hundredths. Each is divided by 100 with 2 as the last
        // DecimalUtils.divide argument, so "1000" yields "10.00" when that argument is the scale.
        data.setPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "bill"),
                "100", 2).toString());
        data.setCurrency(JsonUtil.getString(jsonObject, "currency"));
        data.setLocalPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "localbill"),
                "100", 2).toString());
        data.setLocalCurrency(JsonUtil.getString(jsonObject, "localcurrency"));
        data.setOrder(JsonUtil.getString(jsonObject, "ordernum"));
        data.setProductId(JsonUtil.getString(jsonObject, "productid"));
        data.setCpProductId(JsonUtil.getString(jsonObject, "cpproductid"));
        // thirdordernum is stored as the third order, separately from ordernum above.
        data.setThirdOrder(JsonUtil.getString(jsonObject, "thirdordernum"));
        return data;
    }
}
