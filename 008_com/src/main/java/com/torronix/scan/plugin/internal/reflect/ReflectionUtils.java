/*
 * Looks up fields and methods by name, searching from a class up through its superclasses and
 * making each match accessible. Each match is wrapped in a reader, writer or invoker after a type
 * compatibility check. Missing members raise IllegalStateException, except in tryMethodInvoker,
 * which returns null instead.
 */
package com.torronix.scan.plugin.internal.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectionUtils {

    /**
     * Only ClassNotFoundException becomes null; linkage errors raised while loading still
     * propagate.
     */
    public static Class<?> loadClassOrNull(String className, ClassLoader classLoader) {
        try {
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static <T> FieldReader<T> fieldAccessor(Class<?> clazz, String fieldName, Class<T> type) {
        Field field = findField(clazz, fieldName);
        // For reading, the requested type must accept the field's type: a Number field suits
        // Number or Object, but not Integer.
        if (!isCompatible(type, field.getType())) {
            throw new IllegalStateException(String.format("Type of field '%s' is not compatible with '%s'.", field.toGenericString(), type));
        }
        return new FieldReader<>(field, type);
    }

    public static <T> FieldWriter<T> fieldWriter(Class<?> clazz, String fieldName, Class<T> type) {
        Field field = findField(clazz, fieldName);
        // For writing the check is reversed, so a Number field accepts a writer typed Integer.
        if (!isCompatible(field.getType(), type)) {
            throw new IllegalStateException(String.format("Type of field '%s' is not compatible with '%s'.", field.toGenericString(), type));
        }
        return new FieldWriter<>(field);
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        String className = clazz.getName();
        // The nearest declaration wins, so a subclass field hides a superclass field with the same
        // name. Interfaces are not searched, and the error names the class that was first asked
        // for.
        while (true) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    throw new IllegalStateException(String.format("The field '%s#%s' was not found.", className, fieldName));
                }
            }
        }
    }

    public static <T> MethodInvoker<T> methodInvoker(Class<?> clazz, String methodName, Class<T> returnType, Class<?>... paramTypes) {
        Method method = findMethod(clazz, methodName, paramTypes);
        if (method == null) {
            throw new IllegalStateException(String.format("The method '%s#%s' was not found with param types: '%s'.", clazz.getName(), methodName, Arrays.deepToString(paramTypes)));
        }
        if (!isCompatible(returnType, method.getReturnType())) {
            throw new IllegalStateException(String.format("Return type of '%s' is not compatible with '%s'.", method.toGenericString(), returnType));
        }
        return new MethodInvoker<>(method, returnType);
    }

    public static <T> MethodInvoker<T> tryMethodInvoker(Class<?> clazz, String methodName, Class<T> returnType, Class<?>... paramTypes) {
        Method method = findMethod(clazz, methodName, paramTypes);
        // A missing method and an incompatible return type both give null here instead of an
        // exception.
        if (method == null || !isCompatible(returnType, method.getReturnType())) {
            return null;
        }
        return new MethodInvoker<>(method, returnType);
    }

    private static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        while (true) {
            try {
                // Parameter types must match the declaration exactly, and, as with fields, the
                // nearest class that declares the method wins.
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    return null;
                }
            }
        }
    }

    private static <T, U> boolean isCompatible(Class<T> target, Class<U> value) {
        // The Object shortcut is needed for primitives: Object.class.isAssignableFrom(int.class)
        // is false, yet requesting Object for an int field or method is allowed, while requesting
        // Integer for an int return type is rejected.
        return target == Object.class || target.isAssignableFrom(value);
    }

    private ReflectionUtils() {
    }

}
