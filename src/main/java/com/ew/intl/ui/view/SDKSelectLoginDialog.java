/*
 * Presents a grid of login methods and turns the user's choice into a logged-in UserData delivered
 * to one Callback. Static entry points delegate to a single shared Builder, which holds the
 * activity, the current dialog, a loading indicator and the callback. Most buttons first run a
 * provider sign-in, then show loading and send a ThirdUserInfo with a numeric account type to
 * UserManager.thirdPartyLogin. The plat and inheritance buttons start activities whose results
 * come back only through onActivityResult, which the host activity has to forward. Login results
 * reach the callback through onSwitchAccountSuccess or onHandelError, and both dismiss the dialog
 * first.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.R;
import com.ew.intl.apple.AppleLoginManager;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.ThirdLoginConfigItem;
import com.ew.intl.bean.UserData;
import com.ew.intl.bean.NaverUserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.ggauth.GGAuthManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.line.LineManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.UserManager;
import com.ew.intl.naver.NaverLoginManager;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.vk.VkLoginManager;
import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.FacebookUserData;
import com.ew.intl.open.GGAuthInfo;
import com.ew.intl.open.GoogleLoginData;
import com.ew.intl.open.HwUserData;
import com.ew.intl.open.LineUserData;
import com.ew.intl.open.RyUserData;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ThirdUserInfo;
import com.ew.intl.ui.activity.InheritanceLoginActivity;
import com.ew.intl.ui.activity.PlatLoginActivity;
import com.ew.intl.ui.view.adapter.CommonAdapter;
import com.ew.intl.util.WindowUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ViewHolder;
import com.ew.intl.util.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class SDKSelectLoginDialog extends Dialog {

    /**
     * Log tag shared by the Builder's log calls in the activity-result and Google cancel paths.
     */
    private static final String TAG = SDKSelectLoginDialog.class.getSimpleName();
    private SimpleCallback<Void> mClickListener;

    /**
     * Rebinds the shared Builder to the given activity, then dismisses its current dialog. Does
     * nothing if no dialog has been created yet or the dialog is not showing.
     */
    public static void dismissDialog(Activity activity) {
        Builder
                .getInstance(activity)
                .dismissDialog();
    }

    /**
     * The plat and inheritance flows return their results only through this entry, so the host
     * activity's onActivityResult has to pass every result here. Codes this class does not handle
     * are passed on to Facebook.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Builder.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The whole decision runs on the UI thread through SdkUtils.runOnUiThread, so it can be called
     * from any thread.
     */
    public static void showDialog(final Activity activity, final ExError error, final Callback<UserData> callback) {
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Builder builder = Builder.getInstance(activity);
                // When a dialog from an earlier call is still showing, the error argument goes to
                // onHandelError. That dismisses the open dialog and reports to the callback stored
                // by the earlier call. The new callback is not stored in this case.
                if (builder.getDialog() != null && builder.getDialog().isShowing()) {
                    builder.onHandelError(error);
                    return;
                }

                // Otherwise the error argument is unused. A new cancelable dialog is built,
                // replacing any earlier reference, and shown with the new callback.
                builder
                        .setCancelable(true)
                        .setClickListener(callback)
                        .create()
                        .show();
            }
        });
    }

    public SDKSelectLoginDialog(Context context) {
        super(context);
    }

    public SDKSelectLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKSelectLoginDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The empty body replaces Dialog's default, which would cancel a cancelable dialog, so the
     * back key does nothing for this class.
     */
    @Override
    public void onBackPressed() {

    }

    public void setBackPressListener(SimpleCallback<Void> listener) {
        mClickListener = listener;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // The window is shown while it is unfocusable, and WindowUtils.adjustWindow runs on it during that time.
            // The flag is cleared after show so the dialog can take focus and key input again.
            // Clearing it before super.show() would attach the window as focusable.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        WindowUtils.adjustWindow(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * A mutable holder for one button's label, color, check, bold and underline flags, and its
     * click listener. Each setter returns this, so calls can be chained. check always starts
     * false, whichever constructor is used.
     */
    public static class ButtonSetting {
        private String text;
        private int color;
        private boolean check;
        private boolean bold;
        private boolean underLine;
        private OnClickListener listener;

        public ButtonSetting(String text, OnClickListener listener) {
            // The short form defaults to color 0, not bold and no underline.
            this(text, 0, false, false, listener);
        }

        public ButtonSetting(String text, int color, boolean bold, boolean underLine, OnClickListener listener) {
            this.check = false;
            this.text = text;
            this.color = color;
            this.bold = bold;
            this.underLine = underLine;
            this.listener = listener;
        }

        public int getColor() {
            return color;
        }

        public OnClickListener getListener() {
            return listener;
        }

        public String getText() {
            return text;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isCheck() {
            return check;
        }

        public boolean isUnderLine() {
            return underLine;
        }

        public ButtonSetting setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public ButtonSetting setCheck(boolean check) {
            this.check = check;
            return this;
        }

        public ButtonSetting setColor(int color) {
            this.color = color;
            return this;
        }

        public ButtonSetting setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ButtonSetting setText(String text) {
            this.text = text;
            return this;
        }

        public ButtonSetting setUnderLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }
    }

    /**
     * Holds all state for the login flow and receives the grid's item clicks. One instance is
     * shared through getInstance. Provider callbacks, activity results and later showDialog calls
     * therefore all see the dialog, callback, loading indicator and activity left by earlier
     * calls.
     */
    private static class Builder implements AdapterView.OnItemClickListener {

        /**
         * Created lazily by getInstance and never cleared, so it lives for the rest of the
         * process.
         */
        private static Builder builder;
        /**
         * Replaced on every getInstance call. Callbacks that fire later use whichever activity was
         * passed last.
         */
        private Activity activity;
        /**
         * Copied into the dialog only when create runs.
         */
        private boolean cancelable;
        /**
         * The current loading indicator. It is null when none is showing, and hideLoading sets it
         * back to null after dismissing it.
         */
        private LoadingDialog mLoading;
        /**
         * The most recently created dialog. Each create replaces it, and the dismiss paths act
         * only on this reference.
         */
        private SDKDialog selectLoginDialog;
        /**
         * Receives every login result. It is replaced only when showDialog builds a new dialog.
         */
        private Callback<UserData> userDataCallback;

        /**
         * Rebuilt by initEvents on every create. onItemClick reads the clicked button from it.
         */
        private CommonAdapter<BtnItem> adapter;
        /**
         * Found in each newly inflated layout and given the new adapter.
         */
        private GridView listView;

        /**
         * Returns the shared instance, creating it on first use. Every call also rebinds the
         * activity.
         */
        public static Builder getInstance(Activity activity) {
            if (null == builder) {
                builder = new Builder();
            }
            builder.setActivity(activity);
            return builder;
        }

        /**
         * Builds a fresh SDKDialog on every call, using the ew_style_dialog style and the
         * ew_dialog_select_login layout, and stores it as the current dialog. listView has to be
         * assigned before initEvents, because initEvents sets its adapter. Touching outside never
         * cancels the dialog, while the back key follows the cancelable flag set beforehand.
         */
        public SDKDialog create() {
            selectLoginDialog = new SDKDialog(activity, ResourceUtils.getStyleId(activity, "ew_style_dialog"));
            View view = ResourceUtils.inflate((Context) activity, "ew_dialog_select_login", (ViewGroup) null);
            selectLoginDialog.setContentView(view);
            // The listener dismisses the dialog it is given and reports onError with a null error.
            // The callback's onError therefore has to accept null.
            selectLoginDialog.setBackPressListener(new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (userDataCallback != null) {
                        userDataCallback.onError(null);
                    }
                }
            });

            listView = (GridView) ResourceUtils.findView(view, "ew_list_login_type");
            initEvents();

            selectLoginDialog.setCanceledOnTouchOutside(false);
            selectLoginDialog.setCancelable(cancelable);

            return selectLoginDialog;
        }

        /**
         * Does nothing before the first create or when the dialog is already hidden.
         */
        public void dismissDialog() {
            if (selectLoginDialog != null && selectLoginDialog.isShowing()) {
                selectLoginDialog.dismiss();
            }
        }

        public SDKDialog getDialog() {
            return selectLoginDialog;
        }

        /**
         * Returns without doing anything when the activity is no longer alive. Otherwise it posts
         * to the UI thread, dismisses the indicator and clears mLoading, so the next showLoading
         * builds a new one. It has no effect when no indicator exists.
         */
        public void hideLoading() {
            if (!SdkUtils.isActivityAlive(activity)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoading != null && mLoading.isShowing()) {
                        mLoading.dismiss();
                        mLoading = null;
                    }
                }
            });
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // 1302/1281: inheritance login request/result, 1301/1285: plat login request/result
            if (requestCode == 1302 && resultCode == 1281) {
                LogUtils.log(TAG, "reset inheritance");
                // The inheritance result's intent is not read here. The user comes from
                // DataManager.getInstance().getUserData(activity) and is passed on as is, null included.
                UserData loginData = DataManager.getInstance().getUserData(activity);
                onSwitchAccountSuccess(loginData);

            } else if (requestCode == 1301
                    && resultCode == 1285
                    && data != null) {
                // The plat activity returns a PlatUserData under the PlatUserInfo extra. When the
                // extra is missing, nothing reaches the callback and the dialog is left as it is.
                PlatUserData loginData = (PlatUserData) data.getSerializableExtra("PlatUserInfo");
                LogUtils.log(TAG, "reset plat");
                if (loginData != null) {
                    onPlatAccountLoginSuccess(loginData);
                }
            } else {
                // Only the exact request and result pairs are handled above. Any other combination
                // falls through to Facebook, for example request code 1301 with result code 1285
                // but null data, or 1302 with any other result code.
                FacebookManager.getInstance().activityResult(activity, requestCode, resultCode, data);
            }
        }

        /**
         * Maps the clicked button's id to its handler. The id equals the config type used in
         * createBtnList, and an id with no case does nothing. The handlers do not dismiss the
         * dialog themselves; it closes only when a result or an error arrives.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter built from createBtnList, so item order here
            // matches the config order.
            int btnId = adapter.getItem(position).getBtnId();
            switch (btnId) {
                case 3:
                    onFacebookBtnClick();
                    break;
                case 1:
                    onGoogleBtnClick();
                    break;
                case 8:
                    onNaverBtnClick();
                    break;
                case 6:
                    onAppleBtnClick();
                    break;
                case 7:
                    onLineBtnClick();
                    break;
                case 5:
                    onHuaWeiBtnClick();
                    break;
                case 9:
                    onHonorBtnClick();
                    break;
                case 4:
                    onTwitterBtnClick();
                    break;
                case 12:
                    onVkBtnClick();
                    break;
                case 100:
                    onPlatBtnClick();
                    break;
                case -2:
                    onInheritanceBtnClick();
                    break;
                case 101:
                    onGuestBtnClick();
                    break;
                default:
                    break;
            }
        }

        /**
         * Called on every getInstance, so callbacks already waiting will read the newest activity
         * when they fire.
         */
        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * Takes effect only on the next create, which applies it to the dialog.
         */
        Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Kept when showDialog finds a dialog already showing, and replaced when a new dialog is
         * built.
         */
        Builder setClickListener(Callback<UserData> userDataCallback) {
            this.userDataCallback = userDataCallback;
            return this;
        }

        /**
         * Shows the indicator with no message, by passing null.
         */
        public void showLoading() {
            showLoading(null);
        }

        /**
         * Returns without doing anything when the activity is not alive. msg is used only when a
         * new LoadingDialog is built. For example, showLoading("a") followed by showLoading("b")
         * with no hideLoading in between shows the existing indicator built with "a" again.
         */
        protected void showLoading(final String msg) {
            if (!SdkUtils.isActivityAlive(activity)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoading == null) {
                        mLoading = new LoadingDialog
                                .Builder(activity)
                                .setContent(msg)
                                .create();
                    }
                    mLoading.show();
                }
            });
        }

        /**
         * Builds buttons in the order of the global third-login config, skipping items that are
         * not enabled and types that have no case. Each button id is the config type, which is
         * also the value onItemClick switches on. For example, config items [type 3 enabled, type
         * 1 disabled, type 50 enabled] with guest login enabled produce buttons with ids 3 and
         * 101. Every button here is created with its enabled flag set to true.
         */
        private List<BtnItem> createBtnList() {
            List<BtnItem> list = new ArrayList<>();
            // The config is read through SdkUtils.getContext() rather than the bound activity,
            // while labels are resolved against the activity.
            List<ThirdLoginConfigItem> loginConfigList = DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getThirdLoginConfig().getItems();
            for (ThirdLoginConfigItem item : loginConfigList) {
                if (!item.isEnabled()) {
                    continue;
                }
                switch (item.getType()) {
                    case 3:
                        list.add(new BtnItem(3, true,
                                ResourceUtils.getString(activity, "ew_login_with_facebook"),
                                ResourceUtils.getString(activity, "ew_login_with_facebook"),
                                "ew_logo_facebook_enable",
                                "ew_logo_facebook_disable",
                                "ew_selector_btn_facebook",
                                "ew_shape_btn_disabled",
                                "ew_white",
                                "ew_white"
                        ));
                        break;
                    case 1:
                        // Google's logo names come from getGoogleLogoRes instead of inline
                        // strings.
                        list.add(new BtnItem(1, true,
                                ResourceUtils.getString(activity, "ew_login_with_google"),
                                ResourceUtils.getString(activity, "ew_login_with_google"),
                                getGoogleLogoRes(true),
                                getGoogleLogoRes(false),
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 8:
                        list.add(new BtnItem(8, true,
                                ResourceUtils.getString(activity, "ew_login_with_naver"),
                                ResourceUtils.getString(activity, "ew_login_with_naver"),
                                "ew_naver_logo_enable",
                                "ew_naver_logo_disable",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 6:
                        list.add(new BtnItem(6, true,
                                ResourceUtils.getString(activity, "ew_login_with_apple"),
                                ResourceUtils.getString(activity, "ew_login_with_apple"),
                                "ew_logo_apple_enable",
                                "ew_logo_apple_disable",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 7:
                        list.add(new BtnItem(7, true,
                                ResourceUtils.getString(activity, "ew_login_with_line"),
                                ResourceUtils.getString(activity, "ew_login_with_line"),
                                "ew_line_logo_enable",
                                "ew_line_logo_disable",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 5:
                        list.add(new BtnItem(5, true,
                                ResourceUtils.getString(activity, "ew_login_with_hw"),
                                ResourceUtils.getString(activity, "ew_login_with_hw"),
                                "ew_hw_logo",
                                "ew_hw_logo",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 9:
                        list.add(new BtnItem(9, true,
                                ResourceUtils.getString(activity, "ew_login_with_ry"),
                                ResourceUtils.getString(activity, "ew_login_with_ry"),
                                "ew_ry_logo",
                                "ew_ry_logo",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 4:
                        list.add(new BtnItem(4, true,
                                ResourceUtils.getString(activity, "ew_login_with_twitter"),
                                ResourceUtils.getString(activity, "ew_login_with_twitter"),
                                "ew_logo_twitter_enable",
                                "ew_logo_twitter_disable",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 12:
                        // Unlike the other labels, which ResourceUtils looks up by name, the VK
                        // label comes from an R.string id through the SdkUtils context.
                        list.add(new BtnItem(12, true,
                                SdkUtils.getContext().getString(R.string.ew_login_with_vk),
                                SdkUtils.getContext().getString(R.string.ew_login_with_vk),
                                "ew_logo_vk_enable",
                                "ew_logo_vk_disable",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case 100:
                        list.add(new BtnItem(100, true,
                                ResourceUtils.getString(activity, "ew_login_with_plat"),
                                ResourceUtils.getString(activity, "ew_login_with_plat"),
                                "ew_logo_plat_enable",
                                "ew_logo_plat_disabled",
                                "ew_selector_btn_normal",
                                "ew_shape_btn_disabled",
                                "ew_gray_453b54",
                                "ew_gray_453b54"
                        ));
                        break;
                    case -2:
                        list.add(new BtnItem(-2, true,
                                ResourceUtils.getString(activity, "ew_login_with_inheritance_code"),
                                ResourceUtils.getString(activity, "ew_login_with_inheritance_code"),
                                "ew_inheritance_logo",
                                "ew_inheritance_logo",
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
            // The guest button depends on the init data rather than the third-login config, and it
            // is always added last.
            if (DataManager.getInstance().getInitData(SdkUtils.getContext()).isGuestEnabled()) {
                list.add(new BtnItem(101, true,
                        ResourceUtils.getString(activity, "ew_login_type_guest"),
                        ResourceUtils.getString(activity, "ew_login_type_guest"),
                        "ew_logo_login_guest",
                        "ew_logo_login_guest",
                        "ew_selector_btn_normal",
                        "ew_shape_btn_disabled",
                        "ew_gray_453b54",
                        "ew_gray_453b54"
                ));
            }
            return list;
        }

        /**
         * Returns the drawable name for Google's enabled or disabled logo, as passed to BtnItem in
         * createBtnList.
         */
        private String getGoogleLogoRes(boolean isEnabled) {
            if (isEnabled) {
                return "ew_google_default_logo_enable";
            } else {
                return "ew_google_default_logo_disable";
            }
        }

        /**
         * Has to run after listView is assigned. The adapter inflates ew_button_item for each row,
         * the init handler binds it, and the Builder itself receives item clicks.
         */
        private void initEvents() {
            adapter = new CommonAdapter<>(activity, createBtnList(), "ew_button_item");
            adapter.setInitHandler(new CommonAdapter.InitializeHandler<BtnItem>() {
                @Override
                public void initViews(ViewHolder holder, int position, int itemViewType, List<BtnItem> data) {
                    BtnItem item = adapter.getItem(position);
                    ImageView logo = (ImageView) holder.findView("ew_item_iv");
                    TextView tv = (TextView) holder.findView("ew_item_tv");
                    // Each row takes its background, logo, label and text color from the normal or
                    // the disabled set according to the item's enabled flag. The row view's
                    // enabled state is set to match.
                    if (item.isEnable()) {
                        holder.getItemView().setEnabled(true);
                        holder.getItemView().setBackgroundResource(ResourceUtils.getDrawableId(activity, item.getBackgroundNormalRes()));
                        logo.setImageResource(ResourceUtils.getDrawableId(activity, item.getLogoNormalRes()));
                        tv.setText(item.getBtnTextNormal());
                        tv.setTextColor(ResourceUtils.getColor(activity, item.getBtnTextColorNormalRes()));
                    } else {
                        holder.getItemView().setEnabled(false);
                        holder.getItemView().setBackgroundResource(ResourceUtils.getDrawableId(activity, item.getBackgroundDisabledRes()));
                        logo.setImageResource(ResourceUtils.getDrawableId(activity, item.getLogoDisabledRes()));
                        tv.setText(item.getBtnTextDisabled());
                        tv.setTextColor(ResourceUtils.getColor(activity, item.getBtnTextColorDisabledRes()));
                    }
                }
            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

        /**
         * On success, the Apple username, user id and token become the ThirdUserInfo name, uid and
         * token, with account type 6. Errors from Apple and from the server both go to
         * onHandelError.
         */
        private void onAppleBtnClick() {
            AppleLoginManager.getInstance().signIn(activity, new Callback<AppleUserData>() {
                @Override
                public void onError(ExError error) {
                    // TextUtils.isEmpty treats null and empty the same, so an error with no
                    // message gets the localized fallback. An error that already has a message
                    // keeps it.
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_sign_in_with_apple_fail_title")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(AppleUserData data) {
                    // The loading indicator appears only after the provider sign-in succeeds,
                    // while UserManager.thirdPartyLogin runs. Each of its callbacks hides it before reporting.
                    showLoading();
                    ThirdUserInfo userInfo = new ThirdUserInfo();
                    userInfo.setThirdName(data.getUsername());
                    userInfo.setThirdUid(data.getUserId());
                    userInfo.setThirdToken(data.getToken());
                    // Secret and display name are sent as empty strings rather than left unset.
                    userInfo.setThirdSecret("");
                    userInfo.setThirdDisplayName("");
                    userInfo.setAccountType(6);
                    // The server login replaces the provider result with the SDK's own UserData,
                    // and only that UserData reaches the callback.
                    UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                        @Override
                        public void onError(ExError error) {
                            hideLoading();
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_sign_in_with_apple_fail_title")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }

                        @Override
                        public void onSuccess(UserData data) {
                            hideLoading();
                            onSwitchAccountSuccess(data);
                        }
                    });
                }
            });
        }

        /**
         * The Facebook name, user id and token go into ThirdUserInfo with account type 3. When the
         * message is empty, errors at either stage fall back to
         * ew_sign_in_with_facebook_fail_title.
         */
        private void onFacebookBtnClick() {
            FacebookManager.getInstance().login(activity, true, false, new Callback<FacebookUserData>() {
                @Override
                public void onError(ExError error) {
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_sign_in_with_facebook_fail_title")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(FacebookUserData data) {
                    showLoading();
                    ThirdUserInfo userInfo = new ThirdUserInfo();
                    userInfo.setThirdName(data.getName());
                    userInfo.setThirdUid(data.getUserId());
                    userInfo.setThirdToken(data.getToken());
                    userInfo.setThirdSecret("");
                    userInfo.setThirdDisplayName("");
                    userInfo.setAccountType(3);
                    UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                        @Override
                        public void onError(ExError error) {
                            hideLoading();
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_sign_in_with_facebook_fail_title")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }

                        @Override
                        public void onSuccess(UserData data) {
                            hideLoading();
                            onSwitchAccountSuccess(data);
                        }
                    });
                }
            });
        }

        /**
         * Uses GGAuthManager when it reports itself available, and GoogleManager otherwise. Both
         * paths show loading on success and hand off to onGoogleLoginRequest, which sends account
         * type 1.
         */
        private void onGoogleBtnClick() {
            if (GGAuthManager.getInstance().isAvailable()) {
                GGAuthManager.getInstance().login(new Callback<GGAuthInfo>() {
                    @Override
                    public void onError(ExError error) {
                        error.setMsg(TextUtils.isEmpty(error.getMsg())
                                ? ResourceUtils.getString(activity, "ew_sign_in_with_google_fail_title")
                                : error.getMsg()
                        );
                        onHandelError(error);
                    }

                    @Override
                    public void onSuccess(GGAuthInfo data) {
                        showLoading();
                        // GGAuth supplies no email, id or display name, so empty strings are
                        // passed. Its access token takes the serverAuthCode slot and ends up as
                        // the ThirdUserInfo secret.
                        onGoogleLoginRequest(
                                "",
                                "",
                                data.getIdToken(),
                                data.getAccessToken(),
                                ""
                        );
                    }
                });

            } else {
                GoogleManager.getInstance().login(activity, new Callback<GoogleLoginData>() {
                    @Override
                    public void onError(ExError error) {
                        // 10001: the user canceled the Google sign-in
                        if (error.getCode() == 10001) {
                            // A cancel only logs. Neither onHandelError nor the callback runs, so
                            // the dialog stays open for another choice. The GGAuth path has no
                            // such check, so its cancels are reported as errors.
                            LogUtils.e(TAG, "Google login canceled");
                        } else {
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_sign_in_with_google_fail_title")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }
                    }

                    @Override
                    public void onSuccess(GoogleLoginData data) {
                        showLoading();
                        onGoogleLoginRequest(
                                data.getEmail(),
                                data.getId(),
                                data.getIdToken(),
                                data.getServerAuthCode(),
                                data.getDisplayName()
                        );
                    }
                });
            }
        }

        /**
         * Expects showLoading to have been called already, because both of its callbacks call
         * hideLoading. It maps email to name, userId to uid, idToken to token, serverAuthCode to
         * secret and displayName to display name.
         */
        private void onGoogleLoginRequest(String email, String userId, String idToken, String serverAuthCode, String displayName) {
            ThirdUserInfo userInfo = new ThirdUserInfo();
            userInfo.setThirdName(email);
            userInfo.setThirdUid(userId);
            userInfo.setThirdToken(idToken);
            userInfo.setThirdSecret(serverAuthCode);
            userInfo.setThirdDisplayName(displayName);
            userInfo.setAccountType(1);
            UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                @Override
                public void onError(ExError error) {
                    hideLoading();
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_sign_in_with_google_fail_title")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(UserData data) {
                    hideLoading();
                    onSwitchAccountSuccess(data);
                }
            });
        }

        /**
         * The shared error exit: it dismisses the dialog if it is showing, then reports the error.
         * With no callback stored, the error is dropped after the dismiss. showDialog also uses it
         * when a dialog is already open.
         */
        private void onHandelError(ExError error) {
            if (selectLoginDialog != null && selectLoginDialog.isShowing()) {
                selectLoginDialog.dismiss();
            }
            if (userDataCallback != null) {
                userDataCallback.onError(error);
            }
        }

        private void onHonorBtnClick() {
            // The Honor button uses the ry module with the Ry app id and key from SdkConfig. The
            // result is sent as account type 9, the same id as the button.
            RyClientManager.getInstance().login(SdkConfig.getInstance().getRyAppId(), SdkConfig.getInstance().getRyAppKey(), new Callback<RyUserData>() {
                @Override
                public void onError(ExError error) {
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_error_ry_login_fail")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(RyUserData data) {
                    showLoading();
                    ThirdUserInfo userInfo = new ThirdUserInfo();
                    userInfo.setThirdName(data.getName());
                    // The Ry open id becomes the uid and the access token becomes the token.
                    // Secret and display name are empty, and errors fall back to
                    // ew_error_ry_login_fail.
                    userInfo.setThirdUid(data.getOpenId());
                    userInfo.setThirdToken(data.getAccessToken());
                    userInfo.setThirdSecret("");
                    userInfo.setThirdDisplayName("");
                    userInfo.setAccountType(9);
                    UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                        @Override
                        public void onError(ExError error) {
                            hideLoading();
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_error_ry_login_fail")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }

                        @Override
                        public void onSuccess(UserData data) {
                            hideLoading();
                            onSwitchAccountSuccess(data);
                        }
                    });
                }
            });
        }

        /**
         * Huawei sends no token: token and secret are empty strings, and the display name fills
         * both the name and display name fields, with account type 5. Errors fall back to
         * ew_error_hw_login_fail.
         */
        private void onHuaWeiBtnClick() {
            HwGameClientHelper.getInstance().login(activity, new Callback<HwUserData>() {
                @Override
                public void onError(ExError error) {
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_error_hw_login_fail")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(HwUserData data) {
                    showLoading();
                    ThirdUserInfo userInfo = new ThirdUserInfo();
                    userInfo.setThirdName(data.getDisplayName());
                    userInfo.setThirdUid(data.getOpenId());
                    userInfo.setThirdToken("");
                    userInfo.setThirdSecret("");
                    userInfo.setThirdDisplayName(data.getDisplayName());
                    userInfo.setAccountType(5);
                    UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                        @Override
                        public void onError(ExError error) {
                            hideLoading();
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_error_hw_login_fail")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }

                        @Override
                        public void onSuccess(UserData data) {
                            hideLoading();
                            onSwitchAccountSuccess(data);
                        }
                    });
                }
            });
        }

        /**
         * Starts InheritanceLoginActivity with request code 1302. The flow continues only when
         * onActivityResult sees 1302 together with result code 1281.
         */
        private void onInheritanceBtnClick() {
            InheritanceLoginActivity.startForResult(activity, false, 1302);
        }

        /**
         * The LINE display name fills both the name and display name fields. The user id and
         * access token become uid and token, with account type 7.
         */
        private void onLineBtnClick() {
            LineManager.getInstance().login(activity, new Callback<LineUserData>() {
                @Override
                public void onError(ExError error) {
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_sign_in_with_line_fail_title")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(LineUserData data) {
                    showLoading();
                    ThirdUserInfo userInfo = new ThirdUserInfo();
                    userInfo.setThirdName(data.getDisplayName());
                    userInfo.setThirdUid(data.getUserId());
                    userInfo.setThirdToken(data.getAccessToken());
                    userInfo.setThirdSecret("");
                    userInfo.setThirdDisplayName(data.getDisplayName());
                    userInfo.setAccountType(7);
                    UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                        @Override
                        public void onError(ExError error) {
                            hideLoading();
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_sign_in_with_line_fail_title")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }

                        @Override
                        public void onSuccess(UserData data) {
                            hideLoading();
                            onSwitchAccountSuccess(data);
                        }
                    });
                }
            });
        }

        /**
         * Naver is the only provider here whose secret is filled from the sign-in result rather
         * than left empty. It uses account type 8.
         */
        private void onNaverBtnClick() {
            NaverLoginManager.getInstance().login(activity, new Callback<NaverUserData>() {
                @Override
                public void onError(ExError error) {
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_sign_in_with_naver_fail_title")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(NaverUserData data) {
                    showLoading();
                    ThirdUserInfo userInfo = new ThirdUserInfo();
                    userInfo.setThirdName(data.getName());
                    userInfo.setThirdUid(data.getId());
                    userInfo.setThirdToken(data.getAccessToken());
                    userInfo.setThirdSecret(data.getSecret());
                    userInfo.setThirdDisplayName("");
                    userInfo.setAccountType(8);
                    UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                        @Override
                        public void onError(ExError error) {
                            hideLoading();
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_sign_in_with_naver_fail_title")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }

                        @Override
                        public void onSuccess(UserData data) {
                            hideLoading();
                            onSwitchAccountSuccess(data);
                        }
                    });
                }
            });
        }

        /**
         * Called from onActivityResult with the PlatUserData returned by the plat activity. The
         * account serves as both name and uid, alongside the returned token and account type 100.
         * It shows loading itself, because no provider callback comes before it.
         */
        private void onPlatAccountLoginSuccess(PlatUserData data) {
            showLoading();
            ThirdUserInfo userInfo = new ThirdUserInfo();
            userInfo.setThirdName(data.getAccount());
            userInfo.setThirdUid(data.getAccount());
            userInfo.setThirdToken(data.getToken());
            userInfo.setThirdSecret("");
            userInfo.setThirdDisplayName("");
            userInfo.setAccountType(100);
            UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                @Override
                public void onError(ExError error) {
                    hideLoading();
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? ResourceUtils.getString(activity, "ew_sign_in_with_plat_fail_title")
                            : error.getMsg()
                    );
                    onHandelError(error);
                }

                @Override
                public void onSuccess(UserData data) {
                    hideLoading();
                    onSwitchAccountSuccess(data);
                }
            });
        }

        /**
         * Starts PlatLoginActivity with request code 1301. The result is picked up in
         * onActivityResult only when it comes with result code 1285 and a data intent.
         */
        private void onPlatBtnClick() {
            PlatLoginActivity.startLoginForResult(activity, 1301);
        }

        /**
         * The shared success exit, mirroring onHandelError: it dismisses the dialog if it is
         * showing, then calls onSuccess. data is passed unchanged, so the inheritance path can
         * deliver null.
         */
        private void onSwitchAccountSuccess(UserData data) {
            if (selectLoginDialog != null && selectLoginDialog.isShowing()) {
                selectLoginDialog.dismiss();
            }

            if (userDataCallback != null) {
                userDataCallback.onSuccess(data);
            }
        }

        private void onTwitterBtnClick() {

        }

        /**
         * VkLoginManager hands back a ready ThirdUserInfo, or null on failure. Only the account
         * type, 12, is set here; every other field comes from that object.
         */
        private void onVkBtnClick() {
            VkLoginManager.INSTANCE.login(activity, userInfo -> {
                if (userInfo == null) {
                    // A null result becomes a new ExError with code -1. Its message falls back to
                    // ew_sign_in_with_vk_fail when the error has no message of its own.
                    ExError error = new ExError(-1);
                    error.setMsg(TextUtils.isEmpty(error.getMsg())
                            ? activity.getString(R.string.ew_sign_in_with_vk_fail)
                            : error.getMsg()
                    );
                    onHandelError(error);
                    return;
                }
                showLoading();
                userInfo.setAccountType(12);
                UserManager.thirdPartyLogin(activity, userInfo, new Callback<UserData>() {
                    @Override
                    public void onError(ExError error) {
                        hideLoading();
                        error.setMsg(TextUtils.isEmpty(error.getMsg())
                                ? activity.getString(R.string.ew_sign_in_with_vk_fail)
                                : error.getMsg()
                        );
                        onHandelError(error);
                    }

                    @Override
                    public void onSuccess(UserData data) {
                        hideLoading();
                        onSwitchAccountSuccess(data);
                    }
                });
            });
        }

        /**
         * Calls UserManager.login with two empty strings and true, instead of thirdPartyLogin. No
         * showLoading comes before it, so hideLoading in its callbacks only dismisses an indicator
         * left from earlier, if one exists. Errors with no message fall back to
         * ew_error_login_fail.
         */
        public void onGuestBtnClick() {
            UserManager.login(
                    (Context) activity,
                    "",
                    "",
                    true,
                    new Callback<UserData>() {
                        @Override
                        public void onError(ExError error) {
                            hideLoading();
                            error.setMsg(TextUtils.isEmpty(error.getMsg())
                                    ? ResourceUtils.getString(activity, "ew_error_login_fail")
                                    : error.getMsg()
                            );
                            onHandelError(error);
                        }

                        @Override
                        public void onSuccess(UserData data) {
                            hideLoading();
                            onSwitchAccountSuccess(data);
                        }
                    });
        }
    }
}
