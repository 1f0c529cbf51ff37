/*
 * Picks one identifier-fetching strategy for the running device and caches its result for the life
 * of the process. A static block snapshots the API level and the Build manufacturer, brand and
 * product when the class loads. A chain of private predicates compares those values, a marker file
 * and reflectively read system properties against strings produced by decodeString. getVendorId
 * walks the predicates in a fixed order and hands the Context to the first matching fetcher. It
 * then replaces an empty result with a default and publishes the value through two volatile fields
 * under a lock, so later calls return at once.
 */
package app.device.ids;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * Resolver for vendor identifiers.
 */
public class VendorIdResolver {

    private static final boolean isApi29OrLater; // API >= 29
    private static final boolean isApi28OrLater; // API >= 28
    private static final boolean isApi26OrLater; // API >= 26
    private static final int sdkInt; // Cached Android API level
    private static final String manufacturer; // Cached device manufacturer
    private static final String brand; // Cached device brand
    private static final String product; // Cached device product name

    private static volatile String cachedVendorId = null; // Cached vendor identifier
    private static volatile boolean resolved = false; // Flag indicating if vendor identifier has been resolved

    static {
        // Read once at class initialisation, so every predicate below sees the same values for the
        // whole process without repeated Build lookups.
        int apiLevel = Build.VERSION.SDK_INT;
        isApi29OrLater = apiLevel >= 29;
        isApi28OrLater = apiLevel >= 28;
        isApi26OrLater = apiLevel >= 26;
        sdkInt = apiLevel;
        manufacturer = Build.MANUFACTURER;
        brand = Build.BRAND;
        product = Build.PRODUCT;
    }

    /**
     * Check if the current device matches any known vendor ROM identifiers.
     */
    private static boolean isKnownVendorRom() {
        // True when the decoded name matches the manufacturer or brand, or when the decoded system
        // property reads back non-empty.
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    /**
     * Resolve and cache the vendor identifier based on vendor-specific logic.
     */
    public static String getVendorId(Context context) {
        // Fast path without the lock: both fields are volatile and resolved is written after
        // cachedVendorId, so a thread that sees resolved true also sees the stored identifier.
        if (resolved) {
            return cachedVendorId;
        }

        // A second check inside the lock makes threads that waited here return the stored value
        // instead of fetching again; the lock is the SignatureUtils class object, so it is shared
        // with any code synchronizing on that class.
        synchronized (SignatureUtils.class) {
            if (resolved) {
                return cachedVendorId;
            }

            // Must not be called on main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Only the first, unresolved call reaches this check; once a value is cached,
                // main-thread callers get it from the checks above.
                throw new IllegalArgumentException(decodeString(new char[0], ""));
            }

            // Starting value, kept unchanged when the marker-file branch matches below API 31 or
            // when no predicate in the final block matches.
            String vendorId = decodeString(new char[0], "");

            // Try vendor-specific identifier resolution
            if (hasMarkerFile()) {
                // Branches are tried top to bottom and only the first match runs, so a device
                // passing several predicates always uses the earliest; reordering them changes
                // which fetcher a device gets.
                if (sdkInt >= 31) {
                    // Check if provider is available before fetching
                    if (DeviceIds.isProviderAvailable(context)) {
                        // The identifier is read as a system property whose name comes from
                        // DeviceIds.decodeServiceAction, and only after the provider check passes.
                        vendorId = SignatureUtils.getPropertyReflectively(DeviceIds.decodeServiceAction(new char[0], ""), "");
                    } else {
                        // A null here still ends in a cached value, because the empty check below
                        // replaces it.
                        vendorId = null;
                    }
                }
            } else if (hasVendorPropertyG()) {
                vendorId = DeviceIds.decodeSharedKey();
            } else if (isVendorRomA() && isApi29OrLater) {
                vendorId = DeviceIds.queryBoundServiceId(context);
            } else if (isKnownVendorRom() && sdkInt >= 30 && !hasVendorProperty()) {
                // Reached only with a matching ROM, API level 30 or higher and hasVendorProperty
                // false; with that property present, the device falls through to the next branch
                // instead.
                vendorId = DeviceIdFetcher.getIdFromSettings(context);
            } else if (isVendorRomF() || hasVendorProperty() || hasVendorPropertyE()) {
                vendorId = ProviderIdFetcher.isProviderTrusted(context);
            } else {
                // Additional fallbacks based on ROM signatures
                if (isVendorRomG() && isApi29OrLater) vendorId = DeviceIds.getClassServiceId(context);
                else if (isVendorRomH() && isApi29OrLater) vendorId = DeviceIds.getCachedProviderId(context);
                else if (isVendorRomI() && isApi29OrLater) vendorId = DeviceIds.getBundleId(context);
                else if (isVendorRomK() && sdkInt >= 21) {
                    // The service route is preferred; the provider route runs only when no service
                    // is available, and if neither is, vendorId keeps its starting value.
                    if (DeviceIds.isAnyServiceAvailable(context)) {
                        vendorId = DeviceIds.getOaidFromService(context);
                    } else if (ServiceIdentifierFetcher.isProviderAvailable(context)) {
                        vendorId = ServiceIdentifierFetcher.fetchIdentifier(context);
                    }
                } else if (isVendorRomJ() && isApi29OrLater) vendorId = DeviceIds.getServiceIdByClass(context);
                else if (isVendorRomN() && isApi26OrLater) vendorId = DeviceIds.getProviderId(context);
                else if (isVendorRomM() && sdkInt >= 23) vendorId = DeviceIds.getReflectiveMethodId(context);
                else if (isVendorRomO() && isApi29OrLater) vendorId = DeviceIds.getReflectiveDeviceId(context);
                else if (hasVendorPropertyD() && isApi29OrLater) vendorId = DeviceIds.getPackageServiceId(context);
                else if (isVendorRomL() && isApi29OrLater) vendorId = DeviceIds.getSecureSettingId(context);
                else if (isVendorRomB() && isApi29OrLater) vendorId = DeviceIds.readHardwareId(context);
                else if (isVendorRomC() && isApi29OrLater) vendorId = DeviceIds.getGlobalOrServiceId(context);
                else if (hasVendorPropertyValue() && isApi29OrLater) vendorId = DeviceIds.getKeyguardDeviceId(context);
                else if (hasPropertyOrMarker() && sdkInt >= 32) vendorId = DeviceIds.readSecureSettingByKey(context);
                else if (hasSystemMarker() && sdkInt >= 23) vendorId = IdentifierHelper.getIdentifier(context);
            }

            // Null and empty results both become the decoded default, so this method never returns
            // null.
            cachedVendorId = TextUtils.isEmpty(vendorId) ? decodeString(new char[0], "") : vendorId;
            // Set even when every fetcher failed, so a failed lookup is not retried; it must
            // follow the assignment above so that unlocked readers never see resolved true before
            // the value is set.
            resolved = true;
            return cachedVendorId;
        }
    }

    /** String decoding with XOR and rotation logic */
    public static String decodeString(char[] dataArray, String keyString) {
        // Works in place: each element of dataArray is overwritten and the String is built from
        // the modified array. Every call in this class passes an empty array, which skips the
        // loop.
        int keyLength = keyString.length();
        for (int i = 0; i < dataArray.length; i++) {
            char currentChar = dataArray[i];
            // Characters above 255 take the short path and keep their high bits; the others go
            // through byte-wide shifts and rotations and are masked back to 8 bits.
            if (currentChar > 255) {
                // Because & binds tighter than ^, this XORs the character with the low 8 bits of
                // the key character; the 0xFFFF mask leaves a char value unchanged.
                dataArray[i] = (char) ((currentChar ^ 255 & (char) keyString.charAt(i % keyLength)) & 0xFFFF);
            } else {
                // The index serves as both the added value and the XOR mask, so the same input
                // character decodes differently at different positions.
                int xorMask = i;
                // Worked example for character 0 at index 0 with key character k: shifted 0,
                // xorRes 0, step2 97, rotXor 128 ^ 48 = 176, sub 17, finalRot 32 | 2 = 34, so the
                // output is 34 ^ k.
                int shifted = ((currentChar << 7 | currentChar >> 1) & 255) + xorMask;
                shifted &= 255;
                int xorRes = (shifted ^ xorMask) & 255;
                int step2 = (97 & 255) + xorRes;
                step2 &= 255;
                int rotXor = (step2 << 7 & 255 ^ step2 >> 1 & 255) & 255;
                // The subtraction can go negative and the mask below wraps it into 0..255; for
                // example, 17 stays 17 while 100 becomes 197.
                int sub = rotXor - 159;
                sub &= 255;
                int finalRot = (sub << 5 & 255 | sub >> 3 & 255) & 255;
                int decoded = finalRot ^ keyString.charAt(i % keyLength);
                dataArray[i] = (char) (decoded & 255);
            }
        }
        return new String(dataArray);
    }

    private static boolean hasSystemMarker() {
        return SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), "")
                .contains(decodeString(new char[0], ""));
    }

    /**
     * Null or empty names never match; otherwise the case-insensitive comparison succeeds against
     * either the cached manufacturer or the cached brand.
     */
    private static boolean isManufacturerOrBrand(String name) {
        return name != null && !name.isEmpty()
                && (name.equalsIgnoreCase(manufacturer) || name.equalsIgnoreCase(brand));
    }

    private static boolean isVendorRomA() { return isManufacturerOrBrand(decodeString(new char[0], "")); }

    private static boolean isVendorRomB() { return isManufacturerOrBrand(decodeString(new char[0], "")); }

    private static boolean isVendorRomC() { return isManufacturerOrBrand(decodeString(new char[0], "")); }

    private static boolean hasVendorProperty() {
        return !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    private static boolean hasVendorPropertyValue() {
        // The property must be non-empty and equal, ignoring case, to a second decoded string, not
        // merely present.
        String val = SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), "");
        return !TextUtils.isEmpty(val) && val.equalsIgnoreCase(decodeString(new char[0], ""));
    }

    private static boolean hasVendorPropertyD() {
        return !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    private static boolean hasVendorPropertyE() {
        return !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    private static boolean isVendorRomF() {
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""));
    }

    private static boolean isVendorRomG() {
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""));
    }

    public static boolean isVendorRomH() {
        // Besides the two name checks, this matches when the uppercased Build.DISPLAY contains the
        // decoded text; unlike the other fields, DISPLAY is read live rather than from the static
        // cache.
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""))
                || Build.DISPLAY.toUpperCase().contains(decodeString(new char[0], ""));
    }

    /** Safe file existence check */
    private static boolean hasMarkerFile() {
        String path = decodeString(new char[0], "");
        String digest = SignatureUtils.digestAlgorithm;
        // Any exception from the existence check, such as a SecurityException, counts as no marker
        // file, so this returns true only when the file is confirmed to exist.
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasVendorPropertyF() {
        return !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    private static boolean hasPropertyOrMarker() {
        // True if the property reads back non-empty or the decoded name matches; getVendorId uses
        // it only at API level 32 or higher.
        return !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""));
    }

    public static boolean isVendorRomI() { return isManufacturerOrBrand(decodeString(new char[0], "")); }

    public static boolean isVendorRomJ() { return isManufacturerOrBrand(decodeString(new char[0], "")); }

    private static boolean isVendorRomK() {
        // Besides three name checks, this matches on a decoded prefix of the uppercased cached
        // product name or on a non-empty decoded property.
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""))
                || product.toUpperCase().startsWith(decodeString(new char[0], ""))
                || !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    private static boolean isVendorRomL() {
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""));
    }

    private static boolean isVendorRomM() {
        // Four name checks plus hasVendorPropertyF, whose only caller is this method.
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""))
                || isManufacturerOrBrand(decodeString(new char[0], ""))
                || hasVendorPropertyF();
    }

    private static boolean isVendorRomN() {
        return isManufacturerOrBrand(decodeString(new char[0], ""))
                || !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    private static boolean hasVendorPropertyG() {
        return !TextUtils.isEmpty(SignatureUtils.getPropertyReflectively(decodeString(new char[0], ""), ""));
    }

    public static boolean isVendorRomO() { return isManufacturerOrBrand(decodeString(new char[0], "")); }
}
