/*
 * Drives the plat register activity and the two VnBh dialogs in Robolectric, typing into fields
 * and tapping buttons, and checks the error label or toast that each validation rule produces.
 * setUp starts the EwScreens helpers and builds a bare host Activity, and the dialog tests show
 * their dialogs on it. The register test builds its own activity instead. The dialog tests read
 * results through tap, which clicks, drains the looper and returns the newest toast text, so each
 * assertion sees the message from that very tap.
 */
package com.ew.intl.ui;

import static com.ew.intl.ui.EwScreens.click;
import static com.ew.intl.ui.EwScreens.string;
import static com.ew.intl.ui.EwScreens.text;
import static com.ew.intl.ui.EwScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.ew.intl.ui.activity.PlatRegisterActivity;
import com.ew.intl.ui.view.VnBhAuthDialog;
import com.ew.intl.ui.view.VnBhRegisterDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The input rules the account screens check before they send anything. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputRulesTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        EwScreens.init(EwScreens.start());
        // A plain Activity with no screen of its own serves only as the owner window for the
        // dialogs' show calls.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void fill(Dialog dialog, String idName, String text) {
        ((TextView) EwScreens.view(dialog, idName)).setText(text);
    }

    /** Taps the button and answers the toast it shows. */
    private static String tap(Dialog dialog, String idName) {
        EwScreens.view(dialog, idName).performClick();
        // Draining the looper first lets a posted toast appear; without it, getTextOfLatestToast
        // could still return the toast from an earlier tap.
        EwScreens.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerPasswordNeedsSixToTwentyLettersAndDigitsAndAMatchingConfirmation() {
        PlatRegisterActivity register = Robolectric.buildActivity(PlatRegisterActivity.class).setup().get();
        type(register, "ew_account_et", EwScreens.newEmail());
        type(register, "ew_code_et", "123456");
        // Each bad value breaks one rule: 4 characters is too short, then letters only, then
        // digits only, then 21 characters (abc123 three times plus abc), one over twenty.
        for (String bad : new String[]{"ab12", "abcdefgh", "12345678", "abc123abc123abc123abc"}) {
            type(register, "ew_psw_et", bad);
            type(register, "ew_psw_confirm_et", bad);
            click(register, "ew_submit_btn");
            // The bad value is the assertion message, so a failure names the password that slipped
            // through.
            assertEquals(bad, string("ew_error_psw_format_invalid"), text(register, "ew_psw_error_tv"));
        }
        type(register, "ew_psw_et", "abc123");
        type(register, "ew_psw_confirm_et", "abc124");
        click(register, "ew_submit_btn");
        // abc123 meets the format rule, so the format label must be empty while the confirmation
        // label reports the mismatch with abc124.
        assertEquals("", text(register, "ew_psw_error_tv"));
        assertEquals(string("ew_error_psw_confirm_not_match"), text(register, "ew_psw_confirm_error_tv"));
    }

    @Test
    public void vnRegisterChecksAccountAndPasswordLengthAndTheConfirmation() {
        VnBhRegisterDialog.show(host, true, null);
        EwScreens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The account length is probed from both sides: 5 and 21 characters both give the length
        // error, and the 6 characters below pass, since the error then moves on to the password.
        fill(dialog, "ew_account_et", "abcde");
        assertEquals(string("ew_vn_bh_err_account_length"), tap(dialog, "ew_register_btn"));
        fill(dialog, "ew_account_et", "abcdefghijklmnopqrstu");
        assertEquals(string("ew_vn_bh_err_account_length"), tap(dialog, "ew_register_btn"));
        fill(dialog, "ew_account_et", "abcdef");
        fill(dialog, "ew_psw_et", "12345");
        assertEquals(string("ew_vn_bh_err_psw_length"), tap(dialog, "ew_register_btn"));
        fill(dialog, "ew_psw_et", "123456");
        fill(dialog, "ew_psw_confirm_et", "123457");
        // Once the lengths pass, 123457 against 123456 must give the confirmation error.
        assertEquals(string("ew_vn_bh_err_confirm_psw_invalid"), tap(dialog, "ew_register_btn"));
        fill(dialog, "ew_psw_confirm_et", "123456");
        // With every field valid, the remaining refusal is ew_vn_bh_err_ua_uncheck, because this
        // test never ticks anything; so the field checks run before that one.
        assertEquals(string("ew_vn_bh_err_ua_uncheck"), tap(dialog, "ew_register_btn"));
    }

    @Test
    public void realNameFormRefusesAMalformedEmail() {
        VnBhAuthDialog.show(host, null);
        EwScreens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog, "ew_name_et", "Ann");
        // The email must be refused when it has no @, nothing after the @, no dot in the domain,
        // or a space in the local part.
        for (String bad : new String[]{"ann", "ann@", "ann@mail", "a nn@mail.test"}) {
            fill(dialog, "ew_email_et", bad);
            assertEquals(bad, string("ew_vn_bh_err_email_invalid"), tap(dialog, "ew_submit_btn"));
        }
        fill(dialog, "ew_email_et", "ann@mail.test");
        // A well-formed email moves the refusal on to the empty phone field, which shows that the
        // email check passed.
        assertEquals(string("ew_vn_bh_err_phone_empty"), tap(dialog, "ew_submit_btn"));
    }
}
