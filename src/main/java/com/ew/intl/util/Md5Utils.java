/*
 * Computes MD5 digests of strings as lower-case hex text, either all 32 characters or the middle
 * 16; the other names forward to these two.
 */
package com.ew.intl.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class Md5Utils {
    public Md5Utils() {

    }

    /**
     * md5取16位
     */
    public static String md5Short(String res) {
        String md5Str = null;
        try {
            md5Str = md5(res);
            // Keeps characters 8 to 23 of the 32-character hex, which are bytes 4 to 11 of the
            // digest. If md5 returned "" or res was null, the exception makes the result null.
            int md5StrLength = 24;
            int shortBegin = 8;
            md5Str = md5Str.substring(shortBegin, md5StrLength);
        } catch (Exception ex) {
            ex.printStackTrace();
            md5Str = null;
        }
        return md5Str;
    }

    public static String md5(String res) {
        String strtemp = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can hash differently
            // under another charset. A null res throws NullPointerException.
            md.update(res.getBytes());
            byte[] byteDigest = md.digest();
            StringBuilder md5StrBuff = new StringBuilder();
            for (byte aByteDigest : byteDigest) {
                int temp = aByteDigest;
                // Bytes are signed, so -1 becomes 255 and gives "ff". Values under 16, such as 5,
                // get a leading zero ("05"), so each byte always takes two characters.
                if (temp < 0) {
                    temp = 256 + temp;
                }
                if (temp < 16) {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(Integer.toHexString(temp));
            }
            strtemp = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strtemp;
    }

    public static void main(String[] args) {
	}

    // Other names callers use: digest for signs, encode/encrypt/encodePassword for the plat
    // password hash, md5To16 for the short form.

    public static String digest(String res) {
        return md5(res);
    }

    public static String encode(String res) {
        return md5(res);
    }

    public static String encrypt(String res) {
        return md5(res);
    }

    public static String encodePassword(String res) {
        return md5(res);
    }

    public static String md5To16(String res) {
        return md5Short(res);
    }
}
