/*
 * Holds the process-wide application Context and a main-thread Handler for the SDK. initialize
 * stores the context, then initializes LogUtil and starts Starter, in that order. When neither
 * initialize nor init was called, getContext asks android.app.ActivityThread for the current
 * Application by reflection. runOnUiThread runs work inline on the main thread and posts it from
 * any other thread.
 */
package com.ew.commonlogsdk.event;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ew.commonlogsdk.util.LogUtil;
import com.ew.commonlogsdk.util.ThreadUtil;

import java.lang.reflect.Method;

public class AppContext {

    private static Context appContext;
    private static Handler mainHandler;

    private AppContext() {
    }

    public static void initialize(Context context) {
        init(context);
        LogUtil.init(context);
        Starter.start();
    }

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so a passed Activity is
        // not kept; context must not be null.
        appContext = context.getApplicationContext();
    }

    static class ApplicationHolder {
        private static final ApplicationHolder instance = new ApplicationHolder();

        private Application application;

        private ApplicationHolder() {

        }

        public static ApplicationHolder getInstance() {
            return instance;
        }

        /**
         * Resolves the Application once and caches it. Any reflection failure is printed and
         * yields null, so getContext can return null, and the next call tries again.
         */
        public Application getApplication() {
            try {
                if (application == null) {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method currentApplicationMethod = activityThread.getMethod("currentApplication");
                    application = (Application) currentApplicationMethod.invoke(null, (Object[]) null);
                }
                return application;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static Context getContext() {
        if (appContext == null) {
            appContext = ApplicationHolder.getInstance().getApplication();
        }
        return appContext;
    }

    /**
     * 获取主线程Handler（单例）
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 在主线程执行Runnable任务
     * 如果当前是主线程，则直接执行；否则通过主线程Handler提交
     *
     * @param runnable 要执行的任务
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (ThreadUtil.isMainThread()) {
            // 当前已经在主线程，直接执行
            runnable.run();
        } else {
            // 当前在后台线程，提交到主线程执行
            getMainHandler().post(runnable);
        }
    }
}
