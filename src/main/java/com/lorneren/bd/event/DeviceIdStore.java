package com.lorneren.bd.event;

import com.lorneren.bean.RouteConfig;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;

import java.util.UUID;

/** The SDK's own device id (did): made once, then kept in preferences. */
public final class DeviceIdStore {
    private static final String KEY = "SdkDid";
    private static final DeviceIdStore INSTANCE = new DeviceIdStore();

    private DeviceIdStore() {
    }

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    public synchronized String getDid() {
        String did = SharedPrefsUtil.getString(KEY);
        if (StringUtils.isEmpty(did)) {
            did = UUID.randomUUID().toString().replace("-", "");
            SharedPrefsUtil.putString(KEY, did);
        }
        return did;
    }

    /** A new route config is in place; the did does not depend on it. */
    public void onDomainConfigUpdated(RouteConfig config) {
    }
}
