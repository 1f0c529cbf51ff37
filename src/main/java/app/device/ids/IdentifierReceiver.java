/*
 * Handles the broadcast that IdentifierStore.registerReceiver subscribes to, clearing the
 * timestamp of one cached identifier entry. An intent first passes a target check chosen by an
 * integer version extra: version 1 compares a single package name with this app's, and version 2
 * looks for this app in a list. A type extra then selects one of the four IdCacheEntry fields on
 * the shared IdentifierStore singleton, and that entry's timestamp is set to 0.
 */
package app.device.ids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

public class IdentifierReceiver extends BroadcastReceiver {

    // Decodes an obfuscated string constant
    public static String decode(char[] chars, String key) {
        // Same scheme as the other classes' decode, but with different added and subtracted
        // constants, so text encoded for one class does not decode correctly with another's.
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 103 & 0xff;
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 153 & 0xff;
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff);
            }
        }
        return new String(chars);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts true, so any version other than 1 or 2, including a missing extra that defaults
        // to 0, skips the target check and is accepted.
        boolean matched = true;
        if (context != null && intent != null) {

            int version = intent.getIntExtra(decode(new char[]{}, ""), 0);
            if (version == 1) {
                // Version 1 uses package name to verify
                String pkgName = intent.getStringExtra(decode(new char[]{}, ""));
                // TextUtils.equals tolerates null, so a missing package extra simply fails to
                // match.
                matched = TextUtils.equals(pkgName, context.getPackageName());
            } else if (version == 2) {
                // Version 2 uses app list to verify
                ArrayList<String> appList = intent.getStringArrayListExtra(decode(new char[]{}, ""));
                // A missing list counts as not matched rather than throwing.
                matched = appList != null && appList.contains(context.getPackageName());
            }
            if (matched) {
                String entryType = intent.getStringExtra(decode(new char[]{}, ""));
                IdentifierStore store = IdentifierStore.getInstance();
                IdCacheEntry entry;
                // The constant sits on the left of equals, so a null entryType matches nothing and
                // ends at entry = null.
                if (decode(new char[]{}, "").equals(entryType)) {
                    entry = store.secondaryEntry;
                } else if (decode(new char[]{}, "").equals(entryType)) {
                    entry = store.tertiaryEntry;
                } else if (decode(new char[]{}, "").equals(entryType)) {
                    entry = store.quaternaryEntry;
                } else if (decode(new char[]{}, "").equals(entryType)) {
                    entry = store.primaryEntry;
                } else {
                    entry = null;
                }
                if (entry != null) {
                    // Only the timestamp is changed; the entry object itself stays in the store.
                    entry.timestamp = 0L;
                }
            }
        }
    }
}
