// Stand-in for Play Billing's BillingClient: connects at once, describes the products asked for, ends every purchase flow unpaid, and offers the external content link programme.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Answers come on the main thread, as the store's do. The purchases a flow ends with are owned
 * until consumed, so queryPurchasesAsync lists them and consumeAsync removes them.
 */
public class BillingClient {

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTED = 2;
    }

    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * Decides how a purchase flow ends. The purchases it returns are the ones paid; null or none
     * ends the flow unpaid, as when the user leaves the store's sheet.
     */
    public interface PurchaseFlowHandler {
        List<Purchase> onPurchaseFlow(Activity activity, BillingFlowParams params);
    }

    /** The store's answer here: nothing is paid. */
    public static final PurchaseFlowHandler UNPAID = (activity, params) -> null;

    /** The billing program of external content links. */
    private static final int EXTERNAL_CONTENT_LINK = 1;

    /** Every flow asks this handler; only test code puts another one here. */
    public static volatile PurchaseFlowHandler purchaseFlowHandler = UNPAID;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private final Map<String, String> ownedType = new LinkedHashMap<>();
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here. Play Billing uses it to bind to the store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTED;
        // Setup always succeeds here, posted to the main looper. Play Billing binds to the store
        // app and can answer with an error.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Map.Entry<String, Purchase> e : owned.entrySet()) {
                if (params.productType == null || params.productType.equals(ownedType.get(e.getKey()))) {
                    list.add(e.getValue());
                }
            }
        }
        BillingResult r = connectedResult(BillingResponseCode.OK);
        main.post(() -> responseListener.onQueryPurchasesResponse(r, isOk(r) ? list : Collections.emptyList()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            if (p.productId != null && !p.productId.isEmpty()) {
                // Any non-empty id is described as a product here. Play Billing returns details
                // only for products set up for the app.
                list.add(ProductDetails.describe(p.productId, p.productType));
            }
        }
        BillingResult r = connectedResult(BillingResponseCode.OK);
        QueryProductDetailsResult answer = new QueryProductDetailsResult(isOk(r) ? list : Collections.emptyList());
        main.post(() -> responseListener.onProductDetailsResponse(r, answer));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean had;
        synchronized (owned) {
            had = owned.remove(params.purchaseToken) != null;
            ownedType.remove(params.purchaseToken);
        }
        BillingResult r = connectedResult(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> responseListener.onConsumeResponse(r, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean has;
        synchronized (owned) {
            // Only ownership is checked here. The purchase held in owned is not marked
            // acknowledged.
            has = owned.containsKey(params.purchaseToken);
        }
        BillingResult r = connectedResult(has ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(r));
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener responseListener) {
        BillingResult r = connectedResult(BillingResponseCode.OK);
        // The country comes from the JVM's default locale here. Play Billing takes it from the
        // user's store account.
        BillingConfig config = isOk(r) ? new BillingConfig(Locale.getDefault().getCountry()) : null;
        main.post(() -> responseListener.onBillingConfigResponse(r, config));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult launched = connectedResult(BillingResponseCode.OK);
        if (!isOk(launched)) {
            return launched;
        }
        main.post(() -> {
            List<Purchase> paid = purchaseFlowHandler.onPurchaseFlow(activity, params);
            if (paid == null || paid.isEmpty()) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            String type = params.getProductDetailsParamsList().isEmpty() ? ProductType.INAPP
                    : params.getProductDetailsParamsList().get(0).getProductDetails().getProductType();
            synchronized (owned) {
                for (Purchase p : paid) {
                    owned.put(p.getPurchaseToken(), p);
                    ownedType.put(p.getPurchaseToken(), type);
                }
            }
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), paid);
        });
        return launched;
    }

    /** The external content link programme (billing program 1) is the one available here. */
    public void isBillingProgramAvailableAsync(int billingProgram, BillingProgramAvailabilityListener availabilityListener) {
        BillingProgramAvailabilityDetails details = new BillingProgramAvailabilityDetails(billingProgram);
        BillingResult r = connectedResult(billingProgram == EXTERNAL_CONTENT_LINK ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
        main.post(() -> availabilityListener.onBillingProgramAvailabilityResponse(r, details));
    }

    /** Each call hands out a fresh external transaction token. */
    public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams params,
                                                          BillingProgramReportingDetailsListener detailsListener) {
        BillingResult r = connectedResult(params.billingProgram == EXTERNAL_CONTENT_LINK ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
        BillingProgramReportingDetails details = isOk(r) ? new BillingProgramReportingDetails(UUID.randomUUID().toString()) : null;
        main.post(() -> detailsListener.onBillingProgramReportingDetailsResponse(r, details));
    }

    /** Starts the link as a VIEW intent, as the browser would take it, and answers OK. */
    public void launchExternalLink(Activity activity, LaunchExternalLinkParams params,
                                   LaunchExternalLinkResponseListener responseListener) {
        BillingResult r = connectedResult(params.billingProgram == EXTERNAL_CONTENT_LINK ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
        main.post(() -> {
            if (isOk(r)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, params.linkUri));
            }
            responseListener.onLaunchExternalLinkResponse(r);
        });
    }

    private BillingResult connectedResult(int code) {
        return connectionState == ConnectionState.CONNECTED ? result(code) : result(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static boolean isOk(BillingResult r) {
        return r.getResponseCode() == BillingResponseCode.OK;
    }

    private static BillingResult result(int code) {
        switch (code) {
            case BillingResponseCode.OK:
                return new BillingResult(code, "");
            case BillingResponseCode.USER_CANCELED:
                return new BillingResult(code, "The purchase was not paid.");
            case BillingResponseCode.ITEM_NOT_OWNED:
                return new BillingResult(code, "No purchase with this token is owned.");
            case BillingResponseCode.SERVICE_DISCONNECTED:
                return new BillingResult(code, "Not connected: call startConnection first.");
            default:
                return new BillingResult(code, "Billing programs are not available.");
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Accepted; the external content link programme is available here either way. */
        public Builder enableBillingProgram(int billingProgram) {
            return this;
        }

        /** Accepted; a flow may end with pending purchases either way. */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /** Accepted; the connection here never drops. */
        public Builder enableAutoServiceReconnection() {
            return this;
        }

        /**
         * Build does no checks here. Play Billing's build throws when pending purchases were not
         * enabled or no listener was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
