// Part of the stand-in server: the routes for the EW game, plat-account and customer-service modules.
package com.calnomex.standin;

import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.Md5Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Game modules (POST {@code /game}): the form body is encrypted with the app's sign key (100001
 * with md5Short of it, 100002 with its md5), the protocol number comes in the "prot" header and the
 * app id in "ai"; the reply is {@code {status:200, errorMsg, meta:{tid}, ...fields}} encrypted the
 * same way. Plat accounts ({@code /user/p/...}) and customer service ({@code /service-api/...})
 * take plain JSON and answer {@code {code:0, msg, data, meta}}.
 */
public final class EwBackend {
    /** The key every sign of 100001/100002 mixes in, as the client sends it. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * Error codes sent back as the "error" field of a failed game reply, or of a plat reply with
     * code 1.
     */
    static final int ERROR_ACCOUNT_PSW_WRONG = 1002;
    static final int ERROR_ACCOUNT_EXIST = 10020;
    static final int ERROR_ACCOUNT_NOT_EXIST = 10022;
    static final int ERROR_SIGN = 1003;
    static final int ERROR_CODE_WRONG = 1004;
    static final int ERROR_ORDER = 3002;
    /** Asked for when an account has had too many wrong passwords and the request carries no captcha token. */
    static final int ERROR_CAPTCHA = 11300;
    /**
     * A login is blocked when the count of wrong passwords is at or above this: after three misses
     * in a row, the fourth attempt needs a captcha token.
     */
    static final int MAX_WRONG_PASSWORDS = 3;

    /**
     * One user, held in ACCOUNTS under its username. The token and session id stay empty until a
     * login reply fills them. Until then, user() matches such an account only against an empty
     * sessionid field.
     */
    public static final class Account {
        final long userId;
        final String username;
        String password;
        final String openId;
        String token = "";
        String sessionId = "";
        String inheritanceCode = "";
        int wrongPasswords;
        boolean loggedInBefore;
        final Set<Integer> bound = new HashSet<>();

        Account(long userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
            // Derived from the numeric id, so user 10001 gets "op10001"; byOpenId and the 100082
            // token rely on this.
            this.openId = "op" + userId;
        }
    }

    /**
     * A purchase made by createOrder. Only validated changes later; validate sets it, and the
     * order-status check reads it.
     */
    public static final class Order {
        public final String orderNum;
        public final String appId;
        public final long userId;
        public final String productId;
        public final String payBill;
        public final String currency;
        public boolean validated;

        Order(String orderNum, String appId, long userId, String productId, String payBill, String currency) {
            this.orderNum = orderNum;
            this.appId = appId;
            this.userId = userId;
            this.productId = productId;
            this.payBill = payBill;
            this.currency = currency;
        }
    }

    /** One decrypted game request: its protocol number and form fields. */
    public static final class GameCall {
        /**
         * The decrypted protocol number and form, kept in GAME_CALLS so callers can inspect what
         * the client sent.
         */
        public final int prot;
        public final Map<String, String> form;

        GameCall(int prot, Map<String, String> form) {
            this.prot = prot;
            this.form = form;
        }
    }

    /**
     * App id to sign key. game() answers 403 to any app id missing here.
     */
    private static final Map<String, String> APPS = new ConcurrentHashMap<>();

    static {
        // The back end's own registry: the game's app id and sign key, as the settings name them.
        registerApp(System.getProperty("standin.ew.appId", "YOUR_APP_ID"), System.getProperty("standin.ew.appKey", "YOUR_SIGN_KEY"));
    }
    /**
     * Keyed by username; create uses putIfAbsent on this map to reject a duplicate name.
     */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /**
     * Keyed by order number ("EW" plus eight digits), which is what validate and the status check
     * look up.
     */
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** appId -> productId -> {cpProductId, price in cents} */
    static final Map<String, Map<String, String[]>> PRODUCTS = new ConcurrentHashMap<>();
    /** The last code "sent" to each account name, as a mail server would deliver it. */
    public static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** Every game request as decrypted, and every cs report or order, in order. */
    public static final List<GameCall> GAME_CALLS = Collections.synchronizedList(new ArrayList<>());
    /**
     * Reports and orders posted to customer service, plus one entry per uploaded image;
     * get-message-state scans this list.
     */
    public static final List<JSONObject> CS_RECORDS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Pre-incremented before use, so the first account gets id 10001.
     */
    private static final AtomicLong USER_IDS = new AtomicLong(10000);
    private static final AtomicInteger ORDER_NUMS = new AtomicInteger();
    /**
     * Shared by game, plat and cs replies, so tids run "s1", "s2", and so on across all three.
     */
    private static final AtomicInteger TIDS = new AtomicInteger();

    private EwBackend() {
    }

    /** Registers an app whose requests this server accepts, with the sign key it shares. */
    public static void registerApp(String appId, String signKey) {
        // A second registration for the same app id replaces its key.
        APPS.put(appId, signKey);
    }

    /** The sign key registered for an app, "" when it is unknown. */
    static String signKey(String appId) {
        // Unlike game(), which reads APPS directly and rejects an unknown app, this gives "" for a
        // null or unknown id.
        return appId == null ? "" : APPS.getOrDefault(appId, "");
    }

    /** Adds a product to an app's catalog; orders also add the products they name. */
    public static void addProduct(String appId, String productId, String cpProductId, int priceCents) {
        // The per-app map keeps insertion order, so productsReply lists products in the order they
        // were added.
        PRODUCTS.computeIfAbsent(appId, k -> Collections.synchronizedMap(new LinkedHashMap<>()))
                .put(productId, new String[]{cpProductId, String.valueOf(priceCents)});
    }

    /**
     * Requests to /game go to the encrypted game handler; plat and cs traffic is plain JSON.
     */
    static void install(StandInServer server) {
        server.route("/game", EwBackend::game);
        // Built on each request, so the URLs follow whatever port the server holds at that moment.
        server.route("/domain-config", request -> StandInServer.Reply.json(domainConfig().toString()));
        server.route("/user/p/", EwBackend::plat);
        server.route("/service-api/abroad/", EwBackend::cs);
    }

    /** What GET /domain-config answers instead of the default, when set. */
    public static volatile JSONObject publishedDomainConfig;

    /** The domain config that the app's bundled asset also holds: every module on this server. */
    public static JSONObject domainConfig() throws Exception {
        // A published config is returned as is, without adding the local modules.
        if (publishedDomainConfig != null) {
            return publishedDomainConfig;
        }
        String base = "http://127.0.0.1:" + StandInServer.port();
        JSONArray items = new JSONArray();
        // The init, login and pay modules all point at the single /game endpoint; the prot header
        // tells their requests apart.
        for (String module : new String[]{"init", "login", "pay"}) {
            items.put(new JSONObject().put("key", module).put("servers", new JSONArray().put(base + "/game")));
        }
        // The plat and cs modules get the bare base URL, to which the client appends its /user/p/
        // or /service-api/ paths.
        for (String module : new String[]{"plat", "cs"}) {
            items.put(new JSONObject().put("key", module).put("servers", new JSONArray().put(base)));
        }
        return new JSONObject().put("version", 1).put("subVersion", 1).put("url", base + "/domain-config").put("items", items);
    }

    /** The body key of a game protocol: 100001 and 100002 use keys derived from the sign key. */
    static String keyFor(int prot, String signKey) {
        // For example, prot 100001 uses md5Short(signKey) and 100002 uses md5(signKey); every
        // other protocol uses the sign key itself as the body key.
        if (prot == 100001) {
            return Md5Utils.md5Short(signKey);
        }
        if (prot == 100002) {
            return Md5Utils.md5(signKey);
        }
        return signKey;
    }

    private static StandInServer.Reply game(StandInServer.Request request) throws Exception {
        String appId = request.header("ai");
        // Looked up directly rather than through signKey(), so an unknown app yields null and the
        // 403 below.
        String signKey = appId == null ? null : APPS.get(appId);
        int prot;
        try {
            // A missing header becomes the text "null", which fails to parse. The protocol is
            // checked before the app, so a request lacking both gets 400.
            prot = Integer.parseInt(String.valueOf(request.header("prot")));
        } catch (NumberFormatException e) {
            return new StandInServer.Reply(400, "text/plain", "no protocol".getBytes(StandardCharsets.UTF_8));
        }
        if (signKey == null) {
            return new StandInServer.Reply(403, "text/plain", ("unknown app " + appId).getBytes(StandardCharsets.UTF_8));
        }
        String key = keyFor(prot, signKey);
        String plain = CryptoUtils.decrypt(request.bodyText(), key);
        // An empty result of decryption is taken to mean the body was not encrypted with this key.
        if (plain.isEmpty()) {
            return new StandInServer.Reply(400, "text/plain", "body does not decrypt".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> form = StandInServer.parseForm(plain);
        // Recorded before answering, so calls that end in a GameError are logged too.
        GAME_CALLS.add(new GameCall(prot, form));
        JSONObject out;
        try {
            // The rct header carries the captcha token, which only the 100003 password login
            // reads.
            out = answer(prot, appId, signKey, form, request.header("rct"));
        } catch (GameError e) {
            // A GameError becomes an ordinary encrypted reply with status 0, not an HTTP error.
            out = new JSONObject().put("status", 0).put("error", e.code).put("errorMsg", e.getMessage()).put("type", 0);
        }
        // Both success and error replies get a tid, and the reply is encrypted with the same key
        // that decrypted the request.
        out.put("meta", new JSONObject().put("tid", "s" + TIDS.incrementAndGet()));
        return StandInServer.Reply.text(CryptoUtils.encrypt(out.toString(), key));
    }

    /**
     * Raised for game-level failures; game() turns it into a status-0 reply and plat() into
     * platError.
     */
    private static final class GameError extends Exception {
        final int code;

        GameError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("status", 200).put("errorMsg", "");
    }

    /**
     * Dispatches on the protocol number. Account operations need userid plus sessionid from the
     * last loginReply, except those found by username, openid or third-party id. Unknown protocols
     * fall through to default.
     */
    private static JSONObject answer(int prot, String appId, String signKey, Map<String, String> f, String captchaToken) throws Exception {
        switch (prot) {
            case 100001:
                checkSign(appId, signKey, f);
                // A missing devicecode is concatenated as "null", so the activation content is
                // still produced.
                return ok().put("content", "act-" + Md5Utils.md5Short(f.get("devicecode") + appId));
            case 100002:
                checkSign(appId, signKey, f);
                return initReply();
            case 100003:
                // Only when both fields are empty; a username with an empty password goes to
                // login, which fails with 10022 when no such name exists.
                if (f.getOrDefault("username", "").isEmpty() && f.getOrDefault("password", "").isEmpty()) {
                    // a device with no account gets a new quick account
                    Account quick = create("g" + (USER_IDS.get() + 1), UUID.randomUUID().toString().substring(0, 8));
                    return loginReply(quick);
                }
                return loginReply(login(f.get("username"), f.get("password"), captchaToken));
            case 100028:
                return loginReply(thirdLogin(f));
            case 100033:
                return loginReply(inheritanceLogin(f));
            case 100034: {
                Account a = user(f);
                // A missing field clears the code, and an empty code can never be used by
                // inheritanceLogin.
                a.inheritanceCode = f.getOrDefault("inheritancecode", "");
                return ok().put("username", a.username).put("inheritancecode", a.inheritanceCode);
            }
            case 100027: {
                Account a = user(f);
                // A non-numeric accounttype throws NumberFormatException, which is not a GameError
                // and so escapes answer rather than becoming an error reply.
                int type = Integer.parseInt(f.getOrDefault("accounttype", "0"));
                a.bound.add(type);
                return ok().put("username", a.username).put("openid", a.openId).put("accounttype", type);
            }
            case 100025:
            case 100036:
                return productsReply(appId);
            case 100005:
                return createOrder(appId, f);
            case 100016:
                return validateGoogle(f);
            case 100037:
            case 100038:
            case 100040:
            case 100041:
            case 100051:
                return validate(f);
            case 100081:
                // Removes by user id alone, with no session check. A missing userid matches
                // nothing, yet the reply is still ok.
                ACCOUNTS.values().removeIf(a -> String.valueOf(a.userId).equals(f.get("userid")));
                return ok();
            case 100082: {
                Account a = byOpenId(f.get("openid"));
                // Derived from the current login token, so it changes with every login; for
                // example, md5("op10001" + token).
                return ok().put("userToken", Md5Utils.md5(a.openId + a.token));
            }
            case 100022:
                return ok().put("url", "http://127.0.0.1:" + StandInServer.port() + "/share/" + f.get("type"))
                        .put("icon", "").put("title", "share").put("downloadurl", "");
            default:
                // String.valueOf turns a missing ordernum into "null", which names no order, since
                // order numbers start with "EW".
                Order order = ORDERS.get(String.valueOf(f.get("ordernum")));
                // A form that also carries productid is not taken as a status check, even if its
                // order exists.
                if (order != null && f.containsKey("ordernum") && !f.containsKey("productid")) {
                    // the order-status check goes by the caller's own protocol number
                    return ok().put("checkresult", order.validated ? 1 : 0);
                }
                // event reports (100007, 100023, 100060-100063, 100070, 100080, ...) are recorded only
                return ok();
        }
    }

    private static void checkSign(String appId, String signKey, Map<String, String> f) throws GameError {
        // The signed text joins six parts with "|": the app's key, SIGN_KEY, the app id, packetid,
        // 565 and timestamp. For key "k", app "7", packet "p1" and timestamp "123", that is md5 of
        // "k|" + SIGN_KEY + "|7|p1|565|123".
        String text = signKey + "|" + SIGN_KEY + "|" + appId + "|" + f.get("packetid") + "|565|" + f.get("timestamp");
        if (!Md5Utils.md5(text).equals(f.get("sign"))) {
            throw new GameError(ERROR_SIGN, "sign mismatch");
        }
    }

    /**
     * Every URL points back at this server, so pages the client opens stay local.
     */
    private static JSONObject initReply() throws Exception {
        String base = "http://127.0.0.1:" + StandInServer.port();
        return ok().put("content", "").put("loginurl", base + "/web/login").put("businessurl", base + "/web/business")
                .put("reporturl", base + "/web/report").put("updateflag", 0).put("tipinfo", "")
                .put("packagename", "").put("uaurl", base + "/web/privacy").put("serviceemail", "service@127.0.0.1")
                .put("logflag", 1).put("errtype", 0).put("loginSwitch", 1).put("csurl", base + "/web/cs")
                .put("ofurl", base + "/web/official").put("twurl", base + "/web/twitter").put("termurl", base + "/web/terms")
                .put("nvinfourl", base + "/web/naver").put("lineurl", base + "/web/line").put("nvow", "")
                .put("discordUrl", base + "/web/discord").put("businessProtocol", base + "/web/business-protocol")
                .put("showTrPmFlag", 0).put("payprotocol", base + "/web/pay-protocol").put("realNameSwitch", -1)
                .put("servicemsg", new JSONObject().put("servicefacebook", base + "/web/facebook").toString())
                .put("customizeRule", new JSONArray())
                .put("loginTypeSwitch", new JSONArray().put("google").put("facebook").put("platform").put("inheritance_code"));
    }

    /**
     * An empty name fails with 10022, not a separate error code.
     */
    private static Account create(String username, String password) throws GameError {
        if (username == null || username.isEmpty()) {
            throw new GameError(ERROR_ACCOUNT_NOT_EXIST, "no account name");
        }
        // The id is taken before the duplicate check, so a rejected duplicate still uses up a user
        // id.
        Account a = new Account(USER_IDS.incrementAndGet(), username, password);
        if (ACCOUNTS.putIfAbsent(username, a) != null) {
            throw new GameError(ERROR_ACCOUNT_EXIST, "account exists");
        }
        return a;
    }

    /**
     * After MAX_WRONG_PASSWORDS wrong passwords in a row the account needs a captcha token (the
     * rct header) with its next game login.
     */
    private static Account login(String username, String password, String captchaToken) throws GameError {
        Account a = username == null ? null : ACCOUNTS.get(username);
        if (a == null) {
            throw new GameError(ERROR_ACCOUNT_NOT_EXIST, "account not found");
        }
        // The count is checked before the password, so even the right password is refused without
        // a token. A wrong password sent with a token still raises the count, from 3 to 4.
        if (a.wrongPasswords >= MAX_WRONG_PASSWORDS && (captchaToken == null || captchaToken.isEmpty())) {
            throw new GameError(ERROR_CAPTCHA, "captcha required");
        }
        if (!a.password.equals(password)) {
            a.wrongPasswords++;
            throw new GameError(ERROR_ACCOUNT_PSW_WRONG, "wrong password");
        }
        // Only a successful login resets the count.
        a.wrongPasswords = 0;
        return a;
    }

    private static Account thirdLogin(Map<String, String> f) throws GameError {
        // One account per provider type and provider user id; for example, accounttype 2 and tuid
        // "abc" give the name "t2:abc".
        String name = "t" + f.get("accounttype") + ":" + f.get("tuid");
        Account a = ACCOUNTS.get(name);
        if (a == null) {
            a = create(name, UUID.randomUUID().toString());
            // Only the first login binds the type, and a missing accounttype binds 0.
            a.bound.add(Integer.parseInt(f.getOrDefault("accounttype", "0")));
        }
        return a;
    }

    private static Account inheritanceLogin(Map<String, String> f) throws GameError {
        for (Account a : ACCOUNTS.values()) {
            // The code must match and be non-empty, and the username field may hold either the
            // name or the numeric user id.
            if (!a.inheritanceCode.isEmpty() && a.inheritanceCode.equals(f.get("inheritancecode"))
                    && (a.username.equals(f.get("username")) || String.valueOf(a.userId).equals(f.get("username")))) {
                // Only the key's presence matters: the code is replaced with the supplied value,
                // so the old code stops working.
                if (f.containsKey("changeInheritanceCode")) {
                    a.inheritanceCode = f.get("changeInheritanceCode");
                }
                return a;
            }
        }
        throw new GameError(ERROR_ACCOUNT_NOT_EXIST, "inheritance code not found");
    }

    /** The account the user fields (userid + sessionid) name. */
    private static Account user(Map<String, String> f) throws GameError {
        for (Account a : ACCOUNTS.values()) {
            // Because loginReply issues a new session id each time, only the most recent game
            // login's session is accepted.
            if (String.valueOf(a.userId).equals(f.get("userid")) && a.sessionId.equals(f.get("sessionid"))) {
                return a;
            }
        }
        throw new GameError(ERROR_ACCOUNT_NOT_EXIST, "no such session");
    }

    private static Account byOpenId(String openId) throws GameError {
        for (Account a : ACCOUNTS.values()) {
            if (a.openId.equals(openId)) {
                return a;
            }
        }
        throw new GameError(ERROR_ACCOUNT_NOT_EXIST, "no such openid");
    }

    /**
     * Issues a new token and session on every call, so any earlier session for the account stops
     * matching user().
     */
    private static JSONObject loginReply(Account a) throws Exception {
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.sessionId = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        JSONArray bound = new JSONArray();
        for (int type : a.bound) {
            bound.put(new JSONObject().put("type", type).put("flag", 1).put("un", a.username));
        }
        JSONObject out = ok().put("userid", a.userId).put("username", a.username).put("password", a.password)
                .put("openid", a.openId).put("token", a.token).put("sessionid", a.sessionId).put("serverflag", "1")
                .put("timestamp", now).put("sign", Md5Utils.md5(a.openId + a.token + now))
                .put("loginflag", a.loggedInBefore ? 1 : 0).put("inheritancecode", a.inheritanceCode)
                .put("tinfolist", bound).put("onestorelag", 0).put("platuser", "").put("realName", -1).put("verifyPhone", 1);
        a.loggedInBefore = true;
        return out;
    }

    /**
     * Returns three comma-joined lists aligned by position: products p1 {c1,99} and p2 {c2,199}
     * give goods "p1,p2", cpgoods "c1,c2" and prices "99,199". An app with no catalog gets three
     * empty strings.
     */
    private static JSONObject productsReply(String appId) throws Exception {
        List<String> prices = new ArrayList<>();
        List<String> cp = new ArrayList<>();
        List<String> goods = new ArrayList<>();
        Map<String, String[]> catalog = PRODUCTS.getOrDefault(appId, Collections.emptyMap());
        // Iterating a synchronized map needs its lock held so that addProduct cannot change the
        // map during the loop.
        synchronized (catalog) {
            for (Map.Entry<String, String[]> e : catalog.entrySet()) {
                goods.add(e.getKey());
                cp.add(e.getValue()[0]);
                prices.add(e.getValue()[1]);
            }
        }
        return ok().put("prices", String.join(",", prices)).put("cpgoods", String.join(",", cp)).put("goods", String.join(",", goods));
    }

    private static JSONObject createOrder(String appId, Map<String, String> f) throws Exception {
        // The session is checked first, so an unknown session fails with 10022 before the product
        // is examined.
        Account a = user(f);
        String productId = f.getOrDefault("productid", "");
        String payBill = f.getOrDefault("paybill", "0");
        if (productId.isEmpty()) {
            throw new GameError(ERROR_ORDER, "no product");
        }
        Map<String, String[]> catalog = PRODUCTS.get(appId);
        if (catalog == null || !catalog.containsKey(productId)) {
            // An unknown product joins the catalog with itself as cp id and paybill as its price;
            // a non-numeric paybill throws NumberFormatException here.
            addProduct(appId, productId, productId, Integer.parseInt(payBill));
        }
        // Zero-padded to eight digits: the first order is EW00000001.
        String orderNum = "EW" + String.format("%08d", ORDER_NUMS.incrementAndGet());
        ORDERS.put(orderNum, new Order(orderNum, appId, a.userId, productId, payBill, f.getOrDefault("currency", "")));
        String base = "http://127.0.0.1:" + StandInServer.port();
        // The pay URL is URL-encoded as a whole, and signkey is md5Short of the order number
        // followed by the app id.
        return ok().put("url", java.net.URLEncoder.encode(base + "/pay/" + orderNum, "UTF-8")).put("method", "GET")
                .put("ordernum", orderNum).put("signkey", Md5Utils.md5Short(orderNum + appId)).put("parameter", f.getOrDefault("custominfo", ""))
                .put("typeid", f.getOrDefault("paytype", "0"));
    }

    /**
     * Marks a known order paid without checking any receipt; an unknown ordernum gets checkresult
     * 0 and leaves state unchanged.
     */
    private static JSONObject validate(Map<String, String> f) throws Exception {
        Order order = ORDERS.get(String.valueOf(f.get("ordernum")));
        if (order == null) {
            return ok().put("checkresult", 0).put("ordernum", String.valueOf(f.get("ordernum")));
        }
        order.validated = true;
        return ok().put("checkresult", 1).put("bill", order.payBill).put("currency", order.currency)
                .put("localbill", order.payBill).put("localcurrency", order.currency).put("ordernum", order.orderNum)
                .put("productid", order.productId).put("cpproductid", cpProductOf(order)).put("googleordernum", f.getOrDefault("googleordernum", ""))
                .put("thirdordernum", f.getOrDefault("googleordernum", ""));
    }

    /**
     * A Google order is paid only when its receipt (the store's purchase JSON) says purchased
     * (state 1), names the order's product and carries the order's number as its profile id.
     */
    private static JSONObject validateGoogle(Map<String, String> f) throws Exception {
        Order order = ORDERS.get(String.valueOf(f.get("ordernum")));
        JSONObject receipt;
        try {
            // A missing or unparsable receipt becomes an empty object, which then fails the checks
            // below.
            receipt = new JSONObject(f.getOrDefault("receipt", ""));
        } catch (org.json.JSONException e) {
            receipt = new JSONObject();
        }
        JSONArray products = receipt.optJSONArray("productIds");
        boolean paid = order != null && receipt.optInt("purchaseState") == 1
                && products != null && order.productId.equals(products.optString(0))
                && order.orderNum.equals(receipt.optString("obfuscatedProfileId"));
        if (!paid) {
            return ok().put("checkresult", 0).put("ordernum", String.valueOf(f.get("ordernum")));
        }
        return validate(f);
    }

    /**
     * Falls back to the store product id when the app's catalog lacks the product.
     */
    private static String cpProductOf(Order order) {
        Map<String, String[]> catalog = PRODUCTS.get(order.appId);
        String[] product = catalog == null ? null : catalog.get(order.productId);
        return product == null ? order.productId : product[0];
    }

    // ---- plat accounts and customer service: plain JSON ----

    private static StandInServer.Reply platReply(JSONObject data) throws Exception {
        // Plat and cs replies mark success with code 0 and failure with code 1, and carry the
        // GameError code in "error".
        return StandInServer.Reply.json(new JSONObject().put("code", 0).put("msg", "").put("data", data)
                .put("meta", new JSONObject().put("tid", "s" + TIDS.incrementAndGet())).toString());
    }

    private static StandInServer.Reply platError(int code, String msg) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("code", 1).put("error", code).put("msg", msg).put("type", 0)
                .put("meta", new JSONObject().put("tid", "s" + TIDS.incrementAndGet())).toString());
    }

    private static JSONObject body(StandInServer.Request request) throws Exception {
        String text = request.bodyText().trim();
        // Any body that does not start with "{" reads as an empty object, so every optString below
        // gives ""; a body that starts with "{" but is malformed throws.
        return text.startsWith("{") ? new JSONObject(text) : new JSONObject();
    }

    private static String sendCode(String username) {
        // The remainder lies between -999999 and 999999, so its absolute value always fits in six
        // digits: -42 becomes "000042". Each new code replaces the last one for that name.
        String code = String.format("%06d", Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000));
        SENT_CODES.put(username, code);
        return code;
    }

    private static StandInServer.Reply plat(StandInServer.Request request) throws Exception {
        JSONObject in = body(request);
        String username = in.optString("username", "");
        String password = in.optString("password", "");
        String vcode = in.optString("vcode", "");
        // Looked up before the switch so the code and password-change paths can check that the
        // account exists; login and register reassign it.
        Account a = ACCOUNTS.get(username);
        try {
            switch (request.path) {
                case "/user/p/login":
                case "/user/p/login-account":
                    // A non-empty captcha token is always passed, so plat logins never hit the
                    // 11300 captcha requirement, though wrong passwords still count.
                    a = login(username, password, "plat");
                    break;
                case "/user/p/register-account":
                    a = create(username, password);
                    break;
                case "/user/p/register":
                    if (vcode.isEmpty() || !vcode.equals(SENT_CODES.get(username))) {
                        return platError(ERROR_CODE_WRONG, "wrong code");
                    }
                    a = create(username, password);
                    // The code is consumed only after create succeeds, so a failed registration of
                    // an existing name leaves it usable.
                    SENT_CODES.remove(username);
                    break;
                case "/user/p/send-register-code":
                    if (a != null) {
                        return platError(ERROR_ACCOUNT_EXIST, "account exists");
                    }
                    // The code is not returned to the client; it can be read only from SENT_CODES.
                    sendCode(username);
                    return platReply(new JSONObject());
                case "/user/p/send-change-pwd-code":
                    if (a == null) {
                        return platError(ERROR_ACCOUNT_NOT_EXIST, "account not found");
                    }
                    sendCode(username);
                    return platReply(new JSONObject());
                case "/user/p/change-pwd-check":
                case "/user/p/change-pwd":
                    if (a == null) {
                        return platError(ERROR_ACCOUNT_NOT_EXIST, "account not found");
                    }
                    if (vcode.isEmpty() || !vcode.equals(SENT_CODES.get(username))) {
                        return platError(ERROR_CODE_WRONG, "wrong code");
                    }
                    // The check path verifies the code without consuming it; only change-pwd sets
                    // the password and removes the code.
                    if (request.path.endsWith("/change-pwd")) {
                        a.password = password;
                        SENT_CODES.remove(username);
                    }
                    return platReply(new JSONObject());
                case "/user/p/get-init-config":
                    String base = "http://127.0.0.1:" + StandInServer.port();
                    return platReply(new JSONObject().put("agreements", new JSONArray()
                                    .put(new JSONObject().put("name", "privacy").put("url", base + "/web/privacy"))
                                    .put(new JSONObject().put("name", "terms").put("url", base + "/web/terms")))
                            .put("agreementTip", "").put("agreementSep", ",").put("defaultAgree", false));
                default:
                    return platError(404, "no such path");
            }
        } catch (GameError e) {
            return platError(e.code, e.getMessage());
        }
        // Reached only after a successful login or registration. This token is separate from the
        // game session, which plat paths never set.
        a.token = UUID.randomUUID().toString().replace("-", "");
        return platReply(new JSONObject().put("username", a.username).put("token", a.token));
    }

    private static StandInServer.Reply cs(StandInServer.Request request) throws Exception {
        switch (request.path) {
            case "/service-api/abroad/get-message-state": {
                JSONObject in = body(request);
                boolean unread = false;
                synchronized (CS_RECORDS) {
                    for (JSONObject r : CS_RECORDS) {
                        // Two bodies that both lack openId compare equal (""), so a request
                        // without openId matches records without one.
                        unread |= r.optString("openId").equals(in.optString("openId")) && r.has("reply");
                    }
                }
                return platReply(new JSONObject().put("unRead", unread));
            }
            case "/service-api/abroad/add-report":
            case "/service-api/abroad/add-order":
                // The kind is the last path segment, "add-report" or "add-order", added to the
                // posted body.
                CS_RECORDS.add(body(request).put("kind", request.path.substring(request.path.lastIndexOf('/') + 1)));
                return platReply(new JSONObject());
            case "/service-api/abroad/upload-image":
                CS_RECORDS.add(new JSONObject().put("kind", "upload-image").put("bytes", request.body.length));
                // The image number is the list size after adding, so an upload that becomes the
                // third record is served as /cs/img/3.
                return platReply(new JSONObject().put("url", "http://127.0.0.1:" + StandInServer.port() + "/cs/img/" + CS_RECORDS.size()));
            default:
                return platError(404, "no such path");
        }
    }
}
