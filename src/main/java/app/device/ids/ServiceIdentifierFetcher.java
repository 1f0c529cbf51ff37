/*
 * Gets an identifier from one explicitly named service by binding to it off the main thread. The
 * call to IdentifierProviderService passes this app's package name, its signature hash and a fixed
 * third argument. fetchIdentifier binds, turns the binder into a local object or a proxy, hands it
 * to queryIdentifier and unbinds in finally. queryIdentifier maps exceptions and empty results to
 * null. isProviderAvailable only checks that the providing package is installed.
 */
package app.device.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public class ServiceIdentifierFetcher {

    /**
     * Returns null for a null service, for any exception during the call, and for an empty reply,
     * so callers have a single "no identifier" case to test.
     */
    public static String queryIdentifier(IdentifierProviderService service, Context context) {
        if (service == null) {
            return null;
        }
        String oaidCenterId = null;
        try {
            String packageName = context.getPackageName();
            oaidCenterId = service.getIdentifier(packageName, SignatureUtils.getSignatureHash(context, packageName), decode(new char[]{}, ""));
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(oaidCenterId) ? null : oaidCenterId;
    }

    /**
     * static synchronized takes the class lock, so concurrent callers bind and query one at a
     * time.
     */
    public static synchronized String fetchIdentifier(Context context) {
        // A call made on the main thread returns null at once without binding; only worker threads
        // take the bind-and-query path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        } else {
            String oaidCenterId = null;
            try {
                Intent intent = new Intent();
                // Both package and class name are fixed, so the intent targets exactly one
                // component instead of being resolved by action alone.
                ComponentName component = new ComponentName(decode(new char[]{}, ""), decode(new char[]{}, ""));
                intent.setComponent(component);
                intent.setAction(decode(new char[]{}, ""));
                BinderConnection conn = new BinderConnection();
                if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                    try {
                        IdentifierProviderService idProvider;
                        IBinder binder = conn.getBinder();
                        if (binder == null) {
                            idProvider = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("");
                            if (localInterface != null && localInterface instanceof IdentifierProviderService) {
                                idProvider = (IdentifierProviderService) localInterface;
                            } else {
                                idProvider = new IdentifierProviderService.Stub.Proxy(binder);
                            }
                        }
                        // When no binder arrived, idProvider is null and queryIdentifier returns
                        // null without a remote call.
                        String ltId = queryIdentifier(idProvider, context);
                        oaidCenterId = ltId;
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            // In finally, so the binding is released whether or not the query
                            // threw.
                            context.unbindService(conn);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return oaidCenterId;
        }
    }

    // Decodes an obfuscated string constant
    public static String decode(char[] chars, String key) {
        // Same scheme as the other decode methods but with its own constants, 233 added and 23
        // subtracted; a non-empty array with an empty key throws ArithmeticException.
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 233 & 0xff;
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 23 & 0xff;
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff);
            }
        }
        return new String(chars);
    }

    public static boolean isProviderAvailable(Context context) {
        // Only checks that the package is installed; it does not bind or confirm the service
        // answers.
        return SignatureUtils.isPackageInstalled(context, decode(new char[]{}, ""));
    }
}
