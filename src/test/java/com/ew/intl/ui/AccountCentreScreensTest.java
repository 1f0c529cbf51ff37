package com.ew.intl.ui;

import static com.ew.intl.ui.EwScreens.click;
import static com.ew.intl.ui.EwScreens.dialogMessage;
import static com.ew.intl.ui.EwScreens.newEmail;
import static com.ew.intl.ui.EwScreens.string;
import static com.ew.intl.ui.EwScreens.type;
import static com.ew.intl.ui.EwScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.calnomex.standin.EwBackend;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.data.DataManager;
import com.ew.intl.ui.activity.BindActivity;
import com.ew.intl.ui.activity.InheritanceLoginActivity;
import com.ew.intl.ui.activity.InheritanceSettingActivity;
import com.ew.intl.ui.activity.PlatLoginActivity;
import com.ew.intl.ui.activity.PlatRegisterActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.view.BtnItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** User centre, switch account, bind and the inheritance code, for an account logged in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCentreScreensTest {
    private Application app;
    private String name;

    @Before
    public void setUp() throws Exception {
        app = EwScreens.start();
        EwScreens.init(app);
        name = newEmail();
        EwScreens.registerAndLogIn(app, name, "abc123");
        // The login types the server's loginTypeSwitch names, as the SDK keeps them after init.
        DataManager.getInstance().getGlobalData(app).setThirdLoginConfig(ThirdLoginConfig.parse(Arrays.asList("platform")));
    }

    @Test
    public void userCentreOpensBindAndWarnsBeforeSwitchingAnUnboundAccount() {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The bind button must start BindActivity. The test reads the started intent and never
        // runs that screen.
        click(centre, "ew_bind_btn");
        Intent bind = shadowOf(centre).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());

        click(centre, "ew_switch_btn");
        // An account with nothing bound gets the warning first. The switch screen starts only
        // after the dialog's right-hand button is pressed.
        assertEquals(string("ew_switch_account_warning"), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(EwScreens.id("ew_dialog_right_btn")).performClick();
        EwScreens.idle();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(SwitchAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchAccountLogsInThePlatAccountTheLoginScreenHandsBack() {
        SwitchAccountActivity switcher = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        // Tapping button id 100 is expected to start PlatLoginActivity for a result.
        tapButton(EwScreens.view(switcher, "ew_list_view"), 100);
        Intent login = shadowOf(switcher).getNextStartedActivity();
        assertEquals(PlatLoginActivity.class.getName(), login.getComponent().getClassName());
        PlatUserData plat = new PlatUserData();
        plat.setUsername(name);
        plat.setToken("t");
        // The login screen's answer is made up here: only a username and a token go back, under
        // the key and result code the switch screen reads.
        Intent result = new Intent().putExtra(PlatLoginActivity.PLAT_USER_INFO_KEY, plat);
        shadowOf(switcher).receiveResult(login, PlatLoginActivity.RESULT_CODE_LOGIN, result);
        until(switcher::isFinishing);
        assertEquals(SwitchAccountActivity.RESULT_SWITCHED, shadowOf(switcher).getResultCode());
        assertTrue(EwBackend.ACCOUNTS.containsKey("t100:" + name));
    }

    @Test
    public void bindScreenBindsANewPlatAccountThroughTheRegisterScreen() {
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        // Only calls logged after this count are searched, so an older bind in the shared log
        // cannot satisfy the test.
        int before = EwBackend.GAME_CALLS.size();
        tapButton(EwScreens.view(bind, "ew_list_view"), 100);
        until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(PlatRegisterActivity.class.getName(), next.getComponent().getClassName());

        String email = newEmail();
        // The register screen is built from the intent BindActivity sent, extras included, and the
        // test expects its submit to end in a bind call.
        PlatRegisterActivity register = Robolectric.buildActivity(PlatRegisterActivity.class, next).setup().get();
        type(register, "ew_account_et", email);
        click(register, "ew_code_btn");
        until(() -> EwBackend.SENT_CODES.containsKey(email));
        type(register, "ew_code_et", EwBackend.SENT_CODES.get(email));
        type(register, "ew_psw_et", "abc123");
        type(register, "ew_psw_confirm_et", "abc123");
        click(register, "ew_checkbox");
        click(register, "ew_submit_btn");
        until(() -> bindCallAfter(before) != null);
        EwBackend.GameCall call = bindCallAfter(before);
        assertNotNull(call);
        // The bind call must name account type 100, the type the tapped button carried.
        assertEquals("100", call.form.get("accounttype"));
    }

    @Test
    public void inheritanceCodeSetInTheCentreLogsTheAccountInOnTheInheritanceScreen() {
        InheritanceSettingActivity setting = Robolectric.buildActivity(InheritanceSettingActivity.class).setup().get();
        // Codes that differ must be refused with the different-code message.
        type(setting, "ew_code_et", "abc123");
        type(setting, "ew_code_confirm_et", "abc124");
        click(setting, "ew_submit_btn");
        assertEquals(string("ew_error_inheritance_different"), dialogMessage());
        type(setting, "ew_code_confirm_et", "abc123");
        click(setting, "ew_submit_btn");
        until(() -> string("ew_set_inheritance_success").equals(dialogMessage()));
        assertEquals(string("ew_set_inheritance_success"), dialogMessage());

        // the id the centre shows, with the code just set
        String id = String.valueOf(DataManager.getInstance().getUserData(app).getUserId());
        // A wrong code must first show the server's not-found text. The right code must then
        // finish the screen with RESULT_LOGIN_SUCCESS.
        InheritanceLoginActivity login = Robolectric.buildActivity(InheritanceLoginActivity.class).setup().get();
        type(login, "ew_id_et", id);
        type(login, "ew_code_et", "abc999");
        click(login, "ew_submit_btn");
        until(() -> !dialogMessage().isEmpty());
        assertTrue(dialogMessage(), dialogMessage().startsWith("inheritance code not found"));
        type(login, "ew_code_et", "abc123");
        click(login, "ew_submit_btn");
        until(login::isFinishing);
        assertEquals(InheritanceLoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultCode());
    }

    /** Taps the grid button with that id (the screens route taps by button id). */
    private static void tapButton(GridView grid, int btnId) {
        // Keeps the last position whose button has the id, because the loop never breaks. A value
        // of -1 means no match and fails the assertion.
        int at = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((BtnItem) grid.getAdapter().getItem(i)).getBtnId() == btnId) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        // the screens drop taps within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getView builds the row for that position, and performItemClick passes it with the
        // position as both position and row id.
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        EwScreens.idle();
    }

    private static EwBackend.GameCall bindCallAfter(int from) {
        synchronized (EwBackend.GAME_CALLS) {
            for (int i = EwBackend.GAME_CALLS.size() - 1; i >= from; i--) {
                if (EwBackend.GAME_CALLS.get(i).prot == 100027) {
                    return EwBackend.GAME_CALLS.get(i);
                }
            }
        }
        return null;
    }
}
