/*
 * Reflection lookups that search a class and then its superclasses for a named field or method,
 * make the member accessible and wrap it in a typed accessor. A missing class or method yields
 * null, while a missing or incompatible field throws IllegalStateException.
 */
package com.torronix.scan.plugin.internal.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionHelper {

	public static Class<?> loadClass(String className, ClassLoader classLoader) {
		try {
			return classLoader.loadClass(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static <T> FieldAccessor<T> fieldAccessor(Class<?> clazz, String fieldName, Class<T> returnType) {
		Field field = findField(clazz, fieldName);
		// The check passes when the requested type is Object or a supertype of the field's type.
		// Asking for Number on an Integer field passes, but asking for Integer on a Number field
		// throws, and so does asking for Integer on an int field.
		if (!isCompatible(returnType, field.getType())) {
			throw new IllegalStateException(String.format("Type of field '%s' is not compatible with '%s'.", field.toGenericString(), returnType));
		}
		return new FieldAccessor<>(field, returnType);
	}

	private static Field findField(Class<?> clazz, String fieldName) {
		String className = clazz.getName();
		// The search walks only the superclass chain, not interfaces. The first declaration found
		// wins, so a subclass field hides a superclass field of the same name.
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

	public static <T> MethodAccessor<T> methodAccessor(Class<?> clazz, String methodName, Class<T> returnType, Class<?>... parameterTypes) {
		Method method = findMethod(clazz, methodName, parameterTypes);
		// Unlike fieldAccessor, a missing method or an incompatible return type returns null, so
		// callers must check the result.
		if (method == null || !isCompatible(returnType, method.getReturnType())) {
			return null;
		}
		return new MethodAccessor<>(method, returnType);
	}

	private static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
		while (true) {
			try {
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

	private static <T, U> boolean isCompatible(Class<T> expected, Class<U> candidate) {
		return expected == Object.class || expected.isAssignableFrom(candidate);
	}

}
