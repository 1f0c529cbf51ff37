package com.lorneren.bean;

import java.util.ArrayList;
import java.util.List;

/** The surveys open to a role, and the raw list text. */
public class RoleInfoResult {
    private String rawData;
    private List<SurveyItem> surveyList = new ArrayList<>();

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public List<SurveyItem> getSurveyList() {
        return surveyList;
    }

    public void setSurveyList(List<SurveyItem> surveyList) {
        this.surveyList = surveyList;
    }

    /** The page of the first survey, "" when there is none. */
    public String getUrl() {
        return surveyList == null || surveyList.isEmpty() ? "" : surveyList.get(0).getUrl();
    }

    @Override
    public String toString() {
        return "RoleInfoResult{" + "rawData=" + rawData + ", " + "surveyList=" + surveyList + "}";
    }
}
