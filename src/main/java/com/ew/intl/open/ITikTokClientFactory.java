package com.ew.intl.open;

public interface ITikTokClientFactory {
    ITikTokClient createClient();
}
