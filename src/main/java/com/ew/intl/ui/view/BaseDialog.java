/*
 * Base class for the SDK's dialogs that wraps name-based resource lookups, toasts and keyboard
 * hiding. Most helpers resolve resources by name through ResourceUtils against
 * SdkUtils.getContext() rather than the dialog's own context, so subclasses can fetch layouts,
 * strings, colours and views by string name. show() is overridden: while the secure field is true,
 * the window is marked unfocusable before it appears and WindowUtils.adjustWindow runs before
 * focus is restored. Subclasses that need getActivity() must have an owner activity set on the
 * dialog.
 */
package com.ew.intl.ui.view;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.WindowUtils;
public abstract class BaseDialog extends Dialog {

    /**
     * Defaults to true, so every subclass takes the unfocusable-then-adjust path in show() unless
     * setSecure(false) is called before showing.
     */
    protected boolean secure = true;

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Passes SdkUtils.getContext() to ToastUtils, not this dialog's context, so the toast does not
     * depend on the dialog's window.
     */
    protected void showToast(String content, boolean isLong) {
        ToastUtils.showToast(SdkUtils.getContext(), content, isLong);
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    protected int getAnimRes(String animName) {
        return ResourceUtils.getAnimRes(SdkUtils.getContext(), animName);
    }

    /**
     * Returns the owner activity held by the Dialog; callers such as hideKeyboard and the link and
     * button handlers in subclasses need one set, which the static show helpers in this package do
     * through setOwnerActivity.
     */
    protected Activity getActivity() {
        return getOwnerActivity();
    }

    protected Drawable getDrawable(String drawableName) {
        return ResourceUtils.getDrawable(SdkUtils.getContext(), drawableName);
    }

    protected int getDimenRes(String dimenName) {
        return ResourceUtils.getDimenRes(SdkUtils.getContext(), dimenName);
    }

    protected int getLayoutRes(String layoutName) {
        return ResourceUtils.getLayoutRes(SdkUtils.getContext(), layoutName);
    }

    protected String getStringRes(String stringName) {
        return ResourceUtils.getString(SdkUtils.getContext(), stringName);
    }

    protected int getMipmapRes(String mipmapName) {
        return ResourceUtils.getMipmapRes(SdkUtils.getContext(), mipmapName);
    }

    protected int getStyleRes(String styleName) {
        return ResourceUtils.getStyleRes(SdkUtils.getContext(), styleName);
    }

    /**
     * Resolves the name to an id of type "id" and searches this dialog's content, so it only finds
     * views after setContentView has run, for example in a subclass's onCreate.
     */
    protected <T extends View> T findViewByName(String idName) {
        return findViewById(ResourceUtils.getIdRes(SdkUtils.getContext(), idName, "id"));
    }

    protected int getIdRes(String idName) {
        return ResourceUtils.getIdRes(SdkUtils.getContext(), idName, "id");
    }

    protected void showShortToast(String msg) {
        ToastUtils.showShortToast(SdkUtils.getContext(), msg);
    }


    @Override
    public void show() {
        // With secure off, neither the focus flag nor WindowUtils.adjustWindow is applied.
        if (!secure) {
            super.show();
            return;
        }

        // 显示期间窗口暂不可获取焦点，显示后再恢复
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.show();
        // Runs after super.show() while FLAG_NOT_FOCUSABLE is still set, so the window only
        // becomes focusable again once this adjustment has returned.
        WindowUtils.adjustWindow(getWindow());

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    protected <T extends View> T findChildViewByName(View parentView, String idName) {
        return ResourceUtils.findChildViewByName(parentView, idName);
    }

    protected void close(){
        dismiss();
    }

    protected ColorStateList getColorStateList(String colorName) {
        return ResourceUtils.getColorStateList(SdkUtils.getContext(), colorName);
    }

    /**
     * Acts only when the owner activity reports a focused view, and hides the soft keyboard for
     * that view's window token with HIDE_NOT_ALWAYS.
     */
    protected void hideKeyboard() {
        if (this.getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected View inflateLayout(String layoutName, ViewGroup root) {
        return ResourceUtils.inflateLayout(SdkUtils.getContext(), layoutName, root);
    }

    /**
     * The int is a string resource id: it is resolved with getString2 and no format arguments,
     * then shown as a short toast because isLong is false.
     */
    protected void showToastRes(int stringName) {
        showToast(getString2(stringName), false);
    }

    /**
     * Unlike the name-based helpers, this takes a numeric resource id and formats it with this
     * dialog's own context.
     */
    protected String getString2(int resId, Object... formatArgs) {
        return this.getContext().getString(resId, formatArgs);
    }

    protected int getColor(String colorName) {
        return ResourceUtils.getColor(SdkUtils.getContext(), colorName);
    }

    protected int getColorRes(String colorName) {
        return ResourceUtils.getColorRes(SdkUtils.getContext(), colorName);
    }

    /**
     * @Description 根据名称获取格式化的字符串
     */
    protected String getFormattedString(String stringName, Object... formatArgs) {
        return ResourceUtils.getFormattedString(SdkUtils.getContext(), stringName, formatArgs);
    }
    protected int getResId(String resName) {
        return ResourceUtils.getResId(SdkUtils.getContext(), resName, "id");
    }

    protected void resetView(View view) {
        ResourceUtils.resetView(view);
    }

    protected void setViewEnabled(View view, boolean enabled) {
        ResourceUtils.setViewEnabled(view, enabled);
    }

    /**
     * @Description 获取输入框内容
     */
    protected String getTextOf(EditText editText) {
        // A null field yields an empty string rather than failing, so callers can treat a missing
        // field as empty input.
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }
}
