package com.lorneren.util;

import java.io.File;

/** Deletes files and folders. */
public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
