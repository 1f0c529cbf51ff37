/*
 * Shows a confirmation screen for a third-party authorized login. It reads a JSON parameter string
 * from the launching intent, or from saved state after recreation, takes a redirect URL and a
 * store icon URL from it, and shows that store icon beside this app's own icon. On confirm it
 * fetches account info, opens the redirect URL with the user token, app id and fixed login
 * parameters added, then finishes. Cancel and back just finish. The parameters must be parsed
 * before the icons load, because loading the store icon reads the parsed value.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.AccountInfo2;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.ImageLoader;
import com.ew.intl.util.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方授权登录界面
 */
public class AuthorizedLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = LogUtils.makeTag("AuthorizedLoginActivity");

    private static final String PARAMS_KEY = "Params";

    private ImageView storeIconView;

    private ImageView appIconView;

    private TextView cancelButton;

    private TextView confirmButton;

    /**
     * Never null once parseParams has run, because empty or malformed input becomes an empty
     * object.
     */
    private JSONObject params;

    /**
     * optString yields an empty string when the key is absent, so this and storeIcon are empty
     * rather than null.
     */
    private String redirectUrl;

    private String storeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew_activity_authorized_login);

        // Must come before loadIcons, which reads storeIcon.
        parseParams(savedInstanceState);

        bindViews();

        loadIcons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved as a string so a recreated activity parses the same parameters; a null object is
        // stored as an empty string, which parseParams turns into an empty object.
        outState.putString(PARAMS_KEY, params == null ? "" : params.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public static void start(Context context, JSONObject params) {
        Intent intent = new Intent(context, AuthorizedLoginActivity.class);
        // A null params object travels as an empty string, and the screen then opens with no
        // redirect URL or store icon.
        intent.putExtra(PARAMS_KEY, params == null ? "" : params.toString());
        SdkUtils.startActivity(context, intent);
    }

    private void parseParams(Bundle savedInstanceState) {
        // After recreation the saved bundle wins over the intent extra, so both paths read the
        // same key.
        String paramsString = savedInstanceState == null ? getIntent().getStringExtra(PARAMS_KEY) : savedInstanceState.getString(PARAMS_KEY);

        try {
            params = TextUtils.isEmpty(paramsString) ? new JSONObject() : new JSONObject(paramsString);
        } catch (JSONException e) {
            LogUtils.error(LOG_TAG, "parse params error: " + e.getMessage());
            params = new JSONObject();
        }

        redirectUrl = params.optString("redirectUrl");
        storeIcon = params.optString("storeIcon");
    }

    private void bindViews() {
        storeIconView = findViewById(R.id.ew_authorized_store_icon_iv);
        appIconView = findViewById(R.id.ew_authorized_app_icon_iv);
        cancelButton = findViewById(R.id.ew_authorized_cancel_btn);
        confirmButton = findViewById(R.id.ew_authorized_confirm_btn);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils judges too quick are dropped, so confirm cannot start two
        // requests at once.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v == cancelButton) {
            close();
        } else if (v == confirmButton) {
            doAuthorizedLogin();
        }
    }

    private void doAuthorizedLogin() {
        // With no redirect URL there is nowhere to send the token, so this shows an error toast
        // and leaves the button enabled.
        if (TextUtils.isEmpty(redirectUrl)) {
            ToastUtils.show(this, getString(R.string.ew_error_param_wrong));
            return;
        }

        // The button stays disabled until the callback returns, and both branches enable it again.
        confirmButton.setEnabled(false);
        showLoading();

        EwApiClient.getAccountInfo(this, new Callback<AccountInfo2>() {
            @Override
            public void onError(ExError error) {
                hideLoading();
                confirmButton.setEnabled(true);
                LogUtils.error(LOG_TAG, "authorizedLogin error: " + error.getMsg());

                ToastUtils.show(error.getMsg());
            }

            @Override
            public void onSuccess(AccountInfo2 object) {
                hideLoading();
                confirmButton.setEnabled(true);
                // Success hands the built URL to SdkUtils.openUrl and closes the screen; an error
                // keeps the screen open so the user can confirm again.
                SdkUtils.openUrl(AuthorizedLoginActivity.this, buildRedirectUrl(object));
                finishSelf();
            }
        });
    }

    private void close() {
        finishSelf();
    }

    private void loadIcons() {
        loadStoreIcon();
        loadAppIcon();
    }

    private void loadAppIcon() {
        try {
            // Uses the host application's icon from PackageManager; any failure is only logged,
            // and the view keeps its layout default.
            Drawable drawable = getApplicationInfo().loadIcon(getPackageManager());
            appIconView.setImageDrawable(drawable);
        } catch (Exception e) {
            LogUtils.warn(LOG_TAG, "load app icon error: " + e);
        }
    }

    private void loadStoreIcon() {
        if (TextUtils.isEmpty(storeIcon)) {
            return;
        }

        new ImageLoader().load(storeIcon, true, new SimpleCallback<Bitmap>() {
            @Override
            public void callback(Bitmap object) {
                // The bitmap arrives asynchronously, so it is dropped when it is null or the
                // activity is no longer alive.
                if (object != null && SdkUtils.isActivityAlive(AuthorizedLoginActivity.this)) {
                    storeIconView.setImageBitmap(object);
                }
            }
        });
    }

    /**
     * A redirect URL that already has a query such as x=1 gets userToken, appId,
     * loginType=sdk_authorize_login and from=app after it; null account info gives an empty
     * userToken.
     */
    private String buildRedirectUrl(AccountInfo2 accountInfo2) {
        try {
            return Uri.parse(redirectUrl).buildUpon()
                    .appendQueryParameter("userToken", accountInfo2 == null ? "" : accountInfo2.getUserToken())
                    .appendQueryParameter("appId", DataManager.getInstance().getAppInfo().getAppId())
                    .appendQueryParameter("loginType", "sdk_authorize_login")
                    .appendQueryParameter("from", "app")
                    .build()
                    .toString();
        } catch (Exception e) {
            LogUtils.warn(LOG_TAG, "build redirect url error: " + e);
            // The fallback joins the parameters by hand, using '&' when the URL already contains
            // '?', and '?' otherwise.
            String connector = redirectUrl.contains("?") ? "&" : "?";

            return redirectUrl + connector + "userToken=" + (accountInfo2 == null ? "" : accountInfo2.getUserToken())
                    + "&appId="
                    + DataManager.getInstance().getAppInfo().getAppId()
                    + "&loginType=sdk_authorize_login"
                    + "&from=app";
        }
    }

}
