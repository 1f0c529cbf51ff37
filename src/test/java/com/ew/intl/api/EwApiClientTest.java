/*
 * Drives EwApiClient's request calls against StandInServer and EwBackend, which record the
 * requests and game calls they receive: init, activation, account and code-based sign-in, orders,
 * domain failover and captcha gating. setUp turns off the AppsFlyer flag in the app's manifest
 * metadata, starts the server and registers an app id and sign key with the backend. It then
 * writes the same id, key and packet id into GlobalData, so the client signs with what the backend
 * checks. Each test starts a call through the call helper, which pumps the main looper until the
 * callback answers or a timeout passes, then asserts on the Outcome and on what the backend
 * stored. Server and backend state is shared between tests, so tests use fresh random account
 * names and read only requests added after their own start.
 */
package com.ew.intl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calnomex.standin.EwBackend;
import com.calnomex.standin.StandInServer;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.ActivateResult;
import com.ew.intl.bean.PlatUserData;
import com.ew.intl.bean.RiskControlData;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.DomainConfigManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ErrorCode;
import com.ew.intl.open.ExError;
import com.ew.intl.open.OrderData;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * The EW request families through EwApiClient against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EwApiClientTest {
    /**
     * App id, sign key and packet id registered with the backend and copied into GlobalData in
     * setUp; the sign check in the 100001/100002 test rebuilds its expected hash from these three.
     */
    private static final String APP_ID = "1001";
    private static final String SIGN_KEY = "sk-1001";
    private static final String PACKET_ID = "p7";

    private Application app;
    private StandInServer server;

    /** What a callback got: a result, an error, or nothing yet. */
    static final class Outcome<T> {
        /**
         * Written by the callback and polled by the test thread, hence volatile; done is set after
         * value or error, so a reader that sees done true also sees the result.
         */
        volatile boolean done;
        volatile T value;
        volatile ExError error;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Prefs must be set up before any test reads or removes the activation flag.
        PrefsUtils.init(app);
        // The AppsFlyer plugin is not in this build; switched off, AppsFlyerManager runs without it.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A package with no meta-data block gives null here, so a Bundle is created before the
        // flag is put.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putBoolean("ENABLE_APPSFLYER", false);
        // Tests that read the received list count from a size taken at their own start, since it
        // may hold requests from earlier tests.
        server = StandInServer.start();
        EwBackend.registerApp(APP_ID, SIGN_KEY);
        // GlobalData is the shared entry from DataManager; debug is off and the ids match the
        // backend's registration so signed requests pass its checks.
        GlobalData global = DataManager.getInstance().getGlobalData(app);
        global.setAppId(APP_ID);
        global.setSignKey(SIGN_KEY);
        global.setPacketId(PACKET_ID);
        global.setDebug(false);
    }

    /** Runs the call, then lets the main looper deliver until the callback answers or time runs out. */
    private static <T> Outcome<T> call(Consumer<Callback<T>> op, long timeoutMs) {
        Outcome<T> out = new Outcome<>();
        op.accept(new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                out.value = result;
                out.done = true;
            }

            @Override
            public void onError(ExError error) {
                out.error = error;
                out.done = true;
            }
        });
        // Under Robolectric the main looper runs only when idled, so the loop idles it every 10 ms
        // until done or the deadline; a call that never answers leaves done false instead of
        // failing here.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!out.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle delivers anything posted just before the answer or the deadline.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    private static <T> Outcome<T> call(Consumer<Callback<T>> op) {
        // Ten seconds by default; tests that expect no answer pass a short timeout so they finish
        // quickly.
        return call(op, 10000);
    }

    private static EwBackend.GameCall lastCall(int prot) {
        synchronized (EwBackend.GAME_CALLS) {
            for (int i = EwBackend.GAME_CALLS.size() - 1; i >= 0; i--) {
                if (EwBackend.GAME_CALLS.get(i).prot == prot) {
                    return EwBackend.GAME_CALLS.get(i);
                }
            }
        }
        return null;
    }

    private static String newName() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
    }

    private UserData registerAndLogin(String name, String password) {
        // platLoginSimple creates the account, then loginAccount signs in with the same name and
        // password, which also makes this user the current one in GlobalData.
        Outcome<PlatUserData> reg = call(cb -> EwApiClient.platLoginSimple(name, password, cb));
        assertNull(reg.error);
        Outcome<UserData> login = call(cb -> EwApiClient.loginAccount(app, name, password, cb));
        assertNull(login.error);
        return login.value;
    }

    @Test
    public void initStoresInitDataAndActivationRunsOnce() {
        Outcome<InitData> init = call(cb -> EwApiClient.initSdk(app, cb));
        assertNull(init.error);
        assertNotNull(init.value);
        GlobalData global = DataManager.getInstance().getGlobalData(app);
        assertTrue(global.isInitialized());
        // The customer service URL in the init reply points at the server's own port, and the init
        // data is kept in GlobalData.
        assertEquals("http://127.0.0.1:" + StandInServer.port() + "/web/cs", global.getInitData().getCsUrl());

        // Clearing the flag makes activate send its request; on success it writes "1" under that
        // key.
        PrefsUtils.remove("activation");
        Outcome<ActivateResult> act = call(cb -> EwApiClient.activate(app, cb));
        assertNull(act.error);
        assertTrue(act.value.getContent().startsWith("act-"));
        assertEquals("1", PrefsUtils.getString("activation"));
        // once activated, activate asks nothing more and answers nothing
        int calls = EwBackend.GAME_CALLS.size();
        // A 300 ms wait shows no callback arrives, and the unchanged GAME_CALLS size shows no
        // request went out either.
        Outcome<ActivateResult> again = call(cb -> EwApiClient.activate(app, cb), 300);
        assertFalse(again.done);
        assertEquals(calls, EwBackend.GAME_CALLS.size());
    }

    @Test
    public void initRulesAreKeptWhenTheReplyHasNoServiceMessage() throws Exception {
        // A reply holding only customizeRule, with no service message field, must still yield the
        // rules: key DMA-popup maps to a rule whose value is "1".
        JSONObject reply = new JSONObject().put("customizeRule",
                new JSONArray().put(new JSONObject().put("key", "DMA-popup").put("value", "1")));
        // parseJson is called directly for protocol 100002, with no network round trip.
        InitData data = new InitRequest(100002).parseJson(reply);
        assertEquals("1", data.getCustomizeRules().get("DMA-popup").getValue());
    }

    @Test
    public void bodiesOf100001And100002AreEncryptedWithTheirOwnKeysAndSigned() throws Exception {
        // Clearing the activation flag makes both the 100001 and the 100002 request go out.
        PrefsUtils.remove("activation");
        int before = server.received.size();
        assertNull(EwApiClientTest.<ActivateResult>call(cb -> EwApiClient.activate(app, cb)).error);
        assertNull(EwApiClientTest.<InitData>call(cb -> EwApiClient.initSdk(app, cb)).error);

        // For each protocol the last request after the start index with a matching prot header is
        // taken.
        for (int prot : new int[]{100001, 100002}) {
            StandInServer.Request sent = null;
            for (StandInServer.Request r : server.received.subList(before, server.received.size())) {
                if (String.valueOf(prot).equals(r.header("prot"))) {
                    sent = r;
                }
            }
            assertNotNull(sent);
            assertEquals(APP_ID, sent.query.get("requestid"));
            String body = sent.bodyText();
            // The body is not plain form text, and decrypting it with the raw sign key doesn't
            // give the form either; 100001 uses md5Short of the key and 100002 the full md5.
            assertFalse(body.contains("protocol="));
            String key = prot == 100001 ? Md5Utils.md5Short(SIGN_KEY) : Md5Utils.md5(SIGN_KEY);
            assertFalse(CryptoUtils.decrypt(body, SIGN_KEY).contains("protocol="));
            Map<String, String> form = StandInServer.parseForm(CryptoUtils.decrypt(body, key));
            assertEquals(String.valueOf(prot), form.get("protocol"));
            assertEquals("565", form.get("sdkversionid"));
            // The sign is the md5 of sign key, the literal YOUR_SIGN_KEY, app id, packet id, sdk
            // version and the request's own timestamp joined by "|"; here that is
            // md5("sk-1001|YOUR_SIGN_KEY|1001|p7|565|" + timestamp).
            String expected = Md5Utils.md5(SIGN_KEY + "|YOUR_SIGN_KEY|" + APP_ID + "|" + PACKET_ID + "|565|" + form.get("timestamp"));
            assertEquals(expected, form.get("sign"));
        }
    }

    @Test
    public void accountLoginRefusesAWrongPasswordThenLogsIn() {
        String name = newName();
        assertNull(EwApiClientTest.<PlatUserData>call(cb -> EwApiClient.platLoginSimple(name, Md5Utils.md5("right"), cb)).error);

        // The wrong password is refused with ERROR_ACCOUNT_PSW_WRONG, and the server's message
        // comes through as the error text.
        Outcome<UserData> wrong = call(cb -> EwApiClient.loginAccount(app, name, Md5Utils.md5("wrong"), cb));
        assertNotNull(wrong.error);
        assertEquals(ErrorCode.ERROR_ACCOUNT_PSW_WRONG, wrong.error.getCode());
        assertEquals("wrong password", wrong.error.getMsg());

        Outcome<UserData> right = call(cb -> EwApiClient.loginAccount(app, name, Md5Utils.md5("right"), cb));
        assertNull(right.error);
        UserData user = right.value;
        assertEquals(name, user.getUsername());
        assertTrue(user.getUserId() > 0);
        // The first login of a new account reports isFirstLogin.
        assertTrue(user.isFirstLogin());
        GlobalData global = DataManager.getInstance().getGlobalData(app);
        // A successful login makes this user current and clears the logged-out state.
        assertEquals(user.getOpenId(), global.getUserData().getOpenId());
        assertFalse(global.isLoggedOut());
        assertTrue(DataManager.getInstance().isLoggedIn(app));
    }

    @Test
    public void platAccountCodesGateRegisterAndPasswordChange() {
        String name = newName();
        // Registering with a code that was never sent is refused.
        Outcome<PlatUserData> noCode = call(cb -> EwApiClient.loginWithVcode(name, "p1", "000000", cb));
        assertNotNull(noCode.error);

        // reportByType with type 0 has the backend send a register code, read back from SENT_CODES
        // by account name.
        assertNull(EwApiClientTest.<Void>call(cb -> EwApiClient.reportByType(name, 0, cb)).error);
        String code = EwBackend.SENT_CODES.get(name);
        Outcome<PlatUserData> reg = call(cb -> EwApiClient.loginWithVcode(name, "p1", code, cb));
        assertNull(reg.error);
        assertEquals(name, reg.value.getUsername());
        assertNotEquals("", reg.value.getToken());

        // Type 1 sends a new code under the same name; verifyAccount checks it and smsLogin uses
        // it to set password p2.
        assertNull(EwApiClientTest.<Void>call(cb -> EwApiClient.reportByType(name, 1, cb)).error);
        String change = EwBackend.SENT_CODES.get(name);
        assertNull(EwApiClientTest.<Void>call(cb -> EwApiClient.verifyAccount(name, change, cb)).error);
        assertNull(EwApiClientTest.<Void>call(cb -> EwApiClient.smsLogin(name, "p2", change, cb)).error);
        // After the change the old password p1 fails and p2 works.
        assertNotNull(EwApiClientTest.<PlatUserData>call(cb -> EwApiClient.platLogin(name, "p1", cb)).error);
        assertNull(EwApiClientTest.<PlatUserData>call(cb -> EwApiClient.platLogin(name, "p2", cb)).error);
    }

    @Test
    public void createOrderNumbersTheOrderForTheUser() {
        UserData user = registerAndLogin(newName(), "pw");
        ZFConfig config = new ZFConfig();
        config.setServerId("s1");
        config.setServerName("Server 1");
        config.setRoleId("r1");
        config.setRoleName("Hero");
        config.setProductId("gem_60");
        config.setProductName("60 gems");
        config.setPrice("1.99");
        config.setOrder("cp-42");
        Outcome<OrderData> first = call(cb -> EwApiClient.createPayOrder(app, config, "1.99", "USD", 4, cb));
        assertNull(first.error);
        // The same config and cp order sent twice must still get two different SDK order numbers.
        Outcome<OrderData> second = call(cb -> EwApiClient.createPayOrder(app, config, "1.99", "USD", 4, cb));
        assertNull(second.error);

        OrderData order = first.value;
        assertNotEquals(order.getOrder(), second.value.getOrder());
        EwBackend.Order stored = EwBackend.ORDERS.get(order.getOrder());
        assertEquals(user.getUserId(), stored.userId);
        // The stored bill is "199" for a "1.99" price, so the amount reaches the server in
        // hundredths.
        assertEquals("199", stored.payBill);
        assertEquals("gem_60", stored.productId);
        // The cp order comes back as the order's param, and the pay URL ends with /pay/ plus the
        // SDK order number.
        assertEquals("cp-42", order.getParam());
        assertTrue(order.getUrl().endsWith("/pay/" + order.getOrder()));
    }

    @Test
    public void aDomainErrorMovesToTheNextServerAndRemembersIt() throws Exception {
        String base = "http://127.0.0.1:" + StandInServer.port();
        JSONArray items = new JSONArray();
        for (String module : new String[]{"init", "login", "pay"}) {
            // Each of init, login and pay lists a loopback server on port 1 first and the working
            // server second; plat lists only the working one.
            items.put(new JSONObject().put("key", module)
                    .put("servers", new JSONArray().put("http://127.0.0.1:1/game").put(base + "/game")));
        }
        items.put(new JSONObject().put("key", "plat").put("servers", new JSONArray().put(base)));
        EwBackend.publishedDomainConfig = new JSONObject().put("version", 1).put("subVersion", 2)
                .put("url", base + "/domain-config").put("items", items);
        try {
            DomainConfigManager domains = DomainConfigManager.getInstance();
            // prefetchConfig loads the published config in the background, so the test polls for
            // up to 5 seconds until init lists 2 servers.
            domains.prefetchConfig(true);
            long end = System.currentTimeMillis() + 5000;
            while (domains.getDomain("init").getServers().size() != 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(2, domains.getDomain("init").getServers().size());

            Outcome<InitData> init = call(cb -> EwApiClient.initSdk(app, cb));
            assertNull(init.error);
            // Init fails on the first server with a domain error and succeeds on the second, and
            // the manager caches index 1 for init.
            assertEquals(1, domains.getCachedValue("init"));
        } finally {
            // Withdraws the published config and reloads until init is back to one server, so
            // later tests reach only the working server.
            EwBackend.publishedDomainConfig = null;
            DomainConfigManager.getInstance().prefetchConfig(true);
            long end = System.currentTimeMillis() + 5000;
            while (DomainConfigManager.getInstance().getDomain("init").getServers().size() != 1
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void captchaErrorGoesToTheCaptchaOnlyWhenCaptchaIsOn() {
        String name = newName();
        assertNull(EwApiClientTest.<PlatUserData>call(cb -> EwApiClient.platLoginSimple(name, "good", cb)).error);
        // Three wrong passwords in a row; after them the server answers even the right password
        // with 11300, which ErrorCode counts as a risk captcha error.
        for (int i = 0; i < 3; i++) {
            assertEquals(ErrorCode.ERROR_ACCOUNT_PSW_WRONG, EwApiClientTest.<UserData>call(cb -> EwApiClient.loginAccount(app, name, "bad", cb)).error.getCode());
        }
        // Init data with no risk control means captcha is off, so 11300 reaches the callback as an
        // error.
        InitData initData = new InitData();
        DataManager.getInstance().getGlobalData(app).setInitData(initData);

        Outcome<UserData> off = call(cb -> EwApiClient.loginAccount(app, name, "good", cb));
        assertEquals(11300, off.error.getCode());

        RiskControlData risk = new RiskControlData();
        risk.setCaptchaEnabled(1);
        initData.setRiskControl(risk);
        // the captcha is asked for instead of reporting the error; without a risk plugin it fails
        // and the login stays unanswered
        Outcome<UserData> on = call(cb -> EwApiClient.loginAccount(app, name, "good", cb), 1500);
        assertFalse(on.done);
    }
}
