package com.torronix.scan.plugin.internal.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Factory for creating various reflective accessors.
 */
public final class Accessors {

    /**
     * Gets a field accessor for the specified field of the specified type.
     *
     * @param clazz     The class that directly or indirectly (via super classes) has the field
     * @param fieldName The name of the field to get an accessor for
     * @param type      The expected type of the field. Must be some super type of the actual field type (e.g. {@link Object})
     * @param <T>       The type of the field (or its supertype)
     * @return An accessor for the field.
     * @throws IllegalStateException if the field is not found, does not have a compatible type, or otherwise cannot be accessed
     */
    public static <T> FieldAccessor<T> fieldAccessor(Class<?> clazz, String fieldName, Class<T> type) {
        Field field = findField(clazz, fieldName);
        if (!isCompatible(type, field.getType())) {
            throw new IllegalStateException(String.format("Type of field '%s' is not compatible with '%s'.", field.toGenericString(), type));
        }
        return new FieldAccessor<>(field, type);
    }

    /**
     * Returns a static field reader.
     *
     * @param clazz     The class that directly or indirectly (via super classes) has the field
     * @param fieldName The name of the field to get an accessor for
     * @param type      The expected type of the field. Must be some super type of the actual field type (e.g. {@link Object})
     * @param <T>       The type of the field (or its supertype)
     * @return An accessor for the field.
     * @throws IllegalStateException if the field is not found, does not have a compatible type, or otherwise cannot be accessed
     */
    public static <T> StaticFieldReader<T> fieldReader(Class<?> clazz, String fieldName, Class<T> type) {
        Field field = findField(clazz, fieldName);
        if (!isCompatible(type, field.getType())) {
            throw new IllegalStateException(String.format("Type of field '%s' is not compatible with '%s'.", field.toGenericString(), type));
        }
        // Reads go through StaticFieldReader, which is built from the field alone and not from the
        // type.
        return new StaticFieldReader<>(field);
    }

    /**
     * Walks up the superclass chain until the field is found, and fails with IllegalStateException
     * if no class in the chain declares it. Only declared fields are searched, so interface
     * constants are never found.
     */
    private static Field findField(Class<?> clazz, String fieldName) {
        String className = clazz.getName();
        while (true) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                // Done once here so that every later read through the accessor can reach private
                // fields.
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

    /**
     * Gets a method invoker for the specified method of the specified return type.
     *
     * @param clazz      The class that directly or indirectly (via super classes) has the method
     * @param methodName The name of the method to get an invoker for
     * @param returnType The expected return type of the method. Must be some super type of the actual method return type.
     * @param paramTypes The parameter types of the method, used to disambiguate overloads
     * @param <T>        The type of the return value (or its supertype)
     * @return An invoker for the method.
     * @throws IllegalStateException if the method is not found, does not have a compatible return type, or otherwise cannot be accessed
     */
    @SuppressWarnings("WeakerAccess")
    public static <T> MethodInvoker<T> methodInvoker(Class<?> clazz, String methodName, Class<T> returnType, Class<?>... paramTypes) {
        Method method = findMethod(clazz, methodName, paramTypes);
        if (method == null) {
            throw new IllegalStateException(String.format("The method '%s#%s' was not found with param types: '%s'.", clazz.getName(), methodName, Arrays.deepToString(paramTypes)));
        } else {
            if (!isCompatible(returnType, method.getReturnType())) {
                throw new IllegalStateException(String.format("Return type of '%s' is not compatible with '%s'.", method.toGenericString(), returnType));
            }
            return new MethodInvoker<>(method, returnType);
        }
    }

    /**
     * Gets a method invoker for the specified method of the specified return type.
     * Returns {@code null} if the method is not found.
     *
     * @see #methodInvoker(Class, String, Class, Class[])
     * @param clazz      The class that directly or indirectly (via super classes) has the method
     * @param methodName The name of the method to get an invoker for
     * @param returnType The expected return type of the method. Must be some super type of the actual method return type.
     * @param paramTypes The parameter types of the method, used to disambiguate overloads.
     * @param <T>        The type of the return value (or its supertype)
     * @return An invoker for the method of {@code null} if not found
     */
    @SuppressWarnings("WeakerAccess")
    public static <T> MethodInvoker<T> optionalMethodInvoker(Class<?> clazz, String methodName, Class<T> returnType, Class<?>... paramTypes) {
        Method method = findMethod(clazz, methodName, paramTypes);
        // An incompatible return type is treated the same as a missing method, so callers cannot
        // tell the two cases apart.
        if (method == null || !isCompatible(returnType, method.getReturnType())) {
            return null;
        } else {
            return new MethodInvoker<>(method, returnType);
        }
    }

    /**
     * Same superclass walk as findField, but returns null when nothing matches, so the required
     * and optional factories can each decide how to react.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        while (true) {
            try {
                // Parameter types must match exactly; a supertype of a declared parameter type
                // does not match.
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

    /**
     * Object always passes, even for a primitive field or return type such as int, where
     * isAssignableFrom would return false. Any other primitive target must be the exact same
     * primitive.
     */
    private static <T, U> boolean isCompatible(Class<T> target, Class<U> value) {
        return target == Object.class || target.isAssignableFrom(value);
    }

}
