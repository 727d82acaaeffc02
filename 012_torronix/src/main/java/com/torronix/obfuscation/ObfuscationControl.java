package com.torronix.obfuscation;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * The utilities in this class help manage how obfuscation handles classes and members.
 *
 * <p>All classes and members can be obfuscated except for classes and members with certain annotations.
 *
 * <p>The utility methods here determine what level of retention a class requires (see {@code requireX} methods),
 * or what level of retention a class has (see {@code retainsX} methods).
 */
public final class ObfuscationControl {

    private enum Retention {
        ALL(new AnnotationSet(Keep.class)),
        CLASS_NAME(new AnnotationSet(Keep.class), new AnnotationSet(KeepName.class), new AnnotationSet(KeepNameAndProperties.class)),
        CLASS_NAME_AND_PROPERTIES(new AnnotationSet(Keep.class), new AnnotationSet(KeepName.class, KeepProperties.class), new AnnotationSet(KeepNameAndProperties.class)),
        PROPERTIES(new AnnotationSet(Keep.class), new AnnotationSet(KeepProperties.class), new AnnotationSet(KeepNameAndProperties.class));

        private final AnnotationSet[] annotationSets;

        Retention(AnnotationSet... annotationSets) {
            this.annotationSets = annotationSets;
        }

        public String describe() {
            return Arrays.stream(annotationSets)
                .map(Object::toString)
                .collect(Collectors.joining(", or "));
        }
    }

    private static final class AnnotationSet {
        final Class<? extends Annotation>[] annotations;

        @SafeVarargs
        AnnotationSet(Class<? extends Annotation>... annotations) {
            this.annotations = annotations;
        }

        /**
         * An empty set would always return true. Every set used here lists at least one
         * annotation.
         */
        boolean hasAllAnnotations(Class<?> clazz) {
            for (Class<? extends Annotation> annotation : annotations) {
                if (!clazz.isAnnotationPresent(annotation)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return Arrays.stream(annotations)
                .map(Class::getSimpleName)
                .map(s -> "@" + s)
                .collect(Collectors.joining(" and "));
        }
    }

    public static boolean retainsPropertyNames(Class<?> clazz) {
        return hasRetention(clazz, Retention.PROPERTIES);
    }

    /**
     * Requires that the class identified retain at least its class name when obfuscated.
     *
     * @throws IllegalStateException the class does not satisfy the retention requirement
     */
    @SuppressWarnings("unused")
    public static void requireClassName(Class<?> clazz, Supplier<String> reason) {
        requireRetention(clazz, Retention.CLASS_NAME, reason);
    }

    /**
     * Requires that the class identified retain itself and its properties when obfuscated.
     *
     * @throws IllegalStateException the class does not satisfy the retention requirement
     */
    public static void requireClassNameAndProperties(Class<?> clazz, Supplier<String> reason) {
        requireRetention(clazz, Retention.CLASS_NAME_AND_PROPERTIES, reason);
    }

    /**
     * Requires that the class identified completely retain when obfuscated.
     *
     * @throws IllegalStateException the class does not satisfy the retention requirement
     */
    @SuppressWarnings("unused")
    public static void requireAll(Class<?> clazz, Supplier<String> reason) {
        requireRetention(clazz, Retention.ALL, reason);
    }

    private static void requireRetention(Class<?> clazz, Retention retention, Supplier<String> reason) {
        if (!hasRetention(clazz, retention)) {
            // The reason supplier is called only when the check fails, so building its text costs
            // nothing on success.
            throw new IllegalStateException("Class " + clazz.getName() + " requires " + retention.name() + " retention (" + retention.describe() + "). Reason: " + reason.get());
        }
    }

    // Classes that are not obfuscatable are treated as retaining everything.
    private static boolean hasRetention(Class<?> clazz, Retention retention) {
        if (isObfuscatable(clazz)) {
            for (AnnotationSet annotationSet : retention.annotationSets) {
                if (annotationSet.hasAllAnnotations(clazz)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private static boolean isObfuscatable(Class<?> clazz) {
        // Only classes under com.torronix. are checked against annotations, and
        // com.torronix.scan.eventmodel is excluded. Any other class counts as retaining everything.
        return clazz.getName().startsWith("com.torronix.") && !clazz.getName().startsWith("com.torronix.scan.eventmodel");
    }

    private ObfuscationControl() {
    }
}
