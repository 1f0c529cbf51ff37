package com.lorneren.open;


/** The answer to one permission request. */
public interface PermissionListener {
    void onFinished(String permission, boolean granted);
}
