/*
 * Shows a date picker that reads and reports dates as yyyy-MM-dd text; the callback always gets
 * one answer, either the picked date or, on dismiss without a pick, the text passed in unchanged.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.ew.intl.open.SimpleCallback;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择: 以 yyyy-MM-dd 文本进出; 取消时回调原来的日期.
 */
public class DatePickerUtil {
    private DatePickerUtil() {
    }

    public static void show(Activity activity, final String date, final SimpleCallback<String> callback) {
        Calendar calendar = Calendar.getInstance();
        try {
            String[] parts = date.split("-");
            // Calendar months count from zero, so text month 3 is set as month 2; null, short or
            // non-numeric text throws and is ignored.
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        } catch (Exception ignored) {
            // an empty or unreadable date starts the picker at today
        }
        // The dismiss listener also runs after a pick, so this flag stops a second callback
        // carrying the old date.
        final boolean[] picked = {false};
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            picked[0] = true;
            // The month is moved back to one-based and padded, so year, month 3 and day 5 become
            // four digits, 03 and 05.
            callback.callback(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked[0]) {
                    callback.callback(date);
                }
            }
        });
        dialog.show();
    }
}
