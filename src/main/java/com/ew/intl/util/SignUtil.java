/*
 * Signs a query string with the MD5 of the query followed by the key, with null parts treated as
 * empty.
 */
package com.ew.intl.util;

/**
 * 参数串签名: md5(参数串 + 密钥)
 */
public class SignUtil {
    private SignUtil() {
    }

    public static String sign(String query, String key) {
        return Md5Utils.md5(StringUtils.nullToEmpty(query) + StringUtils.nullToEmpty(key));
    }
}
