/*
 * Stores parameters delivered through deep links, keyed by function name, and forwards each one to
 * a single registered listener. The class is a lazily created singleton, so the map and listener
 * are shared process-wide. Each call to addDeepLinkParams decodes the raw text, records the
 * normalized value and then notifies the listener with the decoded value.
 */
package com.ew.intl.logic.deeplink;

import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.util.ParamDecoder;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeepLinkFunc {

    private final static String TAG = LogUtils.buildTag("DeepLinkFunc");

    /**
     * A null listener is ignored, so it cannot clear one that was set earlier.
     */
    public static void setListener(DeepLinkListener listener) {
        if (listener != null) {
            getInstance().listener = listener;
        }
    }

    private static volatile DeepLinkFunc instance;

    public static DeepLinkFunc getInstance() {
        if (instance == null) {
            synchronized (DeepLinkFunc.class) {
                if (instance == null) {
                    instance = new DeepLinkFunc();
                }
            }
        }
        return instance;
    }

    private DeepLinkListener listener;

    /**
     * LinkedHashMap keeps first-insertion order; a repeated funcName replaces the value but keeps
     * the key's original position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private DeepLinkFunc() {
    }

    public void addDeepLinkParams(String funcName, String params) {
        Log.d(TAG, "addDeepLinkParams: funcName = " + funcName + ", params = " + params);
        if (TextUtils.isEmpty(funcName)) {
            return;
        }
        String decodeParams = ParamDecoder.decode(params);
        Log.d(TAG, "addDeepLinkParams: decodeParams = " + decodeParams);
        // The map holds the normalized string, while the listener below receives the decoded
        // string before normalization.
        this.params.put(funcName, StringUtils.normalize(decodeParams));
        if (listener != null) {
            listener.onDeepLink(funcName, decodeParams);
        }
    }

    /**
     * Returns the live backing map, so callers see later additions and any change they make alters
     * the shared state.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public interface DeepLinkListener {
        void onDeepLink(String funcName, String decodeParams);
    }
}
