package com.ew.intl.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnomex.standin.EwBackend;
import com.calnomex.standin.StandInServer;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.logic.UserManager;
import com.ew.intl.param.PcsFactory;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PrefsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The rules the EW core rests on, through EwSDK as Channel calls it, against the stand-in server:
 * init failure and the retry dialog, the session after a switch, the bind-state bits, the
 * customer-service heartbeat's unread state and the payment handler the pay type selects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EwCoreRulesTest {
    private static final String SIGN_KEY = "sk-core";
    private Application app;
    private Activity activity;
    private String appId;

    /** What the init listener heard: null until it answers, then "ok" or the failure text. */
    private volatile String initAnswer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs everything queued on the main looper and moves its clock an hour on before the SDK
        // is wired up, so nothing posted earlier is still pending when a test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        PrefsUtils.init(app);
        SdkUtils.attachBaseContext(app);
        SdkHelper.setBaseContext(app);
        // Robolectric's mutable package info is what the app's metadata lookups read. The Bundle
        // is created first because metaData is null when the manifest declares none.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putBoolean("ENABLE_APPSFLYER", false);
        StandInServer.start();
        // hashCode may be negative, so the remainder lies in -99999..99999 and abs folds it to
        // 0..99999; for example -1234567 % 100000 is -34567, which gives "c34567".
        appId = "c" + Math.abs(UUID.randomUUID().hashCode() % 100000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // SdkConfig is one shared instance, so a test's reflective changes are undone here;
        // otherwise the next test would start with the retry dialog on or in another
        // clientBizMode.
        setConfig("showInitFailDialog", false);
        setConfig("clientBizMode", 0);
        // Stops any heartbeat a test started, so it does not keep posting into the next test.
        EwSDK.stopCustomerServiceMsgHeartbeat();
    }

    @Test
    public void initFailsForAnUnknownAppAndTheRetryDialogRunsItAgain() throws Exception {
        setConfig("showInitFailDialog", false);
        init();
        assertNotNull("init got no answer", initAnswer);
        assertFalse(initAnswer.equals("ok"));

        // With the dialog on, a failing init shows a retry button instead of answering, so
        // initAnswer must stay null until a retry succeeds.
        setConfig("showInitFailDialog", true);
        initAnswer = null;
        EwSDK.init(activity, new InitConfig(appId, SIGN_KEY, "p7"), listener());
        until(() -> buttonWithText(ShadowDialog.getLatestDialog(), string("ew_retry")) != null);
        View retry = buttonWithText(ShadowDialog.getLatestDialog(), string("ew_retry"));
        assertNotNull(retry);
        assertNull(initAnswer);

        // The app is registered only now, so it is the retry and not the first attempt that
        // reaches a known app and ends in onSuccess.
        EwBackend.registerApp(appId, SIGN_KEY);
        retry.performClick();
        until(() -> initAnswer != null);
        assertEquals("ok", initAnswer);
        assertTrue(SdkManager.getInstance().isSdkReady());
    }

    @Test
    public void aSwitchInLoginModeTwoEndsTheSessionAndTellsTheGame() throws Exception {
        // The same login serves both modes. The listener given to login is how a switch reports
        // back to the game, through onSwitchAccount.
        readyAndLoggedIn();
        boolean[] switched = {false};
        EwSDK.login(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onFailed(String desc) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSwitchAccount() {
                switched[0] = true;
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
            }
        });

        // mode 0: an account without a binding is warned first and stays signed in
        EwSDK.switchAccount(activity);
        idle();
        assertTrue(dialogText().contains(string("ew_switch_account_warning")));
        assertTrue(DataManager.getInstance().isLoggedIn(app));

        // In mode 2 the test expects no warning: the session ends, the bind info is cleared and
        // onSwitchAccount fires on the login listener.
        setConfig("clientBizMode", 2);
        EwSDK.switchAccount(activity);
        until(() -> switched[0]);
        assertTrue(switched[0]);
        assertFalse(DataManager.getInstance().isLoggedIn(app));
        assertNull(EwSDK.getUserBindInfo());
        assertFalse(EwSDK.getBindAccountStatus());
    }

    @Test
    public void bindBitsFollowTheAccountsBoundPlatforms() throws Exception {
        // A freshly made plat account has nothing bound, so each bind bit reads false.
        String name = readyAndLoggedIn();
        BindInfo before = EwSDK.getUserBindInfo();
        assertNotNull(before);
        assertFalse(before.isBoundFacebook());
        assertFalse(EwSDK.getBindAccountStatus());

        ThirdUserInfo facebook = new ThirdUserInfo();
        // Account type 3 is the one the later assertions expect to appear as the Facebook bit. The
        // third uid is derived from the unique name, so it differs per run.
        facebook.setAccountType(3);
        facebook.setThirdUid("fb-" + name);
        boolean[] bound = {false};
        UserManager.bindThirdUser(activity, facebook, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                bound[0] = true;
            }

            @Override
            public void onError(ExError error) {
            }
        });
        until(() -> bound[0]);
        assertTrue(bound[0]);
        // The bits are checked after logging the same account in again, and the assertions expect
        // the Facebook binding to show there.
        logIn(name);

        BindInfo after = EwSDK.getUserBindInfo();
        assertTrue(after.isBoundFacebook());
        assertFalse(after.isBoundGoogle());
        assertFalse(after.isBoundPlatAccount());
        // One bound platform is enough for getBindAccountStatus to read true, while Google and the
        // plat account stay unbound.
        assertTrue(EwSDK.getBindAccountStatus());
    }

    @Test
    public void theHeartbeatReportsUnreadOnlyOnceTheServiceHasReplied() throws Exception {
        readyAndLoggedIn();
        // The role is reported through collectData first, so the heartbeat runs for a logged-in
        // account with a known role and server.
        CollectInfo role = new CollectInfo();
        role.setEventType(99);
        EwGameInfo game = new EwGameInfo();
        game.setRoleId("r1");
        game.setRoleName("Role");
        game.setServerId("s1");
        role.setGameInfo(game);
        EwSDK.collectData(activity, role);

        EwCustomerServiceMsgData[] last = {null};
        EwSDK.registerCustomerServiceMsgCallback(data -> last[0] = data);
        EwSDK.startCustomerServiceMsgHeartbeat(new EwCustomerServiceMsgConfig());
        until(() -> last[0] != null);
        assertNotNull(last[0]);
        // With no customer-service record for this account, the first beat must report nothing
        // unread.
        assertFalse(last[0].hasUnreadMsg());

        String openId = DataManager.getInstance().getUserData(app).getOpenId();
        // A record with a reply under this account's openId is what the test expects to turn
        // hasUnreadMsg true.
        EwBackend.CS_RECORDS.add(new JSONObject().put("openId", openId).put("reply", "we looked into it"));
        // The heartbeat is stopped, last is cleared and the heartbeat is started again, so the
        // assertion reads a beat fetched after the record was added and not a leftover one.
        EwSDK.stopCustomerServiceMsgHeartbeat();
        last[0] = null;
        EwSDK.startCustomerServiceMsgHeartbeat(new EwCustomerServiceMsgConfig());
        until(() -> last[0] != null);
        assertTrue(last[0].hasUnreadMsg());
    }

    @Test
    public void aLoadingShownAgainWithoutCountdownOutlastsTheEarlierCountdown() {
        // The first loading carries a countdown of 5 and the second carries none. The second call
        // must keep the dialog up past the point where the first countdown would have hidden it.
        ModuleHelper.showLoading(activity, 5);
        idle();
        ModuleHelper.showLoading(activity);
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Moving the clock 6 past a countdown of 5 is what would close the dialog if the first
        // countdown were still armed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(loading.isShowing());
        ModuleHelper.hideLoading();
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void thePayTypeChoosesThePaymentHandler() throws Exception {
        // In the default mode the factory returns GgPcsHandler, and in clientBizMode 1 it returns
        // MkCpPcsHandler. A new factory is built after the switch, so the handler is chosen again.
        assertEquals(GgPcsHandler.class, new PcsFactory().getHandler().getClass());
        setConfig("clientBizMode", 1);
        assertEquals(MkCpPcsHandler.class, new PcsFactory().getHandler().getClass());
    }

    // ---- helpers ----

    private InitListener listener() {
        // Both callbacks write the one volatile field, so until can poll a single value that the
        // callback thread sets.
        return new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                initAnswer = "ok";
            }

            @Override
            public void onFailed(String msg) {
                // String.valueOf turns a null message into "null", so a failure is never mistaken
                // for no answer yet.
                initAnswer = String.valueOf(msg);
            }
        };
    }

    /**
     * Clears the previous answer first, so until waits for this call's answer and not an older
     * one.
     */
    private void init() {
        initAnswer = null;
        EwSDK.init(activity, new InitConfig(appId, SIGN_KEY, "p7"), listener());
        until(() -> initAnswer != null);
    }

    /** Inits a registered app and signs a new plat account in; returns the account name. */
    private String readyAndLoggedIn() {
        EwBackend.registerApp(appId, SIGN_KEY);
        init();
        assertEquals("ok", initAnswer);
        String name = "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
        boolean[] made = {false};
        // The password is sent as its MD5, the same form logIn sends, so the account made here
        // accepts the later login.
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
        logIn(name);
        return name;
    }

    /**
     * Goes through UserManager, which sets the session the tests then read from DataManager. A
     * login that never answers leaves in[0] false, and the assertion names it.
     */
    private void logIn(String name) {
        boolean[] in = {false};
        UserManager.login(activity, name, Md5Utils.md5("abc123"), false, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                in[0] = true;
            }

            @Override
            public void onError(ExError error) {
            }
        });
        until(() -> in[0]);
        assertTrue("login got no answer", in[0]);
    }

    private static void setConfig(String field, Object value) throws Exception {
        // getDeclaredField reaches private fields. Field.set unboxes the Boolean or Integer into
        // the primitive field, and a wrong name throws NoSuchFieldException, which fails the test.
        Field f = SdkConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(SdkConfig.getInstance(), value);
    }

    private String string(String name) {
        // Looks the string up by resource name. An unknown name gives id 0, and getString then
        // throws.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /**
     * Returns the text of every TextView in the latest dialog, one per line and hidden views
     * included, or "" when there is no dialog. Callers test it with contains.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    /**
     * Depth-first walk: a TextView's text is appended, and if the view is also a group its
     * children follow in order.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * There is no latest dialog before any dialog has shown, and a dialog may have no window. Both
     * cases give null, so until can keep polling.
     */
    private static View buttonWithText(Dialog dialog, String text) {
        return dialog == null || dialog.getWindow() == null ? null : find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // Only a shown TextView whose text matches exactly counts. The first match in depth-first
        // order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs only the tasks that are already due. It does not move the clock, so delayed tasks wait
     * for idleFor or until.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the clock a little forward each round) until the condition holds. */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            // An interrupt ends the sleep early and the flag is set again on the thread. The loop
            // still runs to its deadline.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
