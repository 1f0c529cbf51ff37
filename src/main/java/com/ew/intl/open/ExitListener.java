/*
 * A single callback run when the player confirms leaving the game.
 */
package com.ew.intl.open;

/**
 * 退出游戏确认
 */
public interface ExitListener {
    void onExit();
}
