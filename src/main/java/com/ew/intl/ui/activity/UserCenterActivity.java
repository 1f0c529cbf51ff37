/*
 * Account center screen that shows the current user's ID along with entries for binding, switching
 * account, customer service, inheritance, web policy pages, order records, consent settings and
 * account deletion. onCreate takes the current user from DataManager and the game info from saved
 * state or the intent, binds and wires every view, then refreshUi sets visibility and layout from
 * config. onClick sends each view to its own helper. Deletion needs two confirmation dialogs
 * before the server call and the exit. Switching opens SwitchAccountActivity for a result under
 * request code 1278, and a 1279 result passes the new user to SdkManager and closes this page.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.cuho.UnhandledOrderChecker;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.UserManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.image.CustomerServicePage;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.ui.view.ButtonSetting;
import com.ew.intl.ui.view.SDKDmaDialog;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.LogUtils;
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Comes from the caller and is kept across recreation by onSaveInstanceState; it is passed on
     * to binding and customer service.
     */
    private EwGameInfo gameInfo;

    private View backBtn, bindBtn, switchBtn, deleteAccountBtn;
    private TextView privacyPolicyBtn, termOfUseBtn, payProtocolBtn, businessBtn;
    private View csBtn, inheritanceBtn, dmaBtn;

    private static final String TAG = LogUtils.makeTag("UserCenterActivity");

    private static final String GAME_INFO_KEY = "GameInfo";

    private TextView idTv;
    private View idCopyBtn;
    private View idBar;

    private View orderBtn;
    private Guideline guideline;

    private RelativeLayout extendUrlLayout, extendUrl2Layout;

    /**
     * Read from DataManager on every creation in readArguments, not restored from saved state.
     */
    private UserData userData;

    private ImageView logoIv;

    public static void start(Context context, EwGameInfo gameInfo) {
        Intent i = new Intent(context, UserCenterActivity.class);
        i.putExtra(GAME_INFO_KEY, gameInfo);
        SdkUtils.startIntent(context, i);
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "ew_activity_user_center"));
        readArguments(savedInstanceState);
        bindViews();
        refreshUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that readArguments reads when the bundle is non-null.
        outState.putParcelable(GAME_INFO_KEY, gameInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // request code of the switch account page
            case 1278:
                handleSwitchResult(resultCode);
                break;
            default:
                // Other request codes go to SdkManager first; the base class receives them only
                // when SdkManager reports them as unhandled.
                if (!SdkManager.getInstance().handleActivityResult(this, requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the reset page, back here closes at once without a confirmation dialog.
        finishSelf();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Each match returns straight away, so one click triggers at most one action; a view that
        // matches nothing does nothing.
        if (v.equals(backBtn)) {
            onBackPressed();
            return;
        }
        if (v.equals(bindBtn)) {
            openBind();
            return;
        }
        if (v.equals(switchBtn)) {
            switchAccount();
            return;
        }
        if (v.equals(privacyPolicyBtn)) {
            openPrivacyPolicy();
            return;
        }
        if (v.equals(termOfUseBtn)) {
            openTermOfUse();
            return;
        }
        if (v.equals(payProtocolBtn)) {
            openPayProtocol();
            return;
        }
        if (v.equals(businessBtn)) {
            openBusinessPage();
            return;
        }
        if (v.equals(csBtn)) {
            openCustomerService();
            return;
        }
        if (v.equals(inheritanceBtn)) {
            openInheritance();
            return;
        }

        if (v.equals(idCopyBtn)) {
            // Copies the same user ID that refreshUi puts into idTv, passing the success text
            // along.
            SdkUtils.copyToClipboard(this, userData.getUserId(), getString("ew_id_copy_success"));
            return;
        }

        if (v.equals(orderBtn)) {
            showCuhoPanel();
            return;
        }
        if (v.equals(deleteAccountBtn)) {
            showDeleteAccountConfirm();
            return;
        }
        if (v.equals(dmaBtn)) {
            showDmaDialog();
            return;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The navigation bar is hidden again every time the window regains focus, for example
        // after a dialog closes.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    private void readArguments(Bundle savedInstanceState) {
        userData = DataManager.getInstance().getCurrentUser(this);
        if (savedInstanceState != null) {
            gameInfo = savedInstanceState.getParcelable(GAME_INFO_KEY);
        } else {
            gameInfo = getIntent().getParcelableExtra(GAME_INFO_KEY);
        }
    }

    private void refreshUi() {
        idTv.setText(getString("ew_id_title", userData.getUserId()));

        String csUrl = DataManager.getInstance().getUrlConfig(this).getCsUrl();
        // The customer service entry appears only when SdkConfig enables it and a non-empty URL is
        // configured; if either is missing it is hidden.
        if (SdkConfig.getInstance(this).isCsEnabled()
                && !TextUtils.isEmpty(csUrl)) {
            showView(csBtn);
        } else {
            hideView(csBtn, true);
        }

        // Page switch -2 controls the inheritance entry and also decides which guideline
        // percentages are used below.
        boolean showInheritance = DataManager.getInstance().getInitConfig(this).getFeatureConfig()
                .isEnabled(-2);

        showView(idBar);

        if (showInheritance) {
            showView(inheritanceBtn);
        } else {
            hideView(inheritanceBtn, true);
        }

        // In portrait the guideline depends on the inheritance switch and the screen height. For
        // example, a height of 700 with inheritance shown gives 0.40, and a height of 600 without
        // it gives 0.46. In landscape the layout keeps its own value.
        if (isPortrait()) {
            int height = ScreenUtils.getScreenHeight((Context) this);
            if (showInheritance) {
                if (height > 680) {
                    guideline.setGuidelinePercent(0.40f);
                } else {
                    guideline.setGuidelinePercent(0.35f);
                }
            } else {
                if (height > 680) {
                    guideline.setGuidelinePercent(0.50f);
                } else {
                    guideline.setGuidelinePercent(0.46f);
                }
            }
        }

        String payProtocol = DataManager.getInstance().getUrlConfig(this).getPayProtocolUrl();
        String dealProtocol = DataManager.getInstance().getUrlConfig(this).getBusinessUrl();
        // The extra-link row is shown when either URL is set, and each link only when its own URL
        // is set. Nothing here hides them, so otherwise they keep the visibility they have in the
        // layout.
        if (StringUtils.isNotEmpty((CharSequence) payProtocol)
                || StringUtils.isNotEmpty((CharSequence) dealProtocol)) {
            extendUrlLayout.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty((CharSequence) payProtocol)) {
                payProtocolBtn.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isNotEmpty((CharSequence) dealProtocol)) {
                businessBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindViews() {
        backBtn = getView("ew_title_back");
        backBtn.setOnClickListener(this);
        bindBtn = getView("ew_bind_btn");
        bindBtn.setOnClickListener(this);
        switchBtn = getView("ew_switch_btn");
        switchBtn.setOnClickListener(this);

        csBtn = getView("ew_cs_btn");
        csBtn.setOnClickListener(this);

        privacyPolicyBtn = (TextView) getView("ew_privacy_policy_btn");
        // Paint.setFlags replaces every paint flag with underline alone rather than adding
        // underline to the existing flags.
        privacyPolicyBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyBtn.setOnClickListener(this);
        termOfUseBtn = (TextView) getView("ew_term_of_use_btn");
        termOfUseBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termOfUseBtn.setOnClickListener(this);

        extendUrlLayout = (RelativeLayout) getView("ew_rl_extend_url");
        extendUrl2Layout = (RelativeLayout) getView("ew_rl_extend_url2");
        payProtocolBtn = (TextView) getView("ew_pay_protocol_btn");
        payProtocolBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        payProtocolBtn.setOnClickListener(this);
        businessBtn = (TextView) getView("ew_business_btn");
        businessBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        businessBtn.setOnClickListener(this);


        idTv = (TextView) getView("ew_id_tv");
        idCopyBtn = getView("ew_id_copy_btn");
        idCopyBtn.setOnClickListener(this);
        idBar = getView("ew_id_bar");

        inheritanceBtn = getView("ew_inheritance_btn");
        inheritanceBtn.setOnClickListener(this);

        orderBtn = getView("ew_order_btn");
        orderBtn.setOnClickListener(this);

        deleteAccountBtn = getView("ew_delete_account_btn");
        deleteAccountBtn.setOnClickListener(this);

        dmaBtn = getView("ew_dma_btn");
        dmaBtn.setOnClickListener(this);

        guideline = (Guideline) getView("ew_guild_line");

        logoIv = (ImageView) getView("ew_logo_iv");
        if (DataManager.getInstance().getInitConfig(this).getFeatureConfig().isEnabled(100)) {
            logoIv.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoIv.setImageResource(getDrawableID("ew_empty_logo"));
        }


        // The long-press debug dialog on the logo is wired up only for a debuggable app or when
        // SDK debug mode is on.
        if (LogUtils.isDebuggable(this) || SdkConfig.getInstance().isDebugEnabled()) {
            logoIv.setOnLongClickListener(this);
        }

        // With SDK type 2 the bind and order-record buttons are removed from the layout.
        if (SdkConfig.getInstance().getSdkType() == 2) {
            bindBtn.setVisibility(View.GONE);
            orderBtn.setVisibility(View.GONE);
        }
    }

    private void openBind() {
        BindActivity.launch(this, gameInfo);
    }

    private void openInheritance() {
        InheritanceSettingActivity.start(this);
    }

    private void openPrivacyPolicy() {
        CommonWebActivity.launch(this, null, DataManager.getInstance().getUrlConfig(this).getPrivacyPolicyUrl(), false);
    }

    private void openTermOfUse() {
        CommonWebActivity.launch(this, null, DataManager.getInstance().getUrlConfig(this).getTermOfUseUrl(), false);
    }

    private void openPayProtocol() {
        CommonWebActivity.launch(this, null, DataManager.getInstance().getUrlConfig(this).getPayProtocolUrl(), false);
    }

    private void openBusinessPage() {
        CommonWebActivity.launch(this, null, DataManager.getInstance().getUrlConfig(this).getBusinessUrl(), false);
    }

    private void openCustomerService() {
        CustomerServicePage.getInstance().open(this, gameInfo);
    }

    private void switchAccount() {
        // An unbound account first gets a warning with cancel and continue buttons; a bound
        // account goes straight to the switch page.
        if (!UserManager.isLoginTypeEnabled(userData)) {

            showTwoBtnDialog(getString("ew_switch_account_warning"),
                    getString("ew_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString("ew_continue"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openSwitchAccountPage();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            return;
        }
        openSwitchAccountPage();
    }

    private void openSwitchAccountPage() {
        // Request code 1278 must match the case in onActivityResult; otherwise the result would be
        // handed to SdkManager instead of handleSwitchResult.
        SwitchAccountActivity.startForResult(this, 1278,
                new Intent(this, SwitchAccountActivity.class));
    }

    private void deleteAccount() {
        showLoading();
        // On error the server message is shown as a toast and the page stays open; on success
        // the app exits with this activity.
        EwApiClient.uploadUserStatus(this, new Callback<Void>() {
            @Override
            public void onError(ExError error) {
                hideLoading();
                ToastUtils.show(error.getMsg());
            }

            @Override
            public void onSuccess(Void data) {
                hideLoading();
                com.lorneren.util.AppUtils.exitApp(UserCenterActivity.this);
            }
        });
    }

    private void showDeleteAccountConfirm() {
        // First of two confirmations: confirm here opens the detailed warning, and only the
        // confirm button of that second dialog calls deleteAccount.
        showSDKDialog(getString("ew_tips"), getString("ew_delete_account_msg"),
                new ButtonSetting(getString("ew_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }),
                new ButtonSetting(getString("ew_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDeleteAccountWarning();
                    }
                }),
                null,
                null);
    }

    private void showDeleteAccountWarning() {
        String title = getString("ew_delete_account_title");
        String pointMark;
        String lineBreak;
        // The simple list style drops bullet marks; otherwise every tip starts with a middle dot,
        // the first through pointMark and the others through lineBreak. For tips A, B and C the
        // message becomes "·A\n·B\n·C" or "A\nB\nC".
        if (SdkUtils.isRtl(this)) {
            lineBreak = "\n";
            pointMark = "";
        } else {
            lineBreak = "\n\u00b7";
            pointMark = "\u00b7";
        }

        String msg = new StringBuilder()
                .append(pointMark).append(getString("ew_delete_account_tip1"))
                .append(lineBreak).append(getString("ew_delete_account_tip2"))
                .append(lineBreak).append(getString("ew_delete_account_tip3"))
                .toString();
        showSDKDialog(title, msg, new ButtonSetting(getString("ew_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }), new ButtonSetting(getString("ew_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteAccount();
                    }
                }),
                null,
                null);
    }

    private void showDmaDialog() {
        // When the consent dialog reports back, AppsFlyer's consent state is updated.
        SDKDmaDialog.showDialog(this, new SimpleCallback<Void>() {
            @Override
            public void callback(Void item) {
                AppsFlyerManager.getInstance().updateConsent();
            }
        });
    }

    private void showCuhoPanel() {
        UnhandledOrderChecker.getInstance().checkUnhandledOrder(this, true, null);
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press is consumed only for the logo, whose listener is attached only under the
        // debug conditions in bindViews.
        if (v.equals(logoIv)) {
            showUidDialog();
            return true;
        }
        return false;
    }

    private void showUidDialog() {
        showOneBtnDialog(SdkUtils.getDebugInfo((Context) this));
    }

    private void handleSwitchResult(int resultCode) {
        switch (resultCode) {
            // Any other result code is ignored and the page stays open.
            case 1279:
                // 切换账号成功
                SdkManager.getInstance().handleSwitchAccountSuccess(DataManager.getInstance().getCurrentUser(this));
                finishSelf();
                return;

        }
    }
}
