/*
 * Looks up a device identifier, first from a pair of system settings and then, if needed, from a
 * bound service. getId reads the pair from global settings, falls back to secure settings, and
 * takes the first value as the id only when both values are non-empty. Failing that,
 * isServiceAvailable must confirm the service exists before queryServiceId binds to it and waits
 * briefly for its callbacks. Every failure along this path ends as a null id, not an exception.
 */
package app.device.ids;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class DeviceIdFetcher {

    public static final String settingKey = decodeString(new char[]{}, "");
    /**
     * Companion to settingKey; an empty or missing value here makes getId reject the settings
     * result even when the id is present.
     */
    public static final String settingKeyAlt = decodeString(new char[]{}, "");

    public static final class IdResult {

        public String id;
    }

    public static String getId(Context context) {
        IdResult res = null;
        try {
            String id = Settings.Global.getString(context.getContentResolver(), settingKey);
            String fver = Settings.Global.getString(context.getContentResolver(), settingKeyAlt);
            // Both values are re-read from Settings.Secure when either global one is empty, so a
            // global id whose global companion is empty is discarded.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(fver)) {
                id = Settings.Secure.getString(context.getContentResolver(), settingKey);
                fver = Settings.Secure.getString(context.getContentResolver(), settingKeyAlt);
            }
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(fver)) {
                res = new IdResult();
                res.id = id;
                Boolean.parseBoolean(fver);
            } else if (isServiceAvailable(context)) {
                res = queryServiceId(context);
            }
        } catch (Throwable th) {
            res = null;
        }
        return res != null ? res.id : null;
    }

    /**
     * True only when getPackageInfo finds the package (it throws NameNotFoundException otherwise,
     * caught below) and queryIntentServices resolves at least one service for the action within
     * that package.
     */
    public static boolean isServiceAvailable(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(decodeString(new char[]{}, ""), 0);
            Intent intent = new Intent();
            intent.setAction(decodeString(new char[]{}, ""));
            intent.setPackage(decodeString(new char[]{}, ""));
            return !packageManager.queryIntentServices(intent, 0).isEmpty();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Binds with flag 1 (Context.BIND_AUTO_CREATE), sends the id and flag requests, then waits on
     * the holder's latch for at most 3000 ms. The await result is ignored, so the holder's result
     * is returned as it stands after the wait, and release runs on every exit through the finally
     * block.
     */
    public static IdResult queryServiceId(Context context) {
        ResultHolder resultHolder = new ResultHolder();
        try {
            Intent intent = new Intent();
            intent.setAction(decodeString(new char[]{}, ""));
            intent.setPackage(decodeString(new char[]{}, ""));
            BinderConnection binderConnection = new BinderConnection();
            if (context.bindService(intent, binderConnection, 1)) {
                try {
                    IdServiceInterface idServiceInterface;
                    IBinder mService = binderConnection.getBinder();
                    if (mService == null) {
                        idServiceInterface = null;
                    } else {
                        // An in-process binder returns its own implementation here; any other
                        // binder is wrapped in IdServiceProxy so calls go through transactions.
                        IInterface queryLocalInterface = mService.queryLocalInterface("");
                        if (
                            queryLocalInterface == null ||
                            !(queryLocalInterface instanceof IdServiceInterface)
                        ) {
                            idServiceInterface =
                                new IdServiceInterface.IdServiceStub.IdServiceProxy(mService);
                        } else {
                            idServiceInterface = (IdServiceInterface) queryLocalInterface;
                        }
                    }
                    resultHolder.result = new IdResult();
                    idServiceInterface.requestId(resultHolder.idCallback);
                    idServiceInterface.requestFlag(resultHolder.flagCallback);
                    // Wait for the service callbacks to fill in the result
                    resultHolder.latch.await(3000L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                } catch (Throwable th) {
                    // Non-Exception throwables skip the unbind after this block, so the connection
                    // is released here before rethrowing.
                    try {
                        context.unbindService(binderConnection);
                    } catch (Exception unused) {
                    }
                    throw th;
                }
                // Reached after a normal wait or a swallowed Exception, so each successful bind is
                // undone exactly once.
                context.unbindService(binderConnection);
            }
        } catch (Exception unused2) {}
        finally {
            resultHolder.release();
        }
        return resultHolder.result;
    }

    // Decodes an obfuscated string in place with the given key
    public static String decodeString(char[] chars, String str) {
        char codePointAt;
        int length = str.length();
        // The key is cycled with i % length, so a non-empty array needs a non-empty key or the
        // modulo throws ArithmeticException.
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // Because & binds tighter than ^, chars above 255 keep their high byte and are XORed
            // only with the low byte of the key char. Smaller chars go through byte rotations
            // mixed with the index i before the key is applied, and the result overwrites the
            // input array.
            if (c > 255) {
                codePointAt = (char) ((c ^ 0xff & str.charAt(i % length)) & 0xffff);
            } else {
                int rotated = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 156 & 0xff;
                int mixed = ((rotated << 7 & 0xff ^ rotated >> 1 & 0xff) & 0xff) - 100 & 0xff;
                codePointAt =
                    (char) (((mixed << 5 & 0xff | mixed >> 3 & 0xff) & 0xff ^ str.charAt(i % length)) & 0xff);
            }
            chars[i] = codePointAt;
        }
        return new String(chars);
    }
}
