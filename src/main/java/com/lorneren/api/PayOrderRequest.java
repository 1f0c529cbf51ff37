/*
 * Requests the "pay" endpoint through BaseRequest and converts the JSON response into a PayInfo.
 * Price, order number, channel product id and currency are all read as strings through JsonUtil.
 */
package com.lorneren.api;

import com.lorneren.bean.PayInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

class PayOrderRequest extends BaseRequest<PayInfo> {

    private static final String TAG = SuperLog.makeTag(PayOrderRequest.class.getName());

    public PayOrderRequest(int loadType) {
        super(loadType);
    }

    @Override
    protected String getEndpoint() {
        return "pay";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected PayInfo parseJson(JSONObject json) throws Exception {
        PayInfo payInfo = new PayInfo();
        payInfo.setPrice(JsonUtil.getString(json, "price"));

        // The order number comes from the "superSdkOrderNum" field, not a field named orderNum.
        payInfo.setOrderNum(JsonUtil.getString(json, "superSdkOrderNum"));
        payInfo.setChannelProductId(JsonUtil.getString(json, "channelProductId"));
        payInfo.setCurrency(JsonUtil.getString(json, "currency"));
        return payInfo;
    }

}
