/*
 * Pairs a survey flag with its page url; the flag is fixed by the constructor, while setUrl can
 * still replace the url.
 */
package com.lorneren.openapi;

/** Whether a survey is open, and its page. */
public class SurveyData {
    private boolean hasSurvey;
    private String url;

    public boolean isHasSurvey() {
        return hasSurvey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * There is no no-arg constructor, so every instance is given both values up front.
     */
    public SurveyData(boolean hasSurvey, String url) {
        this.hasSurvey = hasSurvey;
        this.url = url;
    }
    @Override
    public String toString() {
        return "SurveyData{" + "hasSurvey=" + hasSurvey + ", " + "url=" + url + "}";
    }
}
