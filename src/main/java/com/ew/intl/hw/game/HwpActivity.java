package com.ew.intl.hw.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ew.intl.bean.ConsumeResult;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.behaviour.PayOrder;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.PayManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.BaseActivity;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.HwUserData;
import com.ew.intl.open.HwZfInfo;
import com.ew.intl.open.HwpLoad;
import com.ew.intl.open.IHwPrePCallback;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.SdkProductInfo;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one payment flow in order: validate config, check the payment environment, match the
 * product, clear unconsumed purchases, create the SDK order, pay, then verify and consume. Every
 * path ends in handleError or finishWithResult, and both finish the activity.
 */
public class HwpActivity extends BaseActivity {

    private static final String TAG = LogUtils.buildTag("HwpActivity");
    /**
     * This one key is used both for the start intent extra and for the saved instance state.
     */
    private static final String KEY_ZF_CONFIG = "ZfConfig";

    /**
     * These codes share the onActivityResult switch with HwManager.REQUEST_CODE_PAY (3000), so all
     * three values must stay distinct.
     */
    private static final int REQUEST_CODE_LOGIN = 3001;
    private static final int REQUEST_CODE_ZF = 3002;

    /**
     * 支付配置
     */
    private ZFConfig config;
    /**
     * 商品信息
     */
    private SdkProductInfo productInfo;
    /**
     * 支付环境检查重试次数
     */
    private int retryCount = 0;

    /**
     * 校验商品
     * - 检查未消耗
     */
    private void checkProduct() {
        LogUtils.verbose(TAG, "checkProduct: 检查商品信息");
        // This is reached only after the environment check passes. On success it goes on to the
        // unconsumed-purchase check, and every error ends the flow.
        HwpManager.fetchProductList(this, new Callback<List<SdkProductInfo>>() {
            @Override
            public void onError(ExError error) {
                LogUtils.debug(TAG, "onError() called with: error = [" + error.toString() + "]");
                error.setTraceId("hpa18539");
                handleError(error);
            }

            @Override
            public void onSuccess(List<SdkProductInfo> result) {
                // This is null when config is null, the list is empty, or no entry's real product
                // id equals config's product id.
                productInfo = findMatchingProduct(config, result);
                LogUtils.verbose(TAG, "checkProduct onSuccess: " + productInfo);
                if (productInfo == null) {
                    handleError(new ExError(-3009, "", "hpa17698"));
                } else {
                    // 支付前，检查是否有未消耗订单
                    checkUnconsumed(null);
                }
            }
        });

    }

    /**
     * 检查传入的支付参数是否合法，合法则开始检查支付环境。
     */
    private void validateConfig() {
        // Config is null when neither the saved state nor the start intent carried it.
        if (config == null) {
            handleError(new ExError(-1, getString("ew_error_param_wrong"), "hpa103117"));
            return;
        }
        // A server id is required before any store call is made.
        if (!TextUtils.isEmpty(config.getServerId())) {
            startCheckZfEnv();
        } else {
            handleError(new ExError(-1, getString("ew_server_id_null"), "hpa107114"));
        }
    }

    /**
     * 获取SDK订单
     */
    private void fetchSdkOrder() {
        // productInfo is set here, because this runs only after checkProduct found a match.
        HwManager.getInstance().getSdkOrder(this, productInfo.getRealProductId(), new Callback<HwZfInfo>() {
            @Override
            public void onError(ExError error) {
                handleError(error);
            }

            @Override
            public void onSuccess(HwZfInfo result) {
                // Price and currency for the SDK order come from the store's HwZfInfo, not from
                // config.
                PayManager.createOrder(SdkUtils.getContext(), config, result.getPrice(), result.getCurrency(),
                        10, new Callback<OrderData>() {
                            @Override
                            public void onError(ExError error) {
                                LogUtils.error(TAG, "获取SDK订单号失败: code: %d, msg: %s", error.getCode(), error.getMsg());
                                error.setTraceId("hpa30751");
                                handleError(error);
                            }

                            @Override
                            public void onSuccess(OrderData data) {
                                LogUtils.verbose(TAG, "获取SDK订单号成功: " + data);
                                // The PayOrder is stored before payment starts, so later behaviour
                                // reports can use it.
                                PayOrder payOrder = new PayOrder(result.getPrice(), result.getHwProductId(), data.getOrder());
                                BigDataBehaviourManager.getInstance().setPayOrder(payOrder);
                                startPayment(data);
                            }
                        });
            }
        });
    }

    /**
     * 登录华为帐号
     */
    private void loginHw() {
        // The login outcome is ignored. Both branches re-check the environment and count toward
        // the retry limit.
        HwManager.getInstance().login(this, new Callback<HwUserData>() {
            @Override
            public void onError(ExError error) {
                retryCheckZfEnv();
            }

            @Override
            public void onSuccess(HwUserData result) {
                retryCheckZfEnv();
            }
        });
    }

    /**
     * 开始检测华为支付环境
     */
    private void startCheckZfEnv() {
        showLoading();
        checkZfEnv(this);
    }

    /**
     * 重试检查华为支付环境
     */
    private void retryCheckZfEnv() {
        // With retryCount starting at 0, the environment is re-checked at counts 1 and 2. The
        // third call reaches 3 and ends the flow, so at most two re-checks happen.
        retryCount++;
        if (retryCount > 2) {
            handleError(new ExError(-1, getString("ew_zf_failed_title"), "hpa48998"));
            return;
        }
        // 重试
        checkZfEnv(this);
    }

    /**
     * 检查华为支付环境，通过后校验商品。
     *
     * @param activity 支付页Activity
     */
    private void checkZfEnv(Activity activity) {
        // An environment error here ends the flow directly. Only the not-logged-in payment result
        // leads to a retry.
        HwManager.getInstance().checkZfEnv(activity, new Callback<Void>() {
            @Override
            public void onError(ExError error) {
                handleError(error);
            }

            @Override
            public void onSuccess(Void result) {
                checkProduct();
            }
        });
    }

    /**
     * 接收并处理支付结果
     *
     * @param data data
     */
    private void handleZfResult(Intent data) {
        HwZfInfo zfInfo = HwManager.getInstance().getZfInfoFromIntent(this, data);
        LogUtils.verbose(TAG, "handleZfResult: code: " + zfInfo.getResultCode());
        // Only code 0 goes on to verification. The not-logged-in code goes to loginHw and then
        // re-checks the environment.
        switch (zfInfo.getResultCode()) {
            case 0: {
                // 支付成功 校验
                onHwZfFinished(zfInfo.getpStr(), zfInfo.getSign());
                break;
            }
            case 60051: {
                handleError(new ExError(-1, getString("ew_zf_failed_title"), "hpa451104"));
                break;
            }
            case 30101: {
                // 未登录
                loginHw();
                break;
            }
            case 60000: {
                // 取消支付
                handleError(new ExError(-1, getString("ew_zf_canceled_title"), "hpa448122"));
                break;
            }
            default: {
                // 支付失败
                handleError(new ExError(zfInfo.getResultCode(), getString("ew_zf_failed_title"), "hpa461119"));
                break;
            }
        }
    }

    /**
     * 用户支付完成
     *
     * @param purchaseData 支付结果
     * @param signature    签名
     */
    private void onHwZfFinished(String purchaseData, final String signature) {
        // The payment UI is reported as successful before verification. A later consume failure
        // still reports a failure through handleError.
        BigDataBehaviourManager.getInstance().reportShowPayUiSuccess();
        // 校验参数
        final HwZfInfo hwZfInfo = HwManager.getInstance().getZfInfo(purchaseData);
        // Null means purchaseData could not be parsed.
        if (hwZfInfo == null) {
            handleError(new ExError(-1, getString("ew_zf_failed_title"), "hpa503165"));
            return;
        }
        // The flow finishes with a result only when the consume response reports success. A failed
        // response and an error both end through handleError.
        HwpManager.purchase(this, hwZfInfo.getHwOrder(), hwZfInfo.getPurchaseToken(),
                hwZfInfo.getpStr(), signature, new Callback<ConsumeResult>() {
                    @Override
                    public void onError(ExError error) {
                        LogUtils.error(TAG, "onHwZfFinished onError: code: %d, msg: %s", error.getCode(),
                                error.getMsg());
                        handleError(error);
                    }

                    @Override
                    public void onSuccess(ConsumeResult result) {
                        if (!result.isSuccess()) {
                            LogUtils.error(TAG, "onHwZfFinished validateHwZf onSuccess: 消耗失败: " +
                                    "purchaseData: %s, signature: %s", purchaseData, signature);
                            handleError(new ExError(-3008,
                                    getString("ew_error_hw_consume_fail"), "hpa511151"));
                        } else {
                            // Every field except the order comes from the caller's config. The
                            // store order is carried in the google-order field.
                            ZFResult zfResult = new ZFResult();
                            zfResult.setPrice(config.getPrice());
                            zfResult.setCurrency(config.getCurrency());
                            zfResult.setCpOrder(config.getOrder());
                            zfResult.setGoogleOrder(hwZfInfo.getHwOrder());
                            zfResult.setProductId(config.getProductId());
                            zfResult.setServerId(config.getServerId());
                            zfResult.setServerName(config.getServerName());
                            zfResult.setRoleId(config.getRoleId());
                            zfResult.setRoleName(config.getRoleName());
                            zfResult.setMark(config.getMark());
                            finishWithResult(zfResult);
                        }
                    }
                });
    }

    /**
     * 处理登录结果回调
     *
     * @param data Intent
     */
    private void handleLoginResult(Intent data) {
        if (data == null) {
            handleError(new ExError(-1, getString("ew_error_hw_login_fail"), "hpa539123"));
            return;
        }
        // A missing extra defaults to 1, so it falls to the final branch and is never treated as
        // success.
        int returnCode = data.getIntExtra("returnCode", 1);
        if (returnCode == 0) {
            // 校验商品
            checkProduct();
        } else if (returnCode == 60000) {
            // 提示用户取消登录
            handleError(new ExError(-1, getString("ew_zf_canceled_title"), "hpa518118"));
        } else if (returnCode == 60050) {
            // 提示用户登录失败
            handleError(new ExError(-1, getString("ew_error_hw_login_fail"), "hpa551123"));
        } else {
            // Any other code is reported as area-not-supported, and the raw code is kept in the
            // error.
            handleError(new ExError(returnCode, getString("ew_error_hw_zf_area_not_support"), "hpa554120"));
        }
    }

    /**
     * This is the single exit for failures: it reports the failure, hides loading and finishes the
     * activity.
     */
    protected void handleError(ExError error) {
        BigDataBehaviourManager.getInstance().reportShowPayUiFailed(error.getCode(), error.getMsg());
        hideLoading();
        finishWithMessage(error.getMsg());
    }

    public static void start(Context context, ZFConfig config) {
        Intent intent = new Intent(context, HwpActivity.class);
        intent.putExtra(KEY_ZF_CONFIG, config);
        SdkUtils.startIntent(context, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than these three are ignored.
        switch (requestCode) {
            case HwManager.REQUEST_CODE_PAY: {
                HwManager.getInstance().dispatchActivityResult(this, requestCode, resultCode, data);
                break;
            }
            case REQUEST_CODE_LOGIN: {
                handleLoginResult(data);
                break;
            }
            case REQUEST_CODE_ZF: {
                handleZfResult(data);
                break;
            }
        }
    }

    /**
     * Back is ignored, so the activity ends only through handleError or finishWithResult.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void checkUnconsumed(final String orderId) {
        LogUtils.verbose(TAG, "checkConsumeRecord: 检查未消耗商品");
        // Before a new order is made, leftover purchases are handled. Those for other products are
        // consumed in the background. One for the current product must be consumed before
        // fetchSdkOrder.
        HwManager.getInstance().doPreP(this, new IHwPrePCallback() {
            @Override
            public void onError(ExError error) {
                handleError(error);
            }

            @Override
            public void onSuccess(List<String> purchaseDataList, List<String> signatureList) {
                // A null list is treated the same as no unconsumed purchases.
                if (purchaseDataList == null || signatureList == null) {
                    LogUtils.verbose(TAG, "没有未消耗商品: result is null");
                    fetchSdkOrder();
                    return;
                }
                if (purchaseDataList.isEmpty()) {
                    LogUtils.verbose(TAG, "没有未消耗商品");
                    fetchSdkOrder();
                    return;
                }
                // 查询到了未消耗商品
                LogUtils.error(TAG, "查询到未消耗商品");
                HwZfInfo match = null;
                String matchSignature = null;
                // signatureList is read by the same index, so it must be at least as long as
                // purchaseDataList.
                for (int i = 0; i < purchaseDataList.size(); i++) {
                    String s = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    // Each entry has its own try, so an entry that fails to parse is logged and
                    // the rest are still handled.
                    try {
                        HwZfInfo zfInfo = HwManager.getInstance().getZfInfo(s);
                        LogUtils.error(TAG, "未消耗商品: " + s);
                        // If several entries match, the last one wins.
                        if (TextUtils.equals(zfInfo.getHwProductId(), productInfo.getRealProductId())) {
                            // 与当前支付商品一致
                            LogUtils.error(TAG, "找到与当前支付商品一致的未消耗商品: " + s);
                            match = zfInfo;
                            matchSignature = signature;
                        } else {
                            // This consume does not block the flow. Its outcome is only logged.
                            LogUtils.error(TAG, "找到非当前支付的未消耗商品, 请求后台消耗");
                            // 不一致的，发送消耗
                            HwpManager.purchase(SdkUtils.getContext(), zfInfo.getHwOrder(), zfInfo.getPurchaseToken(),
                                    zfInfo.getpStr(), signature, new Callback<ConsumeResult>() {
                                        @Override
                                        public void onError(ExError error) {
                                            LogUtils.error(TAG, "消耗失败: productId: %s, code: %d, msg: %s",
                                                    zfInfo.getHwProductId(), error.getCode(), error.getMsg());
                                        }

                                        @Override
                                        public void onSuccess(ConsumeResult result) {
                                            if (result.isSuccess()) {
                                                LogUtils.error(TAG, "消耗成功: productId: %s", zfInfo.getHwProductId());
                                            } else {
                                                LogUtils.error(TAG, "消耗失败: productId: %s", zfInfo.getHwProductId());
                                            }
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        LogUtils.debug(TAG, "checkConsumeRecord 创建消耗商品失败: ", e);
                    }
                }
                // 消耗匹配商品
                if (match == null || TextUtils.isEmpty(matchSignature)) {
                    fetchSdkOrder();
                } else {
                    final HwZfInfo hwZfInfo = match;
                    LogUtils.error(TAG, "请求消耗与当前支付商品一致的未消耗商品: " + match.getHwProductId());
                    // The new SDK order is fetched only after this consume succeeds. Otherwise the
                    // flow ends.
                    HwpManager.purchase(HwpActivity.this, hwZfInfo.getHwOrder(), hwZfInfo.getPurchaseToken(),
                            hwZfInfo.getpStr(), matchSignature, new Callback<ConsumeResult>() {
                                @Override
                                public void onError(ExError error) {
                                    LogUtils.error(TAG, "请求消耗与当前支付商品一致的未消耗商品失败: " +
                                            "code: %d, msg: %s", error.getCode(), error.getMsg());
                                    handleError(new ExError(error.getCode(),
                                            getString("ew_error_hw_consume_fail"), "hpa258141"));
                                }

                                @Override
                                public void onSuccess(ConsumeResult result) {
                                    if (result.isSuccess()) {
                                        fetchSdkOrder();
                                    } else {
                                        LogUtils.error(TAG, "请求消耗与当前支付商品一致的未消耗商品 " +
                                                "onSuccess: 消耗失败");
                                        handleError(new ExError(-1,
                                                getString("ew_error_hw_consume_fail"), "hpa249152"));
                                    }
                                }
                            });
                }
            }
        });
    }

    private void finishWithMessage(String message) {
        // The toast depends on config, but finishing always happens.
        if (SdkConfig.loadConfig(SdkUtils.getContext()).isShowPayTipsDialog()) {
            showToast(message);
        }
        PayManager.closeWithReason(getApplicationContext(), message);
        finishSelf();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The config is saved so that a recreated activity restores it from state instead of the
        // intent.
        outState.putParcelable(KEY_ZF_CONFIG, config);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(this);
        setContentView(contentView);
        // The config must be loaded before validation, because validateConfig reads it.
        loadConfig(savedInstanceState);
        validateConfig();
    }

    private void loadConfig(Bundle savedInstanceState) {
        // Saved state takes precedence over the start intent.
        if (savedInstanceState != null) {
            config = savedInstanceState.getParcelable(KEY_ZF_CONFIG);
        } else {
            config = getIntent().getParcelableExtra(KEY_ZF_CONFIG);
        }
    }

    /**
     * 开始支付
     *
     * @param data SdkOrder
     */
    private void startPayment(OrderData data) {
        // The start is reported before the store payment screen is launched.
        BigDataBehaviourManager.getInstance().reportShowPayUiStart();
        // 调用华为支付接口支付
        HwManager.getInstance().doZF(this, productInfo.getRealProductId(), createHwpLoad(data),
                new Callback<Void>() {
                    @Override
                    public void onError(ExError error) {
                        handleError(error);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // do nothing
                    }
                });
    }

    /**
     * 创建支付类需要的参数
     *
     * @param sdkOrder SDK订单号
     * @return HwpLoad
     */
    private HwpLoad createHwpLoad(OrderData sdkOrder) {
        HwpLoad load = new HwpLoad();
        // The price comes from the matched product, while the currency comes from config.
        load.setPrice(productInfo.getPrice());
        load.setCpOrder(config.getOrder());
        load.setSdkOrder(sdkOrder.getOrder());
        load.setCurrency(config.getCurrency());
        load.setCpProductId(productInfo.getCpProductId());
        load.setHwProductId(productInfo.getRealProductId());
        load.setServerId(config.getServerId());
        // The user id is turned into its decimal string form.
        load.setUserId(String.valueOf(DataManager.getInstance().getUserData(this).getUserId()));
        LogUtils.verbose(TAG, "createHwpLoad: " + load);
        return load;
    }

    /**
     * 从服务器返回的商品列表中找到与当前支付商品匹配的商品
     *
     * @param config 配置
     * @param list   商品列表
     * @return 与当前支付商品匹配的商品
     */
    private SdkProductInfo findMatchingProduct(ZFConfig config, List<SdkProductInfo> list) {
        if (config == null) {
            return null;
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Config's product id is compared against each entry's real product id.
        List<SdkProductInfo> productInfos = filterProductsById(config.getProductId(), list);
        if (productInfos == null || productInfos.isEmpty()) {
            return null;
        }
        // When several entries share the id, the first in list order is used.
        return productInfos.get(0);
    }

    /**
     * 过滤出匹配的商品
     *
     * @param productId 商品id
     * @param list      商品列表
     * @return 与productId匹配的商品列表
     */
    private List<SdkProductInfo> filterProductsById(String productId, List<SdkProductInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<SdkProductInfo> result = new ArrayList<>();
        for (SdkProductInfo product : list) {
            // Every entry needs a non-null real product id. A null productId matches nothing.
            if (product.getRealProductId().equals(productId)) {
                result.add(product);
            }
        }
        return result;
    }

    private void finishWithResult(ZFResult result) {
        // Loading is hidden and the optional toast shown before the result is handed on, and then
        // the activity finishes.
        hideLoading();
        if (SdkConfig.loadConfig(SdkUtils.getContext()).isShowPayTipsDialog()) {
            showToast(getString("ew_zf_finished"));
        }
        PayManager.handleResult(SdkUtils.getContext(), result);
        finishSelf();
    }
}
