/*
 * Shows a date picker in a transparent, otherwise empty activity and passes the chosen date string
 * to a callback supplied by the caller. The callback is held in a static field set before launch.
 * The date is carried through recreation in the saved-state bundle. The callback is cleared after
 * one delivery.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.DatePickerUtil;

public class DatePickerActivity extends AppCompatActivity {
    /**
     * Static, so it survives activity recreation; a second start call before a result replaces the
     * earlier caller's callback.
     */
    private static SimpleCallback<String> callback;

    private static final String CURRENT_DATE_KEY = "current_date";

    private String currentDate;

    public static void start(Context context, String currentDate, SimpleCallback<String> callback) {
        DatePickerActivity.callback = callback;
        Intent intent = new Intent(context, DatePickerActivity.class);
        // Null is sent as an empty string.
        intent.putExtra(CURRENT_DATE_KEY, currentDate == null ? "" : currentDate);
        SdkUtils.startIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new FrameLayout(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(view);
        // Must run before showDatePicker so the picker opens on the saved or launch date.
        restoreState(savedInstanceState);
        showDatePicker();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(CURRENT_DATE_KEY, currentDate);
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation, the saved value takes precedence over the launch extra.
            currentDate = savedInstanceState.getString(CURRENT_DATE_KEY);
        } else {
            currentDate = getIntent().getStringExtra(CURRENT_DATE_KEY);
        }

        if (currentDate == null) {
            currentDate = "";
        }
    }

    private void finishWithResult() {
        if (callback != null) {
            callback.callback(currentDate);
            // Clearing blocks a second delivery and drops the reference to the caller.
            callback = null;
        }
        finish();
    }

    private void showDatePicker() {
        DatePickerUtil.show(this, currentDate, new SimpleCallback<String>() {
            @Override
            public void callback(String date) {
                currentDate = date;
                finishWithResult();
            }
        });

    }
}
