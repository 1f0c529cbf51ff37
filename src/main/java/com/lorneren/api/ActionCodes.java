/*
 * Holds plain integer constants: two type values and two groups of codes in the 100000 and 110000
 * ranges, each named after its own value. The class has no methods.
 */
package com.lorneren.api;

/**
 * 接口常量
 */
public class ActionCodes {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 1;

    public static final int CODE_100001 = 100001;
    public static final int CODE_100002 = 100002;
    public static final int CODE_100003 = 100003;
    public static final int CODE_100004 = 100004;
    public static final int CODE_100005 = 100005;
    public static final int CODE_100006 = 100006;
    public static final int CODE_100007 = 100007;
    public static final int CODE_100011 = 100011;
    public static final int CODE_100012 = 100012;
    public static final int CODE_100013 = 100013;
    public static final int CODE_100014 = 100014;
    public static final int CODE_100015 = 100015;

    public static final int CODE_110001 = 110001;
    public static final int CODE_110002 = 110002;
    public static final int CODE_110003 = 110003;
    public static final int CODE_110004 = 110004;
    public static final int CODE_110005 = 110005;

    /**
     * This is an alias of TYPE_NONE, so TYPE_EMPTY and TYPE_NONE are both 0 and compare equal.
     */
    public static final int TYPE_EMPTY = TYPE_NONE;

}
