/*
 * Shows a grid of login buttons built from the enabled entries of the third-party login
 * configuration. When a button is tapped, the matching provider's sign-in runs, its result is
 * copied into a ThirdUserInfo, and that object is passed to UserManager.thirdPartyLogin. A
 * successful server login ends in onLoginSuccess, which sets RESULT_SWITCHED, reports to
 * SdkManager according to fromWhere and finishes the screen. fromWhere is read once at creation
 * from saved state or the launching intent. It also decides back navigation and how the
 * inheritance screen is opened. Platform login results come back through onActivityResult, and
 * other results are handed to SdkManager first.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.R;
import com.ew.intl.apple.AppleLoginManager;
import com.ew.intl.bean.NaverUserData;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.ThirdLoginConfigItem;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.ggauth.GGAuthManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.line.LineManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.UserManager;
import com.ew.intl.naver.NaverLoginManager;
import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.FacebookUserData;
import com.ew.intl.open.GGAuthInfo;
import com.ew.intl.open.GoogleLoginData;
import com.ew.intl.open.HwUserData;
import com.ew.intl.open.LineUserData;
import com.ew.intl.open.RyUserData;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.ui.view.BtnItem;
import com.ew.intl.ui.view.adapter.CommonAdapter;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ViewHolder;
import com.ew.intl.vk.VkLoginManager;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Values for fromWhere. FROM_AUTO_LOGIN makes a success call callbackLoginSuccess and makes
     * back return to AutoLoginActivity. FROM_LOGOUT makes a success call
     * handleSwitchAccountSuccess. FROM_DEFAULT, or any other value, only sets the result and
     * finishes.
     */
    public final static int FROM_DEFAULT = 0;
    public final static int FROM_AUTO_LOGIN = 1;
    public final static int FROM_LOGOUT = 2;

    /**
     * Request code used by launchForResult. RESULT_SWITCHED is therefore 1279, and onLoginSuccess
     * sets it so the caller can tell that a switch actually completed.
     */
    public final static int REQUEST_CODE = 1278;
    public final static int RESULT_SWITCHED = REQUEST_CODE + 1;

    private static final String TAG = LogUtils.makeTag("SwitchAccountActivity");
    /**
     * The same key is used for the launching intent extra and for the saved instance state bundle,
     * so readFromWhere can read either source the same way.
     */
    private static final String FROM_WHERE_KEY = "FromWhere";

    private View titleBackView;
    private GridView gridView;
    private CommonAdapter<BtnItem> adapter;
    private Guideline guideline;

    /**
     * Set only by readFromWhere. It is read when a login succeeds, on back press and when opening
     * the inheritance login, and it is written back in onSaveInstanceState.
     */
    private int fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because getView looks views up in it.
        // initButtons must run after initViews, because it uses gridView and guideline; reordering
        // these calls would leave those fields null.
        setContentView(ResourceUtils.getLayoutId(this, "ew_activity_switch_account"));

        this.readFromWhere(savedInstanceState);
        this.initViews();
        this.initButtons();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    /**
     * Saved state wins over the intent, so a recreated activity keeps the value it saved. A
     * missing key or a null intent both fall back to FROM_DEFAULT.
     */
    private void readFromWhere(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromWhere = savedInstanceState.getInt(FROM_WHERE_KEY, FROM_DEFAULT);
        } else {
            fromWhere = getIntent() != null ? getIntent().getIntExtra(FROM_WHERE_KEY, FROM_DEFAULT) : FROM_DEFAULT;
        }
    }

    private void initViews() {
        ImageView logoIv = (ImageView) this.getView("ew_logo_iv");
        // The logo depends on whether config type 100 is enabled, the same type that
        // buildButtonItems turns into the PlatLoginActivity button.
        if (DataManager.getInstance().getGlobalData().getThirdLoginConfig().isEnabled(100)) {
            logoIv.setImageResource(this.getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(this.getDrawableID("ew_empty_logo"));
        }

        titleBackView = this.getView("ew_title_back");
        titleBackView.setOnClickListener(this);

        gridView = (GridView) this.getView("ew_list_view");
        guideline = (Guideline) this.getView("ew_guild_line");
    }

    private void initButtons() {
        // Type -2 is the config entry that buildButtonItems turns into the inheritance-code
        // button. Its presence only changes where the guideline sits in portrait.
        boolean hasInheritance = DataManager.getInstance().getGlobalData().getThirdLoginConfig().isEnabled(-2);
        adapter = new CommonAdapter<>(this, buildButtonItems(), "ew_button_item");
        // Binds each grid cell from its BtnItem, choosing the normal or disabled set of
        // background, icon, text and text color. Resource names are resolved through getDrawableID
        // and getColor, so they must match existing resources.
        adapter.setInitHandler(new CommonAdapter.InitializeHandler<BtnItem>() {
            @Override
            public void initViews(ViewHolder holder, int position, int itemType, List<BtnItem> dataList) {
                BtnItem btnItem = adapter.getItem(position);
                ImageView iconIv = (ImageView) holder.getView("ew_item_iv");
                TextView textTv = (TextView) holder.getView("ew_item_tv");
                if (btnItem.isEnable()) {
                    holder.getConvertView().setEnabled(true);
                    holder.getConvertView().setBackgroundResource(getDrawableID(btnItem.getBackgroundNormalRes()));
                    iconIv.setImageResource(getDrawableID(btnItem.getLogoNormalRes()));
                    textTv.setText(btnItem.getBtnTextNormal());
                    textTv.setTextColor(getColor(btnItem.getBtnTextColorNormalRes()));
                } else {
                    holder.getConvertView().setEnabled(false);
                    holder.getConvertView().setBackgroundResource(getDrawableID(btnItem.getBackgroundDisabledRes()));
                    iconIv.setImageResource(getDrawableID(btnItem.getLogoDisabledRes()));
                    textTv.setText(btnItem.getBtnTextDisabled());
                    textTv.setTextColor(getColor(btnItem.getBtnTextColorDisabledRes()));
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // In portrait the button grid starts lower on larger screens and when the inheritance button is shown
        if (isPortrait()) {
            // The value from ScreenUtils.getScreenWidth is compared with 680. For example, a width
            // of 720 with inheritance enabled gives 0.4, and a width of 600 without it gives 0.46.
            int screenWidth = ScreenUtils.getScreenWidth((Context) this);
            if (hasInheritance) {
                if (screenWidth > 680) {
                    guideline.setGuidelinePercent(0.4f);
                } else {
                    guideline.setGuidelinePercent(0.35f);
                }
            } else {
                if (screenWidth > 680) {
                    guideline.setGuidelinePercent(0.5f);
                } else {
                    guideline.setGuidelinePercent(0.46f);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the id that buildButtonItems gave the item, which repeats the config type. A
        // new button needs a case both here and there. Ids that are not listed fall to default and
        // are ignored.
        switch (adapter.getItem(position).getBtnId()) {
            case 100:
                goPlatLogin();
                break;
            case 1:
                loginWithGoogle();
                break;
            case 3:
                loginWithFacebook();
                break;
            case 4:
                doNothing();
                break;
            case 6:
                loginWithApple();
                break;
            case 7:
                loginWithLine();
                break;
            case 8:
                loginWithNaver();
                break;
            case -2:
                goInheritanceLogin();
                break;
            case 5:
                loginWithHw();
                break;
            case 9:
                loginWithRy();
                break;
            case 12:
                loginWithVk();
                break;
            default:
                break;
        }
    }

    /**
     * The platform login screen's outcome returns through onActivityResult.
     */
    private void goPlatLogin() {
        PlatLoginActivity.startLogin(this);
    }

    /**
     * Uses GGAuthManager when it reports itself available and falls back to GoogleManager
     * otherwise. The two paths fill the Google login fields differently.
     */
    private void loginWithGoogle() {
        // On the GGAuthManager path, email, id and display name are passed as empty strings and
        // the access token goes into the secret slot. The GoogleManager path passes email, id, id
        // token, server auth code and display name.
        if (GGAuthManager.getInstance().isAvailable()) {
            GGAuthManager.getInstance().login(new Callback<GGAuthInfo>() {
                @Override
                public void onError(ExError exError) {
                    // An empty provider message is replaced with a localized Google failure text,
                    // so the dialog never shows a blank error. Unlike the fallback path, this path
                    // has no cancel check, so every error here opens a dialog.
                    if (TextUtils.isEmpty(exError.getMsg())) {
                        exError.setMsg(getString("ew_sign_in_with_google_fail_title"));
                    }
                    showOneBtnErrorDialog(null, exError);
                }

                @Override
                public void onSuccess(GGAuthInfo data) {
                    // Loading is shown only after the provider succeeds. loginWithGoogleToken's
                    // callbacks hide it on both server outcomes.
                    showLoading();
                    loginWithGoogleToken("", "", data.getIdToken(), data.getAccessToken(), "");
                }
            });
        } else {
            GoogleManager.getInstance().login(this, new Callback<GoogleLoginData>() {

                @Override
                public void onError(ExError exError) {
                    // Code 10001 is treated as a user cancel: it is only logged and no dialog
                    // appears. Any other code shows the error dialog.
                    if (exError.getCode() == 10001) {
                        LogUtils.e(TAG, "Google login canceled");
                    } else {
                        if (TextUtils.isEmpty(exError.getMsg())) {
                            exError.setMsg(getString("ew_sign_in_with_google_fail_title"));
                        }
                        showOneBtnErrorDialog(null, exError);
                    }
                }

                @Override
                public void onSuccess(GoogleLoginData googleLoginData) {
                    showLoading();
                    loginWithGoogleToken(
                            googleLoginData.getEmail(),
                            googleLoginData.getId(),
                            googleLoginData.getIdToken(),
                            googleLoginData.getServerAuthCode(),
                            googleLoginData.getDisplayName()
                    );
                }
            });
        }
    }

    private void loginWithFacebook() {
        FacebookManager.getInstance().login(this, true, false, new Callback<FacebookUserData>() {
            @Override
            public void onError(ExError exError) {
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_sign_in_with_facebook_fail_title"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(FacebookUserData facebookUser) {
                showLoading();

                // Account type 3 matches the Facebook button id. Secret and display name are sent
                // empty, and the provider's name goes into the name field.
                ThirdUserInfo userInfo = new ThirdUserInfo();
                userInfo.setThirdName(facebookUser.getName());
                userInfo.setThirdUid(facebookUser.getUserId());
                userInfo.setThirdToken(facebookUser.getToken());
                userInfo.setThirdSecret("");
                userInfo.setThirdDisplayName("");
                userInfo.setAccountType(3);

                // The outer activity is named explicitly because this code runs inside an
                // anonymous Callback, where a bare this would be the callback.
                UserManager.thirdPartyLogin(SwitchAccountActivity.this.getActivity(), userInfo, new Callback<UserData>() {
                    @Override
                    public void onError(ExError exError) {
                        // hideLoading is called before the dialog on both server outcomes, to pair
                        // with the showLoading at the start of onSuccess.
                        hideLoading();
                        if (TextUtils.isEmpty(exError.getMsg())) {
                            exError.setMsg(getString("ew_sign_in_with_facebook_fail_title"));
                        }
                        showOneBtnErrorDialog(null, exError);
                    }

                    @Override
                    public void onSuccess(UserData userData) {
                        hideLoading();
                        onLoginSuccess(userData);
                    }
                });
            }
        });
    }

    private void loginWithApple() {
        AppleLoginManager.getInstance().signIn(this, new Callback<AppleUserData>() {
            @Override
            public void onError(ExError exError) {
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_sign_in_with_apple_fail_title"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(AppleUserData data) {
                showLoading();

                // Account type 6. The username goes into the name field, and the secret and
                // display name are left empty.
                ThirdUserInfo userInfo = new ThirdUserInfo();
                userInfo.setThirdName(data.getUsername());
                userInfo.setThirdUid(data.getUserId());
                userInfo.setThirdToken(data.getToken());
                userInfo.setThirdSecret("");
                userInfo.setThirdDisplayName("");
                userInfo.setAccountType(6);

                UserManager.thirdPartyLogin(SwitchAccountActivity.this.getActivity(), userInfo, new Callback<UserData>() {
                    @Override
                    public void onError(ExError exError) {
                        hideLoading();
                        if (TextUtils.isEmpty(exError.getMsg())) {
                            exError.setMsg(getString("ew_sign_in_with_apple_fail_title"));
                        }
                        showOneBtnErrorDialog(null, exError);
                    }

                    @Override
                    public void onSuccess(UserData data) {
                        hideLoading();
                        onLoginSuccess(data);
                    }
                });
            }
        });
    }

    private void loginWithLine() {
        LineManager.getInstance().login(this, new Callback<LineUserData>() {
            @Override
            public void onError(ExError exError) {
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_sign_in_with_line_fail_title"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(LineUserData lineUserData) {
                showLoading();

                // The LINE display name fills both the name and the display-name fields. Account
                // type 7 matches the button id.
                ThirdUserInfo userInfo = new ThirdUserInfo();
                userInfo.setThirdName(lineUserData.getDisplayName());
                userInfo.setThirdUid(lineUserData.getUserId());
                userInfo.setThirdToken(lineUserData.getAccessToken());
                userInfo.setThirdSecret("");
                userInfo.setThirdDisplayName(lineUserData.getDisplayName());
                userInfo.setAccountType(7);

                UserManager.thirdPartyLogin(SwitchAccountActivity.this.getActivity(), userInfo, new Callback<UserData>() {
                    @Override
                    public void onError(ExError exError) {
                        hideLoading();
                        if (TextUtils.isEmpty(exError.getMsg())) {
                            exError.setMsg(getString("ew_sign_in_with_line_fail_title"));
                        }
                        showOneBtnErrorDialog(null, exError);
                    }

                    @Override
                    public void onSuccess(UserData userData) {
                        hideLoading();
                        onLoginSuccess(userData);
                    }
                });
            }
        });
    }

    private void loginWithNaver() {

        NaverLoginManager.getInstance().login(this, new Callback<NaverUserData>() {
            @Override
            public void onError(ExError exError) {
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_sign_in_with_naver_fail_title"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(NaverUserData naverUser) {
                showLoading();

                // Among the provider callbacks in this class, only this one fills the secret from
                // the provider's own data, here the Naver user's secret. Account type 8.
                ThirdUserInfo userInfo = new ThirdUserInfo();
                userInfo.setThirdName(naverUser.getName());
                userInfo.setThirdUid(naverUser.getId());
                userInfo.setThirdToken(naverUser.getAccessToken());
                userInfo.setThirdSecret(naverUser.getSecret());
                userInfo.setThirdDisplayName("");
                userInfo.setAccountType(8);

                UserManager.thirdPartyLogin(SwitchAccountActivity.this.getActivity(), userInfo, new Callback<UserData>() {
                    @Override
                    public void onError(ExError exError) {
                        hideLoading();
                        if (TextUtils.isEmpty(exError.getMsg())) {
                            exError.setMsg(getString("ew_sign_in_with_naver_fail_title"));
                        }
                        showOneBtnErrorDialog(null, exError);
                    }

                    @Override
                    public void onSuccess(UserData userData) {
                        hideLoading();
                        onLoginSuccess(userData);
                    }
                });
            }
        });
    }

    private void goInheritanceLogin() {
        // The inheritance screen is told whether this screen was opened from auto-login, so it can
        // carry that flow on.
        InheritanceLoginActivity.start(this, fromWhere == FROM_AUTO_LOGIN);
    }

    private void loginWithHw() {
        HwGameClientHelper.getInstance().login(this, new Callback<HwUserData>() {
            @Override
            public void onError(ExError exError) {
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_error_hw_login_fail"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(HwUserData hwUserData) {
                showLoading();

                // openId becomes the uid, and the token and secret are sent empty, so the server
                // receives only identity and name from this provider. Account type 5.
                ThirdUserInfo userInfo = new ThirdUserInfo();

                userInfo.setThirdName(hwUserData.getDisplayName());
                userInfo.setThirdUid(hwUserData.getOpenId());
                userInfo.setThirdToken("");
                userInfo.setThirdSecret("");
                userInfo.setThirdDisplayName(hwUserData.getDisplayName());
                userInfo.setAccountType(5);

                UserManager.thirdPartyLogin(SwitchAccountActivity.this.getActivity(), userInfo, new Callback<UserData>() {
                    @Override
                    public void onError(ExError exError) {
                        hideLoading();
                        if (TextUtils.isEmpty(exError.getMsg())) {
                            exError.setMsg(getString("ew_error_hw_login_fail"));
                        }
                        showOneBtnErrorDialog(null, exError);
                    }

                    @Override
                    public void onSuccess(UserData userData) {
                        hideLoading();
                        onLoginSuccess(userData);
                    }
                });
            }
        });
    }

    private void loginWithRy() {
        // The app id and key come from SdkConfig. Unlike the other providers, no activity is
        // passed to this login call.
        RyClientManager.getInstance().login(SdkConfig.getInstance().getRyAppId(), SdkConfig.getInstance().getRyAppKey(), new Callback<RyUserData>() {
            @Override
            public void onError(ExError exError) {
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_error_ry_login_fail"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(RyUserData ryUserData) {
                showLoading();

                // Account type 9. The name and access token come from the provider data, and the
                // secret and display name are empty.
                ThirdUserInfo userInfo = new ThirdUserInfo();

                userInfo.setThirdName(ryUserData.getName());
                userInfo.setThirdUid(ryUserData.getOpenId());
                userInfo.setThirdToken(ryUserData.getAccessToken());
                userInfo.setThirdSecret("");
                userInfo.setThirdDisplayName("");
                userInfo.setAccountType(9);

                UserManager.thirdPartyLogin(SwitchAccountActivity.this.getActivity(), userInfo, new Callback<UserData>() {
                    @Override
                    public void onError(ExError exError) {
                        hideLoading();
                        if (TextUtils.isEmpty(exError.getMsg())) {
                            exError.setMsg(getString("ew_error_ry_login_fail"));
                        }
                        showOneBtnErrorDialog(null, exError);
                    }

                    @Override
                    public void onSuccess(UserData userData) {
                        hideLoading();
                        onLoginSuccess(userData);
                    }
                });
            }
        });
    }

    private void doNothing() {
    }

    /**
     * Buttons appear in the order of the config items. Disabled items and unknown types are
     * skipped, and a type listed twice yields two buttons. An empty config gives an empty grid.
     */
    private List<BtnItem> buildButtonItems() {
        List<BtnItem> items = new ArrayList<>();
        // Loads the global data through the application context, while initViews and initButtons
        // read getGlobalData directly.
        List<ThirdLoginConfigItem> configItems = DataManager.getInstance().loadGlobalData(SdkHelper.getAppContext()).getThirdLoginConfig().getItems();
        for (ThirdLoginConfigItem loginConfigItem : configItems) {
            if (!loginConfigItem.isEnabled()) {
                continue;
            }

            switch (loginConfigItem.getType()) {
                case 100:
                    // The first argument repeats the config type, and the same numbers appear as
                    // cases in onItemClick. The later arguments are resource names resolved when
                    // the cell is bound.
                    items.add(new BtnItem(
                            100,
                            true,
                            getString("ew_login_with_plat"),
                            getString("ew_login_with_plat"),
                            "ew_logo_plat_enable",
                            "ew_logo_plat_disabled",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 1:
                    items.add(new BtnItem(
                            1,
                            true,
                            getString("ew_login_with_google"),
                            getString("ew_login_with_google"),
                            getGoogleLogoName(true),
                            getGoogleLogoName(false),
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 3:
                    // Facebook is the only entry with its own background selector and white text.
                    // The others share the normal selector and the same gray color.
                    items.add(new BtnItem(
                            3,
                            true,
                            getString("ew_login_with_facebook"),
                            getString("ew_login_with_facebook"),
                            "ew_logo_facebook_enable",
                            "ew_logo_facebook_disable",
                            "ew_selector_btn_facebook",
                            "ew_shape_btn_disabled",
                            "ew_white",
                            "ew_white"
                    ));
                    break;
                case 8:
                    items.add(new BtnItem(
                            8,
                            true,
                            getString("ew_login_with_naver"),
                            getString("ew_login_with_naver"),
                            "ew_naver_logo_enable",
                            "ew_naver_logo_disable",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 6:
                    items.add(new BtnItem(
                            6,
                            true,
                            getString("ew_login_with_apple"),
                            getString("ew_login_with_apple"),
                            "ew_logo_apple_enable",
                            "ew_logo_apple_disable",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 4:
                    items.add(new BtnItem(
                            4,
                            true,
                            getString("ew_login_with_twitter"),
                            getString("ew_login_with_twitter"),
                            "ew_logo_twitter_enable",
                            "ew_logo_twitter_disable",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 7:
                    items.add(new BtnItem(
                            7,
                            true,
                            getString("ew_login_with_line"),
                            getString("ew_login_with_line"),
                            "ew_line_logo_enable",
                            "ew_line_logo_disable",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case -2:
                    // The inheritance and the 5 and 9 entries pass the same logo name twice, so
                    // their icon does not change between states.
                    items.add(new BtnItem(
                            -2,
                            true,
                            getString("ew_login_with_inheritance_code"),
                            getString("ew_login_with_inheritance_code"),
                            "ew_inheritance_logo",
                            "ew_inheritance_logo",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 5:
                    items.add(new BtnItem(
                            5,
                            true,
                            getString("ew_login_with_hw"),
                            getString("ew_login_with_hw"),
                            "ew_hw_logo",
                            "ew_hw_logo",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 9:
                    items.add(new BtnItem(
                            9,
                            true,
                            getString("ew_login_with_ry"),
                            getString("ew_login_with_ry"),
                            "ew_ry_logo",
                            "ew_ry_logo",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;
                case 12:
                    // VK looks up its label through the R.string constant, while the other entries
                    // look strings up by name.
                    items.add(new BtnItem(
                            12,
                            true,
                            getString(R.string.ew_login_with_vk),
                            getString(R.string.ew_login_with_vk),
                            "ew_logo_vk_enable",
                            "ew_logo_vk_disable",
                            "ew_selector_btn_normal",
                            "ew_shape_btn_disabled",
                            "ew_gray_453b54",
                            "ew_gray_453b54"
                    ));
                    break;

                default:
                    break;
            }
        }

        return items;
    }

    /**
     * Returns a drawable resource name rather than an id. It is resolved later by getDrawableID
     * when the cell is bound.
     */
    private String getGoogleLogoName(boolean enable) {
        if (enable) {
            return "ew_google_default_logo_enable";
        } else {
            return "ew_google_default_logo_disable";
        }
    }

    /**
     * Starts the screen without a request code, so no result reaches the caller's
     * onActivityResult.
     */
    public static void launch(Activity activity, int fromWhere) {
        Intent intent = new Intent(activity, SwitchAccountActivity.class);
        intent.putExtra(FROM_WHERE_KEY, fromWhere);
        SdkHelper.startIntent(activity, intent);
    }

    /**
     * The name every caller uses for launch.
     */
    public static void start(Activity activity, int fromWhere) {
        launch(activity, fromWhere);
    }

    public static void startForResult(Activity activity, int fromWhere, Intent extraIntent) {
        launchForResult(activity, fromWhere, extraIntent);
    }

    /**
     * A supplied extraIntent is used as given, with only the FromWhere extra added. It must
     * therefore already target this activity. With null, a fresh explicit intent is built.
     */
    public static void launchForResult(Activity activity, int fromWhere, Intent extraIntent) {
        Intent intent;
        if (extraIntent == null) {
            intent = new Intent(activity, SwitchAccountActivity.class);
        } else {
            intent = extraIntent;
        }
        intent.putExtra(FROM_WHERE_KEY, fromWhere);
        SdkHelper.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    /**
     * The two platform cases are checked first. All other results go to SdkManager, and super runs
     * only when SdkManager reports that it did not handle them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1280/1281: platform login finished; 1284/1285: platform account returned for third-party login
        if (requestCode == 1280 && resultCode == 1281) {
            // Platform login already stored the user, so the user data is read back from
            // DataManager instead of from the returned intent.
            onLoginSuccess(DataManager.getInstance().getUserData(this));
        } else if (requestCode == 1284 && resultCode == 1285 && data != null) {
            // If the PlatUserInfo extra is missing, the result is dropped without a dialog.
            PlatUserData userData = (PlatUserData) data.getSerializableExtra("PlatUserInfo");
            if (userData != null) {
                loginWithPlat(userData);
            }
        } else if (!SdkManager.getInstance().handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * setResult runs before finishSelf so the caller receives RESULT_SWITCHED. With FROM_DEFAULT,
     * no SdkManager call is made; the result is only set and the screen closes.
     */
    private void onLoginSuccess(UserData userData) {
        setResult(RESULT_SWITCHED);
        if (fromWhere == FROM_AUTO_LOGIN) {
            SdkManager.getInstance().callbackLoginSuccess(userData);
        } else if (fromWhere == FROM_LOGOUT) {
            SdkManager.getInstance().handleSwitchAccountSuccess(userData);
        }
        finishSelf();
    }

    /**
     * Shared by both Google paths. The email fills the name field, and the secret carries the
     * server auth code or, on the GGAuthManager path, the access token. Account type 1.
     */
    private void loginWithGoogleToken(String email, String id, String idToken, String serverAuthCode, String googleName) {
        ThirdUserInfo userInfo = new ThirdUserInfo();
        userInfo.setThirdName(email);
        userInfo.setThirdUid(id);
        userInfo.setThirdToken(idToken);
        userInfo.setThirdSecret(serverAuthCode);
        userInfo.setThirdDisplayName(googleName);
        userInfo.setAccountType(1);

        UserManager.thirdPartyLogin(getActivity(), userInfo, new Callback<UserData>() {
            @Override
            public void onError(ExError exError) {
                hideLoading();
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_sign_in_with_google_fail_title"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(UserData userData) {
                hideLoading();
                onLoginSuccess(userData);
            }
        });
    }

    /**
     * The platform account is used as both name and uid, with the returned token and type 100.
     * Loading starts here because this path has no provider step before it.
     */
    private void loginWithPlat(PlatUserData userData) {
        showLoading();

        ThirdUserInfo userInfo = new ThirdUserInfo();
        userInfo.setThirdName(userData.getAccount());
        userInfo.setThirdUid(userData.getAccount());
        userInfo.setThirdToken(userData.getToken());
        userInfo.setThirdSecret("");
        userInfo.setThirdDisplayName("");
        userInfo.setAccountType(100);

        UserManager.thirdPartyLogin(this, userInfo, new Callback<UserData>() {
            @Override
            public void onError(ExError exError) {
                hideLoading();
                if (TextUtils.isEmpty(exError.getMsg())) {
                    exError.setMsg(getString("ew_sign_in_with_plat_fail_title"));
                }
                showOneBtnErrorDialog(null, exError);
            }

            @Override
            public void onSuccess(UserData data) {
                hideLoading();
                onLoginSuccess(data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Coming from auto-login, AutoLoginActivity is started again before this screen finishes,
        // so that flow can continue. Otherwise back just closes. The title back arrow also ends up
        // here.
        if (fromWhere == FROM_AUTO_LOGIN) {
            AutoLoginActivity.start(this, true);
        }
        finishSelf();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped. titleBackView is the only view here that uses this
        // listener.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(titleBackView)) {
            onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The navigation bar is hidden again whenever focus returns, for example after a provider
        // screen or a dialog, to keep the full-screen layout.
        if (hasFocus) {
            this.hideNavigationBar();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores fromWhere under the same key that readFromWhere checks first when the activity is
        // recreated.
        outState.putInt(FROM_WHERE_KEY, fromWhere);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loginWithVk() {
        // The callback receives a ThirdUserInfo directly, and null means failure. In that case an
        // ExError with code -1 is built, filled with the VK failure text if its message is empty,
        // and shown, and the login stops.
        VkLoginManager.INSTANCE.login(this, info -> {

            if (info == null) {
                ExError error = new ExError(-1);
                if (TextUtils.isEmpty(error.getMsg())) {
                    error.setMsg(getString(R.string.ew_sign_in_with_vk_fail));
                }
                showOneBtnErrorDialog(null, error);
                return;
            }

            showLoading();
            // The return value of setAccountType(12) is what is sent to the server. Type 12
            // matches the VK button id.
            UserManager.thirdPartyLogin(getActivity(), info.setAccountType(12), new Callback<UserData>() {
                @Override
                public void onError(ExError exError) {
                    hideLoading();
                    if (TextUtils.isEmpty(exError.getMsg())) {
                        exError.setMsg(getString(R.string.ew_sign_in_with_vk_fail));
                    }
                    showOneBtnErrorDialog(null, exError);
                }

                @Override
                public void onSuccess(UserData userData) {
                    hideLoading();
                    onLoginSuccess(userData);
                }
            });
        });
    }
}
