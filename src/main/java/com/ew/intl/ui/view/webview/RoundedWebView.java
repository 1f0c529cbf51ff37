/*
 * Clips a CommonWebView's drawing to a rounded rectangle. onMeasure caches the view size, and
 * setRadius fills the per-corner radii, which are set to 8 dp on every corner at construction.
 * onDraw builds the clip path from both, shifted by the current scroll offset.
 */
package com.ew.intl.ui.view.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.util.DensityUtils;
public class RoundedWebView extends CommonWebView {

    /**
     * 左上角
     */

    private float top_left = 0;

    /**
     * 右上角
     */

    private float top_right = 0;

    /**
     * 左下角
     */
    private float bottom_left = 0;
    /**
     * 右下角
     */
    private float bottom_right = 0;

    private int vWidth, vHeight;
    //ScrollView偏移量
    private int x, y;

    /**
     * Holds the four corners as x/y radius pairs in the order Path.addRoundRect expects: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private float[] radiusArray = new float[] {
            0, 0, 0, 0,
            0, 0, 0, 0
    };

    private Paint paint1;
    private Paint paint2;

    public RoundedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCorner(context, attrs);
    }

    private void initCorner(Context context, AttributeSet attrs) {
        //初始化画笔
        paint1 = new Paint();
        paint1.setColor(Color.WHITE);
        paint1.setAntiAlias(true);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        //初始化画笔
        paint2 = new Paint();
        paint2.setXfermode(null);

        setRadius(DensityUtils.dpToPx(SdkHelper.getAppContext(), 8.0F));
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Canvas coordinates include the scroll offset, so the clip rectangle is moved by it to
        // stay on the visible area. For example, a 400×600 view scrolled 300 px down is clipped to
        // (0, 300, 400, 900).
        x = getScrollX();
        y = getScrollY();
        // 按圆角路径裁剪画布
        Path path = new Path();
        path.addRoundRect(new RectF(x, y, x + vWidth, y + vHeight), radiusArray, Path.Direction.CW);
        // The clip must be set before super.onDraw so that the page content itself is cut at the
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        vWidth = getMeasuredWidth();
        vHeight = getMeasuredHeight();
    }

    /**
     * 设置4个角
     */
    public void setRadius(float r) {
        setRadius(r, r, r, r);
    }

    /**
     * 依次设置左上，右上，右下，左下4个角的半径
     */
    public void setRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // Each corner gets the same x and y radius, so the corners are circular arcs. setRadius(8)
        // writes 8 to all eight slots.
        radiusArray[0] = radiusArray[1] = leftTop;
        radiusArray[2] = radiusArray[3] = rightTop;
        radiusArray[4] = radiusArray[5] = rightBottom;
        radiusArray[6] = radiusArray[7] = leftBottom;
    }


    public RoundedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCorner(context, attrs);
    }

}
