/*
 * Holds one ITPClient built by a factory that is found by reflection. The holder class defers
 * construction until the first getInstance call, and JVM class initialization makes that
 * construction thread-safe. If anything fails during lookup or creation, the client is null,
 * getClient returns null, and isAvailable reports false.
 */
package com.ew.intl.tp;

import com.ew.intl.open.ITPClient;
import com.ew.intl.open.SimpleClientFactory;
import com.ew.intl.util.reflect.ReflectUtils;
public class TPManager {
    private static final String factoryClassName = "com.ew.intl.open.TPClientFactory";

    private ITPClient client;

    private static class SingletonHolder {
        static final TPManager INSTANCE = new TPManager();
    }

    private TPManager() {
        client = createClient();
    }

    public static TPManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ITPClient getClient() {
        return client;
    }

    public boolean isAvailable() {
        return client != null;
    }

    private ITPClient createClient() {
        ITPClient result = null;
        try {
            SimpleClientFactory factory = ReflectUtils.newInstance(factoryClassName, SimpleClientFactory.class);
            if (factory != null) {
                // If the factory returns an object that is not an ITPClient, the cast throws. The
                // catch below swallows that, so result stays null.
                result = (ITPClient) factory.createClient();
            }
        } catch (Exception ex) {
            // do nothing
        }

        return result;
    }
}
