/*
 * Builds the user agreement line as a header followed by the texts of its items, joined by a
 * separator. createDefault fills it with localized strings and with the privacy and terms urls
 * from the init data. getFullText puts header and item texts together. needConfirm is a flag that
 * the code here only stores and returns.
 */
package com.ew.intl.bean;

import android.text.TextUtils;

import com.ew.intl.data.DataManager;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatUAConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    //用户接受文本头部
    private String header;
    //文本项目分割符
    private String separator = "";
    //标记是否需要强制二次确认
    private boolean needConfirm = false;

    /**
     * Final and grown only through addItem and addItems, which skip null and empty input; getItems
     * returns this list itself.
     */
    private final List<PlatUAItem> items = new ArrayList<>();

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * With two or more items, their texts are joined by the separator; e.g. "Privacy" and "Terms"
     * with "  " give "Privacy  Terms". With one item, its text alone is used. With no items,
     * items.get(0) throws IndexOutOfBoundsException, so at least one item must be added first.
     */
    public String buildText() {
        StringBuilder sb = new StringBuilder();
        if (items.size() > 1) {
            List<String> list = new ArrayList<>();
            for (PlatUAItem item : items) {
                list.add(item.getText());
            }
            sb.append(TextUtils.join(separator, list));
        } else {
            sb.append(items.get(0).getText());
        }
        return sb.toString();
    }

    public String getSeparator() {
        return separator;
    }

    public String getHeader() {
        return header;
    }

    public List<PlatUAItem> getItems() {
        return items;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    /**
     * Uses plain concatenation, so a header never set prints as "null" before the item text;
     * createDefault always sets one.
     */
    public String getFullText() {
        return header + buildText();
    }

    // 添加基项至列表
    public void addItems(List<PlatUAItem> items) {
        if (com.ew.intl.util.CollectionUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
    }

    //添加一个基项到列表
    public void addItem(PlatUAItem item) {
        if (item != null) {
            this.items.add(item);
        }
    }

    /**
     * 默认的用户协议文本配置
     */
    public static PlatUAConfig createDefault() {
        // Adds two items in fixed order, privacy policy then terms, with a two-space separator.
        // Both urls come from the init data DataManager returns for the stored context, read once
        // per item.
        PlatUAConfig config = new PlatUAConfig();
        config.setNeedConfirm(false);
        config.setHeader(ResourceUtils.getString(PrefsUtils.getContext(), "ew_read_and_agree"));
        config.setSeparator("  ");
        config.addItem(new PlatUAItem(ResourceUtils.getString(PrefsUtils.getContext(), "ew_privacy_policy_btn"), DataManager.getInstance().getInitData(PrefsUtils.getContext()).getPrivacyPolicyUrl()));
        config.addItem(new PlatUAItem(ResourceUtils.getString(PrefsUtils.getContext(), "ew_term_of_use_btn"), DataManager.getInstance().getInitData(PrefsUtils.getContext()).getTermsUrl()));
        return config;
    }


}
