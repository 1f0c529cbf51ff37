/*
 * Fetches the "pay" module's product list. Three comma-separated fields line up by index: prices,
 * cpgoods and goods. Each price string is divided by 100 to two decimal places, then paired with
 * the two product names at the same index.
 */
package com.ew.intl.api;

import com.ew.intl.open.SdkProductInfo;
import com.ew.intl.util.DecimalUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class PayProductRequest extends BaseRequest<List<SdkProductInfo>> {

    private static final String logTag2 = LogUtils.buildTag(PayProductRequest.class.getName());

    public PayProductRequest(int protocol) {
        super(protocol);
    }

    private String formatPrice(String s) {
        // For example, "1999" divided by "100" at two decimals gives "19.99".
        return DecimalUtils.divide(s, "100", 2).toString();
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getLogTag() {
        return logTag2;
    }

    @Override
    protected List<SdkProductInfo> parseJson(final JSONObject jsonObject) throws Exception {
        List<SdkProductInfo> list = new ArrayList<>();
        try {
            String[] prices = JsonUtil.getString(jsonObject, "prices").split(",");
            String[] cpProducts = JsonUtil.getString(jsonObject, "cpgoods").split(",");
            String[] products = JsonUtil.getString(jsonObject, "goods").split(",");
            // The prices array sets the count. If cpgoods or goods has fewer entries, indexing
            // past its end throws, and the catch below returns null instead of a partial list.
            for (int i = 0; i < prices.length; i++) {
                SdkProductInfo productInfo = new SdkProductInfo(formatPrice(prices[i]), cpProducts[i], products[i]);
                list.add(productInfo);
            }

        } catch (Exception e) {
            // Any failure in splitting or formatting yields null, not an empty list, so callers
            // must check for null.
            list = null;
        }
        return list;

    }

}
