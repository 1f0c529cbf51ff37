package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/** Whether a survey is open. */
public interface SurveyCallback {
    void onSurveySuccess(SurveyData data);

    void onSurveyFailed(ErrorInfo error);
}
