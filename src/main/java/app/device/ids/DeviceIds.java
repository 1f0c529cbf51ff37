/*
 * Tries to obtain a device identifier through many independent routes: system settings, content
 * providers, services reached through an AIDL-style Stub.Proxy, and reflective calls into classes
 * and system services. Each lookup method tries a single route and returns null, or false for the
 * availability checks, on the failures it catches. The class names, actions, URIs and keys each
 * route needs are rebuilt at call time by a decoder method assigned to that route. All decoders
 * share one byte transform and differ only in two constants. The binding routes follow one
 * sequence: check that a package is installed, bind with BIND_AUTO_CREATE, get the IBinder from a
 * BinderConnection, wrap it as the interface, make one call, then unbind.
 */
package app.device.ids;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Declares no fields. The only shared state it touches is the IdentifierStore singleton in
 * getCachedId. The static synchronized getServiceId locks on DeviceIds.class, so only one thread
 * at a time can run it.
 */
public class DeviceIds {

    /**
     * Loads a class by a decoded name, creates it through its Context constructor and calls a
     * decoded method that takes a Context. setAccessible lets both the constructor and the method
     * be non-public. A missing class or member, a constructor failure, or a non-String result
     * (ClassCastException) all end in the catch and give null.
     */
    public static String getReflectiveDeviceId(Context context) {
        try {
            Class<?> cls = Class.forName(decodeReflectionName(new char[]{}, ""));
            Constructor<?> constructor = cls.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            Method getter = cls.getDeclaredMethod(decodeReflectionName(new char[]{}, ""), Context.class);
            getter.setAccessible(true);
            Object instance = constructor.newInstance(context);
            return (String) getter.invoke(instance, context);
        } catch (Exception ignored) {
        }
        return null;
    }

    // Reverses the string obfuscation; every decoder below uses its own pair of offsets.
    public static String decodeReflectionName(char[] encoded, String key) {
        // Overwrites the caller's array in place and returns a String copied from it. The key must
        // be non-empty whenever the array has elements, because index % keyLength divides by the
        // key length.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            // A char above 0xff only has its low byte flipped: the & binds tighter than ^, so c is
            // xored with just the key char's low byte.
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                // Rotates the byte right by one, adds the index, xors the index, then adds 195,
                // all in 8 bits. Example with c = 1 at index 0: the rotation gives 128, adding and
                // xoring 0 leave 128, and 128 + 195 = 323, which & 0xff gives 67.
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 195 & 0xff;
                // The two shifted halves share no bits, so the xor is just another rotate right by
                // one: 67 (01000011) becomes 161. Since 195 + 61 = 256, subtracting 61 equals
                // adding 195 mod 256, so 161 becomes 100. Each decoder's two constants likewise
                // sum to 256.
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 61 & 0xff;
                // Shifting left five and right three rotates the byte left by five: 100 (01100100)
                // becomes 140. That value is xored with the key char and cut to one byte.
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    /**
     * Runs the same transform inline over a fixed 16-char table with constants 116 and 140. It
     * then passes the result as the first argument of SignatureUtils.getPropertyReflectively and
     * returns that method's answer.
     */
    public static String decodeSharedKey() {
        char[] encoded = new char[]{28, 126, 188, 142, 96, 20, 166, 193, 7, 134, 96, 228, 110, 129, 127, 55};
        for (int index = 0; index < 16; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & "".charAt(index % 6)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 116 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 140 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ "".charAt(index % 6)) & 0xff);
            }
        }
        return SignatureUtils.getPropertyReflectively(new String(encoded), "");
    }

    /**
     * Binds only when isGlobalServiceAvailable finds its package, which comes from the same
     * decoder used for this intent's action and component. A failed bind leaves targetId null.
     */
    public static String queryBoundServiceId(Context context) {
        String targetId = null;
        try {
            if (!isGlobalServiceAvailable(context)) {
                return null;
            }
            Intent intent = new Intent();
            intent.setAction(decodeServiceAction(new char[]{}, ""));
            intent.setComponent(new ComponentName(decodeServiceAction(new char[]{}, ""),
                    decodeServiceAction(new char[]{}, "")));
            BinderConnection connection = new BinderConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    IBinder deviceIdBinder = connection.getBinder();
                    DeviceIdService deviceIdService = null;
                    if (deviceIdBinder != null) {
                        android.os.IInterface local = deviceIdBinder.queryLocalInterface("");
                        // A binder from a service in the same process already is the interface
                        // object, so it is used directly. A remote binder is wrapped in a
                        // Stub.Proxy, which marshals the call across processes.
                        if (local != null && local instanceof DeviceIdService) {
                            deviceIdService = (DeviceIdService) local;
                        } else {
                            deviceIdService = new DeviceIdService.Stub.Proxy(deviceIdBinder);
                        }
                    }
                    // Any Exception from this call, including one caused by a missing binder, is
                    // swallowed by the next catch, so the unbind after it still runs.
                    targetId = deviceIdService.getDeviceId();
                } catch (Exception ignored) {
                } catch (Throwable t) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                // Reached on success and after a swallowed Exception. It runs only when
                // bindService returned true, so it never unbinds a connection that was not bound.
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return targetId;
    }

    public static String decodeServiceAction(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 246 and 10.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 246 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 10 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    /**
     * Accepts an id only if it is exactly 32 chars, first from a global setting and then from a
     * reflective call on a system service. Any other length, a missing service or a reflective
     * failure gives null.
     */
    public static String readHardwareId(Context context) {
        try {
            String settingsId = Settings.Global.getString(context.getContentResolver(), decodeHardwareKey(new char[]{}, ""));
            if (!TextUtils.isEmpty(settingsId) && settingsId.length() == 32) {
                return settingsId;
            }
            Object serviceObj = context.getSystemService(decodeHardwareKey(new char[]{}, ""));
            if (serviceObj == null) {
                return null;
            }
            // getDeclaredMethod finds only methods declared on the service's runtime class, not
            // inherited ones. A null parameter list means a no-arg method. setAccessible is not
            // called, so invoking a non-public method throws IllegalAccessException, which the
            // catch below absorbs.
            Method method = serviceObj.getClass().getDeclaredMethod(decodeHardwareKey(new char[]{}, ""), null);
            String methodResult = (String) method.invoke(serviceObj, null);
            if (methodResult != null && methodResult.length() == 32) {
                return methodResult;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String decodeHardwareKey(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 253 and 3.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 253 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 3 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static synchronized String getServiceId(Context context) {
        // On the main thread it returns null at once and binds nothing. Other threads bind, query
        // and unbind, one thread at a time because of the class lock.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        String targetId = null;
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(decodeCacheUri(new char[]{}, ""),
                    decodeCacheUri(new char[]{}, "")));
            intent.setAction(decodeCacheUri(new char[]{}, ""));
            BinderConnection connection = new BinderConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    IBinder providerBinder = connection.getBinder();
                    AppIdService service = null;
                    if (providerBinder != null) {
                        android.os.IInterface local = providerBinder.queryLocalInterface("");
                        if (local != null && local instanceof AppIdService) {
                            service = (AppIdService) local;
                        } else {
                            service = new AppIdService.Stub.Proxy(providerBinder);
                        }
                    }
                    // queryServiceId accepts a null service and returns null for it, so a missing
                    // binder produces null here rather than an exception.
                    targetId = queryServiceId(service, context);
                } catch (Exception ignored) {
                } catch (Throwable t) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return targetId;
    }

    public static String queryServiceId(AppIdService service, Context context) {
        // Sends three values to the service: this app's package name, the signature hash from
        // SignatureUtils.getSignatureHash for that package, and a decoded third argument. Remote
        // failures are swallowed. A null or empty reply is reported as null.
        if (service == null) {
            return null;
        }
        String result = null;
        try {
            String packageName = context.getPackageName();
            result = service.getAppId(packageName, SignatureUtils.getSignatureHash(context, packageName), decodeCacheUri(new char[]{}, ""));
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(result) ? null : result;
    }

    public static String decodeCacheUri(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 90 and 166.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 90 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 166 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Returns false without touching PackageManager when the context is null or the name is
        // empty. The flag 128 is PackageManager.GET_META_DATA. An unknown package makes
        // getPackageInfo throw NameNotFoundException, which is caught and leaves info null.
        PackageInfo info = null;
        try {
            if (!TextUtils.isEmpty(packageName) && context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    info = packageManager.getPackageInfo(packageName, 128);
                }
            }
        } catch (Exception ignored) {
        }
        return info != null;
    }

    public static String getPropertyId(Context context) {
        // The provider is queried only if a reflectively read property equals a decoded expected
        // value. expectedValue.equals(propertyValue) treats a null property as a mismatch.
        String propertyValue = SignatureUtils.getPropertyReflectively(decodeProviderKey(new char[]{}, ""), decodeProviderKey(new char[]{}, ""));
        String expectedValue = decodeProviderKey(new char[]{}, "");
        if (!expectedValue.equals(propertyValue)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(decodeProviderKey(new char[]{}, ""));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read. getColumnIndexOrThrow throws IllegalArgumentException
            // when the decoded column is absent, and the outer catch turns that into null. An
            // empty column value is also reported as null.
            if (cursor != null && cursor.moveToFirst()) {
                String deviceId = cursor.getString(cursor.getColumnIndexOrThrow(decodeProviderKey(new char[]{}, "")));
                SignatureUtils.closeQuietly(cursor);
                return TextUtils.isEmpty(deviceId) ? null : deviceId;
            }
            SignatureUtils.closeQuietly(cursor);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String decodeProviderKey(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 26 and 230.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 26 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 230 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static String getPreferredId(Context context) {
        // Checks three decoded package names in a fixed order and returns the value paired with
        // the first one installed. When none is installed it returns a fourth value, so the order
        // of these checks decides which value wins.
        if (isPackageInstalled(context, ProviderIdFetcher.decodeString(new char[]{}, ""))) {
            return ProviderIdFetcher.decodeString(new char[]{}, "");
        }
        if (isPackageInstalled(context, ProviderIdFetcher.decodeString(new char[]{}, ""))) {
            return ProviderIdFetcher.decodeString(new char[]{}, "");
        }
        if (isPackageInstalled(context, ProviderIdFetcher.decodeString(new char[]{}, ""))) {
            return ProviderIdFetcher.decodeString(new char[]{}, "");
        }
        return ProviderIdFetcher.decodeString(new char[]{}, "");
    }

    public static String getPackageDeviceId(Context context) {
        String result = null;
        try {
            if (!isSerialServiceAvailable(context)) {
                return null;
            }
            // Uses an action plus setPackage instead of an explicit component. Naming the package
            // is what lets bindService accept the intent, because implicit service intents are
            // rejected since Android 5.0.
            Intent intent = new Intent(decodePackageName(new char[]{}, ""));
            intent.setPackage(decodePackageName(new char[]{}, ""));
            BinderConnection connection = new BinderConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    IBinder serialBinder = connection.getBinder();
                    SerialIdService serialIdService = null;
                    if (serialBinder != null) {
                        android.os.IInterface local = serialBinder.queryLocalInterface("");
                        if (local != null && local instanceof SerialIdService) {
                            serialIdService = (SerialIdService) local;
                        } else {
                            serialIdService = new SerialIdService.Stub.Proxy(serialBinder);
                        }
                    }
                    result = serialIdService.getSerialId();
                } catch (Exception ignored) {
                } catch (Throwable t) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String decodePackageName(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 194 and 62.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 194 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 62 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static String getCachedId(Context context) {
        IdentifierStore store = IdentifierStore.getInstance();
        IdCacheEntry cacheEntry = store.secondaryEntry;
        // With no secondaryEntry in the IdentifierStore singleton there is nothing to refresh, so
        // it returns null.
        if (cacheEntry == null) {
            return null;
        }
        // expiry is compared to the wall clock in milliseconds. For example, an expiry of now plus
        // 60000 serves the cached id for one more minute with no provider call.
        if (cacheEntry.expiry > System.currentTimeMillis()) {
            return cacheEntry.id;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(IdentifierStore.decodeString(new char[]{}, ""));
            // The entry's cacheKey is passed as the only selection argument. A null cursor calls
            // store.isSupported(context, false) and returns null.
            cursor = context.getContentResolver().query(uri, null, null, new String[]{cacheEntry.cacheKey}, null);
            if (cursor == null) {
                store.isSupported(context, false);
                return null;
            }
            IdQueryResult result = IdentifierStore.readCursor(cursor);
            String resultId = result.id;
            // The entry's id and expiry are overwritten with the provider's result whatever its
            // code, so later calls within the new expiry return this id from the cache.
            cacheEntry.id = resultId;
            cacheEntry.expiry = result.expireTime;
            if (result.code == 1000) {
                return resultId;
            }
            // For any code other than 1000 it registers the store's receiver and calls isSupported
            // with false. If that returns false it calls isSupported again with true. It still
            // returns the fetched id.
            store.registerReceiver(context);
            if (!store.isSupported(context, false)) {
                store.isSupported(context, true);
            }
            return resultId;
        } catch (Exception ignored) {
        } finally {
            // The finally block closes the cursor on every path, including the early returns and
            // swallowed exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getClassDeviceId(Context context) {
        String targetId = null;
        try {
            // The availability check and setClassName use the same decodeClassName decoder, so the
            // gate and the bind target come from one decoder.
            if (!isServicePackageAvailable(context)) {
                return null;
            }
            Intent intent = new Intent();
            intent.setClassName(decodeClassName(new char[]{}, ""),
                    decodeClassName(new char[]{}, ""));
            BinderConnection connection = new BinderConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    IBinder oaidBinder = connection.getBinder();
                    OaidService oaidService = null;
                    if (oaidBinder != null) {
                        android.os.IInterface local = oaidBinder.queryLocalInterface("");
                        if (local != null && local instanceof OaidService) {
                            oaidService = (OaidService) local;
                        } else {
                            oaidService = new OaidService.Stub.Proxy(oaidBinder);
                        }
                    }
                    targetId = oaidService.getOaid();
                } catch (Exception ignored) {
                } catch (Throwable t) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return targetId;
    }

    public static String decodeClassKey(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 51 and 205.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 51 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 205 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static String readSecureSettingByKey(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Runs the same transform inline over a fixed 4-char table with constants 134 and 122.
            // The result is used as the name of a Settings.Secure entry.
            char[] secureKey = new char[]{160, 16, 105, 79};
            for (int index = 0; index < 4; index++) {
                char c = secureKey[index];
                if (c > '\u00ff') {
                    secureKey[index] = (char) ((c ^ 0xff & "".charAt(index % 6)) & 0xffff);
                } else {
                    int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 134 & 0xff;
                    int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 122 & 0xff;
                    secureKey[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                            ^ "".charAt(index % 6)) & 0xff);
                }
            }
            String keyStr = new String(secureKey);
            return Settings.Secure.getString(resolver, keyStr);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String bundleId(Context context) {
        Uri uri = Uri.parse(decodeTargetKeyOf(new char[]{}, ""));
        try {
            // acquireContentProviderClient returns null when no provider matches the URI's
            // authority, and that case returns null.
            ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(uri);
            if (providerClient == null) {
                return null;
            }
            Bundle bundle = providerClient.call(decodeTargetKeyOf(new char[]{}, ""), null, null);
            providerClient.close();
            if (bundle == null) {
                return null;
            }
            // A missing code defaults to -1, so a bundle without a code is never treated as code
            // 0, the only accepted case.
            int code = bundle.getInt(decodeTargetKeyOf(new char[]{}, ""), -1);
            if (code == 0) {
                return bundle.getString(decodeTargetKeyOf(new char[]{}, ""));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getSecureSettingId(Context context) {
        try {
            String secureId = Settings.Secure.getString(context.getContentResolver(), decodeSecureKey(new char[]{}, ""));
            // Accepts a secure setting only when it is non-empty and exactly 36 chars long. A
            // value equal to the decoded excluded string is rejected as null.
            if (!TextUtils.isEmpty(secureId) && secureId.length() == 36) {
                String excludedValue = decodeSecureKey(new char[]{}, "");
                return excludedValue.equals(secureId) ? null : secureId;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String decodeSecureKey(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 18 and 238.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 18 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 238 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static boolean isGlobalServiceAvailable(Context context) {
        // Calls SignatureUtils.isPackageInstalled rather than this class's isPackageInstalled. The
        // name comes from decodeServiceAction, the decoder queryBoundServiceId binds with.
        return SignatureUtils.isPackageInstalled(context, decodeServiceAction(new char[]{}, ""));
    }

    public static String getIdFromGlobalSettings(Context context) {
        // A non-empty global setting is returned straight away with no service call.
        String result = Settings.Global.getString(context.getContentResolver(), decodeGlobalKey(new char[]{}, ""));
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        try {
            // Used only as an existence check. A missing package throws NameNotFoundException,
            // which skips the binding and returns the setting value read above.
            context.getPackageManager().getPackageInfo(decodeGlobalKey(new char[]{}, ""), 0);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(decodeGlobalKey(new char[]{}, ""),
                    decodeGlobalKey(new char[]{}, "")));
            BinderConnection connection = new BinderConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    IBinder globalBinder = connection.getBinder();
                    IdProviderService idProviderService = null;
                    if (globalBinder != null) {
                        android.os.IInterface local = globalBinder.queryLocalInterface("");
                        if (local != null && local instanceof IdProviderService) {
                            idProviderService = (IdProviderService) local;
                        } else {
                            idProviderService = new IdProviderService.Stub.Proxy(globalBinder);
                        }
                    }
                    // Asks the service for the id that belongs to this app's package name.
                    result = idProviderService.getIdForPackage(context.getPackageName());
                } catch (Exception ignored) {
                } catch (Throwable t) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String decodeGlobalKey(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 36 and 220.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 36 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 220 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static boolean isProviderAvailable(Context context) {
        String authority = decodeTargetName(new char[]{}, "");
        String algorithm = SignatureUtils.digestAlgorithm;
        try {
            PackageManager packageManager = context.getPackageManager();
            // resolveContentProvider returns null when no installed provider has this authority.
            // Only whether it resolves matters; the ProviderInfo is not otherwise read.
            ProviderInfo providerInfo = packageManager.resolveContentProvider(authority, 0);
            if (providerInfo != null) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static String decodeTargetName(char[] encoded, String key) {
        // Uses the same constants, 246 and 10, as decodeServiceAction, so both decoders give equal
        // output for equal input.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 246 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 10 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static boolean isServicePackageAvailable(Context context) {
        // Uses decodeClassName, the decoder getClassDeviceId passes to setClassName, so the
        // checked package is the one that method binds to.
        return SignatureUtils.isPackageInstalled(context, decodeClassName(new char[]{}, ""));
    }

    public static String decodeClassName(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 44 and 212.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 44 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 212 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static boolean isAnyServiceAvailable(Context context) {
        // The || short-circuits, so the second package is checked only when the first is not
        // installed.
        return SignatureUtils.isPackageInstalled(context, decodeCacheUri(new char[]{}, "")) ||
                SignatureUtils.isPackageInstalled(context, decodeCacheUri(new char[]{}, ""));
    }

    public static String decodeTargetKeyOf(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 91 and 165.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 91 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 165 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static boolean isSerialServiceAvailable(Context context) {
        // Uses decodePackageName, the decoder getPackageDeviceId uses for setPackage and its
        // action.
        return SignatureUtils.isPackageInstalled(context, decodePackageName(new char[]{}, ""));
    }

    public static String getKeyguardDeviceId(Context context) {
        try {
            android.app.KeyguardManager keyguardManager =
                (android.app.KeyguardManager) context.getSystemService(decodeKeyguardName(new char[]{}, ""));
            if (keyguardManager == null) {
                return null;
            }
            // Looks up a no-arg method declared on the manager's runtime class. setAccessible
            // allows it to be non-public.
            Method method = keyguardManager.getClass().getDeclaredMethod(decodeKeyguardName(new char[]{}, ""), null);
            method.setAccessible(true);
            return (String) method.invoke(keyguardManager, null);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String decodeKeyguardName(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 252 and 4.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 252 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 4 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }

    public static String getClassServiceId(Context context) {
        // Both the installed check and the bind target come from decodeClassKey.
        boolean classFound = SignatureUtils.isPackageInstalled(context, decodeClassKey(new char[]{}, ""));
        if (!classFound) {
            return null;
        }
        String result = null;
        try {
            Intent intent = new Intent();
            intent.setClassName(decodeClassKey(new char[]{}, ""),
                    decodeClassKey(new char[]{}, ""));
            BinderConnection connection = new BinderConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    IBinder serviceBinder = connection.getBinder();
                    ServiceIdInterface serviceIdInterface = null;
                    if (serviceBinder != null) {
                        android.os.IInterface local = serviceBinder.queryLocalInterface("");
                        if (local != null && local instanceof ServiceIdInterface) {
                            serviceIdInterface = (ServiceIdInterface) local;
                        } else {
                            serviceIdInterface = new ServiceIdInterface.Stub.Proxy(serviceBinder);
                        }
                    }
                    result = serviceIdInterface.getServiceId();
                } catch (Exception ignored) {
                } finally {
                    // Unlike the other binding methods, unbinding sits in finally. It runs on
                    // success, after a swallowed Exception and before an Error propagates, and its
                    // own failures are ignored.
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String getInstanceDeviceId(Context context) {
        try {
            // Unlike getReflectiveDeviceId, this path needs a public no-arg constructor, through
            // Class.newInstance, and a public method found with getMethod, which also sees
            // inherited methods. Without setAccessible, non-public members fail and give null.
            Class<?> cls = Class.forName(decodeInstanceKey(new char[]{}, ""));
            Object instance = cls.newInstance();
            return (String) cls.getMethod(decodeInstanceKey(new char[]{}, ""), Context.class).invoke(instance, context);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String decodeInstanceKey(char[] encoded, String key) {
        // Same transform as decodeReflectionName, with constants 207 and 49.
        int keyLength = key.length();
        for (int index = 0; index < encoded.length; index++) {
            char c = encoded[index];
            if (c > '\u00ff') {
                encoded[index] = (char) ((c ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int mixed = ((((c << 7 | c >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 207 & 0xff;
                int unmixed = ((mixed << 7 & 0xff ^ mixed >> 1 & 0xff) & 0xff) - 49 & 0xff;
                encoded[index] = (char) (((unmixed << 5 & 0xff | unmixed >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff);
            }
        }
        return new String(encoded);
    }
}
