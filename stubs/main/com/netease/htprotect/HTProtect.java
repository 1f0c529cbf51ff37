// Stand-in for Netease HTProtect: the protection service can't be reached here, so no risk token is ever issued.
package com.netease.htprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class HTProtect {
    private static final String TAG = "HTProtect";

    private HTProtect() {
    }

    public static void init(Context context, String productId, InitCallback callback, HTProtectConfig config) {
        Log.i(TAG, "init " + productId + " " + config);
    }

    public static void setRoleInfo(String businessId, String roleId, String roleName, String roleAccount,
                                   String serverName, int serverId, String extra) {
        Log.i(TAG, "role " + roleId + " on server " + serverId + " (" + serverName + ")");
    }

    public static void logOut() {
        Log.i(TAG, "logOut");
    }

    public static void getTokenAsync(int timeoutMs, String businessId, TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(new TokenResult(-1, "", "The protection service can't be reached here")));
    }

    public interface InitCallback {
        void onResult(int code, String message);
    }

    public interface TokenCallback {
        void onResult(TokenResult result);
    }

    /** A token request's outcome: code 200 with the token, or another code with its reason. */
    public static final class TokenResult {
        private final int code;
        private final String token;
        private final String codeStr;

        TokenResult(int code, String token, String codeStr) {
            this.code = code;
            this.token = token;
            this.codeStr = codeStr;
        }

        public int getCode() {
            return code;
        }

        public String getToken() {
            return token;
        }

        public String getCodeStr() {
            return codeStr;
        }
    }
}
