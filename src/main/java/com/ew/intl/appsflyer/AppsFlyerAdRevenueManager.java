/*
 * Reports ad impression revenue to the AppsFlyer ad revenue SDK. init builds and registers an
 * AppsFlyerAdRevenue instance and sets hasInit, and logAdRevenue drops every call until that has
 * succeeded. Once initialised, logAdRevenue builds a string parameter map, merges the caller's
 * extras over it, and sends the eCPM in US dollars with a mediation network mapped from
 * AdMediationType. A NoClassDefFoundError during init is caught, so when the ad revenue library is
 * missing at runtime the manager stays uninitialised and reports are skipped silently.
 */
package com.ew.intl.appsflyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.ew.intl.open.AdMediationType;
import com.ew.intl.open.AdType;
import com.ew.intl.open.Logger;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * AppsFlyer 广告收益上报
 *
 */
public class AppsFlyerAdRevenueManager {

    /**
     * TAG
     */
    private static final String TAG
            = Logger.makeLogTag("AppsFlyerAdRevenueManager");
    /**
     * 是否已经初始化
     */
    private boolean hasInit = false;
    /**
     * 单例实例
     */
    private static AppsFlyerAdRevenueManager mInstance;

    /**
     * 构造
     */
    private AppsFlyerAdRevenueManager() {
    }

    /**
     * Lazy double-checked creation: the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static AppsFlyerAdRevenueManager getInstance() {
        if (mInstance == null) {
            synchronized (AppsFlyerAdRevenueManager.class) {
                if (mInstance == null) {
                    mInstance = new AppsFlyerAdRevenueManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        try {
            AppsFlyerAdRevenue afRevenue = new AppsFlyerAdRevenue.Builder(application).build();
            AppsFlyerAdRevenue.initialize(afRevenue);
            // Set only after initialize returns without throwing, so any failed init leaves
            // logAdRevenue a no-op.
            hasInit = true;
            Logger.d(TAG, "init success");
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "init: failed! No implement appsFlyer ad revenue sdk!");
        } catch (Exception e) {
            Log.e(TAG, "init: failed!");
            e.printStackTrace();
        }
    }

    /**
     * 上报广告收益，广告的每个展示都应该上报
     *
     * @param id 单元 id
     * @param ecpm ecpm
     * @param type 广告类型
     * @param adMediationType 第三方
     */
    public void logAdRevenue(String id, double ecpm, AdType type, AdMediationType
            adMediationType) {
        // Passing null extras is equivalent to passing an empty map, because the full overload
        // merges extras only when non-null and non-empty.
        logAdRevenue(id, ecpm, type, adMediationType, null);
    }

    /**
     * 上报广告收益，广告的每个展示都应该上报
     *
     * @param id 单元 id
     * @param ecpm ecpm
     * @param type 广告类型
     * @param adMediationType 第三方
     */
    public void logAdRevenue
    (String id, double ecpm, AdType type, AdMediationType adMediationType, Map<String, String>
            extras) {
        Logger.d(TAG, "logAdRevenue() "
                + "adUnit = " + id
                + "; value = " + ecpm
                + "; adType = " + type
                + "; adMediationType = " + adMediationType);
        // The call is logged before this check, so reports made before init succeeds still show in
        // the log but are dropped here.
        if (!hasInit) {
            return;
        }

        Map<String, String> revenueParams = new HashMap<>();
        revenueParams.put("country", "US"); //optional
        revenueParams.put("ad_unit", id);
        revenueParams.put("ad_type", getAfAdType(type));
        revenueParams.put("placement", "");
        revenueParams.put("ecpm_payload", "encrypt");
        // 参数是额外的可选的
        if (extras != null && !extras.isEmpty()) {
            // Extras are merged after the fixed entries, so an extras key such as "country" or
            // "ad_unit" replaces the value set above.
            revenueParams.putAll(extras);
        }

        // The monetization network string is fixed for every call, while the mediation network
        // comes from getAfMediation; ecpm is passed unchanged as the revenue amount.
        AppsFlyerAdRevenue.logAdRevenue("ironsource",
                getAfMediation(adMediationType),
                Currency.getInstance(Locale.US),
                ecpm, revenueParams);
    }

    /**
     * Maps the SDK ad type to the AppsFlyer event type name, for example AdType.REWARD to
     * REWARDED.toString(); any other value, including null, gives an empty ad_type.
     */
    private String getAfAdType(AdType adType) {
        String adTypeStr = "";

        if (adType == AdType.BANNER) {
            adTypeStr = AppsFlyerAdNetworkEventType.BANNER.toString();
        } else if (adType == AdType.REWARD) {
            adTypeStr = AppsFlyerAdNetworkEventType.REWARDED.toString();
        } else if (adType == AdType.INTERSTITIAL) {
            adTypeStr = AppsFlyerAdNetworkEventType.INTERSTITIAL.toString();
        }

        return adTypeStr;
    }

    private MediationNetwork getAfMediation(AdMediationType adMediation) {
        // The default means every value other than ADMOB, including null, reports applovinmax; the
        // APPLOVIN branch assigns the same value as the default.
        MediationNetwork mediationNetwork = MediationNetwork.applovinmax;

        if (adMediation == AdMediationType.APPLOVIN) {
            mediationNetwork = MediationNetwork.applovinmax;
        } else if (adMediation == AdMediationType.ADMOB) {
            mediationNetwork = MediationNetwork.googleadmob;
        }

        return mediationNetwork;
    }
}
