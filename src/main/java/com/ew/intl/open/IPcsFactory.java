/*
 * Declares a single getter for the IPcsHandler that handles payment.
 */
package com.ew.intl.open;

/**
 * 按配置选出当前支付渠道
 */
public interface IPcsFactory {
    IPcsHandler getHandler();
}
