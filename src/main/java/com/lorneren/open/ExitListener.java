package com.lorneren.open;


/** Told when the game should exit (SuperSDK). */
public interface ExitListener {
    void onExit();
}
