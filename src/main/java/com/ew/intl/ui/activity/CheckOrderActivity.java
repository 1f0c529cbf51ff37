/*
 * Shows the ew_activity_check_order layout, then calls restoreArguments, initViews and setupData
 * in that order.
 */
package com.ew.intl.ui.activity;

import android.os.Bundle;

import com.ew.intl.open.BaseActivity;

public class CheckOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID("ew_activity_check_order"));

        restoreArguments(savedInstanceState);

        initViews();

        setupData();
    }

    private void setupData() {

    }

    private void restoreArguments(Bundle savedInstanceState) {
    }

    private void initViews() {
    }

}
