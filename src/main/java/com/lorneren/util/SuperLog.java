package com.lorneren.util;

import android.content.Context;

import com.lorneren.logic.SdkConfigs;

/**
 * 日志管理类
 */
public class SuperLog {

    /** 日志标签 **/
    public static final String TAG = "s";
    /** 日志前缀 **/
    private static final String PREFIX = "Super_";
    /** 日志前缀长度 **/
    private static final int PREFIX_LENGTH = PREFIX.length();

    /**
     * 23 matches the tag length limit that android.util.Log enforces before API 24.
     */
    private static final int MAX_LENGTH = 23;

    /**
     * DEBUG only sets the starting value of debugEnabled.
     */
    private static final boolean DEBUG = false;

    /** 日志开关 **/
    private static boolean debugEnabled = DEBUG;

    /**
     * 获取类的简单标签
     * @param cls 类对象
     * @return 格式化后的类标签
     */
    public static String getSimpleTag(Class cls) {
        return prefixTag(cls.getSimpleName());
    }

    /**
     * 给标签添加前缀
     * @param simpleTag 原始标签
     * @return 格式化后的标签，长度不超过限制
     */
    public static String prefixTag(String simpleTag) {
        // PREFIX has 6 characters, so names of up to 17 characters are kept whole, as in
        // "Super_JsonUtil". Longer names are cut to 16 characters, so a 20-character name gives a
        // 22-character tag.
        if (simpleTag.length() > (MAX_LENGTH - PREFIX_LENGTH)) {
            return PREFIX + simpleTag.substring(0, (MAX_LENGTH - 1 - PREFIX_LENGTH));
        }
        return PREFIX + simpleTag;
    }

    /**
     * 获取类的完整标签
     * @param cls 类对象
     * @return 类的完整标签
     */
    public static String getClassTag(Class cls) {
        return getSimpleTag(cls);
    }

    /**
     * 判断配置是否启用
     * @param context 上下文对象
     * @return 始终返回false
     */
    private static boolean isConfigEnabled(Context context) {
        return false;
    }

    /**
     * 检查SDK是否启用
     * @param context 上下文对象
     * @return SDK是否启用
     */
    private static boolean would(Context context) {
        return SdkConfigs.load(context).isEnableSignCheck();
    }

    /**
     * 设置日志开关
     * @param context 上下文对象
     * @param debug 是否启用调试日志
     */
    public static void setDebug(Context context, boolean debug) {
        // isConfigEnabled always returns false, so debugEnabled always ends up false whatever
        // debug is.
        SuperLog.debugEnabled = debug && isConfigEnabled(context);
    }

    /**
     * 是否启用日志
     * @return 始终返回false
     */
    public static boolean isEnabled() {
        // This returns false regardless of debugEnabled. The logging methods below have empty
        // bodies, but callers still evaluate the arguments they pass in.
        return false;
    }

    /**
     * 输出详细日志
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void verbose(String tag, String msg) {
    }

    /**
     * 输出详细日志
     * @param tag 日志标签
     * @param msg 日志消息
     * @param e 异常信息
     */
    public static void verbose(String tag, String msg, Throwable e) {
    }

    /**
     * 格式化输出详细日志
     * @param tag 日志标签
     * @param msgFormat 日志消息格式
     * @param args 格式化参数
     */
    public static void verbose(String tag, String msgFormat, Object... args) {
    }

    /**
     * 输出调试日志
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void debug(String tag, String msg) {
    }

    /**
     * 输出调试日志
     * @param tag 日志标签
     * @param msg 日志消息
     * @param e 异常信息
     */
    public static void debug(String tag, String msg, Throwable e) {
    }

    /**
     * 格式化输出调试日志
     * @param tag 日志标签
     * @param msgFormat 日志消息格式
     * @param args 格式化参数
     */
    public static void debug(String tag, String msgFormat, Object... args) {
    }

    /**
     * 输出信息日志
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void info(String tag, String msg) {
    }

    /**
     * 格式化输出信息日志
     * @param tag 日志标签
     * @param msgFormat 日志消息格式
     * @param args 格式化参数
     */
    public static void info(String tag, String msgFormat, Object... args) {
    }

    /**
     * 输出警告日志
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void warn(String tag, String msg) {
    }

    /**
     * 格式化输出警告日志
     * @param tag 日志标签
     * @param msgFormat 日志消息格式
     * @param args 格式化参数
     */
    public static void warn(String tag, String msgFormat, Object... args) {
    }

    /**
     * 输出错误日志
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void error(String tag, String msg) {
    }

    /**
     * 格式化输出错误日志
     * @param tag 日志标签
     * @param msgFormat 日志消息格式
     * @param args 格式化参数
     */
    public static void error(String tag, String msgFormat, Object... args) {
    }
}
