/*
 * A horizontal title bar with a left icon, a centre title and two right icons, inflated from a
 * layout looked up by name. setupTitleBar must be called first: it stores the activity used to
 * resolve icon names and the listener, then inflates and attaches the layout. Until then every
 * setter is a no-op and the getters return null. The setters return this so calls can be chained.
 * Clicks on the left and right icons are forwarded to TitleBarListener.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneren.util.ResUtils;
import com.lorneren.util.StringUtils;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    private Activity activity;
    /**
     * Receives icon clicks; when it is null, onClick ignores every click.
     */
    private TitleBarListener listener;

    private ImageView leftIv;
    private TextView centerTv;
    private ImageView rightIv;
    private ImageView secondRightIv;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setupTitleBar(Activity activity, TitleBarListener listener) {
        this.activity = activity;
        this.listener = listener;

        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, then added below with match-parent size.
        View view = ResUtils.inflateLayout(getContext(), getLayoutResName(), null);

        leftIv = ResUtils.findViewByName(view, "super_title_bar_left_iv");
        leftIv.setOnClickListener(this);

        centerTv = ResUtils.findViewByName(view, "super_title_bar_center_tv");
        // Gets a listener, but onClick has no branch for the title, so title clicks have no
        // effect.
        centerTv.setOnClickListener(this);

        rightIv = ResUtils.findViewByName(view, "super_title_bar_right_iv");
        rightIv.setOnClickListener(this);

        secondRightIv = ResUtils.findViewByName(view, "super_title_bar_right_second_iv");
        secondRightIv.setOnClickListener(this);

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A subclass may return another layout name. That layout must still contain views with the
     * four names looked up in initView.
     */
    protected String getLayoutResName() {
        return "super_title_bar";
    }

    public TitleBar setLeftIcon(String leftIcon) {
        if (leftIv != null) {
            // The icon name is resolved through the activity passed to setupTitleBar. Setting an
            // icon also makes the view visible.
            leftIv.setImageResource(ResUtils.getDrawableId(activity, leftIcon));
            leftIv.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBar setLeftVisible(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Behaves exactly like setLeftVisible.
     */
    public TitleBar setLeftVisibleFlag(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }


    public TitleBar setCenterTitle(String title) {
        if (centerTv != null) {
            // A null or empty title hides the title view instead of showing blank text.
            if (StringUtils.isEmpty(title)) {
                centerTv.setVisibility(GONE);
            } else {
                centerTv.setText(title);
                centerTv.setVisibility(VISIBLE);
            }
        }

        return this;
    }

    public TitleBar setCenterVisible(boolean visible) {
        if (centerTv != null) {
            centerTv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TitleBar setRightIcon(String rightIcon) {
        if (rightIv != null) {
            // Makes the right icon visible, even if setRightVisible(false) was called earlier.
            rightIv.setImageResource(ResUtils.getDrawableId(activity, rightIcon));
            rightIv.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBar setRightVisible(boolean visible) {
        if (rightIv != null) {
            rightIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TitleBar setSecondRightIcon(String secondRightIcon) {
        if (secondRightIv != null) {
            secondRightIv.setImageResource(ResUtils.getDrawableId(activity, secondRightIcon));
            secondRightIv.setVisibility(VISIBLE);
        }

        return this;
    }

    public TitleBar setSecondRightVisible(boolean visible) {
        if (secondRightIv != null) {
            secondRightIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TextView getCenterTv() {
        return centerTv;
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public ImageView getSecondRightIv() {
        return secondRightIv;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped before any view matching.
        if (listener == null) {
            return;
        }

        if (v.equals(leftIv)) {
            listener.onLeftClick();
        } else if (v.equals(rightIv)) {
            listener.onRightClick();
        } else if (v.equals(secondRightIv)) {
            listener.onSecondRightClick();
        }
    }

    /**
     * Callbacks for the three icons only; the centre title has no callback.
     */
    public interface TitleBarListener {

        void onLeftClick();

        void onRightClick();

        void onSecondRightClick();
    }
}
