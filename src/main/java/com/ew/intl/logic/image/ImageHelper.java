/*
 * Lets the user pick an image from the gallery and either returns the bitmap directly or uploads
 * it and returns the resulting URL. pickImage saves the activity, config and callback, then
 * launches a pick intent. The host must route results into onActivityResult, which decodes the
 * bitmap and hands it to onBitmapSelected. With upload enabled, the work moves to a background
 * executor: the request is signed, the bitmap is written to a temporary JPEG and then sent. Every
 * outcome ends in callbackSuccess or callbackError, which post to the main thread.
 */
package com.ew.intl.logic.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwImageData;
import com.ew.intl.open.EwSelectImageConfig;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.FileUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class ImageHelper extends SignedRequest {

    private static final String TAG = LogUtils.buildTag("ImageHelper");

    /**
     * Request code that identifies this pick among the results passed to onActivityResult.
     */
    private static final int REQUEST_PICK = 1290;

    private static volatile ImageHelper instance;

    public static ImageHelper getInstance() {
        if (instance == null) {
            synchronized (ImageHelper.class) {
                if (instance == null) {
                    instance = new ImageHelper();
                }
            }
        }
        return instance;
    }

    private ImageHelper() {
    }

    /**
     * These three fields hold the state of the most recent pickImage call; a second call before
     * the result arrives replaces them. The weak reference avoids keeping the activity alive while
     * the picker is open.
     */
    private WeakReference<Activity> activityRef;
    private EwSelectImageConfig config;
    private Callback<EwImageData> callback;

    public void pickImage(final Activity activity, final EwSelectImageConfig config, final Callback<EwImageData> callback) {
        activityRef = new WeakReference<>(activity);
        this.config = config;
        this.callback = callback;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        SdkUtils.startActivityForResult(activity, intent, REQUEST_PICK);
    }

    /**
     * Returns false for other request codes so the caller can route them elsewhere. It returns
     * true once this pick is handled, including a cancelled pick, which reaches the error path.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return false;
        }
        Bitmap bitmap = null;
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            try {
                // A failed decode leaves bitmap null, so it is reported the same way as a
                // cancelled pick, as "No image selected".
                bitmap = MediaStore.Images.Media.getBitmap(SdkUtils.getContext().getContentResolver(), selectedImage);
            } catch (Exception e) {
                LogUtils.debug(TAG, "onActivityResult: err: ", e);
            }
        }
        onBitmapSelected(bitmap);
        return true;
    }

    private void onBitmapSelected(final Bitmap bitmap) {
        if (bitmap == null) {
            callbackError(new ExError(-1, "No image selected"));
            return;
        }
        // Without upload, success is delivered at once with an empty URL string.
        if (config.isWithUrl()) {
            TaskExecutor.getInstance().execute(() -> uploadImage(bitmap));

        } else {
            callbackSuccess(new EwImageData(bitmap, ""));

        }
    }

    private void uploadImage(final Bitmap bitmap) {
        final String timeStr = System.currentTimeMillis() + "";
        // TreeMap sorts the keys (appId, openId, ts, userId), so signParams sees them in a fixed
        // order. The sign entry is computed before it is inserted.
        final Map<String, Object> params = new TreeMap<>();
        params.put("openId", DataManager.getInstance().getUserData(SdkUtils.getContext()).getOpenId());
        params.put("userId", DataManager.getInstance().getUserData(SdkUtils.getContext()).getUserId());
        params.put("appId", DataManager.getInstance().getAppConfig().getAppId());
        params.put("ts", timeStr);
        params.put("sign", signParams(params));

        // The file is added after signing, so it is not covered by the signature.
        final File imageFile = saveBitmapToFile(bitmap);
        params.put("file", imageFile);

        // The loading view is shown only when the activity is still alive, but it is hidden in
        // both callbacks whenever the config asks for loading.
        if (config.isShowLoading() && activityRef.get() != null) {
            LoadingUtils.getInstance().show(activityRef.get());
        }
        EwApiClient.uploadReport(params, new Callback<String>() {
            @Override
            public void onError(ExError error) {
                if (config.isShowLoading()) {
                    LoadingUtils.getInstance().hide();
                }
                FileUtil.deleteFile(imageFile.getAbsolutePath());
                // An error message containing "413" is rewritten to code -413 and gets a dedicated
                // toast. For example, a message "HTTP 413" leads to the toast "Image size too
                // large".
                if (error.getMsg().contains("413")) {
                    error.setCode(-413);
                    ToastUtils.show("Image size too large");
                } else {
                    ToastUtils.show(error.getMsg());
                }
                callbackError(error);
            }

            @Override
            public void onSuccess(String url) {
                if (config.isShowLoading()) {
                    LoadingUtils.getInstance().hide();
                }
                // The temporary upload file is removed on success as well as on error.
                FileUtil.deleteFile(imageFile.getAbsolutePath());
                callbackSuccess(new EwImageData(bitmap, url));
            }
        });
    }

    /**
     * Results are posted to the main thread because upload callbacks may arrive on a background
     * thread. Without a callback, the result is only logged.
     */
    private void callbackSuccess(EwImageData data) {
        LogUtils.verbose(TAG, "callbackSuccess: data: " + data);
        if (callback != null) {
            SdkUtils.runOnMainThread(() -> callback.onSuccess(data));
        }
    }

    private void callbackError(ExError error) {
        LogUtils.error(TAG, "callbackError: error: " + error);
        if (callback != null) {
            SdkUtils.runOnMainThread(() -> callback.onError(error));
        }
    }

    /**
     * Writes the bitmap to cache/upload under a random UUID name, using the quality from the
     * config. A compression failure is only logged, and the file object is still returned.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        File yAppPath = new File(SdkUtils.getContext().getCacheDir(), "upload");
        if (!yAppPath.exists()) {
            yAppPath.mkdirs();
        }
        File file = new File(yAppPath, UUID.randomUUID().toString() + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, config.getQuality(), fOut);
        } catch (Exception e) {
            LogUtils.debug(TAG, "bitmapToFile: err: ", e);
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                LogUtils.debug(TAG, "bitmapToFile: close stream err: ", e);
            }
        }
        return file;
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
