/*
 * Runs Naver login in two stages. The optional login client, loaded by reflection, performs OAuth
 * and yields an access token. A background thread then fetches the profile URL with that token as
 * a Bearer header and builds a NaverUserData from the returned id and nickname. Results reach the
 * caller on the main thread through the shared loginCallback field, so starting a second login
 * replaces the callback the first one will report to.
 */
package com.ew.intl.naver;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.bean.NaverUserData;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.INaverLoginClient;
import com.ew.intl.open.INaverLoginClientFactory;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.net.RequestUtil;
import com.ew.intl.util.net.HttpRequest;
import com.ew.intl.util.net.HttpResponse;
import com.ew.intl.util.net.RequestMethod;
import com.ew.intl.util.reflect.ReflectUtils;
import org.json.JSONObject;

public class NaverLoginManager {

    private static final String TAG = LogUtils.makeTag("NaverManager");
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.NaverLoginClientFactory";
    private static volatile NaverLoginManager instance;
    private INaverLoginClient client;
    /**
     * Holds only the most recent login's callback; the notify methods read it at the moment they
     * run.
     */
    private Callback<NaverUserData> loginCallback;

    private NaverLoginManager() {
        INaverLoginClientFactory factory = ReflectUtils.newInstance(FACTORY_CLASS_NAME, INaverLoginClientFactory.class);
        if (factory != null) {
            client = factory.createClient();
        } else {
            LogUtils.error(TAG, "no client");
        }
    }

    public static NaverLoginManager getInstance() {
        if (instance == null) {
            synchronized (NaverLoginManager.class) {
                if (instance == null) {
                    instance = new NaverLoginManager();
                }
            }
        }
        return instance;
    }

    private boolean isAvailable() {
        return client != null;
    }

    public String getVersion() {
        if (!isAvailable()) {
            // Returns an empty string when the client class could not be loaded.
            return "";
        }
        return client.getVersion();
    }

    public void login(Activity activity, Callback<NaverUserData> callback) {
        // Unlike the other failure paths, this one reports synchronously on the calling thread,
        // and it requires a non-null callback.
        if (!isAvailable()) {
            callback.onError(new ExError(10002, "Naver login client is not available"));
            return;
        }
        loginCallback = callback;
        client.login(activity, new Callback<String>() {

            @Override
            public void onError(ExError error) {
                notifyLoginError(error);
            }

            @Override
            public void onSuccess(String accessToken) {
                onOAuthSuccess(accessToken);
            }
        });
    }

    private void onOAuthSuccess(final String accessToken) {
        // Runs the blocking HTTP request off the calling thread; outcomes are posted back through
        // the notify methods.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest request = new HttpRequest();
                request.setUrl(DataManager.getInstance().getConfig(SdkUtils.getContext()).getNaverProfileUrl());
                request.setMethod(RequestMethod.GET);
                request.addHeader("Authorization", "Bearer " + accessToken);
                try {
                    HttpResponse response = RequestUtil.execute(request);
                    LogUtils.debug(TAG, "onOAuthSuccess response: " + response);
                    // A null response, a non-success status or an empty body are all reported as a
                    // request failure.
                    if(response != null && response.getResponseCode() == java.net.HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response.getBody())) {
                        JSONObject responseObj = new JSONObject(response.getBody());
                        // Only a resultcode of "00" counts as success. Any other value reports the
                        // response's message, or the generic unknown-error text when that message
                        // is empty.
                        if (TextUtils.equals(JsonUtil.getString(responseObj, "resultcode"), "00")) {
                            JSONObject resObj = responseObj.optJSONObject("response");
                            if (resObj != null) {
                                String userId = JsonUtil.getString(resObj, "id");
                                String nickName = JsonUtil.getString(resObj, "nickname");
                                // The last NaverUserData argument is always an empty string here.
                                notifyLoginSuccess(new NaverUserData(userId, nickName, accessToken, ""));
                            } else {
                                notifyLoginError(new ExError(10002,
                                        ResourceUtils.getString(SdkUtils.getContext(), "ew_error_unknown")));
                            }
                        } else {
                            String errorMsg = responseObj.optString("message");
                            notifyLoginError(new ExError(10002, TextUtils.isEmpty(errorMsg) ?
                                    ResourceUtils.getString(SdkUtils.getContext(), "ew_error_unknown") : errorMsg));
                        }
                    } else {
                        notifyLoginError(new ExError(10002,
                                ResourceUtils.getString(SdkUtils.getContext(), "ew_error_request_fail")));
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "onOAuthSuccess error: " + e);
                    notifyLoginError(new ExError(10002,
                            ResourceUtils.getString(SdkUtils.getContext(), "ew_error_unknown")));
                }
            }
        });
    }


    /**
     * Skips silently when no callback was stored. The field is read inside the posted runnable, so
     * the callback used is whichever one is current when the main thread runs it.
     */
    private void notifyLoginSuccess(final NaverUserData info) {
        if (loginCallback == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onSuccess(info);
            }
        });
    }

    private void notifyLoginError(final ExError error) {
        if (loginCallback == null) {
            return;
        }
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginCallback.onError(error);
            }
        });
    }
}
