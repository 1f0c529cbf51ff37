package com.lorneren.openapi;


/** The exit dialog's course. */
public interface ExitCallback {
    void onShowExitDialog();

    void onExitGame();
}
