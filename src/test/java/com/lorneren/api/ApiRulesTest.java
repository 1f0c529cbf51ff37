/*
 * Checks the lower-level rules beneath the SDK calls with no UI involved: RequestUtil.buildQuery's
 * handling of empty values and encoding, JSON output of null map values, route loading and host
 * failover in DomainConfigManager, sign checking on activate, and GoodsPriceRequest parsing. setUp
 * attaches the application, starts StandInServer and fills GlobalData with the app id, key, secret
 * and packet id that the signed calls need. Route state is reset through SdkApiRequestsTest's
 * helpers, because DomainConfigManager keeps a static instance that would otherwise hold an
 * earlier test's routes.
 */
package com.lorneren.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calnomex.standin.StandInServer;
import com.lorneren.bean.ActivateResult;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InnerInitData;
import com.lorneren.bean.ProductInfoMap;
import com.lorneren.data.DataManager;
import com.lorneren.logic.DomainConfigManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.net.RequestUtil;
import com.lorneren.util.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** The rules the calls rest on: encoding, keys and sign, product lists, routes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkUtils.attachBaseContext(app);
        StandInServer.start();
        GlobalData data = DataManager.getInstance().getGlobalData(app);
        data.setAppId("10086");
        data.setAppKey("YOUR_SIGN_KEY");
        data.setAppSecret("YOUR_APP_SECRET");
        data.setPacketId("1");
    }

    @Test
    public void queryDropsEmptyValuesUnencodedWhileBodyKeepsThemEncoded() throws Exception {
        // A TreeMap fixes the key order a, b, c, so the expected strings can be exact.
        Map<String, Object> params = new TreeMap<>();
        params.put("b", "x y&z");
        params.put("a", "");
        params.put("c", 5);
        // With (false, true) the empty a is dropped and the value of b stays raw; with (true,
        // false) a is kept as a= and b is form-encoded, space to + and & to %26.
        assertEquals("b=x y&z&c=5", RequestUtil.buildQuery(params, false, true));
        // The Integer 5 is written as 5 in both forms, so non-string values pass through as their
        // text.
        assertEquals("a=&b=x+y%26z&c=5", RequestUtil.buildQuery(params, true, false));
    }

    @Test
    public void aNullMapValueIsWrittenAsJsonNull() {
        assertEquals("{\"roleId\":null}", com.ew.intl.util.JsonUtil.toJson(Collections.singletonMap("roleId", null)));
    }

    @Test
    public void shippedRouteConfigPointsEveryKeyAtTheStandInServer() throws Exception {
        SharedPrefsUtil.remove("DomainConfig_V2");
        SdkApiRequestsTest.resetDomainConfigManager();
        for (String key : new String[]{"init", "login", "pay", "area", "api", "log"}) {
            assertEquals(key, Collections.singletonList("http://127.0.0.1:18080"),
                    DomainConfigManager.getInstance().getRoute(key).getHosts());
        }
    }

    @Test
    public void deadHostFailsOverToTheNextAndTheLiveOneIsPreferred() throws Exception {
        String live = "http://127.0.0.1:" + StandInServer.port();
        // Port 1 on localhost is listed first and is expected to refuse connections, so init has
        // to move on to the live server.
        SdkApiRequestsTest.useRoutes("http://127.0.0.1:1", live);
        SdkApiRequestsTest.Result<InnerInitData> r = new SdkApiRequestsTest.Result<>();
        SdkApiRequests.init(app, r);
        assertEquals("10086", r.ok().getAppId());
        assertEquals(1, DomainConfigManager.getInstance().getLatency("init"));

        // The next call on the route starts at the preferred host.
        InitRequest next = new InitRequest(100002);
        // A new InitRequest reads the route's host order, which must now start with the live host
        // and keep the dead one last.
        assertEquals(Arrays.asList(live, "http://127.0.0.1:1"), next.hostConfig.getHosts());
    }

    @Test
    public void aSignMadeWithAnotherAppKeyIsRefused() throws Exception {
        SdkApiRequestsTest.useRoutes("http://127.0.0.1:" + StandInServer.port());
        // Clears the stored activation flag, so activate starts from the unactivated state.
        SharedPrefsUtil.remove("activation");
        // Activate's body is sealed with a key from the app secret, so the server reads it and
        // checks the sign, which is made with the app key.
        DataManager.getInstance().getGlobalData(app).setAppKey("another key");
        SdkApiRequestsTest.Result<ActivateResult> r = new SdkApiRequestsTest.Result<>();
        SdkApiRequests.activate(app, r);
        r.await();
        assertNotNull(r.error);
        // The server must refuse with 10003, and the activation flag must stay unset, read here as
        // the empty default.
        assertEquals(10003, r.error.getErrorCode());
        assertEquals("", SharedPrefsUtil.getStringOrDefault("activation", ""));
    }

    @Test
    public void productListsOfUnequalLengthGiveNoProducts() throws Exception {
        // Every list but the two local ones has two entries; localPrices and localCurrency are
        // empty strings and must give an empty local price.
        JSONObject answer = new JSONObject()
                .put("cpgoods", "a,b").put("goods", "a,b").put("prices", "1.5,2")
                .put("currency", "USD,USD").put("localPrices", "").put("localCurrency", "").put("goodsTypes", "1,2");
        Map<String, ProductInfoMap> products = new GoodsPriceRequest(100007).parseData(answer);
        // Prices come back in hundredths with two decimals: 1.5 becomes 150.00.
        assertEquals("150.00", products.get("a").getPrice());
        assertEquals("", products.get("a").getLocalPrice());
        assertEquals(2, products.get("b").getType());

        // Cutting goods to one entry while the other lists keep two makes the lengths unequal, and
        // then no product is returned at all.
        answer.put("goods", "a");
        assertTrue(new GoodsPriceRequest(100007).parseData(answer).isEmpty());
    }
}
