/*
 * Implements ITikTokClientFactory by returning the lazily created TikTokClient singleton on every
 * call.
 */
package com.ew.intl.open;

import com.ew.intl.tiktok.TikTokClient;

public class TikTokClientFactory implements ITikTokClientFactory {

    @Override
    public ITikTokClient createClient() {
        return TikTokClient.getInstance();
    }
}
