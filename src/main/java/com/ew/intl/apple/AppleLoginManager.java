/*
 * Lazily created singleton that hands Apple sign-in straight to FirebaseManager, obtained with the
 * SDK context. The result arrives through the callback that is passed in, and this class keeps no
 * state of its own besides the instance.
 */
package com.ew.intl.apple;

import android.app.Activity;

import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.AppleUserData;
import com.ew.intl.open.Callback;

public class AppleLoginManager {

  private volatile static AppleLoginManager instance;

  private AppleLoginManager() {
  }

  public static AppleLoginManager getInstance() {
    if (instance == null) {
      synchronized (AppleLoginManager.class) {
        if (instance == null) {
          instance = new AppleLoginManager();
        }
      }
    }
    return instance;
  }

  public void signIn(Activity activity, Callback<AppleUserData> callback) {
    FirebaseManager.getInstance(SdkUtils.getContext()).loginApple(activity, callback);
  }
}
