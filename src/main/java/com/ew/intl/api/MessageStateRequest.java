/*
 * Asks the "cs" platform API, at a fixed service path, whether the current user has unread
 * customer-service messages, and returns that flag together with the user's id.
 */
package com.ew.intl.api;

import com.ew.intl.data.DataManager;
import com.ew.intl.open.EwCustomerServiceMsgData;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

public class MessageStateRequest extends PlatformRequest<EwCustomerServiceMsgData> {

    private static final String TAG = LogUtils.buildTag(MessageStateRequest.class.getName());

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getApiName() {
        return "cs";
    }

    @Override
    protected String getPathSuffix() {
        return "/service-api/abroad/get-message-state";
    }

    @Override
    protected EwCustomerServiceMsgData parseText(String data) throws Exception {
        JSONObject json = new JSONObject(data);
        EwCustomerServiceMsgData result = new EwCustomerServiceMsgData();
        // optBoolean yields false when "unRead" is missing, so an incomplete reply reads as no
        // unread messages.
        result.setHasUnreadMsg(json.optBoolean("unRead", false));
        // The open id does not come from the response; it is the cached user's id, read at parse
        // time.
        result.setOpenId(DataManager.getInstance().getUserData().getUserId());
        return result;
    }

}
