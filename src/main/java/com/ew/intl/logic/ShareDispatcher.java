/*
 * Routes a share request by integer platform type either to the Facebook manager or to ShareUtils
 * with the matching platform. For the ShareUtils platforms, a null or empty byte array means the
 * content string is shared as an image URL; otherwise the bytes are shared as the image. Types 0
 * and 1 both go to Facebook, any unknown type reports cancel to the listener on the main thread,
 * and only the Facebook path uses the request code.
 */
package com.ew.intl.logic;

import android.app.Activity;

import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.open.ShareListener;
import com.ew.intl.util.ShareUtils;

public class ShareDispatcher {

	/**
	 * Type codes accepted by share; 0 and 1 take the same Facebook path.
	 */
	private static final int TYPE_FACEBOOK_DEFAULT = 0;
	private static final int TYPE_FACEBOOK = 1;
	private static final int TYPE_X = 2;
	private static final int TYPE_LINE = 3;
	private static final int TYPE_NAVER = 4;
	private static final int TYPE_INSTAGRAM = 5;
	private static final int TYPE_DISCORD = 6;
	private static final int TYPE_VK = 7;

	/**
	 * Example: share(activity, 3, rc, url, null, l) reaches shareLine, which sees no bytes and
	 * calls shareImageUrl with url and LINE; type 9 hits the default and only fires onCancel.
	 */
	public static void share(Activity activity, int type, int requestCode, String content, byte[] data, ShareListener listener) {
		switch (type) {
			case TYPE_FACEBOOK_DEFAULT:
			case TYPE_FACEBOOK:
				shareFacebook(activity, requestCode, content, data, listener);
				break;
			case TYPE_X:
				shareX(activity, content, data, listener);
				break;
			case TYPE_INSTAGRAM:
				shareInstagram(activity, requestCode, content, data, listener);
				break;
			case TYPE_LINE:
				shareLine(activity, requestCode, content, data, listener);
				break;
			case TYPE_NAVER:
				shareNaver(activity, requestCode, content, data, listener);
				break;
			case TYPE_DISCORD:
				shareDiscord(activity, requestCode, content, data, listener);
				break;
			case TYPE_VK:
				shareVk(activity, requestCode, content, data, listener);
				break;
			default:
				notifyCancel(listener);
				break;
		}

	}

	/**
	 * Facebook receives content, bytes and request code together and chooses the share form
	 * itself.
	 */
	private static void shareFacebook(Activity activity, int requestCode, String content, byte[] data, ShareListener listener) {
		FacebookManager.getInstance().share(activity, requestCode, content, data, listener);
	}

	private static void shareInstagram(Activity activity, int requestCode, String content, byte[] data, ShareListener listener) {
		// Null and zero-length arrays are treated alike, so content is used as the image URL in
		// both cases.
		if (data == null || data.length == 0) {
			ShareUtils.INSTANCE.shareImageUrl(activity, content, null, ShareUtils.SharePlatform.INSTAGRAM, listener);
		} else {
			ShareUtils.INSTANCE.shareImageBytes(activity, data, null, ShareUtils.SharePlatform.INSTAGRAM, listener);
		}
	}

	private static void shareLine(Activity activity, int requestCode, String content, byte[] data, ShareListener listener) {
		if (data == null || data.length == 0) {
			ShareUtils.INSTANCE.shareImageUrl(activity, content, null, ShareUtils.SharePlatform.LINE, listener);
		} else {
			ShareUtils.INSTANCE.shareImageBytes(activity, data, null, ShareUtils.SharePlatform.LINE, listener);
		}
	}

	private static void shareNaver(Activity activity, int requestCode, String content, byte[] data, ShareListener listener) {
		if (data == null || data.length == 0) {
			ShareUtils.INSTANCE.shareImageUrl(activity, content, null, ShareUtils.SharePlatform.NAVER, listener);
		} else {
			ShareUtils.INSTANCE.shareImageBytes(activity, data, null, ShareUtils.SharePlatform.NAVER, listener);
		}
	}

	private static void shareVk(Activity activity, int requestCode, String content, byte[] data, ShareListener listener) {
		if (data == null || data.length == 0) {
			ShareUtils.INSTANCE.shareImageUrl(activity, content, null, ShareUtils.SharePlatform.VK, listener);
		} else {
			// Unlike the other byte paths, VK passes an empty string rather than null as the third
			// argument.
			ShareUtils.INSTANCE.shareImageBytes(activity, data, "", ShareUtils.SharePlatform.VK, listener);
		}
	}


	/**
	 * X takes no request code, matching its ShareUtils calls, which never need one.
	 */
	private static void shareX(Activity activity, String content, byte[] data, ShareListener listener) {
		if (data == null || data.length == 0) {
			ShareUtils.INSTANCE.shareImageUrl(activity, content, null, ShareUtils.SharePlatform.X, listener);
		} else {
			ShareUtils.INSTANCE.shareImageBytes(activity, data, null, ShareUtils.SharePlatform.X, listener);
		}
	}

	private static void shareDiscord(Activity activity, int requestCode, String content, byte[] data, ShareListener listener) {
		if (data == null || data.length == 0) {
			ShareUtils.INSTANCE.shareImageUrl(activity, content, null, ShareUtils.SharePlatform.DISCORD, listener);
		} else {
			ShareUtils.INSTANCE.shareImageBytes(activity, data, null, ShareUtils.SharePlatform.DISCORD, listener);
		}
	}


	/**
	 * With a null listener there is nothing to report; otherwise onCancel runs on the main thread,
	 * inline when already there.
	 */
	private static void notifyCancel(final ShareListener listener) {
		if (listener != null) {
			SdkHelper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					listener.onCancel();
				}
			});
		}
	}
}
