/*
 * Base for SDK screens hosted as fragments: it binds the hosting activity, inflates a layout
 * looked up by name, and offers helpers for resources, loading and alert dialogs, toasts and
 * switching fragments. onCreateView first runs initFragment, so the activity, main-thread handler
 * and host interfaces are set, then initData, then inflates getLayoutName() and passes the view to
 * initViews; initListeners runs later, in onViewCreated. Fragment switching and lookup go through
 * the activity as FragmentHost, while BackHandler is told which fragment is selected whenever one
 * starts or becomes visible. The hidden flag is saved and restored so a recreated fragment returns
 * hidden or shown as it was.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.LogUtils;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = LogUtils.buildTag("BaseFragment");
    /**
     * Bundle key for the fragment's hidden flag, written in onSaveInstanceState and read back in
     * initFragment.
     */
    private static final String HIDDEN_STATE_KEY = "hidden_state";
    protected int containerId;
    protected int fragmentIndex;
    /**
     * Set only when the hosting activity implements FragmentHost; findFragment and every
     * showFragment overload call through it.
     */
    protected FragmentHost callback;
    /**
     * Always set after initFragment, since that method throws unless the activity implements
     * BackHandler.
     */
    protected BackHandler backHandler;
    protected Activity activity;
    protected Handler mainHandler;
    /**
     * Built lazily by showLoading and reused until dismissLoading or onDestroy clears it.
     */
    private LoadingDialog loadingDialog;

    protected abstract String getLayoutName();

    protected abstract void initListeners(Bundle savedInstanceState);

    protected abstract void initViews(View inflateView, Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    public abstract void refreshData();

    public abstract String getTitle();

    /**
     * Default action of the retry alert: after the dialog is dismissed, the hosting activity is
     * finished.
     */
    protected void onConfirm() {
        finishActivity();
    }

    public boolean interceptBackPressed() {
        return true;
    }

    /**
     * Runs at the start of onCreateView, so every later hook and resource helper can rely on
     * activity being set. A hosting activity that does not implement BackHandler fails here with a
     * ClassCastException.
     */
    protected void initFragment(Bundle savedInstanceState) {
        activity = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());
        if (!(activity instanceof BackHandler)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            backHandler = (BackHandler) activity;
        }
        if (activity instanceof FragmentHost) {
            callback = (FragmentHost) activity;
        }
        // On recreation the saved hidden flag is reapplied in its own transaction; a missing key
        // reads as false, so the fragment is then shown.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(HIDDEN_STATE_KEY);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
    }

    protected Drawable getDrawable(String idName) {
        return ResourceUtils.getDrawable(activity, idName);
    }

    protected int getAnimId(String resName) {
        return ResourceUtils.getAnimId(activity, resName);
    }

    protected BaseFragment findFragment(String tag) {
        return callback.findFragment(tag);
    }

    protected int getLayoutId(String layoutName) {
        return ResourceUtils.getLayoutId(activity, layoutName);
    }

    protected String getStringRes(String resName) {
        return ResourceUtils.getStringRes(activity, resName);
    }

    protected int getStyleId(String resName) {
        return ResourceUtils.getStyleId(activity, resName);
    }

    protected int getMipmapId(String resName) {
        return ResourceUtils.getMipmapId(activity, resName);
    }

    protected <T extends View> T findViewByName(String resName) {
        return ResourceUtils.findViewByName(activity, resName);
    }

    /**
     * The tip is applied only when the dialog is first built; while it exists, later calls reuse
     * it with the old message, and a call while it is showing does nothing.
     */
    protected void showLoading(String tip) {
        // Skipping when the activity is not alive keeps the dialog from being shown on a window
        // that is going away.
        if (!SdkUtils.isActivityAlive(activity)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(activity)
                    .setMessage(tip)
                    .create();
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Single-button alert whose button only closes it; the label comes from the "ew_sure" string
     * resource.
     */
    protected void showAlert(String msg) {
        showDialog(null, msg, getStringRes("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Like showAlert, but the button also calls onConfirm after closing, which by default finishes
     * the activity.
     */
    protected void showRetryAlert(String msg) {
        showDialog(null, msg, getStringRes("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onConfirm();
            }
        });
    }

    protected void showToast(String tip) {
        ToastUtils.showToast(activity, tip);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initFragment(savedInstanceState);
        initData(savedInstanceState);
        // The layout id is resolved by name through the activity, which initFragment set just
        // above; the view is inflated without a parent, so no container layout params are applied.
        View inflateView = inflater.inflate(getLayoutId(getLayoutName()), null, false);
        initViews(inflateView, savedInstanceState);
        return inflateView;
    }

    @Override
    public void onDestroy() {
        // Closes any open loading dialog and drops it before the fragment goes away.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that becomes visible again reports itself as the selected one; hiding reports
        // nothing.
        if (!hidden) {
            backHandler.setSelectedFragment(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so the flag is in the bundle that initFragment reads on recreation.
        outState.putBoolean(HIDDEN_STATE_KEY, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start marks this fragment as selected with the back handler.
        backHandler.setSelectedFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here, after onCreateView has returned the view that initViews
        // filled in.
        initListeners(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Looks up the fragment through the host by tag and shows it without clearing the back stack
     * or replacing.
     */
    protected void showFragmentByTag(String tag) {
        BaseFragment fragment = callback.findFragment(tag);
        showFragment(fragment);
    }

    protected void showFragment(BaseFragment fragment) {
        showFragment(fragment, false, false);
    }

    protected void showFragmentByTag(String tag, boolean isClearBackStack) {
        BaseFragment fragment = callback.findFragment(tag);
        showFragment(fragment, isClearBackStack);
    }

    protected void hideKeyboard() {
        // Only acts when some view has focus; its window token is what the input method service
        // needs to close the keyboard.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The dialog is released only when it is showing; an existing hidden dialog is kept and reused
     * by the next showLoading.
     */
    protected void dismissLoading() {
        if (!SdkUtils.isActivityAlive(activity)) {
            return;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    protected boolean isTablet() {
        return ScreenUtils.isTablet(activity);
    }

    protected void showLoading() {
        showLoading(null);
    }

    protected void showFragment(BaseFragment fragment, boolean isClearBackStack) {
        showFragment(fragment, isClearBackStack, false);
    }

    protected int getIdRes2(String idName) {
        return ResourceUtils.getIdRes2(activity, idName);
    }

    /**
     * All showFragment overloads end here and leave the actual transaction to the hosting
     * FragmentHost.
     */
    protected void showFragment(BaseFragment fragment, boolean isClearBackStack, boolean replace) {
        callback.showFragment(fragment, isClearBackStack, replace);
    }

    protected void showToast(String tip, boolean isLongTime) {
        ToastUtils.showToast(activity, tip, isLongTime);
    }

    protected <T extends View> T findViewIn(View inflateView, String resName) {
        return ResourceUtils.findViewIn(inflateView, resName);
    }

    protected <T extends View> T findViewInGroup(String resName, ViewGroup container) {
        return ResourceUtils.findViewInGroup(activity, resName, container);
    }

    protected String getFormattedString(String resName, Object... args) {
        return ResourceUtils.getFormattedString(activity, resName, args);
    }

    protected int getIdRes(String idName) {
        return ResourceUtils.getIdRes(activity, idName);
    }

    protected void showView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * gone true gives GONE, which frees the view's layout space; false gives INVISIBLE, which
     * keeps the space but hides the content.
     */
    protected void hideView(View view, boolean gone) {
        if (view == null) {
            return;
        }

        view.setVisibility(gone ? View.GONE : View.INVISIBLE);
    }

    /**
     * A null field yields an empty string, so callers can read text without checking.
     */
    protected String getText(EditText editText) {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    protected void showDialog(CharSequence message, DialogInterface.OnClickListener onOkClick) {
        showDialog(null, message, getStringRes("ew_sure"), onOkClick);
    }

    protected void showDialog(CharSequence message, String okText, DialogInterface.OnClickListener onOkClick) {
        showDialog(null, message, okText, onOkClick);
    }

    protected void showDialog(String title, CharSequence message, String okText, DialogInterface.OnClickListener onOkClick) {
        SDKDialog.showDialog(activity, title, message, okText, onOkClick);
    }

    /**
     * The cancel listener is also passed as the dismiss listener, so closing the dialog any other
     * way runs the same handler as pressing cancel.
     */
    protected void showDialog(CharSequence message, DialogInterface.OnClickListener onCancelClick
            , DialogInterface.OnClickListener onOkClick) {
        showDialog(message, getStringRes("ew_cancel"), onCancelClick,
                getStringRes("ew_sure"), onOkClick, onCancelClick);
    }

    protected void showDialog(CharSequence message,
                              String cancelText, DialogInterface.OnClickListener onCancelClick,
                              String okText, DialogInterface.OnClickListener onOkClick,
                              DialogInterface.OnClickListener onDismiss) {
        showDialog(null, message, cancelText, onCancelClick,
                okText, onOkClick, onDismiss);
    }

    protected void showDialog(String title,
                              CharSequence message,
                              String cancelText, DialogInterface.OnClickListener onCancelClick,
                              String okText, DialogInterface.OnClickListener onOkClick,
                              DialogInterface.OnClickListener onDismiss) {
        SDKDialog.showFullDialog(activity, title, message, cancelText,
                onCancelClick, okText, onOkClick, onDismiss);
    }

    protected int getColorId(String resName) {
        return ResourceUtils.getColorId(activity, resName);
    }

    /**
     * Nothing happens when the activity is already finishing; otherwise finish is run on the UI
     * thread, so callers on a background thread can use it too.
     */
    protected void finishActivity() {
        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
