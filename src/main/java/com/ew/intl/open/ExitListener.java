package com.ew.intl.open;

public interface ExitListener {
    void onExit();
}
