/*
 * Receives the product-query result during SdkCore.pay. When the ordered product ID is in the
 * returned list, it builds a PayConfig from the order and copies the product's local price and
 * currency into it. It then asks SdkCore.createOrder to create the order, with a PayConfigCallback
 * continuing the flow. When the product is absent or the query fails, it clears the
 * pay-in-progress flag and hides the loading dialog if enabled. The failure then goes out through
 * a dialog or straight to the payment callback.
 */
package com.lorneren.logic;

import android.app.Activity;
import android.text.TextUtils;

import com.lorneren.open.ErrorInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ProductInfo;
import com.lorneren.openapi.OrderInfo;
import com.lorneren.openapi.PaymentCallback;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.ui.view.DialogButton;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResUtils;
import com.lorneren.util.SuperLog;

import java.util.List;

class PayQueryCallback implements QueryProductCallback {

    /**
     * These fields are package-visible because PayConfigCallback and the three pay dialog
     * listeners read the core, order, activity and game callback through this object.
     */
    final SdkCore sdkCore;
    final OrderInfo orderInfo;
    final Activity activity;
    final PaymentCallback callback;

    PayQueryCallback(SdkCore sdkCore,
                     OrderInfo orderInfo,
                     Activity activity,
                     PaymentCallback callback
    ) {
        this.sdkCore = sdkCore;
        this.orderInfo = orderInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onQuerySuccess(List<ProductInfo> productInfoList) {
        // 找出有效商品信息
        ProductInfo productInfo = sdkCore.findProduct(orderInfo.getProductId(), productInfoList);
        // 商品ID无效，或服务端商品配置无效
        if (productInfoList == null
                || productInfoList.isEmpty()
                || productInfo == null
        ) {
            // Three cases land here: a null list, an empty list, or a list with no entry for the
            // ordered ID. For example, ordering gem_100 and getting only gem_500 back makes
            // findProduct return null.
            sdkCore.payInProgress = false;
            if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                LoadingDialog.getInstance().dismiss();
            }

            String errorMsg = ResUtils.getString(activity, "super_product_invalid");
            if (SuperLog.isDebug()) {
                // Debug logging appends the ordered ID, e.g. the invalid-product text followed by
                // (gem_100), which shows which ID the server did not know.
                errorMsg += "(" + orderInfo.getProductId() + ")";
            }
            ErrorInfo errorInfo = new ErrorInfo(-100034, errorMsg, "c94691");
            if (SDKConfigs.getInstance(activity).isShowPayTipsDialog()) {
                // PayInvalidDialogListener reports the failure after the dialog is dismissed, so
                // the game callback waits for the user to close it.
                SDKDialog.show(activity, errorInfo, new PayInvalidDialogListener(this, errorInfo));
            } else {
                sdkCore.notifyPaymentFailed(activity, callback, errorInfo);
            }
            // Returns before order creation, so no order is ever created for a product that was
            // not found.
            return;
        }

        // 创建订单
        PayConfig payConfig = new PayConfig(orderInfo);
        // Local price and currency come from the queried ProductInfo, not from the game's
        // OrderInfo; the PayConfig otherwise starts from the order.
        payConfig.setLocalPrice(productInfo.getLocalPrice());
        payConfig.setLocalCurrency(productInfo.getLocalCurrency());
        // PayConfigCallback gets this object and the PayConfig, so it can reach the activity,
        // order info and callback for doPayment or for reporting a failure.
        sdkCore.createOrder(activity, payConfig, new PayConfigCallback(this, payConfig));
    }

    @Override
    public void onQueryFailed(ErrorInfo errorInfo) {
        // Cleared first so another pay call is possible while the error dialog is open; the
        // 5-second timer in pay would clear it otherwise.
        sdkCore.payInProgress = false;
        if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
            LoadingDialog.getInstance().dismiss();
        }

        if (SDKConfigs.getInstance(activity).isShowPayTipsDialog()) {
            // A missing server message becomes the localized generic pay-failure text before the
            // dialog text is built.
            errorInfo.setErrorMsg(TextUtils.isEmpty(errorInfo.getErrorMsg()) ? ResUtils.getString(activity, "super_pay_failed") : errorInfo.getErrorMsg());

            DialogButton defaultButton = DialogButton.createClose(new PayErrorDialogListener(this, errorInfo));
            DialogButton userCenterButton = DialogButton.createForError(activity, errorInfo);
            errorInfo.setTraceId("c102444");
            // Same button layout as the order-creation failure: close in the fifth argument when
            // createForError returns null, otherwise the error button there and close in the
            // third, with close always passed last.
            SDKDialog.show(activity, null, SDKDialog.buildMessage(errorInfo), userCenterButton == null ? null : defaultButton, userCenterButton == null ? defaultButton : userCenterButton, null, defaultButton);
        } else {
            sdkCore.notifyPaymentFailed(activity, callback, errorInfo);
        }
    }

}
