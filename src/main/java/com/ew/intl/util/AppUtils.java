/*
 * Static helpers that query the PackageManager about the running app (version, label, installer,
 * signing certificate digests, launch activity) and start system or app intents. The signature
 * helpers share computeDigest, which hashes the first signer certificate; each then formats the
 * bytes as Base64 or lowercase hex and returns an empty string when hashing fails. AppInfo and
 * AppEntry are plain holders for package details, and buildAppInfo fills an AppInfo from a
 * PackageInfo. XorRotateDecoder turns an encoded string into bytes by XORing each byte with a
 * repeating key and then rotating it left by one bit.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

public class AppUtils {
    private AppUtils() {/* cannot be instantiated */}

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity or is not
     * installed, so callers must check the result.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    /**
     * Opens the system application details screen for packageName; NEW_TASK lets a non-Activity
     * context such as the application context start it.
     */
    public static void openAppSettings(Context context, String packageName) {
        Intent login = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + packageName);
        login.setData(uri);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(login);
    }

    /**
     * Base64.DEFAULT wraps lines and ends the text with a newline, so the returned string carries
     * a trailing line break.
     */
    public static String getSha1Base64(Context context) {
        byte[] sign = computeDigest(context, "SHA1");
        if (sign == null) return "";
        return Base64.encodeToString(sign, Base64.DEFAULT);
    }

    /**
     * Returns 0 if the package lookup throws; it reads the deprecated int versionCode, so the high
     * bits of a long version code are not included.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            String pkg = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            versionCode = pi.versionCode;
        } catch (Exception ignore) {
        }
        return versionCode;
    }

    /**
     * Returns an empty string only when the lookup throws; a manifest without versionName still
     * yields null.
     */
    public static String getVersionName(Context context) {
        String name = "";
        try {
            String pkg = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            name = pi.versionName;
        } catch (Exception ignore) {
        }
        return name;
    }

    /**
     * Resolves the label from this app's own ApplicationInfo through the application context's
     * PackageManager.
     */
    public static String getAppLabel(Context cxt) {

        String label = "";

        PackageManager pm = null;

        ApplicationInfo pi = null;

        try {

            pm = cxt.getApplicationContext().getPackageManager();

            pi = pm.getApplicationInfo(cxt.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException ignored) {
        }

        label = (String) pm.getApplicationLabel(pi);

        return label;
    }

    public static void openOwnAppSettings(Context context) {
        String packageName = context.getPackageName();
        openAppSettings(context, packageName);
    }

    /**
     * True only when called on the thread that owns the main looper, i.e. the UI thread.
     */
    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Kills the current process by its own pid, so code after this call in the same process is not
     * guaranteed to run.
     */
    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Uses getInstallSourceInfo on API 30 and above and getInstallerPackageName below it. Either
     * can yield null when no installer is recorded; on a lookup failure the stack trace is printed
     * and the empty string is returned.
     */
    public static String getInstallerPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String installer = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InstallSourceInfo installSourceInfo = null;
            try {
                installSourceInfo = packageManager.getInstallSourceInfo(context.getPackageName());
                installer = installSourceInfo.getInstallingPackageName();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                installer = packageManager.getInstallerPackageName(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return installer;
    }

    /**
     * Both isSd and isUser are set to the negation of FLAG_SYSTEM, so a system app gets false for
     * both. Any exception while loading the label or icon yields null.
     */
    private static AppInfo buildAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        try {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            String name = appInfo.loadLabel(packageManager).toString();
            Drawable icon = appInfo.loadIcon(packageManager);
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            boolean isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;

            return new AppInfo(name, icon, packageName, versionName, versionCode, !isSystem, !isSystem);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mutable holder whose constructor fills every field through the setters.
     */
    public static class AppInfo {
        private String name;
        private Drawable icon;
        private String packageName;
        private String versionName;
        private int versionCode;
        private boolean isSd;
        private boolean isUser;

        public AppInfo(String name, Drawable icon, String packageName, String versionName, int versionCode, boolean isSd, boolean isUser) {
            setName(name);
            setIcon(icon);
            setPackageName(packageName);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSd(isSd);
            setUser(isUser);
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setUser(boolean user) {
            isUser = user;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public boolean isSd() {
            return isSd;
        }

        public boolean isUser() {
            return isUser;
        }

        @Override
        public String toString() {
            return "AppInfo{" +
                    "name='" + name + '\'' +
                    ", icon=" + icon +
                    ", packageName='" + packageName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", versionCode=" + versionCode +
                    ", isSD=" + isSd +
                    ", isUser=" + isUser +
                    '}';
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setSd(boolean sd) {
            isSd = sd;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    /**
     * Hashes the first signing certificate with MD5 and returns lowercase hex, or an empty string
     * when the digest fails or bytesToHex returns null.
     */
    public static String getMd5Hex(Context context) {
        byte[] sign = computeDigest(context, "MD5");
        if (sign == null) return "";
        String md5 = StringUtils.bytesToHex(sign);
        return md5 == null ? "" : md5.toLowerCase();
    }

    /**
     * Returns the class name of the component in this package's launch intent, or an empty string
     * when there is no intent or component, or the lookup throws.
     */
    public static String getMainActivityName(Context context) {
        try {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                ComponentName cn = launchIntent.getComponent();
                return cn != null ? cn.getClassName() : "";
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Silently does nothing for a null context, an empty package name or a package without a
     * launch intent; NEW_TASK allows starting from a non-Activity context.
     */
    public static void launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as getMd5Hex, but with the SHA1 digest.
     */
    public static String getSha1Hex(Context context) {
        byte[] sign = computeDigest(context, "SHA1");
        if (sign == null) return "";
        String sha1 = StringUtils.bytesToHex(sign);
        return sha1 == null ? "" : sha1.toLowerCase();
    }

    /**
     * Brings the home screen to the front, then ends this process with killProcess; System.exit
     * runs only if the kill has not taken effect yet.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        killProcess();
        System.exit(0);
    }

    /**
     * Public-field holder for an app's name, package, version, launch class name and icon.
     */
    public static class AppEntry {
        public String name;
        public String packageName;
        public String versionName;
        public int versionCode;
        public String className;
        public Drawable icon;

        public AppEntry(String name, String packageName, String versionName, int versionCode, String className, Drawable icon) {
            this.name = name;
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.className = className;
            this.icon = icon;
        }
    }

    /**
     * On API 28 and above the signers come from SigningInfo.getApkContentsSigners, below that from
     * the deprecated signatures array. Only element 0 is hashed, so with several signers the
     * result reflects the first. Any exception, including an unknown algorithm name or an empty
     * signer array, returns null.
     */
    private static byte[] computeDigest(Context context, String algorithm) {
        try {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(signatures[0].toByteArray());
            return digest.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the string through XorRotateDecoder with a fixed four-byte key.
     */
    public static String decodeString(String encoded) {
        return new XorRotateDecoder(encoded, new byte[]{0x00, 0x00, 0x00, 0x00}).decodeToString();
    }

    /**
     * Returns false for a null, finishing or destroyed activity or for an empty uri. Strings
     * starting with "intent" are parsed with URI_INTENT_SCHEME, and everything else becomes an
     * ACTION_VIEW intent. The start is posted with runOnUiThread, so it can happen after this
     * method has returned true. Parse failures print the trace and return false.
     */
    public static boolean openUri(Activity activity, String uri) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            final Intent intent;
            if (uri.startsWith("intent")) {
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            }

            if (canHandleIntent(activity, intent)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(intent);
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return true;
    }

    /**
     * The key repeats by index modulo its length, e.g. with a 4-byte key, byte 5 uses key[1]; an
     * empty key makes the modulo throw ArithmeticException.
     */
    public static class XorRotateDecoder {
        private byte[] encrypted; // Raw bytes to be decoded
        private byte[] key;       // Multi-byte decryption key

        public XorRotateDecoder(String encryptedString, byte[] key) {
            this.encrypted = CharArrayUtils.toBytes(encryptedString.toCharArray());
            this.key = key;
        }

        public String decodeToString() {
            byte[] decoded = decodeBytes();
            // new String uses the platform default charset, which is UTF-8 on Android.
            return new String(decoded);
        }

        public byte[] decodeBytes() {
            byte[] plain = new byte[encrypted.length];

            for (int i = 0; i < encrypted.length; i++) {
                // Example of the left rotation: xored 0x81 becomes 0x03 because the top bit wraps
                // to bit 0. Masking with 0xFF before >>> 7 keeps the sign-extended negative byte
                // from filling the low bits with ones.
                byte xored = (byte) (encrypted[i] ^ key[i % key.length]);
                // Rotate left by 1
                byte decryptedByte = (byte) (((xored & 0xFF) >>> 7) | (xored << 1));
                plain[i] = decryptedByte;
            }

            return plain;
        }
    }
}
