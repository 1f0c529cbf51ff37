package com.ew.intl.open;

public interface IGoogleBillingClientFactory {
    IGoogleBillingClient createClient();
}
