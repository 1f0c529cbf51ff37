// Part of the stand-in server: the routes for the lorneren game-SDK calls.
package com.calnomex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The lorneren back end: every call but two is a POST to the host root with header "prot", its
 * sorted form body encrypted with the call's key (AES/CBC, as com.lorneren.util.CryptoUtils), and
 * an encrypted JSON answer {status, errorMsg, error, meta.tid, fields...}. The area search and the
 * survey list use the {code, msg, meta, data} envelope. Answers are computed from what the server
 * was sent and what it keeps: accounts it signed in, orders it numbered, its product catalogue.
 */
final class LorBackend {
    /** The app's key and secrets; the app's settings name the same values. */
    static volatile String appKey = System.getProperty("standin.lor.appKey", "YOUR_SIGN_KEY");
    static volatile String appSecret = System.getProperty("standin.lor.appSecret", "YOUR_APP_SECRET");
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    static final String AREA_KEY = "YOUR_AREA_SECRET_KEY";

    /** Product catalogue: product id to {price, currency, type}. */
    static final Map<String, String[]> PRODUCTS = new LinkedHashMap<>();
    /** Signed-in accounts by the SDK openid they were given. */
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Orders by number. */
    static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, String> OPENID_BY_CHANNEL = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE",
            "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    static {
        PRODUCTS.put("com.calnomex.jails.gem60", new String[]{"0.99", "USD", "1"});
        PRODUCTS.put("com.calnomex.jails.gem300", new String[]{"4.99", "USD", "1"});
        PRODUCTS.put("com.calnomex.jails.gem980", new String[]{"14.99", "USD", "1"});
        PRODUCTS.put("com.calnomex.jails.monthcard", new String[]{"5.99", "USD", "2"});
    }

    static final class Account {
        final String openId;
        final String channelOpenId;
        final String userName;
        String token;
        String adult = "";
        String email = "";
        int paidOrders;

        /**
         * The age step the login answer asks for (showMinorsVerify): "1" none, "4" the first age
         * question, "2" a parent e-mail, "3" waiting for the parent. The check runs only when the
         * stand-in is set to ask (system property standin.lor.ageCheck).
         */
        String ageStatus() {
            if (!Boolean.getBoolean("standin.lor.ageCheck") || "1".equals(adult)) {
                return "1";
            }
            if (adult.isEmpty()) {
                return "4";
            }
            return email.isEmpty() ? "2" : "3";
        }

        Account(String openId, String channelOpenId, String userName) {
            this.openId = openId;
            this.channelOpenId = channelOpenId;
            this.userName = userName;
        }
    }

    private LorBackend() {
    }

    static void install(StandInServer server) {
        server.route("/", LorBackend::protocolCall);
        server.route("/area/sdk/search", LorBackend::areaSearch);
        server.route("/survey/list", LorBackend::surveyList);
        server.route("/route/config", LorBackend::routeConfig);
        server.route("/route/ping", request -> new StandInServer.Reply(204, "text/plain", new byte[0]));
        server.route("/route/domain-config", LorBackend::domainConfig);
    }

    // ---- cipher (the same as the app's CryptoUtils) ----

    static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String decrypt(String text, String key) throws Exception {
        byte[] raw = Base64.getMimeDecoder().decode(text.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(Arrays.copyOfRange(raw, 0, 16)));
        return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The key of a call: activate derives it from the app secret, init encodes the app key, the rest use the app key. */
    static String keyFor(int prot) throws Exception {
        switch (prot) {
            case 100001:
                return md5(appSecret);
            case 100002:
                return hex(appKey);
            default:
                return appKey;
        }
    }

    // ---- the "prot" calls ----

    private static StandInServer.Reply protocolCall(StandInServer.Request request) throws Exception {
        String protHeader = request.header("prot");
        if (protHeader == null || !"POST".equals(request.method)) {
            return new StandInServer.Reply(404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
        }
        int prot = Integer.parseInt(protHeader.trim());
        String key = keyFor(prot);
        Map<String, String> form;
        try {
            form = StandInServer.parseForm(decrypt(request.bodyText(), key));
        } catch (Exception e) {
            return answer(key, failure(10002, "cannot read the request"));
        }
        JSONObject out;
        switch (prot) {
            case 100001:
                out = checkSign(form) ? activate(form) : failure(10003, "bad sign");
                break;
            case 100002:
                out = checkSign(form) ? init(form) : failure(10003, "bad sign");
                break;
            case 100003:
                out = login(form);
                break;
            case 100004:
                out = order(form);
                break;
            case 100005:
                out = roleEvent(form);
                break;
            case 100006:
                out = share(form);
                break;
            case 100007:
                out = products(form);
                break;
            case 100011:
            case 100012:
            case 100013:
                out = age(prot, form);
                break;
            case 100014:
                out = gameAction(form);
                break;
            case 100015:
                out = userStatus(form);
                break;
            default:
                out = failure(10001, "unknown protocol " + prot);
        }
        return answer(key, out);
    }

    private static StandInServer.Reply answer(String key, JSONObject out) throws Exception {
        if (!out.has("status")) {
            out.put("status", 200).put("errorMsg", "");
        }
        out.put("meta", new JSONObject().put("tid", UUID.randomUUID().toString().substring(0, 12)));
        return StandInServer.Reply.text(encrypt(out.toString(), key));
    }

    static JSONObject failure(int error, String msg) throws Exception {
        return new JSONObject().put("status", 400).put("error", error).put("errorMsg", msg).put("type", 0);
    }

    private static boolean checkSign(Map<String, String> form) throws Exception {
        String expected = md5(appKey + "|" + SIGN_SECRET + "|" + form.get("appid") + "|" + form.get("packetid") + "|565|"
                + form.get("timestamp"));
        return expected.equals(form.get("sign"));
    }

    private static Account account(Map<String, String> form) {
        String openId = form.get("openid");
        if (openId == null) {
            return null;
        }
        // The SDK openid, or the channel openid the age screens send.
        Account account = ACCOUNTS.get(openId);
        return account != null || !OPENID_BY_CHANNEL.containsKey(openId) ? account : ACCOUNTS.get(OPENID_BY_CHANNEL.get(openId));
    }

    private static JSONObject activate(Map<String, String> form) throws Exception {
        return new JSONObject().put("content", "activated " + form.get("devicecode"));
    }

    private static JSONObject init(Map<String, String> form) throws Exception {
        String host = "http://127.0.0.1:" + StandInServer.port();
        return new JSONObject()
                .put("content", "")
                .put("appid", form.get("appid"))
                .put("loginurl", host).put("businessurl", host).put("gameurl", host + "/game")
                .put("logflag", 0).put("updateflag", 0).put("tipinfo", "").put("packagename", "").put("updateurl", "")
                .put("nflag", 0).put("nurl", "").put("st", 0).put("signkey", EwBackend.signKey(form.get("appid"))).put("channelextra", "").put("merid", "")
                .put("ess", 0)
                .put("routeconfigurl", host + "/route/config")
                .put("popups", new JSONArray())
                .put("agreementProtocol", new JSONObject().put("agreementPopupRule", Integer.getInteger("standin.lor.agreementPopupRule", 1))
                        .put("agreementPopupContent", System.getProperty("standin.lor.agreementPopupContent",
                                "<p>Please read our <a href=\"" + host + "/web/terms\">User Agreement</a> and <a href=\""
                                        + host + "/web/privacy\">Privacy Policy</a> before you play.</p>")));
    }

    private static JSONObject login(Map<String, String> form) throws Exception {
        String channelOpenId = form.get("openid");
        if (channelOpenId == null || channelOpenId.isEmpty() || form.get("token") == null || form.get("token").isEmpty()) {
            return failure(20001, "not signed in to the channel");
        }
        // the channel's account keeps its openid here, so the channel's messages name the game's user
        String openId = OPENID_BY_CHANNEL.computeIfAbsent(channelOpenId, k -> k);
        String userName = form.get("username") == null || form.get("username").isEmpty() ? openId : form.get("username");
        Account account = ACCOUNTS.computeIfAbsent(openId, k -> new Account(k, channelOpenId, userName));
        account.token = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis();
        return new JSONObject()
                .put("openid", openId).put("channeluserid", channelOpenId).put("username", account.userName)
                .put("token", account.token).put("extstr", form.get("extstr")).put("timestamp", timestamp)
                .put("sign", md5(openId + "|" + account.token + "|" + timestamp + "|" + appKey))
                .put("regCountryCode", form.get("countrycode")).put("loginCountryCode", form.get("countrycode"))
                .put("showMinorsVerify", account.ageStatus());
    }

    /**
     * The game routes: this server (pinged over HTTP) and a route whose TCP port nothing listens
     * on (the first in the list), each with the host the game would connect to.
     */
    private static StandInServer.Reply routeConfig(StandInServer.Request request) throws Exception {
        String host = "127.0.0.1:" + StandInServer.port();
        JSONArray routes = new JSONArray()
                .put(new JSONObject().put("key", "closed").put("cp-domain", new JSONObject().put("host", "127.0.0.1:9"))
                        .put("ping-domain", "tcp://127.0.0.1:9"))
                .put(new JSONObject().put("key", "standin").put("cp-domain", new JSONObject().put("host", host))
                        .put("ping-domain", "http://" + host + "/route/ping"));
        return StandInServer.Reply.json(new JSONObject().put("version", 1).put("routes", routes).toString());
    }

    /**
     * The SDK's route config that the shipped asset names for its refresh (version 1, as
     * DomainConfigManager parses it): every route key on this server.
     */
    private static StandInServer.Reply domainConfig(StandInServer.Request request) throws Exception {
        String host = "http://127.0.0.1:" + StandInServer.port();
        JSONObject routes = new JSONObject();
        for (String key : new String[]{"init", "login", "pay", "area", "api", "log"}) {
            routes.put(key, new JSONArray().put(host));
        }
        return StandInServer.Reply.json(new JSONObject().put("version", 1).put("configUrl", host + "/route/domain-config")
                .put("update", false).put("routes", routes).toString());
    }

    private static JSONObject order(Map<String, String> form) throws Exception {
        Account account = account(form);
        if (account == null) {
            return failure(30001, "not signed in");
        }
        String productId = form.get("productid");
        String[] product = PRODUCTS.get(productId);
        if (product == null) {
            return failure(30002, "no such product: " + productId);
        }
        String orderNum = "LOR" + String.format("%08d", NEXT_ORDER.getAndIncrement());
        Map<String, String> order = new LinkedHashMap<>(form);
        ORDERS.put(orderNum, order);
        return new JSONObject().put("price", product[0]).put("superSdkOrderNum", orderNum)
                .put("channelProductId", productId).put("currency", product[1]);
    }

    private static JSONObject roleEvent(Map<String, String> form) throws Exception {
        return account(form) == null ? failure(30001, "not signed in") : new JSONObject();
    }

    private static JSONObject share(Map<String, String> form) throws Exception {
        if (account(form) == null) {
            return failure(30001, "not signed in");
        }
        String shareUrl = form.get("shareurl") == null || form.get("shareurl").isEmpty()
                ? "http://127.0.0.1:" + StandInServer.port() + "/share/" + form.get("openid") : form.get("shareurl");
        return new JSONObject().put("type", Integer.parseInt(form.get("type"))).put("shareplatform", Integer.parseInt(form.get("shareplatform")))
                .put("tag", form.get("tag")).put("title", form.get("title")).put("text", form.get("text"))
                .put("imageurl", form.get("imageurl")).put("shareurl", shareUrl);
    }

    /** The asked products that the catalogue holds, as parallel comma-separated lists. */
    private static JSONObject products(Map<String, String> form) throws Exception {
        List<String> ids = new ArrayList<>();
        List<String> prices = new ArrayList<>();
        List<String> currencies = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (String id : String.valueOf(form.get("productids")).split(",")) {
            String[] product = PRODUCTS.get(id.trim());
            if (product != null) {
                ids.add(id.trim());
                prices.add(product[0]);
                currencies.add(product[1]);
                types.add(product[2]);
            }
        }
        return new JSONObject().put("cpgoods", String.join(",", ids)).put("goods", String.join(",", ids))
                .put("prices", String.join(",", prices)).put("currency", String.join(",", currencies))
                .put("localPrices", String.join(",", prices)).put("localCurrency", String.join(",", currencies))
                .put("goodsTypes", String.join(",", types));
    }

    private static JSONObject age(int prot, Map<String, String> form) throws Exception {
        Account account = account(form);
        if (account == null) {
            return failure(30001, "not signed in");
        }
        String message;
        if (prot == 100011) {
            account.adult = form.get("adult");
            message = "1".equals(account.adult) ? "" : "A parent must agree before you can play.";
        } else if (prot == 100012) {
            if (form.get("email") == null || !form.get("email").contains("@")) {
                return failure(40001, "bad email");
            }
            account.email = form.get("email");
            message = "We sent a request to " + account.email + ".";
        } else {
            message = account.adult.isEmpty() ? "Please tell us your age." : "";
        }
        return new JSONObject().put("openid", account.openId).put("adult", account.adult)
                .put("timestamp", System.currentTimeMillis()).put("agePopupMessage", message);
    }

    private static JSONObject gameAction(Map<String, String> form) throws Exception {
        if (account(form) == null) {
            return failure(30001, "not signed in");
        }
        boolean order = "order".equals(form.get("action"));
        // outside an order the answer names the external centre: its item page for this user on this server
        String centre = "http://127.0.0.1:" + StandInServer.port() + System.getProperty("standin.lor.centrePath", "/centre/items")
                + "?openid=" + form.get("openid");
        return new JSONObject().put("itemPath", order ? "/pay/" + form.get("productid") : centre)
                .put("outSide", false).put("sType", order ? 0 : Integer.getInteger("standin.lor.centreSType", 1))
                .put("pageType", order ? 1 : Integer.getInteger("standin.lor.centrePageType", 1))
                .put("pTypeList", new JSONArray()).put("dts", 0).put("eoe", 0);
    }

    private static JSONObject userStatus(Map<String, String> form) throws Exception {
        Account account = account(form);
        boolean paid = false;
        if (account != null) {
            for (Map<String, String> order : ORDERS.values()) {
                paid |= account.openId.equals(order.get("openid"));
            }
        }
        return new JSONObject().put("isEu", EU.contains(String.valueOf(form.get("countrycode")).toUpperCase()))
                .put("hadFp", paid);
    }

    // ---- the JSON-envelope calls ----

    private static StandInServer.Reply areaSearch(StandInServer.Request request) throws Exception {
        JSONObject body = new JSONObject(decrypt(request.bodyText(), AREA_KEY));
        String country = body.optString("country").toUpperCase();
        JSONObject out = new JSONObject().put("code", 0).put("msg", "")
                .put("meta", new JSONObject().put("tid", UUID.randomUUID().toString().substring(0, 12)));
        String biz = EU.contains(country) ? "eu" : country.isEmpty() ? "" : "global";
        if (biz.isEmpty()) {
            out.put("code", 1).put("error", 50001).put("msg", "no country");
        } else {
            out.put("data", new JSONObject().put("gameAreaId", biz + "-1").put("cpAreaId", biz + "-" + body.optString("appId"))
                    .put("bizCenter", biz));
        }
        return StandInServer.Reply.text(encrypt(out.toString(), AREA_KEY));
    }

    private static StandInServer.Reply surveyList(StandInServer.Request request) throws Exception {
        Map<String, String> q = request.query;
        JSONArray surveys = new JSONArray();
        if (q.get("roleId") != null && !q.get("roleId").isEmpty()) {
            surveys.put(new JSONObject().put("title", "Survey for " + q.get("roleName") + " on " + q.get("serverName"))
                    .put("url", "http://127.0.0.1:" + StandInServer.port() + "/survey/page?openId=" + q.get("openId")
                            + "&roleId=" + q.get("roleId")));
        }
        JSONObject out = new JSONObject().put("code", 0).put("msg", "")
                .put("meta", new JSONObject().put("tid", UUID.randomUUID().toString().substring(0, 12))).put("data", surveys);
        return StandInServer.Reply.json(out.toString());
    }
}
