/*
 * Chooses which configured popups of a group to show, launches PopupActivity with them, and holds
 * the caller's callback until flushCallback fires it once on the main thread. showPopup reads the
 * popup groups from DataManager and filters them through PopupRecord. It answers at once through
 * notifyCallback when nothing is configured or nothing is left; otherwise it stores the callback
 * in the callback field. collectPopups is a separate pass that gathers every popup from both
 * groups and hands each non-empty URL to a new UrlHandler.
 */
package com.lorneren.logic;

import android.app.Activity;
import android.content.Context;

import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.PopupData;
import com.lorneren.bean.PopupInfo;
import com.lorneren.bean.PopupRecord;
import com.lorneren.data.DataManager;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.activity.PopupActivity;
import com.lorneren.util.ParamUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.StringUtils;
import com.lorneren.util.UrlHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PopupManager {
    private static final String tag = SuperLog.prefixTag(PopupManager.class.getName());
    /**
     * volatile makes sure the double-checked null test in getInstance sees a fully built instance
     * from any thread.
     */
    private static volatile PopupManager instance;
    /**
     * Holds the callback of the last showPopup that launched PopupActivity; it is cleared once
     * fired.
     */
    private SimpleCallback<Void> callback;

    /**
     * 获取实例
     */
    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构造器
     */
    private PopupManager() {
    }

    /**
     * 手动触发回调
     */
    public void flushCallback() {
        if (callback == null) {
            return;
        }

        // Posting moves the call to the main thread; invokeAndClear repeats the null check because
        // an earlier post may already have fired and cleared the field before this one runs.
        SdkUtils.runOnUiThread(() -> invokeAndClear());
    }

    /**
     * 触发并清除回调
     */
    private void invokeAndClear() {
        if (callback == null) {
            return;
        }
        invokeCallback(callback);
        // Clearing after the call means a second flushCallback finds null and fires nothing.
        callback = null;
    }

    /**
     * 触发回调
     */
    private static void invokeCallback(SimpleCallback<Void> callback) {
        callback.callback(null);
    }

    /**
     * 显示弹窗
     *
     * @param activity 上下文
     * @param setType  弹窗类型，1 或 2
     * @param callback 结果回调
     */
    public void showPopup(Activity activity, int setType, SimpleCallback<Void> callback) {
        Context context = activity;

        PopupData popupData = DataManager.getInstance().getInnerInitData().getPopupData();

        // 如果没有配置弹窗
        if (popupData == null) {
            notifyCallback(callback);
            return;
        }

        boolean oneListSet = setType == 1;
        if (oneListSet) {
            // Group 1 resets the PopupRecord state before filtering, so its popups are judged
            // afresh, while group 2 is filtered against the state as it stands.
            PopupRecord.reset();
        }

        List<PopupInfo> popupInfoList;
        if (setType == 1) {
            if (popupData.getFirstGroup() == null || ParamUtils.isEmpty(popupData.getFirstGroup().getPopupMap())) {
                popupInfoList = null;
            } else {
                Map<Long, PopupInfo> map = popupData.getFirstGroup().getPopupMap();
                // The list order is the iteration order of the map returned by getPopupMap.
                List<PopupInfo> orderList = new ArrayList<>(map.values());
                popupInfoList = PopupRecord.filter(orderList);
            }
        } else if (setType == 2) {
            if (popupData.getSecondGroup() == null || ParamUtils.isEmpty(popupData.getSecondGroup().getPopupMap())) {
                popupInfoList = null;
            } else {
                Map<Long, PopupInfo> map = popupData.getSecondGroup().getPopupMap();
                List<PopupInfo> orderList = new ArrayList<>(map.values());
                popupInfoList = PopupRecord.filter(orderList);
            }
        } else {
            // Any setType other than 1 or 2 gives no list, so the callback fires at once and no
            // activity starts.
            popupInfoList = null;
        }

        // 如果没有弹窗
        if (ParamUtils.isEmpty(popupInfoList)) {
            notifyCallback(callback);
            return;
        }

        // The callback is stored only on this path; the early returns above answer through
        // notifyCallback and leave the field unchanged.
        this.callback = callback;
        if (!SdkUtils.isActivityAlive(activity)) {
            // When the activity is finishing or destroyed, the launch goes through
            // SdkUtils.getContext instead of it.
            context = SdkUtils.getContext();
        }
        PopupActivity.start(context, popupInfoList);
    }

    private void notifyCallback(SimpleCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(() -> PopupManager.invokeCallback(callback));
    }

    /**
     * 收集所有弹窗并处理其链接
     *
     * @param innerInitData 初始化数据
     */
    public void collectPopups(InnerInitData innerInitData) {
        if (innerInitData == null || innerInitData.getPopupData() == null) {
            return;
        }

        List<PopupInfo> handleUrls = new ArrayList<>();

        if (innerInitData.getPopupData().getFirstGroup() != null && ParamUtils.isNotEmpty(innerInitData.getPopupData().getFirstGroup().getPopupMap())) {
            Map<Long, PopupInfo> map = innerInitData.getPopupData().getFirstGroup().getPopupMap();
            if (ParamUtils.isNotEmpty(map)) {
                handleUrls.addAll(map.values());
            }
        }

        if (innerInitData.getPopupData().getSecondGroup() != null && ParamUtils.isNotEmpty(innerInitData.getPopupData().getSecondGroup().getPopupMap())) {
            Map<Long, PopupInfo> map = innerInitData.getPopupData().getSecondGroup().getPopupMap();
            if (ParamUtils.isNotEmpty(map)) {
                handleUrls.addAll(map.values());
            }
        }

        // 处理链接
        processPopups(handleUrls);
    }

    private void processPopups(List<PopupInfo> popups) {
        if (ParamUtils.isEmpty(popups)) {
            return;
        }
        for (PopupInfo popup : popups) {
            // Popups that are null or have an empty URL are skipped, and each remaining URL gets
            // its own UrlHandler.
            if (popup == null || !StringUtils.isNotEmpty(popup.getUrl())) {
                continue;
            }
            new UrlHandler().handle(popup.getUrl());
        }
    }
}
