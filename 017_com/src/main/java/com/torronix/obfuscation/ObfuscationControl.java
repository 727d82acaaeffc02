/*
 * Uses reflection over marker annotations to answer whether a class, field or method keeps its
 * name when com.torronix types are renamed, and throws when a required level is missing. Class
 * checks go through hasRetention. It treats any type outside the renamed set as fully kept, and
 * otherwise requires every annotation of at least one of the KeepLevel's AnnotationSets.
 * isNameKept adds member rules: direct keep annotations, class-wide field or method annotations,
 * and property-like members on classes that keep property names.
 */
package com.torronix.obfuscation;

import com.torronix.enterprise.edgenode.AnnotationSet;
import com.torronix.enterprise.edgenode.KeepLevel;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.function.Supplier;

public final class ObfuscationControl {

    public static boolean retainsPropertyNames(Class<?> type) {
        return isRecord(type) ? hasRetention(type, KeepLevel.RECORD_PROPERTIES) : hasRetention(type, KeepLevel.PROPERTIES);
    }

    public static boolean isRecord(Class<?> type) {
        Class<?> superclass = type.getSuperclass();
        // Interfaces, primitives and Object have a null superclass and return false.
        return superclass != null && "java.lang.Record".equals(superclass.getName());
    }

    public static void requireClassName(Class<?> type, Supplier<String> reason) {
        requireRetention(type, KeepLevel.CLASS_NAME, reason);
    }

    public static void requireClassNameAndProperties(Class<?> type, Supplier<String> reason) {
        requireRetention(type, KeepLevel.CLASS_NAME_AND_PROPERTIES, reason);
    }

    public static boolean isNameKept(AnnotatedElement element) {
        if (element.isAnnotationPresent(KeepName.class)) {
            return true;
        }
        if (element.isAnnotationPresent(Keep.class)) {
            return true;
        }
        if (element.isAnnotationPresent(KeepRecord.class)) {
            return true;
        }

        if (element instanceof Field) {
            // KeepNonTransientFieldNames.
            Field field = (Field) element;
            Class<?> declaringClass = field.getDeclaringClass();
            // Transient fields fail this rule even under KeepRecord, but they can still pass
            // through the property check below.
            if ((declaringClass.isAnnotationPresent(KeepNonTransientFieldNames.class) ||
                declaringClass.isAnnotationPresent(KeepRecord.class)) &&
                !Modifier.isTransient(field.getModifiers())) {
                return true;
            }

            // A public field, or one carrying JsonProperty, is kept when its class keeps property
            // names.
            if (isProperty(field)) {
                if (retainsPropertyNames(declaringClass)) {
                    return true;
                }
            }
        }

        // KeepMethodNames.
        if (element instanceof Method) {
            Method method = (Method) element;
            Class<?> declaringType = method.getDeclaringClass();
            // Unlike fields, methods on these types are kept whatever their modifiers.
            if (declaringType.isAnnotationPresent(KeepMethodNames.class) ||
                declaringType.isAnnotationPresent(KeepRecord.class)) {
                return true;
            }
            if (isProperty(method)) {
                if (retainsPropertyNames(declaringType)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isProperty(Method method) {
        String name = method.getName();
        if (!Modifier.isPublic(method.getModifiers())) {
            return false;
        }
        // This is a prefix match only, so a public method named issue or settle also counts as a
        // property.
        return name.startsWith("get") || name.startsWith("set") || name.startsWith("is");
    }

    private static boolean isProperty(Field field) {
        if (Modifier.isPublic(field.getModifiers())) {
            return true;
        }
        // The annotation is matched by its fully qualified name rather than by class reference.
        return Arrays.stream(field.getAnnotations())
            .anyMatch(annotation -> annotation.annotationType().getName().equals("com.fasterxml.jackson.annotation.JsonProperty"));
    }

    /**
     * This is stricter than isNameKept. Only KeepName on the method or KeepMethodNames on its type
     * passes; Keep and KeepRecord do not. Types outside the renamed set get no exemption here.
     */
    public static void requireMethodName(Method method, Supplier<String> reason) {
        if (method.isAnnotationPresent(KeepName.class)) {
            return;
        }
        Class<?> declaringType = method.getDeclaringClass();
        if (declaringType.isAnnotationPresent(KeepMethodNames.class)) {
            return;
        }

        // The reason supplier is evaluated only here, when the message is built.
        throw new UnsafeObfuscationException(method, reason);
    }

    public static boolean keepsAll(Class<?> type) {
        return hasRetention(type, KeepLevel.ALL);
    }

    public static void requireAll(Class<?> type, Supplier<String> reason) {
        requireRetention(type, KeepLevel.ALL, reason);
    }

    private static void requireRetention(Class<?> type, KeepLevel retention, Supplier<String> reason) {
        if (!hasRetention(type, retention)) {
            throw new UnsafeObfuscationException(type, retention, reason);
        }
    }

    private static boolean hasRetention(Class<?> type, KeepLevel retention) {
        // Types that are never renamed pass every level, ALL included.
        if (!isObfuscatable(type)) {
            return true;
        }

        // The sets are alternatives: the first set whose annotations are all present on the type
        // ends the search with true.
        for (AnnotationSet annotationSet : retention.annotationSets) {
            if (annotationSet.hasAllAnnotations(type)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isObfuscatable(Class<?> type) {
        // Only com.torronix types are renamed, except the event model and API model packages.
        return type.getName().startsWith("com.torronix.")
            && !type.getName().startsWith("com.torronix.scan.eventmodel")
            && !type.getName().startsWith("com.torronix.enterprise.api.model");
    }

    /**
     * There is no instance state; every member is static.
     */
    private ObfuscationControl() {
    }

}
