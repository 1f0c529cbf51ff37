/*
 * Validates a purchase through the pay module and converts the reply into SXValidateData: a
 * success flag, prices, currencies, the order number and product ids.
 */
package com.ew.intl.api;

import com.ew.intl.open.SXValidateData;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

public class SxValidateRequest extends BaseRequest<SXValidateData> {

    private static final String TAG = LogUtils.makeTag(SxValidateRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public SxValidateRequest(final int retryCount) {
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
    protected SXValidateData parseJson(JSONObject jsonObject) throws Exception {
        SXValidateData data = new SXValidateData();
        // Success requires checkresult to equal 1 exactly.
        data.setSuccess(JsonUtil.getInt(jsonObject,
                "checkresult") == 1);
        // bill arrives in hundredths and is divided by 100 with 2 passed to DecimalUtils.divide,
        // so "1999" gives "19.99" when that argument is the scale. localbill a few lines down is
        // handled the same way.
        data.setPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "bill"),
                "100", 2).toString());
        data.setCurrency(JsonUtil.getString(jsonObject, "currency"));
        data.setLocalPrice(DecimalUtils.divide(
                JsonUtil.getString(jsonObject, "localbill"),
                "100", 2).toString());
        data.setLocalCurrency(JsonUtil.getString(jsonObject, "localcurrency"));
        data.setSdkOrder(JsonUtil.getString(jsonObject, "ordernum"));
        data.setCpProductId(JsonUtil.getString(jsonObject, "cpproductid"));
        // The response key productid is stored as the Samsung product id, separate from
        // cpproductid.
        data.setSamsungProductId(JsonUtil.getString(jsonObject, "productid"));
        return data;
    }

}
