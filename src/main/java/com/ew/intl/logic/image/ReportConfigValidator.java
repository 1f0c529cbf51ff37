/*
 * Checks a report config before submission, returning null when it is valid or one ExError with
 * code -100002 describing every problem found. Report type and reason must lie within the
 * inclusive bounds of CustomerServiceReportConfig, and both role infos must be present. Each
 * failure is logged and appended.
 */
package com.ew.intl.logic.image;

import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.open.EwCustomerServiceReportConfig;
import com.ew.intl.open.ExError;
import com.lorneren.openapi.CustomerServiceReportConfig;

/**
 * 校验举报数据是否合法
 */
public class ReportConfigValidator {

    private static final String logTag = "b";

    public static ExError validate(EwCustomerServiceReportConfig config) {
        if (config == null) {
            return new ExError(-100002, "EwCustomerServiceReportConfig is null.");
        }
        // Collects all failures instead of stopping at the first, each message followed by a space
        // and a newline.
        StringBuilder sb = new StringBuilder();
        int reportType = config.getReportType();
        // Bounds are inclusive: a value equal to getMinValue or getMaxValue passes.
        if (reportType < CustomerServiceReportConfig.ReportType.getMinValue() || reportType > CustomerServiceReportConfig.ReportType.getMaxValue()) {
            String err = "ReportType has wrong value :" + reportType;
            Log.w(logTag, err);
            sb.append(err).append(" \n");
        }

        int reportReason = config.getReportReason();
        if (reportReason < CustomerServiceReportConfig.ReportReason.getMinValue() || reportReason > CustomerServiceReportConfig.ReportReason.getMaxValue()) {
            String err = "ReportReason has wrong value :" + reportReason;
            Log.w(logTag, err);
            sb.append(err).append(" \n");
        }

        if (config.getReportRoleInfo() == null) {
            String err = "ReportRoleInfo is null.";
            Log.w(logTag, err);
            sb.append(err).append(" \n");
        }

        if (config.getApplicantRoleInfo() == null) {
            String err = "ApplicantRoleInfo is null.";
            Log.w(logTag, err);
            sb.append(err).append(" \n");
        }

        // Any appended text means at least one check failed.
        if (!TextUtils.isEmpty(sb)) {
            return new ExError(-100002, sb.toString());
        }
        return null;
    }
}
