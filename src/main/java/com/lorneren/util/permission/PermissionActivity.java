/*
 * Takes the missing permissions from an intent extra and asks the system once. When the answer
 * arrives, or when there is nothing to ask, it closes and tells PermissionHelper. The grant
 * results are not read here, because the helper checks each permission again itself.
 */
package com.lorneren.util.permission;

import android.app.Activity;
import android.os.Bundle;

/** A see-through screen that asks the system for permissions and reports back to PermissionHelper. */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            done();
        } else if (savedInstanceState == null) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        done();
    }

    private void done() {
        finish();
        PermissionHelper.getInstance().onAnswered();
    }
}
