/*
 * Holds one survey's title and link as strings with no checks. RoleInfoResult's getUrl reads the
 * first item's link.
 */
package com.lorneren.bean;

/** One survey: title and link. */
public class SurveyItem {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Null fields print as null.
        return "SurveyItem{" + "title=" + title + ", " + "url=" + url + "}";
    }
}
