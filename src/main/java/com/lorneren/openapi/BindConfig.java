/*
 * Holds the options for binding an account or logging in through a third-party platform: which
 * platform, as one of the integer codes below, and whether to show a loading prompt. ICpFun's
 * bindAccount and loginThirdPlatform take it.
 */
package com.lorneren.openapi;

public class BindConfig {
    public static final int FACEBOOK = 1;
    public static final int GOOGLE = 2;
    public static final int APPLE = 3;
    public static final int APPLE_GAME_CENTER = 4;
    public static final int LINE = 5;
    public static final int NAVER = 6;
    public static final int PLAT_ACCOUNT = 7;
    public static final int INHERITANCE = 8;
    public static final int HUAWEI = 9;
    public static final int HONOR = 10;
    public static final int VK = 11;

    /**
     * Not checked against the constants, so any int is kept as given; a new instance holds 0,
     * which matches none of them.
     */
    private int bindType;
    private boolean showLoading;

    public int getBindType() {
        return bindType;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    /**
     * 是否显示加载提示框
     * @param showLoading
     *      true：显示。false：不显示
     * @return 当前对象
     */
    public BindConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Writes a keyed fragment without outer braces, e.g.
        // "BindConfig":{"bindType":1,"showLoading":true}.
        builder.append("\"BindConfig\":{");
        builder.append("\"bindType\":").append(bindType).append(",");
        builder.append("\"showLoading\":").append(showLoading);
        builder.append("}");
        return builder.toString();
    }
}
