/*
 * Robolectric tests for how ReportManager moves logged events from its local store to a server.
 * Each test starts StandInServer and resets LogBackend's static switches. Each also uses its own
 * appkey, so ReportManager instances and stored rows never mix between tests. A test drives
 * uploads, then polls with waitFor until the backend has the events and the store is empty. The
 * tests cover the EEventSDK path with normal and instant events, a batch cut to the queue size,
 * and records kept after a refused upload.
 */
package com.ew.commonlogsdk.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.calnomex.standin.LogBackend;
import com.calnomex.standin.StandInServer;
import com.ew.commonlogsdk.bean.LogRecord;
import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.open.EEventSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportManagerTest {
    /**
     * Static, so each test in the JVM gets a new appkey suffix; ReportManager.getInstances is
     * keyed by appkey and would otherwise return an earlier test's manager.
     */
    private static int instanceCount;
    private String host;

    @Before
    public void setUp() throws IOException {
        StandInServer.start();
        host = "http://127.0.0.1:" + StandInServer.port();
        // These static switches outlive a test, so each test starts with uploads accepted and the
        // same interval and queue size. The failure test turns refuseUploads on.
        LogBackend.refuseUploads = false;
        LogBackend.reportIntervalMs = 300;
        LogBackend.queueSize = 50;
    }

    @Test
    public void customEventAfterInitIsUploadedThenGoneFromStore() {
        String appkey = "flow" + (++instanceCount);
        // Registered before init, so the server config fetched for this appkey names
        // events_pay_start as instant. events_login_start is not listed and so takes the normal
        // path.
        LogBackend.instantActions.put(appkey, List.of("events_pay_start"));
        EEventSDK sdk = EEventSDK.getInstance(RuntimeEnvironment.getApplication(), instanceConfig(appkey));
        sdk.setHost(host);
        EEventInitConfig initConfig = new EEventInitConfig();
        initConfig.setMainChannel("101");
        initConfig.setVersion("5.5.7");
        sdk.init(initConfig);
        EEventExtend extend = new EEventExtend();
        extend.addParam("roleid", "r1");
        extend.addParam("lv", 7L);
        sdk.customEvent("events_login_start", extend);

        ReportManager manager = ReportManager.getInstances().get(appkey);
        try {
            // The upload runs off the test thread; waitFor keeps the main looper running until the
            // backend has recorded it.
            waitFor(() -> !LogBackend.events(appkey).isEmpty());
            LogBackend.Event event = LogBackend.events(appkey).get(0);
            assertEquals("events_login_start", event.name);
            assertEquals("r1", event.params.optString("roleid"));
            assertEquals(7L, event.params.optLong("lv"));
            // An id above zero shows the event was written to the local store and sent from there.
            assertTrue("uploaded from the store", event.id > 0);
            waitFor(() -> stored(manager, LogRecord.TYPE_NORMAL) == 0);
            // After the stored row is deleted the count is still 1, so the record was not sent
            // twice.
            assertEquals(1, LogBackend.events(appkey).size());

            // The server config has named this action by now: it goes the instant way.
            sdk.customEvent("events_pay_start", new EEventExtend());
            waitFor(() -> LogBackend.events(appkey).size() == 2);
            assertEquals(LogRecord.TYPE_INSTANT, LogBackend.events(appkey).get(1).type);
            // The first event keeps its normal type; only the action named in the server config
            // goes the instant way.
            assertEquals(LogRecord.TYPE_NORMAL, event.type);
            waitFor(() -> stored(manager, LogRecord.TYPE_INSTANT) == 0);
        } finally {
            // Cancels the repeating tasks this manager started, so they do not fire into later
            // tests.
            TaskManager.getInstance().cancel(ReportManager.taskName(manager, "batch"));
            TaskManager.getInstance().cancel(ReportManager.taskName(manager, "instantHeartbeat"));
        }
    }

    @Test
    public void normalUploadTakesOneBatchOfTheOldestRecords() {
        String appkey = "batch" + (++instanceCount);
        ReportManager manager = manager(appkey);
        // With a queue size of 3 and 5 stored records, one normal upload should send the 3 oldest
        // and leave 2.
        ReportManager.getConfig(manager).setQueueSize(3);
        List<LogRecord> records = records(5, LogRecord.TYPE_NORMAL);
        // insertRecords gives each record its id, which the checks below compare with the ids the
        // server received.
        ReportManager.getDatabase(manager).insertRecords(records, appkey);

        ReportManager.reportNormal(manager);
        waitFor(() -> stored(manager, LogRecord.TYPE_NORMAL) == 2);

        List<LogBackend.Event> sent = LogBackend.events(appkey);
        assertEquals(3, sent.size());
        for (int i = 0; i < 3; i++) {
            // Checks the sent ids against insert order, so the batch must be the oldest records,
            // in order.
            assertEquals((long) records.get(i).getId(), sent.get(i).id);
        }
        List<LogRecord> left = ReportManager.getDatabase(manager).queryRecords(appkey, LogRecord.TYPE_NORMAL);
        assertEquals(records.get(3).getId(), left.get(0).getId());
        assertEquals(records.get(4).getId(), left.get(1).getId());
    }

    @Test
    public void failedUploadKeepsRecordsUntilAnUploadSucceeds() {
        String appkey = "fail" + (++instanceCount);
        ReportManager manager = manager(appkey);
        ReportManager.getDatabase(manager).insertRecords(records(2, LogRecord.TYPE_INSTANT), appkey);
        LogBackend.refuseUploads = true;

        ReportManager.reportInstant(manager);
        // Waits until the failed attempt has finished, not only been counted, before checking the
        // store and retrying.
        waitFor(() -> ReportManager.getFailCount(manager).get() == 1 && !ReportManager.getInstantUploading(manager).get());
        // Both records are still stored and the server has received nothing.
        assertEquals(2, stored(manager, LogRecord.TYPE_INSTANT));
        assertTrue(LogBackend.events(appkey).isEmpty());

        LogBackend.refuseUploads = false;
        ReportManager.reportInstant(manager);
        // The retry with uploads accepted sends both kept records and empties the store.
        waitFor(() -> stored(manager, LogRecord.TYPE_INSTANT) == 0);
        assertEquals(2, LogBackend.events(appkey).size());
    }

    private static EEventInstanceConfig instanceConfig(String appkey) {
        EEventInstanceConfig config = new EEventInstanceConfig();
        config.setAppkey(appkey);
        config.setAppsec("secret-" + appkey);
        return config;
    }

    private ReportManager manager(String appkey) {
        ReportManager manager = ReportManager.getInstance(RuntimeEnvironment.getApplication(), instanceConfig(appkey));
        manager.setHost(host);
        return manager;
    }

    private static List<LogRecord> records(int count, int type) {
        List<LogRecord> records = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LogRecord record = new LogRecord();
            record.setType(type);
            record.setName("events_test_" + i);
            record.setContent("{\"n\":" + i + "}");
            record.setTime(System.currentTimeMillis());
            records.add(record);
        }
        return records;
    }

    private static int stored(ReportManager manager, int type) {
        // Counts the rows of one type stored under the manager's own store key.
        return ReportManager.getDatabase(manager).queryRecords(ReportManager.getConfig(manager).getStoreKey(), type).size();
    }

    /** Runs the main looper (where task results are posted) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives the condition 10 seconds, then fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idle runs only what has been posted so far; results posted later need the next pass,
            // hence the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A 20 ms pause lets worker threads make progress between passes, allowing roughly
                // 500 passes before the deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure instead of waiting on silently.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }
}
