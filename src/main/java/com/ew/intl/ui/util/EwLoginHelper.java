/*
 * Turns the enabled entries of the global third-party login config into login buttons, then routes
 * a tapped button's id to the matching flow. The flows are loginGoogle, loginFacebook, loginHw,
 * loginApple, loginLine, loginNaver, loginRy, loginVk, guest login, or an activity for
 * inheritance-code or platform-account login. Provider results are packed into a ThirdUserInfo and
 * sent through UserManager.thirdPartyLogin, and the outcome is reported to the one callback stored
 * by setCallback, which should be set before buttons are handled. The two activity flows finish
 * only when the host forwards onActivityResult here with request codes 1302 and 1301; other
 * results go to FacebookManager. A loadingDialog field shared by the show and dismiss methods is
 * created lazily on the UI thread and cleared after dismissal.
 */
package com.ew.intl.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.intl.R;
import com.ew.intl.apple.AppleLoginManager;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.ThirdLoginConfigItem;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.ggauth.GGAuthManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.line.LineManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.UserManager;
import com.ew.intl.naver.NaverLoginManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.GGAuthInfo;
import com.ew.intl.open.GoogleLoginData;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.open.LineUserData;
import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.FacebookUserData;
import com.ew.intl.open.HwUserData;
import com.ew.intl.open.RyUserData;
import com.ew.intl.bean.NaverUserData;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.ui.activity.InheritanceLoginActivity;
import com.ew.intl.ui.activity.PlatLoginActivity;
import com.ew.intl.ui.view.BtnItem;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.vk.VkLoginManager;

import java.util.ArrayList;

public class EwLoginHelper {
    private static final String logTag = "EwLoginHelper";

    /**
     * Read and written only inside runOnUiThread blocks; non-null while a dialog is kept for reuse
     * by the next show call.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only VN is compared in buildLoginButtons, so USER_CENTER and RESET_DIALOG both get the
     * default logos.
     */
    public enum LoginPage {
        VN,
        USER_CENTER,
        RESET_DIALOG,
    }

    /**
     * Receives the final result through onLoginSuccess and onLoginError; while it is null, results
     * are dropped. Provider errors with code 10001 are logged and never reach it.
     */
    Callback<UserData> callback;

    public void setCallback(Callback<UserData> callback) {
        this.callback = callback;
    }

    /**
     * The VK manager hands back a ready ThirdUserInfo, or null on failure, instead of a typed user
     * object. It is therefore sent straight to UserManager.thirdPartyLogin with account type 12,
     * the same number as the VK button id.
     */
    private void loginVk(final Activity activity) {
        VkLoginManager.INSTANCE.login(activity, (thirdInfo) -> {
            if (thirdInfo == null) {
                // A null result comes with no error object, so a new ExError with code -1 is built
                // and given the VK failure string when its message is empty.
                ExError error = new ExError(-1);
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? activity.getString(R.string.ew_sign_in_with_vk_fail) : error.getMsg()
                );
                onLoginError(error);
            } else {
                // The dialog appears only once a VK result exists, and both server outcomes
                // dismiss it before the callback runs.
                showLoading(activity);
                UserManager.thirdPartyLogin(activity, thirdInfo.setAccountType(12), new Callback<UserData>() {

                    @Override
                    public void onSuccess(UserData userData) {
                        dismissLoading(activity);
                        onLoginSuccess(userData);
                    }

                    @Override
                    public void onError(ExError error) {
                        dismissLoading(activity);
                        error.setMsg(TextUtils.isEmpty(
                                error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_vk_fail") : error.getMsg()
                        );
                        onLoginError(error);
                    }
                });
            }
        });
    }


    /**
     * Sends empty account and password strings with the flag set to true to UserManager.login. No
     * dialog is shown here, but both outcomes call dismissLoading, which does nothing when no
     * dialog exists.
     */
    public void loginGuest(final Activity activity) {
        UserManager.login(activity, "", "", true, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                dismissLoading(activity);
                onLoginSuccess(userData);
            }

            @Override
            public void onError(ExError error) {
                dismissLoading(activity);
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_error_login_fail") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    /**
     * 显示loading
     */
    public void showLoading(final Activity activity) {
        // Delegates with a null message. An existing dialog is reused, so the message only matters
        // when a new dialog is built.
        showLoadingWithMessage(activity, null);
    }

    /**
     * Adds one BtnItem per enabled config entry with a known type, in config order, then may
     * append a guest button with id 101. Each button id equals the config type, so handleBtnClick
     * can route it back. Example: items type 1 enabled, type 3 disabled and type 7 enabled, on
     * USER_CENTER, with guests enabled and package type not 2, give buttons 1, 7 and 101.
     * onlyShowGuest hides nothing; it only forces the guest button whatever the init-data flag
     * says.
     */
    public ArrayList<BtnItem> buildLoginButtons(Context context, LoginPage loginPage, boolean onlyShowGuest) {
        ArrayList<BtnItem> btnItems = new ArrayList<>();
        String str_enable;
        String str_disable;
        // Config is read through SdkHelper.getContext(); the passed context only resolves strings.
        for (ThirdLoginConfigItem item : DataManager.getInstance().getGlobalData(SdkHelper.getContext()).getThirdLoginConfig().getItems()) {

            if (!item.isEnabled()) {
                continue;
            }
            switch (item.getType()) {
                // Id -2 is the inheritance-code button. On VN it reuses the generic account icon,
                // elsewhere the inheritance logo, with one icon for both states.
                case -2:
                    str_enable = loginPage == LoginPage.VN ? "ew_ic_account" : "ew_inheritance_logo";
                    str_disable = str_enable;
                    btnItems.add(new BtnItem(-2, true, ResourceUtils.getString(context, "ew_login_with_inheritance_code"), ResourceUtils.getString(context, "ew_login_with_inheritance_code"),
                            str_enable, str_disable, "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                case 1:
                    str_enable = getGoogleLogoName(true);
                    str_disable = getGoogleLogoName(false);
                    // VN replaces the two Google logos with the single ew_ic_google icon for both
                    // states.
                    if (loginPage == LoginPage.VN) {
                        str_enable = "ew_ic_google";
                        str_disable = "ew_ic_google";
                    }
                    btnItems.add(new BtnItem(1, true, context.getString(R.string.ew_login_type_google),
                            context.getString(R.string.ew_login_type_google), str_enable, str_disable,
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                // The Facebook button is the only one with its own selector background and white
                // text; the rest use the normal selector and gray text.
                case 3:
                    if (loginPage == LoginPage.VN) {
                        str_enable = "ew_logo_facebook_disable";
                        str_disable = "ew_logo_facebook_enable";
                    } else {
                        str_enable = "ew_logo_facebook_enable";
                        str_disable = "ew_logo_facebook_disable";
                    }
                    btnItems.add(new BtnItem(3, true, context.getString(R.string.ew_login_type_facebook),
                            context.getString(R.string.ew_login_type_facebook), str_enable, str_disable,
                            "ew_selector_btn_facebook", "ew_shape_btn_disabled", "ew_white", "ew_white"));
                    break;
                case 4:
                    btnItems.add(new BtnItem(4, true, ResourceUtils.getString(context, "ew_login_with_twitter"), ResourceUtils.getString(context, "ew_login_with_twitter"),
                            "ew_logo_twitter_enable", "ew_logo_twitter_disable", "ew_selector_btn_normal",
                            "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                case 5:
                    btnItems.add(new BtnItem(5, true, ResourceUtils.getString(context, "ew_login_with_hw"), ResourceUtils.getString(context, "ew_login_with_hw"),
                            "ew_hw_logo", "ew_hw_logo", "ew_selector_btn_normal",
                            "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                case 6:
                    if (loginPage == LoginPage.VN) {
                        str_enable = "ew_ic_apple";
                        str_disable = "ew_ic_apple";
                    } else {
                        str_enable = "ew_logo_apple_enable";
                        str_disable = "ew_logo_apple_disable";
                    }
                    btnItems.add(new BtnItem(6, true,
                            context.getString(R.string.ew_login_type_apple),
                            context.getString(R.string.ew_login_type_apple), str_enable, str_disable,
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                case 7:
                    if (loginPage == LoginPage.VN) {
                        str_enable = "ew_ic_line";
                        str_disable = "ew_ic_line";
                    } else {
                        str_enable = "ew_line_logo_enable";
                        str_disable = "ew_line_logo_disable";
                    }
                    btnItems.add(new BtnItem(7, true,
                            context.getString(R.string.ew_login_type_line),
                            context.getString(R.string.ew_login_type_line), str_enable, str_disable,
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                case 8:
                    if (loginPage == LoginPage.VN) {
                        str_enable = "ew_ic_naver";
                        str_disable = "ew_ic_naver";
                    } else {
                        str_enable = "ew_naver_logo_enable";
                        str_disable = "ew_naver_logo_disable";
                    }
                    btnItems.add(new BtnItem(8, true,
                            context.getString(R.string.ew_login_type_naver),
                            context.getString(R.string.ew_login_type_naver), str_enable, str_disable,
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                case 9:
                    btnItems.add(new BtnItem(9, true, ResourceUtils.getString(context, "ew_login_with_ry"), ResourceUtils.getString(context, "ew_login_with_ry"),
                            "ew_ry_logo", "ew_ry_logo", "ew_selector_btn_normal",
                            "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                case 12:
                    btnItems.add(new BtnItem(12, true,
                            context.getString(R.string.ew_login_type_vk),
                            context.getString(R.string.ew_login_type_vk), "ew_logo_vk_enable", "ew_logo_vk_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                // Id 100 is the platform-account button; handleBtnClick opens PlatLoginActivity
                // for it instead of an external provider.
                case 100:
                    if (loginPage == LoginPage.VN) {
                        str_enable = "ew_ic_email";
                        str_disable = "ew_ic_email";
                    } else {
                        str_enable = "ew_logo_plat_enable";
                        str_disable = "ew_logo_plat_disabled";
                    }
                    btnItems.add(new BtnItem(100, true,
                            ResourceUtils.getString(context, "ew_login_with_plat"), ResourceUtils.getString(context, "ew_login_with_plat"),
                            str_enable, str_disable,
                            "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
                    break;
                // Unknown types add nothing. Here continue acts like break, because no statement
                // follows the switch inside the loop.
                default:
                    continue;
            }
        }
        // Package type 2 returns before the guest button is considered, even when onlyShowGuest is
        // true.
        if (SdkConfig.getInstance().getPackageType() == 2) {//版号包不显示游客登陆
            LogUtils.i(logTag, "版号包不显示游客登陆");
            return btnItems;
        }
        // The guest button is added when the caller forces it or when init data enables guests;
        // both branches build the same button.
        if (onlyShowGuest) {
            str_enable = loginPage == LoginPage.VN ? "ew_ic_account" : "ew_logo_login_guest";
            str_disable = str_enable;
            btnItems.add(new BtnItem(101, true,
                    context.getString(R.string.ew_guest), context.getString(R.string.ew_guest), str_enable, str_disable,
                    "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
        } else if (DataManager.getInstance().getInitData(SdkHelper.getContext()).isGuestEnabled()) {
            str_enable = loginPage == LoginPage.VN ? "ew_ic_account" : "ew_logo_login_guest";
            str_disable = str_enable;
            btnItems.add(new BtnItem(101, true,
                    context.getString(R.string.ew_guest), context.getString(R.string.ew_guest), str_enable, str_disable,
                    "ew_selector_btn_normal", "ew_shape_btn_disabled", "ew_gray_453b54", "ew_gray_453b54"));
        }
        return btnItems;
    }

    private static String getGoogleLogoName(boolean enable) {
        return enable ? "ew_google_default_logo_enable" : "ew_google_default_logo_disable";
    }


    /**
     * Dispatches on the ids that buildLoginButtons assigns; an id with no case does nothing. Ids
     * -2 and 100 start activities whose results return through onActivityResult; the rest start
     * provider SDK flows.
     */
    public void handleBtnClick(Activity activity, BtnItem btnItem) {
        switch (btnItem.getBtnId()) {
            case -2:
                loginInheritance(activity);
                break;
            case 1:
                loginGoogle(activity);
                break;
            case 3:
                loginFacebook(activity);
                break;
            case 4:
                loginTwitter(activity);
                break;
            case 5:
                loginHw(activity);
                break;
            case 6:
                loginApple(activity);
                break;
            case 7:
                loginLine(activity);
                break;
            case 8:
                loginNaver(activity);
                break;
            case 9:
                loginRy(activity);
                break;
            case 12:
                loginVk(activity);
                break;
            case 100:
                loginPlat(activity);
                break;
            case 101:
                loginGuest(activity);
                break;
        }
    }

    /**
     * The Naver name is sent as both third name and display name, together with its access token
     * and secret. No dialog is shown before the server call; a dialog that is present is still
     * dismissed afterwards.
     */
    private void loginNaver(Activity activity) {
        NaverLoginManager naverLoginManager = NaverLoginManager.getInstance();
        naverLoginManager.login(activity, new Callback<NaverUserData>() {
            @Override
            public void onSuccess(NaverUserData thirdUserInfo) {
                loginWithThirdInfo(activity,
                        thirdUserInfo.getName(),
                        thirdUserInfo.getId(),
                        thirdUserInfo.getAccessToken(),
                        thirdUserInfo.getSecret(),
                        thirdUserInfo.getName());
            }

            @Override
            public void onError(ExError error) {
                // Code 10001 is treated as a user cancel here and in the other provider flows: it
                // is only logged, so the caller gets neither success nor error.
                if (error.getCode() == 10001) {
                    LogUtils.e(logTag, "Naver login canceled");
                    return;
                }
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_naver_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    private void loginRy(Activity activity) {
        RyClientManager ryLoginManager = RyClientManager.getInstance();
        // The Ry flow takes its app id and key from SdkConfig and needs no activity. The open id
        // becomes the third uid, and no secret is sent.
        ryLoginManager.login(SdkConfig.getInstance().getRyAppId(), SdkConfig.getInstance().getRyAppKey(), new Callback<RyUserData>() {
            @Override
            public void onSuccess(RyUserData thirdUserInfo) {
                loginWithThirdInfo(activity,
                        thirdUserInfo.getName(),
                        thirdUserInfo.getOpenId(),
                        thirdUserInfo.getAccessToken(),
                        null,
                        thirdUserInfo.getName());
            }

            @Override
            public void onError(ExError error) {
                if (error.getCode() == 10001) {
                    LogUtils.e(logTag, "RY login canceled");
                    return;
                }
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_ry_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    private void loginHw(Activity activity) {
        HwGameClientHelper huaweiAuthManager = HwGameClientHelper.getInstance();
        huaweiAuthManager.login(activity, new Callback<HwUserData>() {
            @Override
            public void onSuccess(HwUserData thirdUserInfo) {
                // Only the display name and open id are passed on, so the token and secret slots
                // are null.
                loginWithThirdInfo(activity,
                        thirdUserInfo.getDisplayName(),
                        thirdUserInfo.getOpenId(),
                        null,
                        null,
                        thirdUserInfo.getDisplayName());
            }

            @Override
            public void onError(ExError error) {
                if (error.getCode() == 10001) {
                    LogUtils.e(logTag, "Hw login canceled");
                    return;
                }
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_hw_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    private void loginTwitter(Activity activity) {
    }


    private void loginInheritance(Activity activity) {

        // The boolean flag is passed through as false. Success comes back later as result code
        // 1281 for request code 1302 in onActivityResult.
        InheritanceLoginActivity.startForResult(activity, false, 1302);
    }

    private void loginFacebook(Activity activity) {
        FacebookManager.getInstance().login(activity, true, false, new Callback<FacebookUserData>() {
            @Override
            public void onSuccess(FacebookUserData thirdUserInfo) {
                // The dialog is shown before the server call; the callbacks in loginWithThirdInfo
                // dismiss it.
                showLoading(activity);
                loginWithThirdInfo(activity,
                        thirdUserInfo.getName(),
                        thirdUserInfo.getUserId(),
                        thirdUserInfo.getToken(),
                        null,
                        thirdUserInfo.getName());
            }

            @Override
            public void onError(ExError error) {
                if (error.getCode() == 10001) {
                    LogUtils.e(logTag, "Facebook login canceled");
                    return;
                }
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_facebook_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    private void loginPlat(Activity activity) {
        // Request code 1301 pairs with result code 1285 and the PlatUserInfo extra that
        // onActivityResult reads.
        PlatLoginActivity.startLoginForResult(activity, 1301);
    }

    private void loginApple(Activity activity) {
        AppleLoginManager.getInstance().signIn(activity, new Callback<AppleUserData>() {
            @Override
            public void onSuccess(AppleUserData thirdUserInfo) {
                // The Apple token goes into the secret slot and the token slot is null, the
                // reverse of the Line and Facebook flows.
                loginWithThirdInfo(activity,
                        thirdUserInfo.getUsername(),
                        thirdUserInfo.getUserId(),
                        null,
                        thirdUserInfo.getToken(),
                        thirdUserInfo.getUsername());
            }

            @Override
            public void onError(ExError error) {
                if (error.getCode() == 10001) {
                    LogUtils.e(logTag, "Apple login canceled");
                    return;
                }
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_apple_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    private void loginLine(Activity activity) {
        LineManager.getInstance().login(activity, new Callback<LineUserData>() {
            @Override
            public void onSuccess(LineUserData thirdUserInfo) {
                // The Line display name fills both the name and display-name slots; the user id
                // and access token fill uid and token.
                loginWithThirdInfo(activity,
                        thirdUserInfo.getDisplayName(),
                        thirdUserInfo.getUserId(),
                        thirdUserInfo.getAccessToken(),
                        null,
                        thirdUserInfo.getDisplayName());
            }

            @Override
            public void onError(ExError error) {
                if (error.getCode() == 10001) {
                    LogUtils.e(logTag, "Line login canceled");
                    return;
                }
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_line_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    private void loginGoogle(Activity activity) {
        //谷歌授权登录
        if (GGAuthManager.getInstance().isAvailable()) {
            // Chosen when GGAuthManager is available; otherwise the GoogleManager flow below is
            // used.
            GGAuthManager.getInstance().login(new Callback<GGAuthInfo>() {
                @Override
                public void onSuccess(GGAuthInfo googleLoginData) {
                    // The dialog appears only after the Google step succeeds, and the server
                    // callbacks in loginWithThirdInfo dismiss it.
                    showLoading(activity);
                    // Name, uid and display name are empty here, so the server gets only the id
                    // token as token and the access token as secret.
                    loginWithThirdInfo(activity,
                            "",
                            "",
                            googleLoginData.getIdToken(),
                            googleLoginData.getAccessToken(),
                            "");
                }

                @Override
                public void onError(ExError error) {
                    // This branch has no 10001 check, so each error GGAuthManager reports is
                    // passed to onLoginError.
                    error.setMsg(TextUtils.isEmpty(
                            error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_google_fail_title") : error.getMsg());
                    onLoginError(error);
                }
            });
        } else {
            //google登录
            GoogleManager.getInstance().login(activity, new Callback<GoogleLoginData>() {
                @Override
                public void onSuccess(GoogleLoginData data) {
                    showLoading(activity);
                    // The fallback flow sends email as name, account id as uid, id token as token,
                    // server auth code as secret and display name as display name.
                    loginWithThirdInfo(activity,
                            data.getEmail(),
                            data.getId(),
                            data.getIdToken(),
                            data.getServerAuthCode(),
                            data.getDisplayName());
                }

                @Override
                public void onError(ExError error) {
                    if (error.getCode() == 10001) {
                        LogUtils.e(logTag, "Google login canceled");
                        return;
                    }
                    error.setMsg(TextUtils.isEmpty(
                            error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_google_fail_title") : error.getMsg());
                    onLoginError(error);
                }
            });
        }
    }

    /**
     * Shared by loginGoogle, loginFacebook, loginHw, loginApple, loginLine, loginNaver and
     * loginRy. It packs the positional fields into a ThirdUserInfo and sends it to
     * UserManager.thirdPartyLogin. Both outcomes dismiss the dialog before reporting; for callers
     * that never showed one, that dismissal does nothing.
     */
    private void loginWithThirdInfo(Activity activity,
                                    String thirdName,
                                    String thirdUid,
                                    String thirdToken,
                                    String thirdSecret,
                                    String thirdDisplayName) {
        ThirdUserInfo thirdInfo = new ThirdUserInfo();
        thirdInfo.setThirdName(thirdName);
        thirdInfo.setThirdUid(thirdUid);
        thirdInfo.setThirdToken(thirdToken);
        thirdInfo.setThirdSecret(thirdSecret);
        thirdInfo.setThirdDisplayName(thirdDisplayName);
        thirdInfo.setAccountType(1);

        // Any error with an empty message gets a fallback string before it reaches the callback,
        // so the caller always has text to show.
        UserManager.thirdPartyLogin(activity, thirdInfo, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                dismissLoading(activity);
                onLoginSuccess(data);
            }

            @Override
            public void onError(ExError error) {
                dismissLoading(activity);
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_google_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    /**
     * Called only from onActivityResult after PlatLoginActivity returns. The platform account is
     * both name and uid, secret and display name are empty strings, and account type 100 matches
     * the platform button id.
     */
    private void loginWithPlatData(Activity activity, PlatUserData platUserInfo) {
        showLoading(activity);
        ThirdUserInfo thirdInfo = new ThirdUserInfo();
        thirdInfo.setThirdName(platUserInfo.getAccount());
        thirdInfo.setThirdUid(platUserInfo.getAccount());
        thirdInfo.setThirdToken(platUserInfo.getToken());
        thirdInfo.setThirdSecret("");
        thirdInfo.setThirdDisplayName("");
        thirdInfo.setAccountType(100);

        UserManager.thirdPartyLogin(activity, thirdInfo, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                dismissLoading(activity);
                onLoginSuccess(data);
            }

            @Override
            public void onError(ExError error) {
                dismissLoading(activity);
                error.setMsg(TextUtils.isEmpty(
                        error.getMsg()) ? ResourceUtils.getString(activity, "ew_sign_in_with_plat_fail_title") : error.getMsg());
                onLoginError(error);
            }
        });
    }

    /**
     * The host activity must forward its results here for the inheritance, platform and Facebook
     * flows to finish. Anything outside the two handled pairs falls through to FacebookManager,
     * including 1302 or 1301 with another result code.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 1302 && resultCode == 1281) {
            //继承者登录
            LogUtils.d(logTag, "reset inheritance");
            // The user is read from DataManager's current user rather than from the intent, and it
            // is reported as a success without a server call here.
            onLoginSuccess(DataManager.getInstance().getCurrentUser(activity));
            return;
        }
        // A null intent skips this branch, so the result goes on to FacebookManager.
        if (requestCode == 1301 && resultCode == 1285 && data != null) {
            PlatUserData userInfo = (PlatUserData) data.getSerializableExtra("PlatUserInfo");
            LogUtils.d(logTag, "reset plat");
            //没登录返回数据就是null
            if (userInfo != null) {
                // A null extra ends the flow here with no callback at all.
                loginWithPlatData(activity, userInfo);
            }
            return;
        }
        FacebookManager.getInstance().activityResult(activity, requestCode, resultCode, data);
    }

    protected void showLoadingWithMessage(final Activity activity, final String message) {
        // An activity that SdkHelper.isActivityValid rejects gets no dialog.
        if (!SdkHelper.isActivityValid(activity)) {
            return;
        }

        // Creating and showing the dialog is posted to the UI thread, so callers on any thread may
        // use this method.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An existing dialog is reused as is, so a new message has no effect until the old
                // dialog has been dismissed and cleared.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(activity)
                            .setContent(message)
                            .create();
                }
                loadingDialog.show();

            }
        });
    }

    /**
     * Mirrors showLoadingWithMessage: an invalid activity is skipped and the work runs on the UI
     * thread.
     */
    public void dismissLoading(final Activity activity) {
        if (!SdkHelper.isActivityValid(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loadingDialog != null) {
                    // The field is cleared only when the dialog was showing; a dialog that exists
                    // but is hidden stays and is shown again by the next show call.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }
        });
    }

    /**
     * 用户登录成功
     */
    private void onLoginSuccess(final UserData userData) {
        // Without a registered callback the result is discarded.
        if (callback != null) {
            callback.onSuccess(userData);
        }
    }

    /**
     * 用户登录失败
     */
    private void onLoginError(final ExError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }


}
