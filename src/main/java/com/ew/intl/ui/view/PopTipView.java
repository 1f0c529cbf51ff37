/*
 * Shows a short text tip in a popup window below an anchor view and tells a listener about touches
 * outside it. The constructor inflates the tip layout, sets the text and configures the window.
 * show places the tip under the anchor and dismiss closes it. The window is not focusable but is
 * outside-touchable, so touches elsewhere reach the touch interceptor as ACTION_OUTSIDE.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.DensityUtils;
/**
 * 提示View
 */
public class PopTipView {
    private PopupWindow popupWindow;
    private View anchor;

    public PopTipView(Context context, View target, String content, OnTouchListener listener) {
        this.anchor = target;
        initView(context, target, content, listener);
    }

    private void initView(Context context, View target, String content, OnTouchListener listener) {
        LinearLayout root = (LinearLayout) ResourceUtils.inflate(context, "ew_pop_tip", (ViewGroup) null);
        TextView textView = (TextView) ResourceUtils.findView(root, "ew_content_tv");
        textView.setText(content);

        this.popupWindow = new PopupWindow(target);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(root);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // For an outside touch, the listener is told and true is returned to mark the event
        // handled. Every other event returns false and goes on to the window's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击外部时通知监听
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    listener.onTouch();
                    return true;
                }
                return false;
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show() {
        // Without an anchor, show does nothing.
        if (popupWindow != null && anchor != null) {
            // Offsets of 10 and -10 are converted by DensityUtils.dpToPx, relative to the anchor's bottom-left
            // corner.
            popupWindow.showAsDropDown(anchor, DensityUtils.dpToPx(anchor.getContext(), 10.0F),
                    DensityUtils.dpToPx(anchor.getContext(), -10.0F));
        }
    }


    /**
     * The constructor's listener is called once for each outside touch.
     */
    public interface OnTouchListener {
        void onTouch();
    }
}
