/*
 * Order check on a new OST client from OstManager, initialised with the activity before
 * checkRecords runs. On success the ZFResult is ignored and the callback gets client.hasRecords(),
 * read after the check completes. Errors pass straight through, and a null callback is skipped.
 */
package com.ew.intl.cuho;

import android.app.Activity;

import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IOstZFClient;
import com.ew.intl.open.ZFResult;
import com.ew.intl.ost.OstManager;

class OstOrderChecker extends OrderChecker {

  @Override
  public void check(Activity activity, final Callback<Boolean> callback) {
    final IOstZFClient client = OstManager.getInstance().createClient();
    client.init(activity);
    client.checkRecords(new Callback<ZFResult>() {
      @Override
      public void onError(ExError exError) {
        if (callback != null) {
          callback.onError(exError);
        }
      }

      @Override
      public void onSuccess(ZFResult data) {
        if (callback != null) {
          callback.onSuccess(client.hasRecords());
        }
      }
    });

  }
}
