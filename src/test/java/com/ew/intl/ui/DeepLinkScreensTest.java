/*
 * Checks deep links on the app's scheme. The package manager must route a VIEW link to
 * DeepLinkActivity, which keeps the link's parameters and finishes. For a logged-in account, an
 * "authorized" link must lead to a confirm screen that opens the redirect URL carrying the
 * account's token. Each link carries its parameters as one JSON object in the p query parameter.
 */
package com.ew.intl.ui;

import static com.ew.intl.ui.EwScreens.click;
import static com.ew.intl.ui.EwScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calnomex.standin.StandInServer;
import com.ew.intl.logic.deeplink.DeepLinkManager;
import com.ew.intl.ui.activity.AuthorizedLoginActivity;
import com.ew.intl.ui.activity.DeepLinkActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A VIEW link on the app's scheme reaches DeepLinkActivity; "authorized" links ask the account for a web login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EwScreens.start();
        EwScreens.init(app);
    }

    private static Intent link(JSONObject p) {
        // Uri.Builder encodes the JSON string into the query. BROWSABLE is added because a link
        // opened from a browser carries that category.
        Uri uri = new Uri.Builder().scheme("calnomexjails").authority("open").appendQueryParameter("p", p.toString()).build();
        return new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    @Test
    public void aLinkOnTheAppSchemeOpensDeepLinkActivityWhichKeepsItsParams() throws Exception {
        Intent view = link(new JSONObject().put("f", "invite").put("code", "A1"));
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull(target);
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);

        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        EwScreens.idle();
        assertTrue(activity.isFinishing());
        // The params are stored under the value of f, here "invite", and the stored text must
        // contain the code A1.
        String kept = DeepLinkManager.getInstance().getDeepLinkParams().get("invite");
        assertNotNull(kept);
        assertTrue(kept, kept.contains("A1"));
    }

    @Test
    public void anAuthorizedLinkAsksTheLoggedInAccountForItsTokenAndOpensTheRedirect() throws Exception {
        EwScreens.registerAndLogIn(app, EwScreens.newEmail(), "abc123");
        String redirect = "http://127.0.0.1:" + StandInServer.port() + "/web/authorize";
        Robolectric.buildActivity(DeepLinkActivity.class, link(new JSONObject().put("f", "authorized").put("redirectUrl", redirect))).setup();
        EwScreens.idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        // Several activities may have been started. This skips ahead to the one for
        // AuthorizedLoginActivity, treating intents without a component as no match.
        while (page != null && !AuthorizedLoginActivity.class.getName().equals(page.getComponent() == null ? null : page.getComponent().getClassName())) {
            page = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(page);

        AuthorizedLoginActivity authorize = Robolectric.buildActivity(AuthorizedLoginActivity.class, page).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the app's own relaunch, started after the page
        }
        click(authorize, "ew_authorized_confirm_btn");
        until(authorize::isFinishing);
        Intent opened = shadowOf(authorize).getNextStartedActivity();
        assertNotNull(opened);
        Uri url = opened.getData();
        assertTrue(url.toString(), url.toString().startsWith(redirect));
        // The opened URL must keep the redirect as its prefix and add a non-empty userToken and
        // the sdk_authorize_login login type.
        assertFalse(url.getQueryParameter("userToken").isEmpty());
        assertEquals("sdk_authorize_login", url.getQueryParameter("loginType"));
    }
}
