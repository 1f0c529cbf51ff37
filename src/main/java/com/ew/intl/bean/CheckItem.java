/*
 * One entry in an agreement checklist: a fixed title and url, plus a mutable checked flag.
 */
package com.ew.intl.bean;

/**
 * 协议勾选列表的一项: 标题, 协议链接, 是否勾选
 */
public class CheckItem {
    private final String title;
    private final String url;
    /**
     * Starts false, and only setChecked changes it.
     */
    private boolean checked;

    public CheckItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
