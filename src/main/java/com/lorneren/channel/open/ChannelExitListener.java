package com.lorneren.channel.open;

/** The channel's answer to exit: leave the game, or let the game show its own dialog. */
public interface ChannelExitListener {
    void onExitGame();

    void onShowGameExitDialog();
}
