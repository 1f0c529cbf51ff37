package com.ew.intl.open;

/**
 * TikTok 插件工厂, 由 TikTokManager 按类名加载
 */
public interface ITikTokClientFactory {
    ITikTokClient createClient();
}
