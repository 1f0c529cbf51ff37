/*
 * Reads an app asset into bytes or a file into text, copying 4096 units at a time until the stream
 * ends. Both methods close their stream through try-with-resources and report any failure as null
 * rather than throwing.
 */
package com.lorneren.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** Reads assets and files. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The asset's bytes, or null when it is missing. */
    public static byte[] readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and any result that is not positive ends
            // the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static StringBuilder readFileByPath(String path, String charset) {
        // An unknown charset name, a missing path and a read error all land in the catch and give
        // null.
        try (Reader in = new InputStreamReader(new FileInputStream(path), charset)) {
            StringBuilder out = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.append(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
