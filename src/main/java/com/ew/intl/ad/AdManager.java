/*
 * Picks one ad backend at construction from SdkConfig and forwards lifecycle, init and load calls
 * to it. Every forwarder first checks isAdUnavailable, which also reads the config on each call.
 * Rewarded video requests are wrapped so that backend listener events become ChannelAdListener
 * calls and TikTok click or show counts. init should run before loads; a later init only
 * re-reports completion.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.util.Log;

import com.ew.intl.aplvn.AplvnAdManager;
import com.ew.intl.adm.AdmAdapter;
import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardResult;
import com.ew.intl.ad.open.IyaRewardedAd;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdListener;
import com.ew.intl.mk.MkCpManager;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.tiktok.TikTokManager;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import com.lorneren.channel.open.ChannelAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {

    private static final String TAG = LogUtils.buildTag("AdManager");

    /**
     * Set only from the adapter's init completion callback. A second init arriving before that
     * callback fires also reaches adapter.init.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Chosen once in the constructor and never reassigned. It stays null when no backend is
     * configured, which isAdUnavailable treats as unavailable.
     */
    private AdProvider adapter;
    private static volatile AdManager instance;

    private AdManager() {
        // Biz mode 1 selects MkCp whatever AppLovin keys are set.
        if (com.ew.intl.logic.SdkConfig.getInstance().getClientBizMode() == 1) {
            adapter = MkCpManager.getInstance();
            Log.d(TAG, "AdManager: MkCp");
        } else {
            String sdkKey = com.ew.intl.logic.SdkConfig.getInstance().getApplovinSdkKey();
            // A non-empty second AppLovin key selects AppLovin. Only when it is empty does a
            // non-empty first key select AdMob. Example: key2 empty and key set gives AdmAdapter;
            // both empty leaves adapter null.
            if (StringUtils.isNotEmpty(com.ew.intl.logic.SdkConfig.getInstance().getApplovinSdkKey2())) {
                adapter = AplvnAdManager.getInstance();
                Log.d(TAG, "AdManager: get appLovin ad");
            } else {
                if (StringUtils.isNotEmpty(sdkKey)) {
                    adapter = AdmAdapter.getInstance();
                    Log.d(TAG, "AdManager: get AdMob!");
                } else {
                    Log.d(TAG, "AdManager: no ad!");
                }
            }
        }
    }


    public static AdManager getInstance() {
        // Double-checked locking. The volatile field publishes the finished object, and the inner
        // check stops a second construction when two threads both pass the outer check.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, boolean debugable, SimpleCallback<Void> callback) {
        // When ads are unavailable, the callback still completes at once with null, so callers can
        // chain startup without branching.
        if (isAdUnavailable()) {
            if (callback != null) callback.callback(null);
            return;
        }

        if (initialized.get()) {
            Log.w(TAG, "init: has init already");
            if (callback != null) callback.callback(null);
            return;
        }

        // Completion arrives on whatever thread the adapter uses; AdmAdapter without a client
        // posts it to the main thread.
        adapter.init(activity, debugable, result -> {
            initialized.set(true);
            if (callback != null) callback.callback(null);
        });
    }

    public void onDestroy(Activity activity) {
        // This and the lifecycle forwarders below drop the call silently when ads are unavailable,
        // so activities can call them unconditionally.
        if (isAdUnavailable()) return;
        adapter.onDestroy(activity);
    }

    public void onPause(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.onPause(activity);
    }

    public void onRestart(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.onRestart(activity);
    }

    public void onResume(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.onResume(activity);
    }

    public void onStart(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.onStart(activity);
    }

    public void onStop(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.onStop(activity);
    }

    public void showDebugView(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.showDebugView(activity);
    }

    public void onCreate(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.onCreate(activity);
    }

    /**
     * Builds a config with a loading view and a listener that maps backend events to
     * channelAdListener. The ad is shown as soon as it loads.
     */
    public void showRewardedVideo(final Activity activity, int adType, String adUnitId, String scene, ChannelAdListener channelAdListener) {
        IyaRewardedAdConfig iyaRewardedAdConfig = new IyaRewardedAdConfig();
        iyaRewardedAdConfig.setAdUnitId(adUnitId);
        iyaRewardedAdConfig.setShowLoading(true);
        iyaRewardedAdConfig.setListener(new IyaRewardedAdListener() {
            @Override
            public void onAdClicked(IyaRewardedAd iyaRewardedAd) {
                TikTokManager.getInstance().onAddClick();
            }

            @Override
            public void onAdDisplayFailed(String s) {
                if (channelAdListener != null) {
                    // Display failures use code -110001 and load failures -110000, the same as in
                    // the quiet variant.
                    channelAdListener.onAdPlayFailed(-110001, s);
                }
            }

            @Override
            public void onAdLoadFailed(String s) {
                if (channelAdListener != null) {
                    channelAdListener.onAdLoadFailed(-110000, s);
                }
            }

            @Override
            public void onAdLoaded(IyaRewardedAd iyaRewardedAd) {
                if (channelAdListener != null) {
                    channelAdListener.onAdLoaded();
                }
                // Display happens inside onAdLoaded. A null ad still reports loaded to the
                // channel, but nothing is shown or counted.
                if (iyaRewardedAd != null) {
                    iyaRewardedAd.showAd();
                    TikTokManager.getInstance().onAddShow();
                }
            }

            @Override
            public void onRewardedVideoCompleted(IyaRewardedAd iyaRewardedAd, IyaRewardResult iyaRewardResult) {
                if (channelAdListener != null) {
                    channelAdListener.onAdPlayFinished(adUnitId, scene);
                }
            }
        });
        // If ads are unavailable, loadRewardedVideo returns without firing any listener method, so
        // channelAdListener hears nothing.
        loadRewardedVideo(activity, iyaRewardedAdConfig);
    }

    public void loadRewardedVideo(Activity activity, IyaRewardedAdConfig config) {
        if (isAdUnavailable()) return;
        adapter.loadRewardedVideo(activity, config);
    }

    public void loadInterstitialVideo(Activity activity, IyaInterstitialAdConfig config) {
        if (isAdUnavailable()) return;
        adapter.loadInterstitialVideo(activity, config);
    }

    public void onBackPressed(Activity activity) {
        if (isAdUnavailable()) return;
        adapter.onBackPressed(activity);
    }

    public boolean isAdUnavailable() {
        // Outside biz mode 1, the enable-ad flag must be on. In biz mode 1 that flag is ignored,
        // and only a null adapter blocks.
        if ((com.ew.intl.logic.SdkConfig.getInstance().getClientBizMode() != 1 && !com.ew.intl.logic.SdkConfig.getInstance().isEnableAdFun()) || adapter == null) {
            return true;
        }
        return false;
    }

    /**
     * Same event mapping as showRewardedVideo, but with no loading view. onAdLoaded only notifies
     * the channel, without showing the ad or counting a show.
     */
    public void loadRewardedVideoQuietly(final Activity activity, int adType, String adUnitId, String scene, ChannelAdListener channelAdListener) {
        IyaRewardedAdConfig iyaRewardedAdConfig = new IyaRewardedAdConfig();
        iyaRewardedAdConfig.setAdUnitId(adUnitId);
        iyaRewardedAdConfig.setShowLoading(false);
        iyaRewardedAdConfig.setListener(new IyaRewardedAdListener() {
            @Override
            public void onAdClicked(IyaRewardedAd iyaRewardedAd) {
                TikTokManager.getInstance().onAddClick();
            }

            @Override
            public void onAdDisplayFailed(String s) {
                if (channelAdListener != null) {
                    channelAdListener.onAdPlayFailed(-110001, s);
                }
            }

            @Override
            public void onAdLoadFailed(String s) {
                if (channelAdListener != null) {
                    channelAdListener.onAdLoadFailed(-110000, s);
                }
            }

            @Override
            public void onAdLoaded(IyaRewardedAd iyaRewardedAd) {
                if (channelAdListener != null) {
                    channelAdListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoCompleted(IyaRewardedAd iyaRewardedAd, IyaRewardResult iyaRewardResult) {
                if (channelAdListener != null) {
                    channelAdListener.onAdPlayFinished(adUnitId, scene);
                }
            }
        });
        loadRewardedVideo(activity, iyaRewardedAdConfig);
    }
}
