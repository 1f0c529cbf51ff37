/*
 * Depending on constructor, acts as a Consumer or as a dialog click listener. As a Consumer it
 * passes each String key, with two maps, to Core.acceptMapKey. As a listener it hands a Runnable
 * plus the click details to Core.onRunnableDialogClick.
 */
package com.lorneren.logic;

import android.content.DialogInterface;

import java.util.Map;
import java.util.function.Consumer;

public final class CoreMapTask implements Consumer, DialogInterface.OnClickListener {
    public Map map;
    public Map otherMap;
    public Runnable runnable;

    public CoreMapTask(Map map2, Map map3) {
        this.map = map2;
        this.otherMap = map3;
    }

    public CoreMapTask(Runnable runnable2) {
        this.runnable = runnable2;
    }

    /**
     * Elements must be Strings; any other type throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        Core.acceptMapKey(this.map, this.otherMap, (String) obj);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Core.onRunnableDialogClick(this.runnable, dialogInterface, i);
    }
}
