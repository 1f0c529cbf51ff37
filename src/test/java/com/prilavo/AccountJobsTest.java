/*
 * Robolectric tests of the account calls a game makes on its main activity: start, init, login,
 * switching account, transfer codes, role reports, binding, user centre and user status. Each test
 * gets a fresh Game from a factory that takes it to the needed stage (launched, inited or logged
 * in). Results are read back as the text of the Unity messages the SDK sends, through Game.sent
 * and game.reply, and screens are driven by resource names with click, type, rest and until.
 */
package com.prilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.calnomex.standin.StandInServer;
import com.ew.intl.EwApp;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-4, 6, 7, 16: start, init, login/switch/logout, role info, bind, user centre, user status. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void startHostsThePlayerUnderTheApp() throws Exception {
        // Launching installs EwApp as the application and makes the main activity the one
        // UnityPlayer reports as current.
        Game game = Game.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof EwApp);
        assertSame(game.main, UnityPlayer.currentActivity);
        assertTrue(game.main.findViewById(android.R.id.content) != null);
        // a new intent reaches the activity and the player
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("calnomex://open"));
        // A deep-link intent delivered to the running activity must replace its current intent.
        game.controller.newIntent(intent);
        assertSame(intent, game.main.getIntent());
    }

    @Test
    public void initTellsUnityAndMarksTheSdk() throws Exception {
        Game game = Game.inited();
        // Init is reported to Unity as "StartInit" on the OnSDKAction message.
        assertEquals("StartInit", Game.sent("OnSDKAction"));
        assertTrue(game.main.hasSdkInit());
    }

    @Test
    public void loginTwiceThenSwitchToARegisteredAccount() throws Exception {
        Game game = Game.loggedIn();
        // the next loginSDK, as at the game's next start, logs the remembered account in again
        game.main.loginSDK();
        // The openId of the second login must match the one in the first login's payload, so the
        // remembered account is reused.
        assertEquals(new JSONObject(game.login).getString("openId"), new JSONObject(game.reply("OnLoginSuccess")).getString("openId"));
        // logout = switch account: confirm, pick the email login, register an account there
        String email = game.switchAccount();
        // switchAccount returns the email it registered; the switch is reported as "SwitchAccount"
        // on OnLoginReturn.
        assertEquals("SwitchAccount", game.reply("OnLoginReturn"));
        assertNotNull(game.main.getChannelUid());
        // the switched-to account is the one the next loginSDK logs in
        game.main.loginSDK();
        game.reply("OnLoginSuccess");
        com.ew.intl.bean.UserData user = com.ew.intl.data.DataManager.getInstance().getUserData(game.main);
        // After the next login the stored user is the registered one: its user name ends with that
        // email and its user id is the channel uid.
        assertTrue(user.getUsername().endsWith(email));
        assertEquals(String.valueOf(user.getUserId()), game.main.getChannelUid());
    }

    @Test
    public void transferCodeSetInTheUserCentreLogsIn() throws Exception {
        Game game = Game.loggedIn();
        // The account id is read before the transfer code is set, since it is typed in later to
        // log in.
        String id = String.valueOf(com.ew.intl.data.DataManager.getInstance().getUserData(game.main).getUserId());
        game.main.enterUserCenter();
        game.rest();
        game.click("ew_inheritance_btn");
        game.rest();
        // The code is entered twice, in the code and confirm fields, before submitting.
        game.type("ew_code_et", "Move2024x");
        game.type("ew_code_confirm_et", "Move2024x");
        game.click("ew_submit_btn");
        // Success is shown in a dialog; waiting for its right button avoids clicking before it
        // appears.
        game.until(() -> game.dialogWith("ew_dialog_right_btn") != null);
        game.click("ew_dialog_right_btn");
        // on another device: switch account, log in with the account id and the transfer code
        game.main.logoutSDK();
        game.until(() -> game.dialogWith("ew_dialog_left_btn") != null);
        game.click("ew_dialog_left_btn");
        game.rest();
        game.clickItem("ew_list_view", "Log in with inheritance code");
        game.rest();
        game.type("ew_id_et", id);
        game.type("ew_code_et", "Move2024x");
        game.click("ew_submit_btn");
        // Logging in with id and transfer code is reported as an account switch.
        assertEquals("SwitchAccount", game.reply("OnLoginReturn"));
    }

    @Test
    public void roleInfoGoesToTheBackEnd() throws Exception {
        Game game = Game.loggedIn();
        // Only requests received after this point are checked, so those from login and earlier
        // tests do not count.
        int before = StandInServer.start().received.size();
        game.main.setRoleInfo("r1", "Alice", 12, 1, 3, "S3");
        game.main.submitRoleInfo(1);
        game.rest();
        boolean reported = false;
        for (StandInServer.Request r : StandInServer.start().received.subList(before, StandInServer.start().received.size())) {
            // The role submission counts as reported when any new request carries a "prot" header
            // of "100005".
            reported |= "100005".equals(r.header("prot"));
        }
        assertTrue(reported);
    }

    @Test
    public void bindInfoAndBind() throws Exception {
        Game game = Game.loggedIn();
        game.main.queryBindInfo();
        // A freshly logged-in account has no binds: the bits are 0 both in the reply and from the
        // getter.
        assertEquals("0", game.reply("OnGetBindInfoBits"));
        assertEquals(0, game.main.getBindInfoBits());
        assertFalse(game.main.getBindStatus());
        // Google sign-in has no provider here: the bind ends in the SDK's failure path
        game.main.bindAccount(2);
        assertEquals("Failed", game.reply("OnBindResult"));
    }

    @Test
    public void userCentreOpens() throws Exception {
        Game game = Game.loggedIn();
        game.main.enterUserCenter();
        game.rest();
        assertEquals(UserCenterActivity.class, game.top().getClass());
    }

    @Test
    public void userStatusComesBack() throws Exception {
        Game game = Game.loggedIn();
        game.main.getUserStatus();
        assertEquals("Success", game.reply("OnGetUserStatus"));
        assertFalse(game.main.hasFp());
        // getSDKInfo must return JSON with a "uid" key; getString throws and fails the test
        // otherwise.
        new JSONObject(game.main.getSDKInfo("d1")).getString("uid");
    }
}
