/*
 * Reads a named property from any object by reflection and wraps the result in a PropertyValue.
 * Lookup tries a getter first, then a field of that name read with forced access, then a
 * no-argument method with the property's own name. The caller receives the missing state only when
 * all three fail. Each raw value then goes through one conversion step. Lists are built from
 * iterables, arrays or single objects, a CommandLine is built from strings, iterables, maps or
 * string arrays, and anything else is cast to the requested type.
 */
package com.torronix.maven.mojo.property;

import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Booleans;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Bytes;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Chars;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Doubles;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Floats;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Ints;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Longs;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Primitives;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Shorts;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.FieldUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;
import com.torronix.nullability.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Reflector {

    /**
     * Object whose properties are read; set once in the constructor.
     */
    private Object target;

    private Reflector(Object target) {
        this.target = target;
    }

    public static Reflector of(Object target) {
        return new Reflector(target);
    }

    public PropertyValue<Object> getProperty(String propertyName) {
        // Requesting Object means convert does nothing beyond a cast that always succeeds.
        return getProperty(propertyName, Object.class);
    }

    public PropertyValue<List<?>> getListProperty(String propertyName) {
        try {
            // Passing List.class sends the value through toList. For example, an int[] {1, 2}
            // becomes a list of 1 and 2, and a plain String becomes a one-element list.
            return PropertyValue.of(propertyName, readValue(propertyName, List.class));
        } catch (NoSuchMethodException e) {
            return PropertyValue.include(propertyName);
        }
    }

    public <T> PropertyValue<T> getProperty(String propertyName, Class<T> type) {
        try {
            return PropertyValue.of(propertyName, readValue(propertyName, type));
        } catch (NoSuchMethodException e) {
            return PropertyValue.include(propertyName);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> PropertyValue<T> getProperty(String propertyName, TypeToken<T> type) {
        try {
            // Only the token's raw class drives lookup and conversion, so its generic arguments
            // are never checked and the cast to T is unchecked.
            return PropertyValue.of(propertyName, (T) readValue(propertyName, type.getRawType()));
        } catch (NoSuchMethodException e) {
            return PropertyValue.include(propertyName);
        }
    }

    @Nullable
    private <T> T readValue(String propertyName, Class<T> type) throws NoSuchMethodException {
        try {
            // A getter takes priority over a field or method of the same property name.
            return readGetter(propertyName, type);
        } catch (NoSuchMethodException nsme) {
            return readPropertyValue(propertyName, type);
        }
    }

    @Nullable
    private <T> T readField(String propertyName, Class<T> type) throws NoSuchFieldException {
        Object value;
        try {
            // The third argument forces access, so private fields are read as well.
            value = FieldUtils.readField(target, propertyName, true);
        } catch (IllegalArgumentException e) {
            // An unknown field name arrives here as IllegalArgumentException. Turning it into
            // NoSuchFieldException lets readPropertyValue fall back to a method.
            throw new NoSuchFieldException(e.getMessage());
        } catch (IllegalAccessException e) {
            // An access failure is not a "not found" case, so it propagates unchecked instead of
            // triggering the fallback.
            throw new RuntimeException(e);
        }
        return convert(value, type);
    }

    @Nullable
    private <T> T readPropertyValue(String propertyName, Class<T> type) throws NoSuchMethodException {
        try {
            return readField(propertyName, type);
        } catch (NoSuchFieldException nsfe) {
            // Last resort: a no-argument method named exactly like the property. Its
            // NoSuchMethodException reaches the public getters, which turn it into the missing
            // state.
            return readMethod(propertyName, type);
        }
    }

    @Nullable
    private <T> T readGetter(String propertyName, Class<T> type) throws NoSuchMethodException {
        // Primitives.unwrap maps Boolean to boolean, so both Boolean.class and boolean.class
        // requests try isX first and then getX.
        if (Primitives.unwrap(type) == boolean.class) {
            try {
                return invokeMethod(accessorName("is", propertyName), type);
            } catch (NoSuchMethodException e) {
                return invokeMethod(accessorName("get", propertyName), type);
            }
        } else {
            return invokeMethod(accessorName("get", propertyName), type);
        }
    }

    private static String accessorName(String prefix, String propertyName) {
        // Capitalizes the first character, so prefix get and name skipTests give getSkipTests. The
        // name must not be empty, since substring(0, 1) throws on an empty string.
        return prefix + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
    }

    @Nullable
    private <T> T readMethod(String methodName, Class<T> type) throws NoSuchMethodException {
        return invokeMethod(methodName, type);
    }

    @Nullable
    public <T> T invokeMethod(String methodName, Class<T> type, Object... args) throws NoSuchMethodException {
        try {
            // Forced access allows non-public methods, and the args select the overload. When no
            // method matches, a NoSuchMethodException is raised, which the callers treat as "not
            // found".
            Object value = MethodUtils.invokeMethod(target, true, methodName, args);
            return convert(value, type);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Wraps the exception thrown inside the invoked method, not the reflective wrapper, so
            // it becomes the direct cause.
            throw new RuntimeException(e.getTargetException());
        }
    }

    @Nullable
    private <T> T convert(@Nullable Object value, Class<T> type) {
        if (value == null) {
            // Null stays null for every requested type, so a found but null property becomes a
            // present null.
            return null;
        } else if (List.class.isAssignableFrom(type)) {
            return toList(value);
        } else if (CommandLine.class.isAssignableFrom(type)) {
            return (T) toCommandLine(value);
        } else {
            return type.cast(value);
        }
    }

    private CommandLine toCommandLine(Object value) {
        if (value instanceof String) {
            return CommandLine.of((String) value);
        } else if (value instanceof Iterable) {
            return CommandLine.of((Iterable<?>) value);
        } else if (value instanceof Map) {
            return CommandLine.of((Map<?, ?>) value);
        } else if (value instanceof String[]) {
            return CommandLine.of((String[]) value);
        }
        // Any other shape is rejected, including arrays other than String[], such as int[].
        throw new IllegalArgumentException(String.format("Could not convert '%s' to a command line.", value));
    }

    private <T> T toList(Object value) {
        if (value instanceof Iterable) {
            // The iterable is copied, so later changes to the mojo's collection do not show
            // through. A null element makes the Guava copy throw.
            return (T) ImmutableList.copyOf((Iterable<?>) value);
        } else if (value.getClass().isArray()) {
            return (T) asList(value);
        } else {
            // Any other single object becomes a one-element list.
            return (T) Collections.singletonList(value);
        }
    }

    private static List<?> asList(Object array) {
        // primitive arrays cannot be cast to Object[], so each kind is boxed into a list separately
        if (array instanceof boolean[]) {
            return Booleans.asList((boolean[]) array);
        } else if (array instanceof char[]) {
            return Chars.asList((char[]) array);
        } else if (array instanceof byte[]) {
            return Bytes.asList((byte[]) array);
        } else if (array instanceof short[]) {
            return Shorts.asList((short[]) array);
        } else if (array instanceof int[]) {
            return Ints.asList((int[]) array);
        } else if (array instanceof long[]) {
            return Longs.asList((long[]) array);
        } else if (array instanceof float[]) {
            return Floats.asList((float[]) array);
        } else if (array instanceof double[]) {
            return Doubles.asList((double[]) array);
        } else {
            // Reference arrays such as String[] are wrapped without copying, so the list is backed
            // by the array.
            return Arrays.asList((Object[]) array);
        }
    }

}
