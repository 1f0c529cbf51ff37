/*
 * Serves two roles, chosen by constructor. Built with a single Activity, it is a dialog click
 * listener that hands the click to Core.onActivityDialogClick. Built with the four-argument
 * constructor, it is a SimpleCallback that forwards the init context to
 * Core.handleInitDialogCallback.
 */
package com.lorneren.logic;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorneren.bean.InnerInitData;
import com.lorneren.open.SimpleCallback;
import com.lorneren.openapi.InitCallback;

public final class CoreInitDialogHandler implements DialogInterface.OnClickListener, SimpleCallback {
    /**
     * Set only by the one-argument constructor; an instance built with the four-argument
     * constructor passes null to Core.onActivityDialogClick.
     */
    public Activity dialogActivity;
    public Core core;
    public Activity activity;
    public InnerInitData innerData;
    public InitCallback callback;

    public CoreInitDialogHandler(Activity activity2) {
        this.dialogActivity = activity2;
    }

    public CoreInitDialogHandler(Core core, Activity activity, InnerInitData innerData, InitCallback callback) {
        this.core = core;
        this.activity = activity;
        this.innerData = innerData;
        this.callback = callback;
    }

    /**
     * The Void cast admits only null; any other argument throws ClassCastException.
     */
    @Override
    public void callback(Object obj) {
        Core.handleInitDialogCallback(this.core, this.activity, this.innerData, this.callback, (Void) obj);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Core.onActivityDialogClick(this.dialogActivity, dialogInterface, i);
    }
}
