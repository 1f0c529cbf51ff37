/*
 * Sends one call of each SdkApiRequests family to StandInServer: activate and init, login,
 * products, user status and pay, the error envelope, role events, share, game actions, age
 * verification, area and survey. setUp points every route key at the server through useRoutes and
 * resets GlobalData, including the signed-in user, so each test starts signed out. Tests that act
 * as a user first run login, which stores the returned InnerUserData in GlobalData for the
 * requests that follow. Each asynchronous call is collected in a Result, whose await drives the
 * main looper until a callback arrives. useRoutes and resetDomainConfigManager are also used by
 * ApiRulesTest.
 */
package com.lorneren.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.calnomex.standin.StandInServer;
import com.lorneren.bean.ActivateResult;
import com.lorneren.bean.GameActionResult;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.InnerUserData;
import com.lorneren.bean.OrderInfo;
import com.lorneren.bean.ProductInfoMap;
import com.lorneren.bean.RoleInfoResult;
import com.lorneren.bean.ServerData;
import com.lorneren.bean.ShareResult;
import com.lorneren.bean.AgeVerifyData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.data.DataManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ShareConfig;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.UserStatus;
import com.lorneren.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** One call per request family through SdkApiRequests, against the stand-in server on the shipped route config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkApiRequestsTest {
    private Application app;

    /** Collects a call's end, running the main looper until it comes. */
    static final class Result<T> implements ApiCallback<T> {
        T value;
        ErrorInfo error;
        /**
         * Set by either callback; await stops waiting once it is true.
         */
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(ErrorInfo error) {
            this.error = error;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // Gives the call ten seconds; idling the main looper on each pass lets callbacks
            // posted there run.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep gives background threads time between idles without spinning.
                Thread.sleep(5);
            }
            // If the deadline passes with no callback, the test fails here instead of reading
            // empty fields.
            assertTrue("the call ended", done);
            return this;
        }

        T ok() throws InterruptedException {
            await();
            // The error goes into the message, so a failing call shows what came back.
            assertNull("no error: " + error, error);
            return value;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkUtils.attachBaseContext(app);
        StandInServer.start();
        // Every route key is pointed at the running server's port.
        useRoutes("http://127.0.0.1:" + StandInServer.port());
        GlobalData data = DataManager.getInstance().getGlobalData(app);
        data.setAppId("10086");
        data.setAppKey("YOUR_SIGN_KEY");
        data.setAppSecret("YOUR_APP_SECRET");
        data.setPacketId("1");
        // Clearing the user makes each test begin signed out; login puts one back.
        data.setUserData(null);
    }

    /**
     * Points every route key at the given hosts through the cached route config (the config
     * DomainConfigManager reads before the shipped asset), then makes the manager load it again.
     */
    static void useRoutes(String... hosts) throws Exception {
        // Each key gets the same list in the order given; ApiRulesTest relies on that order to put
        // a dead host first.
        org.json.JSONArray list = new org.json.JSONArray();
        for (String h : hosts) {
            list.put(h);
        }
        org.json.JSONObject routes = new org.json.JSONObject();
        for (String key : new String[]{"init", "login", "pay", "area", "api", "log"}) {
            routes.put(key, list);
        }
        // The version 1 and routes object are stored as the cached config under DomainConfig_V2.
        SharedPrefsUtil.putString("DomainConfig_V2", new org.json.JSONObject().put("version", 1).put("routes", routes).toString());
        // Writing the cached value is not enough on its own: the manager instance must also be
        // dropped.
        resetDomainConfigManager();
    }

    static void resetDomainConfigManager() throws Exception {
        java.lang.reflect.Field f = com.lorneren.logic.DomainConfigManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Nulls DomainConfigManager's private static instance by reflection, discarding the
        // manager that loaded earlier routes.
        f.set(null, null);
    }

    private InnerUserData login(String channelOpenId) throws Exception {
        ChannelUserInfo user = new ChannelUserInfo();
        user.setOpenId(channelOpenId);
        // The token and username are built from the open id, so repeated logins of one channel
        // user send the same data.
        user.setToken("tok-" + channelOpenId);
        user.setUsername("player " + channelOpenId);
        Result<InnerUserData> r = new Result<>();
        SdkApiRequests.login(app, user, r);
        InnerUserData u = r.ok();
        // Storing the result as the signed-in user is what lets the later status, pay, share and
        // age calls act for this account.
        DataManager.getInstance().getGlobalData(app).setUserData(u);
        return u;
    }

    /**
     * The role s1/r1 and order cp-1 in USD are fixed; only the product id and price vary between
     * tests.
     */
    private static PayConfig payConfig(String productId, String price) {
        GameInfo role = new GameInfo();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        PayConfig pay = new PayConfig();
        pay.setProductId(productId);
        pay.setPrice(price);
        pay.setCurrency("USD");
        pay.setCpOrder("cp-1");
        pay.setGameInfo(role);
        return pay;
    }

    @Test
    public void activateOnceThenInit() throws Exception {
        SharedPrefsUtil.remove("activation");
        Result<ActivateResult> activate = new Result<>();
        SdkApiRequests.activate(app, activate);
        assertNotNull(activate.ok());
        // A successful activate stores 1 under activation.
        assertEquals("1", SharedPrefsUtil.getString("activation"));

        Result<InnerInitData> init = new Result<>();
        SdkApiRequests.init(app, init);
        InnerInitData data = init.ok();
        assertEquals("10086", data.getAppId());
        assertTrue(data.isLogEnabled());
        assertEquals(1, data.getPrivacyConfig().getDisplayType());
    }

    @Test
    public void loginGivesTheSameOpenIdToTheSameChannelUser() throws Exception {
        InnerUserData first = login("ch-1");
        InnerUserData again = login("ch-1");
        assertEquals(first.getOpenId(), again.getOpenId());
        assertEquals("ch-1", again.getChannelUserId());
        // The same channel user maps to the same open id, but each login must issue a different
        // token.
        assertFalse(first.getToken().equals(again.getToken()));
    }

    @Test
    public void productsListOnlyTheKnownOnesWithPricesInHundredths() throws Exception {
        Result<Map<String, ProductInfoMap>> r = new Result<>();
        // The comma-separated list includes the unknown id nope, which must be left out, leaving
        // two products.
        SdkApiRequests.queryProducts(app, "com.calnomex.jails.gem60,nope,com.calnomex.jails.monthcard", r);
        Map<String, ProductInfoMap> products = r.ok();
        assertEquals(2, products.size());
        // Prices are given in hundredths, so gem60 comes back as 99.00.
        assertEquals("99.00", products.get("com.calnomex.jails.gem60").getPrice());
        assertEquals(2, products.get("com.calnomex.jails.monthcard").getType());
    }

    @Test
    public void orderIsNumberedForTheSignedInUserAndMarksFirstPay() throws Exception {
        login("ch-pay");
        Result<UserStatus> before = new Result<>();
        SdkApiRequests.queryUserStatus(app, before);
        // The user starts with no first pay recorded; the order below must turn isHadFp true.
        assertFalse(before.ok().isHadFp());

        Result<OrderInfo> r = new Result<>();
        SdkApiRequests.pay(app, payConfig("com.calnomex.jails.gem300", "4.99"), r);
        OrderInfo order = r.ok();
        // Order numbers carry the LOR prefix and echo the price sent in PayConfig.
        assertTrue(order.getOrderNum().startsWith("LOR"));
        assertEquals("4.99", order.getPrice());

        Result<UserStatus> after = new Result<>();
        SdkApiRequests.queryUserStatus(app, after);
        assertTrue(after.ok().isHadFp());
    }

    @Test
    public void errorEnvelopeBecomesTheErrorInfo() throws Exception {
        login("ch-err");
        Result<OrderInfo> r = new Result<>();
        // An unknown product makes the server answer with its error envelope, which must reach
        // onError as code 30002, the server's message and a non-empty getServerTid.
        SdkApiRequests.pay(app, payConfig("no.such.product", "1"), r);
        r.await();
        assertEquals(30002, r.error.getErrorCode());
        assertEquals("no such product: no.such.product", r.error.getErrorMsg());
        assertFalse(r.error.getServerTid().isEmpty());
    }

    @Test
    public void roleEventShareAndGameAction() throws Exception {
        InnerUserData u = login("ch-role");
        GameInfo role = new GameInfo();
        role.setServerId("s1");
        role.setRoleId("r1");
        CollectInfo event = new CollectInfo();
        event.setEventType(2);
        event.setGameInfo(role);
        Result<Void> collected = new Result<>();
        SdkApiRequests.reportRoleEvent(app, event, collected);
        // ok() only checks that the call succeeded; a Void result has nothing else to compare.
        collected.ok();

        ShareConfig share = new ShareConfig();
        share.setType(1);
        share.setPlatform(3);
        share.setTitle("Jails");
        Result<ShareResult> shared = new Result<>();
        SdkApiRequests.share(app, share, shared);
        ShareResult s = shared.ok();
        assertEquals(3, s.getSharePlatform());
        // The share URL must end in /share/ followed by the open id of the user signed in above.
        assertTrue(s.getShareUrl().endsWith("/share/" + u.getOpenId()));

        Result<GameActionResult> action = new Result<>();
        SdkApiRequests.reportGameAction(app, true, payConfig("com.calnomex.jails.gem60", "0.99"), action);
        // The action's item path is /pay/ followed by the product id from the PayConfig.
        assertEquals("/pay/com.calnomex.jails.gem60", action.ok().getItemPath());
    }

    @Test
    public void ageAnswersFollowTheVerification() throws Exception {
        login("ch-age");
        ChannelUserInfo user = new ChannelUserInfo();
        // The age calls take the open id from the stored login instead of the channel id.
        user.setOpenId(DataManager.getInstance().getInnerUserData(app).getOpenId());
        Result<AgeVerifyData> minor = new Result<>();
        SdkApiRequests.verifyAge(app, user, 2, minor);
        // Verifying with 2 must come back as adult value 2; binding a parent email then puts that
        // address into the age popup message.
        assertEquals("2", minor.ok().getAdult());

        Result<AgeVerifyData> email = new Result<>();
        SdkApiRequests.bindEmail(app, user, "parent@example.com", email);
        assertTrue(email.ok().getAgePopupMessage().contains("parent@example.com"));
    }

    @Test
    public void areaAndSurveyUseTheJsonEnvelope() throws Exception {
        Result<ServerData> area = new Result<>();
        SdkApiRequests.fetchServers(app, area);
        // fetchServers needs no user and must give biz centre global; the survey call comes after
        // a login.
        assertEquals("global", area.ok().getBizCenter());

        login("ch-survey");
        RoleInfo role = new RoleInfo();
        role.setServerId("s9");
        role.setServerName("Nine");
        role.setRoleId("r9");
        role.setRoleName("Zed");
        Result<RoleInfoResult> survey = new Result<>();
        SdkApiRequests.submitRoleInfo(app, role, survey);
        RoleInfoResult list = survey.ok();
        assertEquals(1, list.getSurveyList().size());
        // The survey title is built from the role name and server name that were submitted.
        assertEquals("Survey for Zed on Nine", list.getSurveyList().get(0).getTitle());
    }
}
