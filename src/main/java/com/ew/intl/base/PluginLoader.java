/*
 * Builds a plugin by creating the named factory class through ReflectUtils and calling its
 * createPlugin. When no factory comes back, it returns null.
 */
package com.ew.intl.base;

import com.ew.intl.open.IPluginFactory;
import com.ew.intl.util.reflect.ReflectUtils;

public class PluginLoader {

    public static <T> T loadPlugin(String factoryName, Class<? extends IPluginFactory<T>> clazz) {
        T result = null;
        IPluginFactory<T> factory = ReflectUtils.newInstance(factoryName, clazz);
        if (factory != null) {
            result = factory.createPlugin();
        }
        return result;
    }


}
