/*
 * Obtains a device identifier from one of three sources, tried in order: a value pair in global
 * settings, a content provider that passes isProviderTrusted, or a service in the package named by
 * DeviceIds.getPreferredId. getProviderId returns the settings id at once when both values are
 * present, and also queues a ProviderWarmupTask on the shared workerPool. Otherwise
 * queryProviderId either reads the provider's first row or, when the provider is not trusted,
 * binds to the service and calls it synchronously. The provider route returns fallbackId when its
 * read fails, while the service route returns null.
 */
package app.device.ids;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProviderIdFetcher {

    public static final class ProviderIdResult {

        public final String id;

        public ProviderIdResult(String str, boolean z) {
            this.id = str;
        }
    }

    /**
     * Lowest meta-data version of the preferred package at which isProviderTrusted goes on to
     * inspect the content provider at all.
     */
    private static final int MIN_VERSION_CODE = 30462100;
    public static final String settingKey = decodeString(new char[]{}, "");
    public static final String settingKeyAlt = decodeString(new char[]{}, "");
    /**
     * Id returned by the trusted-provider route whenever the provider gives no row, lacks a column
     * or throws.
     */
    public static final String fallbackId = decodeString(new char[]{}, "");
    public static final Uri providerUri = new Uri.Builder()
        .scheme(decodeString(new char[]{}, ""))
        .authority(decodeString(new char[]{}, ""))
        .path(decodeString(new char[]{}, ""))
        .build();
    /**
     * The pool has core size 0, a maximum of 3 threads and a 2048-slot queue. ThreadPoolExecutor
     * starts one thread when none is running but adds more only when the queue is full, so tasks
     * normally run one at a time. Once 3 threads are busy and 2048 tasks wait, DiscardPolicy drops
     * further tasks silently, and idle threads exit after 60 seconds.
     */
    public static final ThreadPoolExecutor workerPool = new ThreadPoolExecutor(
        0,
        3,
        60,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue(2048),
        new ThreadPoolExecutor.DiscardPolicy()
    );

    /**
     * True only if the preferred package declares a meta-data version of at least MIN_VERSION_CODE
     * and the package owning providerUri's authority either shares this app's signature or is a
     * system app. Every lookup failure counts as not trusted.
     */
    public static boolean isProviderTrusted(Context context) {
        boolean trusted = false;
        if (context != null && providerUri != null) {
            int versionCode;
            try {
                ApplicationInfo metaInfo = context
                    .getPackageManager()
                    .getApplicationInfo(
                        DeviceIds.getPreferredId(context),
                        PackageManager.GET_META_DATA
                    );
                Bundle bundle = metaInfo.metaData;
                if (bundle != null) {
                    Object obj = bundle.get(decodeString(new char[]{}, ""));
                    if (obj != null) {
                        // toString accepts an Integer or a String meta-data value; a non-numeric
                        // one throws NumberFormatException, caught below as version -1.
                        versionCode = Integer.parseInt(obj.toString());
                    } else {
                        versionCode = -1;
                    }
                } else {
                    versionCode = -1;
                }
            } catch (Throwable unused) {
                versionCode = -1;
            }
            // Example: a meta-data value of 30462099 fails here and the method returns false
            // without touching the provider, while 30462100 passes.
            if (versionCode >= MIN_VERSION_CODE) {
                Uri uri = providerUri;
                if (uri != null) {
                    try {
                        String authority = uri.getAuthority();
                        if (authority != null) {
                            PackageManager packageManager = context.getPackageManager();
                            // Resolves which installed package owns the authority, so the checks
                            // below look at the provider's actual owner.
                            ProviderInfo providerInfo = packageManager.resolveContentProvider(
                                authority,
                                0
                            );
                            if (providerInfo != null) {
                                ApplicationInfo applicationInfo = providerInfo.applicationInfo;
                                if (applicationInfo != null) {
                                    String str = applicationInfo.packageName;
                                    if (!TextUtils.isEmpty(str)) {
                                        // Trusted if signed like this app or installed as a system app
                                        if (
                                            packageManager.checkSignatures(
                                                context.getPackageName(),
                                                str
                                            ) != 0 &&
                                            (applicationInfo.flags & 1) != 1
                                        ) {
                                            // checkSignatures returns 0
                                            // (PackageManager.SIGNATURE_MATCH) for matching
                                            // signers, and flag bit 1 is
                                            // ApplicationInfo.FLAG_SYSTEM; only a package failing
                                            // both tests returns false here.
                                            return trusted;
                                        }
                                        trusted = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception unused2) {
                    }
                }
            }
        }
        return trusted;
    }

    /**
     * Unlike DeviceIdFetcher.getId, there is no Settings.Secure fallback; a missing or empty
     * global pair, or an error reading it, goes straight to queryProviderId.
     */
    public static String getProviderId(Context context) {
        ProviderIdResult providerIdResult = null;
        try {
            String string = Settings.Global.getString(context.getContentResolver(), settingKey);
            String string2 = Settings.Global.getString(
                context.getContentResolver(),
                settingKeyAlt
            );
            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                // The warm-up task is only queued; if the pool is saturated it is dropped without
                // notice and the settings id is still returned.
                workerPool.execute(new ProviderWarmupTask(context));
                providerIdResult = new ProviderIdResult(string, Boolean.parseBoolean(string2));
            }
        } catch (Throwable th) {
        }
        if (providerIdResult == null) {
            providerIdResult = queryProviderId(context);
        }
        if (providerIdResult == null) {
            return null;
        }
        return providerIdResult.id;
    }

    /**
     * The trusted branch always returns a result, using fallbackId when the read fails. The
     * untrusted branch binds to a service in the preferred package and returns null whenever that
     * route fails.
     */
    public static ProviderIdResult queryProviderId(Context context) {
        if (isProviderTrusted(context)) {
            if (!isProviderTrusted(context)) {
                return new ProviderIdResult(fallbackId, true);
            }
            Cursor cursor = null;
            try {
                cursor =
                    context.getContentResolver().query(providerUri, null, null, null, null);
                // A null cursor and an empty result both fall through to the fallbackId result
                // below.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when a named
                        // column is absent, which the catch turns into the fallbackId result.
                        String string = cursor.getString(
                            cursor.getColumnIndexOrThrow(decodeString(new char[]{}, ""))
                        );
                        String string2 = cursor.getString(
                            cursor.getColumnIndexOrThrow(decodeString(new char[]{}, ""))
                        );
                        // The flag is true when the id equals fallbackId, ignoring case, or when
                        // the second column parses as true.
                        ProviderIdResult providerIdResult = new ProviderIdResult(
                            string,
                            fallbackId.equalsIgnoreCase(string) ||
                            Boolean.parseBoolean(string2)
                        );
                        // The cursor is closed on each return path, including the catch, before
                        // the result leaves the method.
                        SignatureUtils.closeQuietly(cursor);
                        return providerIdResult;
                    }
                }
                SignatureUtils.closeQuietly(cursor);
                return new ProviderIdResult(fallbackId, true);
            } catch (Throwable th) {
                SignatureUtils.closeQuietly(cursor);
                return new ProviderIdResult(fallbackId, true);
            }
        } else {
            try {
                // getPackageInfo throws NameNotFoundException when the preferred package is
                // absent, returning null before any bind is tried.
                context
                    .getPackageManager()
                    .getPackageInfo(DeviceIds.getPreferredId(context), PackageManager.GET_META_DATA);
                BinderConnection binderConnection = new BinderConnection();
                Intent intent = new Intent(decodeString(new char[]{}, ""));
                intent.setPackage(DeviceIds.getPreferredId(context));
                if (context.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        IdProviderInterface idProviderInterface;
                        IBinder mService = binderConnection.getBinder();
                        if (mService == null) {
                            idProviderInterface = null;
                        } else {
                            // Uses the in-process implementation when the binder offers one;
                            // otherwise the binder is wrapped in IdProviderProxy.
                            IInterface queryLocalInterface = mService.queryLocalInterface("");
                            if (
                                queryLocalInterface == null ||
                                !(queryLocalInterface instanceof IdProviderInterface)
                            ) {
                                idProviderInterface =
                                    new IdProviderInterface.IdProviderStub.IdProviderProxy(mService);
                            } else {
                                idProviderInterface = (IdProviderInterface) queryLocalInterface;
                            }
                        }
                        // Unlike DeviceIdFetcher.queryServiceId, getId and getFlag are called
                        // synchronously and used directly, with no latch or timeout.
                        ProviderIdResult providerIdResult = new ProviderIdResult(
                            idProviderInterface.getId(),
                            idProviderInterface.getFlag()
                        );
                        try {
                            context.unbindService(binderConnection);
                        } catch (Exception unused2) {
                        }
                        // The connection is unbound after success, after an Exception, and before
                        // other throwables are rethrown, so each successful bind is undone once.
                        return providerIdResult;
                    } catch (Exception unused) {
                        try {
                            context.unbindService(binderConnection);
                        } catch (Exception unused3) {
                        }
                    } catch (Throwable th2) {
                        try {
                            context.unbindService(binderConnection);
                        } catch (Exception unused5) {
                        }
                        throw th2;
                    }
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException ne) {
                // Only NameNotFoundException is caught at this level. Other exceptions from this
                // route, such as one thrown by bindService, reach the caller, and getProviderId's
                // try covers only the settings read.
                return null;
            }
            // Reached when bindService returns false or a call on the service threw an Exception.
            return null;
        }
    }

    // Decodes an obfuscated string in place with the given key
    public static String decodeString(char[] chars, String str) {
        char codePointAt;
        // Same per-char scheme as DeviceIdFetcher.decodeString, but with its own add and subtract
        // constants, so the same array and key give different output in the two classes.
        int length = str.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > 255) {
                codePointAt = (char) ((c ^ 0xff & str.charAt(i % length)) & 0xffff);
            } else {
                int rotated = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 41 & 0xff;
                int mixed = ((rotated << 7 & 0xff ^ rotated >> 1 & 0xff) & 0xff) - 215 & 0xff;
                codePointAt =
                    (char) (((mixed << 5 & 0xff | mixed >> 3 & 0xff) & 0xff ^ str.charAt(i % length)) & 0xff);
            }
            chars[i] = codePointAt;
        }
        return new String(chars);
    }
}
