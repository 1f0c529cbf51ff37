/*
 * Looks up layouts, views, drawables, colours and strings by resource name through ResUtils
 * instead of generated R ids, so subclasses refer to the SDK's resources by plain strings. It also
 * styles buttons and opens the SDK's two-button dialog with this activity as its context.
 */
package com.lorneren.ui.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResUtils;

/** Base of the SDK's own screens: resources and views by name, and the SDK's dialogs. */
public class BaseActivity extends AppCompatActivity {
    protected int getLayout(String name) {
        return ResUtils.getLayout(this, name);
    }

    protected int getLayoutId(String name) {
        return getLayout(name);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(String name) {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(ResUtils.getId(this, name));
    }

    protected View findViewByName(String name) {
        return findView(name);
    }

    /**
     * This overloads Context.getDrawable(int) by parameter type rather than replacing it.
     */
    protected Drawable getDrawable(String name) {
        return ResUtils.getDrawable(this, name);
    }

    protected int getColor(String name) {
        return ResUtils.getColor(this, name);
    }

    protected String getStringByName(String name) {
        return ResUtils.getString(this, name);
    }

    protected void applyStyle(View view) {
        ResUtils.applyStyle(view);
    }

    /** An emphasised button shows bold text in the SDK's main colour. */
    protected void setButtonEmphasis(TextView button, boolean emphasis) {
        // A null typeface with a style picks the default family in bold or normal.
        button.setTypeface(null, emphasis ? Typeface.BOLD : Typeface.NORMAL);
        // Clearing emphasis restores only the weight; the text keeps its last colour.
        if (emphasis) {
            button.setTextColor(getColor("super_color_main"));
        }
    }

    protected void showConfirmDialog(String title, String message, String leftText, DialogInterface.OnClickListener leftListener,
                                     String rightText, DialogInterface.OnClickListener rightListener,
                                     DialogInterface.OnClickListener backListener) {
        SDKDialog.showTwoButtonDialog(this, title, message, leftText, leftListener, rightText, rightListener, backListener);
    }

    protected void finishActivity() {
        // This and closePage both just call finish().
        finish();
    }

    protected void closePage() {
        finish();
    }
}
