/*
 * Loads classes by name, builds instances and calls methods through reflection. The check and
 * create methods catch every Throwable and answer false or null, while invoke lets lookup and call
 * failures reach the caller. A method call scans the class's public methods for the first one
 * whose name matches and whose parameter types accept the argument values. Primitive parameter
 * types are mapped to their wrappers for that test.
 */
package com.ew.intl.util.reflect;

import java.lang.reflect.Method;

/**
 * 按类名反射加载插件与调用方法 (ReflectUtil / ReflectionInvoker 的同一角色).
 * 类不存在时实例化返回 null, 调用抛出异常交给调用方.
 */
public class ReflectUtils {
    private ReflectUtils() {
    }

    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class, so its static initializers run when the
            // check succeeds.
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean classExists(String className) {
        return isClassAvailable(className);
    }

    /**
     * Creates the class by its no-argument constructor; null when it is absent, cannot be made or
     * is not of the given type.
     */
    public static <T> T createInstance(String className, Class<T> type) {
        try {
            // Needs a declared no-argument constructor; a private one makes newInstance fail,
            // which yields null.
            Object obj = Class.forName(className).getDeclaredConstructor().newInstance();
            return type.isInstance(obj) ? type.cast(obj) : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public static <T> T newInstance(String className, Class<T> type) {
        return createInstance(className, type);
    }

    public static Object newInstance(String className) {
        return createInstance(className, Object.class);
    }

    /**
     * Calls a public static method of the named class.
     */
    public static Object invoke(String className, String methodName, Object[] args) throws Exception {
        // A null target makes Method.invoke call a static method, and a matching instance method
        // throws instead.
        return call(Class.forName(className), null, methodName, args);
    }

    public static Object invokeStatic(String className, String methodName, Object... args) throws Exception {
        return invoke(className, methodName, args);
    }

    /**
     * Calls a public method of the object.
     */
    public static Object invoke(Object target, String methodName, Object... args) throws Exception {
        return call(target.getClass(), target, methodName, args);
    }

    private static Object call(Class<?> cls, Object target, String methodName, Object[] args) throws Exception {
        // A null array stands for no arguments.
        Object[] values = args == null ? new Object[0] : args;
        for (Method method : cls.getMethods()) {
            // The first match in getMethods order wins; that order is unspecified, so when two
            // overloads both accept the values, either one may be called.
            if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), values)) {
                return method.invoke(target, values);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }

    private static boolean accepts(Class<?>[] types, Object[] values) {
        if (types.length != values.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null value is accepted for any parameter, including a primitive one, where
            // Method.invoke then throws IllegalArgumentException.
            if (values[i] != null && !box(types[i]).isInstance(values[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        // Maps a primitive parameter type to its wrapper so isInstance can test boxed arguments,
        // e.g. an Integer value against an int parameter.
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // The only primitive left here is char, since void never appears as a parameter type.
        return Character.class;
    }
}
