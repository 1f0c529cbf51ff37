/*
 * Adapts VnBhLoginPopupWindow callbacks to Android interfaces: onClick forwards the owner and the
 * clicked view to a static method of VnBhLoginPopupWindow, and run forwards the stored window to
 * another.
 */
package com.ew.intl.ui.view;

import android.view.View;
import android.widget.PopupWindow;

public final class VnBhLoginPopupWindowAction implements View.OnClickListener, Runnable {
    public VnBhLoginPopupWindow owner;
    public PopupWindow popupWindow;

    public VnBhLoginPopupWindowAction(VnBhLoginPopupWindow vnBhLoginPopupWindow) {
        this.owner = vnBhLoginPopupWindow;
    }

    /**
     * Each constructor sets only one field, leaving the other null for the other callback.
     */
    public VnBhLoginPopupWindowAction(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VnBhLoginPopupWindow.$r8$lambda$Uj4JaLT5BuYaX42sPryKwRFDeN0(this.owner, view);
    }

    @Override // java.lang.Runnable
    public final void run() {
        VnBhLoginPopupWindow.$r8$lambda$A6TAQC9t0rxdTzH5mjiv_kuWqtU(this.popupWindow);
    }
}
