package com.fennonix.sdk.util;

import android.content.Context;
import android.os.Build;

/**
 * API level 相关的工具方法集合。
 */
public class AndroidVersion {

    /** 当前设备 SDK 版本。 */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** 当前设备 SDK Release 名称（"13"、"9" 等）。 */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 当前 App 的 targetSdkVersion，context 为 null 时返回 0。 */
    public static int getTargetSdk(Context context) {
        // A null context gives 0, so every isTargetAtLeast* call returns false for it.
        if (context == null) return 0;
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** App targetSdk 是否 ≥ 23。 */
    public static boolean isTargetAtLeast23(Context context) {
        return getTargetSdk(context) >= 23;
    }

    /** App targetSdk 是否 ≥ 29。 */
    public static boolean isTargetAtLeast29(Context context) {
        return getTargetSdk(context) >= 29;
    }

    /** App targetSdk 是否 ≥ 30。 */
    public static boolean isTargetAtLeast30(Context context) {
        return getTargetSdk(context) >= 30;
    }

    /** 返回 {@link #isStrictCheckEnabled()} 的结果。 */
    public static boolean isStrictAllowed() {
        // This always returns true, because isStrictCheckEnabled is constant.
        return isStrictCheckEnabled();
    }

    /** 返回 {@link #isCompatModeEnabled()} 的结果。 */
    public static boolean isCompatAllowed() {
        // This always returns true, because isCompatModeEnabled is constant.
        return isCompatModeEnabled();
    }

    /** 返回 {@link #isExtendedCheckEnabled()} 的结果。 */
    public static boolean isExtendedAllowed() {
        // This always returns true, because isExtendedCheckEnabled is constant.
        return isExtendedCheckEnabled();
    }

    /** 返回 {@link #isSdkAtLeast26()} 的结果。 */
    public static boolean isApi26Allowed() {
        // The isApi*Allowed checks test the running device's SDK, not the app's targetSdkVersion.
        return isSdkAtLeast26();
    }

    /** 当前 SDK 是否 ≥ 26。 */
    public static boolean isSdkAtLeast26() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** 返回 {@link #isSdkAtLeast28()} 的结果。 */
    public static boolean isApi28Allowed() {
        return isSdkAtLeast28();
    }

    /** 当前 SDK 是否 ≥ 28。 */
    public static boolean isSdkAtLeast28() {
        return Build.VERSION.SDK_INT >= 28;
    }

    /** 返回 {@link #isSdkAtLeast29()} 的结果。 */
    public static boolean isApi29Allowed() {
        return isSdkAtLeast29();
    }

    /** 当前 SDK 是否 ≥ 29。 */
    public static boolean isSdkAtLeast29() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** 返回 {@link #isSdkAtLeast30()} 的结果。 */
    public static boolean isApi30Allowed() {
        return isSdkAtLeast30();
    }

    /** 当前 SDK 是否 ≥ 30。 */
    public static boolean isSdkAtLeast30() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /** 始终返回 true。 */
    public static boolean isLegacyPathEnabled() {
        return true;
    }

    /** 始终返回 true。 */
    public static boolean isFallbackEnabled() {
        return true;
    }

    /** 始终返回 true。 */
    public static boolean isStrictCheckEnabled() {
        return true;
    }

    /** 始终返回 true。 */
    public static boolean isCompatModeEnabled() {
        return true;
    }

    /** 始终返回 true。 */
    public static boolean isExtendedCheckEnabled() {
        return true;
    }
}
