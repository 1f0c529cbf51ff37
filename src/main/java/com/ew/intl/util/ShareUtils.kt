/*
 * Shares an image, given as bytes or downloaded from an http URL, to a chosen app or through a
 * system chooser. Both entry points write the bytes to a file under the app cache and wrap it in a
 * FileProvider content Uri. shareUri then builds an ACTION_SEND intent that grants read
 * permission. launchShareIntent sends that intent straight to the chosen platform's package when
 * it resolves, and otherwise opens a chooser. The URL path downloads and writes on a new thread,
 * then posts the share, and any failure, back to the main thread. Results reach the listener
 * through onSuccess or onFail.
 */
package com.ew.intl.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.ew.intl.open.ShareListener
import java.io.File
import java.io.FileOutputStream
import java.net.URL

object ShareUtils {

    /**
     * Subfolder of the app cache directory that holds the files written for sharing. FileProvider
     * only builds Uris for paths its configuration exposes, so this folder must be covered by the
     * provider used in getFileUri.
     */
    private const val CACHE_DIR_NAME = "share_images"

    /**
     * 分享平台类型
     */
    enum class SharePlatform(val packageName: String) {
        X("com.twitter.android"),
        LINE("jp.naver.line.android"),
        NAVER("com.nhn.android.search"),
        INSTAGRAM("com.instagram.android"),
        DISCORD("com.discord"),
        VK("com.vkontakte.android"),
        /**
         * launchShareIntent matches SYSTEM by identity and always uses the chooser for it.
         */
        SYSTEM("")
    }

    /**
     * 分享本地图片
     * @param context 上下文
     * @param imageBytes 图片字节数组
     * @param text 分享时附带的文字
     * @param platform 指定平台
     * @param listener 分享结果回调
     */
    fun shareImageBytes(
        context: Context,
        imageBytes: ByteArray,
        text: String? = null,
        platform: SharePlatform = SharePlatform.SYSTEM,
        listener: ShareListener? = null
    ) {
        // Any exception from writing the file, building the Uri or starting the activity goes to
        // onFail with its message, which may be null. This path runs on the caller's thread.
        try {
            val cacheFile = saveImageToCache(context, imageBytes, "image/*")
            val uri = getFileUri(context, cacheFile)
            shareUri(context, uri, text, platform, listener)
        } catch (t: Throwable) {
            listener?.onFail(t.message)
        }
    }

    /**
     * 分享网络图片
     * @param context 上下文
     * @param imageUrl 图片文件的http链接地址
     * @param text 分享时附带的文字
     * @param platform 指定平台
     * @param listener 分享结果回调
     */
    fun shareImageUrl(
        context: Context,
        imageUrl: String,
        text: String? = null,
        platform: SharePlatform = SharePlatform.SYSTEM,
        listener: ShareListener? = null
    ) {
        // The download and file write run on a new thread because downloadImage blocks on the
        // network.
        Thread {
            try {
                val imageBytes = downloadImage(imageUrl)
                val cacheFile = saveImageToCache(context, imageBytes, "image/*")
                val uri = getFileUri(context, cacheFile)
                // startActivity runs on the main thread. A throw there is caught inside the posted
                // block, since the outer catch has already finished by the time the block runs.
                postToMainThread {
                    try {
                        shareUri(context, uri, text, platform, listener)
                    } catch (t: Throwable) {
                        listener?.onFail(t.message)
                    }
                }
            } catch (t: Throwable) {
                // Download and write failures are also posted, so on this path the listener is
                // always called on the main thread.
                postToMainThread {
                    listener?.onFail(t.message)
                }
            }
        }.start()
    }

    private fun postToMainThread(function: () -> Unit) {
        // A new Handler on the main Looper is created for each call. post only queues the block,
        // so it runs after the main thread's current work.
        val handler = Handler(Looper.getMainLooper())
        handler.post { function() }
    }

    private fun shareUri(context: Context, uri: Uri, text: String?, platform: SharePlatform, listener: ShareListener?) {
        val shareIntent = createSendIntent(uri, "image/*", text)
        // For SYSTEM the package is set to an empty name. That is harmless here because
        // launchShareIntent never launches this intent for SYSTEM.
        shareIntent.setPackage(platform.packageName)

        launchShareIntent(context, shareIntent, uri, "image/*", text, platform, listener)
    }

    private fun createSendIntent(uri: Uri, mimeType: String, text: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            if (text != null) {
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // Read permission on the content Uri travels with the intent, so the receiving app can
            // open the cache file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return intent
    }

    private fun launchShareIntent(
        context: Context,
        shareIntent: Intent,
        uri: Uri,
        mimeType: String,
        text: String?,
        platform: SharePlatform,
        listener: ShareListener?
    ) {
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY limits the lookup to activities that accept CATEGORY_DEFAULT. A null
        // result means the chosen app is missing or cannot take this send.
        val targetApp = packageManager.resolveActivity(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

        // SYSTEM平台或目标应用不存在时，使用选择器分享
        val finalIntent = if (platform == SharePlatform.SYSTEM || targetApp == null) {
            val allPlatformIntent = ArrayList<Intent>()
            // Each listed platform that resolves gets its own intent. All of them go in
            // EXTRA_INITIAL_INTENTS of a chooser over every image handler, so installed listed
            // apps are shown ahead of other handlers.
            SharePlatform.entries.forEach {
                val intent = createSendIntent(uri, mimeType, text)
                intent.setPackage(it.packageName)

                if (intent.resolveActivity(packageManager) != null) {
                    allPlatformIntent.add(intent)
                }
            }

            // When no listed app is installed, the chooser gets only the generic send intent and
            // EXTRA_INITIAL_INTENTS is left out.
            if (allPlatformIntent.isEmpty()) {
                Intent.createChooser(createSendIntent(uri, mimeType, text), "Share To")
            } else {
                Intent.createChooser(createSendIntent(uri, mimeType, text), "Share To").apply {
                    putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        allPlatformIntent.toTypedArray()
                    )
                }
            }
        } else {
            shareIntent
        }

        // onSuccess means the activity was started, not that the user finished sharing. If
        // startActivity throws, onSuccess is skipped and the exception reaches the caller's catch.
        context.startActivity(finalIntent)
        listener?.onSuccess()
    }

    private fun saveImageToCache(context: Context, bytes: ByteArray, mimeType: String): File {
        val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
        cacheDir.mkdirs()

        // The name comes from the current time in milliseconds and always ends in .png, whatever
        // format the bytes are in.
        val file = File(cacheDir, "share_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { out ->
            out.write(bytes)
        }
        return file
    }

    private fun getFileUri(context: Context, file: File): Uri {
        // The authority is the app package plus .ew.fileprovider, for example
        // com.example.game.ew.fileprovider. It must match a FileProvider declared by the host app,
        // or getUriForFile throws.
        return FileProvider.getUriForFile(
            context,
            "${context.packageName}.ew.fileprovider",
            file
        )
    }

    private fun downloadImage(url: String): ByteArray {
        val connection = URL(url).openConnection()
        // Both the connect and read timeouts are 10 seconds, and the whole response body is then
        // read into memory.
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        return connection.getInputStream().use { it.readBytes() }
    }
}
