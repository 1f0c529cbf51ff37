/*
 * Lets a web page's file input pick one image from the device gallery and returns the chosen Uri
 * to the WebView. Each entry point (onShowFileChooser and the openFileChooser overloads) goes
 * through fileChooser, which stores the page's callback in mUploadMessage and runs chooseFile.
 * chooseFile first checks for a stored upload consent, then launches the picker for a result. The
 * host must pass its onActivityResult into this class, which answers the stored callback through
 * callbackValue and clears it, so only one request is in flight at a time.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ew.intl.logic.SdkHelper;
import com.ew.intl.ui.view.ButtonSetting;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.PermissionUtil;
/**
 * 使用文件系统选择图片
 *
 * 注意: 活动中需要实现onActivityResult, 并调用该类的onActivityResult, 否则处理不了返回结果
 */
public class CommonWebChromeClient extends WebChromeClient {

    private static final String TAG = LogUtils.makeTag("CommonWebChromeClient");

    /**
     * 请求选择本地文件请求号
     */
    private static final int REQUEST_CODE_LOCAL = 0x7C;

    private Activity mAct;
    private Fragment mFragment = null;

    /**
     * Pending page callback, set by fileChooser and cleared by callbackValue. It is a raw type
     * because the entry points pass either a ValueCallback<Uri> or a ValueCallback<Uri[]>.
     */
    private ValueCallback mUploadMessage;

    public CommonWebChromeClient(Activity act) {
        mAct = act;
    }

    public CommonWebChromeClient(Fragment fragment) {
        mFragment = fragment;
        mAct = fragment.getActivity();
    }

    /**
     * Requires a pending callback. From Lollipop the callback expects an array, so a chosen Uri is
     * wrapped as a one-element Uri[]; earlier versions get the bare Uri, and null is passed as
     * null on both. Clearing the field afterwards lets the next request in.
     */
    private void callbackValue(Uri fileUri) {
        if (fileUri == null) {
            mUploadMessage.onReceiveValue(null);
        } else {
            if (PermissionUtil.isAtLeastLollipop()) {
                mUploadMessage.onReceiveValue(new Uri[]{fileUri});
            } else {
                mUploadMessage.onReceiveValue(fileUri);
            }
        }
        mUploadMessage = null;
    }

    private void chooseFile() {
        // Without the stored consent a dialog is shown instead of the picker. Cancel and the
        // empty-labelled button answer the page with null. Accept saves the flag and calls
        // chooseFile again, which then passes this check and opens the picker.
        if (!PrefsUtils.getBoolean("agree_upload_pic")) {
            SDKDialog.showDialog(mAct, ResourceUtils.getString(SdkHelper.getAppContext(), "ew_tips") ,
                    ResourceUtils.getString(SdkHelper.getAppContext(), "ew_upload_pic_content"),
                    new ButtonSetting(ResourceUtils.getString(SdkHelper.getAppContext(), "ew_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callbackValue(null);
                        }
                    }),
                    new ButtonSetting(ResourceUtils.getString(SdkHelper.getAppContext(), "ew_agree_upload_pic"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PrefsUtils.saveBoolean("agree_upload_pic", Boolean.TRUE);
                            dialog.dismiss();
                            chooseFile();
                        }
                    }), null, new ButtonSetting("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callbackValue(null);
                        }
                    }));
            return;
        }
        // ACTION_PICK on external image media limits the choice to a single gallery image, and the
        // chooser wrapper lets the user pick which app handles it.
        Intent localIntent = new Intent(Intent.ACTION_PICK);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent destIntent = Intent.createChooser(localIntent, null);

        // The result returns to whichever of the fragment or the activity started the picker, and
        // that one must forward it to onActivityResult here.
        if (mFragment != null) {
            SdkHelper.startFragmentForResult(mFragment, destIntent, REQUEST_CODE_LOCAL);
        } else {
            SdkHelper.startActivityForResult(mAct, destIntent, REQUEST_CODE_LOCAL);
        }
    }

    private void uploadPicture(Uri fileUri) {
        callbackValue(fileUri);
    }

    public void fileChooser(ValueCallback uploadMsg, String acceptType) {
        // A request that arrives while another is pending returns at once, and its callback is not
        // stored.
        if (mUploadMessage != null) {
            return;
        }
        mUploadMessage = uploadMsg;
        chooseFile();
    }

    /**
     * Returns true only when it answered a pending request. For example, if the user backs out,
     * resultCode is RESULT_CANCELED and the page receives null; with RESULT_OK and a content Uri
     * in data, that Uri is delivered.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_LOCAL && mUploadMessage != null) {

            Uri uri = null;
            if (data == null || resultCode != Activity.RESULT_OK) {
                uri = null;
            } else {
                uri = data.getData();
            }

            if (uri == null)
                callbackValue(null);
            else
                uploadPicture(uri);

            return true;
        }
        return false;

    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        fileChooser(uploadMsg, "");
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        // Only the first accept type is read; null params or an empty list yield an empty string.
        String acceptType = null;
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0)
            acceptType = fileChooserParams.getAcceptTypes()[0];
        else
            acceptType = "";
        fileChooser(uploadMsg, acceptType);
        // Returning true tells the WebView that this client will invoke uploadMsg later.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        fileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileChooser(uploadMsg, acceptType);
    }

}
