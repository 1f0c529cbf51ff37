/*
 * Gathers what a report to customer service needs: the text, reference image URLs, a numeric
 * report type and reason, and role info for the reported player and for the applicant. Values go
 * in through chainable setters and come back through matching getters, and nothing is validated or
 * combined here.
 */
package com.ew.intl.open;

import com.lorneren.openapi.RoleInfo;

import java.util.List;

/**
 * 举报配置
 */
public class EwCustomerServiceReportConfig {

    /**
     * 举报内容
     */
    private String content;

    /**
     * 举报参考图片链接
     */
    private List<String> imageUrls;

    /**
     * 举报参考 - 举报类型
     */
    private int reportType = -1;

    /**
     * 举报参考 - 举报原因
     */
    private int reportReason = -1;

    /**
     * 举报参考 - 被举报人相关角色信息
     */
    private RoleInfo reportRoleInfo;

    /**
     * 举报参考 - 发起申请人相关角色信息
     */
    private RoleInfo applicantRoleInfo;

    /**
     * 获取举报参考 - 发起申请人相关角色信息
     */
    public RoleInfo getApplicantRoleInfo() {
        return applicantRoleInfo;
    }

    /**
     * 获取举报内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取举报参考图片链接
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * 获取举报原因
     */
    public int getReportReason() {
        // Returns the field default of -1 if setReportReason was never called.
        return reportReason;
    }

    /**
     * 获取被举报人相关角色信息
     */
    public RoleInfo getReportRoleInfo() {
        return reportRoleInfo;
    }

    /**
     * 获取举报类型
     */
    public int getReportType() {
        // Returns the field default of -1 if setReportType was never called.
        return reportType;
    }

    /**
     * 设置举报参考 - 发起申请人相关角色信息
     */
    public EwCustomerServiceReportConfig setApplicantRoleInfo(RoleInfo applicantRoleInfo) {
        this.applicantRoleInfo = applicantRoleInfo;
        return this;
    }

    /**
     * 设置举报内容
     */
    public EwCustomerServiceReportConfig setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置举报参考图片链接
     */
    public EwCustomerServiceReportConfig setImageUrls(List<String> imageUrls) {
        // Stores the caller's list reference as is, so later edits to that list are visible here.
        this.imageUrls = imageUrls;
        return this;
    }

    /**
     * 设置举报原因
     */
    public EwCustomerServiceReportConfig setReportReason(int reportReason) {
        // Any int is stored, including -1, which then reads the same as never having been set.
        this.reportReason = reportReason;
        return this;
    }

    /**
     * 设置举报参考 - 被举报人相关角色信息
     */
    public EwCustomerServiceReportConfig setReportRoleInfo(RoleInfo reportRoleInfo) {
        this.reportRoleInfo = reportRoleInfo;
        return this;
    }

    /**
     * 设置举报类型
     */
    public EwCustomerServiceReportConfig setReportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    @Override
    public String toString() {
        // Prints both role infos through RoleInfo's own toString under the keys ReportRoleInfo and
        // ApplicantRoleInfo, and null fields print as null.
        return "\"EwCustomerServiceReportConfig\":" + "{"
                + "\"content\":\"" + content + '\"'
                + ",\"imageUrls\":" + imageUrls
                + ",\"reportType\":" + reportType
                + ",\"reportReason\":" + reportReason
                + ",\"ReportRoleInfo\":" + reportRoleInfo
                + ",\"ApplicantRoleInfo\":" + applicantRoleInfo
                + "}";
    }
}
