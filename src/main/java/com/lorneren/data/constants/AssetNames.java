package com.lorneren.data.constants;

/** Names of the SDK's files under assets/. */
public final class AssetNames {
    /** The route config (encrypted JSON, see DomainConfigManager). */
    public static final String DOMAIN_CONFIG = "super_domain_config";
    /** The route config of dev builds. */
    public static final String DOMAIN_CONFIG_DEV = "super_domain_config_dev";

    private AssetNames() {
    }
}
