// Part of the stand-in server: the routes for the event-log SDK's init, config, address and upload calls.
package com.calnomex.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The log server: answers init with its clock, the address calls with the caller's address, the
 * config call with the settings below (Base64 of the JSON, as the SDK's Codec reads it), and
 * takes uploads, keeping every event it was sent.
 */
public final class LogBackend {
    /** One uploaded event. */
    public static final class Event {
        public final String appkey;
        public final long id;
        public final int type;
        public final String name;
        public final long time;
        public final JSONObject params;

        Event(String appkey, JSONObject event) {
            this.appkey = appkey;
            this.id = event.optLong("id");
            this.type = event.optInt("type");
            this.name = event.optString("name");
            this.time = event.optLong("time");
            this.params = event.optJSONObject("params");
        }
    }

    /** The upload interval the config call gives, in ms. */
    public static volatile int reportIntervalMs = 10 * 1000;
    /** The queue (batch) size the config call gives. */
    public static volatile int queueSize = 50;
    /** Per app key, the event names the config call marks as instant. */
    public static final Map<String, List<String>> instantActions = new ConcurrentHashMap<>();
    /** While set, uploads are answered with a server error and nothing is kept. */
    public static volatile boolean refuseUploads;
    /** Every upload taken, in order, each the list of its events. */
    public static final List<List<Event>> uploads = Collections.synchronizedList(new ArrayList<>());

    private LogBackend() {
    }

    static void install(StandInServer server) {
        server.route("/eevent/init", request -> {
            JSONObject init = new JSONObject(request.bodyText());
            if (init.optString("appkey").isEmpty() || init.optString("did").isEmpty()) {
                return new StandInServer.Reply(400, "text/plain", "appkey and did needed".getBytes(StandardCharsets.UTF_8));
            }
            return StandInServer.Reply.json(new JSONObject().put("code", 0)
                    .put("timestamp", System.currentTimeMillis()).toString());
        });
        server.route("/eevent/ip/v4", request -> address(request.remoteAddress instanceof Inet4Address, request.remoteAddress));
        server.route("/eevent/ip/v6", request -> address(request.remoteAddress instanceof Inet6Address, request.remoteAddress));
        server.route("/eevent/config", request -> {
            String appkey = request.header("appkey");
            JSONObject conf = new JSONObject()
                    .put("reportIntervalMs", reportIntervalMs)
                    .put("queueSize", queueSize)
                    .put("list", new JSONArray().put(new JSONObject().put("who", appkey)
                            .put("actions", new JSONArray(instantActions.getOrDefault(appkey, List.of())))));
            String data = new JSONObject().put("hpActionConf", conf).toString();
            return StandInServer.Reply.json(new JSONObject()
                    .put("data", Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8))).toString());
        });
        server.route("/eevent/upload", request -> {
            if (refuseUploads) {
                return new StandInServer.Reply(503, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
            }
            JSONObject body = new JSONObject(request.bodyText());
            String appkey = body.getString("appkey");
            JSONArray events = body.getJSONArray("events");
            List<Event> batch = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                batch.add(new Event(appkey, events.getJSONObject(i)));
            }
            uploads.add(batch);
            return StandInServer.Reply.json(new JSONObject().put("code", 0).put("data", String.valueOf(batch.size())).toString());
        });
    }

    private static StandInServer.Reply address(boolean family, InetAddress address) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("data", family ? address.getHostAddress() : "").toString());
    }

    /** The events of one app key uploaded so far. */
    public static List<Event> events(String appkey) {
        List<Event> found = new ArrayList<>();
        synchronized (uploads) {
            for (List<Event> batch : uploads) {
                for (Event event : batch) {
                    if (event.appkey.equals(appkey)) {
                        found.add(event);
                    }
                }
            }
        }
        return found;
    }
}
