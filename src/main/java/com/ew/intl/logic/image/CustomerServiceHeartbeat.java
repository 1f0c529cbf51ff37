/*
 * Polls the customer-service message endpoint at a fixed interval and hands each result to a
 * listener on the main thread. startHeartbeat sets running and sends the first request. Each cycle
 * runs fetchData on a single-thread executor, and its callback clears requesting and, while still
 * running, schedules the next sendHeartbeat on a one-thread scheduler, so at most one periodic
 * request is in flight. stopHeartbeat ends the cycle, and checkData adds a one-off fetch whose
 * successes go through ForwardingCallback to dispatchData. setGameInfo should come before
 * startHeartbeat, or every cycle fails validation and just reschedules.
 */
package com.ew.intl.logic.image;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwCustomerServiceMsgConfig;
import com.ew.intl.open.EwCustomerServiceMsgData;
import com.ew.intl.open.ExError;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 客服消息心跳：按间隔轮询客服消息并回调给监听者
 */
public class CustomerServiceHeartbeat extends SignedRequest {

    private static final String logTag = LogUtils.buildTag(CustomerServiceHeartbeat.class.getName());

    /**
     * Single thread that runs the request part of each periodic heartbeat.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * One-thread scheduler that delays each next sendHeartbeat by the configured interval.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private HeartbeatListener listener;

    /**
     * Role info set through setGameInfo; fetchData rejects it with error -100002 when it is null
     * or when role id, role name or server id is empty.
     */
    private EwGameInfo gameInfo;

    /**
     * Handle for the pending next cycle, replaced after each response and cancelled on stop or
     * restart.
     */
    private ScheduledFuture<?> heartbeatFuture;
    // 是否已经开始心跳
    private final AtomicBoolean running = new AtomicBoolean(false);
    // 命令是否在请求过程中
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Holds the effective interval; startHeartbeat copies a caller value into it only when it is
     * above 60 seconds.
     */
    private final EwCustomerServiceMsgConfig msgConfig = new EwCustomerServiceMsgConfig();

    /**
     * Skipped when stopped or when a request is still in flight; otherwise marks requesting and
     * fetches on the executor. Both callbacks schedule the next cycle after intervalSeconds while
     * running, so polling continues through failures.
     */
    private void sendHeartbeat() {
        if (!running.get()) {
            return;
        }
        if (requesting.get()) {
            LogUtils.error(logTag, "startInner: requesting... return");
            return;
        }

        requesting.set(true);
        runFetchAsync(gameInfo, new Callback<EwCustomerServiceMsgData>() {
            @Override
            public void onError(ExError reason) {
                requesting.set(false);
                if (!running.get()) {
                    LogUtils.error(logTag, "Heartbeat onError 已被终止, 不处理");
                    return;
                }
                if (running.get()) {
                    cancelScheduled();
                    heartbeatFuture = scheduler.schedule(() ->
                            sendHeartbeat(), msgConfig.getIntervalSeconds(), TimeUnit.SECONDS);
                }
            }

            @Override
            public void onSuccess(EwCustomerServiceMsgData msgData) {
                requesting.set(false);
                if (!running.get()) {
                    LogUtils.error(logTag, "Heartbeat onSuccess 已被终止, 不处理");
                    return;
                }
                // The result is delivered before the next cycle is scheduled; dispatchData posts
                // the delivery itself to the main thread.
                dispatchData(msgData);
                if (running.get()) {
                    cancelScheduled();
                    heartbeatFuture = scheduler.schedule(() ->
                            sendHeartbeat(), msgConfig.getIntervalSeconds(), TimeUnit.SECONDS);
                }
            }
        });
    }

    /**
     * Clearing running first makes the callbacks drop any response still in flight; cancel(false)
     * removes the pending cycle without interrupting one already executing.
     */
    public void stopHeartbeat() {
        running.set(false);
        cancelScheduled();
    }

    private void cancelScheduled() {
        if (heartbeatFuture != null) {
            heartbeatFuture.cancel(false);
        }
    }

    private static volatile CustomerServiceHeartbeat instance;

    public static CustomerServiceHeartbeat getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceHeartbeat.class) {
                if (instance == null) {
                    instance = new CustomerServiceHeartbeat();
                }
            }
        }
        return instance;
    }

    private CustomerServiceHeartbeat() {
    }

    /**
     * One-off fetch outside the periodic cycle, allowed only while running, with a listener set
     * and no periodic request in flight. It neither sets requesting nor reschedules, so periodic
     * timing is unchanged; its errors are dropped by ForwardingCallback.
     */
    public void checkData() {
        if (listener == null) {
            LogUtils.error(logTag, "checkData: mListener is null, no need to check");
            return;
        }
        if (requesting.get()) {
            LogUtils.error(logTag, "checkData: requesting... return");
            return;
        }
        if (!running.get()) {
            LogUtils.error(logTag, "checkData: not start... return");
            return;
        }
        // Runs on the shared TaskExecutor pool, not the heartbeat executor.
        TaskExecutor.getInstance().execute(() -> {
            fetchData(gameInfo, new ForwardingCallback(this));
        });
    }

    private void runFetchAsync(EwGameInfo info, Callback<EwCustomerServiceMsgData> callback) {
        executor.execute(() -> fetchData(info, callback));
    }

    @Override
    protected String getTag() {
        return logTag;
    }

    public interface HeartbeatListener {
        void onData(EwCustomerServiceMsgData msgData);
    }

    public CustomerServiceHeartbeat setListener(HeartbeatListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The interval is applied before the running check, so calling again while running changes the
     * delay of later cycles without restarting. Example: 30 is ignored and the current interval
     * kept; 120 is applied.
     */
    public void startHeartbeat(EwCustomerServiceMsgConfig msgConfig) {
        if (msgConfig != null && msgConfig.getIntervalSeconds() > 60) {
            this.msgConfig.setIntervalSeconds(msgConfig.getIntervalSeconds());
        }
        if (running.get()) {
            LogUtils.error(logTag, "startHeartbeat: isRunning... return");
            return;
        }
        LogUtils.verbose(logTag, "startHeartbeat: intervalSeconds = " + this.msgConfig.getIntervalSeconds());
        cancelScheduled();
        running.set(true);
        sendHeartbeat();
    }

    public void setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Validates role info and login, then sends a signed request; validation failures call back
     * synchronously on the calling thread.
     */
    private void fetchData(EwGameInfo info, Callback<EwCustomerServiceMsgData> callback) {
        if (info == null || StringUtils.isAnyEmpty(info.getRoleId(), info.getRoleName(), info.getServerId())) {
            LogUtils.error(logTag, "checkDataInner: info is null or has empty");
            if (callback != null) {
                callback.onError(new ExError(-100002, "RoleInfo is null or has empty"));
            }
            return;
        }

        if (!DataManager.getInstance().isLoggedIn(SdkUtils.getContext())) {
            LogUtils.error(logTag, "checkDataInner: not login");
            if (callback != null) {
                callback.onError(new ExError(-100002, "Not login"));
            }
            return;
        }

        // TreeMap keeps the keys sorted. sign is computed over every entry added so far and only
        // then inserted, so it is not part of its own input.
        Map<String, Object> param = new TreeMap<>();

        param.put("appId", DataManager.getInstance().getGlobalData().getAppId());
        param.put("openId", DataManager.getInstance().getUserData().getOpenId());
        param.put("userId", DataManager.getInstance().getUserData().getUserId());
        param.put("roleId", info.getRoleId());
        param.put("roleName", info.getRoleName());
        param.put("serverId", info.getServerId());
        // The millisecond timestamp is part of the signed input, so each request carries a
        // different sign.
        param.put("ts", System.currentTimeMillis());
        param.put("sign", signParams(param));

        EwApiClient.sendCustomerServiceMsg(param, new Callback<EwCustomerServiceMsgData>() {
            @Override
            public void onError(ExError reason) {
                if (callback != null) {
                    callback.onError(reason);
                }
            }

            @Override
            public void onSuccess(EwCustomerServiceMsgData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    void dispatchData(EwCustomerServiceMsgData msgData) {
        LogUtils.verbose(logTag, "callback: data: " + msgData);
        // Reading the field once means the null check and the posted call use the same listener
        // even if setListener runs concurrently.
        HeartbeatListener l = listener;
        if (l != null) {
            SdkUtils.runOnMainThread(()->l.onData(msgData));
        }
    }
}
