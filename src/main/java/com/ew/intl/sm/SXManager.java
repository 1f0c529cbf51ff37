package com.ew.intl.sm;

import android.app.Activity;
import android.app.Application;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.behaviour.OrderEvent;
import com.ew.intl.logic.CollectEventHelper;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.PayManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.ISXGameHandler;
import com.ew.intl.open.ISXPClient;
import com.ew.intl.open.ISXPClientFactory;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.SXPResult;
import com.ew.intl.open.SXValidateData;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.SxpLoad;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.DecimalUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * SainSung阵营 SDK管理类
 */
public class SXManager implements ISXGameHandler {

    static final String TAG = LogUtils.makeTag("SXManager");

    private static final String SXP_CLIENT_FACTORY = "com.ew.intl.open.SXPClientFactory";

    private ISXPClient client;
    private volatile static SXManager instance;

    /**
     * Double-checked lock on a volatile field. The constructor, and with it the reflective factory
     * lookup, runs at most once.
     */
    public static SXManager getInstance() {
        if (null == instance) {
            synchronized (SXManager.class) {
                if (null == instance) {
                    instance = new SXManager();
                }
            }
        }
        return instance;
    }

    /**
     * If the factory class is absent, client stays null and isClientAvailable guards every later
     * use.
     */
    private SXManager() {
        ISXPClientFactory factory = ReflectUtils.createInstance(SXP_CLIENT_FACTORY, ISXPClientFactory.class);
        if (null != factory) {
            client = factory.createClient();
        } else {
            LogUtils.e(TAG, "no client");
        }
    }

    public boolean isClientAvailable() {
        return client != null;
    }


    /**
     * Flow: show loading, fetch SKU details for the single product id, create an SDK order, launch
     * the store purchase, validate with the server, then consume. Failures along the way end in
     * handleError.
     */
    @Override
    public void doZF(final Activity activity, final ZFConfig config) {
        LogUtils.d(TAG, "getOrder");

        if (!isClientAvailable()) {
            handleError(activity, new ExError(-1, "sx client is not available"));
            return;
        }

        LoadingUtils.getInstance().show(activity);

        List<String> productList = new ArrayList<>();
        productList.add(config.getProductId());
        // One SDK order is created for each returned SKU entry. A null or empty result ends with
        // error -3009.
        queryProductList(activity, productList, new SimpleCallback<List<EwSkuDetails>>() {
            @Override
            public void callback(List<EwSkuDetails> data) {
                if (CollectionUtils.isNotEmpty(data)) {
                    for (EwSkuDetails skuDetail : data) {
                        generateSdkOrder(activity, config, skuDetail);
                    }
                } else {
                    handleError(activity, new ExError(-3009, ErrorCode.getErrorMsg(-3009), "sm200165"));
                }
            }
        });
    }

    @Override
    public void init(Application application) {
        LogUtils.d(TAG, "init");

        if (!isClientAvailable()) {
            return;
        }

        client.init(application);
    }


    /**
     * After server validation, a successful purchase is recorded and consumed, and the consume
     * step reports to callback. An unsuccessful validation is passed to callback as it is. The
     * success path calls callback without a null check, so callers must pass one.
     */
    final void validate(final String pId,
                        final String sdkOrder, final String transactionId,
                        final Callback<SXValidateData> callback) {
        LogUtils.d(TAG, "validate");

        BigDataBehaviourManager.getInstance().trackValidate(transactionId, "", sdkOrder, pId);

        EwApiClient.validateSxOrder(SdkHelper.getContext(), pId, sdkOrder, transactionId, new Callback<SXValidateData>() {
            @Override
            public void onSuccess(SXValidateData data) {
                if (data.isSuccess()) {
                    CollectEventHelper.trackSxPurchase(SdkHelper.getContext(), data.getPrice(), data.getCurrency(),
                            data.getCpProductId(), data.getSamsungProductId(),
                            data.getSdkOrder(), transactionId);

                    client.consumeSXGoods(transactionId, data, callback);
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ExError error) {
                BigDataBehaviourManager.getInstance().trackError(error);

                if (null != callback) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Without a client the callback fires immediately with null, so callers waiting on it, such as
     * the login path, are not held up.
     */
    @Override
    public void checkConsumeRecord(SimpleCallback<Void> callback) {
        LogUtils.d(TAG, "checkConsume");

        if (!isClientAvailable()) {
            if (null != callback) {
                callback.callback(null);
            }
            return;
        }

        client.checkConsumeRecord(callback);
    }

    /**
     * Without a client the callback gets an empty list, which doZF treats as error -3009.
     */
    @Override
    public void queryProductList(Activity activity, List<String> productList,
                                 SimpleCallback<List<EwSkuDetails>> callback) {
        LogUtils.d(TAG, "querySXProductList: " + productList);

        if (!isClientAvailable()) {
            if (null != callback) {
                callback.callback(new ArrayList<EwSkuDetails>());
            }
            return;
        }
        client.querySamsungProductList(productList, callback);
    }


    private void generateSdkOrder(final Activity activity, final ZFConfig config, EwSkuDetails skuDetail) {
        LogUtils.d(TAG, "generateSdkOrder: ");
        // Subtracts 0.000001 from the SKU price before DecimalUtils applies the argument 2. For
        // example, 4.99 first becomes 4.989999. The same string is sent with the order and
        // recorded in the OrderEvent.
        final String price = DecimalUtils.subtract(String.valueOf(skuDetail.getPrice()), "0.000001",
                2).toString();
        PayManager.createOrder(
                SdkHelper.getContext(), config,
                price,
                skuDetail.getPriceCurrencyCode(),
                40,
                new Callback<OrderData>() {
                    @Override
                    public void onSuccess(OrderData data) {
                        LogUtils.d(TAG, "getOrder success: " + data);

                        OrderEvent orderEvent = new OrderEvent(
                                price,
                                config.getProductId(),
                                config.getOrder()
                        );
                        BigDataBehaviourManager.getInstance().trackOrderCreated(orderEvent);

                        startSxPayment(activity, config, data);
                    }

                    @Override
                    public void onError(ExError error) {
                        LogUtils.e(TAG, "getOrder fail: code: %d, msg: %s",
                                error.getCode(), error.getMsg());

                        // A fixed trace id separates order creation failures from the other
                        // handleError paths.
                        error.setTraceId("sm22339");
                        handleError(activity, error);
                    }
                }
        );
    }


    private void startSxPayment(final Activity activity, final ZFConfig config, final OrderData order) {
        LogUtils.d(TAG, "doSxZF: ");
        BigDataBehaviourManager.getInstance().trackZfStart();
        client.doZF(config.getProductId(), buildLoad(config, order), new Callback<SXPResult>() {

            @Override
            public void onSuccess(SXPResult data) {
                LogUtils.d(TAG, "doSxZF onSuccess: data : " + data);
                // The SDK order goes in as pId and the store's order id as sdkOrder. validate
                // passes them in these positions to EwApi.validateSxOrder.
                validate(
                        order.getOrder(),
                        data.getOrderId(),
                        data.getTransactionId(),
                        new Callback<SXValidateData>() {
                            @Override
                            public void onSuccess(SXValidateData validateData) {
                                if (validateData.isSuccess()) {
                                    handleResult(
                                            activity,
                                            buildResult(config, data));
                                }
                            }

                            @Override
                            public void onError(ExError error) {
                                handleError(activity, error);
                            }
                        }
                );
            }

            @Override
            public void onError(ExError error) {
                handleError(activity, error);
            }
        });
    }

    /**
     * Price and currency come from the caller's config, not from the store SKU. The store order id
     * is stored in the googleOrder field.
     */
    private static ZFResult buildResult(ZFConfig config, SXPResult result) {
        ZFResult res = new ZFResult();
        res.setPrice(config.getPrice());
        res.setCurrency(config.getCurrency());
        res.setCpOrder(config.getOrder());
        res.setGoogleOrder(result.getOrderId());
        res.setProductId(config.getProductId());
        res.setServerId(config.getServerId());
        res.setServerName(config.getServerName());
        res.setRoleId(config.getRoleId());
        res.setRoleName(config.getRoleName());
        res.setMark(config.getMark());

        return res;
    }

    /**
     * The value set as HwProductId is the config's product id.
     */
    private SxpLoad buildLoad(ZFConfig config, OrderData order) {
        SxpLoad load = new SxpLoad();
        load.setSdkOrder(order.getOrder());
        load.setHwProductId(config.getProductId());
        LogUtils.d(TAG, "createPload: " + load);
        return load;
    }

    /**
     * Records the failure, hides loading and shows a toast if enabled. It then closes the payment
     * through PayManager with the message as the reason.
     */
    protected void handleError(Activity activity, ExError error) {
        BigDataBehaviourManager.getInstance().trackZfFail(error.getCode(), error.getMsg());

        LoadingUtils.getInstance().hide();
        if (SdkConfig.get(SdkHelper.getContext()).isShowToast()) {
            ToastUtils.show(SdkHelper.getContext(), error.getMsg());
        }
        hideLoadingWithMessage(error.getMsg());
    }

    /**
     * Unlike handleError, this does not call closeWithReason. The result goes to
     * PayManager.handleResult instead.
     */
    private void handleResult(Activity activity, ZFResult data) {
        BigDataBehaviourManager.getInstance().trackZfSuccess();

        LoadingUtils.getInstance().hide();

        if (SdkConfig.get(SdkHelper.getContext()).isShowToast()) {
            ToastUtils.show(SdkHelper.getContext(), localize("ew_zf_finished"));
        }

        PayManager.handleResult(SdkHelper.getContext(), data);
    }

    private void hideLoadingWithMessage(String message) {
        LoadingUtils.getInstance().hide();
        PayManager.closeWithReason(SdkHelper.getContext(), message);
    }

    /**
     * Uses the application context, so strings resolve without an Activity.
     */
    final String localize(String key) {
        return ResourceUtils.getString(SdkHelper.getContext(), key);
    }
}
