/*
 * Order check that asks GooglePayManager to query and consume purchase records and passes any
 * error through unchanged. On success it always reports false, so this check never reports that
 * records remain. A null callback is allowed and simply receives nothing.
 */
package com.ew.intl.cuho;

import android.app.Activity;

import com.ew.intl.google.GooglePayManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.util.LogUtils;

class GoogleOrderChecker extends OrderChecker {
  private static final String TAG3 = LogUtils.buildTag(GoogleOrderChecker.class.getName());

  GoogleOrderChecker() {
  }

  @Override
  public void check(Activity activity, final Callback<Boolean> callback) {
    GooglePayManager.getInstance().queryAndConsumeRecords(activity, new Callback<Void>() {
      @Override
      public void onError(ExError exError) {
        if (callback != null) {
          callback.onError(exError);
        }

      }

      @Override
      public void onSuccess(Void data) {
        if (callback != null) {
          callback.onSuccess(false);
        }

      }
    });
  }
}
