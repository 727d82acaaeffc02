/*
 * Resolves enum constants from and to their Jackson names. A constant's name is the JsonProperty
 * value when present and its constant name otherwise, and any JsonAlias values also match.
 * Annotations are read by reflection on the constant's field on every call.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class EnumNames {

    private EnumNames() {}

    /**
     * Strict form of findByName, where a missing match becomes an IllegalArgumentException instead
     * of null.
     */
    public static <E extends Enum<E>> E valueOf(Class<E> enumClass, String name) {
        @Nullable
        E result = findByName(enumClass, name);
        if (result == null) {
            throw new IllegalArgumentException("No enum value of " + enumClass + " found for name \"" + name + "\"");
        }
        return result;
    }

    public static <E extends Enum<E>> @Nullable E findByName(Class<E> enumClass, String name) {
        @Nullable E result = null;
        // Every constant is scanned even after a match. A name claimed by two different constants,
        // as a primary name or as an alias, fails with IllegalStateException rather than returning
        // the first one.
        for (E ev : enumClass.getEnumConstants()) {
            if (nameOf(ev).equals(name)) {
                // The same constant matching twice is allowed, for example a name equal to its own
                // alias.
                if (result != null && result != ev) {
                    throw new IllegalStateException("Conflicting enum values found for name \"" + name + "\": " + result + ", " + ev);
                }
                result = ev;
            }
            @Nullable JsonAlias aliases = annotationOf(ev, JsonAlias.class);
            if (aliases != null) {
                for (String alias : aliases.value()) {
                    if (alias.equals(name)) {
                        if (result != null && result != ev) {
                            throw new IllegalStateException("Conflicting enum values found for name \"" + name + "\": " + result + ", " + ev);
                        }
                        result = ev;
                    }
                }
            }
        }
        // Null when no constant has this name or alias.
        return result;
    }

    public static Set<String> namesOf(Class<? extends Enum<?>> enumClass) {
        return namesOf(Arrays.asList(enumClass.getEnumConstants()));
    }

    public static Set<String> namesOf(Iterable<Enum<?>> enumValues) {
        // Insertion order keeps names in constant order, with each primary name before its
        // aliases, and duplicates collapse into one entry.
        Set<String> set = new LinkedHashSet<>();
        for (Enum<?> ev : enumValues) {
            set.add(nameOf(ev));
            @Nullable JsonAlias aliases = annotationOf(ev, JsonAlias.class);
            if (aliases != null) {
                set.addAll(Arrays.asList(aliases.value()));
            }
        }
        return Collections.unmodifiableSet(set);
    }

    public static String nameOf(Enum<?> enumValue) {
        @Nullable JsonProperty property = annotationOf(enumValue, JsonProperty.class);
        return property != null ? property.value() : enumValue.name();
    }

    /**
     * The field is looked up by the constant's name, and a NoSuchFieldException is rethrown
     * wrapped in a RuntimeException.
     */
    private static <T extends Annotation> @Nullable T annotationOf(Enum<?> enumValue, Class<T> annotationClass) {
        Class<?> enumClass = enumValue.getClass();
        try {
            return enumClass.getField(enumValue.name()).getAnnotation(annotationClass);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
