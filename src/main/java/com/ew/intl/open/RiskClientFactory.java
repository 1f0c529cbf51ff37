package com.ew.intl.open;

import com.ew.intl.risk.RiskClient;

/**
 * Loaded by class name from CwRiskManager; hands out the Netease risk client.
 */
public class RiskClientFactory implements IRiskClientFactory {

    @Override
    public IRiskClient createClient() {
        return RiskClient.INSTANCE;
    }
}
