/*
 * Loads the survey list from "/survey/list" with encoding and encryption both off, using the
 * request method passed in by the caller. The data string is kept raw and also parsed as a JSON
 * array into SurveyItem entries, and both are returned in a RoleInfoResult.
 */
package com.lorneren.api;

import com.lorneren.bean.RoleInfoResult;
import com.lorneren.bean.SurveyItem;
import com.lorneren.net.RequestMethod;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;
import com.lorneren.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问卷列表接口
 */
class SurveyListRequest extends DataApi<RoleInfoResult> {

    private static final String TAG = SuperLog.prefixTag(SurveyListRequest.class.getName());

    public SurveyListRequest(RequestMethod method) {
        super(method);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "api";
    }

    @Override
    protected String getSuffix() {
        return "/survey/list";
    }

    @Override
    protected boolean useEncoding() {
        return false;
    }

    @Override
    protected boolean useEncryption() {
        return false;
    }

    @Override
    protected RoleInfoResult parseDataString(String data) throws Exception {
        RoleInfoResult roleInfo = new RoleInfoResult();
        // The unparsed string is kept as well, so callers can read it even when it holds no
        // objects.
        roleInfo.setRawData(data);
        List<SurveyItem> result = new ArrayList<>();
        // Empty data gives an empty list, not null. Non-empty data must be a JSON array, or the
        // JSONArray constructor throws.
        if (StringUtils.isNotEmpty(data)) {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                // Array elements that are not objects, such as strings or numbers, are skipped.
                // Missing title or url values become "".
                if (array.get(i) instanceof JSONObject) {
                    SurveyItem item = new SurveyItem();
                    item.setTitle(JsonUtil.optString(((JSONObject) array.get(i)), "title", ""));
                    item.setUrl(JsonUtil.optString(((JSONObject) array.get(i)), "url", ""));
                    result.add(item);
                }
            }
        }
        roleInfo.setSurveyList(result);
        return roleInfo;
    }
}
