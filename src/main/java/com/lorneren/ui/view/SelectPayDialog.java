/*
 * Presents a full-width, bottom-anchored sheet that lets the player pick between the official
 * payment path and Google Play. showOnUiThread constructs and shows it on the UI thread. onCreate
 * inflates the layout and sizes the window, then setupViews fills the icons, the official badge
 * and the channel icon row from the PayChannelInfo. Picking a card dismisses the sheet and runs
 * the matching Runnable, while cancelling it runs cancelAction instead.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneren.R;
import com.lorneren.bean.PayChannel;
import com.lorneren.bean.PayChannelInfo;
import com.lorneren.logic.SdkUtils;
import com.lorneren.util.ImageLoader;
import com.lorneren.util.SuperLog;

import java.util.List;

public class SelectPayDialog extends BaseDialog {

    private static final String TAG = SuperLog.prefixTag("SelectPayDialog");

    private static final String GAME_ICON_ID = "super_select_pay_game_icon";
    private static final String GP_ICON_ID = "super_select_pay_gp_icon";
    private static final String BADGE_ID = "super_select_pay_badge";
    private static final String TIP_BAR_ID = "super_select_pay_tip_bar";
    private static final String ICONS_ID = "super_select_pay_icons";
    private static final String PAY_ICON_0_ID = "super_pay_icon_0";
    private static final String PAY_ICON_1_ID = "super_pay_icon_1";
    private static final String PAY_ICON_2_ID = "super_pay_icon_2";
    private static final String PAY_ICON_3_ID = "super_pay_icon_3";
    private static final String AND_MORE_ID = "super_select_pay_and_more";
    private static final String OFFICIAL_CARD_ID = "super_select_pay_official_card";
    private static final String GOOGLE_CARD_ID = "super_select_pay_google_card";

    private final Activity activity;
    private final PayChannelInfo payInfo;
    private final Runnable officialAction;
    private final Runnable googleAction;
    /**
     * May be null. officialAction and googleAction are run without a check and must be non-null.
     */
    private final Runnable cancelAction;

    public SelectPayDialog(Activity activity, PayChannelInfo payInfo, Runnable officialAction, Runnable googleAction, Runnable cancelAction) {
        super(activity, R.style.super_select_pay_dialog_style);
        this.activity = activity;
        this.payInfo = payInfo;
        this.officialAction = officialAction;
        this.googleAction = googleAction;
        this.cancelAction = cancelAction;
        setOwnerActivity(activity);
        setCancelable(true);
        // OnCancelListener fires only on cancel, not on dismiss(), so choosing a card never also
        // triggers cancelAction.
        setOnCancelListener(dialog -> runCancelAction(cancelAction, dialog));
    }

    private static void runCancelAction(Runnable cancelAction, DialogInterface dialog) {
        if (cancelAction != null) cancelAction.run();
    }

    private void setupViews() {
        // Game icon: load launcher icon drawable
        ImageView gameIcon = (ImageView) findViewByName(GAME_ICON_ID);
        android.graphics.drawable.Drawable launcherIcon =
                activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        gameIcon.setImageDrawable(launcherIcon);

        // Google Play icon: use Google Play app icon, keep the layout's icon if unavailable
        ImageView gpIcon = (ImageView) findViewByName(GP_ICON_ID);
        try {
            // com.android.vending is the Play Store's package name.
            android.graphics.drawable.Drawable googleIcon =
                    activity.getPackageManager().getApplicationIcon("com.android.vending");
            gpIcon.setImageDrawable(googleIcon);
        } catch (PackageManager.NameNotFoundException e) {
            SuperLog.error(TAG, "Google Play not found, icon fallback");
        }

        // The flag is an Integer: null or any value other than 1 hides both the badge and the tip
        // bar, so they always appear or vanish together.
        boolean isOfficialVisible = payInfo.getOfficialBadgeFlag() != null && payInfo.getOfficialBadgeFlag() == 1;
        findViewByName(BADGE_ID).setVisibility(isOfficialVisible ? View.VISIBLE : View.GONE);
        findViewByName(TIP_BAR_ID).setVisibility(isOfficialVisible ? View.VISIBLE : View.GONE);

        loadPayIcons();

        // Click listeners
        findViewByName(OFFICIAL_CARD_ID).setOnClickListener(v -> {
            // The sheet is dismissed before the chosen action runs.
            dismiss();
            officialAction.run();
        });

        findViewByName(GOOGLE_CARD_ID).setOnClickListener(v -> {
            dismiss();
            googleAction.run();
        });
    }

    private void loadPayIcons() {
        List<PayChannel> icons = payInfo.getPayChannels();
        LinearLayout iconRow = (LinearLayout) findViewByName(ICONS_ID);
        TextView andMore = (TextView) findViewByName(AND_MORE_ID);

        // A null or empty list hides the whole icon row; the 'and more' label is not changed on
        // this path.
        if (icons == null || icons.isEmpty()) {
            iconRow.setVisibility(View.GONE);
            return;
        }

        String[] iconIds = {PAY_ICON_0_ID, PAY_ICON_1_ID, PAY_ICON_2_ID, PAY_ICON_3_ID};
        int maxVisible = 4;
        // Only the first four channels get slots. With 6 channels, count is 4, all slots load and
        // the 'and more' label shows. With 2 channels, slots 2 and 3 are hidden and so is the
        // label.
        int count = Math.min(icons.size(), maxVisible);

        ImageLoader imageLoader = new ImageLoader();
        for (int i = 0; i < iconIds.length; i++) {
            ImageView iv = (ImageView) findViewByName(iconIds[i]);
            if (i < count) {
                PayChannel ch = icons.get(i);
                // Channels without an icon URL keep the slot's layout image.
                if (!TextUtils.isEmpty(ch.getIconUrl())) {
                    imageLoader.loadImage(ch.getIconUrl(), true, bmp -> {
                        if (bmp != null) {
                            // The loader's callback may not run on the main thread, so the bitmap
                            // is posted to the activity's UI thread; a null bitmap leaves the slot
                            // unchanged.
                            activity.runOnUiThread(() -> setIconBitmap(iv, bmp));
                        }
                    });
                }
            } else {
                iv.setVisibility(View.GONE);
            }
        }

        andMore.setVisibility(icons.size() > maxVisible ? View.VISIBLE : View.GONE);
    }

    private static void setIconBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is inflated with a null parent, so the root's own layout params are not applied and
        // the window sizing below sets the dialog's size.
        View root = LayoutInflater.from(activity).inflate(R.layout.super_dialog_select_pay, null);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet
            // along the screen's lower edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        setFullScreen(true);
        // setupViews must follow setContentView because findViewByName looks up views in the
        // inflated content.
        setupViews();
    }

    public static void showOnUiThread(Activity activity, PayChannelInfo payInfo, Runnable officialAction, Runnable googleAction, Runnable cancelAction) {
        // Posts both construction and show() to the UI thread, so callers on worker threads can
        // use it.
        SdkUtils.runOnUiThread(() -> showInstance(activity, payInfo, officialAction, googleAction, cancelAction));
    }

    private static void showInstance(Activity activity, PayChannelInfo payInfo, Runnable officialAction, Runnable googleAction, Runnable cancelAction) {
        new SelectPayDialog(activity, payInfo, officialAction, googleAction, cancelAction).show();
    }
}
