/*
 * Decides whether the init notice may be shown today; if so it opens NoticeActivity with the
 * notice content and records the showing in shared preferences. show calls the callback at once
 * when the notice is switched off, has no content, has a limit of zero or less, or has reached
 * today's limit. Otherwise it keeps the callback in a static field, which notifyCallback later
 * fires on the main thread. The per-day record lives under the "notice_init_count" preference key
 * as a NoticeCount string, which shouldShow reads and recordShown rewrites.
 */
package com.lorneren.logic;

import android.content.Context;

import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.NoticeCount;
import com.lorneren.data.DataManager;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.NoticeActivity;
import com.lorneren.util.SuperLog;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeManager {
    private static final String tag = SuperLog.prefixTag("NoticeManager");
    private static NoticeManager instance;
    private static SimpleCallback<Void> noticeCallback;

    private NoticeManager() {
    }

    /**
     * 获取实例
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * 显示通知公告
     */
    public void show(Context activity, SimpleCallback<Void> callback) {
        if (!shouldShow(activity)) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
            return;
        }
        // The callback is static and is not cleared after firing, so each later notifyCallback
        // fires this same callback again until show stores another.
        NoticeManager.noticeCallback = callback;
        // 显示弹窗
        InnerInitData innerInitData = DataManager.getInstance().getInnerInitData(activity);
        NoticeActivity.start(activity, innerInitData.getNoticeContent());
        // 统计次数
        recordShown(activity);
    }

    /**
     * 手动触发回调
     */
    public void notifyCallback() {
        if (noticeCallback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noticeCallback.callback(null);
                }
            });
        }
    }

    private void recordShown(Context activity) {
        String todayDate = getTodayDate();
        String countStr = SharedPrefsUtil.getStringOrDefault("notice_init_count", "");
        NoticeCount initCount = NoticeCount.parse(countStr);
        // The stored record is parsed, today's date is added to it and it is written back under
        // the same key that shouldShow reads, so the next check sees this showing.
        initCount.addRecord(todayDate);
        SharedPrefsUtil.putString("notice_init_count", initCount.asString());
    }

    /**
     * 检查是否需要显示通知公告
     *
     * @return 是否需要显示
     */
    private boolean shouldShow(Context activity) {
        InnerInitData innerInitData = DataManager.getInstance().getInnerInitData(activity);
        if (innerInitData == null) {
            return false;
        }

        int limit = innerInitData.getNoticeShowLimit();
        if (innerInitData.getNoticeSwitch() == 0 || StringUtils.isEmpty(innerInitData.getNoticeContent()) || limit <= 0) {
            return false;
        }
        // 检查显示次数是否达到上限
        String countStr = SharedPrefsUtil.getStringOrDefault("notice_init_count", "");

        NoticeCount initCount = NoticeCount.parse(countStr);
        String todayDate = getTodayDate();
        // Shows when the stored record is for another day, or is for today with fewer showings
        // than the limit; with limit 2, a record of today with count 2 returns false, while a
        // record from a past day returns true whatever its count.
        return !initCount.isSameDate(todayDate) || initCount.getCount() < limit;
    }

    /**
     * 获取今天的日期
     */
    private String getTodayDate() {
        // Formats the current time in the default time zone as an eight-digit year-month-day
        // string, so the daily limit rolls over at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
