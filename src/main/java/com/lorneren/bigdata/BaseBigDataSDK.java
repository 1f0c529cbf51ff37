/*
 * Abstract base that turns SDK data into parameters for an EEventSDK event instance. The
 * constructor binds eventSdk to the app key and secret from BigDataConfig and keeps its bizId, and
 * both fields are final. The helpers build EEventExtend parameter sets from a Bundle, a map or a
 * GameInfo. They also turn number strings into long or cents, fill an EEventInitConfig from
 * channel and device data, and pick the log host from DomainConfigManager. bundleToExtend,
 * mapToExtend, strToLong, strToCents and getUid catch their own failures and return empty or zero
 * values instead of throwing.
 */
package com.lorneren.bigdata;

import android.os.Bundle;
import android.text.TextUtils;

import com.ew.commonlogsdk.open.EEventExtend;
import com.ew.commonlogsdk.open.EEventInitConfig;
import com.ew.commonlogsdk.open.EEventInstanceConfig;
import com.ew.commonlogsdk.open.EEventSDK;
import com.lorneren.bean.HostConfig;
import com.lorneren.bean.BigDataConfig;
import com.lorneren.bean.BigDataEvent;
import com.lorneren.data.DataManager;
import com.lorneren.logic.DomainConfigManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.open.GameInfo;
import com.lorneren.open.SuperSDK;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.StringUtils;
import com.lorneren.util.SuperLog;

import java.math.BigDecimal;
import java.util.Map;

public abstract class BaseBigDataSDK {

    // 日志类型标识
    protected static final String LOG_TYPE = "logtype";
    protected static final String PAYMENT = "payment";
    protected static final String PAYMENT_SUCCESS = "payment_success";
    protected static final String ONLINE = "online";
    protected static final String LEVEL_UP = "levelup";
    protected static final String HEARTBEAT = "heartbeat";
    // 支付相关字段
    protected static final String ORDER_ID = "orderid";
    protected static final String THIRD_ORDER_ID = "third_order_id";
    protected static final String UID = "uid";
    protected static final String APP_ID = "appid";
    protected static final String BIZ = "biz";
    protected static final String LUNIT = "lunit";
    protected static final String LMONEY = "lmoney";
    protected static final String PRODUCT_ID = "product_id";
    protected static final String PRODUCT_NAME = "product_name";
    protected static final String RID = "rid";
    protected static final String RNAME = "rname";
    protected static final String SID = "sid";
    protected static final String SNAME = "sname";
    protected static final String LV = "lv";
    protected static final String VIP = "vip";
    protected static final String NEW = "new";
    protected static final String CONTENT = "content";
    private static final String TAG = SuperLog.prefixTag("BaseBigDataSDK");
    // 游戏信息
    protected GameInfo gameInfo;

    /**
     * 事件SDK实例
     */
    protected final EEventSDK eventSdk;

    /**
     * 业务标识
     */
    protected final String bizId;

    /**
     * 构造函数，初始化EEvent SDK实例
     */
    protected BaseBigDataSDK(BigDataConfig config) {
        EEventInstanceConfig instanceConfig = new EEventInstanceConfig();
        instanceConfig.setAppkey(config.getAppKey());
        instanceConfig.setAppsec(config.getAppSec());
        this.eventSdk = EEventSDK.getInstance(SdkUtils.getContext(), instanceConfig);
        this.bizId = config.getBizId();
    }

    /**
     * 获取次级渠道ID
     */
    private String getSecondChannel() {
        return DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getSecondChannel();
    }

    /**
     * 将Bundle转换为EEventExtend
     */
    protected EEventExtend bundleToExtend(Bundle args) {
        // Long values are added as longs and Integer values are widened to long. Anything else,
        // null values included, is added as its String.valueOf text, so a null becomes "null".
        // Null or empty keys are skipped.
        EEventExtend extend = new EEventExtend();
        if (args != null) {
            try {
                for (String key : args.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        Object value = args.get(key);
                        if (value instanceof Long) {
                            extend.addParam(key, (Long) value);
                        } else if (value instanceof Integer) {
                            extend.addParam(key, Long.parseLong(String.valueOf(value)));
                        } else {
                            extend.addParam(key, String.valueOf(value));
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop: keys after the failing one are lost, while those
                // already added stay in the returned extend.
                SuperLog.error(TAG, "bundleToExtend EEvent error: " + e);
            }
        }
        return extend;
    }

    /**
     * 获取日志上报地址
     */
    protected String getLogPayload(BigDataEvent bigDataEvent) {
        HostConfig areaInfo;
        // A null event uses the default "log" route; otherwise the event's own route config is
        // resolved for "log".
        if (bigDataEvent == null) {
            areaInfo = DomainConfigManager.getInstance().getRoute("log");
        } else {
            areaInfo = DomainConfigManager.getInstance().resolveRoute(bigDataEvent.getRouteConfig(), "log");
        }
        // The result is the first host of the route, or an empty string when there is no route or
        // the route has no hosts.
        String logUrl = "";
        if (areaInfo != null && areaInfo.getHosts().size() > 0) {
            logUrl = areaInfo.getHosts().get(0);
        }
        return logUrl;
    }

    /**
     * 构建游戏信息扩展参数
     */
    protected EEventExtend buildGameInfoExtend(GameInfo gameInfo) {
        EEventExtend extend = new EEventExtend();
        // A null GameInfo gives an empty extend. Role and VIP levels go through strToLong, so "12"
        // becomes 12 and a blank or non-numeric level becomes 0.
        if (gameInfo != null) {
            // The uid comes from the stored user data, not from GameInfo, and is "" when it can't
            // be read.
            extend.addParam(UID, getUid());
            extend.addParam(RID, gameInfo.getRoleId());
            extend.addParam(RNAME, gameInfo.getRoleName());
            extend.addParam(SID, gameInfo.getServerId());
            extend.addParam(SNAME, gameInfo.getServerName());
            extend.addParam(LV, strToLong(gameInfo.getRoleLevel()));
            extend.addParam(VIP, strToLong(gameInfo.getVipLevel()));
        }
        return extend;
    }

    /**
     * 构建EEvent初始化配置
     */
    protected EEventInitConfig buildInitConfig() {
        EEventInitConfig initConfig = new EEventInitConfig();
        initConfig.setMainChannel(SuperSDK.getChannelId(SdkUtils.getContext()));
        initConfig.setSecondChannel(getSecondChannel());
        initConfig.setDevicecode(DeviceInfo.getInstance().getDeviceId());
        initConfig.setVersion("5.5.7");
        return initConfig;
    }

    /**
     * 获取设备ID
     */
    protected String getDeviceId() {
        return DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getDeviceId();
    }

    protected String getUid() {
        String uid = "";
        // Any exception while reading the user data, including a null user object, is swallowed
        // and leaves uid as the empty string.
        try {
            uid = DataManager.getInstance().getInnerUserData(SdkUtils.getContext()).getUid();
        } catch (Exception e) {

        }
        return uid;
    }


    /**
     * 字符串转长整型
     */
    protected long strToLong(String value) {
        // Null or empty gives 0 without logging. A parse failure such as "12a" or a value beyond
        // long range is logged and also gives 0, so callers can't tell it from a real zero.
        if (StringUtils.isEmpty((CharSequence) value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            SuperLog.error(TAG, "strToLong: err: " + e);
        }
        return 0;
    }

    /**
     * 金额字符串转换为以分为单位的长整型
     */
    protected long strToCents(String money) {
        try {
            // The BigDecimal path keeps the decimal exact, and longValue drops any fraction of a
            // cent: "12.345" becomes 1234.5 and then 1234.
            BigDecimal m = new BigDecimal(money);
            return m.multiply(new BigDecimal(100)).longValue();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Reached when BigDecimal rejects the text, null included. Double.parseDouble
                // accepts surrounding whitespace, which BigDecimal does not, and the cast
                // truncates toward zero. If both parses fail the result is 0.
                double amount = Double.parseDouble(money);
                return (long) (amount * 100);
            } catch (Exception e2) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    protected EEventExtend mapToExtend(Map<String, Object> data) {
        EEventExtend extend = new EEventExtend();
        // Same conversion rules as bundleToExtend; a null or empty map returns an empty extend at
        // once.
        if (data == null || data.isEmpty()) {
            return extend;
        }
        try {
            for (String key : data.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    Object value = data.get(key);
                    if (value instanceof Long) {
                        extend.addParam(key, (Long) value);
                    } else if (value instanceof Integer) {
                        extend.addParam(key, Long.parseLong(String.valueOf(value)));
                    } else {
                        extend.addParam(key, String.valueOf(value));
                    }
                }
            }
        } catch (Exception e) {
            SuperLog.error(TAG, "mapToExtend EEvent error: " + e);
        }
        return extend;
    }

    protected String extendToString(EEventExtend extend) {
        // A null extend gives an empty string rather than "null".
        if (extend == null) {
            return "";
        }
        return extend.getExtentMap().toString();
    }

}
