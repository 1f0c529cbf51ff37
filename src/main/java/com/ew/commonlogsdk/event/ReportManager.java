package com.ew.commonlogsdk.event;

import android.content.Context;

import com.ew.commonlogsdk.BuildConfig;
import com.ew.commonlogsdk.bean.LogRecord;
import com.ew.commonlogsdk.bean.NetworkChangeBroadcastReceiver;
import com.ew.commonlogsdk.open.DBCallback;
import com.ew.commonlogsdk.open.DidCallback;
import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.util.LogUtil;
import com.ew.commonlogsdk.util.TaskRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One reporting instance per app key. Events wait in memory, are flushed to the local store and
 * uploaded in batches by the heartbeats; a record leaves the store only after its upload
 * succeeded. Its callbacks and tasks are the package-private classes beside it (BatchTask,
 * UploadCallback, ...), which reach it through the static accessors below.
 */
public class ReportManager {
    private static final String TAG = LogUtil.createTag("ReportManager");
    private static final Map<String, ReportManager> instances = Collections.synchronizedMap(new HashMap<>());
    /** Normal upload interval while the server config has given none. */
    private static final int DEFAULT_REPORT_INTERVAL_MS = 30 * 1000;
    /** The instant heartbeat runs at least this often. */
    private static final int INSTANT_INTERVAL_MS = 5 * 1000;
    /** Records per batch while the server config has given no queue size (as LoadNormalTask reads it). */
    private static final int DEFAULT_BATCH_SIZE = 50;
    /** Instant records older than this are dropped at start. */
    private static final long OUTDATED_MS = 7L * 24 * 60 * 60 * 1000;

    private final Context hostContext;
    private final ReportConfig config;
    private final LogDatabase database;
    private final boolean debug = BuildConfig.testMode;
    private volatile boolean initialized;
    private boolean setupDone;
    private volatile String traceId = newTraceId();
    private final Set<String> actions = ConcurrentHashMap.newKeySet();
    private final Queue<LogRecord> pending = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean instantUploading = new AtomicBoolean();
    private final AtomicBoolean normalUploading = new AtomicBoolean();
    private final AtomicBoolean flushing = new AtomicBoolean();
    private final AtomicInteger successCount = new AtomicInteger();
    private final AtomicInteger failCount = new AtomicInteger();
    private final AtomicInteger flushCount = new AtomicInteger();
    private final AtomicLong lastFlushTime = new AtomicLong();

    private ReportManager(Context context, EEventInstanceConfig instanceConfig) {
        this.hostContext = context;
        this.config = new ReportConfig(instanceConfig);
        this.database = new LogDatabase(context);
        NetworkChangeBroadcastReceiver.addListener(new ReconnectListener(this));
    }

    public static ReportManager getInstance(Context context, EEventInstanceConfig instanceConfig) {
        synchronized (instances) {
            ReportManager manager = instances.get(instanceConfig.getAppkey());
            if (manager == null) {
                AppContext.initialize(context);
                manager = new ReportManager(context, instanceConfig);
                instances.put(instanceConfig.getAppkey(), manager);
            }
            return manager;
        }
    }

    public void setHost(String host) {
        config.setHost(host);
    }

    /**
     * Starts the instance: identifiers, then the init call; its answer starts the heartbeats. A
     * call while init is under way or done does nothing; after a failed init a new call tries
     * again.
     */
    public synchronized void init(EEventInitConfig initConfig) {
        if (initialized) {
            return;
        }
        initialized = true;
        config.setInitConfig(initConfig);
        if (setupDone) {
            TaskRunner.execute(hostContext, new IdentifiersFinish(this));
        } else {
            setupDone = true;
            TaskRunner.execute(hostContext, new SetupFinish(this));
        }
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * A launch starts a new trace, and once started the instance uploads what it has stored.
     */
    public void onAppLaunch() {
        traceId = newTraceId();
        if (initialized) {
            TaskManager.getInstance().postDelayed(taskName(this, "launchHeartbeat"), new LaunchHeartbeat(this), 0);
        }
    }

    /**
     * Queues one event in memory, with the global params and the server time. Actions the server
     * config names go the instant way. A full queue is flushed and uploaded at once.
     */
    public void customEvent(String eventName, EEventExtend extend) {
        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : config.getInitConfig().getGlobalDataParam().getExtentMap().entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Object> e : extend.getExtentMap().entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "customEvent params: " + e);
        }
        LogRecord record = new LogRecord();
        record.setType(actions.contains(eventName) ? LogRecord.TYPE_INSTANT : LogRecord.TYPE_NORMAL);
        record.setName(eventName);
        record.setContent(params.toString());
        record.setTime(System.currentTimeMillis() + EventTask.getInstance().getTimeDiff());
        pending.add(record);
        if (initialized && pending.size() >= batchSize()) {
            TaskManager.getInstance().postDelayed(taskName(this, "batchNow"), new BatchTask(this), 0);
        }
    }

    /**
     * Hands the device id to the callback once the identifiers are ready.
     */
    public void getDid(DidCallback callback) {
        TaskRunner.execute(hostContext, new DidFinish(this, callback));
    }

    /**
     * Marks an action (event name) from the server config as instant.
     */
    public void addAction(String action) {
        actions.add(action);
    }

    private int batchSize() {
        return config.getBatchSize() > 0 ? config.getBatchSize() : DEFAULT_BATCH_SIZE;
    }

    private static String newTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- accessors and steps used by the callbacks and tasks beside this class ----

    static String getLogTag() {
        return TAG;
    }

    static Map<String, ReportManager> getInstances() {
        return instances;
    }

    static ReportConfig getConfig(ReportManager manager) {
        return manager.config;
    }

    static LogDatabase getDatabase(ReportManager manager) {
        return manager.database;
    }

    static Context getHostContext(ReportManager manager) {
        return manager.hostContext;
    }

    static boolean isInitialized(ReportManager manager) {
        return manager.initialized;
    }

    static void setInitialized(ReportManager manager, boolean initialized) {
        manager.initialized = initialized;
    }

    static boolean isDebug(ReportManager manager) {
        return manager.debug;
    }

    static AtomicBoolean getInstantUploading(ReportManager manager) {
        return manager.instantUploading;
    }

    static AtomicBoolean getNormalUploading(ReportManager manager) {
        return manager.normalUploading;
    }

    static AtomicBoolean getFlushing(ReportManager manager) {
        return manager.flushing;
    }

    static AtomicInteger getSuccessCount(ReportManager manager) {
        return manager.successCount;
    }

    static AtomicInteger getFailCount(ReportManager manager) {
        return manager.failCount;
    }

    static AtomicInteger getFlushCount(ReportManager manager) {
        return manager.flushCount;
    }

    static AtomicLong getLastFlushTime(ReportManager manager) {
        return manager.lastFlushTime;
    }

    static String taskName(ReportManager manager, String name) {
        return manager.config.getAppkey() + "_" + name;
    }

    static List<LogRecord> takePendingRecords(ReportManager manager) {
        List<LogRecord> records = new ArrayList<>();
        LogRecord record;
        while ((record = manager.pending.poll()) != null) {
            records.add(record);
        }
        return records;
    }

    /**
     * Moves the in-memory records to the store, unless a flush is already under way.
     */
    static void flushQueue(ReportManager manager) {
        if (manager.flushing.compareAndSet(false, true)) {
            String tag = taskName(manager, "flush");
            TaskManager.getInstance().submit(new EventTask<>(tag, new FlushPendingTask(manager, tag), null));
        }
    }

    static void uploadBatch(ReportManager manager) {
        reportNormal(manager);
    }

    static void instantHeartbeat(ReportManager manager) {
        if (!manager.pending.isEmpty()) {
            flushQueue(manager);
        }
        reportInstant(manager);
    }

    @SuppressWarnings("unchecked")
    static void reportInstant(ReportManager manager) {
        if (manager.instantUploading.compareAndSet(false, true)) {
            TaskManager.getInstance().submit(new EventTask(new LoadInstantTask(manager), new InstantUploadCallback(manager)));
        }
    }

    @SuppressWarnings("unchecked")
    static void reportNormal(ReportManager manager) {
        if (manager.normalUploading.compareAndSet(false, true)) {
            TaskManager.getInstance().submit(new EventTask(new LoadNormalTask(manager), new NormalUploadCallback(manager)));
        }
    }

    /**
     * Uploads one batch on this thread; UploadCallback deletes it from the store on success.
     */
    static void uploadRecords(ReportManager manager, List<LogRecord> records, String tag) {
        if (records == null || records.isEmpty()) {
            return;
        }
        ReportConfig config = manager.config;
        String body;
        String sign;
        try {
            body = uploadBody(manager, records).toString();
            sign = sign(config.getAppsec(), body);
        } catch (Exception e) {
            LogUtil.warn(TAG, tag + ": " + e);
            return;
        }
        new UploadRequest().setBaseUrl(config.getHost()).setBody(body).setHeader("appkey", config.getAppkey())
                .setHeader("sign", sign).execute(new UploadCallback(manager, records, tag));
    }

    @SuppressWarnings("unchecked")
    static void deleteRecords(ReportManager manager, List<LogRecord> records, DBCallback callback) {
        TaskManager.getInstance().submit(new EventTask(new DeleteUploadedTask(manager, records),
                new DeleteResultCallback(manager, callback)));
    }

    @SuppressWarnings("unchecked")
    static void clearOutdatedRecords(ReportManager manager) {
        long cutoff = System.currentTimeMillis() + EventTask.getInstance().getTimeDiff() - OUTDATED_MS;
        TaskManager.getInstance().submit(new EventTask(new DeleteOutdatedTask(manager, cutoff),
                new IgnoreCountCallback(manager)));
    }

    /**
     * With the device id known, asks the server for its time (the init call), this device's
     * addresses and the action config.
     */
    static void onIdentifiersReady(ReportManager manager) {
        manager.getDid(did -> {
            ReportConfig config = manager.config;
            config.setDid(did);
            String host = config.getHost();
            String body;
            try {
                body = initBody(manager).toString();
            } catch (JSONException e) {
                LogUtil.warn(TAG, "init body: " + e);
                return;
            }
            new TimestampRequest().setBaseUrl(host + "/eevent/init").setBody(body)
                    .setHeader("appkey", config.getAppkey()).enqueue(new InitResponseCallback(manager));
            new AddressRequest().setBaseUrl(host + "/eevent/ip/v4").enqueue(new Ipv4Callback(manager));
            new AddressRequest().setBaseUrl(host + "/eevent/ip/v6").enqueue(new Ipv6Callback(manager));
            // The config answer has the same {"data": ...} form as the address answers.
            new AddressRequest().setBaseUrl(host + "/eevent/config").setHeader("appkey", config.getAppkey())
                    .enqueue(new ActionConfigCallback(manager));
        });
    }

    /**
     * Starts the heartbeats, at the interval the server config gave: one smart heartbeat now for
     * what earlier runs stored, the instant heartbeat, and the batch tick for normal records.
     */
    static void onInitSuccess(ReportManager manager) {
        int interval = manager.config.getReportInterval() > 0 ? manager.config.getReportInterval()
                : DEFAULT_REPORT_INTERVAL_MS;
        int instantInterval = Math.min(interval, INSTANT_INTERVAL_MS);
        TaskManager taskManager = TaskManager.getInstance();
        taskManager.postDelayed(taskName(manager, "smartHeartbeat"), new SmartHeartbeat(manager), 0);
        taskManager.schedule(taskName(manager, "instantHeartbeat"), new InstantHeartbeat(manager), instantInterval,
                instantInterval);
        taskManager.schedule(taskName(manager, "batch"), new BatchTask(manager), interval, interval);
    }

    private static JSONObject initBody(ReportManager manager) throws JSONException {
        ReportConfig config = manager.config;
        EEventInitConfig initConfig = config.getInitConfig();
        return new JSONObject()
                .put("appkey", config.getAppkey())
                .put("did", config.getDid())
                .put("mainchannel", initConfig.getMainChannel())
                .put("secondchannel", initConfig.getSecondChannel())
                .put("devicecode", initConfig.getDevicecode())
                .put("version", initConfig.getVersion())
                .put("sdkver", BuildConfig.sdkVersion);
    }

    private static JSONObject uploadBody(ReportManager manager, List<LogRecord> records) throws JSONException {
        JSONObject body = initBody(manager)
                .put("ipv4", manager.config.getIpv4())
                .put("ipv6", manager.config.getIpv6())
                .put("extra", new JSONObject(manager.config.getExtraParams()));
        JSONArray events = new JSONArray();
        for (LogRecord record : records) {
            events.put(new JSONObject()
                    .put("id", record.getId())
                    .put("type", record.getType())
                    .put("name", record.getName())
                    .put("time", record.getTime())
                    .put("params", new JSONObject(record.getContent())));
        }
        return body.put("events", events);
    }

    /**
     * HMAC-SHA256 of the body under the app secret, as hex.
     */
    private static String sign(String secret, String body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(body.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
