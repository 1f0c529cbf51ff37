package com.ew.intl.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件与 assets 读写
 */
public class FileUtil {
    private FileUtil() {
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        try (InputStream is = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(charset);
        }
    }

    /**
     * The text of an asset, or null when it is absent.
     */
    public static String readString(Context context, String assetPath) {
        try {
            return readAll(context.getAssets().open(assetPath), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text of a file, or null when it cannot be read.
     */
    public static StringBuilder readFileContent(String path, String charset) {
        try {
            return new StringBuilder(readAll(new FileInputStream(path), charset));
        } catch (Exception e) {
            return null;
        }
    }

    public static StringBuilder readFile(File file, String charset) {
        return file == null ? null : readFileContent(file.getAbsolutePath(), charset);
    }

    /**
     * Writes the text as UTF-8, making missing parent folders; false when that fails.
     */
    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(StringUtils.nullToEmpty(content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Adds every file under the path, in sub folders too, to the list and returns it.
     */
    public static java.util.List<File> listFiles(String path, java.util.List<File> out) {
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    listFiles(file.getAbsolutePath(), out);
                } else {
                    out.add(file);
                }
            }
        }
        return out;
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
