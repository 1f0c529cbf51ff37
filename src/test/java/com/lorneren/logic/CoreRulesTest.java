/*
 * Tests Core on a fresh instance whose channel is a java.lang.reflect.Proxy that records every
 * call in calls and answers login and product queries itself. setUp routes all six keys to
 * StandInServer through the cached DomainConfig_V2 value and a cleared DomainConfigManager
 * instance, and builds an Activity to host dialogs. freshCore nulls Core's static instance and
 * injects the proxy into the private channel field. When asked, it also fills GlobalData and sets
 * initSuccess, so API calls run without a real init. Results are awaited with waitFor, which idles
 * the main looper until a condition holds, or with settle, which idles a fixed number of times.
 */
package com.lorneren.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.calnomex.standin.StandInServer;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.IChannel;
import com.lorneren.data.DataManager;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.openapi.GameRouteListener;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitData;
import com.lorneren.openapi.LoginCallback;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.openapi.UserData;
import com.lorneren.util.ResUtils;
import com.lorneren.util.SharedPrefsUtil;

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
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The rules Core rests on, on a fresh Core whose channel is a recording stand-in (the real
 * Channel's own paths are the app's job tests): the init watchdog and its failure dialogs, the
 * login retry dialog, the product list's price scaling, the route probe and the age steps after
 * login. Requests go to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {
    /**
     * The API version passed to every Core call and stored in GlobalData when freshCore marks init
     * as done.
     */
    private static final int API = 200;
    private Application app;
    private Activity activity;
    /** What the stand-in channel was asked, by method name. */
    private final Map<String, List<Object[]>> calls = new HashMap<>();
    /** The user the stand-in channel signs in. */
    private ChannelUserInfo channelUser;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkUtils.attachBaseContext(app);
        StandInServer.start();
        JSONObject routes = new JSONObject();
        for (String key : new String[]{"init", "login", "pay", "area", "api", "log"}) {
            routes.put(key, new org.json.JSONArray().put("http://127.0.0.1:" + StandInServer.port()));
        }
        SharedPrefsUtil.putString("DomainConfig_V2", new JSONObject().put("version", 1).put("routes", routes).toString());
        // Dropping the manager instance means the route config just written is the one that gets
        // loaded.
        setStatic(DomainConfigManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only the age test sets this property; clearing it keeps it out of later tests in the
        // same JVM.
        System.clearProperty("standin.lor.ageCheck");
    }

    /** A new Core on the stand-in channel; with initDone it counts as initialised for API. */
    private Core freshCore(boolean initDone) throws Exception {
        // Clears Core's static instance before getInstance, so state from an earlier test's Core
        // is not reused.
        setStatic(Core.class, "instance", null);
        Core core = Core.getInstance();
        IChannel channel = (IChannel) Proxy.newProxyInstance(IChannel.class.getClassLoader(), new Class[]{IChannel.class},
                (proxy, method, args) -> {
                    // Every call's arguments are recorded under its method name, whether or not
                    // the switch handles it.
                    calls.computeIfAbsent(method.getName(), k -> new ArrayList<>()).add(args);
                    switch (method.getName()) {
                        // The second argument of doLogin is the listener, and it is answered at
                        // once with whatever channelUser the test set.
                        case "doLogin":
                            ((ChannelLoginListener) args[1]).onSuccess(channelUser);
                            return null;
                        case "doQueryProductList":
                            // The store answer echoes each requested id with a fixed price text
                            // and display price, so the test can tell which fields Core takes from
                            // the store and which from the server.
                            List<ProductInfo> found = new ArrayList<>();
                            for (Object id : ((Map<?, ?>) args[1]).keySet()) {
                                ProductInfo p = new ProductInfo();
                                p.setProductId((String) id);
                                p.setPrice("store price");
                                p.setDisplayPrice("US$ (store)");
                                found.add(p);
                            }
                            ((ProductQueringListener) args[2]).onQueryFinished(found);
                            return null;
                        default:
                            // Other methods return false for boolean, 0 for int and null
                            // otherwise; a proxy that returned null for a primitive type would
                            // throw instead.
                            Class<?> t = method.getReturnType();
                            return t == boolean.class ? Boolean.FALSE : t == int.class ? 0 : null;
                    }
                });
        set(core, "channel", channel);
        // With initDone, GlobalData gets the app credentials, the API version and an empty
        // InnerInitData; setUserData(null) starts the login signed out, and initSuccess makes Core
        // treat init as done.
        if (initDone) {
            GlobalData data = DataManager.getInstance().getGlobalData(app);
            data.setAppId("10086");
            data.setAppKey("YOUR_SIGN_KEY");
            data.setAppSecret("YOUR_APP_SECRET");
            data.setPacketId("1");
            data.setApiVersion(API);
            data.setUserData(null);
            data.setInitData(new InnerInitData());
            set(core, "initSuccess", true);
        }
        return core;
    }

    private static ChannelUserInfo user(String openId, String token) {
        // Only the open id and token vary; every other argument is the same for each user.
        return new ChannelUserInfo(openId, "player " + openId, "player " + openId, token, "", 20, 0L,
                false, false, false, false, false, false, false, false, false, false, 7L);
    }

    @Test
    public void initWatchdogDropsARepeatForTenSecondsAndABadConfigEndsInTheExitRetryDialog() throws Exception {
        Core core = freshCore(false);
        InitResult result = new InitResult();
        int before = ShadowDialog.getShownDialogs().size();
        // The null second argument makes init fail with an error dialog, which the test waits for
        // by count.
        core.init(activity, null, API, result);
        waitFor(() -> ShadowDialog.getShownDialogs().size() == before + 1);
        Dialog paramError = ShadowDialog.getLatestDialog();

        // A second init right away must be dropped while the first still counts as running, so no
        // dialog is added.
        core.init(activity, null, API, result);
        settle();
        assertEquals("a repeat while init runs is dropped", before + 1, ShadowDialog.getShownDialogs().size());

        // Moving the looper's clock ten seconds ahead ends the repeat guard, so the third init
        // runs and shows a second dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        core.init(activity, null, API, result);
        waitFor(() -> ShadowDialog.getShownDialogs().size() == before + 2);

        // Confirming the bad-config error opens the exit/retry dialog (SHOW_INIT_FAIL_DIALOG is on by
        // default); the game is not told of a failure.
        button(paramError, "super_dialog_right_btn").performClick();
        settle();
        Dialog exitRetry = ShadowDialog.getLatestDialog();
        // The follow-up dialog's left button reads exit and its right button reads retry.
        assertEquals(ResUtils.getString(app, "super_exit"), text(exitRetry, "super_dialog_left_btn"));
        assertEquals(ResUtils.getString(app, "super_retry"), text(exitRetry, "super_dialog_right_btn"));
        // Neither init callback has fired, so both result fields stay null.
        assertNull(result.failed);
        assertNull(result.data);
    }

    @Test
    public void aFailedServerLoginOffersRetryThatLogsInAgainAndCancelThatReportsTheError() throws Exception {
        Core core = freshCore(true);
        channelUser = user("ch-retry", "");  // no channel token: the server refuses the login
        LoginResult result = new LoginResult();
        // The proxy channel answers with channelUser, whose empty token the server refuses.
        core.login(activity, API, result);
        // Waits for a showing dialog whose right button reads retry, so earlier dialogs do not
        // count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ResUtils.getString(app, "super_retry").equals(text(ShadowDialog.getLatestDialog(), "super_dialog_right_btn")));
        Dialog first = ShadowDialog.getLatestDialog();

        button(first, "super_dialog_right_btn").performClick();
        // Retry must call doLogin a second time and, after a second refusal, show a new dialog
        // rather than the first one again.
        waitFor(() -> calls.get("doLogin").size() == 2 && ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().isShowing());
        assertNull("no answer to the game before the player chooses", result.error);

        // Cancel on the new dialog is what finally hands the game error 20001 and no user.
        button(ShadowDialog.getLatestDialog(), "super_dialog_left_btn").performClick();
        waitFor(() -> result.error != null);
        assertEquals(20001, result.error.getErrorCode());
        assertNull(result.user);
    }

    @Test
    public void productTypesGoToTheStoreAndTheListCarriesTheServerPrices() throws Exception {
        Core core = freshCore(true);
        ProductsResult result = new ProductsResult();
        List<String> ids = new ArrayList<>();
        ids.add("com.calnomex.jails.gem300");
        ids.add("com.calnomex.jails.gem980");
        ids.add("no.such.product");
        core.queryProductList(activity, ids, result);
        waitFor(() -> result.list != null || result.error != null);

        // The second argument of the first doQueryProductList call is the map of ids sent to the
        // store.
        Map<?, ?> askedStore = (Map<?, ?>) calls.get("doQueryProductList").get(0)[1];
        // The unknown product is not sent to the store, which leaves the two known ids.
        assertEquals(2, askedStore.size());
        // the store query reads each value as the product type (1 in-app)
        assertEquals(1, askedStore.get("com.calnomex.jails.gem300"));
        assertEquals(1, askedStore.get("com.calnomex.jails.gem980"));
        // Only the two known products reach the game, each combining server and store fields.
        assertEquals(2, result.list.size());
        for (ProductInfo p : result.list) {
            // Prices come from the server in hundredths: gem300 gives 499.00 and gem980 1499.00,
            // not the store's price text.
            assertEquals(p.getProductId().endsWith("gem300") ? "499.00" : "1499.00", p.getPrice());
            assertEquals("USD", p.getCurrency());
            assertEquals("US$ (store)", p.getDisplayPrice());
        }
    }

    @Test
    public void theRouteProbePicksTheRouteThatAnswersAndTestingAllMarksTheDeadOne() throws Exception {
        InnerInitData init = new InnerInitData();
        // The server's /route/config must list two routes, and the assertions below expect only
        // the one named standin to answer.
        init.setRouteConfigUrl("http://127.0.0.1:" + StandInServer.port() + "/route/config");
        DataManager.getInstance().getGlobalData(app).setInitData(init);

        Routes best = new Routes();
        // detectFastestRoute reports a single tested route, keyed standin, with a latency of zero
        // or more.
        GameRouteManager.detectFastestRoute(app, best);
        waitFor(() -> best.tested.size() == 1);
        assertEquals(2, best.loaded.size());
        assertEquals("standin", best.tested.get(0)[0]);
        assertTrue((Integer) best.tested.get(0)[1] >= 0);

        Routes all = new Routes();
        // testAllRoutes must report both routes, and the route named closed gets latency -1.
        GameRouteManager.testAllRoutes(app, all);
        waitFor(() -> all.tested.size() == 2);
        Map<Object, Object> latency = new HashMap<>();
        // The routes are keyed by name before checking, so their order of arrival does not matter.
        for (Object[] t : all.tested) {
            latency.put(t[0], t[1]);
        }
        assertEquals(-1, latency.get("closed"));
        assertTrue((Integer) latency.get("standin") >= 0);
    }

    @Test
    public void theLoginAnswersAgeStepDecidesTheDialogAndWhetherTheGameHearsOfTheLogin() throws Exception {
        // The property turns on the server's age check for this test only; tearDown clears it.
        System.setProperty("standin.lor.ageCheck", "true");
        channelUser = user("ch-core-age", "tok");

        // Never answered: the first age question, and the login waits for it.
        LoginResult first = loginOnce();
        // The first-question dialog is shown, and the game has no user yet.
        assertNotNull(button(ShadowDialog.getLatestDialog(), "super_age_verify_first_confirm"));
        assertNull(first.user);

        // Answered "under the limit", no parent e-mail yet: the parent e-mail dialog.
        ageCall(r -> com.lorneren.api.SdkApiRequests.verifyAge(app, channelUser, 2, r));
        LoginResult minor = loginOnce();
        assertNotNull(button(ShadowDialog.getLatestDialog(), "super_age_verify_parent_input"));
        assertNull(minor.user);

        // Parent e-mail sent: no dialog, the login waits for the parent.
        ageCall(r -> com.lorneren.api.SdkApiRequests.bindEmail(app, channelUser, "parent@example.com", r));
        // Counting dialogs before the login shows that none is added while the parent's answer is
        // pending.
        int shown = ShadowDialog.getShownDialogs().size();
        LoginResult waiting = loginOnce();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNull(waiting.user);

        // An adult: the game hears of the login at once.
        ageCall(r -> com.lorneren.api.SdkApiRequests.verifyAge(app, channelUser, 1, r));
        LoginResult adult = loginOnce();
        waitFor(() -> adult.user != null);
        // The channel uid in the game's user data is the channel user's id as a string.
        assertEquals(String.valueOf(channelUser.getUserId()), adult.user.getUserInfo().getChannelUid());
    }

    private LoginResult loginOnce() throws Exception {
        // Each login uses a new Core, so an earlier login's superLoginInProgress flag does not
        // carry over.
        Core core = freshCore(true);
        LoginResult result = new LoginResult();
        int before = ShadowDialog.getShownDialogs().size();
        core.login(activity, API, result);
        // Stops at the first sign of an outcome: a user for the game, a new dialog, or
        // superLoginInProgress turning false.
        waitFor(() -> result.user != null || ShadowDialog.getShownDialogs().size() > before
                || !(Boolean) get(core, "superLoginInProgress"));
        // settle then lets any follow-up posts run, so the caller checks the dialog that ends up
        // on top.
        settle();
        return result;
    }

    /**
     * Lets ageCall take either verifyAge or bindEmail as a lambda over the AgeVerifyData callback.
     */
    private interface Call {
        void run(com.lorneren.api.ApiCallback<com.lorneren.bean.AgeVerifyData> callback);
    }

    private void ageCall(Call call) throws Exception {
        boolean[] done = {false};
        call.run(new com.lorneren.api.ApiCallback<com.lorneren.bean.AgeVerifyData>() {
            @Override
            public void onSuccess(com.lorneren.bean.AgeVerifyData result) {
                done[0] = true;
            }

            @Override
            public void onError(ErrorInfo error) {
                // A refused age call throws from inside the looper idle, failing the test at once
                // instead of after waitFor's timeout.
                throw new AssertionError(String.valueOf(error));
            }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void appVersionNameIsTheInstalledVersionNotTheAppId() throws Exception {
        Core core = freshCore(true);
        // Compares against the version name that the package manager reports for this package.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, core.getAppVersionName());
    }

    @Test
    public void externalCentreWithItsFlagOffOpensTheBrowserAndAnswersTheCaller() throws Exception {
        Core core = freshCore(true);
        GlobalData data = DataManager.getInstance().getGlobalData(app);
        // With the flag off and the URL on the local server, openExternalCenter must still call
        // onSuccess within settle.
        data.setExternalCenterEnabled(false);
        data.setExternalCenterUrl("http://127.0.0.1:" + StandInServer.port() + "/centre");
        boolean[] answered = {false};
        core.openExternalCenter(activity, API, new com.lorneren.open.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                answered[0] = true;
            }

            @Override
            public void onFail(ErrorInfo error) {
                throw new AssertionError(String.valueOf(error));
            }
        });
        settle();
        assertTrue("the caller hears back", answered[0]);
    }

    // ---- plumbing ----

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second limit, with the condition checked after each idle; a condition that throws
        // ends the wait with its exception.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    private static void settle() throws InterruptedException {
        // Twenty idles with short sleeps, for chains of posts whose end has no condition to wait
        // on.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static View button(Dialog dialog, String name) {
        // Searches the dialog's whole decor view for the view with this resource name; text below
        // treats a null result as a missing view.
        return ResUtils.findViewByName(dialog.getWindow().getDecorView(), name);
    }

    private static String text(Dialog dialog, String name) {
        View v = button(dialog, name);
        return v == null ? null : ((android.widget.TextView) v).getText().toString();
    }

    /**
     * Writes a private static field; the static instance fields of Core and DomainConfigManager
     * are reset this way.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField only sees the target's own class, so the field must be declared there,
        // not in a superclass.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Keeps what init reported; both fields staying null means neither callback ran.
     */
    private static final class InitResult implements InitCallback {
        InitData data;
        ErrorInfo failed;

        @Override
        public void onInitSuccess(InitData initData) {
            data = initData;
        }

        @Override
        public void onInitFailed(ErrorInfo error) {
            failed = error;
        }
    }

    /**
     * Keeps the success user and the failure; cancel, logout and switch-account callbacks are
     * ignored.
     */
    private static final class LoginResult implements LoginCallback {
        UserData user;
        ErrorInfo error;

        @Override
        public void onLoginSuccess(UserData userData) {
            user = userData;
        }

        @Override
        public void onLoinFailed(ErrorInfo errorInfo) {
            error = errorInfo;
        }

        @Override
        public void onLoginCancel() {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onSwitchAccountSuccess(UserData userData) {
        }
    }

    /**
     * Keeps the product list or the error, whichever callback runs.
     */
    private static final class ProductsResult implements QueryProductCallback {
        List<ProductInfo> list;
        ErrorInfo error;

        @Override
        public void onQuerySuccess(List<ProductInfo> productList) {
            list = productList;
        }

        @Override
        public void onQueryFailed(ErrorInfo errorInfo) {
            error = errorInfo;
        }
    }

    /**
     * Collects the loaded routes and each tested route as a name and latency pair, in arrival
     * order.
     */
    private static final class Routes implements GameRouteListener {
        final Map<String, JSONObject> loaded = new HashMap<>();
        final List<Object[]> tested = new ArrayList<>();

        @Override
        public void onRoutesLoaded(HashMap<String, JSONObject> routes) {
            loaded.putAll(routes);
        }

        @Override
        public void onRouteTested(String key, JSONObject route, int latency) {
            tested.add(new Object[]{key, latency});
        }
    }
}
