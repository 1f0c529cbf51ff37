package com.ew.intl.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.deeplink.DeepLinkManager;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deep-link entry. It dispatches the JSON in the "p" query parameter by its "f" field, then
 * launches the app and closes.
 */
public class DeepLinkActivity extends BaseActivity {

    private static final String TAG = LogUtils.makeTag("DeepLinkActivity");

    private void handleIntent(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        String p = null;
        if (data != null) {
            p = data.getQueryParameter("p");
            // A missing or empty "p" dispatches nothing, but the app is still launched.
            if (!TextUtils.isEmpty(p)) {
                try {
                    JSONObject pj = new JSONObject(p);
                    // optString gives an empty string when "f" is absent. The whole raw "p" text
                    // is passed along, not the parsed object.
                    String f = pj.optString("f");
                    DeepLinkManager.getInstance().dispatch(f, p);
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the launch still proceeds.
                    Log.w
                            (TAG, "parse params exception: src: " + p + ", err: ", e);
                }
            }
            Log.d(TAG, "testDeepLink p: " + p);
        } else {
            Log.d(TAG, "testDeepLink: uri is null");
        }
    }

    @Override
    protected boolean checkData() {
        return false;
    }

    @Override
    protected boolean shouldAttachBaseContext() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));

        Log.d(TAG, "onCreate");
        handleIntent(savedInstanceState);
        openAppAndFinish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This updates getIntent, but handleIntent runs only from onCreate.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 拉起 APP。
     */
    private void openAppAndFinish() {
        // Client type 1 always relaunches. Other types relaunch only when the game is not already
        // running.
        if (SdkConfig.getInstance().getClientType() == 1) {
            AppUtils.launchApp(this, getPackageName());
        } else {
            if (!SdkManager.getInstance().isGameRunning()) {
                AppUtils.launchApp(this, getPackageName());
            }
        }
        finish();
    }


}
