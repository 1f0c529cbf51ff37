/*
 * Queries the cs module's message-state path and reports whether the current user has unread
 * customer service messages.
 */
package com.ew.intl.api;

import com.ew.intl.data.DataManager;
import com.ew.intl.open.EwCustomerServiceMsgData;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

/**
 *获取是否有新消息
 *
 */
public class CustomerServiceMsgRequest extends PlatformRequest<EwCustomerServiceMsgData> {

    private static final String TAG = LogUtils.makeTag(CustomerServiceMsgRequest.class.getName());

    @Override
    protected EwCustomerServiceMsgData parseText(String response) throws Exception {
        // The raw response text must be a JSON object; otherwise the JSONObject constructor throws
        // JSONException and parsing fails.
        JSONObject json = new JSONObject(response);

        EwCustomerServiceMsgData data = new EwCustomerServiceMsgData();
        // A missing unRead key reads as false.
        data.setHasUnreadMsg(json.optBoolean("unRead", false));
        // The openId is taken from DataManager's current user at parse time, not from the response.
        data.setOpenId(DataManager.getInstance().getCurrentUser().getOpenId());
        return data;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getBodySuffix() {
        return "/service-api/abroad/get-message-state";
    }

    @Override
    protected String getModule() {
        return "cs";
    }
}
