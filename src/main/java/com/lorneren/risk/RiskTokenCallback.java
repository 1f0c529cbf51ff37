package com.lorneren.risk;

/** Receives a risk token, "" when there is none. */
public interface RiskTokenCallback {
    void onResult(String token);
}
