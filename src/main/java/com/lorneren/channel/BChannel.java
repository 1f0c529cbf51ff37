/*
 * Gives every IChannel method a default, so a concrete channel must supply only the four abstract
 * inner calls and getGoogleArea, then override what it supports. Unsupported calls with a callback
 * answer through callbackFail, while the lifecycle and most action methods do nothing. The login
 * listener is the only instance state: doLogin stores it and callbackSwitchAccount reads it, so a
 * subclass that overrides doLogin must call super.doLogin for account switches to be reported.
 * Results go back through the protected helpers, each of which funnels through post.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import com.lorneren.channel.open.IChannel;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.util.SuperLog;

import java.util.List;
import java.util.Map;

/**
 * Base of a channel (the inner SDK behind Core): the IChannel calls a channel may leave out, the
 * hooks a channel's methods call first, and the callbacks that hand the channel's answers back to
 * Core on the UI thread (a null listener is skipped).
 */
public abstract class BChannel implements IChannel {
    /**
     * Built through ChannelLogUtils, so the tag gets the same SuperLog.prefixTag prefix as other
     * SDK tags.
     */
    private static final String TAG = ChannelLogUtils.makeLogTag("BChannel");

    /** The listener of the last login; account switches arrive later through it. */
    private ChannelLoginListener loginListener;

    /**
     * Both public loadAdVideo overloads land here. The one without an id passes null, so an
     * implementation must handle a null adId.
     */
    protected abstract void loadAdVideoInner(Activity activity, String adId);

    /**
     * Both playAdVideo overloads land here. The one without an id passes null, and the listener is
     * passed on unchanged.
     */
    protected abstract void playAdVideoInner(Activity activity, String adId, PlayAdVideoListener listener);

    /**
     * Reached from doQueryProductList. An implementation can answer through
     * callbackQueryProductListFinished.
     */
    protected abstract void queryProductList(Activity activity, Map<String, Integer> productMap, ProductQueringListener listener);

    /**
     * Called by gotoReview with the force flag as given. The three review helpers below can report
     * the user's choice.
     */
    protected abstract void gotoReviewInner(Activity activity, boolean isForce, ReviewListener listener);

    /** The store area the channel buys in (sent as gpArea). */
    public abstract String getGoogleArea();

    // IChannel calls a channel may leave out

    @Override
    public void doGetServerInfo(Activity activity, SuperCallback<ServerInfo> callback) {
        // Fails at once with a fixed message instead of leaving the callback waiting. A null
        // callback means nothing is posted.
        callbackFail(callback, "server info is not supported");
    }

    @Override
    public String getCurrentZone() {
        // Returns an empty string rather than null, so callers can use the result without a null
        // check.
        return "";
    }

    @Override
    public void switchZone(Activity activity, String zoneId, SuperCallback<Void> callback) {
        // zoneId is ignored, and the failure reaches the callback on the UI thread.
        callbackFail(callback, "zones are not supported");
    }

    @Override
    public boolean hasUserCenter(Context context) {
        // Reports a user center as present by default, unlike hasSwitchAccount, which reports
        // none.
        return true;
    }

    @Override
    public boolean isCpChannel() {
        return false;
    }

    @Override
    public void doQueryProductList(Activity activity, Map<String, Integer> productMap, ProductQueringListener callback) {
        // Forwards the map and listener unchanged to queryProductList, so the answer comes from
        // the subclass.
        queryProductList(activity, productMap, callback);
    }

    @Override
    public void loadAdVideo(Activity activity) {
        // Passing null leaves the choice of ad to whatever the subclass does with no id.
        loadAdVideoInner(activity, null);
    }

    @Override
    public void loadAdVideo(Activity activity, String adId) {
        loadAdVideoInner(activity, adId);
    }

    @Override
    public void playAdVideo(Activity activity, PlayAdVideoListener listener) {
        playAdVideoInner(activity, null, listener);
    }

    @Override
    public void playAdVideo(Activity activity, String adId, PlayAdVideoListener listener) {
        playAdVideoInner(activity, adId, listener);
    }

    @Override
    public void onAppCreate(Context context) {
        // Only logs, so a channel with app-level setup must override this.
        SuperLog.debug(TAG, "onAppCreate");
    }

    /**
     * Does nothing and never calls the listener, so a caller waiting on it gets no answer unless
     * the channel overrides this.
     */
    @Override
    public void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
    }

    @Override
    public void gotoReview(Activity activity, boolean force, ReviewListener listener) {
        gotoReviewInner(activity, force, listener);
    }

    // Hooks: a channel's method calls these first.

    @Override
    public void doInit(Activity activity, ChannelInitConfig config, ChannelInitListener listener) {
        // Logs the config and leaves the listener alone. The subclass reports the outcome through
        // callbackInitSuccess or callbackInitFailed.
        SuperLog.debug(TAG, "doInit: " + config);
    }

    @Override
    public void doLogin(Activity activity, ChannelLoginListener listener) {
        // Each login replaces the stored listener, so switches go to the latest login's listener.
        // A subclass that skips this call leaves callbackSwitchAccount with no listener, or with
        // an older one.
        loginListener = listener;
    }

    @Override
    public void doSwitchAccount(Activity activity) {
    }

    @Override
    public void doPay(Activity activity, ChannelPayConfig config, ChannelPayListener listener) {
    }

    @Override
    public void doShare(Activity activity, ShareConfig config, ChannelShareListener listener) {
    }

    @Override
    public void doExit(Activity activity, ChannelExitListener listener) {
    }

    @Override
    public void doCollectInfo(Activity activity, CollectInfo info) {
    }

    @Override
    public void doEnterUserCenter(Activity activity, GameInfo info) {
    }

    @Override
    public void doGetCustomService(Activity activity, GameInfo info) {
    }

    @Override
    public boolean hasSwitchAccount(Context context) {
        // False by default, so callers see no account switching until a channel overrides this.
        return false;
    }

    @Override
    public void bindTwitter(Activity activity, Callback<Void> callback) {
    }

    @Override
    public void changeLanguage(Activity activity, int language) {
    }

    @Override
    public void loadRewardedAd(Activity activity, int adType, String adId, String scene, ChannelAdListener listener) {
    }

    @Override
    public void showRewardedAd(Activity activity, int adType, String adId, String scene, ChannelAdListener listener) {
    }

    @Override
    public void openCommunity(Activity activity, CommunityInfo info) {
    }

    @Override
    public void openOfficial(Activity activity, GameInfo info) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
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
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    // Callbacks to Core, on the UI thread

    private static void post(Object listener, Runnable runnable) {
        // A null listener turns every callback helper into a no-op. The check runs on the calling
        // thread, before anything is handed on.
        if (listener != null) {
            // Handed to SdkUtils.runOnUiThread, so the listener runs on the UI thread whichever
            // thread the channel answers from.
            SdkUtils.runOnUiThread(runnable);
        }
    }

    protected void callbackInitSuccess(ChannelInitListener listener, ChannelInitResult result) {
        // The lambda captures listener and result as they are now. A null result is passed on as
        // is.
        post(listener, () -> listener.onSuccess(result));
    }

    protected void callbackInitFailed(ChannelInitListener listener, String msg) {
        post(listener, () -> listener.onFailed(msg));
    }

    protected void callbackLoginSuccess(ChannelLoginListener listener, ChannelUserInfo userInfo) {
        post(listener, () -> listener.onSuccess(userInfo));
    }

    protected void callbackLoginFailed(ChannelLoginListener listener, String msg) {
        post(listener, () -> listener.onFailed(msg));
    }

    protected void callbackLoginCanceled(ChannelLoginListener listener) {
        post(listener, () -> listener.onCancel());
    }

    /** The user left the account from the channel's screens: told to the last login's listener. */
    protected void callbackSwitchAccount() {
        // Reads the field once into a local, so the null check in post and the later call on the
        // UI thread use the same listener even if a new login replaces it in between.
        ChannelLoginListener listener = loginListener;
        post(listener, () -> listener.onSwitchAccount());
    }

    protected void callbackSwitchAccountSuccess(ChannelLoginListener listener, ChannelUserInfo userInfo) {
        post(listener, () -> listener.onSwitchAccountSuccess(userInfo));
    }

    protected void callbackPaySuccess(ChannelPayListener listener, ChannelPayResult result) {
        post(listener, () -> listener.onSuccess(result));
    }

    protected void callbackPayFailed(ChannelPayListener listener, String msg) {
        post(listener, () -> listener.onFail(msg));
    }

    protected void callbackPayCanceled(ChannelPayListener listener) {
        post(listener, () -> listener.onCancel());
    }

    protected void callbackExitGame(ChannelExitListener listener) {
        post(listener, () -> listener.onExitGame());
    }

    /** A null list means the store query failed. */
    protected void callbackQueryProductListFinished(ProductQueringListener listener, List<ProductInfo> products) {
        post(listener, () -> listener.onQueryFinished(products));
    }

    protected <T> void callbackSuccess(SuperCallback<T> callback, T result) {
        // The result may be null, as with the Void callbacks, and is handed over unchanged.
        post(callback, () -> callback.onSuccess(result));
    }

    protected void callbackFail(SuperCallback<?> callback, String msg) {
        // The unsupported defaults above use this. msg is passed to onFail as given.
        post(callback, () -> callback.onFail(msg));
    }

    protected <T> void callbackResult(SimpleCallback<T> callback, T result) {
        post(callback, () -> callback.callback(result));
    }

    protected void callbackReview(ReviewListener listener) {
        post(listener, () -> listener.onClickReview());
    }

    protected void callbackReviewNextTime(ReviewListener listener) {
        post(listener, () -> listener.onClickNextTime());
    }

    protected void callbackReviewRefuse(ReviewListener listener) {
        post(listener, () -> listener.onClickRefused());
    }

    protected void callbackShareSuccess(ChannelShareListener listener) {
        post(listener, () -> listener.onSuccess());
    }

    protected void callbackShareFailed(ChannelShareListener listener, String msg) {
        post(listener, () -> listener.onFail(msg));
    }

    protected void callbackShareCanceled(ChannelShareListener listener) {
        post(listener, () -> listener.onCancel());
    }
}
