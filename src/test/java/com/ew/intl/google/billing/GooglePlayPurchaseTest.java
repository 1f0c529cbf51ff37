/*
 * Runs a full SDK payment through EwSDK.zf with the billing library's purchase flow replaced by a
 * handler the test sets, returning a purchase in state 1 in the paid test and 2 in the pending
 * one. setUp starts the server, registers the app, initialises the SDK and signs in a fresh
 * account before any payment. The SDK starts GooglePayActivity to run the flow; pump launches that
 * screen when it is started and runs the main looper until the pay listener answers. Results are
 * checked against the backend's ORDERS map and the purchases the billing client still owns, and
 * tearDown puts the handler back to UNPAID.
 */
package com.ew.intl.google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calnomex.standin.EwBackend;
import com.calnomex.standin.StandInServer;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSDK;
import com.ew.intl.open.ExError;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.open.ZFResult;
import com.ew.intl.util.Md5Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Google Play purchases that the test itself pays (the store's stand-in answers unpaid otherwise):
 * validated on the stand-in server, consumed, and answered through the SDK's pay listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchaseTest {
    private static final String APP_ID = "7001";
    private static final String SIGN_KEY = "sk-7001";
    private static final String PRODUCT = "com.calnomex.jails.gems499";

    private Activity activity;

    /** What the pay listener heard. */
    private static final class PayOutcome {
        /**
         * Set from the pay listener and polled by pump on the test thread; answered is true once
         * any of the three is set.
         */
        volatile ZFResult success;
        volatile String failure;
        volatile boolean canceled;

        boolean answered() {
            return success != null || failure != null || canceled;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        EwBackend.registerApp(APP_ID, SIGN_KEY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        AtomicReference<String> init = new AtomicReference<>();
        // Payment needs an initialised SDK, so pump waits for either listener answer and the
        // assert demands success.
        EwSDK.init(activity, new InitConfig(APP_ID, SIGN_KEY, "p1"), new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                init.set("ok");
            }

            @Override
            public void onFailed(String msg) {
                init.set("failed: " + msg);
            }
        });
        pump(() -> init.get() != null);
        assertEquals("ok", init.get());

        // A random name gives a new account; platLoginSimple registers it, and loginAccount must
        // then yield a UserData rather than an ExError.
        String name = "buyer-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String password = Md5Utils.md5("secret12");
        AtomicReference<Object> reg = new AtomicReference<>();
        EwApiClient.platLoginSimple(name, password, answer(reg));
        pump(() -> reg.get() != null);
        AtomicReference<Object> login = new AtomicReference<>();
        EwApiClient.loginAccount(activity, name, password, answer(login));
        pump(() -> login.get() != null);
        assertTrue("login: " + login.get(), login.get() instanceof UserData);
    }

    @After
    public void tearDown() {
        // Restores the default handler so a handler set by one test can't answer another test's
        // flow.
        BillingClient.purchaseFlowHandler = BillingClient.UNPAID;
    }

    @Test
    public void aPaidPurchaseIsValidatedConsumedAndReportedPaid() throws Exception {
        // The store returns one purchase in state 1 for whatever product and order the flow asked
        // for.
        BillingClient.purchaseFlowHandler = (act, params) -> purchase(params, 1);

        PayOutcome out = pay();

        assertNull("failure: " + out.failure, out.failure);
        assertNotNull(out.success);
        assertEquals(PRODUCT, out.success.getProductId());
        assertEquals("cp-1", out.success.getCpOrder());
        // The result's google order is the SDK order number the backend stored, marked validated
        // once the purchase was checked.
        EwBackend.Order order = EwBackend.ORDERS.get(out.success.getGoogleOrder());
        assertNotNull("the SDK order the store carried", order);
        assertTrue(order.validated);
        // Consumption leaves no owned in-app purchase.
        assertTrue("consumed, so it can be bought again", ownedPurchases().isEmpty());
    }

    @Test
    public void aPendingPurchaseIsRefusedByTheServerAndReportedFailed() throws Exception {
        List<String> orders = new ArrayList<>();
        BillingClient.purchaseFlowHandler = (act, params) -> {
            orders.add(params.getObfuscatedProfileId());
            return purchase(params, 2);
        };

        PayOutcome out = pay();

        assertNull(out.success);
        assertFalse(out.canceled);
        assertNotNull("the pay listener hears the failure", out.failure);
        // The flow ran exactly once, and its order was not marked validated.
        assertEquals(1, orders.size());
        assertFalse("a pending purchase is not paid", EwBackend.ORDERS.get(orders.get(0)).validated);
    }

    /** The store's answer to a flow: one purchase of the flow's product for the SDK's order. */
    private static List<Purchase> purchase(BillingFlowParams params, int state) {
        try {
            String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseToken", "tok-" + UUID.randomUUID())
                    .put("purchaseState", state)
                    .put("developerPayload", "")
                    .put("obfuscatedAccountId", params.getObfuscatedAccountId())
                    .put("obfuscatedProfileId", params.getObfuscatedProfileId());
            return Collections.singletonList(new Purchase(json.toString(), "sig"));
        } catch (Exception e) {
            // JSON building throws a checked exception, turned here into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private PayOutcome pay() {
        ZFConfig config = new ZFConfig();
        config.setProductId(PRODUCT);
        config.setProductType(1);
        config.setPrice("4.99");
        config.setCurrency("USD");
        config.setOrder("cp-1");
        config.setServerId("s1");
        config.setServerName("server 1");
        config.setRoleId("r1");
        config.setRoleName("hero");
        PayOutcome out = new PayOutcome();
        EwSDK.zf(activity, config, new PayListener() {
            @Override
            public void onSuccess(ZFResult result) {
                out.success = result;
            }

            @Override
            public void onFail(String msg) {
                // A null message is stored as an empty string so answered still sees a failure.
                out.failure = msg == null ? "" : msg;
            }

            @Override
            public void onCancel() {
                out.canceled = true;
            }
        });
        pump(out::answered);
        assertTrue("the pay listener answered", out.answered());
        return out;
    }

    private List<Purchase> ownedPurchases() {
        AtomicReference<List<Purchase>> owned = new AtomicReference<>();
        // Asks the SDK's own billing client which in-app purchases are still owned; the answer
        // comes through a callback, so pump waits for it.
        GooglePayClient.getInstance(activity).getBillingClient().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, list) -> owned.set(list));
        pump(() -> owned.get() != null);
        return owned.get();
    }

    private static <T> Callback<T> answer(AtomicReference<Object> into) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                // A null success result is stored as "ok" so the reference still shows the call
                // answered.
                into.set(result == null ? "ok" : result);
            }

            @Override
            public void onError(ExError error) {
                // Errors are stored too, so pump stops; the login assert tells the two apart by
                // type.
                into.set(error);
            }
        };
    }

    /**
     * Runs the main looper (and the server and background threads in real time) until done holds,
     * launching each screen the SDK starts as the system would.
     */
    private static void pump(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric only records started activities, so when the SDK starts
            // GooglePayActivity the loop builds and sets it up with the same intent, which runs
            // the flow.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && GooglePayActivity.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildActivity(GooglePayActivity.class, started).setup();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
