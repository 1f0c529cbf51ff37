/*
 * A horizontal title bar view that, once init is called, inflates the layout named by
 * getLayoutResName into itself. It routes taps on the left, right and second-right images to a
 * TitleListener. Until init runs, its child fields are null: the getters return null, and the
 * setters and show methods do nothing but still return this for chaining.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Used only to resolve drawable names in the image setters.
     */
    private Activity mActivity;
    private ImageView leftIv;
    private TextView centerTv;
    private ImageView rightIv;
    private ImageView secondRightIv;
    private TitleListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses may return another layout name. That layout must contain the same four view ids,
     * since initInner casts each lookup result.
     */
    protected String getLayoutResName() {
        return "ew_title_bar";
    }

    /**
     * Inflates without a parent and adds the result to fill this view. Each call appends another
     * copy, so it should run once.
     */
    private void initInner() {
        View parent = ResourceUtils.inflate(getContext(), getLayoutResName(), (ViewGroup) null);
        leftIv = (ImageView) ResourceUtils.findView(parent, "ew_title_bar_left_iv");
        leftIv.setOnClickListener(this);
        centerTv = (TextView) ResourceUtils.findView(parent, "ew_title_bar_center_tv");
        centerTv.setOnClickListener(this);
        rightIv = (ImageView) ResourceUtils.findView(parent, "ew_title_bar_right_iv");
        rightIv.setOnClickListener(this);
        secondRightIv = (ImageView) ResourceUtils.findView(parent, "ew_title_bar_right_second_iv");
        secondRightIv.setOnClickListener(this);
        addView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Must be called before any setter, because the child views and mActivity are only available
     * afterwards.
     */
    public void init(Activity activity, TitleListener listener) {
        mActivity = activity;
        mListener = listener;
        initInner();
    }

    /**
     * View does not override equals, so this compares identity. The center text is also registered
     * but matches no branch, so its taps are ignored. All taps are ignored while the listener is
     * null.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.equals(leftIv)) {
                mListener.onLeftClick();
            } else if (v.equals(rightIv)) {
                mListener.onRightClick();
            } else if (v.equals(secondRightIv)) {
                mListener.onSecondRightClick();
            }
        }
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

    public ImageView getSecondRightIv() {return secondRightIv;}

    /**
     * Null or empty text hides the center text instead of showing a blank one.
     */
    public TitleBar setCenterText(String text) {
        if (centerTv != null) {
            if (StringUtils.isEmpty(text)) {
                centerTv.setVisibility(GONE);
            } else {
                centerTv.setText(text);
                centerTv.setVisibility(VISIBLE);
            }
        }
        return this;
    }

    /**
     * Looks up the drawable id by resource name through the activity, then makes the image
     * visible.
     */
    public TitleBar setLeftImage(String imgName) {
        if (leftIv != null) {
            leftIv.setImageResource(ResourceUtils.getDrawableId(mActivity, imgName));
            leftIv.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBar setRightImage(String imgName) {
        if (rightIv != null) {
            rightIv.setImageResource(ResourceUtils.getDrawableId(mActivity, imgName));
            rightIv.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBar setSecondRightImage(String imgName) {
        if (secondRightIv != null) {
            secondRightIv.setImageResource(ResourceUtils.getDrawableId(mActivity, imgName));
            secondRightIv.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBar showCenterTv(boolean show) {
        if (centerTv != null) {
            centerTv.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    public TitleBar showLeftIv(boolean show) {
        if (leftIv != null) {
            leftIv.setVisibility(show ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Same effect as showLeftIv.
     */
    public TitleBar showLeft(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? VISIBLE : GONE);
        }

        return this;
    }

    public TitleBar showRight(boolean visible) {
        if (rightIv != null) {
            rightIv.setVisibility(visible ? VISIBLE : GONE);
        }

        return this;
    }

    public TitleBar showSecondRight(boolean visible) {
        if (secondRightIv != null) {
            secondRightIv.setVisibility(visible ? VISIBLE : GONE);
        }

        return this;
    }

    /**
     * Receives the taps from onClick; the center text has no callback.
     */
    public interface TitleListener {
        void onLeftClick();

        void onRightClick();

        void onSecondRightClick();

    }
}
