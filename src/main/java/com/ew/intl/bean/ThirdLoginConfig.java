/*
 * Decides which third-party login types are offered and in which order. buildConfig checks each
 * platform against both the local SdkConfig switches and the name list the server sends, and
 * stores one item per login type. getItems returns the items sorted by their order value, and
 * isEnabled answers per type.
 */
package com.ew.intl.bean;

import com.ew.intl.logic.SdkConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdLoginConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keyed by login type, so a second item of the same type replaces the first.
     */
    private final Map<Integer, ThirdLoginConfigItem> itemMap = new HashMap<>();

    /**
     * Copies the items into a new list sorted by ascending order, so callers can reorder or trim
     * the result without touching the map. Items with equal order have no set sequence, since
     * HashMap values have none.
     */
    public List<ThirdLoginConfigItem> getItems() {
        List<ThirdLoginConfigItem> list = new ArrayList<>(itemMap.values());
        list.sort(Comparator.comparingInt(ThirdLoginConfigItem::getOrder));
        return list;
    }

    public void removeItem(int loginType) {
        itemMap.remove(loginType);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * 根据服务端下发的平台列表和本地开关生成第三方登录配置
     */
    public static ThirdLoginConfig buildConfig(List<String> serverConfig) {
        // Each platform is added only when its SdkConfig switch or switches are on and the server
        // list names it. Order values 1 to 10 set the sequence getItems returns. Example: with
        // every switch on and a list of "google" and "facebook", type 3 (order 4) and type 1
        // (order 5) are added, and getItems gives type 3 first. contains is called on the list
        // once a switch is on, so serverConfig must not be null then.
        ThirdLoginConfig config = new ThirdLoginConfig();
        if (SdkConfig.getInstance().isEnableHw() && serverConfig.contains("hua_wei")) {
            config.addItem(new ThirdLoginConfigItem(5,
                    1,
                    true));
        }
        // The type 100 item also passes when the client biz mode is 1, even if the server list
        // lacks "platform"; the SdkConfig switch is still required.
        if (SdkConfig.getInstance().isEnablePlatAccountLogin() && (
                serverConfig.contains("platform")
                        || SdkConfig.getInstance().getClientBizMode() == 1)) {
            config.addItem(new ThirdLoginConfigItem(100,
                    2,
                    true));
        }
        if (SdkConfig.getInstance().isEnableInheritanceCode() && serverConfig.contains("inheritance_code")) {
            config.addItem(new ThirdLoginConfigItem(-2,
                    3,
                    true));
        }

        if (SdkConfig.getInstance().isEnableFacebook()
                && SdkConfig.getInstance().isEnableFacebookLogin()
                && serverConfig.contains("facebook")) {
            config.addItem(new ThirdLoginConfigItem(3,
                    4,
                    true));
        }
        if (SdkConfig.getInstance().isEnableGoogle() && SdkConfig.getInstance().isEnableGoogleLogin() && serverConfig.contains("google")) {
            config.addItem(new ThirdLoginConfigItem(1,
                    5,
                    true));
        }
        if (SdkConfig.getInstance().isEnableLineLogin() && serverConfig.contains("line")) {
            config.addItem(new ThirdLoginConfigItem(7,
                    6,
                    true));
        }
        if (SdkConfig.getInstance().isEnableTwitterLogin() && serverConfig.contains("twitter")) {
            config.addItem(new ThirdLoginConfigItem(4,
                    7,
                    true));
        }
        if (SdkConfig.getInstance().isEnableNaverLogin() && serverConfig.contains("naver")) {
            config.addItem(new ThirdLoginConfigItem(8,
                    8,
                    true));
        }
        if (SdkConfig.getInstance().isEnableFirebase() && SdkConfig.getInstance().isEnableAppleLogin() && serverConfig.contains("apple")) {
            config.addItem(new ThirdLoginConfigItem(6,
                    9,
                    true));
        }
        if (SdkConfig.getInstance().isEnableRy() && serverConfig.contains("honor")) {
            config.addItem(new ThirdLoginConfigItem(9,
                    10,
                    true));
        }
        return config;
    }

    public ThirdLoginConfig() {
    }

    public void addItem(ThirdLoginConfigItem item) {
        if (item != null) {
            itemMap.put(item.getLoginType(), item);
        }
    }

    /**
     * Unlike addItem, this does not skip null elements: getLoginType is called on each one, so the
     * list must hold no nulls.
     */
    public void addItems(List<ThirdLoginConfigItem> items) {
        if (items != null) {
            for (ThirdLoginConfigItem item : items) {
                itemMap.put(item.getLoginType(), item);
            }
        }
    }

    public boolean hasType(int loginType) {
        return isEnabled(loginType);
    }

    public static ThirdLoginConfig parse(List<String> serverConfig) {
        return buildConfig(serverConfig);
    }

    /**
     * An unknown type and a stored but disabled item both give false.
     */
    public boolean isEnabled(int loginType) {
        ThirdLoginConfigItem item = itemMap.get(loginType);
        return item != null && item.isEnabled();
    }


}
