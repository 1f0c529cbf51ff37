/*
 * Result callback for a risk check: a token on success, or an error code and message.
 */
package com.ew.intl.risk;

public interface RiskCallback {
    void onSuccess(String token);

    void onFailed(String errorCode, String errorMsg);
}
