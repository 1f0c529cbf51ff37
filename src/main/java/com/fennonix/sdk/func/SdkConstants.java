/*
 * Groups fixed values into nested classes: version info, settings, directory paths and helpers,
 * and storage keys. SdkDirs resolves each directory on first call and caches it in a static field,
 * using the application context from SdkHelper. SdkHelper.setAppContext must therefore have run
 * before any SdkDirs getter is called.
 */
package com.fennonix.sdk.func;

import java.io.File;

public final class SdkConstants {

    /**
     * 版本信息, 固定不变
     */
    public final static class VersionInfo {
        //构建号
        public final static String BUILD_NUMBER = "202506121946";
        //版本号
        public final static int VERSION_CODE = 101;
        //版本名
        public final static String VERSION_NAME = "1.0.1";
    }

    /**
     * 环境配置
     */
    public final static class SdkSettings {

        //日志tag
        public final static String LOG_TAG = "FennoNixSDK";
        //字符编码
        public final static String CHARSET = "UTF-8";
        //加密密钥
        public final static String ENCRYPT_KEY = "YOUR_SDK_SECRET_KEY";
        //加密开关
        public final static boolean ENCRYPT_ENABLED = true;
        //缓存开关
        public final static boolean ENABLE_CACHE = false;
    }

    /**
     * 目录结构
     */
    public final static class SdkDirs {
        //文件夹名
        public final static String APP_DIR_NAME = "FennoNixSDK";
        //文件路径
        public final static String CONFIG_FILE_PATH = APP_DIR_NAME + "/sdk_config";
        /**
         * These paths are relative to the assets root. CONFIG_FILE_PATH is the same
         * "FennoNixSDK/sdk_config" that AssetsConfig reads.
         */
        public final static String DOMAIN_FILE_PATH = APP_DIR_NAME + "/sdk_domain";
        public final static String DEV_DOMAIN_FILE_PATH = APP_DIR_NAME + "/sdk_domain_dev";

        /**
         * Logs use the same folder name as the external files and cache directories.
         */
        public final static String LOG_DIR_NAME = APP_DIR_NAME;
        public final static String DOWNLOAD_DIR_NAME = "downloads";

        /**
         * Each cached File is resolved once per process. Later calls return the same object even
         * if the directory has been deleted since.
         */
        private static File filesDir;
        private static File cacheDir;

        private static File downloadDir;

        /**
         * /storage/emulated/0/Android/data/包名/files/FennoNixSDK
         */
        public static File getExternalDir() {
            // getExternalFilesDir can return null when shared storage is unavailable. In that case
            // null is returned, and because filesDir stays null the lookup is retried on the next
            // call.
            if (filesDir == null) {
                filesDir = SdkHelper.getContext().getExternalFilesDir(APP_DIR_NAME);
                if (filesDir != null && !filesDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    filesDir.mkdirs();
                }
            }
            return filesDir;
        }

        /**
         * /storage/emulated/0/Android/data/包名/cache/FennoNixSDK
         */
        public static File getCacheDir() {
            if (cacheDir == null) {
                // If getExternalCacheDir returns null, the app's internal cache directory is used
                // instead, so the cached path is always absolute.
                File baseDir = SdkHelper.getContext().getExternalCacheDir();
                if (baseDir == null) {
                    baseDir = SdkHelper.getContext().getCacheDir();
                }
                // The result is the chosen base cache directory with APP_DIR_NAME appended, and it
                // is created here if missing.
                cacheDir = new File(baseDir, APP_DIR_NAME);
                if (!cacheDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    cacheDir.mkdirs();
                }
            }
            return cacheDir;
        }

        /**
         * /storage/emulated/0/Android/data/包名/cache/FennoNixSDK/downloads
         */
        public static File getDownloadDir() {
            if (downloadDir == null) {
                // Only the File object is built here. Unlike the other two getters, this one does
                // not create the directory, so code writing into it has to create it first.
                downloadDir = new File(getCacheDir(), DOWNLOAD_DIR_NAME);
            }
            return downloadDir;
        }
    }

    /**
     * 存储key
     */
    public final static class StorageKeys {

        //记录信息
        public final static String CORE_DATA_KEY = "core_data";
    }

    public final static class ReservedConstants {

    }
}
