package com.lorneren.util.reflect;

/** Creates objects of classes named at run time. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** A new instance by no-arg constructor; a missing class or a failed constructor throws. */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + className, e);
        }
    }
}
