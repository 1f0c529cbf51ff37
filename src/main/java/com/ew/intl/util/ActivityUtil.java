package com.ew.intl.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * App facts (name, version, signing digests, installer), the main-thread check and the exit.
 * AppUtils holds the same facts but stays out of the build (it needs the missing string decoder).
 */
public class ActivityUtil {
    private ActivityUtil() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /** Ends the app's process. */
    public static void exitApp(Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)));
        } catch (Exception e) {
            return "";
        }
    }

    /** 0 when the package lookup fails. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    /** "" when the package lookup fails. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The store that installed the app, or "" when none is recorded. */
    public static String getInstallSource(Context context) {
        String installer = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception ignore) {
        }
        return installer == null ? "" : installer;
    }

    /** Lowercase hex of the MD5 of the first signing certificate, or "". */
    public static String getSignatureMd5(Context context) {
        return hex(signatureDigest(context, "MD5"));
    }

    /** Lowercase hex of the SHA-1 of the first signing certificate, or "". */
    public static String getSignatureSha1(Context context) {
        return hex(signatureDigest(context, "SHA1"));
    }

    /** Base64 (DEFAULT) of the SHA-1 of the first signing certificate, or "". */
    public static String getSignatureSha1Base64(Context context) {
        byte[] digest = signatureDigest(context, "SHA1");
        return digest == null ? "" : Base64.encodeToString(digest, Base64.DEFAULT);
    }

    /** Starts the launcher activity of a package; does nothing when it has none. */
    public static void launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] signatureDigest(Context context, String algorithm) {
        try {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = packageInfo(context, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
            } else {
                signatures = packageInfo(context, PackageManager.GET_SIGNATURES).signatures;
            }
            return MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
