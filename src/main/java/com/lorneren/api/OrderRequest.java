/*
 * Places a payment order on the "pay" path. The response data becomes an OrderInfo holding the
 * price, the SDK order number, the channel product ID and the currency, all read as strings.
 */
package com.lorneren.api;

import com.lorneren.bean.OrderInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

/**
 * 支付下单接口
 */
class OrderRequest extends BaseApi<OrderInfo> {

    private static final String TAG = SuperLog.prefixTag(OrderRequest.class.getName());

    public OrderRequest(int id) {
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

    @Override
    protected OrderInfo parseData(JSONObject data) throws Exception {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setPrice(JsonUtil.getString(data, "price"));
        // The order number is read from the superSdkOrderNum key.
        orderInfo.setOrderNum(JsonUtil.getString(data, "superSdkOrderNum"));
        orderInfo.setChannelProductId(JsonUtil.getString(data, "channelProductId"));
        orderInfo.setCurrency(JsonUtil.getString(data, "currency"));
        return orderInfo;
    }
}
