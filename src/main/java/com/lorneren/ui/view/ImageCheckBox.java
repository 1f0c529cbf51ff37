/*
 * An image view that acts as a check box: init gives it the on and off images, a start state and a
 * listener, and setChecked swaps the image and reports each real change to the listener.
 */
package com.lorneren.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A check box drawn with two images, one per state. */
public class ImageCheckBox extends ImageView {
    /** Told when the state changes. */
    public interface CheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    private Drawable onImage;
    private Drawable offImage;
    private boolean checked;
    private CheckedChangeListener listener;

    public ImageCheckBox(Context context) {
        super(context);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this before use; until then both images and the listener are null.
     */
    public void init(Drawable on, Drawable off, boolean checked, CheckedChangeListener listener) {
        this.onImage = on;
        this.offImage = off;
        this.listener = listener;
        // Storing the opposite state first makes setChecked see a change, so it draws the start
        // image and calls the listener once. For example, init(..., true, ...) sets checked to
        // false, then setChecked(true) shows onImage.
        this.checked = !checked;
        setChecked(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same state again does nothing, so the listener hears only real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setImageDrawable(checked ? onImage : offImage);
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }
}
