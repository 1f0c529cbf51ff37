/*
 * Picks one IPcsHandler implementation by class name and loads it by reflection, so only the
 * classes present at runtime are needed. getHandler checks the configured pcs type first, then
 * five SdkHelper switches in a fixed order, and falls back to the Gg handler; the first match
 * wins.
 */
package com.ew.intl.param;

import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.IPcsFactory;
import com.ew.intl.open.IPcsHandler;

public class PcsFactory implements IPcsFactory {

    /**
     * Any exception while loading or constructing the class, such as a missing class or no
     * accessible no-argument constructor, produces null, so getHandler can return null.
     */
    private static <T> T createInstance(String name, Class<T> clz) {
        try {
            Class<?> aClass = Class.forName(name);
            return (T) aClass.newInstance();
        } catch (Exception ignore) {
        }

        return null;
    }

    @Override
    public IPcsHandler getHandler() {

        // A pcs type of 1 overrides every switch below it.
        if (SdkConfig.getInstance().getPcsType() == 1) {
            return createInstance("com.ew.intl.open.MkCpPcsHandler", IPcsHandler.class);
        }

        if (SdkHelper.isRyEnabled()) {
            return createInstance("com.ew.intl.open.RyPcsHandler", IPcsHandler.class);
        }

        if (SdkHelper.isHuaweiEnabled()) {
            return createInstance("com.ew.intl.open.HwPcsHandler", IPcsHandler.class);
        }

        if (SdkHelper.isOstEnabled()) {
            return createInstance("com.ew.intl.open.OstPcsHandler", IPcsHandler.class);
        }

        if (SdkHelper.isSxClientAvailable()) {
            return createInstance("com.ew.intl.open.SxPcsHandler", IPcsHandler.class);
        }

        if (SdkHelper.isRstEnabled()) {
            return createInstance("com.ew.intl.open.RstPcsHandler", IPcsHandler.class);
        }

        // Used when no switch matches; this can also be null if the class is not present.
        return createInstance("com.ew.intl.open.GgPcsHandler", IPcsHandler.class);
    }
}
