package com.ew.intl.ui;

import static com.ew.intl.ui.EwScreens.dialogMessage;
import static com.ew.intl.ui.EwScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login screen the SDK opens for the game: it logs the remembered account in on its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoLoginScreenTest {
    private Application app;
    private String name;

    @Before
    public void setUp() throws Exception {
        app = EwScreens.start();
        EwScreens.init(app);
        name = EwScreens.newEmail();
        boolean[] made = {false};
        EwApiClient.platLoginSimple(name, Md5Utils.md5("abc123"), new Callback<PlatUserData>() {
            @Override
            public void onSuccess(PlatUserData data) {
                made[0] = true;
            }

            @Override
            public void onError(ExError error) {
            }
        });
        until(() -> made[0]);
    }

    /**
     * Saves the name with the MD5 of the password as the last login account. "abc123" matches the
     * account made in setUp, and any other password does not.
     */
    private void remember(String password) {
        AccountInfo info = new AccountInfo();
        info.setUsername(name);
        info.setPassword(Md5Utils.md5(password));
        SdkUtils.saveLastLoginAccount(app, info);
    }

    @Test
    public void theRememberedAccountIsLoggedInWithoutAsking() {
        remember("abc123");
        AutoLoginActivity login = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        until(login::isFinishing);
        assertTrue(login.isFinishing());
        // Finishing is not enough: the session DataManager now holds must belong to that account.
        assertEquals(name, DataManager.getInstance().getUserData(app).getUsername());
    }

    @Test
    public void aRememberedPasswordTheServerRefusesIsShownAndTheScreenStays() {
        remember("old999");
        AutoLoginActivity login = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        until(() -> !dialogMessage().isEmpty());
        assertTrue(dialogMessage(), dialogMessage().startsWith("wrong password"));
        assertFalse(login.isFinishing());
    }
}
