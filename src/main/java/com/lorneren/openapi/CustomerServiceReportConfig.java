/*
 * Holds a report with the reported role, the applicant's role, text, image urls, and a type and
 * reason kept as enums. Each enum maps its constants to numbers and computes the lowest and
 * highest of those numbers.
 */
package com.lorneren.openapi;

import java.util.List;

/**
 * A report of another player to customer service. The game sets the type and reason as enums;
 * the getters give their numbers (-1 when unset), which the inner SDK's report takes.
 */
public class CustomerServiceReportConfig {
    /** What is reported. */
    public enum ReportType {
        AVATAR(1);

        private final int value;

        ReportType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans all constants starting from Integer.MAX_VALUE, so with the single constant
         * AVATAR(1) both this and getMaxValue return 1; an enum with no constants would return
         * MAX_VALUE here.
         */
        public static int getMinValue() {
            int min = Integer.MAX_VALUE;
            for (ReportType t : values()) {
                min = Math.min(min, t.value);
            }
            return min;
        }

        public static int getMaxValue() {
            int max = Integer.MIN_VALUE;
            for (ReportType t : values()) {
                max = Math.max(max, t.value);
            }
            return max;
        }
    }

    /** Why it is reported. */
    public enum ReportReason {
        OTHER(0);

        private final int value;

        ReportReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same scan as in ReportType: with OTHER(0) alone, the minimum and maximum are both 0.
         */
        public static int getMinValue() {
            int min = Integer.MAX_VALUE;
            for (ReportReason r : values()) {
                min = Math.min(min, r.value);
            }
            return min;
        }

        public static int getMaxValue() {
            int max = Integer.MIN_VALUE;
            for (ReportReason r : values()) {
                max = Math.max(max, r.value);
            }
            return max;
        }
    }

    private String content;
    private RoleInfo reportRoleInfo;
    private RoleInfo applicantRoleInfo;
    private ReportType reportType;
    private ReportReason reportReason;
    /**
     * Starts null, not as an empty list, so readers must check for null.
     */
    private List<String> imageUrls;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RoleInfo getReportRoleInfo() {
        return reportRoleInfo;
    }

    public void setReportRoleInfo(RoleInfo reportRoleInfo) {
        this.reportRoleInfo = reportRoleInfo;
    }

    public RoleInfo getApplicantRoleInfo() {
        return applicantRoleInfo;
    }

    public void setApplicantRoleInfo(RoleInfo applicantRoleInfo) {
        this.applicantRoleInfo = applicantRoleInfo;
    }

    public int getReportType() {
        // Maps an unset type to -1, below every constant's number: AVATAR gives 1, null gives -1.
        return reportType == null ? -1 : reportType.getValue();
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public int getReportReason() {
        // Same mapping for the reason: OTHER gives 0 and an unset reason gives -1, so 0 is a real
        // reason and not the unset case.
        return reportReason == null ? -1 : reportReason.getValue();
    }

    public void setReportReason(ReportReason reportReason) {
        this.reportReason = reportReason;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
