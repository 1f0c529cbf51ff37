/*
 * Picks one of three sources for a device identifier string and returns whatever that source
 * yields, or null. If a system property read through SignatureUtils is non-empty, it is the
 * answer. Otherwise, if a particular package is installed, its service is bound and asked through
 * an IdentifierInterface binder. If the package is absent, a system binder is fetched by
 * reflection and sent a raw transaction whose reply string becomes the result. The branches are
 * exclusive: a failed bind does not fall through to the reflection path, and every exception is
 * swallowed.
 */
package app.device.ids;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

public class IdentifierHelper {

    public static String getIdentifier(Context context) {
        String oaidCenterId = null;
        String ltCache = "";
        // The empty string goes in as the fallback, so an unset property leaves the empty check
        // below true.
        ltCache = SignatureUtils.getPropertyReflectively(decode(new char[]{}, ""), ltCache);
        if (!TextUtils.isEmpty(ltCache)) {
            oaidCenterId = ltCache;
        } else if (SignatureUtils.isPackageInstalled(context, decode(new char[]{}, ""))) {
            // Open the provider service
            try {
                Intent intent = new Intent(decode(new char[]{}, ""));
                intent.setPackage(decode(new char[]{}, ""));
                BinderConnection conn = new BinderConnection();
                // unbindService is reached only inside this block, so the connection is released
                // only when binding actually succeeded.
                if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder binder = conn.getBinder();
                        IdentifierInterface idProvider;
                        if (binder == null) {
                            idProvider = null;
                        } else {
                            // queryLocalInterface returns the service object itself when it lives
                            // in this process; otherwise the branch below wraps the raw binder in
                            // a proxy that marshals calls across processes.
                            IInterface localInterface = binder.queryLocalInterface("");
                            if ((localInterface != null) && (localInterface instanceof IdentifierInterface)) {
                                idProvider = (IdentifierInterface) localInterface;
                            } else {
                                idProvider = new IdentifierInterface.Stub.Proxy(binder);
                            }
                        }
                        String ltId = idProvider.getIdentifier();
                        oaidCenterId = ltId;
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            // In finally, so the connection is released even when the identifier
                            // call throws.
                            context.unbindService(conn);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            IBinder ltBinder = null;
            try {
                ltBinder = (IBinder) Class.forName(decode(new char[]{}, ""))
                        .getDeclaredMethod(decode(new char[]{}, ""), String.class)
                        .invoke(null, decode(new char[]{}, ""));
            } catch (Exception ignored) {
            }
            if (ltBinder != null) {
                // Both parcels come from the platform pool and must go back through recycle in
                // finally, whether or not the transaction succeeds.
                Parcel ltData = Parcel.obtain();
                Parcel ltReply = Parcel.obtain();
                try {
                    // Transaction code 0x04 with flags 0 is a synchronous call that waits for the
                    // reply; the request parcel is sent empty and the reply is read as a single
                    // string.
                    ltBinder.transact(0x04, ltData, ltReply, 0);
                    String ltResult = ltReply.readString();
                    oaidCenterId = ltResult;
                } catch (RemoteException ignored) {
                } finally {
                    ltData.recycle();
                    ltReply.recycle();
                }
            }
        }
        return oaidCenterId;
    }

    // Decodes an obfuscated string constant
    public static String decode(char[] chars, String key) {
        // Overwrites the given array in place and builds the result from it. The key repeats
        // cyclically through i % length, so a non-empty array with an empty key throws
        // ArithmeticException.
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                // Precedence makes this c ^ (0xff & keyChar): only the low byte of the key char is
                // XORed in, so the high byte of c is kept.
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                // The first term rotates the byte right by one, for example 0x03 becomes 0x81;
                // then the index is added, XORed in and 124 is added, all modulo 256.
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 124 & 0xff;
                // The two shifted parts have no bits in common, so XOR acts like OR here and this
                // is another one-bit right rotation, followed by subtracting 132 modulo 256.
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 132 & 0xff;
                // Rotates right by three, for example 0x01 becomes 0x20, then XORs the key char
                // and keeps the low byte, so this branch always yields 0 to 255.
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff);
            }
        }
        return new String(chars);
    }
}
