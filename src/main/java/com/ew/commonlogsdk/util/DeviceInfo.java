package com.ew.commonlogsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ew.commonlogsdk.event.DidManager;

import java.util.UUID;

public class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * The stored device id. The first call makes one from the Android id (a random id where
     * there is none) and stores it.
     */
    public static synchronized String getDid(Context context) {
        DidManager didManager = DidManager.getInstance();
        String did = didManager.getDid();
        if (did.isEmpty()) {
            did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(did)) {
                did = UUID.randomUUID().toString().replace("-", "");
            }
            didManager.saveDid(did);
        }
        return did;
    }
}
