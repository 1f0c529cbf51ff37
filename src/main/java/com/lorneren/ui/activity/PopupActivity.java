/*
 * Shows a queue of popups one at a time as full images, and finishes when the queue runs out. The
 * queue comes from the launching intent or, after recreation, from saved state. showNextPopup
 * moves the head of popupList into currentPopup, so popupList holds only popups not yet shown.
 * Closing a popup with the checkbox ticked stores a not-show-again mark for the current user
 * before advancing. Tapping the image opens its link, and finishing always goes through
 * finishPopups so the PopupManager callback is flushed.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneren.bean.PopupConverter;
import com.lorneren.bean.PopupInfo;
import com.lorneren.data.DataManager;
import com.lorneren.logic.PopupManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.view.ImageCheckBox;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.ParamUtils;
import com.lorneren.util.ImageLoader;
import com.lorneren.util.SuperLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopupActivity extends BaseActivity implements View.OnClickListener, ImageCheckBox.CheckedChangeListener {

    private static final String TAG = SuperLog.prefixTag(PopupActivity.class.getName());

    private static final String KEY_POP_LIST = "PopList";

    /**
     * Popups still waiting to be shown; the one on screen has already been removed. Null when
     * neither the bundle nor the intent carried a list.
     */
    private List<PopupInfo> popupList;

    private View containerView;

    private View closeButton;

    private View checkboxButton;

    private ImageCheckBox checkBox;

    private TextView tipTextView;

    private ImageView contentImageView;

    /**
     * Set by showNextPopup and cleared to null once the queue is empty.
     */
    private PopupInfo currentPopup;

    public static void start(Context context, List<PopupInfo> popups) {
        Intent intent = new Intent(context, PopupActivity.class);
        // The list must be Serializable at runtime, because this cast throws ClassCastException
        // otherwise.
        intent.putExtra(KEY_POP_LIST, (Serializable) popups);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayout("super_activity_popup"));

        // Must run before initPopups, which reads popupList.
        restoreState(savedInstanceState);

        initViews();

        initPopups();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The popup on screen was already removed from the list, so it is put back at the front
        // of what gets saved.
        List<PopupInfo> remaining = new ArrayList<>();
        if (currentPopup != null) {
            remaining.add(currentPopup);
        }
        if (popupList != null) {
            remaining.addAll(popupList);
        }
        outState.putSerializable(KEY_POP_LIST, (Serializable) remaining);
        super.onSaveInstanceState(outState);
    }

    /**
     * The saved bundle wins over the intent so a recreated activity resumes. For example, with
     * [A,B,C] and A on screen, the saved list is [A,B,C] and A is shown again, rather than
     * restarting from the original extras.
     */
    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            popupList = (List<PopupInfo>) savedState.getSerializable(KEY_POP_LIST);
        } else {
            popupList = (List<PopupInfo>) getIntent().getSerializableExtra(KEY_POP_LIST);
        }
    }

    private void initViews() {
        containerView = findView("super_container");

        closeButton = findView("super_close_btn");
        closeButton.setOnClickListener(this);

        checkboxButton = findView("super_checkbox_btn");
        checkboxButton.setOnClickListener(this);

        checkBox = findView("super_checkbox");

        tipTextView = findView("super_tip_tv");
        tipTextView.setOnClickListener(this);

        contentImageView = findView("super_content_iv");
        contentImageView.setOnClickListener(this);

    }

    private void initPopups() {
        // A null or empty queue finishes at once, before the checkbox or style is set up.
        if (ParamUtils.isEmpty(popupList)) {
            finishPopups();
            return;
        }

        // Starts unchecked, with this activity as listener so the tip colour can follow the
        // checked state.
        checkBox.init(getDrawable("super_pop_checked"), getDrawable("super_pop_uncheck"),
                false, this);

        applyStyle(containerView);

        showNextPopup();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽back键没有作用
    }

    private void finishPopups() {
        PopupManager.getInstance().flushCallback();
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick reports are dropped entirely.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(closeButton)) {
            onCloseClicked();
        } else if (v.equals(contentImageView)) {
            onContentClicked();
        } else if (v.equals(checkboxButton) || v.equals(tipTextView)) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Closing marks the current popup only when the box is ticked, then advances. With no current
     * popup it finishes directly.
     */
    private void onCloseClicked() {
        if (currentPopup != null) {
            if (checkBox.isChecked()) {
                // The mark is keyed by the current user's id and the popup id.
                PopupConverter.markNotShowAgain(DataManager.getInstance().getInnerUserData().getUserId(),
                        currentPopup.getPopupId());
            }
            showNextPopup();
        } else {
            finishPopups();
        }
    }

    private void onContentClicked() {
        PopupInfo popup = currentPopup;
        if (popup == null) {
            return;
        }

        CommonWebActivity.start(this, null, popup.getLinkUrl());
    }

    /**
     * Takes the next popup off the front of the queue and starts its image load. With an empty
     * queue it finishes instead.
     */
    private void showNextPopup() {
        if (ParamUtils.isEmpty(popupList)) {
            currentPopup = null;
            finishPopups();
            return;
        }

        // Reset per popup so a ticked box never carries over to the next one.
        checkBox.setChecked(false);
        currentPopup = popupList.remove(0);
        new ImageLoader().loadImage(currentPopup.getImageUrl(), true, new SimpleCallback<Bitmap>() {
            @Override
            public void callback(Bitmap bitmap) {
                // The load is asynchronous, so the bitmap is applied only if the activity is still
                // alive.
                if (bitmap != null && contentImageView != null && SdkUtils.isActivityAlive(PopupActivity.this)) {
                    contentImageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(boolean yes) {
        // Highlight colour when ticked, white otherwise.
        if (yes) {
            tipTextView.setTextColor(getColor("super_yellow_eddd97"));
        } else {
            tipTextView.setTextColor(getColor("super_white"));
        }
    }

}
