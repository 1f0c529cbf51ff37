package com.lorneren.util.permission;

/** The answer to one permission request. */
public interface IPermissionRequestCallback {
    void onFinished(String permission, boolean granted);
}
