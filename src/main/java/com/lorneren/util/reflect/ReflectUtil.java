package com.lorneren.util.reflect;

import java.lang.reflect.Method;

/** Calls into classes that may be absent from the app. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** Calls a static method by class and method name; null when either is missing or it fails. */
    public static Object invokeStatic(String className, String methodName, Object[] args) {
        try {
            Class<?> cls = Class.forName(className);
            for (Method m : cls.getMethods()) {
                int count = args == null ? 0 : args.length;
                if (m.getName().equals(methodName) && m.getParameterTypes().length == count) {
                    return m.invoke(null, args);
                }
            }
        } catch (Throwable ignored) {
            // the class or method is not in this app
        }
        return null;
    }
}
