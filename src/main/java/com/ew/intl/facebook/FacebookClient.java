/*
 * Bridges the module's Facebook interface onto the Facebook Android SDK for login, sharing and
 * app-event analytics. One lazily created instance holds a single CallbackManager that login and
 * both share dialogs register on, so the host must forward onActivityResult for any of their
 * callbacks to fire. Login runs from login through registerLoginCallback to the SDK result, then
 * fillUserData and a Graph "me" request, and finally reaches the caller's callback. Each analytics
 * hook builds a Bundle and passes it to logEvent or logPurchase, which log it through one shared
 * AppEventsLogger and mirror the same data to BDReportHelper tagged "facebook".
 */
package com.ew.intl.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ew.intl.open.BDReportHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.open.FacebookUserData;
import com.ew.intl.open.IFacebookClient;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.ShareData;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.SimpleCallback;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookClient implements IFacebookClient {

  private static final String TAG = Logger.makeLogTag("FacebookClient");

  /**
   * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
   * non-null reference also sees a fully constructed object.
   */
  private static volatile FacebookClient instance;

  /**
   * Only this read permission is requested; the Graph "me" request in requestAccountInfo reads the
   * user's name under it.
   */
  private static final String[] FACEBOOK_PERMISSIONS = new String[]{"public_profile"};

  /**
   * Created on first use by getLogger with whatever context is passed then; contexts passed on
   * later calls are ignored.
   */
  private AppEventsLogger logger;

  /**
   * Shared by login and both share paths, so every dialog result must come back through
   * onActivityResult on this same object.
   */
  private CallbackManager callbackManager;

  private FacebookClient() {
  }

  /**
   * The first null check skips the lock once the instance exists; the second, inside the lock,
   * stops two threads that both passed the first check from each creating one.
   */
  public static FacebookClient getInstance() {
    if (instance == null) {
      synchronized (FacebookClient.class) {
        if (instance == null) {
          instance = new FacebookClient();
        }
      }
    }
    return instance;
  }

  @Override
  public String getVersion() {
    return FacebookSdk.getSdkVersion();
  }

  @Override
  public void init() {
    Logger.d(TAG, "init");
  }

  /**
   * Completes only through onSuccess; the callback's onError is never called from here, and the
   * name is "" when the Graph response carried no JSON.
   */
  private void fillUserData(AccessToken accessToken, final Callback<FacebookUserData> callback) {
    requestAccountInfo(ModuleHelper.getContext(), accessToken, name -> {
      FacebookUserData data = new FacebookUserData();
      data.setUserId(accessToken.getUserId());
      data.setToken(accessToken.getToken());
      data.setName(name);
      if (callback != null) {
        callback.onSuccess(data);
      }

    });
  }

  @Override
  public void login(Activity activity, boolean isChange, boolean isBind,
      Callback<FacebookUserData> callback) {
    // Registered again on each login call, before login starts, so the handler is in place when
    // the SDK result arrives; it turns the token into user data and posts both outcomes to the UI
    // thread.
    registerLoginCallback(activity, isBind, new Callback<AccessToken>() {
      @Override
      public void onSuccess(AccessToken accessToken) {
        fillUserData(accessToken, new Callback<FacebookUserData>() {
          @Override
          public void onSuccess(FacebookUserData variable) {
            if (callback != null) {
              ModuleHelper.runOnUiThread(() -> callback.onSuccess(variable));
            }
          }

          @Override
          public void onError(ExError error) {
            if (callback != null) {
              ModuleHelper.runOnUiThread(() -> callback.onError(error));
            }
          }
        });
      }

      @Override
      public void onError(ExError error) {
        if (callback != null) {
          ModuleHelper.runOnUiThread(() -> callback.onError(error));
        }
      }
    });

    // When the account is not being switched, a cached unexpired token skips the login UI
    // entirely; on this path the caller's callback goes straight to fillUserData and is not
    // re-posted to the UI thread as in the registered handler.
    if (!isChange) {
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      if (accessToken != null && !accessToken.isExpired()) {
        fillUserData(accessToken, callback);
        return;
      }
    } else {
      if (Logger.isLogEnabled()) {
        Logger.d(TAG, "Facebook logout ...");
      }
      // Logging out first makes logInWithReadPermissions prompt for an account instead of reusing
      // the current session.
      LoginManager.getInstance().logOut();
    }

    // The result comes back through onActivityResult, the callback manager and the handler
    // registered above.
    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FACEBOOK_PERMISSIONS));
  }

  @Override
  public void share(Activity activity, int type, String url, byte[] imageData,
      ShareListener shareListener) {
    // A non-empty url wins over image bytes, and only when both are absent is content fetched by
    // type; for example url "" with a 3-byte array goes to sharePhoto.
    if (!TextUtils.isEmpty(url)) {
      shareImageUrl(activity, url, shareListener);
    } else if (imageData != null && imageData.length > 0) {
      sharePhoto(activity, imageData, shareListener);
    } else {
      shareDefault(activity, type, shareListener);
    }
  }

  @Override
  public boolean onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onActivityResult");
    }
    // The return value tells the caller whether the SDK consumed this activity result.
    return getCallbackManager().onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Created on first call by whichever path needs it first; later calls reuse it.
   */
  private CallbackManager getCallbackManager() {
    if (callbackManager == null) {
      callbackManager = CallbackManager.Factory.create();
    }
    return callbackManager;
  }

  /**
   * Maps SDK outcomes to ExError codes chosen by isBind; on error the message is the exception's
   * toString when one is given, otherwise a localized string.
   */
  private void registerLoginCallback(final Context context, final boolean isBind,
      final Callback<AccessToken> callback) {
    LoginManager.getInstance().registerCallback(getCallbackManager(),
        new FacebookCallback<LoginResult>() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            if (Logger.isLogEnabled()) {
              Logger.d(TAG, "loginFacebook onSuccess");
            }
            if (callback != null) {
              callback.onSuccess(loginResult.getAccessToken());
            }
          }

          @Override
          public void onCancel() {
            if (Logger.isLogEnabled()) {
              Logger.w(TAG, "loginFacebook onCancel");
            }
            if (callback != null) {
              callback.onError(
                  isBind ? new ExError(10032,
                      ModuleHelper.getString("ew_bind_cancel"))
                      : new ExError(10001,
                          ModuleHelper.getString("ew_error_login_cancel")));
            }
          }

          @Override
          public void onError(FacebookException error) {
            if (Logger.isLogEnabled()) {
              Logger.w(TAG, "loginFacebook onError: ", error);
            }
            if (callback != null) {
              callback.onError(isBind ? new ExError(10032,
                  error == null ? ModuleHelper.getString("ew_bind_fail") : error.toString())
                  : new ExError(10002,
                      error == null ? ModuleHelper.getString("ew_error_login_fail")
                          : error.toString()));
            }
          }
        });
  }

  /**
   * Has effect only when logging is enabled, where it prints the APK signing SHA-1 in Base64.
   */
  private void checkFbSign(Context ctx) {
    if (!Logger.isLogEnabled()) {
      return;
    }

    Logger.d(TAG, "checkFbSign: " + ModuleHelper.getApkSignSHA1ToBase64());
  }

  @Override
  public void onAppOpen(Context context) {
    checkFbSign(context);
  }

  @Override
  public void onEvent(Context context, String event) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onEvent: " + event);
    }
    logEvent(context, event, null, null);
  }

  private String getOpenId() {
    return ModuleHelper.getOpenId();
  }

  /**
   * A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe; the
   * result uses the default locale and time zone and is 19 characters long.
   */
  private static String getCurrentDateStr() {
    SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    return yyyyMMddHHmmss.format(new Date());
  }

  /**
   * Whenever response is non-null it is invoked, even when the request failed and jsonObject is
   * null, so callers then see an empty name rather than an error.
   */
  private void requestAccountInfo(Context context, AccessToken accessToken,
      final SimpleCallback<String> response) {
    final GraphRequest request =
        GraphRequest.newMeRequest(accessToken, (jsonObject, graphResponse) -> {
          if (Logger.isLogEnabled()) {
            Logger.d(TAG, "requestAccountInfo onCompleted: json:%s", jsonObject);
          }
          String name = "";
          if (jsonObject != null) {
            name = jsonObject.optString("name", "");
          }
          if (response != null) {
            response.callback(name);
          }
        });
    request.executeAsync();
  }

  /**
   * A null activity returns without notifying the listener; without a login the user gets a toast
   * and the listener gets onFail.
   */
  private void shareImageUrl(Activity activity, String url, final ShareListener shareListener) {
    if (activity == null) {
      return;
    }
    if (!ModuleHelper.hasLogin()) {
      final String msg = ModuleHelper.getString("ew_error_not_login");
      ModuleHelper.showToast(msg);
      if (shareListener != null) {
        ModuleHelper.runOnUiThread(() -> shareListener.onFail(msg));
      }
      return;
    }
    shareInner(activity, url, shareListener);
  }

  private void shareDefault(Activity activity, int type, final ShareListener shareListener) {
    if (activity == null) {
      return;
    }
    if (!ModuleHelper.hasLogin()) {
      final String msg = ModuleHelper.getString("ew_error_not_login");
      ModuleHelper.showToast(msg);
      if (shareListener != null) {
        ModuleHelper.runOnUiThread(() -> shareListener.onFail(msg));
      }
      return;
    }

    // The loading indicator shown here is hidden in both the success and error branches.
    ModuleHelper.showLoading(activity);
    ModuleHelper.getShareContent(type, new Callback<ShareData>() {
      @Override
      public void onSuccess(ShareData data) {
        if (Logger.isLogEnabled()) {
          Logger.d(TAG, "onSuccess() called with: data = [" + data + "]");
        }
        ModuleHelper.hideLoading();
        // shareInner runs on the UI thread here, after the share content has been fetched.
        ModuleHelper.runOnUiThread(() -> shareInner(activity, data.getUrl(), shareListener));
      }

      @Override
      public void onError(ExError error) {
        if (Logger.isLogEnabled()) {
          Logger.w(TAG, "onError: error: " + error);
        }
        ModuleHelper.hideLoading();
        ModuleHelper.runOnUiThread(() -> {
          // Falls back to the ErrorCode lookup when the error carries no message; the listener
          // only receives onFail once the dialog's button dismisses it.
          final String msg =
              TextUtils.isEmpty(error.getMsg()) ? ErrorCode.getErrorMsg(activity, error.getCode())
                  : error.getMsg();
          error.setTraceId("fm22947");
          ModuleHelper.showOneBtnErrorDialog(activity,
              error, (dialog, which) -> {
                dialog.dismiss();
                if (shareListener != null) {
                  shareListener.onFail(msg);
                }
              });
        });
      }
    });
  }

  /**
   * Each call builds a new ShareDialog on the shared callback manager; when link content cannot be
   * shown nothing is displayed and the listener is never notified.
   */
  private void shareInner(Activity activity, String url, final ShareListener shareListener) {
    ShareDialog shareDialog = new ShareDialog(activity);
    shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
      @Override
      public void onSuccess(Sharer.Result result) {
        if (Logger.isLogEnabled()) {
          Logger.d(TAG, "shareInner onSuccess() called with: result = [" + result + "]");
        }
        if (shareListener != null) {
          ModuleHelper.runOnUiThread(shareListener::onSuccess);
        }
      }

      @Override
      public void onCancel() {
        if (Logger.isLogEnabled()) {
          Logger.d(TAG, "onCancel");
        }
        if (shareListener != null) {
          ModuleHelper.runOnUiThread(shareListener::onCancel);
        }
      }

      @Override
      public void onError(FacebookException error) {
        if (Logger.isLogEnabled()) {
          Logger.w(TAG, "onError: ", error);
        }
        if (shareListener != null) {
          ModuleHelper.runOnUiThread(() -> shareListener.onFail(error.getMessage()));
        }
      }
    });
    if (ShareDialog.canShow(ShareLinkContent.class)) {
      ShareLinkContent content =
          new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
      ModuleHelper.runOnUiThread(() -> shareDialog.show(content));
    }
  }

  /**
   * The isRecycled check keeps a second call from recycling the same bitmap again.
   */
  private void recycleBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  private void sharePhoto(Activity activity, byte[] imageData,
      final ShareListener shareListener) {
    // decodeByteArray returns null for bytes it cannot decode, which the next check reports as a
    // failure.
    final Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    if (shareListener != null) {
      if (bitmap == null) {
        ModuleHelper.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            shareListener.onFail("Can not parse imageBytes");
          }
        });
        return;
      }
      final long width = bitmap.getWidth();
      final long height = bitmap.getHeight();
      // Rejects bitmaps smaller than 10 pixels in either dimension; for example an 8x200 image
      // fails.
      if (width < 10 || height < 10) {
        ModuleHelper.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            shareListener.onFail("Is not normal bitmap");
          }
        });
        return;
      }
    }

    ShareDialog shareDialog = new ShareDialog(activity);
    shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
      @Override
      public void onSuccess(Sharer.Result result) {
        if (Logger.isLogEnabled()) {
          Logger.d(TAG, "sharePhoto onSuccess() called with: result = [" + result + "]");
        }
        // The bitmap is recycled on success, cancel and error alike, once the dialog has finished
        // with it.
        recycleBitmap(bitmap);
        if (shareListener != null) {
          ModuleHelper.runOnUiThread(shareListener::onSuccess);
        }
      }

      @Override
      public void onCancel() {
        if (Logger.isLogEnabled()) {
          Logger.d(TAG, "onCancel");
        }
        recycleBitmap(bitmap);
        if (shareListener != null) {
          ModuleHelper.runOnUiThread(shareListener::onCancel);
        }
      }

      @Override
      public void onError(FacebookException error) {
        if (Logger.isLogEnabled()) {
          Logger.w(TAG, "onError: ", error);
        }
        recycleBitmap(bitmap);
        if (shareListener != null) {
          ModuleHelper.runOnUiThread(() -> shareListener.onFail(error.getMessage()));
        }
      }
    });

    final SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
    SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
    // Shown on the calling thread, unlike shareInner, which posts show to the UI thread.
    shareDialog.show(content);
  }

  private AppEventsLogger getLogger(Context ctx) {
    if (logger == null) {
      logger = AppEventsLogger.newLogger(ctx);
    }
    return logger;
  }

  private void reportLogEventToBD(String event, String orderId, String value, String currency,
      String params) {
    BDReportHelper.reportChannelLog(event, orderId, value, currency, params, "facebook");
  }

  /**
   * Picks one of four AppEventsLogger overloads by which of params and value are null, and builds
   * params_str to mirror what was sent: "" for neither, the bundle's JSON, the value's string, or
   * an object holding valueToSum and parameters; for example value 4.99 with no bundle yields
   * "4.99".
   */
  private void logEvent(Context ctx, String event, Bundle params, Double value) {
    JSONObject pBundle = new JSONObject();
    if (params != null) {
      try {
        // A JSONException stops copying at the failing key, leaving earlier entries in pBundle.
        for (String key : params.keySet()) {
          pBundle.put(key, params.get(key));
        }
      } catch (JSONException e) {
      }
    }

    String params_str = "";
    if (value == null && params == null) {
      getLogger(ctx).logEvent(event);
    } else if (value == null) {
      getLogger(ctx).logEvent(event, params);
      params_str = pBundle.toString();
    } else if (params == null) {
      getLogger(ctx).logEvent(event, value);
      params_str = value.toString();
    } else {
      getLogger(ctx).logEvent(event, value, params);
      JSONObject pObject = new JSONObject();
      try {
        pObject.put("valueToSum", value);
        pObject.put("parameters", pBundle);
      } catch (JSONException e) {

      }
      params_str = pObject.toString();
    }

    // Order id and currency for the report come from the fb_order_id and fb_currency bundle keys,
    // or "" when absent.
    reportLogEventToBD(event, params == null ? "" : params.getString("fb_order_id", ""),
            value == null ? "" : value.toString(), params == null ? "" : params.getString("fb_currency", ""), params_str);
  }

  /**
   * new BigDecimal throws on a non-numeric price and Currency.getInstance throws on an unknown
   * code, both before anything is logged or reported; for example "4.99" with "USD" is accepted.
   */
  private void logPurchase(Context ctx, String orderId, String price, String currency,
      Bundle params) {
    if (params == null) {
      getLogger(ctx).logPurchase(new BigDecimal(price), Currency.getInstance(currency));
    } else {
      getLogger(ctx)
          .logPurchase(new BigDecimal(price), Currency.getInstance(currency), params);
    }
    JSONObject pBundle = new JSONObject();
    if (params != null) {
      try {
        for (String key : params.keySet()) {
          pBundle.put(key, params.get(key));
        }
      } catch (JSONException e) {
      }
    }

    JSONObject pObject = new JSONObject();
    try {
      pObject.put("purchaseAmount", price);
      pObject.put("currency", currency);
      pObject.put("parameters", pBundle);
    } catch (JSONException e) {

    }
    reportLogEventToBD("fb_mobile_purchase", orderId, price,
            currency, pObject.toString());
  }

  /**
   * 充值开始时
   */
  @Override
  public void onPurchaseStart(Context context, String money, String currency, String productId,
      String productName, String thirdOrderId) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG,
          "onPurchaseStart: ctx: " + context + ", price: " + money + ", currency: " + currency
              + ", productId: " + productId + ", productName: " + productName + ", cpOrder: "
              + thirdOrderId);
    }
    // An unparsable amount ends the method with nothing logged; for example "4,99" throws and
    // returns here.
    double value = 0;
    try {
      value = Double.parseDouble(money);
    } catch (Exception e) {
      return;
    }

    // 上报添加购物车事件
    Bundle bundle = new Bundle();
    bundle.putString("OPEN_ID", getOpenId());
    bundle.putString("fb_order_id", thirdOrderId);
    bundle.putString("fb_content", productName == null ? productId
        : productName);
    bundle.putString("fb_content_id", productId);
    bundle.putString("fb_content_type",
        "product");
    bundle.putString("fb_currency", currency);
    String currentDateStr = getCurrentDateStr();
    bundle.putString("TIME", currentDateStr);
    // Both bundle and value are non-null here, so logEvent takes its last branch and the report
    // carries valueToSum together with the parameters.
    logEvent(context, "fb_mobile_add_to_cart", bundle,value);
  }

  /**
   * 充值成功时（不做处理，使用方法{@link #onPurchaseSuccess(Context, String, String, String, String, String, String, String)}）
   */
  @Override
  public void onGetOrderSuccess(Context context, String money, String currencySymbol,
      String orderSequence, String productId1, String productName, String orderTime) {
  }

  /**
   * 充值成功时
   */
  @Override
  public void onPurchaseSuccess(Context context, String money, String currency, String productId,
      String productName, String thirdOrderId, String sdkOrderId, String output) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG,
          "onPurchaseSuccess: ctx: " + context + ", price: " + money + ", currency: " + currency
              + ", productId: " + productId + ", productName: " + productName + ", sdkOrder: "
              + thirdOrderId + ", thirdOrder: " + sdkOrderId + ", time: " + output);
    }

    // Unlike the other events this bundle gets no OPEN_ID or TIME, and thirdOrderId becomes the
    // reported order id.
    Bundle bundle = new Bundle();
    bundle.putString("fb_content", productName == null ? productId
        : productName);
    bundle.putString("fb_content_id", productId);
    bundle.putString("fb_content_type",
        "inapp");
    logPurchase(context, thirdOrderId, money, currency, bundle);
  }

  /**
   * 创角调用
   */
  @Override
  public void onRoleCreate() {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onRoleCreate");
    }

    Bundle bundle = new Bundle();
    bundle.putString("OPEN_ID", getOpenId());
    String currentDateStr = getCurrentDateStr();
    bundle.putString("TIME", currentDateStr);
    // Uses the module's context, because this hook receives none.
    logEvent(ModuleHelper.getContext(), "fb_role_creation", bundle,null);
  }

  /**
   * 进入游戏时
   */
  @Override
  public void onLoginGame(Context context) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onLoginGame: ctx: " + context);
    }
    Bundle bundle = new Bundle();
    bundle.putString("OPEN_ID", getOpenId());
    String currentDateStr = getCurrentDateStr();
    bundle.putString("TIME", currentDateStr);
    // 进入游戏默认添加登录事件
    logEvent(context, "fb_mobile_login", bundle, null);
  }

  /**
   * 玩家升级时
   */
  @Override
  public void onLevelUp(Context context, String level) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onLevelUp: " + level);
    }
    // An empty level logs nothing; otherwise the event name is built from it, so "5" becomes
    // "fb_level_5".
    if (TextUtils.isEmpty(level)) {
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putString("OPEN_ID", getOpenId());
    String currentDateStr = getCurrentDateStr();
    bundle.putString("TIME", currentDateStr);
    logEvent(context, "fb_level_" + level, bundle, null);
  }

  /**
   * 完成注册时
   */
  @Override
  public void onSignUp(Context context, String regType) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onSignUp: " + regType);
    }
    Bundle bundle = new Bundle();
    bundle.putString("OPEN_ID", getOpenId());
    String currentDateStr = getCurrentDateStr();
    bundle.putString("TIME", currentDateStr);
    bundle.putString("fb_registration_method", regType);
    // A fixed currency is put in the bundle, so the mirrored report always carries "USD" for this
    // event.
    bundle.putString("fb_currency", "USD");
    logEvent(context, "fb_mobile_complete_registration", bundle, null);
  }

  /**
   * 完成新手引导
   */
  @Override
  public void onTutorialCompleted(Context context, String content) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onTutorialCompleted content: " + content);
    }
    Bundle bundle = new Bundle();
    bundle.putString("OPEN_ID", getOpenId());
    String currentDateStr = getCurrentDateStr();
    bundle.putString("TIME", currentDateStr);
    bundle.putString("fb_content_id", content == null ? "" : content);
    logEvent(context, "fb_mobile_tutorial_completion", bundle, null);
  }

  /**
   * 其它自定义事件
   */
  @Override
  public void onOtherEvent(String key, Bundle params) {
    if (Logger.isLogEnabled()) {
      Logger.d(TAG, "onOtherEvent: event: " + key + ", bundle: " + params);
    }
    if (TextUtils.isEmpty(key)) {
      return;
    }
    // A caller's non-null bundle is written into directly, so OPEN_ID and TIME replace any values
    // it already held under those keys.
    if (params == null) {
      params = new Bundle();
    }
    params.putString("OPEN_ID", getOpenId());
    String currentDateStr = getCurrentDateStr();
    params.putString("TIME", currentDateStr);
    logEvent(ModuleHelper.getContext(), key, params, null);
  }
}
