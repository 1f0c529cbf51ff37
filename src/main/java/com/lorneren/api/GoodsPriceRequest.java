/*
 * Queries product prices on the "pay" path and turns the response into a map keyed by channel
 * product ID. The response carries parallel comma-separated lists: CP IDs, channel IDs, prices,
 * currencies, optional local prices and local currencies, and types. These lists are zipped by
 * position. Prices are scaled by 100 through normalizePrice. Any exception while parsing empties
 * the map, so the caller gets either every valid product or none.
 */
package com.lorneren.api;

import com.lorneren.bean.ProductInfoMap;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;
import com.lorneren.util.NumberUtil;
import com.lorneren.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品信息查询
 */
class GoodsPriceRequest extends BaseApi<Map<String, ProductInfoMap>> {

    private static final String TAG = SuperLog.prefixTag(GoodsPriceRequest.class.getName());


    public GoodsPriceRequest(int id) {
        super(id);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "pay";
    }

    /**
     * 计算SDK内使用的商品价格，乘上100 <br/>
     *
     * @param goodsPrice 原始商品价格
     * @return 返回在SDK内使用的商品价格
     */
    private String normalizePrice(String goodsPrice) {
        if (StringUtils.isEmpty(goodsPrice)) {
            return "";
        }

        // Multiplies by "100" through NumberUtil with 2 as the third argument, so "6.99" becomes
        // the value 699. An empty input stays empty, so the caller can skip the entry.
        return NumberUtil.multiply(goodsPrice, "100", 2).toString();
    }

    @Override
    protected Map<String, ProductInfoMap> parseData(JSONObject data) throws Exception {
        Map<String, ProductInfoMap> mapHashMap = new HashMap<>();
        try {
            String cpgoods = JsonUtil.getString(data, "cpgoods");
            // 分割CP商品ID
            String[] cpGoodsArray = cpgoods.split(",");

            String goods = JsonUtil.getString(data, "goods");
            // 分割渠道商品ID
            String[] goodsArray = goods.split(",");

            String prices = JsonUtil.getString(data, "prices");
            // 分割商品价格
            String[] priceArray = prices.split(",");

            String currency = JsonUtil.getString(data, "currency");
            // 分割币种ID
            String[] currencyArray = currency.split(",");

            String localPrices = JsonUtil.getString(data, "localPrices");
            // 分割本币价格
            String[] localPriceArray = localPrices.split(",");

            // 分割本币币种ID
            String localCurrency = JsonUtil.getString(data, "localCurrency");
            String[] localCurrencyArray = localCurrency.split(",");

            // optString gives "" when goodsTypes is absent. Splitting "" yields one empty element,
            // and Integer.parseInt on it throws, which empties the result.
            String goodsTypes = data.optString("goodsTypes");

            // 分割商品类型
            String[] goodsTypeArray = goodsTypes.split(",");

            // The CP ID list drives the loop. The goods, prices, currency and goodsTypes lists
            // must have at least as many entries, or the index error lands in the catch below and
            // clears the map.
            for (int i = 0; i < cpGoodsArray.length; i++) {
                String cpGoods = cpGoodsArray[i].trim();
                String goodsItem = goodsArray[i].trim();

                String price = normalizePrice(priceArray[i].trim());
                // 本币价格可能缺省
                String localPrice = normalizePrice(i < localPriceArray.length ? localPriceArray[i].trim() : "");
                // An entry without a CP ID, a channel ID or a price is skipped before its currency
                // and type are read.
                if (StringUtils.isEmpty(cpGoods) || StringUtils.isEmpty(goodsItem) || StringUtils.isEmpty(price)) {
                    continue;
                }
                ProductInfoMap productInfoMap = new ProductInfoMap();
                productInfoMap.setPrice(price);
                productInfoMap.setLocalPrice(localPrice);
                // The currency is stored untrimmed, unlike the IDs and prices.
                productInfoMap.setCurrency(currencyArray[i]);
                productInfoMap.setLocalCurrency(i < localCurrencyArray.length ? localCurrencyArray[i] : "");
                productInfoMap.setCpProductId(cpGoods);
                productInfoMap.setProductId(goodsItem);
                productInfoMap.setType(Integer.parseInt(goodsTypeArray[i]));
                // Entries are keyed by channel product ID. A repeated ID keeps only the last
                // entry.
                mapHashMap.put(goodsItem, productInfoMap);
            }
        } catch (Exception e) {
            SuperLog.error(TAG, "parseJson: error: ", e);
            // Entries put before the failure are dropped as well, so a partial result is never
            // returned.
            mapHashMap.clear();
        }

        return mapHashMap;
    }
}
