/*
 * Builds an OrderData from the JSON answer of an order-creation call in the pay module. The retry
 * count given to the constructor is passed straight through to BaseRequest.
 */
package com.ew.intl.api;

import com.ew.intl.open.OrderData;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import java.net.URLDecoder;

import org.json.JSONObject;

class CreateOrderRequest extends BaseRequest<OrderData> {

  private static final String TAG = LogUtils.buildTag(CreateOrderRequest.class.getName());

  public CreateOrderRequest(int retryCount) {
    super(retryCount);
  }

  @Override
  protected OrderData parseJson(JSONObject jsonObject) throws Exception {

    final OrderData data = new OrderData();
    String url = JsonUtil.getString(jsonObject, "url");
    if (!StringUtils.isEmpty(url)) {
      // The url field arrives URL-encoded and is decoded as UTF-8. If decoding throws, the
      // still-encoded value is kept rather than failing the whole parse.
      try {
        url = URLDecoder.decode(url, "utf-8");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    data.setUrl(url);
    data.setMethod(JsonUtil.getString(jsonObject, "method"));
    data.setOrder(JsonUtil.getString(jsonObject, "ordernum"));
    data.setSignKey(JsonUtil.getString(jsonObject, "signkey"));
    data.setParam(JsonUtil.getString(jsonObject, "parameter"));
    data.setTypeId(JsonUtil.getString(jsonObject, "typeid"));
    // callbackurl is optional, so the callback is set only when the key exists and otherwise keeps
    // OrderData's default.
    if (jsonObject.has("callbackurl")) {
      data.setCallback(JsonUtil.getString(jsonObject, "callbackurl"));
    }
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
}
