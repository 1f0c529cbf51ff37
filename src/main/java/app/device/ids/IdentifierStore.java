/*
 * Keeps process-wide identifier state in a lazily created singleton: four IdCacheEntry fields, a
 * cached answer on whether a content provider supports the lookup, and at most one registered
 * IdentifierReceiver. isSupported first checks that the provider authority resolves, then queries
 * it with one selection argument and compares a column of the first row, read by readCursor, with
 * an expected constant. Its boolean is cached in supportCache and reused until a caller forces a
 * recheck. registerReceiver hooks IdentifierReceiver to a permission-guarded broadcast, and that
 * receiver resets timestamps on the entries held here.
 */
package app.device.ids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class IdentifierStore {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    public static volatile IdentifierStore instance;
    public BroadcastReceiver receiver;
    public IdCacheEntry primaryEntry = new IdCacheEntry(decode(new char[]{}, ""));
    public IdCacheEntry secondaryEntry = new IdCacheEntry(decode(new char[]{}, ""));
    public IdCacheEntry tertiaryEntry = new IdCacheEntry(decode(new char[]{}, ""));
    public IdCacheEntry quaternaryEntry = new IdCacheEntry(decode(new char[]{}, ""));
    /**
     * Boxed on purpose: null means the provider has not been checked yet, as distinct from a
     * cached false.
     */
    public Boolean supportCache;

    public static IdentifierStore getInstance() {
        if (instance == null) {
            synchronized (IdentifierStore.class) {
                if (instance == null) {
                    instance = new IdentifierStore();
                }
            }
        }
        return instance;
    }

    /**
     * Reads only the first row; each column that is absent, where getColumnIndex gives -1, leaves
     * its field at the value set at construction. An empty cursor makes the first getter throw,
     * which is caught, so the defaults come back. The cursor is not closed here; the caller owns
     * it.
     */
    public static IdQueryResult readCursor(Cursor cursor) {
        IdQueryResult queryResult = new IdQueryResult(null, 0);
        if (!cursor.isClosed()) {
            try {
                cursor.moveToFirst();
                int providerIndex = cursor.getColumnIndex(decode(new char[]{}, ""));
                if (providerIndex >= 0) {
                    queryResult.value = cursor.getString(providerIndex);
                }
                int statusIndex = cursor.getColumnIndex(decode(new char[]{}, ""));
                if (statusIndex >= 0) {
                    queryResult.flag = cursor.getInt(statusIndex);
                }
                int timeIndex = cursor.getColumnIndex(decode(new char[]{}, ""));
                if (timeIndex >= 0) {
                    queryResult.time = cursor.getLong(timeIndex);
                }
            } catch (Exception ignored) {
            }
        }
        return queryResult;
    }

    // Decodes an obfuscated string constant
    public static String decode(char[] chars, String key) {
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 118 & 0xff;
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 138 & 0xff;
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff);
            }
        }
        return new String(chars);
    }

    /**
     * The null check under the lock makes repeated calls register only once per store instance.
     */
    public final void registerReceiver(Context context) {
        synchronized (this) {
            if (receiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(decode(new char[]{}, ""));
                receiver = new IdentifierReceiver();
                // From TIRAMISU on, a receiver for broadcasts from other apps must declare whether
                // it is exported. RECEIVER_EXPORTED allows outside senders, and the permission
                // argument limits them to holders of that permission.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, decode(new char[]{}, ""), null);
                } else {
                    context.registerReceiver(receiver, filter, decode(new char[]{}, ""), null, Context.RECEIVER_EXPORTED);
                }
            }
        }
    }

    public final boolean isSupported(Context context, boolean forceRecheck) {
        Cursor resultSet = null;
        // Cached answer is returned unless nothing is cached yet or the caller forces a recheck.
        if (supportCache == null || forceRecheck) {
            String defaultValue = SignatureUtils.defaultValue;
            // Check if the provider exists
            boolean isAvailable = false;
            try {
                // A null ProviderInfo means no installed provider has this authority, so the query
                // is skipped and false is cached.
                ProviderInfo targetProvider = context.getPackageManager().resolveContentProvider(decode(new char[]{}, ""), 0);
                if (targetProvider == null) {
                    supportCache = false;
                    return false;
                }
            } catch (Exception ignored) {
                supportCache = false;
                return false;
            }
            // Query the provider
            try {
                Uri connectUri = Uri.parse(decode(new char[]{}, ""));
                String[] query = new String[]{decode(new char[]{}, "")};
                // Projection, selection and sort order are null; the only input is the single
                // selection argument.
                resultSet = context.getContentResolver().query(connectUri, null, null, query, null);
                if (resultSet == null) {
                    supportCache = false;
                    return false;
                }
                IdQueryResult result = readCursor(resultSet);
                // Support is true only when the first row's value equals the expected constant; a
                // null value gives false.
                isAvailable = decode(new char[]{}, "").equals(result.value);
                supportCache = isAvailable;
            } catch (Exception ignored) {
                supportCache = false;
                return false;
            } finally {
                // Runs on every exit after the query, including the early return false paths, so
                // the cursor never leaks.
                if (resultSet != null) {
                    resultSet.close();
                }
            }
            return isAvailable;
        } else {
            return supportCache;
        }
    }
}
