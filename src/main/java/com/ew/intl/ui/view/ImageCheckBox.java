/*
 * An image view that behaves as a check box by switching between two image resources on each tap.
 * setup() stores the two resource ids, the starting state and the listener, draws the current
 * image and only then installs itself as click listener, so taps are ignored until setup() or
 * init() has been called. init() adapts a CheckChangedListener to the CheckListener used
 * internally. Every state change, from a tap, toggle() or setChecked(), redraws and then notifies
 * the listener.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageCheckBox extends AppCompatImageView implements View.OnClickListener {

    private int checkedImageRes;
    private int uncheckedImageRes;
    private boolean checked;
    private CheckListener listener;

    public ImageCheckBox(Context context) {
        this(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the checked or unchecked resource id from the current state; both ids are 0 until
     * setup() stores them.
     */
    private void updateImage() {
        setImageResource(checked ? checkedImageRes : uncheckedImageRes);
    }

    public void setup(int checkedImage, int uncheckedImage, boolean initChecked,
                      CheckListener listener) {
        this.checkedImageRes = checkedImage;
        this.uncheckedImageRes = uncheckedImage;
        this.checked = initChecked;
        this.listener = listener;

        updateImage();
        setOnClickListener(this);
    }

    /**
     * setup() for callers that listen with a CheckChangedListener.
     */
    public void init(int checkedImage, int uncheckedImage, boolean initChecked,
                     CheckChangedListener listener) {
        // A null listener stays null, and a non-null one is wrapped by a method reference, so the
        // null check in onClick and setChecked still skips notification.
        setup(checkedImage, uncheckedImage, initChecked, listener == null ? null : listener::onCheckChanged);
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        // Goes through setChecked, so toggling redraws and notifies the listener the same way a
        // tap does.
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        updateImage();

        if (listener == null) {
            return;
        }
        listener.onCheckedChanged(checked);
    }

    /**
     * Notifies the listener even when the new value equals the current one, for example
     * setChecked(true) on an already checked box still reports true.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();

        if (listener == null) {
            return;
        }
        listener.onCheckedChanged(checked);
    }

    public interface CheckChangedListener {

        void onCheckChanged(boolean checked);

    }

    public interface CheckListener {

        void onCheckedChanged(boolean checked);

    }

}
