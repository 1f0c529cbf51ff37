/*
 * Dialog base that resolves layouts, views, strings, colours and other resources by name through
 * ResUtils, always against SdkUtils.getContext(). Subclasses use findView or findViewByName with a
 * name instead of a generated id, and showToast or showMessage for toasts. show can optionally
 * present the window without focus during the show call. setFullScreen stretches the window and
 * hides the system UI. The only state kept here is the notFocusable flag.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lorneren.logic.SdkUtils;
import com.lorneren.util.ResUtils;
import com.lorneren.util.ToastUtil;
import com.lorneren.util.WindowUtils;

/**
 * Base dialog whose resources are looked up by name at runtime through SdkUtils.getContext(), not
 * through the dialog's own context.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Read only by show, so it must be set before show is called to take effect.
     */
    protected boolean notFocusable = false;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BaseDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setNotFocusable(boolean flag) {
        notFocusable = flag;
    }

    protected Activity getActivity() {
        // Null unless an owner activity was set on this dialog.
        return getOwnerActivity();
    }

    protected int getColor(String name) {
        return ResUtils.getColor(SdkUtils.getContext(), name);
    }

    protected ColorStateList getColorStateList(String name) {
        return ResUtils.getColorStateList(SdkUtils.getContext(), name);
    }

    protected Drawable getDrawable(String name) {
        return ResUtils.getDrawable(SdkUtils.getContext(), name);
    }

    protected int getDimen(String name) {
        return ResUtils.getDimen(SdkUtils.getContext(), name);
    }

    protected int getInteger(String name) {
        return ResUtils.getInteger(SdkUtils.getContext(), name);
    }

    protected String getText(String name) {
        return ResUtils.getText(SdkUtils.getContext(), name);
    }

    protected int getLayout(String name) {
        return ResUtils.getLayout(SdkUtils.getContext(), name);
    }

    protected int getStyle(String name) {
        return ResUtils.getStyle(SdkUtils.getContext(), name);
    }

    protected int getAnimRes(String name) {
        return ResUtils.getAnimRes(SdkUtils.getContext(), name);
    }

    protected int getResourceId(String name) {
        return ResUtils.getResourceId(SdkUtils.getContext(), name);
    }

    protected void applyStyle(View rootView) {
        ResUtils.applyStyle(rootView);
    }

    protected int getIdRes(String name) {
        // Same lookup that findView uses: a name of type "id" becomes a numeric id.
        return ResUtils.getResourceId(SdkUtils.getContext(), name, "id");
    }

    protected <T extends View> T findViewByName(View rootView, String name) {
        return ResUtils.findViewByName(rootView, name);
    }

    protected View inflateLayout(String name, ViewGroup root) {
        return ResUtils.inflateLayout(SdkUtils.getContext(), name, root);
    }

    /**
     * Resolves the name to an id, then searches this dialog's content view, so it works only after
     * the content view is set.
     */
    protected <T extends View> T findView(String name) {
        return findViewById(ResUtils.getResourceId(SdkUtils.getContext(), name, "id"));
    }

    protected void showToast(String text) {
        ToastUtil.show(SdkUtils.getContext(), text);
    }

    protected void showMessage(String msg, boolean isLong) {
        ToastUtil.showMessage(SdkUtils.getContext(), msg, isLong);
    }

    protected String getFormattedString(String name, Object... args) {
        return ResUtils.getFormattedString(SdkUtils.getContext(), name, args);
    }


    @Override
    public void show() {
        // FLAG_NOT_FOCUSABLE is on while the window is added and adjusted by WindowUtils, then
        // cleared, so the shown dialog can still take focus afterwards. A null window skips the
        // flag handling but still shows and adjusts.
        if (notFocusable) {
            Window w = getWindow();
            if (w != null) {
                w.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            super.show();
            WindowUtils.adjustWindow(getWindow());
            if (w != null) {
                w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } else {
            super.show();
        }
    }

    protected void setViewEnabled(View view, boolean enabled) {
        ResUtils.setViewEnabled(view, enabled);
    }

    protected void dismissDialog() {
        dismiss();
    }

    protected String getInputText(EditText et) {
        // A missing field reads as an empty string rather than null.
        if (et == null) {
            return "";
        } else {
            return et.getText().toString();
        }
    }

    protected <T extends View> T findViewByName(String name) {
        // Name-only overload; it searches this dialog's own views through findView.
        return findView(name);
    }

    /** Makes the dialog fill the screen, over the system bars. */
    protected void setFullScreen(boolean fullScreen) {
        Window w = getWindow();
        // Passing false does nothing; it does not undo an earlier full-screen call.
        if (w != null && fullScreen) {
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowUtils.hideSystemUI(w);
        }
    }
}
