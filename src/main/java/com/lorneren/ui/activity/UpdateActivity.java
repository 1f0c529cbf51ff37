/*
 * Shows the update prompt and sends the player either to an update target or out of the update
 * step. onCreate picks a layout, restores the update type from saved state or the launch intent,
 * binds the message and two buttons, and lets updateViews decide whether the prompt is shown at
 * all. The right button opens the update target. The left button and the back key share
 * onBackPressed, whose outcome depends on the type.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lorneren.bean.InnerInitData;
import com.lorneren.data.DataManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.logic.UpdateLogic;
import com.lorneren.logic.SdkConfigs;
import com.lorneren.util.AppUtils;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.StringUtils;

import java.io.IOException;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private static final String PACKAGE_NAME_EXTRA = "PackageName";
    private static final String UPDATE_TYPE_EXTRA = "UpdateType";

    private int updateType;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private SoundPool soundPool = null;
    private int clickSoundId = 0;

    public static void start(Context context, int updateType, String packageName) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // An empty or null packageName is replaced by the caller's own package name.
        intent.putExtra(PACKAGE_NAME_EXTRA, StringUtils.isEmpty((CharSequence) packageName) ? context.getPackageName() : packageName);
        intent.putExtra(UPDATE_TYPE_EXTRA, updateType);
        SdkUtils.startActivity(context,intent);
    }

    private void handleUpdate() {
        InnerInitData initData = DataManager.getInstance().getInnerInitData(this);
        // A non-empty download URL opens in a browser. Otherwise, including when init data is
        // missing, the update page opens with the package from getUpdateUrl.
        if (initData == null || TextUtils.isEmpty(initData.getDownloadUrl())) {
            SdkUtils.openStoreListing(this, getUpdateUrl(initData));
        } else {
            AppUtils.openBrowser(this, initData.getDownloadUrl());
        }
    }

    private void updateViews() {
        // Type 0 skips the prompt; type 1 offers exit instead of cancel
        if (updateType == 0) {
            // This runs from onCreate, so the page closes before any button can be pressed.
            exitSdk();
            return;
        }

        String updateMessage = null;
        try {
            // Init data may be null here; the exception is swallowed and the layout's default
            // message stays.
            updateMessage = DataManager.getInstance().getInnerInitData(this).getUpdateMessage();
        } catch (Exception ignored) {
        }

        if (!TextUtils.isEmpty(updateMessage)) {
            messageView.setText(Html.fromHtml(updateMessage));
        }

        if (updateType == 1) {
            leftButton.setText(getStringByName("super_exit"));
            setButtonEmphasis(leftButton, true);
        } else {
            leftButton.setText(getStringByName("super_cancel"));
        }
    }

    private void bindViews() {
        messageView = (TextView) findViewByName("super_dialog_message");
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        leftButton = (TextView) findViewByName("super_dialog_left_btn");
        leftButton.setOnClickListener(this);

        rightButton = (TextView) findViewByName("super_dialog_right_btn");
        rightButton.setOnClickListener(this);
    }

    /**
     * Reports the update step as finished to SdkSession, then closes the page. It is reached for
     * type 0 and for cancel or back with any type other than 1.
     */
    private void exitSdk() {
        UpdateLogic.getInstance().runPendingCallback();
        closePage();
    }

    @Override
    public void onBackPressed() {
        // Type 1 does not let the player simply leave: it asks for confirmation and then exits the
        // whole app instead of only closing this page.
        if (updateType != 1) {
            exitSdk();
            return;
        }

        showConfirmDialog(
                getStringByName("super_exit_title"),
                getStringByName("super_exit_msg"),
                getStringByName("super_exit"),
                (dialog, which) -> {
                    dialog.dismiss();
                    AppUtils.exitApp(UpdateActivity.this);
                },
                getStringByName("super_cancel"),
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by ClickUtils.isFastClick are dropped, so neither the sound nor the action
        // runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(rightButton)) {
            if (this.soundPool != null && this.clickSoundId != 0) {
                this.soundPool.play(this.clickSoundId, 1.0f, 1.0f, 0, 0, 1);
            }
            handleUpdate();
        } else if (v.equals(leftButton)) {
            if (this.soundPool != null && this.clickSoundId != 0) {
                this.soundPool.play(this.clickSoundId, 1.0f, 1.0f, 0, 0, 1);
            }
            // The left button reuses the back-key logic: with type 1 it shows the exit
            // confirmation, otherwise it ends the update step.
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SdkConfigs.load(this).isUseUnifyUi()) {
            setContentView(getLayoutId("super_activity_update_styleable"));
        }else{
            setContentView(getLayoutId("super_activity_update"));
        }
        // The type must be loaded before updateViews reads it, and views must be bound before
        // their text is set.
        loadState(savedInstanceState);
        bindViews();
        updateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeping the type lets a recreated activity show the same prompt instead of falling back
        // to 0, which would close it at once.
        outState.putInt(UPDATE_TYPE_EXTRA, updateType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        super.onDestroy();
    }

    private void loadState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            updateType = savedInstanceState.getInt(UPDATE_TYPE_EXTRA, 0);
        } else {
            updateType = getIntent().getIntExtra(UPDATE_TYPE_EXTRA, 0);
        }
        if (SdkConfigs.load(this).isUseUnifyUi()) {
            this.soundPool = new SoundPool.Builder().setMaxStreams(1).build();
            // The click sound lives in assets; on IOException clickSoundId stays 0 and clicks stay
            // silent.
            try (AssetFileDescriptor clickFd = getAssets().openFd("super_click.mp3")) {
                this.clickSoundId = this.soundPool.load(clickFd, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String getUpdateUrl(InnerInitData initData) {
        // Returns a package name, not a URL: the init data's update package, or this app's own
        // package when that is empty or init data is null.
        String updateUrl = initData == null ? null : initData.getUpdatePackageName();
        if (TextUtils.isEmpty(updateUrl)) {
            updateUrl = getPackageName();
        }
        return updateUrl;
    }
}
