/*
 * Sends SDK lifecycle, login, tutorial and payment events to the AppsFlyer, Facebook, Firebase,
 * TikTok and Huawei game client helpers, and maps platform names to numeric ids through a lazily
 * loaded PlatformMapping. Each report method does its work on the TaskExecutor, so callers return
 * at once and tracker failures never reach them. The payment methods wrap each tracker in its own
 * try, so one failing tracker does not stop the rest. reportInit, reportLogin and reportCollect
 * share one try, so an exception skips the trackers after it. reportSessionEnd, reportExtra and
 * reportPlatformId have no try at all.
 */
package com.ew.intl.logic;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.bean.PlatformMapping;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.tiktok.TikTokManager;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Manager for analytics reporting.
 */
public class AnalyticsManager {
    /**
     * Each report method runs on the TaskExecutor executor and fans one event out to the
     * AppsFlyerManager, FacebookManager, FirebaseManager, TikTokManager and HwGameClientHelper
     * trackers.
     */
    private static final String TAG = LogUtils.buildTag("AnalyticsManager");

    /**
     * Shared by all static methods; loaded on the first lookup and reused afterwards.
     */
    private static PlatformMapping platformMap;

    public static void preload(Context applicationContext) {
    }

    public static void dispose(Context applicationContext) {
    }

    /**
     * Looks up the numeric id for a name and returns it as text. An empty name or an unmapped name
     * gives null.
     */
    public static String getPlatformId(String platformName) {
        if (TextUtils.isEmpty(platformName)) {
            return null;
        }
        ensureMapLoaded();
        Integer platformId = platformMap.getId(platformName);
        if (platformId == null) {
            return null;
        }
        return String.valueOf(platformId);
    }

    /**
     * Reverse lookup through every mapping entry. An id with no entry is returned unchanged, so
     * for an unmapped "42" the result is "42". A non-numeric id makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static String getPlatformName(String platformId) {
        if (TextUtils.isEmpty(platformId)) {
            return null;
        }
        ensureMapLoaded();
        String platformName = null;
        for (Map.Entry<String, Integer> entry : platformMap.getAll().entrySet()) {
            if (entry.getValue().equals(Integer.valueOf(platformId))) {
                platformName = entry.getKey();
                break;
            }
        }
        return platformName != null ? platformName : platformId;
    }

    public static void reportInit(final Context context, final CollectInfo collectInfo) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                AppsFlyerManager.getInstance().notifyLogin(context);
                FacebookManager.getInstance().loginGame(context);
                // platformNameOf(-1) falls through to the default case, so Firebase always
                // receives "Unknown" here.
                FirebaseManager.getInstance(context).onLogin(context, platformNameOf(-1));
                TikTokManager.getInstance().onLoginGame();
                HwGameClientHelper.getInstance().onLoginEvent(context);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * The source code becomes the sign-up method name, for example 3 becomes "Facebook" and 100
     * becomes "Plat", and every tracker receives that same string.
     */
    public static void reportLogin(final Context context, int source) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                String method = platformNameOf(source);
                AppsFlyerManager.getInstance().notifySignUp(context, method);
                FacebookManager.getInstance().signUp(context, method);
                FirebaseManager.getInstance(context).onSignUp(context, method);
                TikTokManager.getInstance().onSignUp(method);
                HwGameClientHelper.getInstance().onSignUpEvent(context, method);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * A null collectInfo is sent to every tracker as an empty extra string rather than skipped.
     */
    public static void reportCollect(final Context context, final CollectInfo collectInfo) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                AppsFlyerManager.getInstance().notifyTutorialCompleted(context, collectInfo == null ? "" : collectInfo.getExtra());
                FacebookManager.getInstance().tutorialCompleted(context, collectInfo == null ? "" : collectInfo.getExtra());
                FirebaseManager.getInstance(context).onTutorialCompleted(context, collectInfo == null ? "" : collectInfo.getExtra());
                TikTokManager.getInstance().onTutorialCompleted(collectInfo == null ? "" : collectInfo.getExtra());
                HwGameClientHelper.getInstance().onTutorialCompleteEvent(context, collectInfo == null ? "" : collectInfo.getExtra());
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Uses the global SDK context because no context is passed in.
     */
    public static void reportSessionEnd(final CollectInfo collectInfo) {
        TaskExecutor.getInstance().execute(() -> {
            AppsFlyerManager.getInstance().notifyRoleCreate();
            FacebookManager.getInstance().roleCreate();
            FirebaseManager.getInstance(SdkUtils.getContext()).onRoleCreate();
            TikTokManager.getInstance().onRoleCreate();
            HwGameClientHelper.getInstance().onRoleCreate(SdkUtils.getContext());
        });
    }

    /**
     * Only four trackers receive revenue; HwGameClientHelper is not called here.
     */
    public static void reportRevenue(final Context context, final String orderId, final String currency, final String price, final String packageName, final String productId, final String cpOrder) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                AppsFlyerManager.getInstance().notifyGetOrderSuccess(context, orderId, currency, price, packageName, productId, cpOrder);
            } catch (Exception ignored) {
            }
            try {
                FacebookManager.getInstance().orderSuccess(context, orderId, currency, price, packageName, productId, cpOrder);
            } catch (Exception ignored) {
            }
            try {
                FirebaseManager.getInstance(context).onGetOrderSuccess(context, orderId, currency, price, packageName, productId, cpOrder);
            } catch (Exception ignored) {
            }
            try {
                TikTokManager.getInstance().onGetOrderSuccess(context, orderId, currency, price, packageName, productId, cpOrder);
            } catch (Exception ignored) {
            }
        });
    }

    public static void reportEvent(final Context context, final String orderId, final String currency, final String price, final String packageName, final String productId, final String cpOrder) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The timestamp is taken once, so every tracker receives the same time for this
                // purchase.
                String time = getCurrentTime();
                try {
                    // Unlike reportEvent's own parameters, the trackers take packageName before
                    // price.
                    AppsFlyerManager.getInstance().notifyPurchaseSuccess(context, orderId, currency, packageName, price, productId, cpOrder, time);
                } catch (Exception ignored) {
                }
                try {
                    FacebookManager.getInstance().purchaseSuccess(context, orderId, currency, packageName, price, productId, cpOrder, time);
                } catch (Exception ignored) {
                }
                try {
                    FirebaseManager.getInstance(context).onPurchaseSuccess(context, orderId, currency, packageName, price, productId, cpOrder, time);
                } catch (Exception ignored) {
                }
                try {
                    HwGameClientHelper.getInstance().onPurchaseSuccessEvent(context, orderId, currency, packageName, price, productId, cpOrder, time);
                } catch (Exception ignored) {
                }
                try {
                    TikTokManager.getInstance().onPurchaseSuccess(context, orderId, currency, packageName, price, productId, cpOrder, time);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Only Firebase receives a timestamp, formatted at the moment its call runs.
     */
    public static void reportPurchase(final Context context, final String orderId, final String currency, final String price, final String packageName, final String productId) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                AppsFlyerManager.getInstance().notifyPurchaseStart(context, orderId, currency, price, packageName, productId);
            } catch (Exception ignored) {
            }
            try {
                FacebookManager.getInstance().purchaseStart(context, orderId, currency, price, packageName, productId);
            } catch (Exception ignored) {
            }
            try {
                FirebaseManager.getInstance(context).onPurchaseStart(context, orderId, currency, price, packageName, productId, getCurrentTime());
            } catch (Exception ignored) {
            }
            try {
                HwGameClientHelper.getInstance().onPurchaseStartEvent(context, orderId, currency, price, packageName, productId);
            } catch (Exception ignored) {
            }
            try {
                TikTokManager.getInstance().onPurchaseStart(context, orderId, currency, price, packageName, productId);
            } catch (Exception ignored) {
            }
        });
    }

    public static void reportExtra(final Context context, final CollectInfo collectInfo) {
        // The check runs on the calling thread, so events without extra text never reach the
        // executor.
        if (collectInfo == null || TextUtils.isEmpty(collectInfo.getExtra())) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppsFlyerManager.getInstance().notifyEvent(context, collectInfo.getExtra());
                FacebookManager.getInstance().event(context, collectInfo.getExtra());
                FirebaseManager.getInstance(context).onOtherEvent(context, collectInfo.getExtra());
                TikTokManager.getInstance().onEvent(collectInfo.getExtra());
                HwGameClientHelper.getInstance().onOtherEvent(context, collectInfo.getExtra());
            }
        });
    }

    public static void reportPlatformId(Context context, final String platformName) {
        if (TextUtils.isEmpty(platformName)) {
            return;
        }

        // The map is loaded and the id resolved on the calling thread; names with no id are
        // dropped before anything is queued.
        ensureMapLoaded();
        final Integer platformId = platformMap.getId(platformName);
        if (platformId == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The platform id, as a string, is what every tracker receives as the level value;
                // TikTok additionally gets the platform name.
                String levelUp = String.valueOf(platformId);
                AppsFlyerManager.getInstance().notifyLevelUp(context, levelUp);
                FacebookManager.getInstance().levelUp(context, levelUp);
                FirebaseManager.getInstance(context).onLevelUp(context, levelUp);
                TikTokManager.getInstance().onLevelUp(platformName, levelUp);
                HwGameClientHelper.getInstance().onLevelUpEvent(context, levelUp);
            }
        });
    }

    private static void ensureMapLoaded() {
        if (platformMap != null) {
            return;
        }

        platformMap = PlatformMapping.load();
    }

    /**
     * Translates the SDK's login source code into a display name; -2 is "Inheritance", and any
     * code not listed, including -1, gives "Unknown".
     */
    private static String platformNameOf(int source) {
        String platformName;
        switch (source) {
            case 1:
                platformName = "Google";
                break;
            case 2:
                platformName = "GameCenter";
                break;
            case 3:
                platformName = "Facebook";
                break;
            case 4:
                platformName = "Twitter";
                break;
            case 5:
                platformName = "Huawei";
                break;
            case 6:
                platformName = "Apple";
                break;
            case 7:
                platformName = "LINE";
                break;
            case 8:
                platformName = "Naver";
                break;
            case 100:
                platformName = "Plat";
                break;
            case -2:
                platformName = "Inheritance";
                break;
            default:
                platformName = "Unknown";
        }
        return platformName;
    }

    private static String getCurrentTime() {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe and this runs
        // on executor threads; the output follows the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }
}
