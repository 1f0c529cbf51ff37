/*
 * Routes incoming deep-link calls by function name. The encoded params are decoded first. An
 * "authorized" call opens the authorized-login screen once a redirectUrl can be found in the JSON.
 * Every other call is stored in a map and forwarded to the registered listener. One lazily created
 * singleton holds both the map and the listener, so setListener and getInstance share the same
 * state.
 */
package com.ew.intl.logic.deeplink;

import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.R;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.ui.activity.AuthorizedLoginActivity;
import com.ew.intl.util.CodecUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkManager {
    private static final String TAG = LogUtils.makeTag("DeepLinkFunc");
    private static volatile DeepLinkManager instance;
    /**
     * Insertion-ordered map from function name to normalized decoded params; a repeated function
     * name overwrites the earlier value but keeps its first position.
     */
    private final Map<String, String> deepLinkParams = new LinkedHashMap<>();
    private DeepLinkListener listener;

    private DeepLinkManager() {
    }

    public interface DeepLinkListener {
        void onDeepLink(String func, String params);
    }

    /**
     * A null listener is ignored, so an existing listener cannot be cleared through this method.
     */
    public static void setListener(DeepLinkListener listener) {
        if (listener == null) {
            return;
        }
        getInstance().listener = listener;
    }

    public static DeepLinkManager getInstance() {
        if (instance == null) {
            synchronized (DeepLinkManager.class) {
                if (instance == null) {
                    instance = new DeepLinkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for empty input or malformed JSON instead of throwing, so callers only need a
     * null check.
     */
    private JSONObject parseJsonObject(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            LogUtils.warn(TAG, "parseJsonObject: " + e.getMessage());
        }
        return null;
    }

    /**
     * deeplink参数处理
     *
     * @param funcName 功能
     * @param params   编码后的参数
     * @return 是否处理
     */
    public boolean addDeepLinkParams(String funcName, String params) {
        Log.d(TAG, "addDeepLinkParams: funcName = " + funcName + ", params = " + params);
        if (TextUtils.isEmpty(funcName)) {
            return false;
        }
        // Decoding happens before the function check, so the authorized path and the stored entry
        // both see the decoded text.
        String decodeParams = CodecUtil.decode(params);
        Log.d(TAG, "addDeepLinkParams: decodeParams = " + decodeParams);
        if (funcName.equals("authorized")) {
            // The authorized call ends here and is never stored or passed to the listener.
            return openAuthorizedLoginPage(decodeParams);
        }
        // The map keeps the normalized form, while the listener below receives the decoded string
        // as it is.
        deepLinkParams.put(funcName, StringUtils.normalize(decodeParams));
        if (listener != null) {
            listener.onDeepLink(funcName, decodeParams);
        }
        // Stored calls report false even when a listener was notified; only the authorized path
        // returns true.
        return false;
    }

    /**
     * 从参数中解析出包含redirectUrl的对象
     */
    private JSONObject parseRedirectParams(String params) {
        JSONObject paramsObj = parseJsonObject(params);
        if (paramsObj == null) {
            return null;
        }
        // 外部直接解析出redirectUrl
        if (!TextUtils.isEmpty(paramsObj.optString("redirectUrl"))) {
            return paramsObj;
        }
        // 外部还包含其他子参数，依次解析“p”/“params”/“deep_link_sub1”
        for (String key : new String[]{"p", "params", "deep_link_sub1"}) {
            JSONObject subParamsObj = parseJsonObject(paramsObj.optString(key));
            if (subParamsObj != null && !TextUtils.isEmpty(subParamsObj.optString("redirectUrl"))) {
                return subParamsObj;
            }
        }
        return null;
    }

    /**
     * 获取deeplink参数
     *
     * @return 功能名对应的deeplink参数
     */
    public Map<String, String> getDeepLinkParams() {
        // Returns the live map rather than a copy, so callers see later additions and can change
        // its contents.
        return deepLinkParams;
    }

    private boolean openAuthorizedLoginPage(String params) {
        JSONObject paramsObj = parseRedirectParams(params);
        if (paramsObj == null) {
            LogUtils.warn(TAG, "openAuthorizedLoginPage: params parse failed");
            ToastUtils.show(SdkUtils.getContext(), SdkUtils.getContext().getString(R.string.ew_error_param_wrong));
            // Returns true even when parsing fails, because the call was consumed here by showing
            // the parameter-error toast.
            return true;
        }
        AuthorizedLoginActivity.start(SdkUtils.getContext(), paramsObj);
        return true;
    }
}
