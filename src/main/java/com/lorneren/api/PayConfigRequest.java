/*
 * Fetches the payment page configuration on the "pay" path and maps it into a GameActionResult.
 * Optional fields fall back to fixed defaults, and the payment type list is parsed by PayTypeInfo.
 */
package com.lorneren.api;

import com.lorneren.bean.GameActionResult;
import com.lorneren.bean.PayTypeInfo;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;

import org.json.JSONObject;

/**
 * 支付页面配置请求
 */
class PayConfigRequest extends BaseApi<GameActionResult> {

    private static final String TAG = SuperLog.prefixTag(PayConfigRequest.class.getName());

    public PayConfigRequest(int id) {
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
    protected GameActionResult parseData(JSONObject data) throws Exception {
        GameActionResult gameActionResult = new GameActionResult();
        gameActionResult.setItemPath(JsonUtil.getString(data, "itemPath"));
        // Defaults when keys are missing: outSide is false, and sType, dts and eoe are 0.
        gameActionResult.setOutSide(JsonUtil.optBoolean(data, "outSide", false));
        gameActionResult.setSType(JsonUtil.optInt(data, "sType", 0));
        // pageType defaults to 1, not 0, when the key is missing.
        gameActionResult.setPageType(JsonUtil.optInt(data, "pageType", 1));
        // optJSONArray yields null when pTypeList is absent, and that null is passed to
        // PayTypeInfo.parseList unchanged.
        gameActionResult.setPayTypeList(PayTypeInfo.parseList(data.optJSONArray("pTypeList")));
        gameActionResult.setDts(Integer.valueOf(JsonUtil.optInt(data, "dts", 0)));
        gameActionResult.setEoe(JsonUtil.optInt(data, "eoe", 0));
        return gameActionResult;
    }
}
