/*
 * Parks callback objects in one static map under generated string IDs. The ID is then passed
 * around instead of the object. createAndSaveCallback stores an object and returns its ID.
 * getCallback reads it and leaves it stored, while getAndDeleteCallback reads it and removes it.
 */
package com.ew.intl.open;

import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CallbackManager {
    private static final String TAG = LogUtils.buildTag("CallbackManager");
    private static final HashMap<String, Object> callbacks = new HashMap<>();
    private static final AtomicLong callbackSeq = new AtomicLong();

    // 生成形如 "name_callback_时间戳_序号" 的回调 ID
    private static String createCallbackId(String name) {
        // The counter keeps IDs distinct within the same millisecond: name "login" gives
        // "login_callback_<millis>_1", then "_2". A null or empty name drops the prefix.
        return StringUtils.format("{}callback_{}_{}", new Object[]{StringUtils.isNotEmpty(name) ? name + "_" : "", System.currentTimeMillis(), callbackSeq.incrementAndGet()});
    }

    public static <T> String createAndSaveCallback(String name, T callback){
        String callbackId = createCallbackId(name);
        callbacks.put(callbackId, callback);
        return callbackId;
    }

    public static <T> T getAndDeleteCallback(String callbackId){
        if (StringUtils.isEmpty(callbackId)){
            return null;
        }
        // Null or empty IDs return null without touching the map. The unchecked cast fails only
        // when the caller assigns the result to a mismatched type.
        return (T) callbacks.remove(callbackId);
    }

    public static <T> T getCallback(String callbackId){
        if (StringUtils.isEmpty(callbackId)){
            return null;
        }
        return (T) callbacks.get(callbackId);
    }
}
