package com.ew.intl.open;

/**
 * Chooses the payment handler for this build; SdkManager loads com.ew.intl.param.PcsFactory by
 * name.
 */
public interface IPcsFactory {
    IPcsHandler getHandler();
}
