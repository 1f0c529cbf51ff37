/*
 * Integer status codes shared by the request classes in this package. The two low codes, the
 * 1000xx group and the 5000xx group are plain constants with no behaviour attached. Those marked
 * public can be read outside com.ew.intl.api, while the rest are package-private and visible only
 * to classes in this package.
 */
package com.ew.intl.api;

public class ApiCodes {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    static final int CODE_100001 = 100001;
    static final int CODE_100002 = 100002;
    static final int CODE_100003 = 100003;
    static final int CODE_100005 = 100005;
    static final int CODE_100007 = 100007;
    static final int CODE_100016 = 100016;
    static final int CODE_100022 = 100022;
    static final int CODE_100023 = 100023;
    static final int CODE_100025 = 100025;
    static final int CODE_100027 = 100027;
    static final int CODE_100028 = 100028;
    static final int CODE_100033 = 100033;
    static final int CODE_100034 = 100034;
    public static final int CODE_100036 = 100036;
    public static final int CODE_100037 = 100037;
    static final int CODE_100038 = 100038;
    public static final int CODE_100040 = 100040;
    public static final int CODE_100060 = 100060;
    public static final int CODE_100061 = 100061;
    public static final int CODE_100062 = 100062;
    public static final int CODE_100063 = 100063;
    public static final int CODE_100070 = 100070;
    public static final int CODE_100080 = 100080;

    static final int CODE_500001 = 500001;
    public static final int CODE_500002 = 500002;
}
