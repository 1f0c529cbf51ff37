/*
 * Declares a social login, sharing and event-logging client. login hands FacebookUserData back
 * through a Callback and share reports through a ShareListener. The remaining methods log app,
 * game and purchase events, most of them with a Context, and purchase values are passed as
 * Strings.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IFacebookClient {

    String getVersion();

    void init();

    void login(@NonNull Activity activity, boolean autoLogin, boolean isFast, @NonNull Callback<FacebookUserData> cb);

    /**
     * shareUrl may be null, while imgBytes carries no nullness annotation.
     */
    void share(@NonNull Activity activity, int shareType, @Nullable String shareUrl, byte[] imgBytes, @NonNull ShareListener listener);

    /**
     * Takes the request code, result code and Intent that Activity.onActivityResult receives, plus
     * a Context, and answers with a boolean.
     */
    boolean onActivityResult(Context ctx, int requestCode, int resultCode, Intent data);

    void onLoginGame(Context ctx);

    void onPurchaseStart(Context ctx, String payType, String currency, String value, String contentId, String contentType);

    void onPurchaseSuccess(Context ctx, String payType, String currency, String value, String contentId, String contentType, String extra, String event);

    void onGetOrderSuccess(Context ctx, String payType, String currency, String value, String contentId, String contentType, String extra);

    void onRoleCreate();

    void onSignUp(Context ctx, String roleId);

    void onAppOpen(Context ctx);

    void onTutorialCompleted(Context ctx, String tutorialIndex);

    void onLevelUp(Context context, String userId);

    void onEvent(Context ctx, String eventName);

    void onOtherEvent(String subChannel, Bundle param);

}
