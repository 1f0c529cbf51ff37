/*
 * Shows a draggable floating bubble image in an application window above the current Activity,
 * using one shared instance. attachToActivity tears down a bubble built for a different Activity,
 * then adds the view through addBubbleToWindow. addBubbleToWindow inflates the view once per
 * Activity via createBubbleView, which sets its size from SdkConfig, places it at the left edge
 * and installs the touch listener. While dragging, the window follows the finger. On release, a
 * short movement counts as a tap and shows a tip dialog, and the bubble snaps to the nearest
 * screen edge. The attached flag pairs each add with one remove, and a missing drawable turns the
 * bubble off for good.
 */
package com.ew.intl.logic.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ew.intl.R;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.DensityUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 悬浮球管理：添加、拖动、贴边及点击提示
 */
public class BubbleWindowManager {

    private static final String logTag = LogUtils.buildTag("FloatingWindowManager");

    /**
     * True while the bubble is believed to be added to the window manager; compareAndSet in
     * attachToActivity and removeBubbleView makes each add pair with at most one remove.
     */
    private final AtomicBoolean attached = new AtomicBoolean(false);
    private View bubbleView;

    private static volatile BubbleWindowManager instance;

    private static final String bubbleImageName = "ew_bubble_iv";
    /**
     * Cleared when the bubble drawable cannot be found and never set back to true in this class;
     * afterwards attachToActivity and removeBubbleView return without doing anything.
     */
    private boolean enabled = true;

    /**
     * The Activity the current bubbleView was built from; attachToActivity compares it by identity
     * to decide whether to rebuild, and showTipDialog shows its dialog on it.
     */
    private Context context;
    private WindowManager windowManager;
    /**
     * Window parameters of the bubble; x and y are pixel offsets from the top-left corner (gravity
     * START|TOP), changed by dragging and snapping and pushed back with updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Snaps the bubble to whichever screen edge is nearest, changing only one coordinate. Example
     * on a 1080x2340 display with a 150px bubble at x=700, y=300: left 700, right 230, top 300,
     * bottom 1890, so right wins and x becomes 930. Ties resolve in the order left, right, top,
     * bottom.
     */
    private void adjustToScreenEdge() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics give the whole display size, including areas covered by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // 获取屏幕上的挖空区开始
        List<Rect> cutoutRects = null;
        // Display cutouts exist only from API 28; insets are null when the view is not attached,
        // which leaves cutoutRects null and skips the cutout adjustment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = bubbleView.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    cutoutRects = displayCutout.getBoundingRects();
                }
            }
        }

        // Distance from each bubble side to the matching screen edge; a negative value means the
        // bubble was dragged partly off that side.
        int left = layoutParams.x;
        int right = screenWidth - (layoutParams.x + bubbleView.getWidth());
        int top = layoutParams.y;
        int bottom = screenHeight - (layoutParams.y + bubbleView.getHeight());

        // When a bubble corner lies inside a cutout, the distance toward that side is raised to at
        // least how far the bubble reaches past the cutout, making that edge less likely to win.
        // Example: cutout (0,0,200,80), bubble at (10,10): left rises from 10 to 190 and top from
        // 10 to 70.
        if (cutoutRects != null) {
            for (Rect cutoutRect : cutoutRects) {
                // 检查左上角
                if (cutoutRect.contains(layoutParams.x, layoutParams.y)) {
                    left = Math.max(left, cutoutRect.right - layoutParams.x);
                    top = Math.max(top, cutoutRect.bottom - layoutParams.y);
                }
                // 检查右上角
                if (cutoutRect.contains(layoutParams.x + bubbleView.getWidth(), layoutParams.y)) {
                    right = Math.max(right, layoutParams.x + bubbleView.getWidth() - cutoutRect.left);
                }
                // 检查左下角
                if (cutoutRect.contains(layoutParams.x, layoutParams.y + bubbleView.getHeight())) {
                    bottom = Math.max(bottom, layoutParams.y + bubbleView.getHeight() - cutoutRect.top);
                }
            }
        }
        // 选择最短移动
        int minDistance = Math.min(Math.min(left, right), Math.min(top, bottom));

        if (minDistance == left) {
            layoutParams.x = 0;
        } else if (minDistance == right) {
            layoutParams.x = screenWidth - bubbleView.getWidth();
        } else if (minDistance == top) {
            layoutParams.y = 0;
        } else {
            layoutParams.y = screenHeight - bubbleView.getHeight();
        }

        windowManager.updateViewLayout(bubbleView, layoutParams);
    }

    private BubbleWindowManager() {
    }

    /**
     * Lazily creates the single shared instance with double-checked locking; the volatile field
     * makes the constructed object visible to other threads.
     */
    public static BubbleWindowManager getInstance() {
        if (instance == null) {
            synchronized (BubbleWindowManager.class) {
                if (instance == null) {
                    instance = new BubbleWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows a one-button dialog with the ew_vn_bh_floating_tip string on the Activity held in
     * context; the button only dismisses it.
     */
    private void showTipDialog() {
        SDKDialog.showOneBtnDialog(context, ResourceUtils.getString(context, "ew_vn_bh_floating_tip"), (dialog, which) -> {
            dialog.dismiss();
        });
    }

    /**
     * 回收view，切换到其他 Activity 时调用
     */
    private void reset() {
        removeBubbleView();
        // Dropping the view forces addBubbleToWindow to inflate a new one bound to the next
        // Activity.
        bubbleView = null;
        // Cleared unconditionally so the following compareAndSet in attachToActivity succeeds even
        // when removeBubbleView returned early.
        attached.set(false);
    }

    /**
     * The window follows the finger by the raw-coordinate offset from where the gesture began, and
     * on release a short movement counts as a tap.
     */
    private void setupTouchListener() {
        bubbleView.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            // 上次手指位置
            private float lastMoveX;
            private float lastMoveY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Consuming DOWN is what makes the view receive the following MOVE and UP
                    // events; the start window position and raw touch point are the reference for
                    // every later offset.
                    case MotionEvent.ACTION_DOWN:
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        lastMoveX = initialTouchX;
                        lastMoveY = initialTouchY;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        lastMoveX = event.getRawX();
                        lastMoveY = event.getRawY();
                        // Offsets are taken from the gesture start rather than the previous event,
                        // so integer truncation does not build up over many moves.
                        layoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                        layoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(bubbleView, layoutParams);
                        return true;
                    case MotionEvent.ACTION_UP:
                        final float distanceMoved = 10f;
                        // A tap is a release whose last recorded move is under 10px from the start
                        // on both axes. Example: down at (500,800), last move (506,795) gives 6
                        // and 5, so the tip dialog opens; the bubble snaps to an edge either way.
                        if (Math.abs(lastMoveX - initialTouchX) < distanceMoved && Math.abs(lastMoveY - initialTouchY) < distanceMoved) {
                            showTipDialog();
                        }
                        adjustToScreenEdge();
                        return true;
                }
                // Other actions such as CANCEL are not consumed and leave the bubble where it was
                // dragged, without snapping.
                return false;
            }
        });
    }

    /**
     * Shows the bubble on the given Activity. The first call also passes through reset, where
     * removal does nothing because attached is still false.
     */
    public void attachToActivity(Activity activity) {
        if (!enabled) {
            return;
        }

        // 由于静态变量持有对象，在切换不同 Activity 时需要在回收资源
        if (activity != context) {
            reset();
        }

        // Only the caller that flips attached from false to true adds the view, so repeated calls
        // for the same Activity add it once.
        if (attached.compareAndSet(false, true)) {
            addBubbleToWindow(activity);
        }
    }

    public void removeBubbleView() {
        if (!enabled) {
            return;
        }
        // Removal happens only if attached was true; failures such as the view already being gone
        // are logged rather than thrown.
        if (attached.compareAndSet(true, false)) {
            try {
                windowManager.removeView(bubbleView);
            } catch (Exception e) {
                LogUtils.debug(logTag, "Failed to remove floating view from window manager", e);
            }
        }
    }

    private void createBubbleView(int imageResId) {
        // Inflated without a parent; the window manager becomes its parent when the view is added.
        bubbleView = LayoutInflater.from(context).inflate(R.layout.ew_bubble, null);
        ImageView iv_bubble = bubbleView.findViewById(R.id.ew_bubble);
        // 设置为配置的大小，不能显示图片的长宽
        ViewGroup.LayoutParams layoutParams = iv_bubble.getLayoutParams();
        // Bubble size comes from SdkConfig in dp, converted to pixels for the current display.
        layoutParams.width = DensityUtils.dpToPx(context, SdkConfig.getInstance().getBubbleWidth());
        layoutParams.height = DensityUtils.dpToPx(context, SdkConfig.getInstance().getBubbleHeight());
        iv_bubble.setLayoutParams(layoutParams);
        iv_bubble.setImageResource(imageResId);
        iv_bubble.setVisibility(View.VISIBLE);

        // An application-level window. NOT_FOCUSABLE keeps key input and focus in the Activity,
        // and NOT_TOUCH_MODAL lets touches outside the bubble pass through to the windows behind.
        this.layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.START | Gravity.TOP;
        // 初始化默认位置
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        this.layoutParams.x = 0;
        // The unqualified layoutParams is the local ImageView params, so the bubble starts at the
        // left edge, vertically centred by its configured height. Example: screen height 2340 and
        // bubble height 150 give y = 1170 - 75 = 1095.
        this.layoutParams.y = screenHeight / 2 - layoutParams.height / 2;

        setupTouchListener();
    }

    private void addBubbleToWindow(Activity activity) {
        if (bubbleView == null) {
            // The drawable is looked up by name; id 0 means it is absent.
            int imageResId = ResourceUtils.getDrawableId(activity, bubbleImageName);
            if (imageResId == 0) {
                enabled = false;
                Log.w(logTag, "Failed to find drawable resource: " + bubbleImageName);
                return;
            }
            // context and windowManager must be set before createBubbleView, which inflates with
            // the context and reads display metrics through the window manager.
            context = activity;
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            createBubbleView(imageResId);
        }
        try {
            // Failure is logged and the attached flag is cleared so a later call can retry.
            windowManager.addView(bubbleView, layoutParams);
        } catch (Exception e) {
            attached.set(false);
            LogUtils.debug(logTag, "Failed to add floating view to window manager", e);
        }
    }
}
