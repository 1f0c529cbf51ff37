package com.lorneren.util.permission;

import java.util.List;

/** The answers to several permission requests, in the order asked. */
public interface IMultiplePermissionsRequestCallback {
    void onFinished(List<PermissionResult> results);
}
