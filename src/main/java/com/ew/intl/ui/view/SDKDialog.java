/*
 * Builds and shows the SDK's standard message dialog: a title, a plain or HTML message and up to
 * three buttons (left, right, middle), with the back key sent to a listener instead of closing the
 * dialog. The static showOneBtnDialog, showErrorDialog and showDialog overloads fill in default
 * texts and listeners and end in one of the methods that check the Activity is alive and then post
 * to the UI thread to build through the private Builder. When ModuleHelper.isUnityUi is true,
 * create inflates a different layout and plays a click sound from an asset on each button press,
 * releasing the sound pool on dismiss. No button closes the dialog itself; the listeners must do
 * that.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ew.intl.logic.SdkUtils;
import com.lorneren.ui.view.AutoSizeTextView;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.StringUtils;
import java.io.IOException;

public class SDKDialog extends BaseDialog {
    /**
     * Called on the back key in place of the default handling; while null the back key is ignored.
     */
    private DialogInterface.OnClickListener mBackPressListener;
    protected SDKDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SDKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SDKDialog(Context context) {
        super(context);
    }

    /**
     * super is not called, so the back key never closes the dialog itself; the listener gets
     * BUTTON_NEGATIVE as which.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressListener != null) {
            mBackPressListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    public void setBackPressListener(DialogInterface.OnClickListener listener) {
        this.mBackPressListener = listener;
    }

    /**
     * Holds the settings for one dialog; a null ButtonSetting for left, right or mid hides that
     * button, and of backPress only the listener is used.
     */
    private static class Builder {
        private String title;
        private CharSequence content;
        private ButtonSetting left;
        private ButtonSetting right;
        private ButtonSetting mid;
        private ButtonSetting backPress;
        private boolean cancelable;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建一个弹窗
         *
         * @return 弹窗实例
         */
        public SDKDialog create() {
            final SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyleId(context, "ew_style_dialog"));
            // The same flag picks both the layout and whether click sounds are set up, so the two
            // always match.
            final boolean unityUi = ModuleHelper.isUnityUi();
            final View layout = unityUi ?
                                ResourceUtils.inflate(context, "ew_dialog_styleable", (ViewGroup) null)
                                : ResourceUtils.inflate(context, "ew_dialog", (ViewGroup) null);

            final SoundPool pool;
            final int soundId;
            if (unityUi) {
                // One stream means at most one click sound plays at a time.
                pool = new SoundPool.Builder().setMaxStreams(1).build();
                // Releasing on dismiss ties the pool's lifetime to the dialog; a later
                // setOnDismissListener on this dialog would replace this listener.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        pool.release();
                    }
                });
                // If the asset cannot be opened, the id stays 0, which the click handlers treat as
                // no sound to play.
                int sound = 0;
                try (AssetFileDescriptor afd = context.getAssets().openFd("ew_click.mp3")) {
                    sound = pool.load(afd, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the anonymous click listeners below capture
                // it.
                soundId = sound;
            } else {
                pool = null;
                soundId = 0;
            }

            dialog.setContentView(layout);
            TextView contentTv = (TextView) ResourceUtils.findView(layout, "ew_dialog_message");
            ((TextView) ResourceUtils.findView(layout, "ew_dialog_title"))
                    .setText(StringUtils.isEmpty((CharSequence) title) ?
                            ResourceUtils.getString(context, "ew_tips")
                            : title);
            final TextView leftBtn = ((TextView) ResourceUtils.findView(layout, "ew_dialog_left_btn"));
            final TextView rightBtn = ((TextView) ResourceUtils.findView(layout, "ew_dialog_right_btn"));
            final AutoSizeTextView midBtn = ((AutoSizeTextView) ResourceUtils.findView(layout, "ew_dialog_mid_btn"));
            midBtn.enableAutoSize();
            // With a setting but no listener the button shows its text yet does nothing when
            // tapped.
            if (right != null) {
                rightBtn.setText(right.getBtnText());
                if (right.getListener() != null) {
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pool != null && soundId != 0) {
                                pool.play(soundId, 1f, 1f, 0, 0, 1f);
                            }
                            // Right and middle both report BUTTON_POSITIVE, so a listener shared
                            // between them cannot tell them apart by which; left reports
                            // BUTTON_NEGATIVE.
                            right.getListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                rightBtn.setVisibility(View.GONE);
            }
            if (left != null) {
                leftBtn.setText(left.getBtnText());
                if (left.getListener() != null) {
                    leftBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pool != null && soundId != 0) {
                                pool.play(soundId, 1f, 1f, 0, 0, 1f);
                            }
                            left.getListener().onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                leftBtn.setVisibility(View.GONE);
            }
            if (mid != null) {
                midBtn.setText(mid.getBtnText());
                if (mid.getListener() != null) {
                    midBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pool != null && soundId != 0) {
                                pool.play(soundId, 1f, 1f, 0, 0, 1f);
                            }
                            mid.getListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                midBtn.setVisibility(View.GONE);
            }

            // An empty or null message leaves the layout's text as it is; the movement method lets
            // long messages scroll inside the text view.
            if (!StringUtils.isEmpty(content)) {
                contentTv.setMovementMethod(new ScrollingMovementMethod());
                if (StringUtils.isHtml(content.toString())) {
                    // Messages that StringUtils.isHtml recognises are parsed with separator flags
                    // for divs, lists, headings, list items, paragraphs and quotes, so each of
                    // these breaks with one newline instead of the blank line the legacy mode
                    // alone would give.
                    contentTv.setText(Html.fromHtml(content.toString(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                            | Html.FROM_HTML_MODE_LEGACY));
                } else {
                    contentTv.setText(content);
                }
            }
            // Without a backPress setting the back key is ignored.
            dialog.setBackPressListener(backPress != null ? backPress.getListener() : null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);

            return dialog;
        }

        public Builder setBackPress(ButtonSetting backPress) {
            this.backPress = backPress;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setLeftBtn(ButtonSetting left) {
            this.left = left;
            return this;
        }

        public Builder setMidBtn(ButtonSetting mid) {
            this.mid = mid;
            return this;
        }

        public Builder setRightBtn(ButtonSetting right) {
            this.right = right;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * 显示一个弹窗
     *
     * @param context       上下文
     * @param msg           消息
     * @param listener      点击确认监听器
     */
    public static void showOneBtnDialog(Context context, CharSequence msg, DialogInterface.OnClickListener listener) {
        // Uses ew_sure as the button text; the null title becomes ew_tips in create.
        showOneBtnDialog(context, null, msg, ResourceUtils.getString(context, "ew_sure"), listener);
    }

    /**
     * 显示一个弹窗
     *
     * @param context       上下文
     * @param msg           消息
     * @param btnText       按钮文本
     * @param listener      点击确认监听器
     */
    public static void showOneBtnDialog(Context context, CharSequence msg, String btnText, DialogInterface.OnClickListener listener) {
        // The null title is shown as ew_tips by create.
        showOneBtnDialog(context, null, msg, btnText, listener);
    }

    /**
     * 显示一个错误弹窗
     *
     * @param context       上下文
     * @param error         错误
     * @param listener      点击确认监听器
     */
    public static void showErrorDialog(Context context, ExError error, DialogInterface.OnClickListener listener) {
        // An empty message from the error is replaced by the text ErrorCode gives for its code.
        String msg = error.getMsg();
        if (StringUtils.isEmpty((CharSequence) msg)) {
            msg = ErrorCode.getErrorMsg(error.getCode());
        }
        // Only for error type 1, and only when the message has no bracket or parenthesis yet; for
        // example "Login failed" with trace id abc and code 1001 becomes "Login
        // failed(abc::1001)".
        if (error.getErrorType() == 1 && !msg.contains("[") && !msg.contains("(")) {
            msg = msg + "(" + error.getTraceId() + "::" + error.getCode() + ")";
        }
        showOneBtnDialog(context, ResourceUtils.getString(context, "ew_tips"), msg, ResourceUtils.getString(context, "ew_sure"), listener);
    }

    /**
     * 显示一个弹窗
     *
     * @param context       上下文
     * @param msg           消息
     * @param listener      左侧按钮监听器
     * @param rightListener 右侧按钮监听器
     * @param backlistener  返回按钮监听器
     */
    public static void showDialog(Context context, CharSequence msg, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener backlistener){
        // Goes through the overload that supplies ew_cancel and ew_sure as button texts.
        showDialog(context, null, msg, listener, rightListener, backlistener);
    }

    /**
     * 强制弹出客服弹窗
     *
     * @param context        上下文
     * @param title          标题
     * @param msg            消息
     * @param btnText        右侧按钮文本
     * @param listener       右侧按钮及返回按钮监听器
     */
    public static void forceShowCustomServiceDialog(Context context, String title, CharSequence msg, String btnText, DialogInterface.OnClickListener listener) {
        // The left button takes its text and listener from createCustomServiceBtn, while the right
        // button and the back key share the given listener, so back acts like a right press.
        ButtonSetting backSetting = ButtonSetting.createCustomServiceBtn(context);
        showDialog(context, title, msg,
                backSetting.getBtnText(), backSetting.getListener(), btnText,
                listener, listener);
    }

    /**
     * 显示一个弹窗
     *
     * @param context       上下文
     * @param msg           消息
     * @param leftBtnText   左侧按钮文字
     * @param leftListener  左侧按钮监听器
     * @param rightBtnText  右侧按钮文字
     * @param rightListener 右侧按钮监听器
     * @param backlistener  返回按钮监听器
     */
    public static void showDialog(Context context, CharSequence msg, String leftBtnText, DialogInterface.OnClickListener leftListener, String rightBtnText, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener backlistener) {
        // A null title, which create shows as ew_tips.
        showDialog(context, null, msg, leftBtnText, leftListener, rightBtnText, rightListener, backlistener);
    }

    /**
     * 显示一个弹窗，左右按钮使用默认文字
     *
     * @param context       上下文
     * @param title         标题
     * @param msg           消息
     * @param leftListener  左侧按钮监听器
     * @param rightListener 右侧按钮监听器
     * @param backlistener  返回按钮监听器
     */
    public static void showDialog(Context context, String title, CharSequence msg, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener backlistener) {
        // Default texts are ew_cancel on the left and ew_sure on the right.
        showDialog(context, title, msg, ResourceUtils.getString(context, "ew_cancel"), leftListener,
                ResourceUtils.getString(context, "ew_sure"), rightListener, backlistener);
    }

    /**
     * 显示一个弹窗，返回按钮使用左侧按钮监听器
     *
     * @param context       上下文
     * @param title         标题
     * @param msg           消息
     * @param leftListener  左侧按钮监听器
     * @param rightListener 右侧按钮监听器
     */
    public static void showDialog(Context context, String title, CharSequence msg, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        // The back key reuses the left listener, so pressing back acts like the left button but
        // with which set to BUTTON_NEGATIVE.
        showDialog(context, title, msg, leftListener, rightListener, leftListener);
    }

    /**
     * 显示一个弹窗，返回按钮使用左侧按钮监听器
     *
     * @param context       上下文
     * @param title         标题
     * @param msg           消息
     * @param leftBtnText   左侧按钮文字
     * @param leftListener  左侧按钮监听器
     * @param rightBtnText  右侧按钮文字
     * @param rightListener 右侧按钮监听器
     */
    public static void showDialog(Context context, String title, CharSequence msg, String leftBtnText, DialogInterface.OnClickListener leftListener, String rightBtnText, DialogInterface.OnClickListener rightListener) {
        // Same as the previous overload with caller-chosen button texts; back again reuses the
        // left listener.
        showDialog(context, title, msg, leftBtnText, leftListener, rightBtnText, rightListener, leftListener);
    }

    /**
     * 显示一个弹窗
     *
     * @param context       上下文
     * @param title         标题
     * @param msg           消息
     * @param leftBtnText   左侧按钮文字
     * @param leftListener  左侧按钮监听器
     * @param rightBtnText  右侧按钮文字
     * @param rightListener 右侧按钮监听器
     * @param backlistener  返回按钮监听器
     */
    public static void showDialog(
            final Context context, final String title, final CharSequence msg,
            final String leftBtnText, final DialogInterface.OnClickListener leftListener,
            final String rightBtnText, final DialogInterface.OnClickListener rightListener,
            final DialogInterface.OnClickListener backlistener) {

        // The cast means context must be an Activity or a ClassCastException is thrown; a finished
        // Activity makes the call return without showing anything.
        if (!SdkUtils.isActivityAlive((Activity) context)){
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(context);
                builder.setTitle(title);
                builder.setContent(msg);
                builder.setCancelable(false);
                // Both buttons are always built, even with null text; a null listener leaves the
                // button shown but inactive.
                builder.setLeftBtn(new ButtonSetting(leftBtnText, leftListener));
                builder.setRightBtn(new ButtonSetting(rightBtnText, rightListener));
                builder.setMidBtn(null);
                // A null back listener leaves backPress null, so the back key does nothing.
                builder.setBackPress(backlistener != null ? new ButtonSetting(null, backlistener) : null);
                SDKDialog dlg = builder.create();
                dlg.show();
            }
        });
    }

    /**
     * 显示一个仅包含一个按钮的弹窗
     *
     * @param ctx           上下文
     * @param title         标题
     * @param msg           消息
     * @param btnText       按钮文本
     * @param listener      点击监听器
     */
    public static void showOneBtnDialog(final Context ctx, final String title, final CharSequence msg, final String btnText,
                                        final DialogInterface.OnClickListener listener) {
        // As above, ctx must be an Activity, and nothing is shown once it is no longer alive.
        if (!SdkUtils.isActivityAlive((Activity) ctx)) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(ctx);
                builder.setTitle(title);
                builder.setContent(msg);
                builder.setCancelable(false);
                // Only the right button is set, so left and middle stay hidden.
                builder.setRightBtn(new ButtonSetting(btnText, listener));
                // The back key forwards to the same listener with BUTTON_NEGATIVE, while the
                // button passes BUTTON_POSITIVE, so the listener can tell them apart; the wrapper
                // also tolerates a null listener.
                builder.setBackPress(new ButtonSetting(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                }));
                SDKDialog dlg = builder.create();
                dlg.show();
            }
        });
    }

    /**
     * 显示一个弹窗
     *
     * @param ctx              上下文
     * @param title            标题
     * @param msg              消息
     * @param leftButton       左侧按钮设置
     * @param rightButton      右侧按钮设置
     * @param middleButton     中间按钮设置
     * @param backPressSetting 返回按钮设置
     */
    public static void showDialog(
            final Context ctx, final String title,
            final CharSequence msg, final ButtonSetting leftButton,
            final ButtonSetting rightButton, final ButtonSetting middleButton,
            final ButtonSetting backPressSetting) {
        // The general form used by the other callers; any null setting hides its button, and a
        // null backPressSetting makes the back key do nothing.
        if (!SdkUtils.isActivityAlive((Activity) ctx)) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(ctx);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setContent(msg);
                builder.setLeftBtn(leftButton);
                builder.setRightBtn(rightButton);
                builder.setMidBtn(middleButton);
                builder.setBackPress(backPressSetting);
                SDKDialog dlg = builder.create();
                dlg.show();
            }
        });
    }

    /**
     * The service cannot be reached: exit on the left, retry on the right.
     */
    public static void showServiceConnectionErrorDialog(Activity activity, DialogInterface.OnClickListener exitListener,
                                                        DialogInterface.OnClickListener retryListener) {
        // Exit on the left with the ew_exit_game text, retry on the right from createRetryBtn, no
        // middle button and no back listener, so the back key is ignored.
        showDialog(activity, null, ResourceUtils.getString(activity, "ew_error_network_disconnected"),
                new ButtonSetting(ResourceUtils.getString(activity, "ew_exit_game"), exitListener),
                ButtonSetting.createRetryBtn(retryListener), null, null);
    }

}
