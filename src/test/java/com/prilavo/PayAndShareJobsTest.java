/*
 * Drives MainActivity's pay, survey, share and store-review calls on a game that is launched,
 * inited and logged in, and reads the NativeBridge messages each call sends to Unity. Purchases go
 * through the BillingClient stub, whose static purchaseFlowHandler decides whether a flow ends
 * paid. That handler outlives a test, so the @After resets it. Four of the five tests set role
 * info before their calls.
 */
package com.prilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

/** Jobs 5, 10, 11, 13: products and pay, survey, share, store review. */
@RunWith(RobolectricTestRunner.class)
public class PayAndShareJobsTest {
    private static final String GEM = "com.calnomex.jails.gem60";

    /**
     * The handler is static, so a paying handler left by queriedProductIsPaid would still pay any
     * later flow run in the same JVM, including unpaidStoreFlowFails.
     */
    @After
    public void tearDown() {
        BillingClient.purchaseFlowHandler = BillingClient.UNPAID;
    }

    @Test
    public void queriedProductIsPaid() throws Exception {
        Game game = Game.loggedIn();
        game.main.setRoleInfo("r1", "Alice", 3, 0, 1, "S1");
        // a product never queried is refused before any order: no message
        game.main.payNew(GEM, "Gems", "cp-0", "", "{}");
        // rest returns only after 300 ms with no main-looper work and no new message or screen, so
        // an OnPaymentResult that is merely late would still be caught by the assertNull.
        game.rest();
        assertNull(Game.sent("OnPaymentResult"));

        // Both ids are non-empty, so the stub describes both of them.
        game.main.queryProductList(new String[]{GEM, "com.calnomex.jails.gem300"});
        // getProductInfo stays empty until the posted product answer has run on the main looper,
        // and until keeps that looper running for up to 10 s.
        game.until(() -> !game.main.getProductInfo(GEM).isEmpty());
        assertEquals(GEM, new JSONObject(game.main.getProductInfo(GEM)).getString("productId"));

        // the store (test code alone) makes this purchase paid
        BillingClient.purchaseFlowHandler = (activity, params) -> {
            try {
                JSONObject json = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                        .put("productIds", new JSONArray().put(params.getProductDetailsParamsList().get(0).getProductDetails().getProductId()))
                        .put("purchaseToken", "tok-" + UUID.randomUUID()).put("purchaseState", 1).put("developerPayload", "")
                        .put("obfuscatedAccountId", params.getObfuscatedAccountId())
                        .put("obfuscatedProfileId", params.getObfuscatedProfileId());
                return Collections.singletonList(new Purchase(json.toString(), "sig"));
            } catch (Exception e) {
                // The handler interface declares no checked exception, so a JSONException from
                // building the purchase is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        };
        // reply waits for the next OnPaymentResult and removes it from the sent list.
        game.main.payNew(GEM, "Gems", "cp-1", "", "{}");
        assertEquals("Completed", game.reply("OnPaymentResult"));
    }

    @Test
    public void unpaidStoreFlowFails() throws Exception {
        Game game = Game.loggedIn();
        game.main.setRoleInfo("r1", "Alice", 3, 0, 1, "S1");
        game.main.setRv(true);
        game.main.queryProductList(new String[]{GEM});
        game.until(() -> !game.main.getProductInfo(GEM).isEmpty());
        // With the default UNPAID handler still in place, the stub ends this flow with
        // USER_CANCELED and no purchases.
        game.main.payNew(GEM, "Gems", "cp-2", "", "{\"a\":1}");
        // the store stand-in answers unpaid (user cancelled); the EW Google client reports it as a failure
        assertEquals("Failed", game.reply("OnPaymentResult"));
    }

    @Test
    public void surveyLoadsAndShows() throws Exception {
        Game game = Game.loggedIn();
        game.main.setRoleInfo("r1", "Alice", 3, 0, 1, "S1");
        game.main.loadSurvey();
        // reply blocks until the load answer arrives, so isSurveyLoaded is checked after the load
        // has finished.
        assertEquals("Loaded", game.reply("OnSurveyResult"));
        assertTrue(game.main.isSurveyLoaded());
        game.main.showSurvey();
        // rest lets Game.manage build the started web activity and push it as the top screen.
        game.rest();
        // the survey opens in the SDK's web page under its title bar, whose right icon closes it
        assertEquals(com.lorneren.ui.activity.CommonWebActivity.class, game.top().getClass());
        game.click("super_title_bar_right_iv");
        // The close click finishes the web screen. manage then pops it and hands its result back,
        // which leaves MainActivity on top.
        game.rest();
        assertEquals(MainActivity.class, game.top().getClass());
    }

    @Test
    public void shareImage() throws Exception {
        Game game = Game.loggedIn();
        game.main.setRoleInfo("r1", "Alice", 3, 0, 1, "S1");
        // Facebook (1) is not reachable here; X (2) is shared through the system's send intent
        game.main.shareImg(1, "My title", "A description", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // reply removes this Failed message, so the next reply for the same method sees only the X
        // share's answer.
        assertEquals("Failed", game.reply("OnShareImgResult"));
        // LINE is installed, X is not: sharing to X opens the share sheet
        ComponentName line = new ComponentName("jp.naver.line.android", "jp.naver.line.android.Share");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(game.main.getPackageManager()).addActivityIfNotPresent(line);
        shadowOf(game.main.getPackageManager()).addIntentFilterForActivity(line, send);
        game.main.shareImg(2, "My title", "A description", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        assertEquals("Success", game.reply("OnShareImgResult"));
        // rest lets manage move the started chooser intent into outside, since it names no
        // component inside this app.
        game.rest();
        Intent sheet = null;
        // The loop keeps the last chooser intent found in outside.
        for (Intent intent : game.outside) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                sheet = intent;
            }
        }
        assertNotNull(sheet);
        // the sheet lists every app that takes an image, LINE first, not LINE alone
        assertNull(((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void storeReviewAndReviewPanel() throws Exception {
        Game game = Game.loggedIn();
        // Game.sent reads the message without removing it, unlike reply, so the assertion only
        // needs it to have been sent by the time rest ends.
        game.main.storeReview();
        game.rest();
        assertEquals("Completed", Game.sent("OnStoreReviewed"));
        // Nothing is asserted after this call; the test fails only if it or the following rest
        // throws.
        game.main.storeRv(true);
        game.rest();
    }
}
