/*
 * Holds one lazily created ReportManager, built under double-checked locking so concurrent first
 * callers share one object.
 */
package com.ew.intl.logic.report;

public class ReportManager {

    /**
     * Volatile, so a thread that reads a non-null value also sees the fully constructed object.
     */
    private static volatile ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    private ReportManager() {
    }

    public void sendReport(int reportType, int reportId, String reportExt) {
    }

}
