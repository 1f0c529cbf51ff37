/*
 * Ad provider that forwards calls to an optional client created by reflection, so it works whether
 * or not that client's factory class can be instantiated. The singleton's constructor tries once
 * to build the factory and its client. Because the client is final, its availability never changes
 * afterwards. Without a client, calls that take a callback or listener still answer, with a null
 * result or a "no client" load failure, and the rest return quietly.
 */
package com.ew.intl.aplvn;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.AdProvider;
import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.open.IAplvnClient;
import com.ew.intl.open.IAplvnClientFactory;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.reflect.ReflectUtils;

public class AplvnAdManager implements AdProvider {

  private final static String FACTORY_CLASS_NAME = "com.ew.intl.open.AplvnClientFactory";

  private final IAplvnClient client;

  /**
   * volatile is required for the double-checked locking in getInstance to publish a fully built
   * instance.
   */
  private volatile static AplvnAdManager instance;

  private AplvnAdManager() {
    // If createInstance returns null, client stays null and every public method that checks
    // isAvailable falls back to its no-client path.
    IAplvnClientFactory factory = ReflectUtils.createInstance(FACTORY_CLASS_NAME, IAplvnClientFactory.class);
    if (factory != null) {
      client = factory.createClient();
    } else {
      client = null;
    }
  }

  public static AplvnAdManager getInstance() {
    if (instance == null) {
      synchronized (AplvnAdManager.class) {
        if (instance == null) {
          instance = new AplvnAdManager();
        }
      }
    }
    return instance;
  }

  private boolean isAvailable() {
    return client != null;
  }

  /**
   * Of the lifecycle hooks, only onCreate forwards to the client; the others do nothing even when
   * a client exists.
   */
  @Override
  public void onAppCreate(Context context) {
  }

  @Override
  public void onCreate(Activity activity) {
    if (!isAvailable()) {
      return;
    }
    client.onCreate(activity);
  }

  @Override
  public void onStart(Activity activity) {

  }

  @Override
  public void onResume(Activity activity) {

  }

  @Override
  public void onPause(Activity activity) {

  }

  @Override
  public void onStop(Activity activity) {

  }

  @Override
  public void onDestroy(Activity activity) {

  }

  @Override
  public void onRestart(Activity activity) {

  }

  @Override
  public void onBackPressed(Activity activity) {

  }

  @Override
  public void showGDPRDialog(Activity activity, SimpleCallback<Void> callback) {
    // Without a client the callback is still invoked with null, so a caller waiting on the consent
    // step can continue.
    if (!isAvailable()) {
      if (callback != null) {
        callback.callback(null);
      }
      return;
    }
    client.showGDPRDialog(activity, callback);
  }

  @Override
  public boolean shouldShowGdprEntrance() {
    // Always false, whether or not a client is present.
    return false;
  }

  @Override
  public void showDebugView(Activity activity) {
    if (!isAvailable()) {
      return;
    }
    client.showDebugView(activity);
  }

  @Override
  public void init(Activity activity, boolean hasUserConsent, SimpleCallback<Void> callback) {
    if (!isAvailable()) {
      if (callback != null) {
        callback.callback(null);
      }
      return;
    }
    client.init(activity, hasUserConsent, callback);
  }

  @Override
  public void loadInterstitialVideo(Activity activity, IyaInterstitialAdConfig adConfig) {
    if (!isAvailable()) {
      // Without a client the listener, when one is given, receives onAdLoadFailed("no client"); a
      // null config or a null listener is tolerated.
      if (adConfig != null && adConfig.getListener() != null) {
        adConfig.getListener().onAdLoadFailed("no client");
      }
      return;
    }
    client.loadInterstitialVideo(activity, adConfig);
  }

  @Override
  public void loadRewardedVideo(Activity activity, IyaRewardedAdConfig adConfig) {
    if (!isAvailable()) {
      if (adConfig != null && adConfig.getListener() != null) {
        adConfig.getListener().onAdLoadFailed("no client");
      }
      return;
    }
    client.loadRewardedVideo(activity, adConfig);
  }
}
