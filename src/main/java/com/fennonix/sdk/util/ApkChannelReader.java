/*
 * Reads a text value stored under a four-character ID in the APK Signing Block of the app's own
 * installed APK. readApkField finds the ZIP end-of-central-directory record by counting back from
 * the file end, follows its central-directory offset back to the block's magic and size fields,
 * then walks the ID-value pairs. The helpers reverse little-endian fields so that ByteBuffer's
 * big-endian reads yield the right numbers. A found value, or an empty result from a failed
 * structure check, is kept in static fields and returned on every later call.
 */
package com.fennonix.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    static String TAG = "as";
    /**
     * Together with channelValue this is a static cache shared by all callers. Once it is true,
     * readApkField returns channelValue without reading the file, whatever ids is passed.
     */
    private static boolean resultReady = false;

    private static String channelValue = "";

    /**
     * 在 APK 签名块中查找 ID 为 ids（四字节字符串）的键值对，返回其内容；结果会被缓存。
     */
    public static String readApkField(Context context, String ids) {
        // An empty ID returns "" before the cache is consulted.
        if (TextUtils.isEmpty(ids)) {
            return "";
        }
        if (resultReady) {
            return channelValue;
        }
        String result = "";
        // An ID that is not exactly four bytes becomes -1.
        int channelId = fourCcToInt(ids);
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            // The EOCD record is 22 fixed bytes followed by the comment, so the comment's byte
            // length is needed to locate it.
            int commentLen = 0;
            String zipComment = zipFile.getComment();
            if (!TextUtils.isEmpty(zipComment)) {
                commentLen = zipComment.getBytes().length;
            }
            File apkFile = new File(sourceDir);
            // Example: a 1000-byte file with no comment has its EOCD at 978.
            long eocdOffset = apkFile.length() - 22 - commentLen;
            // ZIP fields are little-endian, so the bytes are reversed before ByteBuffer reads them
            // big-endian.
            byte[] eocd = readBytesReversed(apkFile, eocdOffset, 4);
            int actualMagic = ByteBuffer.wrap(eocd).getInt();
            if (actualMagic != endOfCentralDirSignature) {
                channelValue = result;
                resultReady = true;
                return result;
            }
            // EOCD 偏移 16 处为中央目录的起始偏移，签名块紧挨在其之前
            byte[] offsetBytes = readBytesReversed(apkFile, apkFile.length() - 22 - commentLen + 16, 4);
            int offset = ByteBuffer.wrap(offsetBytes).getInt();
            byte[] magic = readBytes(apkFile, offset - 16, 16);
            String magicStr = new String(magic, StandardCharsets.UTF_8);
            if (!TextUtils.equals(magicStr, apkSigBlockMagic)) {
                channelValue = result;
                resultReady = true;
                return result;
            }

            // 签名块首尾各有一份 8 字节的块长度，两者必须一致
            long length = ByteBuffer.wrap(readBytesReversed(apkFile, offset - 8 - 16, 8)).getLong();
            // The stored size counts everything after the leading size field, so offset minus
            // length lands on the first pair, and current - 8 is the leading size field.
            long current = offset - length;
            long checkLength = ByteBuffer.wrap(readBytesReversed(apkFile, current - 8, 8)).getLong();
            if (length != checkLength) {
                channelValue = result;
                resultReady = true;
                return result;
            }
            // Only the first five pairs are examined. If none matches, nothing is cached and
            // channelValue, which starts as "", is returned.
            for (int i = 0; i < 5; i++) {
                // Each pair's 8-byte length covers the 4-byte ID plus the value, which is why the
                // value length is pairLength - 4.
                long pairLength = ByteBuffer.wrap(readBytesReversed(apkFile, current, 8)).getLong();
                current += 8;
                int id = ByteBuffer.wrap(readBytesReversed(apkFile, current, 4)).getInt();
                if (id == channelId) {
                    byte[] idValue = readBytes(apkFile, current + 4, (int) (pairLength - 4));
                    result = new String(idValue, StandardCharsets.UTF_8);
                    channelValue = result;
                    resultReady = true;
                    return result;
                }
                if (id == v2SigBlockId) {
                    Log.i(TAG, "system check v2 will be OK!");
                }
                // Example: a pair at 100 with length 12 gives current 108 after the length, and
                // the next pair at 120.
                current = current + pairLength;
                // Stops on reaching the trailing size field and magic.
                if (current >= offset - 8 - 16) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channelValue;
    }

    private static final int endOfCentralDirSignature = 0x06054b50;
    private static final String apkSigBlockMagic = "APK Sig Block 42";

    // APK Signature Scheme v2 签名块的 ID
    private static final int v2SigBlockId = 0x7109871a;

    private static int fourCcToInt(String value) {
        return parseFourCc(value, -1);
    }

    /**
     * 将四字节的字符串按小端序（第一个字节为最低位）转换为 int；
     * 字符串为空或长度不为 4 时返回默认值。
     */
    private static int parseFourCc(String value, Integer defaultValue) {
        // A null default is treated as 0.
        if (null == defaultValue) {
            defaultValue = 0;
        }
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        byte[] valueBytes = value.getBytes();
        if (valueBytes.length != 4) {
            return defaultValue;
        }
        // Example: bytes 0x01, 0x02, 0x03, 0x04 give 0x04030201, which matches an ID read from the
        // file through readBytesReversed.
        return ((valueBytes[3] & 0xff) << 24) | ((valueBytes[2] & 0xff) << 16) | ((valueBytes[1] & 0xff) << 8) | ((valueBytes[0] & 0xff));
    }

    /**
     * Opens a new stream for each call and fills len bytes starting at offset.
     */
    private static byte[] readBytes(File file, long offset, int len) throws Exception {
        InputStream inputStream = new FileInputStream(file);
        inputStream.skip(offset);
        byte[] bytes = new byte[len];
        inputStream.read(bytes, 0, len);
        inputStream.close();
        return bytes;
    }

    private static byte[] readBytesReversed(File file, long offset, int len) throws Exception {
        byte[] bytes = readBytes(file, offset, len);
        reverseBytes(bytes);
        return bytes;
    }

    /**
     * 实现了大端字节序与小端字节序的转换
     */
    private static void reverseBytes(byte[] bytes) {
        // Swaps in place from both ends; for an odd length the middle byte stays put.
        int len = bytes.length;
        for (int i = 0; i < len / 2; i++) {
            byte temp = bytes[i];
            bytes[i] = bytes[len - i - 1];
            bytes[len - i - 1] = temp;
        }
    }
}
