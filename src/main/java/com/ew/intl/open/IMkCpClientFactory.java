/*
 * A single method, createClient, hands back an IMkCpClient.
 */
package com.ew.intl.open;

/**
 * MkCp 插件工厂
 */
public interface IMkCpClientFactory {
    IMkCpClient createClient();
}
