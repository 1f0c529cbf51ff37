/*
 * Provides a base screen for SDK activities that sets up the window, locale, loading indicator,
 * dialogs, resource lookups by name and keyboard handling for subclasses. Before creation,
 * attachBaseContext may swap in a locale-wrapped context. onCreate applies the full-screen window
 * flags before super.onCreate, then loads cached data and decides whether the device gets notch
 * handling. That notch decision, kept in isNotchScreen, feeds getUIVisibility, which onStart and
 * onResume use to reapply the system UI flags. Subclasses tune all this by overriding the boolean
 * hooks such as isFullScreen, checkData, enableNotchCompat and shouldAttachBaseContext, and they
 * call the protected helpers for dialogs and resources.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.ui.view.ButtonSetting;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NotchUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtils;
/**
 * 基础Activity类
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = LogUtils.makeTag("BaseActivity");

    /**
     * The one loading dialog shared by every showLoading variant. Once built it is reused, so the
     * content and cancel settings of later calls take effect only after hideLoading has dismissed
     * it and cleared this field.
     */
    private LoadingDialog mLoading;

    /**
     * The last EditText that had focus when isShouldHideInput checked a touch. Its focus is
     * cleared when a later touch lands outside it.
     */
    private EditText lastEditText;
    /**
     * True only when the device reports a notch and enableNotchCompat allows handling it. It is
     * set in initInternal during onCreate and read afterwards when the system UI flags are chosen.
     */
    protected boolean isNotchScreen;

    /**
     * Runs right after super.onCreate. Cached data is loaded only when checkData returns true. The
     * notch flag is computed here so that it is ready before onStart first calls
     * hideNavigationBar.
     */
    private void initInternal() {
        if (checkData()) {
            DataManager.getInstance().loadCache(this);
        }
        isNotchScreen = NotchUtils.hasNotch(this) && enableNotchCompat();
        LogUtils.d(TAG, "initInternal: isNotchScreen = " + isNotchScreen);
    }

    /****************************************
     * Override AppCompatActivity
     *****************************************/

    @Override
    protected void attachBaseContext(Context baseContext) {
        // Stays null when wrapping is turned off. A null result from wrapContextLocale also falls
        // back to the plain base context.
        Context shouldAttachContext = null;

        if (shouldAttachBaseContext()) {
            shouldAttachContext = SdkManager.getInstance().wrapContextLocale(baseContext);
        }

        super.attachBaseContext(shouldAttachContext != null ? shouldAttachContext : baseContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        Log.i(TAG, "setWindowFeatures before onCreate.");
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and ahead of any layout a subclass sets afterwards.
        setWindowFeatures();
        super.onCreate(savedInstanceState);
        initInternal();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The immersive flags are reapplied on every start and every resume, so the bars are
        // hidden again each time the activity returns to the foreground.
        hideNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigationBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /****************************************
     * methods for sub class override
     *****************************************/

    /**
     * Sdk activity 是否需要全屏显示，overwrite to change.
     * 默认为true
     */
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Hook: returning false skips loading the DataManager cache in initInternal.
     */
    protected boolean checkData() {
        return true;
    }

    /**
     * 是否启用刘海屏适配
     */
    protected boolean enableNotchCompat() {
        return true;
    }

    /**
     * 开启点击editext以外的地方隐藏键盘
     */
    protected boolean enableEditTextHideKeyPadWhenTouchOutside() {
        return false;
    }

    /**
     * 是否挂载自定义语言attachBaseContext
     */
    protected boolean shouldAttachBaseContext() {
        return true;
    }

    /**
     * 获取当前activity
     */
    protected Activity getActivity() {
        // Returns this activity itself. This is handy inside anonymous classes, where a plain this
        // refers to the inner object.
        return BaseActivity.this;
    }

    /****************************************
     * loading
     *****************************************/
    public void showLoading() {
        showLoading(null);
    }

    public void showCancelableLoading(DialogInterface.OnCancelListener listener) {
        showCancelableLoading(null, listener);
    }

    /**
     * Does nothing once the activity is no longer alive. The dialog is built and shown on the UI
     * thread, and it is cancelable with the given listener only when this call is the one that
     * builds it.
     */
    public void showCancelableLoading(final String content, final DialogInterface.OnCancelListener cancelListener) {
        if (!SdkHelper.isActivityAlive(this)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoading == null) {
                    mLoading = new LoadingDialog.Builder(BaseActivity.this)
                            .setCancelable(true)
                            .setCancelListener(cancelListener)
                            .setContent(content)
                            .create();
                }
                mLoading.show();
            }
        });
    }

    /**
     * Works like showCancelableLoading, but a dialog built here is not set cancelable. content may
     * be null, and the no-argument overload passes null.
     */
    public void showLoading(final String content) {
        if (!SdkHelper.isActivityAlive(this)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoading == null) {
                    mLoading = new LoadingDialog.Builder(BaseActivity.this)
                            .setContent(content)
                            .create();
                }
                mLoading.show();
            }
        });
    }

    /**
     * Dismisses the dialog only while it is showing, and then drops it, so the next show call
     * builds a new dialog with the new content and listener. A dialog that exists but is not
     * showing is kept.
     */
    public void hideLoading() {
        if (!SdkHelper.isActivityAlive(this)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                    mLoading = null;
                }
            }
        });
    }

    /****************************************
     * 基础页面，需要用到的内部方法
     *****************************************/

    protected void setWindowFeatures() {
        // Takes effect only when isFullScreen returns true, which is the default. It removes the
        // title bar and sets FLAG_FULLSCREEN to hide the status bar.
        if (isFullScreen()) {
            // 全屏 : 去除标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 全屏 : 隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * On notch devices, undoes the FLAG_FULLSCREEN set in setWindowFeatures so the status bar
     * stays visible. Nothing in this class calls it, so a subclass calls it when it wants this.
     */
    protected void setNotchScreenCompat() {
        if (isNotchScreen) {
            disableFullscreen();
        }
    }

    protected void disableFullscreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Clears only the FLAG_FULLSCREEN bit with a mask and keeps every other window flag as it
        // was.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
    }

    protected int getUIVisibility() {
        // The full set applies to a full-screen activity without a notch. A notch device or a
        // non-full-screen activity gets the same flags minus SYSTEM_UI_FLAG_FULLSCREEN and
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so the status bar stays shown and content is not laid
        // out behind it, while the navigation bar is still hidden.
        if (!isNotchScreen && isFullScreen()) {
            // 全屏 : 隐藏底部导航栏
            return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 布局位于状态栏下方
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
    }

    /**
     * Pushes the flags chosen by getUIVisibility onto the decor view. It is called from onStart
     * and onResume.
     */
    protected void hideNavigationBar() {
        int uiFlags = getUIVisibility();
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    protected void showView(View view) {
        ResourceUtils.showView(view);
    }

    protected void hideView(View view, boolean useGone) {
        ResourceUtils.hideView(view, useGone);
    }

    protected void showToast(String content) {
        ToastUtils.show(this, content);
    }

    protected void showToast(String text, boolean isLong) {
        ToastUtils.show(this, text, isLong);
    }

    /**
     * bottom confirm Dialog with no title.
     */
    protected void showOneBtnDialog(String msg) {
        // Every shorter overload ends in the four-argument form, which passes everything to
        // SDKDialog.showOneBtnDialog. The default button label comes from the string resource
        // named ew_sure, and the default action only dismisses the dialog.
        showOneBtnDialog(null, msg, getString("ew_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * bottom confirm Dialog with no title.
     */
    protected void showOneBtnDialog(String msg, String confirmText) {
        showOneBtnDialog(null, msg, confirmText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * bottom confirm Dialog with no title.
     */
    protected void showOneBtnDialog(String msg, DialogInterface.OnClickListener confirmListener) {
        showOneBtnDialog(null, msg, getString("ew_sure"), confirmListener);
    }

    /**
     * bottom confirm Dialog.
     */
    protected void showOneBtnDialog(String msg, String confirmText, DialogInterface.OnClickListener confirmListener) {
        showOneBtnDialog(null, msg, confirmText, confirmListener);
    }

    /**
     * bottom confirm Dialog.
     */
    protected void showOneBtnDialog(String title, String msg, String confirmText, DialogInterface.OnClickListener confirmListener) {
        SDKDialog.showOneBtnDialog(this, title, msg, confirmText, confirmListener);
    }

    /**
     * bottom confirm Dialog with no title.
     */
    protected void showOneBtnDialogAndClose(String msg) {
        showOneBtnDialog(null, msg, getString("ew_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closes the dialog first and then finishes the activity through
                        // finishSelf, which ignores the call if finishing is already under way.
                        finishSelf();
                    }
                });
    }

    /**
     * bottom confirm Dialog with title.
     */
    protected void showOneBtnDialogWithTitle(String title, String msg) {
        showOneBtnDialog(title, msg, getString("ew_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void showOneBtnErrorDialog(final String title, final ExError error) {
        showOneBtnErrorDialog(title, error, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showOneBtnErrorDialog(String title, ExError error, DialogInterface.OnClickListener listener) {
        // ButtonSetting.createCancelBtn wraps the listener as a button setting before the
        // ButtonSetting overload places it.
        showOneBtnErrorDialog(title, error, ButtonSetting.createCancelBtn(listener));
    }

    /**
     * error is read for its message, so it must not be null. When
     * ErrorCode.shouldDisplayCustomService(error) is true, btnSetting takes the positive slot and
     * the button from ButtonSetting.createCustomServiceBtn takes the negative slot. Otherwise the
     * positive slot is empty and btnSetting takes the negative slot. In both cases btnSetting is
     * also the dismiss setting, and there is no neutral button.
     */
    protected void showOneBtnErrorDialog(String title, ExError error, ButtonSetting btnSetting) {
        ButtonSetting btn2 = null;
        if (ErrorCode.shouldDisplayCustomService(error)) {
            btn2 = ButtonSetting.createCustomServiceBtn(this);
        }
        SDKDialog.showDialog(this, title, error.getMsg(),
                btn2 == null ? null : btnSetting,
                btn2 == null ? btnSetting : btn2,
                null,
                btnSetting);
    }

    protected void showTwoBtnDialog(String msg, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener confirm) {
        // The cancel listener is passed twice, as the cancel button action and as the dismiss
        // listener, so dismissing the dialog runs the same code as pressing cancel.
        showTwoBtnDialog(msg, getString("ew_cancel"), cancel, getString("ew_sure"), confirm, cancel);
    }

    protected void showTwoBtnDialog(String msg, String confirmText, DialogInterface.OnClickListener listener) {
        // Both the cancel button and dismissing the dialog just close it here. Only the confirm
        // button runs the caller's listener.
        showTwoBtnDialog(msg, getString("ew_cancel"), (dialog, which) -> dialog.dismiss(), confirmText, listener, (dialog, which) -> dialog.dismiss());
    }

    protected void showTwoBtnDialog(String msg, String cancelText, DialogInterface.OnClickListener cancelListener,
                                    String confirmText, DialogInterface.OnClickListener confirmListener,
                                    DialogInterface.OnClickListener dismissListener) {
        showTwoBtnDialog(null, msg, cancelText, cancelListener, confirmText, confirmListener, dismissListener);
    }

    protected void showTwoBtnDialog(String title, String msg, String cancelText, DialogInterface.OnClickListener cancelListener,
                                    String confirmText, DialogInterface.OnClickListener confirmListener,
                                    DialogInterface.OnClickListener dismissListener) {
        // Every two-button overload ends here. title is null unless the caller supplies one.
        SDKDialog.showDialog(this, title, msg, cancelText, cancelListener,
                confirmText, confirmListener, dismissListener);
    }

    protected void showSDKDialog(String msg, ButtonSetting postiveBtn, ButtonSetting negativeBtn, ButtonSetting neutralBtn, ButtonSetting dialogDismissBtn) {
        showSDKDialog(null, msg, postiveBtn, negativeBtn, neutralBtn, dialogDismissBtn);
    }

    protected void showSDKDialog(String title, String msg, ButtonSetting postiveBtn, ButtonSetting negativeBtn, ButtonSetting neutralBtn, ButtonSetting dialogDismissBtn) {
        // The button settings are passed on in the order positive, negative, neutral, then
        // dismiss.
        SDKDialog.showDialog(this, title, msg, postiveBtn, negativeBtn, neutralBtn, dialogDismissBtn);
    }

    protected int getViewId(String idName) {
        // These resource lookups take a resource name rather than a compiled id. Each one
        // delegates to ResourceUtils with this activity as the context.
        return ResourceUtils.getIdentifier(this, idName, "id");
    }

    protected int getAnimID(String animName) { return ResourceUtils.getAnimId(this, animName); }

    protected int getColorID(String color) {
        return ResourceUtils.getColorId(this, color);
    }

    protected int getColor(String color) {
        return ResourceUtils.getColor(this, color);
    }

    protected Drawable getDrawable(String name) {
        return ResourceUtils.getDrawable(this, name);
    }

    protected int getDrawableID(String idName) {
        return ResourceUtils.getDrawableId(this, idName);
    }

    protected int getLayoutID(String layoutName) {
        return ResourceUtils.getLayoutId(this, layoutName);
    }

    protected int getStringID(String stringName) {
        return ResourceUtils.getStringId(this, stringName);
    }

    protected int getStyleID(String styleName) {
        return ResourceUtils.getStyleId(this, styleName);
    }

    protected String getText(EditText editText) {
        // A null field yields an empty string instead of throwing.
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    /**
     * These two overloads take a resource name. They sit beside the framework's getString(int)
     * methods rather than replacing them.
     */
    protected String getString(String keyword) {
        return ResourceUtils.getString(this, keyword);
    }

    protected String getString(String keyword, Object... formatArgs) {
        return ResourceUtils.formatString(this, keyword, formatArgs);
    }

    protected <T extends View> T getView(String layoutName) {
        return ResourceUtils.findView(this, layoutName);
    }

    protected <T extends View> T getView(View parent, String layoutName) {
        return ResourceUtils.findView(parent, layoutName);
    }

    protected View getRootView(String rootName, ViewGroup parent) {
        return ResourceUtils.inflateView(this, rootName, parent);
    }

    /**
     * 点击屏幕外隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击屏幕外隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN && enableEditTextHideKeyPadWhenTouchOutside()) {
            // Only an ACTION_DOWN with the hook enabled is inspected. The focused view is checked
            // against the touch point before the event goes on to the framework.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // The service is only checked for null here; hideKeypad looks it up again on its
                // own.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (v != null) {
                        hideKeypad();
                    }
                    // Drops focus from the field that isShouldHideInput recorded, which for an
                    // outside touch is the field that had focus.
                    if (lastEditText != null) {
                        lastEditText.clearFocus();
                    }
                }
            }
            // Whether or not the keyboard was hidden, the event is always passed on to
            // super.dispatchTouchEvent, so the touch is still delivered normally.
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void hideKeypad() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns at once if the activity is already finishing. Otherwise finish() is handed to
     * SdkHelper.runOnMainThread instead of being called directly.
     */
    protected void finishSelf() {
        if (isFinishing()) {
            return;
        }
        SdkHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    protected boolean isPortrait() {
        return ScreenUtils.isPortrait(this);
    }

    /**
     * Records the focused field in lastEditText as a side effect, then tests the touch against the
     * field's bounds in window coordinates. A result of true means the touch fell outside the
     * field. Any focused view that is not an EditText gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        //这个判断的意思是：如果有数据输入，则键盘会弹起，然后点击输入框之外的地方则会收起键盘
        if (v != null && v instanceof EditText) {
            //如果不止一个输入输入框，并且这里没有赋值会有问题，就是无论点击哪个输入框都会收起键盘了，包括点击的也是同一个输入框也会收起键盘，因为上一次记录的是其他输入框
            lastEditText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The bounds come from the window location plus the size. For example, a field at
            // (100, 400) sized 300 by 80 spans x 100 to 400 and y 400 to 480. Because the
            // comparisons are strict, a touch exactly at x 100 counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            //判断点击位置坐标落在不落在输入框之内，
            //如果落在输入框之内，则收不收起键盘
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
