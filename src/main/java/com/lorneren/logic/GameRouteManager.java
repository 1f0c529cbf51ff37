/*
 * Downloads a list of game routes from the route config URL in the inner init data, reports each
 * route's cp-domain object to a listener, then times each route's ping-domain at the same time
 * over HTTP HEAD or TCP. In detect-fastest mode the first route that answers is reported and the
 * remaining probes are cancelled; in test-all mode every route is reported with its latency or -1.
 * The waiting thread and the probe workers share a lock, an AtomicBoolean completed flag, a
 * latency map and a CountDownLatch, and after at most five seconds the waiting thread reports what
 * is left. A RouteTestTask tracks open sockets and connections so cancel can close them. All
 * listener calls are posted to the main thread.
 */
package com.lorneren.logic;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.bean.InnerInitData;
import com.lorneren.data.DataManager;
import com.lorneren.net.RequestUtil;
import com.lorneren.openapi.GameRouteListener;
import com.lorneren.util.FileUtils;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.SuperLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameRouteManager {
    private static final String TAG = SuperLog.prefixTag("GameRouteManager");
    /**
     * Used as the download timeout, the connect, read and reachability timeouts, and the overall
     * wait for all probes.
     */
    private static final int TIMEOUT_MS = 5000;

    private GameRouteManager() {
        // no instance
    }

    public static void detectFastestRoute(Context context, GameRouteListener listener) {
        runRouteTest(context, listener, true);
    }

    public static void testAllRoutes(Context context, GameRouteListener listener) {
        runRouteTest(context, listener, false);
    }

    /**
     * A null context or listener means no work and no callback at all. Only the application
     * context is captured by the worker.
     */
    private static void runRouteTest(Context context, GameRouteListener listener, boolean detectFastest) {
        if (context == null || listener == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ThreadUtils.getInstance().execute(() -> {
            LinkedHashMap<String, JSONObject> routes = loadRoutes(appContext);
            // onRoutesLoaded always fires, even with an empty map. Testing is skipped when there
            // are no routes, which also keeps the iterator().next() call in testRoutes from
            // running on an empty map.
            notifyRoutesLoaded(listener, routes);
            if (!routes.isEmpty()) {
                testRoutes(routes, listener, detectFastest);
            }
        });
    }

    /**
     * Returns an empty map on a missing URL, a failed download, a version other than 1, a missing
     * routes array or any exception. Kept routes stay in file order, and entries without a key or
     * a cp-domain object are skipped. With duplicate keys the first wins, so keys a, b, a give a
     * (the first), then b.
     */
    private static LinkedHashMap<String, JSONObject> loadRoutes(Context context) {
        LinkedHashMap<String, JSONObject> routes = new LinkedHashMap<>();
        try {
            InnerInitData initData = DataManager.getInstance().getInnerInitData(context);
            String routeUrl = initData == null ? "" : initData.getRouteConfigUrl();
            if (TextUtils.isEmpty(routeUrl)) {
                return routes;
            }
            File cacheDir = new File(context.getCacheDir(), "supersdk");
            File file = RequestUtil.downloadFile(routeUrl, cacheDir.getAbsolutePath(), TIMEOUT_MS);
            StringBuilder content = file == null ? null : FileUtils.readFileByPath(file.getAbsolutePath(), "UTF-8");
            if (content == null) {
                return routes;
            }
            JSONObject root = new JSONObject(content.toString());
            if (root.optInt("version") != 1) {
                return routes;
            }
            JSONArray routeArray = root.optJSONArray("routes");
            if (routeArray == null) {
                return routes;
            }
            for (int i = 0; i < routeArray.length(); i++) {
                JSONObject route = routeArray.optJSONObject(i);
                if (route == null) {
                    continue;
                }
                String key = route.optString("key");
                if (TextUtils.isEmpty(key) || route.optJSONObject("cp-domain") == null || routes.containsKey(key)) {
                    continue;
                }
                routes.put(key, route);
            }
        } catch (Exception ignored) {
        }
        return routes;
    }

    private static void testRoutes(LinkedHashMap<String, JSONObject> routes, GameRouteListener listener, boolean detectFastest) {
        // One count per route; every probe counts down, including those whose result is discarded.
        CountDownLatch latch = new CountDownLatch(routes.size());
        AtomicBoolean completed = new AtomicBoolean(false);
        Object lock = new Object();
        Map<String, Integer> latencies = new HashMap<>();
        RouteTestTask task = new RouteTestTask();
        for (Map.Entry<String, JSONObject> entry : routes.entrySet()) {
            ThreadUtils.getInstance().execute(() -> testRoute(entry, task, lock, completed, latencies, detectFastest, listener, latch));
        }
        try {
            // The latch is not checked for a timeout; the completed flag below decides what
            // happens.
            latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<Map.Entry<String, JSONObject>> missing = new ArrayList<>();
        synchronized (lock) {
            // If completed is already set, a detect-fastest winner was already notified and there
            // is nothing left to do. Otherwise this claims completion so late probes stop
            // recording. In test-all mode only this line ever sets the flag.
            if (!completed.compareAndSet(false, true)) {
                return;
            }
            for (Map.Entry<String, JSONObject> entry : routes.entrySet()) {
                if (!latencies.containsKey(entry.getKey())) {
                    missing.add(entry);
                }
            }
        }
        // Closes probes still running so their threads return quickly; their results are dropped
        // because completed is now set.
        task.cancel();
        if (detectFastest) {
            // No route answered in time, so the first route in file order is reported with -1. For
            // example, routes a and b both failing gives onRouteTested("a", a's cp-domain, -1).
            Map.Entry<String, JSONObject> entry = routes.entrySet().iterator().next();
            notifyRouteTested(listener, entry.getKey(), entry.getValue(), -1);
            return;
        }
        // Finished routes were already reported one by one; only unfinished ones are reported
        // here, with -1.
        for (Map.Entry<String, JSONObject> entry : missing) {
            notifyRouteTested(listener, entry.getKey(), entry.getValue(), -1);
        }
    }

    /**
     * The latency is recorded under the lock unless the test has completed. In test-all mode every
     * result is reported, -1 included; in detect-fastest mode only a non-negative latency that
     * wins the compareAndSet is reported.
     */
    private static void testRoute(Map.Entry<String, JSONObject> entry, RouteTestTask task, Object lock,
                                  AtomicBoolean completed, Map<String, Integer> latencies, boolean detectFastest,
                                  GameRouteListener listener, CountDownLatch latch) {
        int latency = pingRoute(entry.getValue().optString("ping-domain"), task);
        boolean shouldNotify;
        synchronized (lock) {
            if (completed.get()) {
                shouldNotify = false;
            } else {
                latencies.put(entry.getKey(), latency);
                shouldNotify = !detectFastest || (latency >= 0 && completed.compareAndSet(false, true));
            }
        }
        if (shouldNotify) {
            if (detectFastest) {
                // Once a winner is chosen, the other probes are closed.
                task.cancel();
            }
            notifyRouteTested(listener, entry.getKey(), entry.getValue(), latency);
        }
        // Counted down on every path, so the latch reaches zero once all probes return.
        latch.countDown();
    }

    /**
     * Gives -1 when the task is cancelled, the scheme is missing or unsupported, or any exception
     * is thrown. Otherwise it gives the elapsed time in whole milliseconds, truncated, so 83.4 ms
     * gives 83.
     */
    private static int pingRoute(String pingUrl, RouteTestTask task) {
        if (task.isCancelled()) {
            return -1;
        }
        long start = System.nanoTime();
        try {
            URI uri = URI.create(pingUrl);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                probeHttp(pingUrl, task);
            } else if ("tcp".equalsIgnoreCase(scheme)) {
                probeTcp(uri, task);
            } else {
                return -1;
            }
            return (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Any response code counts as success; only an exception counts as failure. The connection is
     * registered before connecting so cancel can disconnect it, and the finally block removes and
     * disconnects it on every path.
     */
    private static void probeHttp(String pingUrl, RouteTestTask task) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(pingUrl).openConnection();
        task.addConnection(connection);
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("HEAD");
            connection.connect();
            connection.getResponseCode();
        } finally {
            task.removeConnection(connection);
            connection.disconnect();
        }
    }

    private static void probeTcp(URI uri, RouteTestTask task) throws Exception {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("TCP host is empty");
        }
        int port = uri.getPort();
        if (port < 0) {
            if (!InetAddress.getByName(host).isReachable(TIMEOUT_MS)) {
                throw new IllegalStateException("TCP host is unreachable");
            }
            return;
        }
        Socket socket = new Socket();
        task.addSocket(socket);
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
        } finally {
            task.removeSocket(socket);
            socket.close();
        }
    }

    private static void notifyRoutesLoaded(GameRouteListener listener, LinkedHashMap<String, JSONObject> routes) {
        // The listener gets a HashMap of key to cp-domain object, so file order is not kept.
        HashMap<String, JSONObject> domains = new HashMap<>();
        for (Map.Entry<String, JSONObject> entry : routes.entrySet()) {
            domains.put(entry.getKey(), entry.getValue().optJSONObject("cp-domain"));
        }
        SdkUtils.runOnUiThread(() -> listener.onRoutesLoaded(domains));
    }

    private static void notifyRouteTested(GameRouteListener listener, String key, JSONObject routeConfig, int latency) {
        JSONObject domain = routeConfig.optJSONObject("cp-domain");
        SdkUtils.runOnUiThread(() -> listener.onRouteTested(key, domain, latency));
    }

    /**
     * One instance is shared by all probes of a single testRoutes call. Its synchronized methods
     * keep cancel from racing with registration.
     */
    static final class RouteTestTask {
        private final List<Socket> sockets = new ArrayList<>();
        private final List<HttpURLConnection> connections = new ArrayList<>();
        private boolean cancelled;

        private RouteTestTask() {}

        synchronized void addSocket(Socket socket) throws Exception {
            // Registering after cancel closes the socket and throws, so pingRoute returns -1.
            if (cancelled) {
                socket.close();
                throw new InterruptedException("Route test cancelled");
            }
            sockets.add(socket);
        }

        synchronized void removeSocket(Socket socket) {
            sockets.remove(socket);
        }

        synchronized void addConnection(HttpURLConnection connection) throws Exception {
            // Same as addSocket: after cancel the connection is disconnected and the probe fails
            // with -1.
            if (cancelled) {
                connection.disconnect();
                throw new InterruptedException("Route test cancelled");
            }
            connections.add(connection);
        }

        synchronized void removeConnection(HttpURLConnection connection) {
            connections.remove(connection);
        }

        synchronized boolean isCancelled() {
            return cancelled;
        }

        // Closes all pending sockets and connections; later registrations fail.
        synchronized void cancel() {
            // Both the detect-fastest winner and testRoutes may call cancel, so a second call does
            // nothing.
            if (cancelled) {
                return;
            }
            cancelled = true;
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
            for (HttpURLConnection connection : connections) {
                connection.disconnect();
            }
            sockets.clear();
            connections.clear();
        }
    }
}
