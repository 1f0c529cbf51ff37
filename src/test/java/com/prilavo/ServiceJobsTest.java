package com.prilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnomex.standin.EwBackend;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.WebUrlBuilder;
import com.ew.intl.util.CryptoUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8, 9, 14, 15, 17, 19, 20: customer service, reports, analytics, diagnostics, external centre, info, pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Test
    public void customerServiceFeedbackAndUnreadHeartbeat() throws Exception {
        Game game = Game.loggedIn();
        // right after a switch the role info holds only the open id
        game.switchAccount();
        // switchAccount registers a new email account. reply then waits for the login answer that
        // registration brings and removes it.
        game.reply("OnLoginReturn");
        // CS_RECORDS keeps records from earlier tests, so only growth past this count is checked.
        int before = EwBackend.CS_RECORDS.size();
        game.main.submitFeedback("The shop is slow");
        // This feedback holds only spaces. The exact count below requires that it adds no record.
        game.main.submitFeedback("   ");
        // until returns as soon as the first record lands. rest then leaves time for a second one,
        // so a stored blank feedback would make the count before + 2 and fail.
        game.until(() -> EwBackend.CS_RECORDS.size() > before);
        game.rest();
        assertEquals(before + 1, EwBackend.CS_RECORDS.size());
        // entering the game starts the unread-message heartbeat
        game.main.setRoleInfo("r1", "Alice", 3, 0, 1, "S1");
        game.main.submitRoleInfo(1);
        // The heartbeat's first answer is false, since the new account has no unread messages.
        assertEquals("false", game.reply("HasCustomerMsg"));
        game.main.enterCustomerServices();
        game.rest();
        // The service may open as an in-app screen, which makes screens larger than main alone, or
        // as an outside intent. Either passes.
        assertTrue(game.screens.size() > 1 || !game.outside.isEmpty());
    }

    @Test
    public void reportAPlayer() throws Exception {
        Game game = Game.loggedIn();
        game.main.setRoleInfo("r1", "Alice", 3, 0, 1, "S1");
        game.main.reportSomethingBad(1, 99, "rude name", "", 1, 42L, "Bob", 5, 0);
        // reply waits up to 10 s for the answer and fails if it never comes.
        assertEquals("Success", game.reply("OnReportResult"));
    }

    @Test
    public void analyticsEventsReachEachService() throws Exception {
        Game game = Game.inited();
        game.main.submitAppsFlyerEvent("level_up", "{\"level\":3,\"hero\":\"a\",\"arr\":[1]}");
        // An empty JSON array and, below, non-JSON text are valid inputs. The level_up checks pass
        // only if such params still let the event reach Firebase and Facebook.
        game.main.submitFirebaseEvent("level_up", "[]");
        game.main.submitFacebookEvent("level_up", "not json");
        // The nested object here must still produce a tutorial_done entry in both recorders.
        game.main.submitEventAtAll("tutorial_done", "{\"step\":{\"n\":1}}");
        game.main.reportCheckPoint(2, "tutorial", 1);
        game.rest();
        // (AppsFlyer is left out of the check: other suites switch it off in the EW config the process keeps)
        assertTrue(FirebaseAnalytics.recorded.toString(), FirebaseAnalytics.recorded.toString().contains("level_up"));
        assertTrue(AppEventsLogger.recorded.toString().contains("level_up"));
        // Each recorded entry starts with the event name and a space, so startsWith finds the
        // event by name and not as part of a longer name.
        assertTrue(FirebaseAnalytics.recorded.stream().anyMatch(e -> e.startsWith("tutorial_done ")));
        assertTrue(AppEventsLogger.recorded.stream().anyMatch(e -> e.startsWith("tutorial_done ")));
    }

    @Test
    public void diagnosticsGoToCrashReports() throws Exception {
        Game game = Game.inited();
        // The Crashlytics recorder is static, so only the entries after this size belong to this
        // test.
        int before = FirebaseCrashlytics.recorded.size();
        game.main.logMessage("boot ok");
        // The stack text has three lines, starting with the error line.
        game.main.logException("NullReference", "Error\nGame.Update()\nGame.Tick()", 1);
        game.main.logParam("scene", "town");
        game.rest();
        // subList(before, size) takes just this test's entries, and a single toString of them is
        // searched for each expected text.
        String recorded = FirebaseCrashlytics.recorded.subList(before, FirebaseCrashlytics.recorded.size()).toString();
        assertTrue(recorded, recorded.contains("boot ok"));
        assertTrue(recorded, recorded.contains("NullReference"));
        assertTrue(recorded, recorded.contains("town"));
    }

    @Test
    public void externalCentre() throws Exception {
        Game game = Game.loggedIn();
        // The centre stays closed until isExternalCenterEnabled has queried the store.
        assertFalse(game.main.hasExternalCenter());
        // before the query the centre is closed: nothing opens
        game.main.openExternalCenter(1);
        game.rest();
        assertTrue(game.outside.isEmpty());
        // The billing stub reports program 1 as available, so this query opens the centre.
        game.main.isExternalCenterEnabled(1);
        game.rest();
        assertTrue(game.main.hasExternalCenter());
        // the SDK's hint shows and the centre's link opens outside the app with its transaction token
        game.main.openExternalCenter(1);
        game.rest();
        assertNotNull(game.dialogWith("ew_dialog_right_btn"));
        // The earlier open started nothing, so index 0 is the first outside intent: the VIEW
        // intent the billing stub's launchExternalLink starts.
        assertEquals(Intent.ACTION_VIEW, game.outside.get(0).getAction());
        // The stub hands out a random UUID as the token on each reporting-details call, so any
        // non-empty value shows the token reached the link.
        assertFalse(game.outside.get(0).getData().getQueryParameter("transactionToken").isEmpty());
    }

    @Test
    public void sdkAndDeviceInfo() throws Exception {
        Game game = Game.loggedIn();
        JSONObject info = new JSONObject(game.main.getSDKInfo("d-1"));
        assertEquals("YOUR_APP_ID", info.getString("appid"));
        // getSDKInfo copies the distinct id it is given into its JSON.
        assertEquals("d-1", info.getString("distinct_id"));
        assertTrue(info.has("uid"));
        assertEquals("YOUR_APP_ID", game.main.getAppId());
        assertNotNull(game.main.getSimCode());
        assertTrue(game.main.getFreeSpace() >= 0);
    }

    @Test
    public void privacyAndAgreementPages() throws Exception {
        Game game = Game.inited();
        // The baseline counts screens and outside intents together, because a page may open in the
        // app or outside it.
        int screens = game.screens.size() + game.outside.size();
        game.main.showPrivacyPolicy();
        game.rest();
        game.main.showUserAgreement();
        game.rest();
        // Each page call must add exactly one screen or one outside intent, which gives the +2.
        assertEquals(screens + 2, game.screens.size() + game.outside.size());
    }

    @Test
    public void customerServicePageCarriesTheGameName() throws Exception {
        Game game = Game.loggedIn();
        String url = WebUrlBuilder.buildUrl(game.main, null);
        String key = DataManager.getInstance().getGlobalData(game.main).getSecretKey();
        // The encrypted part is everything after "userinfo=", whose 9 characters are skipped. It
        // is decrypted with the secret key of the SDK's global data.
        String query = CryptoUtils.decrypt(url.substring(url.indexOf("userinfo=") + 9), key);
        // Wrapping the query in & on both sides matches only a whole gamename=Jails pair:
        // "a=1&gamename=Jails" passes, while "gamename=Jails2" or "xgamename=Jails" does not.
        assertTrue(query, ("&" + query + "&").contains("&gamename=Jails&"));
    }
}
