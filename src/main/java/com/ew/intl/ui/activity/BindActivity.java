/*
 * Shows a grid of account-linking buttons, one for each enabled entry in the third-party login
 * config, and starts a link flow through BindFunc when an enabled button is tapped. onCreate reads
 * the EwGameInfo extra, looks up the views and then builds the adapter. buildButtonItems turns the
 * config and the current UserData into BtnItem rows, and a row is enabled only while its account
 * is not yet bound. After a successful link, refreshUserData reloads UserData and rebuilds every
 * row, so the linked button switches to its disabled "bound" look. Tapping a disabled row may
 * instead show a PopTipView anchored to it, and at most one tip is held in popTipView at a time.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.R;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.ThirdLoginConfigItem;
import com.ew.intl.bean.ThirdPlatformInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.bind.BindFunc;
import com.ew.intl.logic.image.CustomerServicePage;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.BtnItem;
import com.ew.intl.ui.view.PopTipView;
import com.ew.intl.ui.view.adapter.CommonAdapter;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BindActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = LogUtils.makeTag(BindActivity.class.getName());

    /**
     * Key for the EwGameInfo Parcelable: launch writes it into the intent, and loadGameInfo reads
     * it from the saved Bundle when there is one, otherwise from the intent.
     */
    private static final String EXTRA_GAME_INFO = "GameInfo";


    private ImageView backView;
    private ImageView logoView;

    private GridView listView;

    private PopTipView popTipView;

    /**
     * Holds the BtnItem rows shown in the grid; onItemClick reads rows by position from it, and
     * refreshUserData replaces the whole list so positions and rows stay matched.
     */
    private CommonAdapter<BtnItem> adapter;

    /**
     * Cached snapshot read by the bind methods' early-return checks; it is null until setupViews
     * ends with refreshUserData, and it is replaced after every successful link.
     */
    private UserData userData;

    private EwGameInfo gameInfo;

    /**
     * Its percent is changed only in portrait, in setupViews; otherwise the layout's own value
     * stays.
     */
    private Guideline guideline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "ew_activity_bind"));
        loadGameInfo(savedInstanceState);
        bindViews();
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SdkManager gets the first chance at every result; the default handling runs only when it
        // returns false.
        if (!SdkManager.getInstance().handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too soon after the last one, as judged by ClickUtils, are dropped, so a
        // double tap on the back arrow does not run onBackPressed twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(backView)) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Button ids equal the config types set in buildButtonItems, so a row built for config
        // type 7 has id 7 and is sent to bindLine; ids with no case here do nothing.
        BtnItem item = adapter.getItem(position);

        // A disabled row is one whose account is already bound, so tapping it starts no flow and
        // only tries to show that platform's tip.
        if (!item.isEnable()) {
            showPopTipIfNeed(view, item.getBtnId());
            return;
        }

        switch (item.getBtnId()) {
            case 1:
                bindGoogle();
                break;
            case 3:
                bindFacebook();
                break;
            case 4:
                bindTwitter();
                break;
            case 5:
                bindHuawei();
                break;
            case 6:
                bindApple();
                break;
            case 7:
                bindLine();
                break;
            case 8:
                bindNaver();
                break;
            case 9:
                bindHonor();
                break;
            case 10000:
                openCustomerService();
                break;
            case 12:
                bindVk();
                break;
            case 100:
                bindPlatAccount();
                break;
        }
    }

    private void loadGameInfo(Bundle savedInstanceState) {
        // The saved Bundle takes priority over the launch intent; if neither holds the key,
        // gameInfo stays null, and only openCustomerService reads it.
        if (savedInstanceState != null) {
            gameInfo = (EwGameInfo) savedInstanceState.getParcelable(EXTRA_GAME_INFO);
        } else {
            gameInfo = (EwGameInfo) getIntent().getParcelableExtra(EXTRA_GAME_INFO);
        }
    }

    /**
     * Every bind method below follows this shape: return at once when the cached userData already
     * shows the link, otherwise call BindFunc.bindAccount with that platform's BindType value and
     * the flags true, true, false. On success the rows are rebuilt; on error the callback does
     * nothing, so the grid stays as it was.
     */
    private void bindApple() {
        if (userData.isAppleBound()) return;

        BindFunc.bindAccount(this,
                BindFunc.BindType.APPLE.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindFacebook() {
        // Same pattern as bindApple, guarded by isFacebookBound and passing BindType.FACEBOOK.
        if (userData.isFacebookBound()) return;

        BindFunc.bindAccount(this,
                BindFunc.BindType.FACEBOOK.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindGoogle() {
        // Same pattern, guarded by isGoogleBound and passing BindType.GOOGLE; reached from rows
        // with id 1.
        if (userData.isGoogleBound()) return;

        BindFunc.bindAccount(this,
                BindFunc.BindType.GOOGLE.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindHonor() {
        // Guarded by isHonorBound and reached from rows with id 9.
        if (userData.isHonorBound()) return;

        BindFunc.bindAccount(this,
                BindFunc.BindType.HONOR.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindHuawei() {
        // Guarded by isHuaweiBound and reached from rows with id 5.
        if (userData.isHuaweiBound()) return;

        BindFunc.bindAccount(this,
                BindFunc.BindType.HUAWEI.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindLine() {
        // Guarded by isLineBound and reached from rows with id 7.
        if (userData.isLineBound()) return;

        BindFunc.bindAccount(this,
                BindFunc.BindType.LINE.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindNaver() {
        // Guarded by isNaverBound and reached from rows with id 8.
        if (userData.isNaverBound()) return;

        BindFunc.bindAccount(this,
                BindFunc.BindType.NAVER.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindTwitter() {
    }

    private void bindVk() {
        // Guarded by isVkBound like the others; the value passed to bindAccount is the same 12
        // used as this row's button id.
        if (userData.isVkBound()) return;

        BindFunc.bindAccount(this,
                12 /* VK: no BindType in this build, answered as unsupported */,
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void bindPlatAccount() {
        // Unlike the other bind methods there is no bound check here, so this relies on
        // onItemClick: the id 100 row is disabled while isPlatBound is true, and disabled rows
        // never reach this method.
        BindFunc.bindAccount(this,
                BindFunc.BindType.PLAT_ACCOUNT.getValue(),
                true,
                true,
                false,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        refreshUserData();
                    }

                    @Override
                    public void onError(ExError error) {

                    }
                });
    }

    private void openCustomerService() {
        // Reached only from a row with id 10000; gameInfo is passed as loaded and may be null when
        // the activity was started without the extra.
        CustomerServicePage.getInstance().open(BindActivity.this, gameInfo);
    }

    private void refreshUserData() {
        // buildButtonItems does its own UserData lookup through the app context, so this field and
        // the rebuilt rows come from two separate reads of DataManager.
        userData = DataManager.getInstance().getUserData(BindActivity.this);

        adapter.refreshData(buildButtonItems());
    }

    // Shows the platform's tip when a disabled button is tapped and the platform reports status 1
    private void showPopTipIfNeed(View targetView, int btnId) {
        // Reads a fresh UserData rather than the cached field and looks up the entry for btnId in
        // its platform infos; a null entry, a status other than 1 or an empty tip shows nothing.
        ThirdPlatformInfo info = DataManager.getInstance().
                getUserData(BindActivity.this).getPlatformInfos().get(btnId);

        if (info != null && 1 == info.getBindStatus()) {
            if (StringUtils.isNotEmpty(info.getTip())) {
                // Any earlier tip is closed first, so only one tip is on screen and popTipView
                // always points to the visible one.
                dismissPopTip();

                // Touching the tip closes it and clears the field through dismissPopTip.
                popTipView = new PopTipView(BindActivity.this, targetView, info.getTip(),
                        new PopTipView.OnTouchListener() {
                            @Override
                            public void onTouch() {
                                dismissPopTip();
                            }
                        });
                popTipView.show();
            }
        }
    }

    private void dismissPopTip() {
        // Clearing the field after dismiss makes repeated calls harmless and lets showPopTipIfNeed
        // replace the tip.
        if (popTipView != null) {
            popTipView.dismiss();
            popTipView = null;
        }
    }

    private void setupViews() {
        // The adapter gets an initial list here, but refreshUserData at the end of this method
        // builds the list again and sets userData.
        adapter = new CommonAdapter<>(this, buildButtonItems(), "ew_button_item");
        adapter.setInitHandler(new CommonAdapter.InitializeHandler<BtnItem>() {
            @Override
            public void initViews(ViewHolder holder, int position, int viewType, List<BtnItem> data) {
                // Resource names in BtnItem are plain strings resolved at bind time through
                // getDrawableID and getColor.
                BtnItem item = adapter.getItem(position);
                ImageView logoView = (ImageView) holder.findView("ew_item_iv");
                TextView btnTextView = (TextView) holder.findView("ew_item_tv");

                // The id 10000 row is drawn as right-aligned text only, with its logo hidden and
                // always in its normal text colour, whatever isEnable says.
                if (item.getBtnId() == 10000) {
                    logoView.setVisibility(View.GONE);
                    btnTextView.setText(item.getBtnTextNormal());
                    btnTextView.setTextColor(getColor(item.getBtnTextColorNormalRes()));
                    btnTextView.setGravity(Gravity.RIGHT);
                    return;
                }

                // The other rows take their background, logo, text and colour all from the normal
                // set or all from the disabled set, chosen by isEnable.
                if (item.isEnable()) {
                    holder.getItemView().setBackgroundResource(getDrawableID(item.getBackgroundNormalRes()));
                    logoView.setImageResource(getDrawableID(item.getLogoNormalRes()));
                    btnTextView.setText(item.getBtnTextNormal());
                    btnTextView.setTextColor(getColor(item.getBtnTextColorNormalRes()));
                } else {
                    holder.getItemView().setBackgroundResource(getDrawableID(item.getBackgroundDisabledRes()));
                    logoView.setImageResource(getDrawableID(item.getLogoDisabledRes()));
                    btnTextView.setText(item.getBtnTextDisabled());
                    btnTextView.setTextColor(getColor(item.getBtnTextColorDisabledRes()));
                }

            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        // Only in portrait is the guideline moved. The split depends on whether type -2 is
        // configured and on the width from ScreenUtils. For example, width 720 with -2 gives 0.4;
        // width 600 without it gives 0.46.
        if(isPortrait()){
           int screenWidth =  ScreenUtils.getScreenWidth(this);
            boolean typeEnabled = DataManager.getInstance().getGlobalData().getThirdLoginConfig().hasType(-2);
            if(typeEnabled){
                // A width of exactly 680 is not above the threshold, so it gets the narrower
                // split: 0.35 with type -2 configured, 0.46 without.
                if(screenWidth > 680){
                    guideline.setGuidelinePercent(0.4f);
                }else {
                    guideline.setGuidelinePercent(0.35f);
                }
            }else {
                if(screenWidth > 680){
                    guideline.setGuidelinePercent(0.5f);
                }else {
                    guideline.setGuidelinePercent(0.46f);
                }
            }
        }

        // This fills the userData field the bind methods read; without it the first tap on an
        // enabled row would call a method on a null userData.
        refreshUserData();
    }

    private void bindViews() {
        logoView = (ImageView) getView("ew_logo_iv");
        // The header logo follows the same config type 100 that adds the account row in
        // buildButtonItems.
        if (DataManager.getInstance().getGlobalData().getThirdLoginConfig().hasType(100)) {
            logoView.setImageResource(getDrawableID("ew_center_logo"));
        } else {
            logoView.setImageResource(getDrawableID("ew_empty_logo"));
        }
        backView = (ImageView) getView("ew_title_back");
        // The back arrow's taps are handled by onClick, which sends them to onBackPressed.
        backView.setOnClickListener(this);

        listView = (GridView) getView("ew_list_view");
        guideline = (Guideline) getView("ew_guild_line");
    }

    private List<BtnItem> buildButtonItems() {
        // Global and user data are read through SdkHelper's app context rather than this activity.
        ThirdLoginConfig thirdLoginData = DataManager.getInstance().getGlobalData(SdkHelper.getAppContext()).getThirdLoginConfig();

        UserData userData = DataManager.getInstance().getUserData(SdkHelper.getAppContext());

        List<BtnItem> items = new ArrayList<>();

        // Rows follow the config order and skip disabled entries; unknown types fall to default
        // and add no row, and a type listed twice gives two rows. For example, config entries 1
        // enabled, 3 disabled and 7 enabled, with only the 7 account bound, give two rows: id 1
        // enabled and id 7 disabled.
        for (ThirdLoginConfigItem config : thirdLoginData.getItems()) {
            if (!config.isEnabled()) {
                continue;
            }

            switch (config.getType()) {
                case 1:
                    // Each row's enabled flag is the negation of its bound flag, and its id is the
                    // config type, which onItemClick switches on.
                    items.add(new BtnItem(1, !userData.isGoogleBound(),
                            getString("ew_connect_with_google"), getString("ew_google_bound"),
                            getGoogleLogo(true), getGoogleLogo(false),
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 3:
                    // Unlike the other rows, this one uses one logo name for both states, its own
                    // button selector and white normal text.
                    items.add(new BtnItem(3, !userData.isFacebookBound(),
                            getString("ew_connect_with_facebook"), getString("ew_facebook_bound"),
                            "ew_logo_facebook_enable", "ew_logo_facebook_enable",
                            "ew_selector_btn_facebook", "ew_shape_btn_disabled",
                            "ew_white", "ew_gray_a2a4a0"));
                    break;
                case 4:
                    items.add(new BtnItem(4, !userData.isTwitterBound(),
                            getString("ew_connect_with_twitter"), getString("ew_twitter_bound"),
                            "ew_logo_twitter_enable", "ew_logo_twitter_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 5:
                    items.add(new BtnItem(5, !userData.isHuaweiBound(),
                            getString("ew_connect_with_hw"), getString("ew_hw_bound"),
                            "ew_hw_logo", "ew_hw_logo_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 6:
                    items.add(new BtnItem(6, !userData.isAppleBound(),
                            getString("ew_connect_with_apple"), getString("ew_apple_bound"),
                            "ew_logo_apple_enable", "ew_logo_apple_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 7:
                    items.add(new BtnItem(7, !userData.isLineBound(),
                            getString("ew_connect_with_line"), getString("ew_line_bound"),
                            "ew_line_logo_enable", "ew_line_logo_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 8:
                    items.add(new BtnItem(8, !userData.isNaverBound(),
                            getString("ew_connect_with_naver"), getString("ew_naver_bound"),
                            "ew_naver_logo_enable", "ew_naver_logo_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 9:
                    items.add(new BtnItem(9, !userData.isHonorBound(),
                            getString("ew_connect_with_ry"), getString("ew_ry_bound"),
                            "ew_ry_logo", "ew_ry_logo_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 12:
                    // This row gets its two texts from R.string ids, while the other rows pass
                    // resource names to getString.
                    items.add(new BtnItem(12, !userData.isVkBound(),
                            getString(R.string.ew_connect_with_vk), getString(R.string.ew_vk_bound),
                            "ew_logo_vk_enable", "ew_logo_vk_disable",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                case 100:
                    items.add(new BtnItem(100, !userData.isPlatBound(),
                            getString("ew_connect_with_plat"), getString("ew_plat_bound"),
                            "ew_logo_plat_enable", "ew_logo_plat_disabled",
                            "ew_selector_btn_normal", "ew_shape_btn_disabled",
                            "ew_gray_453b54", "ew_gray_a2a4a0"));
                    break;
                default:
                    break;
            }
        }

        if (false) {
            items.add(new BtnItem(10000, true,
                    getString("ew_unbind_account"), getString("ew_unbind_account"),
                    "ew_ry_logo", "ew_ry_logo_disable",
                    "ew_selector_btn_normal", "ew_shape_btn_disabled",
                    "ew_color_main", "ew_color_main"));
        }

        return items;
    }

    private String getGoogleLogo(boolean enable) {
        // Picks the Google logo drawable name for the normal or disabled look; both names are
        // passed into the Google row.
        if (enable) {
            return "ew_google_default_logo_enable";
        } else {
            return "ew_google_default_logo_disable";
        }
    }

    @Override
    protected boolean enableNotchCompat() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    public static void launch(Context context, EwGameInfo gameInfo) {
        // Only the game info travels in the intent, under EXTRA_GAME_INFO, and the activity is
        // started through SdkHelper.startIntent rather than directly on the context.
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, gameInfo);
        SdkHelper.startIntent(context, intent);
    }
}
