package com.lorneren.bean;

import java.util.ArrayList;
import java.util.List;

/** The surveys open to a role, and the raw list text. */
public class RoleInfoResult {
    private String rawData;
    private List<SurveyItem> surveyList = new ArrayList<>();

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public List<SurveyItem> getSurveyList() {
        return surveyList;
    }

    public void setSurveyList(List<SurveyItem> surveyList) {
        this.surveyList = surveyList;
    }

    @Override
    public String toString() {
        return "RoleInfoResult{" + "rawData=" + rawData + ", " + "surveyList=" + surveyList + "}";
    }
}
