package com.lorneren.open;


/** Told when the player has answered the first-entry agreement. */
public interface AgreementListener {
}
