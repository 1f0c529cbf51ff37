/*
 * Submits a customer-service ticket. It checks the content, builds a signed parameter map from the
 * app, user and optional role info, and sends it through EwApiClient.uploadAbroadOrder. Server
 * errors are shown as a toast and then passed to the caller's callback; validation errors reach
 * only the callback.
 */
package com.ew.intl.logic.image;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwCustomerServiceOrderConfig;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ActivityUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;

import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

/**
 * 客服工单提交
 */
public class CustomerServiceOrder extends SignedRequest {
    private static final String logTag = LogUtils.buildTag(CustomerServiceOrder.class.getName());

    private static volatile CustomerServiceOrder instance;

    private CustomerServiceOrder() {
    }

    public static CustomerServiceOrder getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceOrder.class) {
                if (instance == null) {
                    instance = new CustomerServiceOrder();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getTag() {
        return logTag;
    }

    /**
     * 提交客服工单
     * @param ewMessage 工单信息
     * @param callback 提交结果回调
     */
    public void submitOrder(EwCustomerServiceOrderConfig ewMessage, Callback<Void> callback) {
        // Only the content is required; a null config or empty content fails with -100002 before
        // any request is made, and no toast is shown.
        if (ewMessage == null || StringUtils.isAnyEmpty(ewMessage.getContent())) {
            if (callback != null) {
                callback.onError(new ExError(-100002, "invalid params"));
            }
            return;
        }

        Map<String, Object> param = new TreeMap<>();

        param.put("appName", ActivityUtil.getAppName(SdkUtils.getContext()));
        param.put("appId", DataManager.getInstance().getGlobalData().getAppId());
        param.put("openId", DataManager.getInstance().getUserData().getOpenId());
        param.put("userId", DataManager.getInstance().getUserData().getUserId());
        // Game info is optional. When it is absent, role id, role name and server id are null, and
        // signParams skips null values, so they are left out of the signed string.
        param.put("roleId", Optional.ofNullable(ewMessage.getGameInfo()).map(EwGameInfo::getRoleId).orElse(null));
        param.put("roleName", Optional.ofNullable(ewMessage.getGameInfo()).map(EwGameInfo::getRoleName).orElse(null));
        param.put("serverId", Optional.ofNullable(ewMessage.getGameInfo()).map(EwGameInfo::getServerId).orElse(null));
        param.put("context", ewMessage.getContent());
        // The image URLs are stored as one object value, and in the signature they appear through
        // its string form from StringBuilder.append.
        param.put("imageUrl", ewMessage.getImageUrls());
        param.put("ts", System.currentTimeMillis());
        // Signed over all preceding entries, including the timestamp.
        param.put("sign", signParams(param));

        EwApiClient.uploadAbroadOrder(param, new Callback<Void>() {
            @Override
            public void onError(ExError reason) {
                // The toast is shown before forwarding, so the user sees the failure even when
                // callback is null.
                ToastUtils.show(reason.getMsg());

                if (callback != null) {
                    callback.onError(reason);
                }
            }

            @Override
            public void onSuccess(Void unused) {
                if (callback != null) {
                    callback.onSuccess(unused);
                }
            }
        });
    }
}
