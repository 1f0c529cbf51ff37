/*
 * Package-manager and reflection helpers that turn failures into a default result instead of
 * throwing. A missing signature hash gives null, a missing package gives false, a failed
 * reflective call gives the caller's default, and a failing close is ignored. ProviderIdFetcher
 * relies on the quiet close on each of its cursor paths.
 */
package app.device.ids;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.Closeable;
import java.security.MessageDigest;

public class SignatureUtils {

    /**
     * Algorithm name for MessageDigest.getInstance; an unsupported name makes getSignatureHash
     * return null.
     */
    public static final String digestAlgorithm = decodeString(new char[]{}, "");

    /**
     * Invokes a static method that takes two Strings, passing the class object as receiver, which
     * reflection ignores for static methods. Any failure returns str2, including a non-String
     * result, whose ClassCastException is caught.
     */
    public static String getPropertyReflectively(String str, String str2) {
        try {
            Class<?> clazz = Class.forName(decodeString(new char[]{}, ""));
            return (String) clazz.getMethod(decodeString(new char[]{}, ""), String.class, String.class)
                    .invoke(clazz, str, str2);
        } catch (Exception unused) {
            return str2;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Only the first entry of the signatures array is hashed; a missing package or an empty array
     * returns null.
     */
    public static String getSignatureHash(Context context, String str) {
        String str2 = null;
        Signature[] signatureArr = null;
        try {
            signatureArr = context.getPackageManager().getPackageInfo(str, PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception unused) {
        }
        if (signatureArr != null && signatureArr.length > 0) {
            byte[] byteArray = signatureArr[0].toByteArray();
            try {
                byte[] digest = MessageDigest.getInstance(digestAlgorithm).digest(byteArray);
                StringBuilder sb = new StringBuilder();
                int length = digest.length;
                int i = 0;
                while (i < length) {
                    // OR-ing with 256 forces three hex digits, so substring(1, 3) keeps a
                    // zero-padded byte. For example, 0x0A gives 266, then "10a", then "0a", and
                    // byte -1 gives 511, then "1ff", then "ff".
                    sb.append(Integer.toHexString((digest[i] & 255) | 256).substring(1, 3));
                    i++;
                }
                str2 = sb.toString();
            } catch (Exception unused2) {
            }
        }
        return str2;
    }

    // Decodes an obfuscated string in place with the given key
    public static String decodeString(char[] cArr, String str) {
        char codePointAt;
        int length = str.length();
        for (int i = 0; i < cArr.length; i++) {
            char c = cArr[i];
            if (c > 255) {
                codePointAt = (char) ((c ^ 0xff & str.charAt(i % length)) & 0xffff);
            } else {
                int rotated = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 160 & 0xff;
                int mixed = ((rotated << 7 & 0xff ^ rotated >> 1 & 0xff) & 0xff) - 96 & 0xff;
                codePointAt = (char) (((mixed << 5 & 0xff | mixed >> 3 & 0xff) & 0xff ^ str.charAt(i % length)) & 0xff);
            }
            cArr[i] = codePointAt;
        }
        return new String(cArr);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is caught below and
     * returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }
}
