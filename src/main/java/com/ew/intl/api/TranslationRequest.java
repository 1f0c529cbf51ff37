/*
 * Requests a translation from the login module and wraps the text field of the reply in a
 * TranslationResult.
 */
package com.ew.intl.api;

import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import org.json.JSONObject;

/**
 * 请求，翻译
 *
 */
class TranslationRequest extends BaseRequest<TranslationResult> {

    private static final String TAG = LogUtils.makeTag(TranslationRequest.class.getName());

    /**
     * constructor
     *
     * @param retryCount retry count
     */
    public TranslationRequest(final int retryCount) {
        super(retryCount);
    }

    @Override
    protected TranslationResult parseJson(final JSONObject json) throws Exception {
        // Only text is read and any other response fields are ignored; each call builds a new
        // TranslationResult.
        final TranslationResult result = new TranslationResult();
        result.setText(JsonUtil.getString(json, "text"));
        return result;
    }

    @Override
    protected String getModule() {
        return "login";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
