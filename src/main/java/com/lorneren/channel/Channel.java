/*
 * Connects the game-facing BChannel contract to EwSDK, and reshapes data in both directions. Each
 * public operation follows the same path. It optionally calls the BChannel hook, copies the
 * caller's config into the matching EwSDK or ew.intl bean, and invokes EwSDK. The EwSDK listener
 * result is then turned back into a lorneren type and delivered through BChannel's callback
 * helpers or straight to the caller's callback. Shared state lives outside this class, in
 * SdkConfig, SdkManager and EwSDK; doExit and submitReportInfo branch on SdkConfig's platform type
 * to route through OrderManager. doInit, which sets the EwSDK language and then calls EwSDK.init,
 * has to come before login, payment and the other EwSDK-backed calls.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.PrivacyData;
import com.ew.intl.logic.bind.BindFunc;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.mk.MkCpManager;
import com.ew.intl.open.BindInfo;
import com.ew.intl.open.EwCustomerServiceMsgConfig;
import com.ew.intl.open.EwCustomerServiceOrderConfig;
import com.ew.intl.open.EwCustomerServiceReportConfig;
import com.ew.intl.open.EwImageData;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.EwSDK;
import com.ew.intl.open.EwSelectImageConfig;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ExitListener;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.LoginListener;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.Result;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.UserInfo;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ManifestUtils;
import com.lorneren.util.NumberUtil;
import com.lorneren.channel.open.ChannelAdListener;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelInitResult;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserBindInfo;
import com.lorneren.openapi.BindCallback;
import com.lorneren.openapi.BindConfig;
import com.lorneren.openapi.CustomerServiceMsgCallback;
import com.lorneren.openapi.CustomerServiceMsgConfig;
import com.lorneren.openapi.CustomerServiceMsgData;
import com.lorneren.openapi.CustomerServiceOrderConfig;
import com.lorneren.openapi.CustomerServiceReportConfig;
import com.lorneren.openapi.DeepLinkCallback;
import com.lorneren.openapi.ImageData;
import com.lorneren.openapi.PrivacyConfig;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.SelectImageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Channel extends BChannel {
    /**
     * Log tag for this adapter; in this class it is used only to log each product built in
     * queryProductList.
     */
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");

    @Override
    public String getChannelVersion() {
        return "5.6.5";
    }

    @Override
    public String getChannelName() {
        return "";
    }

    /**
     * Reads the channel id from the per-context SdkConfig singleton on every call instead of
     * caching it, so later changes in SdkConfig show up here.
     */
    @Override
    public int getChannelId(Context context) {
        SdkConfig sdkConfig = SdkConfig.getInstance(context);
        return sdkConfig.getChannelId();
    }

    /**
     * The default language also comes from SdkConfig on every call; doInit uses
     * ChannelUtils.getLanguage instead, so the two can differ.
     */
    @Override
    public int getDefaultLanguage(Context context) {
        SdkConfig sdkConfig = SdkConfig.getInstance(context);
        return sdkConfig.getDefaultLanguage();
    }

    /**
     * Reads the CHANGE_LANGUAGE_ON_APP_CREATE flag through ConfigUtil and returns false when it is
     * absent.
     */
    @Override
    public boolean changeLanguageOnAppCreate(Context context) {
        return ManifestUtils.getMetaBoolean(context, "CHANGE_LANGUAGE_ON_APP_CREATE", false);
    }

    /**
     * Each lifecycle hook runs the BChannel hook first and then forwards the same activity to
     * EwSDK, so base-class bookkeeping is done before EwSDK sees the event.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        EwSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        EwSDK.onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        EwSDK.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        EwSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        EwSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        EwSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        EwSDK.onDestroy(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        EwSDK.onCreate(activity);
    }

    /**
     * Unlike the other hooks, this one skips super and returns EwSDK's answer directly, so whether
     * the result counts as handled depends only on EwSDK.
     */
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return EwSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Also skips super and forwards the permission arrays to EwSDK unchanged.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        EwSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        EwSDK.onBackPressed(activity);
    }

    /**
     * The EwSDK language is set from ChannelUtils.getLanguage before EwSDK.init runs, so anything
     * init shows already uses that language. The channel listener only hears back through
     * callbackInitSuccess or callbackInitFailed.
     */
    @Override
    public void doInit(Activity activity, ChannelInitConfig ChannelInitConfig, final ChannelInitListener channelInitListener) {
        super.doInit(activity, ChannelInitConfig, channelInitListener);

        // Must stay ahead of EwSDK.init; moving it after init would let init run under whatever
        // language EwSDK held before.
        EwSDK.setLanguage(activity, ChannelUtils.getLanguage(activity));
        EwSDK.init(activity, createInitConfig(ChannelInitConfig), new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                // An empty ChannelInitResult is still reported as success when EwSDK passes a null
                // result, so listeners must allow null URLs and a null token.
                ChannelInitResult channelInitResult = new ChannelInitResult();
                if (result != null) {
                    channelInitResult.setFirebaseToken(result.getFirebaseToken());
                    channelInitResult.setH5Url(result.getH5Url());
                    channelInitResult.setPrivacyUrl(result.getPrivacyUrl());
                    channelInitResult.setUserAgreementUrl(result.getUserAgreementUrl());
                }
                callbackInitSuccess(channelInitListener, channelInitResult);
            }

            @Override
            public void onFailed(String msg) {
                callbackInitFailed(channelInitListener, msg);
            }
        });
    }

    @Override
    public boolean supportMultiLanguage(Context context) {
        return SdkUtils.isMultiLanguageSupported(context);
    }

    /**
     * Passes the caller's SimpleCallback straight to EwSDK with no wrapping, so the Boolean it
     * gets is exactly what EwSDK delivers.
     */
    @Override
    public void preInitDialog(Activity activity, String title, String content, SimpleCallback<Boolean> callback) {
        EwSDK.preInitDialog(activity, title, content, callback);
    }

    /**
     * Copies display type and content into a PrivacyData; config must be non-null. The EwSDK
     * result value is dropped, and the caller always gets null, only if it supplied a callback.
     */
    @Override
    public void showInitPrivacy(Activity activity, PrivacyConfig config, SimpleCallback<Void> callback) {
        PrivacyData data = new PrivacyData();
        data.setVersion(config.getDisplayType());
        data.setContent(config.getContent());
        EwSDK.showInitPrivacy(activity, data, v -> {
            if (callback != null) {
                callback.callback(null);
            }
        });
    }

    @Override
    public void launchCafe(Context context) {
        EwSDK.launchCafe(context);
    }

    /**
     * Maps every LoginListener event onto the matching BChannel callback. Success and
     * switch-account-success both go through createChannelUserInfo, while onSwitchAccount reports
     * through callbackSwitchAccount without the channel listener.
     */
    @Override
    public void doLogin(Activity activity, final ChannelLoginListener channelLoginListener) {
        super.doLogin(activity, channelLoginListener);
        EwSDK.login(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ChannelUserInfo channelUserInfo = createChannelUserInfo(userInfo);
                callbackLoginSuccess(channelLoginListener, channelUserInfo);
            }

            @Override
            public void onFailed(String desc) {
                callbackLoginFailed(channelLoginListener, desc);
            }

            @Override
            public void onCancel() {
                callbackLoginCanceled(channelLoginListener);
            }

            @Override
            public void onSwitchAccount() {
                callbackSwitchAccount();
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
                ChannelUserInfo channelUserInfo = createChannelUserInfo(userInfo);
                callbackSwitchAccountSuccess(channelLoginListener, channelUserInfo);
            }

        });
    }

    /**
     * Builds a ChannelUserInfo positionally from an EwSDK UserInfo; userInfo must be non-null. The
     * username fills both the second and third constructor arguments, and the argument order has
     * to match the ChannelUserInfo constructor exactly, since several neighbours share a type.
     */
    private ChannelUserInfo createChannelUserInfo(UserInfo userInfo) {
        ChannelUserInfo channelUserInfo = new ChannelUserInfo(
                userInfo.getOpenId(),
                userInfo.getUsername(),
                userInfo.getUsername(),
                userInfo.getToken(),
                userInfo.getExtra(),
                userInfo.getAge(),
                userInfo.getTimestamp(),
                userInfo.isFirstOpen(),
                userInfo.isNewUser(),
                userInfo.isBoundGoogle(),
                userInfo.isBoundFacebook(),
                userInfo.isBoundTwitter(),
                userInfo.isBoundLine(),
                userInfo.isBoundApple(),
                userInfo.isBoundNaver(),
                userInfo.isBoundOneStore(),
                userInfo.isBoundPlatAccount(),
                userInfo.getUserId());
        return channelUserInfo;
    }

    /**
     * Copies product, role and order fields into a ZFConfig and starts the EwSDK.zf flow.
     * getGameInfo() must be non-null because every role field is read from it.
     */
    @Override
    public void doPay(Activity activity, ChannelPayConfig ChannelPayConfig, final ChannelPayListener channelPayListener) {
        super.doPay(activity, ChannelPayConfig, channelPayListener);
        ZFConfig config = new ZFConfig();
        config.setPrice(ChannelPayConfig.getPrice());
        config.setCurrency(ChannelPayConfig.getCurrency());
        config.setProductId(ChannelPayConfig.getProductId());
        config.setProductType(ChannelPayConfig.getProductType());
        config.setProductName(ChannelPayConfig.getProductName());
        config.setServerId(ChannelPayConfig.getGameInfo().getServerId());
        config.setServerName(ChannelPayConfig.getGameInfo().getServerName());
        config.setRoleId(ChannelPayConfig.getGameInfo().getRoleId());
        config.setRoleName(ChannelPayConfig.getGameInfo().getRoleName());
        config.setLevel(ChannelPayConfig.getGameInfo().getRoleLevel());
        config.setVipLevel(ChannelPayConfig.getGameInfo().getVipLevel());
        config.setOrder(ChannelPayConfig.getOrder());
        config.setExtra(ChannelPayConfig.getExtra());
        config.setMark(ChannelPayConfig.getMark());
        config.setExternalOfferUrl(ChannelPayConfig.getExternalOfferUrl());
        EwSDK.zf(activity, config, new PayListener() {
            @Override
            public void onSuccess(ZFResult result) {
                // Price, currency, product id and mark are echoed from the request config, not
                // from the ZFResult; only the order comes from the result's getCpOrder.
                ChannelPayResult channelPayResult = new ChannelPayResult();
                channelPayResult.setPrice(ChannelPayConfig.getPrice());
                channelPayResult.setCurrency(ChannelPayConfig.getCurrency());
                channelPayResult.setProductId(ChannelPayConfig.getProductId());
                channelPayResult.setMark(ChannelPayConfig.getMark());
                channelPayResult.setOrder(result.getCpOrder());
                callbackPaySuccess(channelPayListener, channelPayResult);
            }

            @Override
            public void onFail(String desc) {
                callbackPayFailed(channelPayListener, desc);
            }

            @Override
            public void onCancel() {
                callbackPayCanceled(channelPayListener);
            }
        });
    }

    /**
     * Builds a ZFConfig much like doPay does, but also sends combat value and properties, and
     * sends no product type or external offer URL. The Integer from EwSDK reaches the caller
     * unchanged, and only when a callback was supplied.
     */
    @Override
    public void preCZ(Activity activity, ChannelPayConfig config, final SimpleCallback<Integer> callback) {
        ZFConfig zfConfig = new ZFConfig();
        zfConfig.setPrice(config.getPrice());
        zfConfig.setCurrency(config.getCurrency());
        zfConfig.setProductId(config.getProductId());
        zfConfig.setProductName(config.getProductName());
        zfConfig.setServerId(config.getGameInfo().getServerId());
        zfConfig.setServerName(config.getGameInfo().getServerName());
        zfConfig.setRoleId(config.getGameInfo().getRoleId());
        zfConfig.setRoleName(config.getGameInfo().getRoleName());
        zfConfig.setLevel(config.getGameInfo().getRoleLevel());
        zfConfig.setVipLevel(config.getGameInfo().getVipLevel());
        zfConfig.setCombatValue(config.getGameInfo().getCombatValue());
        zfConfig.setProperties(config.getGameInfo().getProperties());
        zfConfig.setOrder(config.getOrder());
        zfConfig.setExtra(config.getExtra());
        zfConfig.setMark(config.getMark());
        EwSDK.preCZ(activity, zfConfig, new com.ew.intl.open.SimpleCallback<Integer>() {
            @Override
            public void callback(Integer integer) {
                if (callback != null) {
                    callback.callback(integer);
                }
            }
        });
    }

    /**
     * Sends a reduced ZFConfig with no level, VIP or combat data to EwSDK.requestPreRegistration.
     * On error only the ExError message is passed to onFail, so the caller never sees the error
     * code.
     */
    @Override
    public void getPreRegistrationReward(Activity activity, ChannelPayConfig config, final SuperCallback<Void> callback) {
        ZFConfig zfConfig = new ZFConfig();
        zfConfig.setPrice(config.getPrice());
        zfConfig.setCurrency(config.getCurrency());
        zfConfig.setProductId(config.getProductId());
        zfConfig.setProductName(config.getProductName());
        zfConfig.setServerId(config.getGameInfo().getServerId());
        zfConfig.setServerName(config.getGameInfo().getServerName());
        zfConfig.setRoleId(config.getGameInfo().getRoleId());
        zfConfig.setRoleName(config.getGameInfo().getRoleName());
        zfConfig.setOrder(config.getOrder());
        zfConfig.setExtra(config.getExtra());
        zfConfig.setMark(config.getMark());
        EwSDK.requestPreRegistration(activity, zfConfig, new com.ew.intl.open.Callback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (callback != null) {
                    callback.onSuccess(unused);
                }
            }

            @Override
            public void onError(ExError exError) {
                if (callback != null) {
                    callback.onFail(exError.getMsg());
                }
            }
        });
    }

    /**
     * When SdkConfig reports platform type 1, OrderManager handles exit and is given the channel
     * listener directly. Otherwise EwSDK.exit runs, and its onExit is turned into
     * callbackExitGame.
     */
    @Override
    public void doExit(Activity activity, final ChannelExitListener channelExitListener) {
        super.doExit(activity, channelExitListener);
        if (SdkConfig.getInstance().getPlatformType() == 1) {
            MkCpManager.getInstance().exit(activity, channelExitListener);
        } else {
            EwSDK.exit(activity, new ExitListener() {
                @Override
                public void onExit() {
                    callbackExitGame(channelExitListener);
                }
            });
        }

    }

    /**
     * Quietly does nothing when SdkConfig reports that switching is unsupported; the super hook
     * has already run by then.
     */
    @Override
    public void doSwitchAccount(Activity activity) {
        super.doSwitchAccount(activity);

        if (!hasSwitchAccount(activity)) {
            return;
        } else {
            EwSDK.switchAccount(activity);
        }
    }

    /**
     * The base-class answer is computed and thrown away; SdkConfig alone decides the result.
     */
    @Override
    public boolean hasSwitchAccount(Context context) {
        super.hasSwitchAccount(context);

        SdkConfig sdkConfig = SdkConfig.getInstance(context);
        return sdkConfig.hasSwitchAccount();
    }

    /**
     * Rebuilds the game info inline with the same nine fields as createEwGameInfo(GameInfo), but
     * without its null guard, so collectInfo.getGameInfo() must be non-null.
     */
    @Override
    public void doCollectInfo(Activity activity, CollectInfo collectInfo) {
        super.doCollectInfo(activity, collectInfo);
        com.ew.intl.open.CollectInfo sdkCollectInfo = new com.ew.intl.open.CollectInfo();
        sdkCollectInfo.setEventType(collectInfo.getEventType());
        EwGameInfo gameInfo = new EwGameInfo();
        gameInfo.setServerId(collectInfo.getGameInfo().getServerId());
        gameInfo.setServerName(collectInfo.getGameInfo().getServerName());
        gameInfo.setRoleId(collectInfo.getGameInfo().getRoleId());
        gameInfo.setRoleName(collectInfo.getGameInfo().getRoleName());
        gameInfo.setRoleLevel(collectInfo.getGameInfo().getRoleLevel());
        gameInfo.setVipLevel(collectInfo.getGameInfo().getVipLevel());
        gameInfo.setProperties(collectInfo.getGameInfo().getProperties());
        gameInfo.setCombatValue(collectInfo.getGameInfo().getCombatValue());
        gameInfo.setGameVersion(collectInfo.getGameInfo().getGameVersion());
        sdkCollectInfo.setGameInfo(gameInfo);
        sdkCollectInfo.setExtra(collectInfo.getExtra());
        EwSDK.collectData(activity, sdkCollectInfo);
    }

    /**
     * A null gameInfo becomes a null EwGameInfo through createEwGameInfo, and EwSDK receives it as
     * is.
     */
    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        super.doEnterUserCenter(activity, gameInfo);
        EwSDK.go2UserCenter(activity, createEwGameInfo(gameInfo));
    }

    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        super.doGetCustomService(activity, gameInfo);
        EwSDK.openCustomService(activity, createEwGameInfo(gameInfo));
    }

    /**
     * Left empty: rewarded ads go through loadRewardedAd and showRewardedAd, so these hooks never
     * load anything.
     */
    @Override
    protected void loadAdVideoInner(Activity activity, String adId) {
        // to do nothing
    }

    /**
     * The listener is never invoked here, so a caller that reaches this path gets no play result.
     */
    @Override
    protected void playAdVideoInner(Activity activity, String adId, PlayAdVideoListener listener) {
        // to do nothing
    }

    /**
     * Hands the channel listener itself to EwSDK, so EwSDK reports load events directly without
     * any adapter.
     */
    @Override
    public void loadRewardedAd(Activity activity, int adProvider, String adId, String scene, final ChannelAdListener adListener) {
        super.loadRewardedAd(activity, adProvider, adId, scene, adListener);
        EwSDK.loadRewardedAd(activity, adProvider, adId, scene, adListener);
    }

    @Override
    public void showRewardedAd(Activity activity, int adProvider, String adId, String scene, final ChannelAdListener adListener) {
        super.showRewardedAd(activity, adProvider, adId, scene, adListener);
        EwSDK.showRewardedAd(activity, adProvider, adId, scene, adListener);
    }

    /**
     * Turns EwSDK SKU details into ProductInfo objects. A null or empty list is reported as null,
     * not as an empty list, so listeners must check for null.
     */
    @Override
    protected void queryProductList(Activity activity, Map<String, Integer> productMap, final ProductQueringListener productQueringListener) {
        EwSDK.doQueryProductList(activity, productMap, new com.ew.intl.open.SimpleCallback<List<EwSkuDetails>>() {
            @Override
            public void callback(List<EwSkuDetails> list) {
                if (list == null || list.isEmpty()) {
                    callbackQueryProductListFinished(productQueringListener, null);
                } else {
                    List<ProductInfo> productList = new ArrayList<>();
                    for (EwSkuDetails ewSkuDetails : list) {
                        ProductInfo product = new ProductInfo();
                        // Micros come from a numeric getter; they are turned into a string so
                        // NumberUtil can multiply them exactly. For example, 4990000 micros times
                        // 0.000001 gives 4.99.
                        String priceAmountMicrosString = String.valueOf(ewSkuDetails.getPriceAmountMicros());
                        // micro units to a price with two decimals
                        String price = NumberUtil.multiply(priceAmountMicrosString, "0.000001", 2).toString();
                        product.setProductId(ewSkuDetails.getSku());
                        // Only the exact type "inapp" maps to 1; every other value, null included,
                        // maps to 2.
                        product.setProductType(Objects.equals(ewSkuDetails.getType(), "inapp") ? 1 : 2);
                        product.setPrice(price);
                        product.setCurrency(ewSkuDetails.getPriceCurrencyCode());
                        product.setDisplayPrice(ewSkuDetails.getDisplayPrice());
                        // The local price and local currency reuse the same computed price and
                        // currency code, so both pairs always match.
                        product.setLocalPrice(price);
                        product.setLocalCurrency(ewSkuDetails.getPriceCurrencyCode());
                        product.setPriceAmountMicros(ewSkuDetails.getPriceAmountMicros());
                        product.setDescription(ewSkuDetails.getDescription());
                        LogUtils.verbose(TAG, "queryProductList: product: " + product);
                        productList.add(product);
                    }
                    callbackQueryProductListFinished(productQueringListener, productList);
                }
            }
        });
    }

    /**
     * Returns false, so BChannel is told this channel does not take the super-share path.
     */
    @Override
    public boolean enableSuperShare() {
        return false;
    }

    @Override
    public boolean getBindAccountStatus() {
        return EwSDK.getBindAccountStatus();
    }

    /**
     * Copies each platform's bound flag and the enabled type list from EwSDK's BindInfo. When
     * EwSDK has no bind info, callbackFail runs with an empty message and nothing is built.
     */
    @Override
    public void getCurrentUserBindInfo(Activity activity, final SuperCallback<UserBindInfo> callback) {
        BindInfo sdkUserBindInfo = EwSDK.getUserBindInfo();
        if (sdkUserBindInfo == null) {
            callbackFail(callback, "");
            return;
        }
        UserBindInfo channelUserBindInfo = new UserBindInfo();
        channelUserBindInfo.setBoundFacebook(sdkUserBindInfo.isBoundFacebook());
        channelUserBindInfo.setBoundGoogle(sdkUserBindInfo.isBoundGoogle());
        channelUserBindInfo.setBoundTwitter(sdkUserBindInfo.isBoundTwitter());
        channelUserBindInfo.setBoundLINE(sdkUserBindInfo.isBoundLINE());
        channelUserBindInfo.setBoundNaver(sdkUserBindInfo.isBoundNaver());
        channelUserBindInfo.setBoundApple(sdkUserBindInfo.isBoundApple());
        channelUserBindInfo.setBoundOneStore(sdkUserBindInfo.isBoundOneStore());
        channelUserBindInfo.setBoundPlatAccount(sdkUserBindInfo.isBoundPlatAccount());
        channelUserBindInfo.setBoundHuaWei(sdkUserBindInfo.isBoundHuaWei());
        channelUserBindInfo.setBoundHonor(sdkUserBindInfo.isBoundHonor());
        channelUserBindInfo.setBoundVk(sdkUserBindInfo.isBoundVk());
        channelUserBindInfo.addEnabledTypes(sdkUserBindInfo.getEnabledTypeList());
        callbackSuccess(callback, channelUserBindInfo);
    }

    /**
     * The event-logging methods below forward their arguments to EwSDK unchanged; this class does
     * no filtering or renaming of events.
     */
    @Override
    public void logEvent(String event, Bundle params) {
        EwSDK.logEvent(event, params);
    }

    @Override
    public void logAFEvent(String event, Bundle params) {
        EwSDK.logAFEvent(event, params);
    }

    @Override
    public void logFacebookEvent(String event, Bundle params) {
        EwSDK.logFacebookEvent(event, params);
    }

    @Override
    public void logFirebaseEvent(String event, Bundle params) {
        EwSDK.logFirebaseEvent(event, params);
    }

    @Override
    public void logTikTokEvent(String event, Bundle params) {
        EwSDK.logTikTokEvent(event, params);
    }

    @Override
    public void logParams(Map<String, Object> params) {
        EwSDK.logParams(params);
    }

    @Override
    public void logMessage(String message) {
        EwSDK.logMessage(message);
    }

    @Override
    public void logException(Exception exception) {
        EwSDK.logException(exception);
    }

    @Override
    public boolean isEnableEventLog() {
        return EwSDK.isEnableEventLog();
    }

    /**
     * The Google area comes from SdkManager instead of EwSDK.
     */
    @Override
    public String getGoogleArea() {
        return SdkManager.getInstance().getGoogleArea();
    }

    /**
     * The caller's callback is passed to EwSDK as is, so it receives EwSDK's Integer status
     * directly.
     */
    @Override
    public void openUrl(Activity activity, String url, boolean inApp, boolean full, SimpleCallback<Integer> callback) {
        EwSDK.openUrl(activity, url, inApp, full, callback);
    }

    @Override
    public void showPrivacy() {
        EwSDK.showPrivacy();
    }

    @Override
    public String getPrivacyUrl() {
        return EwSDK.getPrivacyUrl();
    }

    @Override
    public void showUserAgreement() {
        EwSDK.showUserAgreement();
    }

    @Override
    public String getUserAgreementUrl() {
        return EwSDK.getUserAgreementUrl();
    }

    /**
     * Calls gotoReviewInner directly and does not call super.gotoReview.
     */
    @Override
    public void gotoReview(Activity activity, boolean isForce, ReviewListener reviewListener) {
        gotoReviewInner(activity, isForce, reviewListener);
    }

    /**
     * Each of the three EwSDK button events maps one to one onto a BChannel review callback
     * helper.
     */
    @Override
    protected void gotoReviewInner(Activity activity, boolean isForce, final ReviewListener reviewListener) {
        EwSDK.gotoReview(activity, isForce, new EwReviewListener() {
            @Override
            public void onClickReview() {
                callbackReview(reviewListener);
            }

            @Override
            public void onClickNextTime() {
                callbackReviewNextTime(reviewListener);
            }

            @Override
            public void onClickRefused() {
                callbackReviewRefuse(reviewListener);
            }
        });
    }

    @Override
    public void showSubscribe() {
        EwSDK.showSubscribe();
    }

    @Override
    public String getSubscribeUrl() {
        return EwSDK.getSubscribeUrl();
    }

    @Override
    public Map<String, String> getDeepLinkParams() {
        return EwSDK.getDeepLinkParams();
    }

    /**
     * No questionnaire is wired up. A supplied callback is called at once with null, so callers
     * should treat null as having no questionnaire result.
     */
    @Override
    public void setQuestionnaireCallback(SimpleCallback<String> callback) {
        if (callback != null) {
            callback.callback(null);
        }
    }

    /**
     * Both external-center calls pass the caller's callback straight to EwSDK, so no ErrorInfo
     * conversion happens here.
     */
    @Override
    public void isExternalCenterEnabled(Activity activity, int centerType, SimpleCallback<Integer> callback) {
        EwSDK.isExternalCenterEnabled(activity, centerType, callback);
    }

    @Override
    public void openExternalCenter(Activity activity, int centerType, String tagId, Callback<Void> callback) {
        EwSDK.openExternalCenter(activity, centerType, tagId, callback);
    }

    /**
     * Runs the base hook before switching EwSDK's language, keeping the two in the same order as
     * in doInit.
     */
    @Override
    public void changeLanguage(Activity activity, int language) {
        super.changeLanguage(activity, language);
        EwSDK.setLanguage(activity, language);
    }

    /**
     * Repacks EwSDK's Result into a ResultInfo in the order result, code, success, title, message.
     * EwSDK must not deliver a null Result, since it is dereferenced.
     */
    @Override
    public void checkUnhandledOrders(Activity activity, boolean supportGoogle, final SimpleCallback<ResultInfo<Void>> callback) {
        EwSDK.checkUnhandledOrders(activity, supportGoogle, new com.ew.intl.open.SimpleCallback<Result<Void>>() {
            @Override
            public void callback(Result<Void> voidResult) {
                callbackResult(callback, new ResultInfo<>(voidResult.getResult(), voidResult.getCode(), voidResult.isSuccess(), voidResult.getTitle(), voidResult.getMsg()));
            }
        });
    }

    /**
     * Only the interval in seconds is copied over; config must be non-null.
     */
    @Override
    public void startCustomerServiceMsgHeartbeat(CustomerServiceMsgConfig config) {
        EwCustomerServiceMsgConfig msgConfig = new EwCustomerServiceMsgConfig();
        msgConfig.setIntervalSeconds(config.getIntervalSeconds());
        EwSDK.startCustomerServiceMsgHeartbeat(msgConfig);
    }

    @Override
    public void stopCustomerServiceMsgHeartbeat() {
        EwSDK.stopCustomerServiceMsgHeartbeat();
    }

    /**
     * The EwSDK listener is registered even when callback is null, and the null check runs on each
     * message. Each message carries only the open id and the unread flag.
     */
    @Override
    public void registerCustomerServiceMsgCallback(CustomerServiceMsgCallback callback) {
        EwSDK.registerCustomerServiceMsgCallback(msgData -> {
            if (callback != null) {
                CustomerServiceMsgData data = new CustomerServiceMsgData();
                data.setOpenId(msgData.getOpenId());
                data.setHasUnreadMsg(msgData.hasUnreadMsg());
                callback.onReceiveCustomerServiceMsgData(data);
            }
        });
    }

    /**
     * As with the message callback, registration always happens; a null callback just makes each
     * onBind do nothing. The Bundle is forwarded without being copied.
     */
    @Override
    public void registerBindCallback(BindCallback callback) {
        EwSDK.registerBindCallback(new BindFunc.OnBindListener() {
            @Override
            public void onBind(Bundle bundle) {
                if (callback != null) {
                    callback.onBind(bundle);
                }
            }
        });
    }

    /**
     * Registers a deep-link listener that forwards both arguments unchanged, and skips the forward
     * when callback is null.
     */
    @Override
    public void registerDeepLinkCallback(DeepLinkCallback callback) {
        EwSDK.registerDeepLinkListener((deepLink, deepLinkData) -> {
            if (callback != null) {
                callback.onDeepLink(deepLink, deepLinkData);
            }
        });
    }

    /**
     * Role info becomes game info through the RoleInfo overload of createEwGameInfo, so a null
     * role info sends a null game info. Errors keep both code and message in an ErrorInfo.
     */
    @Override
    public void submitCustomerServiceOrder(CustomerServiceOrderConfig config, Callback<Void> callback) {
        EwCustomerServiceOrderConfig orderConfig = new EwCustomerServiceOrderConfig();
        orderConfig.setContent(config.getContent());
        orderConfig.setImageUrls(config.getImageUrls());
        orderConfig.setGameInfo(createEwGameInfo(config.getRoleInfo()));
        EwSDK.submitCustomerServiceOrder(orderConfig, new com.ew.intl.open.Callback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (callback != null) {
                    callback.onSuccess(unused);
                }
            }

            @Override
            public void onError(ExError exError) {
                if (callback != null) {
                    callback.onFail(new ErrorInfo(exError.getCode(), exError.getMsg()));
                }
            }
        });
    }

    /**
     * The ImageData is built before the null check on callback, so the URL and bitmap are copied
     * even when nobody receives them.
     */
    @Override
    public void selectImage(Activity activity, SelectImageConfig config, Callback<ImageData> callback) {
        EwSelectImageConfig image = new EwSelectImageConfig();
        image.setWithUrl(config.isWithUrl());
        image.setShowLoading(config.isShowLoading());
        image.setQuality(config.getQuality());
        EwSDK.selectImage(activity, image, new com.ew.intl.open.Callback<EwImageData>() {
            @Override
            public void onSuccess(EwImageData ewImageData) {
                ImageData imageData = new ImageData();
                imageData.setUrl(ewImageData.getUrl());
                imageData.setBitmap(ewImageData.getBitmap());
                if (callback != null) {
                    callback.onSuccess(imageData);
                }
            }

            @Override
            public void onError(ExError exError) {
                if (callback != null) {
                    callback.onFail(new ErrorInfo(exError.getCode(), exError.getMsg()));
                }
            }
        });
    }

    /**
     * When EwSDK returns a null result, the caller gets empty text and EwSDK's current language
     * rather than null, so a callback never receives a null TranslationResult.
     */
    @Override
    public void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        com.ew.intl.open.TranslationConfig translationConfig = new com.ew.intl.open.TranslationConfig();
        translationConfig.setText(config.getText());
        translationConfig.setToLanguage(config.getToLanguage());
        EwSDK.translate(activity, translationConfig, new com.ew.intl.open.SimpleCallback<com.ew.intl.open.TranslationResult>() {
            @Override
            public void callback(com.ew.intl.open.TranslationResult result) {
                if (callback != null) {
                    TranslationResult translationResult = new TranslationResult();
                    translationResult.setText(result == null ? "" : result.getText());
                    translationResult.setToLanguage(result == null ? EwSDK.getCurrentLanguage(activity) : result.getToLanguage());
                    callback.callback(translationResult);
                }
            }
        });
    }

    /**
     * A null config fails at once with code -1 before any routing. After that, platform type 1
     * sends the original config to OrderManager, and every other type copies it into an
     * EwCustomerServiceReportConfig for EwSDK.
     */
    @Override
    public void submitReportInfo(CustomerServiceReportConfig config, Callback<Void> callback) {
        if (config == null) {
            if (callback != null) {
                callback.onFail(new ErrorInfo(-1, "CustomerServiceReportConfig is null."));
            }
            return;
        }
        if (SdkConfig.getInstance().getPlatformType() == 1) {
            MkCpManager.getInstance().submitReport(config, new com.ew.intl.open.Callback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onError(ExError exError) {
                    if (callback != null) {
                        if (exError != null) {
                            callback.onFail(new ErrorInfo(exError.getCode(), exError.getMsg()));
                        } else {
                            // A null ExError on the OrderManager path is reported with code
                            // -100002, while the EwSDK path below uses -1, so the code tells the
                            // caller which path failed.
                            callback.onFail(new ErrorInfo(-100002, ""));
                        }
                    }
                }
            });
        } else {
            EwCustomerServiceReportConfig reportConfig = new EwCustomerServiceReportConfig();
            // The setters return the config, which allows one chained expression; each field is
            // copied from the matching getter.
            reportConfig.setReportReason(config.getReportReason()).setReportType(config.getReportType())
                    .setReportRoleInfo(config.getReportRoleInfo()).setApplicantRoleInfo(config.getApplicantRoleInfo())
                    .setImageUrls(config.getImageUrls()).setContent(config.getContent());
            EwSDK.submitCustomerServiceReport(reportConfig, new com.ew.intl.open.Callback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onError(ExError exError) {
                    if (callback != null) {
                        if (exError != null) {
                            callback.onFail(new ErrorInfo(exError.getCode(), exError.getMsg()));
                        } else {
                            callback.onFail(new ErrorInfo(-1, ""));
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies bind type and loading flag into an EwSDK BindConfig. doBind copies the same two
     * fields but calls EwSDK.bindAccount instead, and neither method takes a callback.
     */
    @Override
    public void loginThirdPlatform(Activity activity, BindConfig config) {
        com.ew.intl.open.BindConfig bindConfig = new com.ew.intl.open.BindConfig();
        bindConfig.setBindType(config.getBindType());
        bindConfig.setShowLoading(config.isShowLoading());
        EwSDK.loginThirdPlatform(activity, bindConfig);
    }

    @Override
    public void doBind(Activity activity, BindConfig config) {
        com.ew.intl.open.BindConfig bindConfig = new com.ew.intl.open.BindConfig();
        bindConfig.setBindType(config.getBindType());
        bindConfig.setShowLoading(config.isShowLoading());
        EwSDK.bindAccount(activity, bindConfig);
    }

    /**
     * Only the base behaviour runs; EwSDK is never called for this.
     */
    @Override
    public void bindTwitter(Activity activity, Callback<Void> callback) {
        super.bindTwitter(activity, callback);
    }

    /**
     * The base hook always runs, even for a null communityInfo, and the method then returns early.
     * The platform code selects the EwSDK call, and any code not listed opens Facebook.
     */
    @Override
    public void openCommunity(Activity activity, CommunityInfo communityInfo) {
        super.openCommunity(activity, communityInfo);
        if (communityInfo == null) {
            return;
        }
        switch (communityInfo.getPlatform()) {
            case 2: {
                EwSDK.openTwitter(activity);
                break;
            }
            case 3: {
                EwSDK.openNaver(activity);
                break;
            }
            case 4: {
                EwSDK.openLINE(activity);
                break;
            }
            case 5: {
                EwSDK.openDiscord(activity);
                break;
            }
            // Same EwSDK call as launchCafe, here passed the activity as its context.
            case 6: {
                EwSDK.launchCafe(activity);
                break;
            }
            // The sub-action is read from the extend map, which must be non-null and hold String
            // values, because the casts would fail otherwise. A missing or empty func, or
            // "startHome", opens the home page; an unknown func does nothing.
            case 7: {
                String func = communityInfo.getExtendMap().get("func");
                if (TextUtils.isEmpty(func) || TextUtils.equals(func, "startHome")) {
                    EwSDK.launchNaverGame(activity);
                } else if (TextUtils.equals(func, "startSorry")) {
                    EwSDK.naverGameStartSorry(activity);
                } else if (TextUtils.equals(func, "startBoard")) {
                    // A missing boardId is passed to NumberUtil with 0 as the default, so EwSDK
                    // then gets board 0.
                    int boardId = NumberUtil.parseInt(communityInfo.getExtendMap().get("boardId"), 0);
                    EwSDK.naverGameStartBoard(activity, boardId);
                } else if (TextUtils.equals(func, "startFeed")) {
                    long feedId = NumberUtil.parseLong(communityInfo.getExtendMap().get("feedId"), 0L);
                    // Boolean.parseBoolean gives false for null and true only for "true" in any
                    // letter case, so a missing isTempFeedId means a non-temporary feed.
                    boolean isTempFeedId = Boolean.parseBoolean(communityInfo.getExtendMap().get("isTempFeedId"));
                    EwSDK.naverGameStartFeed(activity, feedId, isTempFeedId);
                }
                break;
            }
            default: {
                EwSDK.openFacebook(activity);
                break;
            }
        }
    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        super.openOfficial(activity, gameInfo);
        EwSDK.openOfficial(activity, createEwGameInfo(gameInfo));
    }

    /**
     * Passes the share config's platform, type, URL and image to EwSDK, and turns its three
     * outcomes into BChannel's share callbacks.
     */
    private void share(Activity activity, ShareConfig shareConfig, final ChannelShareListener channelShareListener) {
        int platForm = shareConfig.getPlatform();
        EwSDK.share(activity, platForm, shareConfig.getType(), shareConfig.getShareUrl(), shareConfig.getShareImage(), new ShareListener() {
            @Override
            public void onSuccess() {
                callbackShareSuccess(channelShareListener);
            }

            @Override
            public void onCancel() {
                callbackShareCanceled(channelShareListener);
            }

            @Override
            public void onFail(String msg) {
                callbackShareFailed(channelShareListener, msg);
            }

        });
    }

    /**
     * A null shareConfig counts as a cancel, not a failure, after the base hook runs, so the
     * listener always gets exactly one outcome.
     */
    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, final ChannelShareListener channelShareListener) {
        super.doShare(activity, shareConfig, channelShareListener);
        if (shareConfig == null) {
            callbackShareCanceled(channelShareListener);
            return;
        }
        share(activity, shareConfig, channelShareListener);
    }

    /**
     * The channel's app key is passed as EwSDK's sign key. getPrivacyConfig() is read without a
     * null check, so callers must always supply a privacy config.
     */
    private static InitConfig createInitConfig(ChannelInitConfig channelInitConfig) {
        InitConfig initConfig = new InitConfig();
        initConfig.setAppId(channelInitConfig.getAppId());
        initConfig.setSignKey(channelInitConfig.getAppKey());
        initConfig.setPacketId(channelInitConfig.getPacketId());
        initConfig.setDebug(channelInitConfig.isDebug());
        initConfig.setBizCenter(channelInitConfig.getBizCenter());
        initConfig.setCpAreaId(channelInitConfig.getCpAreaId());
        initConfig.setGameAreaId(channelInitConfig.getGameAreaId());
        PrivacyData privacyData = new PrivacyData();
        privacyData.setVersion(channelInitConfig.getPrivacyConfig().getDisplayType());
        privacyData.setContent(channelInitConfig.getPrivacyConfig().getContent());
        initConfig.setPrivacyData(privacyData);
        return initConfig;
    }

    /**
     * Returns null for null input, so callers can pass optional game info through. Otherwise it
     * copies the nine role and server fields one for one.
     */
    private EwGameInfo createEwGameInfo(GameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }
        EwGameInfo ewGameInfo = new EwGameInfo();
        ewGameInfo.setServerId(gameInfo.getServerId());
        ewGameInfo.setServerName(gameInfo.getServerName());
        ewGameInfo.setRoleId(gameInfo.getRoleId());
        ewGameInfo.setRoleName(gameInfo.getRoleName());
        ewGameInfo.setRoleLevel(gameInfo.getRoleLevel());
        ewGameInfo.setVipLevel(gameInfo.getVipLevel());
        ewGameInfo.setProperties(gameInfo.getProperties());
        ewGameInfo.setCombatValue(gameInfo.getCombatValue());
        ewGameInfo.setGameVersion(gameInfo.getGameVersion());
        return ewGameInfo;
    }

    /**
     * The RoleInfo version of the same mapping; the only difference is that VIP level comes from
     * getRoleVipLevel.
     */
    private EwGameInfo createEwGameInfo(RoleInfo roleInfo) {
        if (roleInfo == null) {
            return null;
        }
        EwGameInfo ewGameInfo = new EwGameInfo();
        ewGameInfo.setServerId(roleInfo.getServerId());
        ewGameInfo.setServerName(roleInfo.getServerName());
        ewGameInfo.setRoleId(roleInfo.getRoleId());
        ewGameInfo.setRoleName(roleInfo.getRoleName());
        ewGameInfo.setRoleLevel(roleInfo.getRoleLevel());
        ewGameInfo.setVipLevel(roleInfo.getRoleVipLevel());
        ewGameInfo.setProperties(roleInfo.getProperties());
        ewGameInfo.setCombatValue(roleInfo.getCombatValue());
        ewGameInfo.setGameVersion(roleInfo.getGameVersion());
        return ewGameInfo;
    }
}
