package com.lorneren.open;

import com.lorneren.util.permission.PermissionResult;
import java.util.List;

/** The answers to several permission requests. */
public interface MultiplePermissionsListener {
    void onFinished(List<PermissionResult> results);
}
