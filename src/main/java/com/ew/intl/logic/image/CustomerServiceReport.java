/*
 * Submits a player report about another role. ReportConfigValidator checks the config first, and
 * then a signed parameter map with app, user, applicant role and reported role is sent through
 * EwApiClient.uploadAbroadReport. Server errors are toasted and forwarded; validation errors go
 * only to the callback.
 */
package com.ew.intl.logic.image;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwCustomerServiceReportConfig;
import com.ew.intl.open.ExError;
import com.ew.intl.util.ActivityUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 客服举报提交
 */
public class CustomerServiceReport extends SignedRequest {

    private static final String logTag = LogUtils.buildTag(CustomerServiceReport.class.getName());

    private static volatile CustomerServiceReport instance;

    private CustomerServiceReport() {
    }

    public static CustomerServiceReport getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceReport.class) {
                if (instance == null) {
                    instance = new CustomerServiceReport();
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
     * 提交举报
     * @param ewMessage 举报信息
     * @param callback 提交结果回调
     */
    public void submitReport(EwCustomerServiceReportConfig ewMessage, Callback<Void> callback) {
        // All validation problems are gathered into one ExError; when it is non-null nothing is
        // sent.
        ExError error = ReportConfigValidator.validate(ewMessage);
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        Map<String, Object> param = new TreeMap<>();

        param.put("appName", ActivityUtil.getAppName(SdkUtils.getContext()));
        param.put("appId", DataManager.getInstance().getGlobalData().getAppId());
        param.put("openId", DataManager.getInstance().getUserData().getOpenId());
        param.put("userId", DataManager.getInstance().getUserData().getUserId());
        param.put("reportType", ewMessage.getReportType());
        param.put("reportReason", ewMessage.getReportReason());

        // The validator has already rejected null applicant and reported role info, so these
        // getters are reached only with both present.
        param.put("roleId", ewMessage.getApplicantRoleInfo().getRoleId());
        param.put("roleName", ewMessage.getApplicantRoleInfo().getRoleName());
        param.put("serverId", ewMessage.getApplicantRoleInfo().getServerId());

        // Reported role fields use report-prefixed keys so they stay distinct from the applicant's
        // roleId, roleName and serverId in the signed map.
        param.put("reportRoleId", ewMessage.getReportRoleInfo().getRoleId());
        param.put("reportRoleName", ewMessage.getReportRoleInfo().getRoleName());
        param.put("reportServerId", ewMessage.getReportRoleInfo().getServerId());

        // Sent under the key context, the same key the ticket submission uses for its text.
        param.put("context", ewMessage.getContent());
        param.put("imageUrl", ewMessage.getImageUrls());
        param.put("ts", System.currentTimeMillis());
        param.put("sign", signParams(param));

        EwApiClient.uploadAbroadReport(param, new Callback<Void>() {
            @Override
            public void onError(ExError reason) {
                // Toast before forwarding, so a null callback still lets the user see the failure.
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
