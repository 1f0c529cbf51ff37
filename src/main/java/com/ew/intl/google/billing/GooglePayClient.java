/*
 * Runs in-app and subscription purchases through a Play Billing client held in a lazily created
 * singleton, which connects as soon as it is built and reconnects after a disconnect with a
 * doubling delay. A pay call stores its config and listener and first replays cached records and
 * unconsumed in-app purchases through server validation; the last of these steps looks up the
 * requested product. That product gets a platform order from ModuleHelper.doZF, and the billing
 * flow is launched with the user id and order number attached to the purchase. Results come back
 * through onPurchasesUpdated, which validates, consumes or acknowledges, and reports the matching
 * purchase to the stored GooglePayListener. Config, listener and currentSdkOrderNum are shared
 * across these asynchronous steps, so a second pay call replaces the state of the first.
 */
package com.ew.intl.google.billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.GoogleOrderValidationData;
import com.ew.intl.open.GooglePayInfo;
import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.PayErrorInfo;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.DecimalUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with its own BillingClient as both the purchase-update listener and the connection
 * listener, so setup, disconnect and purchase results all land in this instance.
 */
public class GooglePayClient implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * 调试日志标签.
     */
    static final String TAG = Logger.makeLogTag("GooglePayClient");

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile GooglePayClient instance = null;
    /**
     * The activity passed on first creation; later getInstance calls with another activity do not
     * replace it, and it is used to launch billing flows and to build error messages.
     */
    private final Activity activity;
    /**
     * Set by pay and read later by the asynchronous steps (queryCurrentProduct, generateSdkOrder,
     * onPurchasesUpdated, createPayResult); null until the first pay call.
     */
    private ZFConfig config;
    private GooglePayListener listener;

    /**
     * Built once in the constructor; the whole billing flow and the static helpers receive this
     * same client.
     */
    private final BillingClient client;
    /**
     * Order number returned by doZF for the pay in progress, used in error reports;
     * callbackSuccess and callbackFail reset it to the empty string.
     */
    private String currentSdkOrderNum = "";
    /**
     * Static so getCountryCode can read it without an instance; it stays empty until a billing
     * config query succeeds.
     */
    private static String countryCode = "";

    /**
     * Delay in seconds before the next reconnect attempt. The delay is read before the scheduled
     * task doubles it, so the first retry waits 1 s and leaves 2; later retries grow 4, 8, … up to
     * the 3600 cap, and onBillingSetupFinished resets it to 1.
     */
    private int nextRetrySeconds = 1;
    /**
     * True while a reconnect is scheduled, so repeated disconnect callbacks do not queue more
     * retries; cleared in onBillingSetupFinished.
     */
    private boolean isReconnecting = false;


    /**
     * Throws so the instance can only be made through the activity constructor inside getInstance.
     */
    private GooglePayClient() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private GooglePayClient(Activity activity) {
        this.activity = activity;

        // Pending one-time purchases are enabled, so a purchase that is not yet paid can still
        // reach onPurchasesUpdated and queryPurchasesAsync; the client is also asked to reconnect
        // its service on its own.
        client = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this)
                .enableBillingProgram(1)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build();
        // Connecting here means onBillingSetupFinished can replay records before any pay call; at
        // that point config is still null, so queryCurrentProduct at the end of that chain returns
        // without starting an order.
        client.startConnection(this);
    }

    /**
     * Lazy singleton; the activity matters only for the call that creates the instance.
     */
    public static GooglePayClient getInstance(Activity activity) {
        if (instance == null) {
            synchronized (GoogleBillingClient.class) {
                // Checked again under the lock so two threads that both saw null do not each build
                // a client.
                if (instance == null) {
                    instance = new GooglePayClient(activity);
                }
            }
        }
        return instance;
    }


    /**
     * Exposes the shared client so other code can use the same connection.
     */
    public BillingClient getBillingClient() {
        return this.client;
    }


    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Retry state is reset under the same lock used by onBillingServiceDisconnected, so a
        // disconnect that follows any setup result, even a failed one, can schedule a new retry
        // starting from 1 second.
        synchronized (this) {
            isReconnecting = false;
            nextRetrySeconds = 1;
        }

        // isResultOK also accepts ITEM_NOT_OWNED, so only other response codes stop the record
        // checks here.
        if (!isResultOK(billingResult)) {
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "onBillingSetupFinished: 初始化失败: response=%d, msg=",
                        billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
            // 设置失败, 不继续查询和订单信息
            return;
        }

        // 设置成功后同步信息
        checkOldVersionRecords(activity);

        // 检查未消耗订单
        checkUnConsumeProducts();

        // 请求配置信息
        queryUserBillingConfig();
    }

    /**
     * Invoked by the library when the service connection drops; it schedules at most one delayed
     * reconnect at a time.
     */
    @Override
    public void onBillingServiceDisconnected() {
        if (Logger.isLogEnabled()) {
            Logger.e(TAG, "onBillingServiceDisconnected");
        }

        // The test and the set of isReconnecting happen under one lock, so two disconnect
        // callbacks cannot both schedule a retry.
        synchronized (this) {
            if (isReconnecting) {
                return;
            }

            isReconnecting = true;
        }

        // A retry is scheduled only when the client reports DISCONNECTED; in any other state the
        // flag stays set until the next setup result clears it.
        if (client.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            // The delay argument is computed from nextRetrySeconds before the task runs, so the
            // doubling inside the task affects the following retry, not this one.
            ModuleHelper.runOnUiThread(() -> {
                nextRetrySeconds *= 2;
                if (nextRetrySeconds > 3600) {
                    nextRetrySeconds = 3600;
                }

                // Passing this again routes the new setup result back to onBillingSetupFinished,
                // which clears the retry flag.
                client.startConnection(this);
            }, (long) nextRetrySeconds * 1000);
        }
    }

    /**
     * Entry point for a purchase. It only stores state and starts the chain; the product lookup,
     * order creation and billing flow follow asynchronously through checkUnConsumeProducts,
     * consumeRecords and queryCurrentProduct, and the outcome reaches the listener stored here.
     */
    public void pay(ZFConfig config, GooglePayListener listener) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "getOrder: config: " + config + ", GooglePayListener: " + listener);
        }

        // Stored before the connection check so callbackFail below can reach the new listener.
        this.config = config;
        this.listener = listener;

        // With no live connection the pay fails at once, reporting response code -1 (named
        // SERVICE_DISCONNECTED by getGooglePayErrorMsg) and failing with -3002, and no reconnect
        // is started from here.
        if (client == null || client.getConnectionState() != BillingClient.ConnectionState.CONNECTED) {
            if (Logger.isLogEnabled()) {
                Logger.d(TAG, "pay: failed: " + client + ", status: " + (client != null ? client.getConnectionState() : 0));
            }

            // The caller's own order value from config is reported as the SDK order number because
            // no platform order exists yet at this point.
            reportPayError(-1, getGooglePayErrorMsg(-1),
                    "pay", config.getOrder(), "");
            callbackFail(new ExError(-3002,
                    getErrorMsg(activity, -1)));
            return;
        }

        // 检查旧版本订单
        checkOldVersionRecords(activity);

        // 检查未消耗订单
        checkUnConsumeProducts();

        // 请求配置信息
        queryUserBillingConfig();
    }

    /**
     * 查询 InApp 未消耗订单, 校验后消耗.
     *
     * @param activity activity
     * @param callback 查询完成后回调
     */
    void queryAndConsumeRecords(final Activity activity,
                                final Callback<Void> callback) {
        // Used outside the pay flow: replays old cached records, then validates and consumes every
        // owned in-app purchase without the current-user filter that consumeRecords applies. The
        // callback gets an error only when the purchase query fails; an empty list or a finished
        // chain both give success.
        ModuleHelper.bigDataBehaviourQueryAndConsumeRecords(activity);

        checkOldVersionRecords(activity);

        // Only in-app purchases are queried; subscriptions are not revisited here.
        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {

                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        if (!isResultOK(billingResult)) {
                            if (callback != null) {
                                // The response code goes into the message from getErrorMsg, so a
                                // user-cancel code reads as cancelled rather than failed.
                                callback.onError(new ExError(-3002,
                                        getErrorMsg(activity, billingResult.getResponseCode())));
                            }

                            return;
                        }

                        // No owned purchases counts as success, so callers can go on normally.
                        if (Utils.isCollectionEmpty(list)) {
                            Logger.d(TAG, "queryAndConsumeRecords: no records");
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            return;
                        }

                        // 存在未消耗的订单
                        if (Logger.isLogEnabled()) {
                            Logger.w(TAG, "queryAndConsumeRecords found unconsumed records: " + list);
                        }

                        // 在消耗之前需要先完成服务端订单信息校验
                        validateAndConsumeRecords(client, list, new Callback<Void>() {
                            // validateAndConsumeRecords ends with onSuccess after the last record
                            // even if single records failed, so this reports that the chain ran to
                            // the end rather than that every record was consumed.
                            @Override
                            public void onSuccess(Void data) {
                                if (Logger.isLogEnabled()) {
                                    Logger.d(TAG, "queryAndConsumeRecords all records consumed");
                                }
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onError(ExError error) {
                                if (Logger.isLogEnabled()) {
                                    Logger.w(TAG, "queryAndConsumeRecords all records consumed with error: " + error);
                                }
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * 提前查询 google 商品列表.
     *
     * @param ewSkuDetailsCallback 回调
     */
    void queryGoogleProductList(final Activity activity,
                                final Map<String, Integer> productIdList,
                                final SimpleCallback<List<EwSkuDetails>> ewSkuDetailsCallback) {
        // Looks up display details in two stages: map values of 1 are queried as in-app products,
        // then values of 2 as subscriptions, with both sets gathered into one list. For {"coin":
        // 1, "vip": 2} the first query asks for "coin", the second for "vip", and the callback
        // gets both entries once the second answer arrives.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "queryGoogleProductList: " +
                            "activity: " + activity +
                            ", productIdList: " + productIdList +
                            ", callback: " + ewSkuDetailsCallback
            );
        }

        // Shared by both nested callbacks so in-app and subscription results end up in one list.
        final List<EwSkuDetails> detailsList = new ArrayList<>();
        // Nothing to query: the callback still runs, with an empty list, so callers can rely on
        // getting an answer.
        if (productIdList == null || productIdList.isEmpty()) {
            if (ewSkuDetailsCallback != null) {
                ewSkuDetailsCallback.callback(detailsList);
            }

            return;
        }


        client.queryProductDetailsAsync(getProductDetailsParams(productIdList), (billingResult, productDetailsResult) -> {
            List<ProductDetails> productDetails = productDetailsResult.getProductDetailsList();
            // A failed in-app query is only logged; the flow goes on to the subscription stage
            // with whatever was collected, which here is nothing.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                if (Logger.isLogEnabled()) {
                    Logger.w(TAG, "onProductDetailsResponse: 查询失败: response=%d, msg=",
                            billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            } else {
                for (ProductDetails productDetail : productDetails) {
                    // Null entries in the returned list are skipped rather than converted.
                    if (productDetail == null) {
                        continue;
                    }
                    if (Logger.isLogEnabled()) {
                        Logger.d(TAG, "queryGoogleProductList found: " + productDetail);
                    }
                    detailsList.add(createSdkSkuDetails(productDetail));
                }
            }

            // A null result means the map has no subscription entries, so the in-app results are
            // final.
            if (getSubProductDetailsParams(productIdList) == null) {
                if (ewSkuDetailsCallback != null) {
                    ewSkuDetailsCallback.callback(detailsList);
                }

                return;
            }

            client.queryProductDetailsAsync(getSubProductDetailsParams(productIdList), (billingResult1, productDetailsResult1) -> {
                List<ProductDetails> productDetails1 = productDetailsResult1.getProductDetailsList();
                if (billingResult1.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (Logger.isLogEnabled()) {
                        Logger.w(TAG, "onProductDetailsResponse: 查询失败: response=%d, msg=",
                                billingResult1.getResponseCode(), billingResult1.getDebugMessage());
                    }
                    // On subscription failure the in-app results found so far are still delivered
                    // instead of an error.
                    if (ewSkuDetailsCallback != null) {
                        ewSkuDetailsCallback.callback(detailsList);
                    }
                } else {
                    for (ProductDetails productDetail : productDetails1) {
                        if (productDetail == null) {
                            continue;
                        }
                        if (Logger.isLogEnabled()) {
                            Logger.d(TAG, "queryGoogleProductList found: " + productDetail);
                        }
                        detailsList.add(createSdkSkuDetails(productDetail));
                    }
                    if (ewSkuDetailsCallback != null) {
                        ewSkuDetailsCallback.callback(detailsList);
                    }
                }
            });


        });
    }

    /**
     * Builds the in-app query from entries whose value is 1; other entries are ignored. Unlike the
     * subscription variant it returns params even when no entry matched.
     */
    private static QueryProductDetailsParams getProductDetailsParams(final Map<String, Integer> productIdList) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        if (productIdList != null && productIdList.size() > 0) {
            for (Map.Entry<String, Integer> entry :
                    productIdList.entrySet()) {
                if (entry.getValue() == 1) {
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(entry.getKey())
                            .setProductType(entry.getValue() == 1 ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS)
                            .build());
                }
            }
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        return queryProductDetailsParams;
    }

    /**
     * Builds the subscription query from entries whose value is 2, returning null when there are
     * none; callers treat null as the sign that no subscription lookup is needed.
     */
    private static QueryProductDetailsParams getSubProductDetailsParams(final Map<String, Integer> productIdList) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        if (productIdList != null && productIdList.size() > 0) {
            for (Map.Entry<String, Integer> entry :
                    productIdList.entrySet()) {
                if (entry.getValue() == 2) {
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(entry.getKey())
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                }
            }
        }

        // The null return lets queryGoogleProductList skip the second request and lets
        // queryCurrentProduct pass null on when the config type is neither 1 nor 2.
        if (productList.isEmpty()) {
            return null;
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        return queryProductDetailsParams;
    }


    /**
     * 校验并消耗缓存.
     *
     * @param client   {@link BillingClient}
     * @param recordList 待处理缓存
     * @param callback 回调
     */
    public static void validateAndConsumeRecords(final BillingClient client,
                                                 final List<Purchase> recordList,
                                                 final Callback<Void> callback) {
        // Works through the list one record at a time: the head is removed, validated and
        // consumed, and the method calls itself from that record's callback. With three records,
        // three validations run one after another and then the callback gets onSuccess.
        if (Utils.isCollectionEmpty(recordList)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        // Removes from the caller's list, so the list must be mutable and is empty when the chain
        // ends.
        final Purchase record = recordList.remove(0);
        // A null order number makes createPayInfo recover the SDK order from the purchase itself.
        validateSinglePurchaseAndConsume(client, record, null, new Callback<ValidateAndConsumeResult>() {
            @Override
            public void onSuccess(ValidateAndConsumeResult data) {
                validateAndConsumeRecords(client, recordList, callback);
            }

            @Override
            public void onError(ExError error) {
                // 校验失败也继续处理缓存数据
                validateAndConsumeRecords(client, recordList, callback);
            }
        });
    }

    /**
     * 校验单个缓存数据并执行消耗操作.
     *
     * @param client   {@link BillingClient}
     * @param purchase 缓存数据
     * @param callback 校验并消耗结果回调
     */
    static void validateSinglePurchaseAndConsume(final BillingClient client,
                                                 final Purchase purchase,
                                                 String sdkOrderNum,
                                                 final Callback<ValidateAndConsumeResult> callback) {
        // Sends the purchase for server validation, then finishes it with the Play client. The
        // server's product type decides between consume (1) and acknowledge (other values), and
        // the validation result is carried in the result object, so a purchase that fails
        // validation is still consumed or acknowledged.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "validateSinglePurchaseAndConsume: purchase: " + purchase);
            Logger.d(TAG, "validateSinglePurchaseAndConsume: DeveloperPayload: " + purchase.getDeveloperPayload());
        }

        GooglePayRecordValidateManager.validatePurchase(createPayInfo(purchase, sdkOrderNum),
                new Callback<GoogleOrderValidationData>() {

                    @Override
                    public void onSuccess(GoogleOrderValidationData d) {
                        // A pre-registration purchase the server did not accept is left untouched
                        // and reported as success with both flags false, so the record chain moves
                        // on and the purchase stays owned for a later run.
                        if (isPreRegistrationProduct(purchase) && !d.isSuccess()) {
                            // 预注册商品未处理直接跳过等下次启动时再处理
                            if (Logger.isLogEnabled()) {
                                Logger.w(TAG, "validateSinglePurchaseAndConsume skip un-handle pre-registration product: " + purchase);
                            }

                            if (callback != null) {
                                callback.onSuccess(new ValidateAndConsumeResult(purchase, false, false));
                            }

                            return;
                        }

                        // The type comes from the server response, not from the purchase;
                        // consuming frees a consumable to be bought again, while acknowledging
                        // keeps a non-consumable or subscription owned.
                        if (d.getProductType() == 1) {
                            consumePurchase(client, purchase, d.isSuccess(), callback);
                        } else {
                            acknowledgePurchase(client, purchase, d.isSuccess(), callback);
                        }
                    }

                    @Override
                    public void onError(ExError error) {
                        // Validation errors skip the consume or acknowledge step, leaving the
                        // purchase owned so a later check can pick it up again.
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }

    /**
     * A purchase counts as pre-registration when its first product id ends with ".prereg"; a null
     * purchase or an empty product list gives false.
     */
    public static boolean isPreRegistrationProduct(Purchase purchase) {
        if (purchase == null) {
            return false;
        }

        return ((String) Utils.getFromListSafely(purchase.getProducts(), 0, "")).endsWith(".prereg");
    }

    /**
     * 消耗商品.
     *
     * @param client   {@link BillingClient}
     * @param purchase 待消耗商品
     * @param apiValidationSuccess 服务端校验结果
     * @param callback 消耗结果回调
     */
    private static void consumePurchase(BillingClient client, Purchase purchase, boolean apiValidationSuccess, final Callback<ValidateAndConsumeResult> callback) {
        // Consumes by purchase token and reports consumed=true on success together with the server
        // validation flag passed in; failures become -3005 with the response code in the message.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "consumePurchase: purchase: " + purchase + ", validateSuccess: " + apiValidationSuccess);
        }

        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        // isResultOK accepts ITEM_NOT_OWNED, so a token that was already consumed is treated as
        // consumed.
        client.consumeAsync(builder.build(), (res, token) -> {
            if (isResultOK(res)) {
                Logger.d(TAG, "consumePurchase: success: " + purchase);
                if (callback != null) {
                    callback.onSuccess(new ValidateAndConsumeResult(purchase, apiValidationSuccess, true));
                }
            } else {
                Logger.w(TAG, "consumePurchase: fail: code: " + res.getResponseCode() + ", msg: " + res.getDebugMessage() + ", purchase: " + purchase);
                if (callback != null) {
                    callback.onError(new ExError(-3005,
                            getErrorMsg(ModuleHelper.getContext(), res.getResponseCode())));
                }
            }
        });
    }

    /**
     * 确认商品.
     *
     * @param client   {@link BillingClient}
     * @param purchase 待确认商品
     * @param apiValidationSuccess 服务端校验结果
     * @param callback 确认结果回调
     */
    private static void acknowledgePurchase(BillingClient client, Purchase purchase, boolean apiValidationSuccess, final Callback<ValidateAndConsumeResult> callback) {
        // Same pattern as consumePurchase but acknowledges instead, so the purchase stays owned; a
        // failure also maps to -3005.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "acknowledgePurchase: purchase: " + purchase + ", validateSuccess: " + apiValidationSuccess);
        }

        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        client.acknowledgePurchase(builder.build(), (res) -> {
            if (isResultOK(res)) {
                Logger.d(TAG, "acknowledgePurchase: success: " + purchase);
                if (callback != null) {
                    callback.onSuccess(new ValidateAndConsumeResult(purchase, apiValidationSuccess, true));
                }
            } else {
                Logger.w(TAG, "acknowledgePurchase: fail: code: " + res.getResponseCode() + ", msg: " +
                        res.getDebugMessage() + ", purchase: " + purchase);
                if (callback != null) {
                    callback.onError(new ExError(-3005,
                            getErrorMsg(ModuleHelper.getContext(), res.getResponseCode())));
                }
            }
        });
    }

    /**
     * @return 成功, 或已处理过视为成功
     */
    static boolean isResultOK(BillingResult result) {
        // Null counts as failure. ITEM_NOT_OWNED is accepted along with OK, which lets a repeated
        // consume or acknowledge on an already finished purchase count as done; the same rule
        // applies wherever this helper checks a query result.
        if (result == null) {
            return false;
        }

        return result.getResponseCode() == BillingClient.BillingResponseCode.OK
                || result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    private void queryCurrentProduct() {
        // Before any pay call config is null, so the record checks started by
        // onBillingSetupFinished end here without creating an order.
        if (config == null || config.getProductId() == null) {
            return;
        }

        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "queryCurrentProduct: " + config.getProductId());
        }

        // A one-entry map in the same shape queryGoogleProductList takes, so the shared param
        // builders can be reused; the config type picks the in-app or subscription builder.
        Map<String, Integer> productIdMap = new HashMap<>();
        productIdMap.put(config.getProductId(), config.getProductType());
        client.queryProductDetailsAsync(config.getProductType() == 1 ? getProductDetailsParams(productIdMap) : getSubProductDetailsParams(productIdMap), (billingResult, productDetailsResult) -> {
            if (!isResultOK(billingResult)) {
                if (Logger.isLogEnabled()) {
                    Logger.w(TAG, "queryCurrentProduct: 查询失败: product=%s, response=%d, msg=%s",
                            config.getProductId(), billingResult.getResponseCode(), billingResult.getDebugMessage());
                }

                // Query failures are reported with no order numbers, because no platform order
                // exists yet, and fail with -3004.
                reportPayError(billingResult.getResponseCode(), getGooglePayErrorMsg(billingResult.getResponseCode()),
                        "queryCurrentProduct", "", "");
                callbackFail(new ExError(-3004, getErrorMsg(activity, billingResult.getResponseCode())));
                return;
            }

            List<ProductDetails> productDetails = productDetailsResult.getProductDetailsList();
            // An empty answer fails with -200001 carrying the product id, unlike the no-match case
            // below, which uses -3004.
            if (Utils.isCollectionEmpty(productDetails)) {
                if (Logger.isLogEnabled()) {
                    Logger.w(TAG, "queryCurrentProduct: 查询不到商品: product=%s", config.getProductId());
                }

                reportPayError(-1000, "productDetailsList is empty",
                        "queryCurrentProduct", "", "");
                callbackFail(ExError.createError(-200001, config.getProductId()));
                return;
            }

            ProductDetails targetItem = null;
            // The loop does not stop at the first match, so if the id appeared twice the last
            // entry would be used.
            for (ProductDetails item : productDetails) {
                if (item.getProductId().equals(config.getProductId())) {
                    targetItem = item;
                }
            }
            if (targetItem == null) {
                if (Logger.isLogEnabled()) {
                    Logger.w(TAG, "queryCurrentProduct: 查询失败: 没有该商品: %s", config.getProductId());
                }

                reportPayError(-1000, "no target item found: " + config.getProductId(),
                        "queryCurrentProduct", "", "");
                callbackFail(ExError.createError(-3004));
                return;
            }

            if (Logger.isLogEnabled()) {
                Logger.d(TAG, "onSkuDetailsResponse: product found: " + targetItem);
            }
            // Only a matching product moves the flow on to order creation.
            generateSdkOrder(targetItem);
        });
    }

    /**
     * 生成 SDK 平台订单.
     *
     * @param skuDetails {@link ProductDetails}
     */
    private void generateSdkOrder(final ProductDetails skuDetails) {
        // Takes the store price for the product, falls back to the config price when the store
        // gives none, and asks doZF for a platform order with that price before handing over to
        // checkExternalOffer.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "generateSdkOrder: skuDetails: " + skuDetails);
        }

        long priceAmountMicros = 0;
        String priceCurrencyCode = null;

        // Type 1 reads the one-time offer; type 2 reads the first pricing phase of the first
        // subscription offer. For other types, or missing offer data, the currency stays null and
        // the config fallback below is used.
        if (config.getProductType() == 1) {
            if (skuDetails.getOneTimePurchaseOfferDetails() != null) {
                priceAmountMicros = skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                priceCurrencyCode = skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            }
        } else if (config.getProductType() == 2) {
            if (skuDetails.getSubscriptionOfferDetails() != null
                    && !skuDetails.getSubscriptionOfferDetails().isEmpty() &&
                    !skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
                priceAmountMicros = skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                priceCurrencyCode = skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
            }
        }

        // Fallback: config price times 1,000,000 at scale 0 gives micros, so a price of "4.99"
        // becomes 4990000, and the currency comes from config.
        if (priceCurrencyCode == null) {
            priceAmountMicros = DecimalUtils.multiply(config.getPrice(), "1000000", 0).longValue();
            priceCurrencyCode = config.getCurrency();
        }

        // Micros are divided by 1,000,000 at scale 2, so 4990000 gives "4.99"; this is the string
        // sent to doZF and to the behaviour report.
        final String realPrice = Utils.divide(String.valueOf(priceAmountMicros), "1000000", 2).toString();
        // Pay type 4 here is the same value reportPayError uses.
        ModuleHelper.doZF(ModuleHelper.getContext(), config, realPrice, priceCurrencyCode,
                4, new Callback<OrderData>() {

                    @Override
                    public void onSuccess(OrderData orderData) {
                        // Kept so later error reports from onPurchasesUpdated can name this order.
                        currentSdkOrderNum = orderData.getOrder();
                        ModuleHelper.bigDataBehaviourUpdatePayInfo(realPrice, config.getProductId(), orderData.getOrder());

                        // 请求成功, 开始谷歌支付
                        checkExternalOffer(skuDetails, orderData.getOrder());
                    }

                    @Override
                    public void onError(ExError error) {
                        // No billing UI was opened yet, so the failure goes straight to the
                        // listener.
                        reportPayError(error.getCode(), error.getMsg(), "generateSdkOrder", "", "");
                        callbackFail(error);
                    }

                });
    }

    private void checkExternalOffer(ProductDetails details, String sdkOrder) {
        // When an external offer URL is configured, GoogleExternalLink runs first: state -1 falls
        // back to the Play flow, state 0 only signals that a purchase has started, and other
        // states do nothing further here.
        if (config.getExternalOfferUrl() != null && !config.getExternalOfferUrl().isEmpty()) {
            // 配置了外部优惠链接时先走外部链接流程, 根据返回状态决定后续操作
            GoogleExternalLink.INSTANCE.externalLinkPay(activity, config.getExternalOfferUrl(), client, state -> {
                if (state == -1) {
                    startGooglePay(details, sdkOrder);
                } else if (state == 0) {
                    callbackUserPurchaseStart();
                }
                return null;
            });
        } else {
            // 未配置外部链接, 直接发起 Google 支付
            startGooglePay(details, sdkOrder);
        }
    }

    /**
     * 校验并消耗/补单旧版本订单缓存.
     *
     * @param activity activity
     */
    private static void checkOldVersionRecords(final Activity activity) {
        // Reads records stored in files by GooglePayRecordValidateManager and hands any it finds
        // back to it for validation with a null callback, so the pay chain does not wait for the
        // result.
        List oldVersionRecordList = GooglePayRecordValidateManager.getRecordsFromFiles();
        if (Utils.isCollectionEmpty(oldVersionRecordList)) {
            return;
        }

        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "checkOldVersionRecords found records: " + oldVersionRecordList);
        }

        ModuleHelper.bigDataBehaviourCheckOldVersionRecords(activity, oldVersionRecordList);
        GooglePayRecordValidateManager.validateGooglePay(activity, oldVersionRecordList, true, null);
    }


    /**
     * 检查是否有未消耗订单, 有的话则消耗并发货.
     */
    private void checkUnConsumeProducts() {
        // Before the product lookup, owned in-app purchases are validated and consumed. A failed
        // or empty query still moves on to queryCurrentProduct, so a purchase-query problem does
        // not block the new payment.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "checkUnConsumeProducts");
        }

        client.queryPurchasesAsync(QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build(), (result, list) -> {
            if (!isResultOK(result)) {
                if (Logger.isLogEnabled()) {
                    Logger.w(TAG, "onQueryInventoryFinished: 查询失败: response=%d, msg=%s",
                            result.getResponseCode(), result.getDebugMessage());
                }
                queryCurrentProduct();
                return;
            }

            if (Utils.isCollectionEmpty(list)) {
                queryCurrentProduct();
                return;
            }

            // Building and reporting pay info is wrapped so an exception there does not stop
            // consumption.
            try {
                List<GooglePayInfo> googlePayInfoList = new ArrayList<>();
                for (Purchase purchase : list) {
                    googlePayInfoList.add(createPayInfo(purchase, null));
                }
                ModuleHelper.bigDataBehaviourQueryPurchaseBeforePay(googlePayInfoList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // consumeRecords ends by calling queryCurrentProduct, which continues the pay flow
            // once the list is used up.
            consumeRecords(list);
        });
    }

    public static GooglePayInfo createPayInfo(Purchase purchase, String sdkOrderNum) {
        GooglePayInfo googlePayInfo = new GooglePayInfo();
        googlePayInfo.setToken(purchase.getPurchaseToken());

        // The first product id, or "" for an empty product list.
        googlePayInfo.setGoogleProductId(Utils.getFromListSafely(purchase.getProducts(), 0, ""));
        googlePayInfo.setOriginalJson(purchase.getOriginalJson());
        googlePayInfo.setSignature(purchase.getSignature());
        googlePayInfo.setGoogleOrder(purchase.getOrderId());

        if (TextUtils.isEmpty(sdkOrderNum)) {
            // 先从 AccountId 获取
            String sdkOrder = getSdkOrder(purchase);

            if (TextUtils.isEmpty(sdkOrder)) {
                // Read only when the profile id is empty; a payload that fromJson cannot turn into
                // an object leaves the order unset.
                GooglePayInfo tempInfo = GooglePayInfo.fromJson(purchase.getDeveloperPayload());
                if (tempInfo != null) {
                    sdkOrder = tempInfo.getOrder();
                    googlePayInfo.setOrder(sdkOrder);
                }
            } else {
                googlePayInfo.setOrder(sdkOrder);
            }
        } else {
            googlePayInfo.setOrder(sdkOrderNum);
        }

        return googlePayInfo;
    }

    /**
     * The profile id holds the SDK order number put there by startGooglePay or makePreRegOrder;
     * absent identifiers give "" rather than null.
     */
    private static String getSdkOrder(Purchase purchase) {
        return (purchase != null && purchase.getAccountIdentifiers() != null
                && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId())) ? purchase.getAccountIdentifiers().getObfuscatedProfileId() : "";
    }

    /**
     * 消耗所有旧缓存并发货.
     *
     * @param recordList 待处理缓存
     */
    private void consumeRecords(final List<Purchase> recordList) {
        // Same one-at-a-time recursion as validateAndConsumeRecords, but purchases made under
        // another account id are skipped, and the end of the list continues the pay flow through
        // queryCurrentProduct whatever happened to single records.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "consumeRecords: list: " + recordList);
        }
        if (Utils.isCollectionEmpty(recordList)) {
            queryCurrentProduct();
            return;
        }

        // Removes from the list handed over by the purchase query, consuming it as the chain
        // proceeds.
        Purchase record = recordList.remove(0);
        // Purchases tagged with another user's id are left unconsumed for that user instead of
        // being credited to the current one.
        if (!isCurrentUserPurchase(record)) {
            if (Logger.isLogEnabled()) {
                Logger.d(TAG, "not current user, skip : " + record);
            }

            consumeRecords(recordList);
            return;
        }

        if (Logger.isLogEnabled()) {
            Logger.w(TAG, "found unconsumed record: " + record);
        }

        // Success and error both move to the next record, so one failed validation does not stop
        // the payment.
        validateSinglePurchaseAndConsume(client, record, null, new Callback<ValidateAndConsumeResult>() {
            @Override
            public void onSuccess(ValidateAndConsumeResult data) {
                if (Logger.isLogEnabled()) {
                    Logger.d(TAG, "validateSinglePurchaseAndConsume success: " + data);
                }
                consumeRecords(recordList);
            }

            @Override
            public void onError(ExError error) {
                if (Logger.isLogEnabled()) {
                    Logger.w(TAG, "validateSinglePurchaseAndConsume error: " + error);
                }
                consumeRecords(recordList);
            }
        });
    }

    /**
     * 请求用户 BillingConfig 信息
     */
    private void queryUserBillingConfig() {
        // Stores the store country code for getCountryCode; a failed or empty answer leaves the
        // previous value in place.
        GetBillingConfigParams params = GetBillingConfigParams.newBuilder().build();

        // The lambda's config is the library's billing config, not the ZFConfig field of the same
        // name.
        client.getBillingConfigAsync(params, (result, config) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && config != null) {
                countryCode = config.getCountryCode();
                Log.d(TAG, "onBillingConfigResponse: " + config);
                Log.d(TAG, "onBillingConfigResponse: countryCode = " + countryCode);
            }
        });
    }

    /**
     * 处理所有购买记录.
     *
     * @param result results
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchase) {
        // 关闭支付界面
        callbackUserPurchaseDone();

        // Failure codes other than OK and ITEM_NOT_OWNED are reported with the current order
        // number; ITEM_ALREADY_OWNED fails with -3007, everything else, user cancel included, with
        // -3006.
        if (!isResultOK(result)) {
            final int responseCode = result.getResponseCode();
            if (Logger.isLogEnabled()) {
                Logger.w(TAG, "onIabPurchaseFinished: 购买失败: product=%s, response=%d, msg=%s",
                        purchase, responseCode, result.getDebugMessage());
            }

            reportPayError(responseCode, getGooglePayErrorMsg(responseCode),
                    "onPurchasesUpdated", currentSdkOrderNum, "");
            if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                callbackFail(new ExError(-3007, getErrorMsg(activity, result.getResponseCode())));
            } else {
                callbackFail(new ExError(-3006, getErrorMsg(activity, result.getResponseCode())));
            }
            return;
        }

        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "onIabPurchaseFinished: 购买成功,准备消耗该商品: %s", purchase);
        }
        // An OK result with no purchases is reported and failed with -3012.
        if (purchase == null || purchase.isEmpty()) {
            reportPayError(-1000, "purchases is empty", "onPurchasesUpdated", currentSdkOrderNum, "");
            callbackFail(ExError.createError(-3012));
            return;
        }

        // The purchase whose first product id equals the configured product is treated as the one
        // this pay call made; with several matches the last one wins.
        Purchase targetRecord = null;
        for (Purchase item : purchase) {
            if (Logger.isLogEnabled()) {
                Logger.d(TAG, "handelAllPurchase: found: %s, purchaseState: %s", item,
                        getPurchaseStateString(item.getPurchaseState()));
            }

            if (this.config != null &&
                    this.config.getProductId() != null &&
                    TextUtils.equals(Utils.getFromListSafely(item.getProducts(), 0, ""), this.config.getProductId())) {
                targetRecord = item;
            }

            // Every update with an order id is validated and consumed, but only the target record
            // gets a callback; others pass null, so they are finished quietly. Purchases without
            // an order id are not validated here.
            if (item != null && item.getOrderId() != null) {
                final String googleOrderNum = item.getOrderId();
                // Matching is done by order id so the callback attaches only to the record chosen
                // above.
                final boolean isTargetRecode = targetRecord != null && targetRecord.getOrderId() != null && targetRecord.getOrderId().equals(item.getOrderId());
                ModuleHelper.bigDataBehaviourOnShowZFViewEnd();
                validateSinglePurchaseAndConsume(client, item, null, isTargetRecode ? new Callback<ValidateAndConsumeResult>() {
                    @Override
                    public void onSuccess(ValidateAndConsumeResult data) {
                        // A purchase that was consumed but failed server validation still ends as
                        // a failure, -3008, with both order numbers reported.
                        if (data.isValidateSuccess()) {
                            callbackSuccess(createPayResult(data.getPurchase()));
                        } else {
                            reportPayError(-1000, "validate failed", "onPurchasesUpdated", currentSdkOrderNum, googleOrderNum);
                            callbackFail(ExError.createError(-3008));
                        }
                    }

                    @Override
                    public void onError(ExError error) {
                        reportPayError(error.getCode(), error.getMsg(),
                                "onPurchasesUpdated", currentSdkOrderNum, googleOrderNum);
                        callbackFail(error);
                    }
                } : null);
            }



            // 发货失败: 未找到订单
            if (targetRecord == null || targetRecord.getOrderId() == null) {
                reportPayError(-1000, "no target item found", "onPurchasesUpdated", currentSdkOrderNum, "");
                callbackFail(ExError.createError(-3013));
            }
        }
    }

    /**
     * Most fields are copied from the stored config, not from the purchase; with no config an
     * empty result is returned.
     */
    public ZFResult createPayResult(Purchase purchase) {
        ZFResult payResult = new ZFResult();

        if (this.config == null) {
            return payResult;
        }

        payResult.setPrice(this.config.getPrice());
        payResult.setCurrency(this.config.getCurrency());
        payResult.setCpOrder(this.config.getOrder());

        payResult.setProductId(this.config.getProductId());
        payResult.setServerId(this.config.getServerId());
        payResult.setServerName(this.config.getServerName());

        payResult.setRoleId(this.config.getRoleId());
        payResult.setRoleName(this.config.getRoleName());

        payResult.setMark(this.config.getMark());

        payResult.setGoogleOrder(getSdkOrder(purchase));

        return payResult;

    }

    /**
     * 上传错误.
     */
    private static void reportPayError(int errCode, String errMsg,
                                       String method,
                                       final String sdkOrderNum,
                                       final String thirdOrderNumber) {
        // The method name is prefixed to the message, e.g. "[pay]:
        // BillingClient.BillingResponseCode.SERVICE_DISCONNECTED".
        PayErrorInfo errorInfo = new PayErrorInfo();
        errorInfo.setErrCode(errCode);
        errorInfo.setErrMsg(String.format("[%s]: %s", method, errMsg));
        errorInfo.setPayType(4);
        errorInfo.setSdkOrderNum(sdkOrderNum);
        errorInfo.setThirdOrderNum(thirdOrderNumber);
        ModuleHelper.reportPayError(errorInfo);
    }

    /**
     * 启动 Google 支付界面.
     *
     * @param order 支付订单
     */
    private void startGooglePay(ProductDetails details, String order) {
        // Signals the listener that the purchase UI is opening, then launches the Play flow for
        // one product. The purchase outcome arrives later in onPurchasesUpdated, not here.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "startGooglePay: sku: " + details.getProductId() + ", order: " + order);
        }

        ModuleHelper.bigDataBehaviourOnShowZFViewStart();

        // 打开支付界面
        callbackUserPurchaseStart();

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // Subscriptions need an offer token, and the first offer is used; in-app products are
        // launched without one.
        if (!details.getProductType().equals(BillingClient.ProductType.INAPP)) {
            if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                productDetailsParamsBuilder.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
            }
        }
        productDetailsParamsList.add(productDetailsParamsBuilder.build());

        // The account id carries the user id that isCurrentUserPurchase checks later, and the
        // profile id carries the SDK order number read back by getSdkOrder and createPayInfo.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(getCurrentUserId()) // 平台用户 id
                .setObfuscatedProfileId(order)      // SDK 生成的订单
                .build();

        // 启动 Google 支付
        final BillingResult result = client.launchBillingFlow(activity, billingFlowParams);
        // The launch result is only logged; the listener is not told here about a launch that
        // failed.
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "billingResult: product=%s, response=%d, msg=%s",
                    config.getProductId(), result.getResponseCode(), result.getDebugMessage());
        }
    }

    /**
     * 关闭等待界面.
     */
    private void callbackUserPurchaseDone() {
        // Called at the start of every purchase update, before success or failure is known.
        if (listener != null) {
            listener.onUserPurchaseDone();
        }
    }

    /**
     * 打开等待界面.
     */
    private void callbackUserPurchaseStart() {
        if (listener != null) {
            listener.onUserPurchaseStart();
        }
    }

    /**
     * The order number is cleared before the listener runs, so an error report made afterwards
     * carries an empty order.
     */
    private void callbackSuccess(ZFResult payResult) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "callbackSuccess done: " + payResult);
        }
        currentSdkOrderNum = "";
        if (listener != null) {
            listener.onSuccess(payResult);
        }
    }

    private void callbackFail(ExError error) {
        // Reported whether or not a listener is set; the order number is cleared on every failure
        // path.
        ModuleHelper.bigDataBehaviourOnShowZFViewError(error.getCode(), error.getMsg());
        currentSdkOrderNum = "";
        if (listener != null) {
            // An empty message is replaced by the text ErrorCode gives for the code, so listeners
            // get a readable message; this happens only when a listener exists.
            error.setMsg(TextUtils.isEmpty(error.getMsg()) ? ErrorCode.getErrorMsg(ModuleHelper.getContext(),
                    error.getCode()) : error.getMsg());
            listener.onFail(error);
        }
    }

    static void showOneBtnErrorDialog(Activity activity, ExError error,
                                      DialogInterface.OnClickListener listener) {
        // Forwards to ModuleHelper; the pre-registration flow waits for the button's click
        // listener before calling its callback.
        ModuleHelper.showOneBtnErrorDialog(activity, error, listener);
    }

    static String getErrorMsg(Context context, final int response) {
        // A user cancel gets the "ew_pay_canceled" text and every other code "ew_pay_failed"; both
        // are formatted with the numeric response code.
        if (response == BillingClient.BillingResponseCode.USER_CANCELED) {
            return ModuleHelper.getString("ew_pay_canceled", String.valueOf(response));
        } else {
            return ModuleHelper.getString("ew_pay_failed", String.valueOf(response));
        }
    }
    /**
     * Turns a billing response code into the constant's name for error reports; unlisted codes
     * give e.g. "Unknown BillingResponseCode: 9".
     */
    private static String getGooglePayErrorMsg(int responseCode) {
        switch (responseCode) {
            case -3:
                return "BillingClient.BillingResponseCode.SERVICE_TIMEOUT";
            case -2:
                return "BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED";
            case -1:
                return "BillingClient.BillingResponseCode.SERVICE_DISCONNECTED";
            case 0:
                return "BillingClient.BillingResponseCode.OK";
            case 1:
                return "BillingClient.BillingResponseCode.USER_CANCELED";
            case 2:
                return "BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE";
            case 3:
                return "BillingClient.BillingResponseCode.BILLING_UNAVAILABLE";
            case 4:
                return "BillingClient.BillingResponseCode.ITEM_UNAVAILABLE";
            case 5:
                return "BillingClient.BillingResponseCode.DEVELOPER_ERROR";
            case 6:
                return "BillingClient.BillingResponseCode.ERROR";
            case 7:
                return "BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED";
            case 8:
                return "BillingClient.BillingResponseCode.ITEM_NOT_OWNED";
            case 12:
                return "BillingClient.BillingResponseCode.NETWORK_ERROR";
            default:
                return "Unknown BillingResponseCode: " + responseCode;
        }
    }

    /**
     * 购买状态转为可读文本.
     */
    private static String getPurchaseStateString(int purchaseState) {
        // Maps purchase states 0, 1 and 2 to text for debug logs only; other values keep their
        // number.
        switch (purchaseState) {
            case 0:
                return "unspecified";
            case 1:
                return "purchased";
            case 2:
                return "pending";
            default:
                return "unknown: " + purchaseState;
        }
    }

    /**
     * Picks the price from the one-time offer, else from the first pricing phase of the first
     * subscription offer, else gives empty price strings and 0 micros so the product still shows
     * up in the list.
     */
    private static EwSkuDetails createSdkSkuDetails(ProductDetails details) {
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return new EwSkuDetails(
                    details.getProductId(),
                    details.getProductType(),
                    details.getOneTimePurchaseOfferDetails().getFormattedPrice(),
                    details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(),
                    details.getOneTimePurchaseOfferDetails().getFormattedPrice(),
                    details.getTitle(),
                    details.getDescription(),
                    details.getOneTimePurchaseOfferDetails().getPriceAmountMicros()
            );
        } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            return new EwSkuDetails(
                    details.getProductId(),
                    details.getProductType(),
                    details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(),
                    details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode(),
                    details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(),
                    details.getTitle(),
                    details.getDescription(),
                    details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()
            );
        } else {
            return new EwSkuDetails(
                    details.getProductId(),
                    details.getProductType(),
                    "",
                    "",
                    "",
                    details.getTitle(),
                    details.getDescription(),
                    0L
            );
        }
    }

    /**
     * Empty until queryUserBillingConfig has succeeded once since start.
     */
    public static String getCountryCode() {
        return countryCode;
    }

    /**
     * A purchase without an account id is counted as the current user's; one with an account id
     * must equal the current user id as a string.
     */
    private boolean isCurrentUserPurchase(Purchase record) {
        if (record.getAccountIdentifiers() != null && !TextUtils.isEmpty(record.getAccountIdentifiers().getObfuscatedAccountId())) {
            return TextUtils.equals(record.getAccountIdentifiers().getObfuscatedAccountId(), getCurrentUserId());
        }
        return true;
    }

    /**
     * Converted to a string so it compares with the account id set in startGooglePay and
     * makePreRegOrder.
     */
    private static String getCurrentUserId() {
        return String.valueOf(ModuleHelper.getUserId());
    }

    /**
     * Claims a pre-registration reward: it looks for an owned in-app purchase that is a ".prereg"
     * product with the configured id, then hands it to makePreRegOrder. Failures show a one-button
     * dialog and call the callback after it is dismissed.
     */
    void requestPreRegistrationReward(Activity activity,
                                      ZFConfig config,
                                      Callback<Void> callback) {
        if (Logger.isLogEnabled()) {
            Logger.d(TAG, "requestPreRegistrationReward: " +
                            "activity: " + activity +
                            ", config: " + config +
                            ", callback: " + callback
            );
        }

        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // On query failure the dialog appears only when a callback exists; the
                        // not-found paths below show it regardless.
                        if (!isResultOK(billingResult)) {
                            if (callback != null) {
                                ExError error = new ExError(-3002,
                                        getErrorMsg(activity, billingResult.getResponseCode()));
                                showOneBtnErrorDialog(activity, error, (dialog, which) -> {
                                    dialog.dismiss();
                                    callback.onError(error);
                                });
                            }

                            return;
                        }

                        // One error, -200006, is shared by the empty-list and no-match cases.
                        final ExError error = ExError.createError(-200006);

                        if (Utils.isCollectionEmpty(list)) {
                            showOneBtnErrorDialog(activity, error, (dialog, which) -> {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            });
                            return;
                        }

                        Purchase targetItem = null;

                        // The first matching purchase is taken and the loop stops.
                        for (Purchase item : list) {
                            if (isPreRegistrationProduct(item) &&
                                    TextUtils.equals(
                                            Utils.getFromListSafely(item.getProducts(), 0, ""),
                                            config.getProductId()
                                    )
                            ) {
                                targetItem = item;
                                break;
                            }
                        }

                        if (targetItem == null) {
                            if (Logger.isLogEnabled()) {
                                Logger.d(TAG, "requestPreRegistrationReward: no pre-reg item");
                            }

                            showOneBtnErrorDialog(activity, error, (dialog, which) -> {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            });
                            return;
                        }

                        // The matching purchase is passed on, and the reward goes through a new
                        // order and billing flow.
                        makePreRegOrder(activity, client, targetItem, config, callback);
                    }
                }
        );
    }

    /**
     * Looks up the pre-registration product as an in-app product, points config at it, makes a
     * platform order with doZF and launches the billing flow. Callback success means the flow
     * launched, not that a purchase finished; config and listener are not stored on the instance
     * here, so onPurchasesUpdated still compares against the config from the last pay call.
     */
    private static void makePreRegOrder(final Activity activity,
                                        final BillingClient client,
                                        final Purchase item,
                                        final ZFConfig config,
                                        final Callback<Void> callback) {
        Map<String, Integer> productIdMap = new HashMap<>();
        // The value 1 selects the in-app query in getProductDetailsParams.
        productIdMap.put(
                Utils.getFromListSafely(item.getProducts(), 0, ""),
                1
        );

        client.queryProductDetailsAsync(getProductDetailsParams(productIdMap), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                if (!isResultOK(billingResult)) {
                    if (Logger.isLogEnabled()) {
                        Logger.w(TAG, "makePreRegOrder: query inventory failed: error: " + billingResult);
                    }

                    if (callback != null) {
                        ExError error = new ExError(-3002,
                                getErrorMsg(activity, billingResult.getResponseCode()));
                        showOneBtnErrorDialog(activity, error, (dialog, which) -> {
                            dialog.dismiss();
                            callback.onError(error);
                        });
                    }

                    return;
                }

                List<ProductDetails> productDetails = productDetailsResult.getProductDetailsList();
                ProductDetails targetItem = null;

                for (ProductDetails sku : productDetails) {
                    if (isPreRegistrationProduct(item) &&
                            TextUtils.equals(sku.getProductId(),
                                    Utils.getFromListSafely(item.getProducts(), 0, ""))
                    ) {
                        targetItem = sku;
                        break;
                    }
                }

                if (targetItem == null) {
                    if (Logger.isLogEnabled()) {
                        Logger.d(TAG, "makePreRegOrder: no pre-reg item");
                    }

                    ExError error = ExError.createError(-200001);
                    showOneBtnErrorDialog(activity, error, (dialog, which) -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onError(error);
                        }
                    });
                    return;
                }

                final ProductDetails preRegDetails = targetItem;
                // Changes the caller's config object, so the doZF order is made for the store
                // product as an in-app product.
                config.setProductId(targetItem.getProductId());
                config.setProductType(1);

                // Micros to a two-decimal price string, e.g. 990000 becomes "0.99".
                final String realPrice = Utils.divide(
                        String.valueOf(targetItem.getOneTimePurchaseOfferDetails().getPriceAmountMicros()),
                        "1000000",
                        2
                ).toString();

                ModuleHelper.doZF(activity, config, realPrice,
                        targetItem.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(),
                        4,
                        new Callback<OrderData>() {
                            @Override
                            public void onSuccess(OrderData data) {
                                BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(preRegDetails);
                                // Kept in step with startGooglePay: an offer token is added only
                                // for a non-in-app type.
                                if (!preRegDetails.getProductType().equals(BillingClient.ProductType.INAPP)) {
                                    if (preRegDetails.getSubscriptionOfferDetails() != null && !preRegDetails.getSubscriptionOfferDetails().isEmpty()) {
                                        productDetailsParamsBuilder.setOfferToken(preRegDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                                    }
                                }

                                BillingFlowParams params = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(Collections.singletonList(productDetailsParamsBuilder.build()))
                                        .setObfuscatedAccountId(getCurrentUserId()) // 平台用户 id
                                        .setObfuscatedProfileId(data.getOrder())     // SDK 生成的订单
                                        .build();

                                BillingResult result = client.launchBillingFlow(activity, params);
                                if (Logger.isLogEnabled()) {
                                    Logger.d(TAG, "makePreRegOrder billingResult: sku=%s, msg=%s",
                                            item.getOriginalJson(), result.getDebugMessage());
                                }

                                // Only the launch result is checked; ITEM_NOT_OWNED also counts as
                                // success here because isResultOK accepts it.
                                if (!isResultOK(result)) {
                                    if (callback != null) {
                                        callback.onError(ExError.createError(-3006));
                                    }
                                    return;
                                }

                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onError(ExError error) {
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Callback set used by pay: onUserPurchaseStart when the billing flow opens (or when the
     * external offer returns state 0), onUserPurchaseDone at the start of each purchase update,
     * then onSuccess or onFail. onFail can also arrive with no start, for example when the client
     * is not connected.
     */
    public interface GooglePayListener {

        /**
         * 支付失败
         *
         * @param error 错误信息
         */
        void onFail(ExError error);

        /**
         * 支付成功
         *
         * @param p 支付信息.
         */
        void onSuccess(ZFResult p);

        /**
         * 打开支付页面
         */
        void onUserPurchaseStart();

        /**
         * 关闭支付页面
         */
        void onUserPurchaseDone();

    }
}
