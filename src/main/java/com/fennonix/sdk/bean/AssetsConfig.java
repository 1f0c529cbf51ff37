/*
 * Reads an encrypted JSON configuration from the assets, decrypts it, and splits it into a
 * development and a production EnvConfig, each holding risk and captcha settings. getActiveConfig
 * and getConfigFor pick one of the two by test mode. They go through getOrLoadInstance, which
 * parses the file on first use and caches the result in a static field. When loading has failed,
 * callers receive an empty EnvConfig instead of null.
 */
package com.fennonix.sdk.bean;

import com.fennonix.sdk.func.SdkCore;
import com.fennonix.sdk.func.SdkHelper;
import com.fennonix.sdk.util.AssetUtil;
import com.fennonix.sdk.util.CipherUtil;
import com.fennonix.sdk.util.JsonUtil;
import com.fennonix.sdk.util.ListUtil;
import com.fennonix.sdk.util.LogUtil;
import com.fennonix.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetsConfig {
    private static final String TAG = LogUtil.tag("AssetsConfig");
    /**
     * Passed through StringUtil.toKey to derive the decryption key for the config file. The same
     * literal is declared separately in SdkConstants and CoreConstants, so changing one does not
     * change the others.
     */
    private final static String KEY = "YOUR_SDK_SECRET_KEY";
    /**
     * Matches SdkConstants.SdkDirs.CONFIG_FILE_PATH but is declared on its own, so the two must be
     * kept equal by hand.
     */
    private final static String PATH_SDK_CONFIG = "FennoNixSDK/sdk_config";
    private static AssetsConfig instance = null;

    private final EnvConfig devConfig;
    private final EnvConfig prodConfig;

    public EnvConfig getDevConfig() {
        return devConfig;
    }

    public EnvConfig getProdConfig() {
        return prodConfig;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public AssetsConfig(EnvConfig devConfig, EnvConfig prodConfig) {
        this.devConfig = devConfig;
        this.prodConfig = prodConfig;
    }

    /**
     * 加载配置文件内容
     */
    private static AssetsConfig loadConfigFromFile() {
        // Stays null when the decrypted text is not valid JSON, because the exception is only
        // printed. The decrypted content is written to the debug log before parsing.
        AssetsConfig assetsConfig = null;
        String config = AssetUtil.read(SdkHelper.getContext(), PATH_SDK_CONFIG);
        config = CipherUtil.decrypt(config, StringUtil.toKey(KEY));
        LogUtil.debug(TAG, "loadConfig: src: {}", config);
        try {
            JSONObject root = new JSONObject(config);
            // A missing env_dev or env_prod section yields null here, which parseEnvConfig turns
            // into an empty EnvConfig rather than a failure.
            JSONObject o = root.optJSONObject("env_dev");
            EnvConfig devConfig = parseEnvConfig(o);
            o = root.optJSONObject("env_prod");
            EnvConfig prodConfig = parseEnvConfig(o);
            assetsConfig = new AssetsConfig(devConfig, prodConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assetsConfig;
    }

    /**
     * Fills only the sections present: without a "risk" object setRiskConfig is never called, and
     * the same holds for "captcha". A missing risk timeout defaults to 2000 and a missing captcha
     * timeout to 3000. The collect array is joined with commas, so ["imei","mac"] becomes
     * "imei,mac", the string that SdkCore.buildCollectFlags later searches.
     */
    private static EnvConfig parseEnvConfig(JSONObject src) {
        EnvConfig envConfig = new EnvConfig();
        if (src != null) {
            JSONObject riskObj = src.optJSONObject("risk");
            if (riskObj != null) {
                RiskConfig riskConfig = new RiskConfig();
                riskConfig.setAppId(riskObj.optString("appId"));
                riskConfig.setUrl(riskObj.optString("url"));
                riskConfig.setTimeout(riskObj.optLong("timeout", 2000));
                JSONArray collect = riskObj.optJSONArray("collect");
                if (collect != null) {
                    List<String> tmp = new ArrayList<>();
                    for (int i = 0; i < collect.length(); i++) {
                        tmp.add(collect.optString(i));
                    }
                    riskConfig.setCollect(ListUtil.join(tmp, ","));
                } else {
                    riskConfig.setCollect("");
                }
                envConfig.setRiskConfig(riskConfig);
            }

            JSONObject captchaObj = src.optJSONObject("captcha");
            if (captchaObj != null) {
                CaptchaConfig captchaConfig = new CaptchaConfig();

                HashMap<String, Object> customConfig = new HashMap<>();
                JSONObject jsonObject = captchaObj.optJSONObject("custom_config");
                if(jsonObject != null) {
                    // An absent object leaves the map empty, so the captcha config receives a
                    // non-null map in either case.
                    JsonUtil.fillMap(jsonObject, customConfig);
                }
                captchaConfig.setCustomConfig(customConfig);

                HashMap<String, Object> customLanguage = new HashMap<>();
                jsonObject = captchaObj.optJSONObject("custom_language");
                if(jsonObject != null) {
                    JsonUtil.fillMap(jsonObject, customLanguage);
                }
                captchaConfig.setCustomLanguage(customLanguage);

                captchaConfig.setTimeout(JsonUtil.getLong(captchaObj, "timeout", 3000));


                envConfig.setCaptchaConfig(captchaConfig);
            }

        }
        return envConfig;
    }

    /**
     * 当前激活配置, 根据测试模式获取对应的配置
     */
    public static EnvConfig getActiveConfig() {
        return getConfigFor(SdkCore.getInstance().isTestMode());
    }

    public static EnvConfig getConfigFor(boolean isTestEnv) {
        EnvConfig cfg;
        // Passing true selects the dev section and false the prod section.
        AssetsConfig config = getOrLoadInstance();
        if (config == null) {
            return new EnvConfig();
        }
        if (isTestEnv) {
            cfg = config.getDevConfig();
        } else {
            cfg = config.getProdConfig();
        }
        return cfg;
    }

    private static AssetsConfig getOrLoadInstance() {
        // A failed load leaves instance null, so the next call reads and decrypts the file again.
        if (instance == null) {
            instance = loadConfigFromFile();
            LogUtil.debug(TAG, "loadConfig: success: {}", instance);
        }
        return instance;
    }
}
