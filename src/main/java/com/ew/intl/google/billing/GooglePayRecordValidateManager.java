/*
 * Validates Google Play purchases against the server through ModuleHelper and keeps one record
 * file per order so that unvalidated purchases can be retried. validatePurchase is a single pass:
 * it logs the attempt, reports analytics on success and forwards the result, without touching any
 * files. validateGooglePay works through a list on a background thread. New purchases are written
 * to disk first, while replayed ones reuse their existing path, and each is then sent for
 * validation with a loading indicator shown. Success deletes the record, a rejection keeps or
 * drops it by try count, and results reach the caller on the UI thread.
 */
package com.ew.intl.google.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.open.GoogleOrderValidationData;
import com.ew.intl.open.GooglePayInfo;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GooglePayRecordValidateManager {
    private static final String TAG = Logger.makeLogTag("GooglePayRecordValidate");
    /**
     * Once a record's try count reaches this value, a failed validation deletes its file instead
     * of rewriting it; for example a tryTimes of 5 is dropped and 4 is saved again.
     */
    private static final int RECORD_TRY_MAX_TIMES = 5;

    /**
     * Sends one purchase for validation without reading or writing record files. The caller's
     * callback runs on whichever thread ModuleHelper calls back on, and a null callback is
     * allowed. Purchase-success analytics fire only when the server reports success.
     */
    public static void validatePurchase(GooglePayInfo info, final Callback<GoogleOrderValidationData> callback) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "validatePurchase: info: " + info + ", callback: " + callback);
        }
        // Logged before the request is made, so the attempt is recorded whatever the outcome.
        ModuleHelper.bigDataBehaviourOnValidateZF(info.getGoogleOrder(), info.getPrice(),
                info.getCpProductId(), info.getOrder());

        ModuleHelper.validateGooglePay(info, new Callback<GoogleOrderValidationData>() {
            @Override
            public void onSuccess(GoogleOrderValidationData data) {
                if (data.isSuccess()) {
                    ModuleHelper.analyticsOnPurchaseSuccess(data.getPrice(), data.getCurrency(),
                            data.getCpProductId(), data.getGoogleProductId(), data.getOrder(),
                            data.getGoogleOrder());
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ExError e) {
                // Request errors go to big-data logging and are then forwarded unchanged.
                ModuleHelper.bigDataBehaviourOnZFError(e);

                if (callback != null) {
                    callback.onError(e);
                }
            }
        }, true);
    }

    /**
     * Builds the path as the parent directory, then ModuleHelper.md5_16 of the Google order id,
     * then .rec, so a given order always maps to the same file and a rewrite overwrites it.
     * Returns an empty string instead of throwing when the directory is unavailable or building
     * the name fails.
     */
    private static String getRecordFilePath(GooglePayInfo info) {
        try {
            String parent = getRecordParentFilePath();
            return parent == null ? "" : parent + ModuleHelper.md5_16(info.getGoogleOrder()) + ".rec";
        } catch (Exception e) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "getRecordFilePath error: ", e);
            }
            return "";
        }
    }

    private static String getRecordParentFilePath() {
        return ModuleHelper.getRecordParentFilePath();
    }

    /**
     * Reads every entry under the record directory, passes its text through ModuleHelper.dec1 and
     * parses it as GooglePayInfo. Directories are skipped and left in place. Returns an empty list
     * rather than null when nothing usable is found.
     */
    public static List<GooglePayInfo> getRecordsFromFiles() {
        List<GooglePayInfo> list = new ArrayList<>();
        List<File> fileList = ModuleHelper.listFiles(getRecordParentFilePath(), new ArrayList<File>());
        if (fileList != null) {
            for (File file : fileList) {
                if (Logger.isLogEnabled()) {
                    Logger.i(TAG, "getRecordsFromFiles: file:%s", file.getName());
                }
                if (!file.isFile()) {
                    continue;
                }
                String json = ModuleHelper.readFile(file).toString();
                try {
                    GooglePayInfo info = GooglePayInfo.fromJson(ModuleHelper.dec1(json));
                    if (info != null) {
                        if (Logger.isLogEnabled()) {
                            Logger.i(TAG, "getRecordsFromFiles: found: %s", info);
                        }
                        list.add(info);
                        continue;
                    }
                } catch (Exception e) {
                    if (Logger.isLogEnabled()) {
                        Logger.w(TAG, "getRecordsFromFiles: delete: " + file.getAbsolutePath() + ", error: ", e);
                    }
                }
                // Reached only when parsing threw or produced null, so unreadable records are
                // removed and the returned list holds only parsed ones.
                file.delete();
            }
        }

        return list;
    }

    /**
     * Rereads the whole record directory on every call, which can also delete unreadable files,
     * then returns the first record whose Google order id matches exactly. Returns null for an
     * empty id or when nothing matches.
     */
    static GooglePayInfo getRecordFromFileByGoogleOrder(String googleOrder) {
        if (TextUtils.isEmpty(googleOrder)) {
            return null;
        }
        List<GooglePayInfo> list = getRecordsFromFiles();
        if (list.isEmpty()) {
            return null;
        }
        for (GooglePayInfo info : list) {
            if (info != null && TextUtils.equals(info.getGoogleOrder(), googleOrder)) {
                Logger.w(TAG, "getRecordFromFileByGoogleOrder: found: " + info);
                return info;
            }
        }
        return null;
    }

    /**
     * Returns at once for a null or empty list, without calling the callback. Otherwise the
     * callback gets one result per item whose validation completes, always posted to the UI
     * thread.
     */
    public static void validateGooglePay(final Activity activity, final List<GooglePayInfo> list, final boolean fromFileRecord, final Callback<GooglePayInfo> callback) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "validateGooglePay() called with: list = [" + list + "], fromFileRecord = [" + fromFileRecord + "]");
        }

        ModuleHelper.runInBackgroundThread(new Runnable() {
            @Override
            public void run() {
                for (final GooglePayInfo info : list) {
                    String pathTemp = "";
                    // Replayed records keep their existing file. New purchases are saved before
                    // validation and removed only on success, so a purchase that never validates
                    // stays on disk for getRecordsFromFiles to reload.
                    if (fromFileRecord) {
                        pathTemp = getRecordFilePath(info);
                    } else {
                        pathTemp = writeToFile(info);
                    }
                    if (Logger.isLogEnabled()) {
                        Logger.d(TAG, "validateGooglePay: Record File Path = %s", pathTemp);
                    }

                    showLoading(activity);
                    // A final copy is needed so that the anonymous callback can capture this
                    // item's path.
                    final String path = pathTemp;
                    ModuleHelper.validateGooglePay(info, new Callback<GoogleOrderValidationData>() {
                        @Override
                        public void onSuccess(GoogleOrderValidationData data) {
                            File file = new File(path);
                            if (data.isSuccess()) {
                                String deletePath = "";
                                boolean result = false;
                                // deletePath stays empty and result stays false when there was no
                                // file to remove, which is what the delete event then logs.
                                if (file.exists()) {
                                    deletePath = file.getAbsolutePath();
                                    result = file.delete();
                                }
                                if (Logger.isLogEnabled()) {
                                    Logger.d(TAG, "ValidateSuccess: delete: %s", file.getAbsolutePath());
                                }

                                ModuleHelper.bigDataBehaviourLogEventDeleteFile("File : " + deletePath + " , isDeleted : " + result);

                                ModuleHelper.analyticsOnPurchaseSuccess(data.getPrice(), data.getCurrency(),
                                        data.getCpProductId(), data.getGoogleProductId(), data.getOrder(),
                                        data.getGoogleOrder());
                                hideLoading(activity);
                                if (callback == null) return;

                                Runnable action = new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(info);
                                    }
                                };
                                ModuleHelper.runOnUiThread(action);
                            } else {
                                if (Logger.isLogEnabled()) {
                                    Logger.e(TAG, "ValidateFailed: %s", info);
                                }
                                // Give up on the record after too many tries, otherwise keep it for a later retry
                                if (file.exists()) {
                                    // Only records already on disk are handled here, using the try
                                    // count stored in info; writeToFile rewrites the same file
                                    // with the current info.
                                    if (info.getTryTimes() >= RECORD_TRY_MAX_TIMES) {
                                        if (Logger.isLogEnabled()) {
                                            Logger.i(TAG, "ValidateFailed: delete: %s, TryTimes: %d", file.getAbsolutePath(), info.getTryTimes());
                                        }

                                        file.delete();
                                    } else {
                                        if (Logger.isLogEnabled()) {
                                            Logger.i(TAG, "ValidateFailed: update: %s, TryTimes: %d", file.getAbsolutePath(), info.getTryTimes());
                                        }

                                        writeToFile(info);
                                    }
                                }
                                hideLoading(activity);
                                if (callback == null) return;

                                Runnable action = new Runnable() {
                                    @Override
                                    public void run() {
                                        // A server-side rejection is reported as error -3008 with
                                        // the message ErrorCode gives for it, separate from the
                                        // request errors passed through onError.
                                        callback.onError(new ExError(-3008, ErrorCode.getErrorMsg(ModuleHelper.getContext(), -3008)));
                                    }
                                };
                                ModuleHelper.runOnUiThread(action);
                            }
                        }

                        @Override
                        public void onError(final ExError error) {
                            // Unlike the rejection path, this path leaves the record file
                            // untouched, so the purchase can be replayed later.
                            hideLoading(activity);
                            if (Logger.isLogEnabled()) {
                                Logger.w(TAG, "validateGooglePay onError: " + error);
                            }
                            if (callback == null) {
                                return;
                            }
                            Runnable action = new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            };
                            ModuleHelper.runOnUiThread(action);
                        }
                    }, !fromFileRecord);
                }
            }
        });
    }

    /**
     * Uses the activity's own indicator when it is a BaseActivity and the ModuleHelper one
     * otherwise, matching the branch chosen in showLoading.
     */
    private static void hideLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        } else {
            ModuleHelper.hideLoading();
        }
    }

    private static void showLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        } else {
            ModuleHelper.showLoading(activity);
        }
    }

    /**
     * Converts the info to JSON, passes it through ModuleHelper.enc1 and writes it to the order's
     * record path, overwriting any earlier record. Write errors are only logged and the path is
     * returned either way, so a returned path does not prove the file exists.
     */
    static String writeToFile(GooglePayInfo info) {
        String path = getRecordFilePath(info);
        try {
            ModuleHelper.writeFile(path, ModuleHelper.enc1(info.toJson()));
        } catch (Exception e) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "writeToFile: error: ", e);
            }
        }

        if (Logger.isLogEnabled()) {
            Logger.i(TAG, "writeToFile: path: %s;\ncontent: %s", path, info);
        }

        return path;
    }
}
