package com.ew.intl.logic.image;

import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.util.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base for requests whose parameters are signed with the app key from the global data.
 */
abstract class SignedRequest {

    protected abstract String getTag();

    /**
     * 对所有的参数进行 md5 加密并签名的通用规则
     * <p>1. 将所有必要的参数放入 TreeMap.
     * <p>2. 按照 a=x&b=y&c=z&key=******* 的格式生成待签名字符串（值为 null 的参数跳过）
     * <p>3. 对待签名字符串进行 md5 签名生成最终签名
     *
     * @return 签名字符串
     */
    protected String signParams(Map<String, Object> treeMap) {
        // The TreeMap copy sorts keys ascending whatever the caller's map type, and null values
        // are skipped. Example: {ts=5, appId=9} signs "appId=9&ts=5&key=<appKey>".
        Map<String, Object> lTreeMap = new TreeMap<>(treeMap);
        // 拼接参数
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : lTreeMap.entrySet()) {
            if (entry.getValue() != null) {
                builder.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }
        }
        // 追加加签的密钥
        String signStr = builder.append("key=")
                .append(DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getAppKey())
                .toString();
        // 进行md5加密
        return Md5Utils.md5(signStr);
    }
}
