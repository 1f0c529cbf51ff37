/*
 * Runs the plat login, register, forgot-password and reset-password activities in Robolectric
 * after EwScreens.start, checking both on-screen field errors and what the backend then stores or
 * accepts. Accounts are seeded through EwApiClient.platLoginSimple. They are checked through
 * platLogin, which calls EwApiClient directly with the MD5 of the password and polls until its
 * callback runs. Verification codes are read from EwBackend.SENT_CODES after the code button is
 * tapped, so each flow requests a code before it submits one. Each test takes its account name
 * from newEmail.
 */
package com.ew.intl.ui;

import static com.ew.intl.ui.EwScreens.click;
import static com.ew.intl.ui.EwScreens.dialogMessage;
import static com.ew.intl.ui.EwScreens.newEmail;
import static com.ew.intl.ui.EwScreens.string;
import static com.ew.intl.ui.EwScreens.text;
import static com.ew.intl.ui.EwScreens.type;
import static com.ew.intl.ui.EwScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.calnomex.standin.EwBackend;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.activity.PlatForgotPswActivity;
import com.ew.intl.ui.activity.PlatLoginActivity;
import com.ew.intl.ui.activity.PlatRegisterActivity;
import com.ew.intl.ui.activity.PlatResetPswActivity;
import com.ew.intl.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The plat account screens (login, register, forgot and reset password) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatAccountScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EwScreens.start();
    }

    /** Whether the stand-in accepts this plat login (the screens send the MD5 of what is typed). */
    private static ExError platLogin(String name, String password) {
        // One-element arrays let the anonymous callback write values that this method reads after
        // polling; a null error means the login was accepted.
        ExError[] out = new ExError[1];
        boolean[] done = {false};
        EwApiClient.platLogin(name, Md5Utils.md5(password), new Callback<PlatUserData>() {
            @Override
            public void onSuccess(PlatUserData data) {
                done[0] = true;
            }

            @Override
            public void onError(ExError error) {
                out[0] = error;
                done[0] = true;
            }
        });
        until(() -> done[0]);
        // This assertTrue makes a callback that never ran fail here, instead of returning a null
        // that would read as a successful login.
        assertTrue(done[0]);
        return out[0];
    }

    @Test
    public void loginShowsItsFieldErrorsRefusesAWrongPasswordAndReturnsTheAccount() {
        String name = newEmail();
        boolean[] made = {false};
        // Seeds the account with password abc123 before the screen is opened; the test only waits
        // for onSuccess and ignores onError.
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

        PlatLoginActivity login = Robolectric.buildActivity(PlatLoginActivity.class).setup().get();
        // Submitting with both fields empty must put each empty-field error under its own field.
        click(login, "ew_submit_btn");
        assertEquals(string("ew_error_email_empty"), text(login, "ew_account_error_tv"));
        assertEquals(string("ew_error_psw_empty"), text(login, "ew_psw_error_tv"));

        type(login, "ew_account_et", name);
        type(login, "ew_psw_et", "abc124");
        click(login, "ew_submit_btn");
        // The wrong-password refusal arrives asynchronously as a dialog, so the test polls until
        // dialogMessage is non-empty and then checks that the activity stays open.
        until(() -> !dialogMessage().isEmpty());
        assertTrue(dialogMessage(), dialogMessage().startsWith("wrong password"));
        assertFalse(login.isFinishing());

        type(login, "ew_psw_et", "abc123");
        click(login, "ew_submit_btn");
        // A correct login finishes the activity with its result set, so polling isFinishing
        // signals that the result intent can be read.
        until(login::isFinishing);
        assertEquals(PlatLoginActivity.RESULT_CODE_LOGIN, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        // The result must carry plat type 7; 0 is the default only if the extra were missing.
        assertEquals(7, result.getIntExtra(PlatLoginActivity.PLAT_TYPE_KEY, 0));
        PlatUserData user = (PlatUserData) result.getSerializableExtra(PlatLoginActivity.PLAT_USER_INFO_KEY);
        assertEquals(name, user.getUsername());
    }

    @Test
    public void registerSendsACodeChecksTheConfirmationAndCreatesTheAccount() {
        String name = newEmail();
        PlatRegisterActivity register = Robolectric.buildActivity(PlatRegisterActivity.class).setup().get();
        type(register, "ew_account_et", name);
        click(register, "ew_code_btn");
        // Tapping the code button must lead the backend to record a code for this address in
        // SENT_CODES, which the test reads back to type in.
        until(() -> EwBackend.SENT_CODES.containsKey(name));
        String code = EwBackend.SENT_CODES.get(name);
        assertNotNull(code);

        type(register, "ew_code_et", code);
        type(register, "ew_psw_et", "abc123");
        type(register, "ew_psw_confirm_et", "abc12x");
        // The box is ticked, so the only failing rule on the first submit is the abc123 against
        // abc12x mismatch.
        click(register, "ew_checkbox");
        click(register, "ew_submit_btn");
        assertEquals(string("ew_error_psw_confirm_not_match"), text(register, "ew_psw_confirm_error_tv"));
        // The mismatch is caught on screen: ACCOUNTS still lacks the address afterwards.
        assertFalse(EwBackend.ACCOUNTS.containsKey(name));

        type(register, "ew_psw_confirm_et", "abc123");
        click(register, "ew_submit_btn");
        until(register::isFinishing);
        assertEquals(PlatRegisterActivity.RESULT_CODE_REGISTER, shadowOf(register).getResultCode());
        // A null error from platLogin shows that the new account accepts abc123.
        assertNull(platLogin(name, "abc123"));
    }

    @Test
    public void forgotPasswordVerifiesTheCodeAndTheResetScreenSetsTheNewPassword() {
        String name = newEmail();
        boolean[] made = {false};
        // Seeds the account with old123, so the logins at the end can tell the old password from
        // the new one.
        EwApiClient.platLoginSimple(name, Md5Utils.md5("old123"), new Callback<PlatUserData>() {
            @Override
            public void onSuccess(PlatUserData data) {
                made[0] = true;
            }

            @Override
            public void onError(ExError error) {
            }
        });
        until(() -> made[0]);

        PlatForgotPswActivity forgot = Robolectric.buildActivity(PlatForgotPswActivity.class).setup().get();
        click(forgot, "ew_submit_btn");
        assertEquals(string("ew_error_email_empty"), text(forgot, "ew_account_error_tv"));

        type(forgot, "ew_account_et", name);
        click(forgot, "ew_code_btn");
        until(() -> EwBackend.SENT_CODES.containsKey(name));
        // Picks a code that cannot match the sent one: 111111 if the sent code is 000000, and
        // 000000 otherwise.
        type(forgot, "ew_code_et", "000000".equals(EwBackend.SENT_CODES.get(name)) ? "111111" : "000000");
        click(forgot, "ew_submit_btn");
        until(() -> !dialogMessage().isEmpty());
        // The wrong code must be refused by a dialog whose message starts with wrong code.
        assertTrue(dialogMessage(), dialogMessage().startsWith("wrong code"));

        String code = EwBackend.SENT_CODES.get(name);
        type(forgot, "ew_code_et", code);
        click(forgot, "ew_submit_btn");
        // A verified code starts PlatResetPswActivity; peek waits without consuming the intent,
        // and getNextStartedActivity then takes it.
        until(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(PlatResetPswActivity.class.getName(), next.getComponent().getClassName());

        // The reset screen is built from that very intent, so it gets whatever extras the forgot
        // screen passed on.
        PlatResetPswActivity reset = Robolectric.buildActivity(PlatResetPswActivity.class, next).setup().get();
        // new12 has five characters, one short, so the format error must show and no reset happens
        // yet.
        type(reset, "ew_psw_et", "new12");
        type(reset, "ew_psw_confirm_et", "new12");
        click(reset, "ew_submit_btn");
        assertEquals(string("ew_error_psw_format_invalid"), text(reset, "ew_psw_error_tv"));

        type(reset, "ew_psw_et", "new123");
        type(reset, "ew_psw_confirm_et", "new123");
        click(reset, "ew_submit_btn");
        until(reset::isFinishing);
        // After the reset the old password must be refused (non-null error) and the new one
        // accepted (null).
        assertNotNull(platLogin(name, "old123"));
        assertNull(platLogin(name, "new123"));
    }

    @Test
    public void showPasswordKeepsTheFieldATextField() {
        PlatLoginActivity login = Robolectric.buildActivity(PlatLoginActivity.class).setup().get();
        click(login, "ew_show_psw_btn");
        EditText psw = EwScreens.view(login, "ew_psw_et");
        // After the show-password toggle, the input type must be a text class with the
        // visible-password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, psw.getInputType());
    }
}
