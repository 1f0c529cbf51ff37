package com.ew.intl.util;

/**
 * 由域名密钥生成请求用的 key
 */
public class DomainUtil {
    private DomainUtil() {
    }

    /**
     * The md5 hex of the key.
     */
    public static String buildDomain(String key) {
        return Md5Utils.md5(StringUtils.nullToEmpty(key));
    }
}
